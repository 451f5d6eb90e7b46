package app.floating.gesture;

import com.tordetia.ui.helpercomponent.GestureImageView;

/**
 * Returning false ends FlingThread's frame loop; the thread then waits until notified again.
 */
public interface FrameCallback
{
	/**
	 * Callback for an animation frame. This method will be called on each frame
	 * of the animation until it finishes.
	 * 
	 * @param view:
	 *            The {@link GestureImageView} being animated
	 * @param frameTime:
	 *            Time elapsed since last frame
	 * @return true if the animation should continue, false if it finished
	 */
	boolean onFrame(GestureImageView view, long frameTime);
}
