package app.floating.gesture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

/**
 * Overlay window that shows one image. Dragging moves the window, pinching resizes it, and a
 * double tap removes it. The constructor adds it to the WindowManager.
 */
public class TordeTiaView extends FrameLayout
{
	public Context context;
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	public WindowManager.LayoutParams dragParams;
	public GestureDetector gestureDetector;
	
	public Matrix imageMatrix = new Matrix();
	public Matrix savedMatrix = new Matrix();
	public Matrix currentMatrix = new Matrix();
	
	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	public int touchMode = NONE;
	
	// Remember some things for zooming
	public PointF downPoint = new PointF();
	public PointF midPoint = new PointF();
	public float startSpacing = 1f;
	public float[] pointerCoords;
	public int startX, startY;
	public float startRawX, startRawY;
	public ImageView imageView;
	
	public TordeTiaView(Context context, String imagePath)
	{
		super(context);
		this.context = context;
		windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		gestureDetector = new GestureDetector(context, new DismissGestureListener());
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, PixelFormat.TRANSLUCENT);
		
		// API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays. Either type needs
		// the draw-over-other-apps permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else
		{
			//noinspection deprecation
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		// FLAG_NOT_FOCUSABLE leaves key input to the windows behind, while touches inside this
		// window still arrive here.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.windowAnimations = android.R.style.Animation_Toast;
		layoutParams.x = 0;
		layoutParams.y = 100;
		imageView = new ImageView(this.context);
		
		// Extract the lower-case file extension, if there is one
		String extension = "";
		if (imagePath != null)
		{
			int length = imagePath.length();
			if (length != 0)
			{
				char lastChar = imagePath.charAt(length - 1);
				// A path ending in a separator or dot has no extension. A dot before the last
				// separator belongs to a directory, so "a.b/c" yields "".
				if (lastChar != '/' && lastChar != '\\' && lastChar != '.')
				{
					int dotIndex = imagePath.lastIndexOf('.');
					if (dotIndex > Math.max(imagePath.lastIndexOf('/'), imagePath.lastIndexOf('\\')))
					{
						extension = imagePath.substring(dotIndex + 1).toLowerCase();
					}
				}
			}
		}
		
		// If this is a gif file, load it animated
		boolean isGif = false;
		if (extension.equalsIgnoreCase("gif"))
		{
			isGif = true;
		}
		
		if (isGif)
		{
			Ion.with(imageView)
					.animateGif(AnimateGifMode.ANIMATE)
					.load("file:///" + imagePath);
		} else
		{
			imageView.setImageURI(Uri.parse("file://" + imagePath));
		}
		int imageWidth=getScreenWidth();
		int imageHeight=getScreenHeight();
		
		// A GIF that is still loading, or an image that can't be decoded, has no drawable yet: the
		// window then wraps the image view, and so takes the image's size once it is set.
		Drawable drawable = imageView.getDrawable();
		imageWidth = drawable == null ? LayoutParams.WRAP_CONTENT : drawable.getIntrinsicWidth();
		imageHeight = drawable == null ? LayoutParams.WRAP_CONTENT : drawable.getIntrinsicHeight();
		int intrinsicWidth = imageWidth, intrinsicHeight = imageHeight;
		
		// If width or height is larger than screen size, find
		// aspect ratio and resize
		if (imageWidth > this.getScreenWidth() && imageWidth > imageHeight) {
			float aspectRatio = imageWidth / (float) imageHeight;
			imageWidth = this.getScreenWidth() / 2;
			imageHeight = (int) Math.ceil((float)imageWidth / aspectRatio);
			layoutParams.width = imageWidth;
			layoutParams.height = imageHeight;
		} else if ((imageHeight > this.getScreenHeight() || imageWidth > this.getScreenWidth())
				&& imageHeight > imageWidth) {
			float aspectRatio = imageWidth / (float) imageHeight;
			imageHeight = this.getScreenHeight() / 2;
			imageWidth = (int) Math.ceil((float) imageHeight * aspectRatio);
			layoutParams.width = imageWidth;
			layoutParams.height = imageHeight;
		} else if (imageWidth > this.getScreenWidth() && imageWidth == imageHeight) {
			imageWidth = this.getScreenWidth()/2;
			imageHeight = imageWidth;
			layoutParams.width = imageWidth;
			layoutParams.height = imageHeight;
		} else {
			layoutParams.width = imageWidth;
			layoutParams.height = imageHeight;
		}
		// The matrix starts at the window's scale of the image, so a pinch resizes the window from
		// its shown size, e.g. 2000x1000 shown at 540x270 and pinched 1.5x gives 810x405.
		imageMatrix.setScale(layoutParams.width / (float) intrinsicWidth,
				layoutParams.height / (float) intrinsicHeight);
		
		// The frame keeps the drawable's intrinsic size while the window size comes from
		// layoutParams. The image fills the frame through MATCH_PARENT.
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				intrinsicWidth, intrinsicHeight);
		FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(frameLayoutParams);
		this.addView(imageView, imageLayoutParams);
		windowManager.addView(this, layoutParams);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Detect double tap
		gestureDetector.onTouchEvent(event);
		
