package app.floating.gesture;

/**
 * fling receives per-frame displacement, not velocity; flingCompleted follows the last fling on
 * the same frame.
 */
public interface FlingCallback
{
	/**
	 * The user has started a fling (his finger is just up)
	 * 
	 * @param advanceX:
	 *            Horizontal fling amount
	 * @param advanceY:
	 *            Vertical fling amount
	 */
	public abstract void fling(float advanceX, float advanceY);

	/**
	 * The fling completed, velocity fell below the minimum. Only called
	 * if {@link FlingCallback#fling(float, float) fling} was previously called.
	 */
	public abstract void flingCompleted();
}
