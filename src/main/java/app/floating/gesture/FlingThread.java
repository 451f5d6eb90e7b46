package app.floating.gesture;

import com.tordetia.ui.helpercomponent.GestureImageView;

import java.util.concurrent.TimeUnit;

/**
 * Extension of Thread class, which is capable of handling fling events. This
 * implementation simply iterates through the calls until the operation
 * completes -- the main UI thread is used to postInvalidate.
 */
public class FlingThread extends Thread
{
	public GestureImageView view;
	public FrameCallback callback;
	public volatile boolean running = false, animating = false;
	/**
	 * Set this before starting a run, because the first frame's elapsed time is measured from it.
	 */
	public long lastFrameTime = -1;
	
	/**
	 * Creates a new FlingThread with the specified GestureImageView
	 * 
	 * @param view
	 *            : The view, which performs the fling operation
	 */
	public FlingThread(GestureImageView view, String name)
	{
		super(name);
		this.view = view;
	}
	
	/**
	 * The fling animation itself
	 */
	@Override
	public void run()
	{
		running = true;
		while (running)
		{
			while (animating && callback != null)
			{
				long now = System.currentTimeMillis();
				animating = callback.onFrame(view, now - lastFrameTime);
				view.postInvalidate();
				lastFrameTime = now;
				// Wait until the view lets the next frame be computed
				while (animating)
				{
					try
					{
						// Waits up to 32 ms per try for the view to release a draw permit, and
						// keeps retrying while animating.
						if (view.drawLock.tryAcquire(32, TimeUnit.MILLISECONDS))
						{
							break;
						}
					} catch (InterruptedException e)
					{
						// An interrupt ends the current animation rather than the thread.
						animating = false;
					}
				}
			}
			// Sleeps until notify() on this thread; callers set callback and animating before
			// notifying, so a fling that was asked for before this block is not waited out.
			synchronized (this)
			{
				if (running && !animating)
				{
					try
					{
						wait();
					} catch (InterruptedException e)
					{
						// Do nothing
					}
				}
			}
		}
	}
}