		// Get the event's number of active pointers and single/ multitouch
		int numPointers = event.getPointerCount();
		
		// Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match for
		// any finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		// Single finger down
		case MotionEvent.ACTION_DOWN:
			// Save current matrix
			savedMatrix.set(imageMatrix);
			// Save down point
			downPoint.set(event.getX(), event.getY());
			if (event.getPointerCount() == 2)
			{
				touchMode = ZOOM;
			} else
			{
				touchMode = DRAG;
			}
			
			// Drag prep
			dragParams = layoutParams;
			startX = dragParams.x;
			startY = dragParams.y;
			// Raw coordinates are screen-relative, so the drag delta stays correct while the
			// window moves under the finger.
			startRawX = event.getRawX();
			startRawY = event.getRawY();
			break;
		// Single finger up
		case MotionEvent.ACTION_UP:
			touchMode = NONE;
			break;
		// Multiple finger down
		case MotionEvent.ACTION_POINTER_DOWN:
			// Set the start spacing distance
			startSpacing = calculateSpacing(event);
			// If start spacing is greater than 10, get the mid point
			if (startSpacing > 10)
			{
				savedMatrix.set(imageMatrix);
				midPoint.set(((event.getX(0) + event.getX(1)) / 2),
						((event.getY(0) + event.getY(1)) / 2));
				touchMode = ZOOM;
			}
			// Layout is [x0, x1, y0, y1].
			pointerCoords = new float[4];
			for (int i = 0; i < 2; i++)
			{
				pointerCoords[i] = event.getX(i);
			}
			for (int i = 2; i < 4; i++)
			{
				pointerCoords[i] = event.getY(i - 2);
			}
			break;
		// Multiple finger up
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = NONE;
			break;
		// Finger movement
		case MotionEvent.ACTION_MOVE:
			numPointers=event.getPointerCount();
			if (touchMode == ZOOM & numPointers == 2)
			{
				float spacing = calculateSpacing(event);
				imageMatrix.set(savedMatrix);
				if (spacing > 10)
				{
					// Scale is relative to the gesture start and applied to the saved matrix, not
					// accumulated: 100 px start and 150 px now gives 1.5x.
					float scale = spacing / startSpacing;
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
				
				float[] matrixValues = new float[9];
				imageMatrix.getValues(matrixValues);
				
				Drawable d = imageView.getDrawable();
				
				int originalWidth = d.getIntrinsicWidth();
				int originalHeight = d.getIntrinsicHeight();
				// The window is resized to the intrinsic size times the matrix scale, which starts
				// at the window's first scale, e.g. 800 px at 1.5 gives 1200 px.
				int scaledWidth = (int) (originalWidth * matrixValues[Matrix.MSCALE_X]);
				int scaledHeight = (int) (originalHeight * matrixValues[Matrix.MSCALE_Y]);
				
				// Resize image preview
				dragParams = layoutParams;
				WindowManager.LayoutParams drawableParams = layoutParams;
				drawableParams.height = scaledHeight;
				drawableParams.width = scaledWidth;
				drawableParams.height = scaledHeight;
				drawableParams.width = scaledWidth;
				windowManager.updateViewLayout(this,
						drawableParams);
			} else if (touchMode == DRAG)
			{
				int dragPosX = (int) (event.getRawX() - startRawX);
				int dragPosY = (int) (event.getRawY() - startRawY);
				dragParams.x = startX + dragPosX;
				dragParams.y = startY + dragPosY;
				
				windowManager.updateViewLayout(this,
						dragParams);
			}
			break;
		}
		
