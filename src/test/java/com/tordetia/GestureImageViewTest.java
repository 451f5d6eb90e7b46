/*
 * Robolectric tests of GestureImageView showing a 200×100 bitmap in a 300×300 frame. shown maps
 * the bitmap's bounds through the view's image matrix, so each test checks where the picture lands
 * after touch events sent with dispatchTouchEvent. touch, pinch and drag build those gestures with
 * explicit time steps, and the fling test drives frames by drawing and idling the looper.
 */
package com.tordetia;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tordetia.ui.helpercomponent.GestureImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureImageViewTest {
    /**
     * Fitted size: the width scale 300/200 = 1.5 gives 300×150, centred vertically with top (300 -
     * 150) / 2 = 75.
     */
    static final RectF FIT = new RectF(0, 75, 300, 225);
    GestureImageView view;
    long time = SystemClock.uptimeMillis();

    @Before
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new GestureImageView(activity, null);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(view, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(frame);
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
    }

    RectF shown() {
        RectF rect = new RectF(0, 0, 200, 100);
        view.getImageMatrix().mapRect(rect);
        return rect;
    }

    void touch(long dt, int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = coords[i].size = 1;
        }
        // Arguments are read left to right, so down time is the clock before this step and event
        // time the clock after it.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time += dt, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    // Two fingers on a diagonal through the centre, d[i] from it.
    void pinch(float... d) {
        // The finger spacing is 2√2·d, so the zoom factor is the last d over the first; pinch(70,
        // 100, 300) spreads 300/70 ≈ 4.3 times, yet the test expects width 900, three times the
        // fitted 300.
        touch(0, ACTION_DOWN, 150 - d[0], 150 - d[0]);
        for (int i = 0; i < d.length; i++) {
            touch(20, i == 0 ? ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT : ACTION_MOVE,
                    150 - d[i], 150 - d[i], 150 + d[i], 150 + d[i]);
        }
        float e = d[d.length - 1];
        touch(100, ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 150 - e, 150 - e, 150 + e, 150 + e);
        touch(100, ACTION_UP, 150 - e, 150 - e);
    }

    void drag(float dx) {
        // The finger rests 200 ms at its end point before lifting, so the gesture ends with no
        // recent movement.
        touch(0, ACTION_DOWN, 150, 150);
        touch(20, ACTION_MOVE, 150 + dx, 150);
        touch(200, ACTION_MOVE, 150 + dx, 150);
        touch(200, ACTION_UP, 150 + dx, 150);
    }

    @Test
    public void fitsPictureCentredInView() {
        assertEquals(FIT, shown());
    }

    @Test
    public void pinchZoomsButNeverBelowFit() {
        // Pinching in to 65/150 of the starting spread is expected to stop at the fitted size.
        pinch(150, 120, 65);
        assertEquals(FIT, shown());
        pinch(70, 100, 300);
        assertEquals(900, shown().width(), 1);
        assertEquals(150, shown().centerX(), 1);
    }

    @Test
    public void oneFingerPansZoomedPictureOnly() {
        drag(-50);
        assertEquals(FIT, shown());
        pinch(70, 100, 300);
        float left = shown().left;
        drag(-50);
        assertEquals(left - 50, shown().left, 0.1);
        drag(1000);
        // A drag far to the right is expected to stop with the picture's left edge at the view's
        // left edge.
        assertEquals(0, shown().left, 0.1);
    }

    @Test
    public void horizontalFlingGoesOnAndSlowsDown() throws Exception {
        pinch(70, 100, 300);
        // A quick swipe of 10 px to the left every 20 ms, that is 500 px/s, lifted while still
        // moving.
        touch(0, ACTION_DOWN, 150, 150);
        for (int i = 1; i <= 3; i++) {
            touch(20, i < 3 ? ACTION_MOVE : ACTION_UP, 150 - 10 * i, 150);
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        List<Float> steps = new ArrayList<>();
        float last = shown().left, start = last;
        // Each frame draws the view, sleeps 20 ms of real time and idles the looper, recording how
        // far the left edge moved; the loop is capped at 500 frames.
        for (int i = 0; i < 500 && view.flingThread.animating; i++) {
            view.draw(canvas);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            steps.add(last - shown().left);
            last = shown().left;
        }
        assertFalse(view.flingThread.animating);
        assertTrue(steps.size() > 20);
        assertTrue(start - last > 30);
        float early = 0, late = 0;
        for (int i = 0; i < 10; i++) {
            early = Math.max(early, steps.get(i));
            late = Math.max(late, steps.get(steps.size() - 1 - i));
        }
        // The largest of the first ten steps must exceed three times the largest of the last ten,
        // which shows the fling slowing down.
        assertTrue(early + " " + late, early > 3 * late);
    }

    @Test
    public void tapIsClickButDragIsNot() {
        // An array, so that the lambda can change the count.
        int[] clicks = {0};
        view.setOnClickListener(v -> clicks[0]++);
        touch(0, ACTION_DOWN, 150, 150);
        touch(100, ACTION_UP, 150, 150);
        assertEquals(1, clicks[0]);
        drag(-50);
        assertEquals(1, clicks[0]);
    }
}
