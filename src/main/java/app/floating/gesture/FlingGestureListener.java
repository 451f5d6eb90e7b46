/*
 * Keeps the velocities of the latest fling a GestureDetector reports in public fields.
 */
package app.floating.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener
{
	public float flingVelocityX, flingVelocityY;
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		flingVelocityX = velocityX;
		flingVelocityY = velocityY;
		// Returning true tells the detector this fling was consumed.
		return true;
	}
}