		// Perform the matrix
		float[] matrixValues = new float[9];
		imageMatrix.getValues(matrixValues);
		
		// Current matrix values
		float m[] = new float[9];
		currentMatrix.getValues(m);
		
		// Image constraints
		int bounds = this.getWidth();
		int bounds2 = this.getHeight();
		
		Drawable d = imageView.getDrawable();
		if (d != null)
		{
			int scaledImageOffsetX = 0;
			int scaledImageOffsetY = 0;
			int originalWidth = d.getIntrinsicWidth();
			int originalHeight = d.getIntrinsicHeight();
			int scaledWidth = (int) (originalWidth * matrixValues[Matrix.MSCALE_X]);
			int scaledHeight = (int) (originalHeight * matrixValues[Matrix.MSCALE_Y]);
			//Don't scroll off to far
			// X limit/bounds
			if (matrixValues[Matrix.MTRANS_X] > bounds - 1)
			{
				scaledImageOffsetX = bounds - 10;
				matrixValues[Matrix.MTRANS_X] = scaledImageOffsetX;
			}// Y limit/bounds
			else if (matrixValues[Matrix.MTRANS_Y] > bounds2 - 1)
			{
				scaledImageOffsetY = bounds2 - 10;
				matrixValues[Matrix.MTRANS_Y] = scaledImageOffsetY;
			}// -X limit/bounds
			else if (matrixValues[Matrix.MTRANS_X] < -(scaledWidth - 1))
			{
				scaledImageOffsetX = scaledWidth - 10;
				matrixValues[Matrix.MTRANS_X] = -scaledImageOffsetX;
			}// -Y limit/bounds
			else if (matrixValues[Matrix.MTRANS_Y] < -(scaledHeight - 1))
			{
				scaledImageOffsetY = scaledHeight - 10;
				matrixValues[Matrix.MTRANS_Y] = -scaledImageOffsetY;
			}
			
			// Perform the transformation
			imageMatrix.setValues(matrixValues);
			currentMatrix.set(imageMatrix);
		}
		// Apply transformation
		imageView.setImageMatrix(currentMatrix);
		return false;
	}
	
	/*
	 * Get screen width
	 */
	public static int getScreenWidth()
	{
		// Reads the system resources, so this is the default display's size, independent of this
		// view's context.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
	
	/*
	 * Get screen height
	 */
	public static int getScreenHeight()
	{
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
	
	/*
	 * Calculated the spacing (for zooming)
	 */
	public final float calculateSpacing(MotionEvent event)
	{
		// Requires at least two pointers; it is called only once a second finger is down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	/* GestureListener
	 * Handles double tap gesture
	 */
	public class DismissGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e)
		{
			return true;
		}
		
		@Override
		public boolean onDown(MotionEvent e)
		{
			return true;
		}
		
		/**
		 * Removes the overlay window on the second tap of a double tap.
		 */
		@Override
		public boolean onDoubleTapEvent(MotionEvent e)
		{
			// Remove the floating window
			  TordeTiaView.this.windowManager.removeView(TordeTiaView.this);
			return false;
		}
		
		@Override
		public void onLongPress(MotionEvent e)
		{
		}
	}
}
