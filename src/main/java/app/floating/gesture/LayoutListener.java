/*
 * Global layout listener that ignores the window passed in and acts on no layout change.
 */
package app.floating.gesture;

import android.view.ViewTreeObserver;

public class LayoutListener implements
    ViewTreeObserver.OnGlobalLayoutListener {

  public LayoutListener(FloatingVideoWindow window) {}

  @Override
  public void onGlobalLayout() {
  }
}
