/*
 * Shows a picture file in a floating overlay window that can be dragged, pinched to resize, and
 * closed with a double tap. The constructor builds the window layout, loads the image (GIFs
 * animated through Ion, others by URI), shrinks the window to half the screen when the picture is
 * too large, and adds itself to the WindowManager at once. onTouchEvent passes every event to a
 * GestureDetector, then tracks a DRAG or ZOOM mode. Dragging moves the window's x/y, and zooming
 * rescales the matrix and resizes the window from it. After every event fixing() clamps the matrix
 * translation and copies it into savedMatrix2, which becomes the image matrix.
 */
package com.tordetia.ui.helpercomponent;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

public class FloatFrame extends FrameLayout {

    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Truncates dp times densityDpi/160, e.g. 10 dp at 480 dpi gives 30 px.
     */
    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f); // the hard-coded 160 is the baseline
        return (int) px;
    }
    /**
     * Returns the lowercased text after the last dot of the final path segment, or "" when there
     * is none, e.g. "/a.b/pic.GIF" gives "gif" and "/a.b/pic" gives "".
     */
    public static String getExtension(String filename) {
        if (filename == null || filename.length() == 0) {
            return "";
        }
        // A trailing separator or dot leaves no name or an empty extension.
        char last = filename.charAt(filename.length() - 1);
        if (last == '/' || last == '\\' || last == '.') {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        // the dot has to come after the last path separator
        if (dot <= Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'))) {
            return "";
        }
        return filename.substring(dot + 1).toLowerCase();
    }
    /**
     * System resources describe the whole display in pixels, not this view, and the sizing below
     * compares against them.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
    /**
     * Returning true from onDown keeps the detector tracking the gesture, so it can still
     * recognise the double tap.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return true;
        }
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            windowManager.removeView(FloatFrame.this);
            return false;
        }
        @Override
        public void onLongPress(MotionEvent e) {

        }
    }
    /**
     * NONE between gestures, DRAG while one finger moves the window, ZOOM while two fingers resize
     * it.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;
    // Remember some things for zooming
    PointF start = new PointF();
    /**
     * Pivot and starting finger spacing for a pinch, both set when the second finger goes down and
     * read on each move.
     */
    PointF mid = new PointF();
    float oldDist = 1f;
    Context ctx;
    GestureDetector gestureDetector;
    WindowManager windowManager;
    /**
     * ACTION_DOWN makes paramsF the same object as params, so edits through either change the one
     * window layout.
     */
    WindowManager.LayoutParams params;
    WindowManager.LayoutParams paramsF;
    private ImageView stickerView;

    /**
     * Adding an overlay window needs the draw-over-other-apps permission, and the window is added
     * at the end of this constructor, so the permission must already be granted.
     */
    public FloatFrame(Context context, String imglink) {
        super(context);
        ctx = context;
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);

        gestureDetector = new GestureDetector(ctx, new FloatFrame.GestureListener());
        //layout floating image
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                PixelFormat.TRANSLUCENT
        );
        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY, and older releases fall back to
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so keys and the soft keyboard stay with the app underneath, while touches
        // on the window still arrive here.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.x = 0;
        // With CENTER gravity, x and y are offsets from the screen centre, so the window starts
        // 100 px below it.
        params.y = 100;
        stickerView = new ImageView(ctx);
        // Ion is chosen only for a "gif" extension so the animation plays, and other pictures are
        // decoded by the image view itself.
        if (getExtension(imglink).equalsIgnoreCase("gif")) {
            Ion.with(stickerView)
                    .animateGif(AnimateGifMode.ANIMATE)
                    .load("file:///" + imglink);
        } else {
            stickerView.setImageURI(Uri.parse("file://"+imglink));
        }
        // A GIF that is still loading, or a picture that can't be decoded, has no drawable yet: the
        // window then wraps the image view, and so takes the picture's size once it is set.
        Drawable drawable = stickerView.getDrawable();
        int iwall = drawable == null ? LayoutParams.WRAP_CONTENT : drawable.getIntrinsicWidth();
        int ihall = drawable == null ? LayoutParams.WRAP_CONTENT : drawable.getIntrinsicHeight();
        Log.v("UKRUAN GAMBAR", getScreenWidth()+" : "+getScreenHeight()+" ::: "+iwall+":"+ihall);
        // Wide picture larger than the screen width: the width becomes half the screen width
        // (integer division) and the height follows the aspect ratio, e.g. 2000x1000 on a
        // 1080-wide screen gives ratio 2 and 540x270.
        if(iwall > getScreenWidth() && iwall > ihall) {
            //ukuran initial oversize width
            float ratio = (iwall+0f) / ihall;
            float neww = getScreenWidth()/2;
            float newh = neww / ratio;
            params.width = (int) neww;
            params.height = (int) Math.ceil(newh);
            Log.v("UKURAN BARU #1", "ratio:"+ratio+" xx "+params.width+":"+params.height);
        }else if((ihall > getScreenHeight() || iwall > getScreenWidth()) && ihall > iwall) {
            float ratio = (iwall+0f) / ihall;
            float newh = getScreenHeight() / 2;
            float neww = newh * ratio;
            params.width = (int) Math.ceil(neww);
            params.height = (int) newh;
            Log.v("UKURAN BARU #2", ""+params.width+":"+params.height);
        }else if(iwall > getScreenWidth() && iwall == ihall) {
            float neww = getScreenWidth() / 2;
            float newh = neww;
            params.width = (int) neww;
            params.height = (int) newh;
            Log.v("UKURAN BARU #3", ""+params.width+":"+params.height);
        } else {
            params.width = iwall;
            params.height = ihall;
        }
        // The matrix starts at the window's scale of the picture, so a pinch resizes the window
        // from its shown size, e.g. 2000x1000 shown at 540x270 and pinched 1.5x gives 810x405.
        matrix.setScale(params.width / (float) iwall, params.height / (float) ihall);
        // The frame takes the picture's own size while the image view fills whatever size the
        // window gives it.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(iwall, ihall);
        FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(flp);
        addView(stickerView,flp2);

        //set stiker
        windowManager.addView(this, params);
    }

    public void destroy() {
        if(windowManager != null)
            windowManager.removeView(this);
    }

    float d = 0f;
    /**
     * Keeps some of the image inside the view. A translation past the right or bottom edge, or
     * beyond the scaled image size past the left or top, is reset to leave 10 px showing. Only the
     * first matching edge in the else-if chain is corrected per call.
     */
    public void fixing() {
        float[] values = new float[9];
        matrix.getValues(values);
        float[] savedValues = new float[9];
        savedMatrix2.getValues(savedValues);
        int thisWidth = getWidth();
        int thisHeight = getHeight();
        int imageWidth=0, imageHeight=0, rimageWidth=0, rimageHeight=0;
        Drawable d = stickerView.getDrawable();
        // Without a drawable the method returns early, leaving savedMatrix2 and the shown matrix
        // as they were.
        if(d == null)
            return;
        imageWidth = d.getIntrinsicWidth();
        imageHeight = d.getIntrinsicHeight();

        // The size the image is drawn at, e.g. 2000 px at scale 0.27 gives 540.
        rimageWidth = (int) (imageWidth * values[Matrix.MSCALE_X]);
        rimageHeight = (int) (imageHeight * values[Matrix.MSCALE_Y]);

        // E.g. in a view 540 wide, a translation of 600 is reset to 530, so 10 px of image stays
        // visible.
        if (values[Matrix.MTRANS_X] > thisWidth - 1) {// RIGHT EDGE
            values[Matrix.MTRANS_X] = (thisWidth-10);
        } else if (values[Matrix.MTRANS_Y] > thisHeight - 1) {// BOTTOM
            values[Matrix.MTRANS_Y] = (thisHeight-10);
        } else if (values[Matrix.MTRANS_X] < -(rimageWidth - 1)) {// LEFT EDGE
            values[Matrix.MTRANS_X] = (-(rimageWidth-10));
        } else if (values[Matrix.MTRANS_Y] < -(rimageHeight - 1)) {// TOP
            values[Matrix.MTRANS_Y] = (-(rimageHeight-10));
        }
        matrix.setValues(values);
        savedMatrix2.set(matrix);
    }

    float[] lastEvent = null;
    Matrix savedMatrix2 = new Matrix();
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event before the mode logic so a double tap can close the window,
        // but its result does not affect the return value.
        gestureDetector.onTouchEvent(event);
        Log.v("MODE", "SENTUH = "+event.getPointerCount());
        // Handle touch events here...
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                if (event.getPointerCount() == 2) mode = ZOOM;
                else mode = DRAG;
                // Raw screen coordinates are stored because the window moves under the finger,
                // which would shift view-relative positions during the drag.
                paramsF = params;
                initialX = paramsF.x;
                initialY = paramsF.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The 10 px threshold keeps fingers that are almost touching from starting a zoom
                // and later producing a huge scale ratio.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the zoom, and dragging resumes only after a new
                // ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.v("MODE", "SENTUH#2 = "+event.getPointerCount());
                Log.v("MODE", ""+mode);
                // Restoring savedMatrix on each move makes the scale relative to the gesture's
                // start instead of compounding, e.g. a spacing of 100 that grows to 150 gives
                // exactly 1.5.
                if ((mode == ZOOM) & (event.getPointerCount() == 2) ) {
                    float newDist = spacing(event);
                    matrix.set(savedMatrix);
                    if (newDist > 10f) {
                        float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    float[] values = new float[9];
                    matrix.getValues(values);
                    Drawable d = stickerView.getDrawable();
                    int imageWidth = d.getIntrinsicWidth();
                    int imageHeight = d.getIntrinsicHeight();
                    int IW = (int) (imageWidth * values[Matrix.MSCALE_X]);
                    int IH = (int) (imageHeight * values[Matrix.MSCALE_Y]);

                    // The window size follows the drawn image size, so the window grows and
                    // shrinks with the pinch.
                    paramsF = params;
                    paramsF.height = IH;
                    paramsF.width = IW;
                    params.height = IH;
                    params.width = IW;
                    Log.v("GantiUkuran", IW+":"+IH);
                    windowManager.updateViewLayout(this, paramsF);
                } else if (mode == DRAG ) {
                    // The window moves by the finger's total raw movement since ACTION_DOWN, e.g.
                    // x 0 and a finger 50 px to the right gives x 50.
                    paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                    paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                    windowManager.updateViewLayout(this, paramsF);

                }
                break;
        }
        // This runs after every event, so the clamped matrix is always the one applied to the
        // image.
        fixing();
        stickerView.setImageMatrix(savedMatrix2);
        return false;
    }
    @SuppressWarnings("deprecation")
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * The average of the two pointers, used as the pivot so the pinch scales about the point
     * between the fingers.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
    /**
     * Window position and raw touch point captured on ACTION_DOWN and read on every drag move.
     */
    private int initialX;
    private int initialY;
    private float initialTouchX;
    private float initialTouchY;
}
