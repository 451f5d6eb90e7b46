/*
 * Keeps all placement in one Matrix. fit sets it to the centred fit, a pinch scales it, and pans
 * and fling frames translate it; every change goes through applyMatrix, which pulls the picture
 * back over the view. Touches reach internalTouchListener through TouchForwarder. A FlingThread
 * lives while the view is attached: startFling hands it the velocities and wakes it, it sends
 * frames back through fling, and drawLock ties its pace to this view's draws.
 */
package com.tordetia.ui.helpercomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import app.floating.gesture.FlingAnimator;
import app.floating.gesture.FlingCallback;
import app.floating.gesture.FlingGestureListener;
import app.floating.gesture.FlingThread;
import app.floating.gesture.TouchForwarder;

import java.util.concurrent.Semaphore;

/**
 * A picture that fits the view; pinching zooms it, one finger pans a zoomed picture, and a fling
 * goes on and slows down on a FlingThread. A tap is the view's click.
 */
public class GestureImageView extends ImageView implements FlingCallback {
    /** Released after each draw, so the FlingThread computes the next frame. */
    public final Semaphore drawLock = new Semaphore(0);
    /** Run by TouchForwarder before internalTouchListener, when set. */
    public View.OnTouchListener customTouchListener;
    /**
     * Feeds every event to both detectors, then pans, clicks or starts a fling according to the
     * action.
     */
    public View.OnTouchListener internalTouchListener;
    public final Matrix matrix = new Matrix();
    /** The scale that fits the picture in the view; zoom never goes below it. */
    public float fitScale = 1f;
    /**
     * Its flingVelocityX and flingVelocityY are read at ACTION_UP to start the fling.
     */
    public final FlingGestureListener flingListener = new FlingGestureListener();
    public final FlingAnimator flingAnimator = new FlingAnimator();
    public FlingThread flingThread;
    public final GestureDetector flingDetector;
    public final ScaleGestureDetector scaleDetector;
    /**
     * The pointer's position at the last event that updated them, used for pan deltas.
     */
    public float lastX, lastY;
    /**
     * Set once the gesture pans or a second finger goes down; a gesture that ends unmoved counts
     * as a click.
     */
    public boolean moved;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the ImageView draw with the image matrix that applyMatrix
        // sets.
        setScaleType(ScaleType.MATRIX);
        flingAnimator.listener = this;
        flingDetector = new GestureDetector(context, flingListener);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The lower bound keeps a pinch from zooming below the fit. With fitScale 0.5, a
                // current scale of 0.6 and a factor of 0.5, the factor becomes 0.5 / 0.6 ≈ 0.83
                // and the scale lands on 0.5.
                float factor = Math.max(detector.getScaleFactor(), fitScale / currentScale());
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        internalTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                // Both detectors see every event, including the ones this switch returns early on.
                boolean flung = flingDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new touch stops a running fling.
                        flingThread.animating = false;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Pans only with one finger and no pinch under way.
                        if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                            float dx = event.getX() - lastX, dy = event.getY() - lastY;
                            // Until the move passes the touch slop, the early return skips
                            // updating lastX and lastY, so the distance builds up from the down
                            // point. After that, every move pans.
                            if (moved || Math.hypot(dx, dy) > touchSlop) {
                                moved = true;
                                matrix.postTranslate(dx, dy);
                                applyMatrix();
                            } else {
                                return true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger marks the gesture as moved, so lifting after a pinch is
                        // not a click.
                        moved = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            performClick();
                        } else if (flung) {
                            startFling(flingListener.flingVelocityX, flingListener.flingVelocityY);
                        }
                        break;
                }
                // The finger that stays down after a pinch pans on from where it is.
                int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                return true;
            }
        };
        setOnTouchListener(new TouchForwarder(this));
    }

    /**
     * Reads only the X scale; that is the whole zoom, because the matrix only ever gets uniform
     * scales and translations.
     */
    public float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the picture in the view, centred. */
    public void fit() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0, and drawables with no size report -1; onSizeChanged calls
        // fit again once the size is known.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // Stored as the floor for pinch zoom.
        fitScale = currentScale();
        applyMatrix();
    }

    /** Keeps the picture over the view (centred on an axis where it is smaller) and shows it. */
    public void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
            // Maps the picture's bounds to the screen, then shifts the picture by each axis's
            // correction.
            matrix.postTranslate(correction(rect.left, rect.right, getWidth()), correction(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    /**
     * On an axis where the picture fits, it is centred; otherwise an edge that has left the view
     * is pulled back. At size 1000: 0..500 moves 250, 50..1550 moves -50, -700..800 moves 200, and
     * -100..1400 stays.
     */
    public static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    public void startFling(float velocityX, float velocityY) {
        flingAnimator.velocityX = velocityX;
        flingAnimator.velocityY = velocityY;
        // Drops permits left by draws before this fling, so only draws after it starts count.
        drawLock.drainPermits();
        // notify needs the thread's monitor held, and the fields are set under the same monitor
        // before the wake-up.
        synchronized (flingThread) {
            flingThread.callback = flingAnimator;
            flingThread.lastFrameTime = System.currentTimeMillis();
            flingThread.animating = true;
            flingThread.notify();
        }
    }

    /** One fling frame, from the FlingThread: moves the picture on the UI thread. */
    @Override
    public void fling(final float advanceX, final float advanceY) {
        // The frame arrives from the FlingThread, so the matrix change is posted to the UI thread,
        // where every other change happens.
        post(new Runnable() {
            @Override
            public void run() {
                matrix.postTranslate(advanceX, advanceY);
                applyMatrix();
            }
        });
    }

    @Override
    public void flingCompleted() {
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refits every new picture.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread is started on each attach, because detaching ends the old one; flingThread
        // is null before the first attach.
        flingThread = new FlingThread(this, "fling");
        flingThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears both flags and interrupts the thread so it leaves any wait and ends.
        flingThread.running = false;
        flingThread.animating = false;
        flingThread.interrupt();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLock.release();
    }
}
