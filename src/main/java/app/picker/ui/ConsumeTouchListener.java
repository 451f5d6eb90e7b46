package app.picker.ui;

import android.view.MotionEvent;
import android.view.View;

// Swallows every touch on the view it is attached to.
public class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener(PhotoPickerFragment fragment) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event consumed, so the view's own onTouchEvent never runs.
        return true;
    }
}
