package app.floating.gesture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.Toast;

import com.tordetia.R;
import com.tordetia.service.MediaPlaybackService;

import java.io.IOException;

/**
 * Floating overlay that plays mediaPath on a SurfaceView. One finger drags the window, two fingers
 * pinch-resize it, a double tap pauses or resumes, and a single tap toggles the controls. Call
 * order is constructor, initPlayer, then show, so the holder callback exists before the window is
 * attached and surfaceCreated can prepare the player.
 */
public class FloatingVideoWindow
    implements
        MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener,
        View.OnClickListener {

  /**
   * Static, so shared by every instance. The constructor sets these to the screen size, show
   * later sets them to the video view's size, and clampMatrix reads them.
   */
  public static int boundsWidth = 1024;
  public static int boundsHeight = 552;
  /**
   * Static: onPrepared overwrites these with the scaled video size, so a later window starts at
   * the previous video's size.
   */
  public static int defaultWidth = 200;
  public static int defaultHeight = 200;
  public int videoWidth = 0;
  public int videoHeight = 0;
  /**
   * Size a pinch scales from. onPrepared resets it to the shown video size, and every accepted
   * pinch step replaces it.
   */
  public float baseWidth;
  public float baseHeight;
  public String mediaPath = "";

  public static int overlayType;
  public float touchStartX;
  public float touchStartY;
  public int startWindowX;
  public int startWindowY;
  // 0 = idle, 1 = dragging the window, 2 = pinch zoom
  public int touchMode = 0;
  /**
   * Holds the finger spacing in pixels at the second pointer-down and at each accepted pinch
   * step, not a factor; ACTION_MOVE divides the current spacing by it.
   */
  public float pinchScale = 1;
  public float[] touchPoints;
  public boolean paused = false;
  /** Set by close, so a window whose player failed is not shown afterwards. */
  public boolean closed = false;

  public WindowManager mManager = null;
  public WindowManager.LayoutParams mLayoutParams = null;
  public WindowManager.LayoutParams mLayoutParamsSaved = null;

  public Button closeButton;
  public Context context;
  public SurfaceView videoView;

  public FrameLayout rootFrame;
  public ImageView resizeHandle;
  public Handler handler;
  public SeekBar seekBar;
  public GestureDetector gestureDetector;
  public MediaPlayer mediaPlayer;
  public SurfaceHolder videoHolder;

  // Pinch
  public Matrix currentMatrix = new Matrix();
  public Matrix savedMatrix = new Matrix();
  public Matrix prevMatrix = new Matrix();
  public PointF pinchMidPointPF = new PointF();

  /**
   * Closes the window on the DESTROY action; initPlayer registers it and close unregisters it.
   */
  public BroadcastReceiver broadcastReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          close();
        }
      };

  /**
   * The layout must already contain views with ids close, seekbar and tombol_resize. The window is
   * not focusable, so keys stay with the app below, and FLAG_NOT_TOUCH_MODAL passes outside
   * touches through.
   */
  public FloatingVideoWindow(FrameLayout layout, String path) {

    mediaPath = path;
    new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    rootFrame = layout;
    rootFrame.setBackgroundResource(R.color.red_e73a3d);
    context = rootFrame.getContext();
    rootFrame.setOnTouchListener(touchListener);

    rootFrame.findViewById(R.id.close).setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View arg0) {
            close(); // close the window...
          }
        });

    seekBar = rootFrame.findViewById(R.id.seekbar);
    resizeHandle = rootFrame.findViewById(R.id.tombol_resize);

    handler = new Handler();

    gestureDetector = new GestureDetector(context, new GestureListener());

    mManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    mLayoutParams =
        new WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            PixelFormat.TRANSLUCENT);

    mLayoutParams.format = PixelFormat.TRANSPARENT; //transparent background
    mLayoutParams.flags =
        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

    mManager.getDefaultDisplay();
    boundsWidth = FloatingVideoWindow.screenWidth();
    boundsHeight = FloatingVideoWindow.screenHeight();

    mLayoutParams.x = 0; // The new view position
    mLayoutParams.y = 0; // The new view position
    mLayoutParams.width = defaultWidth; //video default
    mLayoutParams.height = defaultHeight; //default
  }

  /**
   * Needs at least two pointers, or getX(1) throws. Example: pointers at (0,0) and (30,40) give
   * 50.
   */
  public static float fingerSpacing(MotionEvent event) {
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);
    return (float) Math.sqrt(x * x + y * y);
  }

  /**
   * Whole display size in pixels from system resources, not this window's size.
   */
  public static int screenWidth() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  public static int screenHeight() {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
  }

  /**
   * Failures in setDataSource close the window at once, and the DESTROY receiver is registered
   * only for a player that has its data source.
   */
  public void initPlayer() {

    videoView = rootFrame.findViewById(R.id.myView);
    videoHolder = videoView.getHolder();

    ViewTreeObserver vto = videoView.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new LayoutListener(this));

    videoHolder.addCallback(this);
    videoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    mediaPlayer = new MediaPlayer();
    MediaController mediaController = new MediaController(context);
    mediaController.setAnchorView(videoView);

    mediaPlayer.setOnCompletionListener(FloatingVideoWindow.this);
    mediaPlayer.setOnErrorListener(FloatingVideoWindow.this);
    mediaPlayer.setOnPreparedListener(FloatingVideoWindow.this);
    mediaPlayer.setOnSeekCompleteListener(FloatingVideoWindow.this);
    mediaPlayer.setOnVideoSizeChangedListener(FloatingVideoWindow.this);
    mediaPlayer.setLooping(true); //REPEAT

    try {
      mediaPlayer.setDataSource(mediaPath);
      IntentFilter filter = new IntentFilter("com.tordetia.DESTROY");
      context.registerReceiver(broadcastReceiver, filter);
    } catch (IllegalArgumentException e) {
      close();
    } catch (IllegalStateException e) {
      close();
    } catch (IOException e) {
      close();
    }

  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    close();
  }

  @Override
  public void onClick(View arg0) {}

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    return false;
  }

  /**
   * Shrinks oversized video by the larger overflow ratio to keep the aspect. Example: 1920x1080 on
   * a 1080x2340 screen gives rw about 1.78 and rh about 0.46, so it becomes 1080 x ceil(607.5) =
   * 608.
   */
  @Override
  public void onPrepared(MediaPlayer mp) {

    videoWidth = mp.getVideoWidth();
    videoHeight = mp.getVideoHeight();

    //Adjust size if the image is too big or small
    if (
            (videoWidth > FloatingVideoWindow.screenWidth()) ||
                    (videoHeight > FloatingVideoWindow.screenHeight())
                    ) {

      // Calculate ratio of height to screen
      float rh = videoHeight / (float) FloatingVideoWindow.screenHeight();
      // Calculate ratio of width to screen
      float rw = videoWidth / (float) FloatingVideoWindow.screenWidth();

      if ((rh > 1) || (rw > 1)) {

        if (rh > rw) {
          videoHeight = (int) Math.ceil(videoHeight / rh);
          videoWidth = (int) Math.ceil(videoWidth / rh);
        } else {
          videoHeight = (int) Math.ceil(videoHeight / rw);
          videoWidth = (int) Math.ceil(videoWidth / rw);
        }
      }
    }

    baseWidth = videoWidth;
    baseHeight = videoHeight;
    mLayoutParams.width = videoWidth;
    defaultWidth = videoWidth;
    // The window is 46 px taller than the video, leaving a band below it; the button's top margin
    // of videoHeight puts it in that band.
    mLayoutParams.height = videoHeight+46;
    defaultHeight = videoHeight+46;

    closeButton = new Button(context);
    closeButton.setText("close");

    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    frameLayoutParams.setMargins(0, videoHeight, 0, 0);
    closeButton.setLayoutParams(frameLayoutParams);

    closeButton.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        close();
      }
    });
    rootFrame.addView(closeButton);

    videoView.setLayoutParams(new FrameLayout.LayoutParams(videoWidth, videoHeight));
    // Duration and position are both in milliseconds, so progress maps directly to a seek
    // position.
    seekBar.setMax(mp.getDuration());
    seekBar.setProgress(mediaPlayer.getCurrentPosition());
    handler.postDelayed(progressUpdater, 150);

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

      long seekTarget;
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser){
          seekTarget = (long)progress;
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        mediaPlayer.pause();
        handler.removeCallbacks(progressUpdater);
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Seek once the drag ends, when seekTarget holds where it ended, also while paused.
        // The SEEK_CLOSEST overload with a long position exists only from API 26; older versions
        // take int milliseconds.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  {
          mediaPlayer.seekTo(seekTarget,MediaPlayer.SEEK_CLOSEST);
        }else{
         mediaPlayer.seekTo((int)seekTarget);
        }
        // Resume only if the user has not paused by double tap, so dragging the seek bar does not
        // undo a pause.
        if(!paused){
          mediaPlayer.start();
          handler.postDelayed(progressUpdater, 150);
        }
      }
    });

    mp.start();
  }

  /**
   * Every run reposts itself. Each pause path removes it and each resume posts it once, or chains
   * stack up and update faster.
   */
  public Runnable progressUpdater = new Runnable() {
    @Override
    public void run() {
      seekBar.setProgress(mediaPlayer.getCurrentPosition());
      handler.postDelayed(progressUpdater, 150);
    }
  };

  @Override
  public void onSeekComplete(MediaPlayer mp) {}

  @Override
  public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {}

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    return false;
  }

  @Override
  public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {}

  /**
   * The display is set before prepare so decoded frames go to this surface; prepare blocks until
   * ready.
   */
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    mediaPlayer.setDisplay(holder);
    try {
      mediaPlayer.prepare();
    } catch (IllegalStateException e) {
      close();
    } catch (IOException e) {
      close();
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {

  }

  /**
   * The gesture detector sees every event first. Returning true keeps the MOVE and UP events of
   * the gesture coming here.
   */
  public View.OnTouchListener touchListener =
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
          /** handle gestureDetector -- double tap detection */
          gestureDetector.onTouchEvent(event);

          switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

              if (event.getPointerCount() == 2) {
                touchMode = 2; // pinch zoom
                savedMatrix.set(currentMatrix); //set starting position
              } else {

                touchMode = 1; // drag the window
                // Raw screen coordinates are used because the window moves under the finger, which
                // would shift view-relative coordinates.
                startWindowX = mLayoutParams.x;
                startWindowY = mLayoutParams.y;
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
              }
              break;

            case MotionEvent.ACTION_POINTER_DOWN:

              float oldDist = fingerSpacing(event);
              pinchScale = oldDist;

              // A pinch starts only when the fingers are over 10 px apart, keeping the later
              // division away from near-zero spacing.
              if (oldDist > 10f) {
                savedMatrix.set(currentMatrix);
                pinchMidPointPF.set(
                    (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                touchMode = 2;
              }

              touchPoints = new float[4];
              // x1,x2,y1,y2
              touchPoints[0] = event.getX(0);
              touchPoints[1] = event.getX(1);
              touchPoints[2] = event.getY(0);
              touchPoints[3] = event.getY(1);

              break;

            case MotionEvent.ACTION_MOVE:
              if ((event.getPointerCount() == 2) && (touchMode == 2)) {
                // If two fingers are touching continue with pinch code
                float newDist = fingerSpacing(event);
                float d = 1f;
                currentMatrix.set(savedMatrix); // reset to start point
                if (newDist > 10f) {
                  // Example: 100 px at the last accepted step and 150 px now gives d = 1.5, so a
                  // 400x300 base becomes 600x450.
                  d = newDist / pinchScale;
                  currentMatrix.postScale(d, d, pinchMidPointPF.x, pinchMidPointPF.y);
                }

                float[] values = new float[9];
                currentMatrix.getValues(values);

                int width = videoView.getWidth(); // current view width
                int height = videoView.getHeight(); // current view height

                int newWidth = (int) (baseWidth * d);
                int newHeight = (int) (baseHeight * d);

                if ((newHeight > 400) || (newWidth > 400)) { //minimum dimension 400
                  // Re-scale the window
                  if ((newWidth < FloatingVideoWindow.screenWidth())
                      && (newHeight < FloatingVideoWindow.screenHeight())) {
                    //set mLayoutParam so it can be scaled from that context
                    mLayoutParamsSaved = mLayoutParams;
                    baseWidth = newWidth;
                    baseHeight = newHeight;
                    // The next step scales from this one, so the size does not compound.
                    pinchScale = newDist;
                    savedMatrix.set(currentMatrix);

                    mLayoutParams.width = newWidth;
                    mLayoutParams.height = newHeight;
                    mLayoutParams.width = newWidth;
                    mLayoutParams.height = newHeight;
                    mManager.updateViewLayout(rootFrame, mLayoutParams);
                    // Get new width and height
                    width = mManager.getDefaultDisplay().getWidth();
                    height = mManager.getDefaultDisplay().getHeight();

                  }
                }

              } else if (touchMode == 1) {
                // If one finger is touching, drag the Window View in a new location
                mLayoutParams.x = startWindowX + (int) (event.getRawX() - touchStartX);
                mLayoutParams.y = startWindowY + (int) (event.getRawY() - touchStartY);
                mManager.updateViewLayout(rootFrame, mLayoutParams);
              }

              break;
            // With the mask applied this equals ACTION_POINTER_UP, so lifting either finger ends
            // the pinch; the remaining finger does not drag until a new DOWN.
            case MotionEvent.ACTION_POINTER_1_UP:
            case MotionEvent.ACTION_UP:
              if (touchMode == 2) {
                  // After a pinch, the video view fills the resized window.
                  FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                  videoView.setLayoutParams(params);
              }
              touchMode = 0;
              break;
          }
          clampMatrix();
          return true;
        }
      };

  /**
   * Pulls the translation (values[2] x, values[5] y) back inside the bounds; the else-if chain
   * corrects at most one edge per call. Example: boundsWidth 1080 and x 1200 give 1070.
   */
  public void clampMatrix() {
    float[] values = new float[9];
    currentMatrix.getValues(values);

    float[] prevValues = new float[9];
    prevMatrix.getValues(prevValues);

    int width = boundsWidth;
    int height = boundsHeight;

    int extraWidth = (int) (videoWidth * values[0]);
    int extraHeight = (int) (videoHeight * values[4]);

    if (values[2] > (boundsWidth - 1)) {
      values[2] = width - 10;
    } else if (values[5] > (boundsHeight - 1)) {
      values[5] = height - 10;
    } else if (values[2] < -(extraWidth - 1)) {
      values[2] = -(extraWidth - 10);
    } else if (values[5] < -(extraHeight - 1)) {
      values[5] = -(extraHeight - 10);
    }

    currentMatrix.setValues(values);
    prevMatrix.set(currentMatrix);
  }

  /**
   * A receiver that was never registered, or a player that can't pause or stop in its state, still
   * lets the player be released and the window removed; repeated calls are tolerated. The updater
   * stops first so it never reads a released player, and stop comes before release.
   */
  public void close() {
    closed = true;
    try {
      handler.removeCallbacks(progressUpdater);

      Intent intent = new Intent("removeUI");
      intent.setClass(context,MediaPlaybackService.class);
      context.startService(intent);
      try {
        context.unregisterReceiver(broadcastReceiver);
      } catch (IllegalArgumentException e) {
        // not registered
      }
      try {
        mediaPlayer.pause();
        mediaPlayer.stop();
      } catch (IllegalStateException e) {
        // idle or error state
      }
      mediaPlayer.release();
      mManager.removeView(rootFrame);
    } catch (Exception e) {
      // ignore
    }
  }

  public void show() {
    if (closed) {
      return;
    }

    // From API 26, overlays must use TYPE_APPLICATION_OVERLAY; either type needs overlay
    // permission, or addView throws.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      overlayType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      overlayType = WindowManager.LayoutParams.TYPE_PHONE;
    }

    mLayoutParams.type=overlayType;
    mManager.addView(rootFrame, mLayoutParams);
    mManager.updateViewLayout(rootFrame, mLayoutParams);
    final Handler handler = new Handler();
    // Runs once after 1000 ms, sizing the window and bounds to the video view's laid-out size;
    // errors are only printed.
    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            try {
              int width = videoView.getWidth();
              int height = videoView.getHeight();

              boundsWidth = width;
              boundsHeight = height;

              clampMatrix();
              mLayoutParams.width = width;
              mLayoutParams.height = height;

              mManager.updateViewLayout(rootFrame, mLayoutParams);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        },
        1000);
  }

  public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    /** store current state of controls windows, so it will be effective to current alpha value */
    public boolean controlsVisible = true;

    public GestureListener() {
      super();
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {

      // The updater is removed before pausing and reposted on resume, matching the seek bar rule.
      if (paused == false){
        handler.removeCallbacks(progressUpdater);
        paused = true;
        mediaPlayer.pause();
        Toast.makeText(context, "Pause", Toast.LENGTH_SHORT).show();

      }
      else{
        handler.postDelayed(progressUpdater, 150);
        paused = false;
        mediaPlayer.start();
        Toast.makeText(context, "Play", Toast.LENGTH_SHORT).show();
      }

      return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent evt) {

      return false;
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent evt) {

      if (controlsVisible == false) {

        rootFrame.findViewById(R.id.close).setAlpha(0.5f);
        seekBar.setAlpha(0.5f);

        controlsVisible = true;

      } else {
        rootFrame.findViewById(R.id.close).setAlpha(0.0f);
        seekBar.setAlpha(0.0f);
        controlsVisible = false;
      }

      return false;
    }

    @Override
    public boolean onDown(MotionEvent ev) {
      return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {}

  };


}
