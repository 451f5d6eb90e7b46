/*
 * Forwards each touch to a GestureImageView: first its custom listener when one is set, then its
 * internal one.
 */
package app.floating.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.tordetia.ui.helpercomponent.GestureImageView;

public class TouchForwarder implements View.OnTouchListener {

  public final GestureImageView imageView;

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    if (imageView.customTouchListener != null) {
      imageView.customTouchListener.onTouch(v, event);
    }

    imageView.internalTouchListener.onTouch(v, event);
    // Returns true whatever the listeners return, so the event always counts as consumed.
    return true;
  }

  public TouchForwarder(GestureImageView view) {
    this.imageView = view;
  }

}
