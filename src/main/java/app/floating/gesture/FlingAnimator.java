package app.floating.gesture;

import com.tordetia.ui.helpercomponent.GestureImageView;

public class FlingAnimator implements FrameCallback
{
	public float friction = 0.95f, minVelocity = 10;
	public float velocityX, velocityY;
	public FlingCallback listener;
	
	@Override
	public boolean onFrame(GestureImageView view, long frameTime)
	{
		// frameTime is in milliseconds, so 16 ms at 1000 px/s advances 16 px.
		float advanceX = frameTime / 1000f * velocityX;
		float advanceY = frameTime / 1000f * velocityY;
		
		velocityX *= friction;
		velocityY *= friction;
		
		// The fling goes on while either axis is above minVelocity, so a purely horizontal or
		// vertical fling runs until that axis slows down.
		boolean moving = Math.abs(velocityX) > minVelocity || Math.abs(velocityY) > minVelocity;
		
		if (listener != null)
		{
			listener.fling(advanceX, advanceY);
			if (!moving)
			{
				listener.flingCompleted();
			}
		}
		return moving;
	}
}
