/*
 * Turns touch gestures into the overridable hooks onTouchDown, onSwipeLeft and onSwipeRight, which
 * do nothing here. Every event goes to a GestureDetector. Its inner listener claims each down
 * event, so the detector keeps receiving the rest of the gesture and can classify flings.
 */
package app.gallery;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;

    public SwipeTouchListener(Context context) {
        detector = new GestureDetector(context, new SwipeGestureListener());
    }

    public void onTouchDown() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            onTouchDown();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // A fling counts as horizontal when its x distance is larger than its y distance,
                // and it fires only beyond 100 pixels and 100 pixels per second. Example: dx -150,
                // dy 40 and vx -300 call onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                        // vertical swipes are not handled
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Always false, so flings are reported as unhandled.
            return result;
        }
    }
}
