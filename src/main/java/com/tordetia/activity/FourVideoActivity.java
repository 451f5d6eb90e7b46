/*
 * Plays four videos side by side in a landscape grid, each slot with its own video view, play and
 * mute icons, seek bar, elapsed and total time labels and a self-hiding bottom bar. onCreate
 * starts an interstitial ad load and runs setupViews either at once or when the ad closes;
 * setupViews finds the views and loads the videos named by the first four entries of
 * SelectedVideos.positions. For slot N, loadVideoN sets the path and a prepare callback, which
 * starts playback and a once-a-second Timer whose ticks reach progressHandlerN as message 1 to
 * refresh the labels and seek bar on the main thread. Touching the video or its pane calls
 * toggleBottomBar, which shows the bar and posts hideRunnableN to toggle it again after
 * hideDelayMillis, and swipes step the slot through ViewUtils.videoPaths.
 */
package com.tordetia.activity;

import app.common.view.util.ViewUtils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.picker.gallery.SelectedVideos;
import app.gallery.SwipeTouchListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.tordetia.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Slot N of the grid is made of the fields and listeners whose names end in N; they are public,
 * and the anonymous listeners as well as HideAnimationListener reach them through the activity
 * instance. View updates are made on the main thread, either directly in a listener or by way of
 * progressHandlerN.
 */
public class FourVideoActivity extends Activity implements View.OnClickListener {
    /**
     * Per slot, the play icon shows stopred once playback has been started and not_play after a
     * pause or completion. The click handler keeps the mute and unmute icons opposite to each
     * other, and a visible unmute icon marks the slot as muted, which onPrepared reads to mute the
     * next video too.
     */
    public ImageView playButton1, muteButton1, unmuteButton1, playButton2, muteButton2, unmuteButton2, playButton3,
            muteButton3, unmuteButton3, playButton4, muteButton4, unmuteButton4;
    /**
     * indexN is the slot's position in ViewUtils.videoPaths: setupViews seeds it from
     * SelectedVideos.positions and swipes step it with wrap-around. resumePositionN, when nonzero,
     * is a position in milliseconds that onPrepared seeks to right after starting playback.
     */
    public int index1 = 0, resumePosition1, resumePosition2, resumePosition4, resumePosition3, index4 = 0, index2 = 0,
            index3 = 0;
    public boolean canSwipe = true;
    /**
     * Milliseconds a shown bottom bar waits before hideRunnableN toggles it; the same countdown
     * restarts after a prepare and after the user lets go of a seek bar.
     */
    public int hideDelayMillis = 5000;
    /**
     * Each is null from the start of loadVideoN until that video's onPrepared stores its player;
     * setVolumePercent ignores a null player, so mute taps before then only change the icons.
     */
    public MediaPlayer mediaPlayer1, mediaPlayer2, mediaPlayer3, mediaPlayer4;
    /** Each slot's once-a-second tick; a prepare cancels the slot's last one, and onDestroy all. */
    public Timer timer1, timer2, timer3, timer4;
    /**
     * Touch slops in pixels, set in setupViews from 1 dp (small) and 10 dp (large);
     * brightTouchListener measures against the small one and volumeTouchListener against the large
     * one.
     */
    public int touchSlopLarge, touchSlopSmall;
    /**
     * Shared by both touch listeners: touchDownX and touchDownY are the moving anchor a drag is
     * measured from, while touchStartX and touchStartY keep the truncated ACTION_DOWN point for
     * the tap test on release. Because the two listeners share them, each new ACTION_DOWN
     * overwrites whatever the other listener left.
     */
    public float touchDownX, touchDownY;
    public int touchStartX, touchStartY;
    public TextView playTime1, totalTime1, playTime2, totalTime2, playTime3, totalTime3, playTime4, totalTime4;
    /**
     * The four players; besides playback they receive the prepared media's pixel size through
     * setWidth_video and setHeight_video.
     */
    public Full_Screen_Video videoView1, videoView2, videoView3, videoView4;
    public SeekBar seekBar1, seekBar2, seekBar3, seekBar4;
    /**
     * Each slot's control strip; toggleBottomBar shows it with an entry animation, and
     * HideAnimationListener sets it GONE when the exit animation ends.
     */
    public View bottomBar1, bottomBar2, bottomBar3, bottomBar4;
    /**
     * The brightness and volume layouts only carry the two touch listeners; a click on paneLayoutN
     * toggles slot N's bottom bar.
     */
    public LinearLayout brightLayout1, brightLayout2, volumeLayout1, volumeLayout2, paneLayout1, paneLayout2, paneLayout3,
            paneLayout4;
    /**
     * Follows a finger on a brightness layout: ACTION_DOWN sets both the anchor and the start
     * point, ACTION_MOVE moves the anchor whenever the motion since it lies clearly along one
     * axis, and ACTION_UP clears the state.
     */
    public View.OnTouchListener brightTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = x;
                    touchDownY = y;
                    touchStartX = (int) touchDownX;
                    touchStartY = (int) touchDownY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger moved up, since screen y grows downwards: down at y
                    // 200 and now at y 150 gives 50. Only its absolute value is used below.
                    float deltaY = FourVideoActivity.this.touchDownY - y;
                    float absDeltaX = Math.abs(x - FourVideoActivity.this.touchDownX);
                    float absDeltaY = Math.abs(deltaY);
                    // Nearly vertical motion re-anchors at the current point. With a slop of 3 px,
                    // a move 1 px sideways and 8 px up passes both tests, so the next ACTION_MOVE
                    // is measured from here; a move of 8 px on both axes passes neither this nor
                    // the horizontal test and keeps the old anchor.
                    if (absDeltaX < FourVideoActivity.this.touchSlopSmall) {
                        if (absDeltaY > FourVideoActivity.this.touchSlopSmall) {
                            FourVideoActivity.this.touchDownX = x;
                            FourVideoActivity.this.touchDownY = y;
                        }
                    }
                    // The mirror case for nearly horizontal motion: more than the slop sideways
                    // and less than it vertically also moves the anchor to the current point.
                    if (absDeltaX > FourVideoActivity.this.touchSlopSmall) {
                        if (absDeltaY < FourVideoActivity.this.touchSlopSmall) {
                            FourVideoActivity.this.touchDownX = x;
                            FourVideoActivity.this.touchDownY = y;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within touchSlopSmall of the ACTION_DOWN point on both axes is the
                    // tap case; the point is compared with touchStartX and touchStartY, which
                    // ACTION_MOVE never changes.
                    if (Math.abs(x - FourVideoActivity.this.touchStartX) <= FourVideoActivity.this.touchSlopSmall
                            && Math.abs(
                            y - FourVideoActivity.this.touchStartY) <= FourVideoActivity.this.touchSlopSmall) {
                        // a plain tap: nothing to do
                    }
                    // Clearing the anchor makes the next gesture depend only on its own
                    // ACTION_DOWN; touchStartY is left as is, and the next ACTION_DOWN overwrites
                    // it along with the rest.
                    FourVideoActivity.this.touchDownX = 0.0F;
                    FourVideoActivity.this.touchDownY = 0.0F;
                    FourVideoActivity.this.touchStartX = 0;
                    FourVideoActivity.this.canSwipe = true;
                    break;
            }
            // Returning true claims the gesture, so the view keeps delivering the later MOVE and
            // UP events to this listener.
            return true;
        }
    };
    /**
     * Posted with hideDelayMillis by toggleBottomBar, onPrepared and the seek listener; when it
     * runs it toggles bar 1, so a visible bar hides, while a bar already hidden at that moment is
     * shown again and the runnable is posted anew.
     */
    public Runnable hideRunnable1 = new Runnable() {
        public void run() {
            FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar1, FourVideoActivity.this.progressHandler1,
                    FourVideoActivity.this.hideRunnable1);
        }
    };
    /**
     * Same as hideRunnable1, for slot 2.
     */
    public Runnable hideRunnable2 = new Runnable() {
        public void run() {
            FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar2, FourVideoActivity.this.progressHandler2,
                    FourVideoActivity.this.hideRunnable2);
        }
    };
    /**
     * Same as hideRunnable1, for slot 3.
     */
    public Runnable hideRunnable3 = new Runnable() {
        public void run() {
            FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar3, FourVideoActivity.this.progressHandler3,
                    FourVideoActivity.this.hideRunnable3);
        }
    };
    /**
     * Same as hideRunnable1, for slot 4.
     */
    public Runnable hideRunnable4 = new Runnable() {
        public void run() {
            FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar4, FourVideoActivity.this.progressHandler4,
                    FourVideoActivity.this.hideRunnable4);
        }
    };
    /**
     * Runs on the main thread, whose Looper it takes when the activity is constructed, so the
     * Timer's background ticks reach the views only through it. Message 1 is the timer's
     * once-a-second refresh of playTime1 and seekBar1; message 2 toggles bottom bar 1 like
     * hideRunnable1.
     */
    public Handler progressHandler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A position of 0 means nothing has played yet and skips to the reset at the
                    // end of this case.
                    if (FourVideoActivity.this.videoView1.getCurrentPosition() > 0) {
                        FourVideoActivity.this.playTime1
                                .setText(FourVideoActivity.this.formatTime(
                                        FourVideoActivity.this.videoView1.getCurrentPosition()));
                        // Progress is the played share in whole percent by integer division: 30000
                        // ms of a 120000 ms video gives 30000 * 100 / 120000 = 25.
                        FourVideoActivity.this.seekBar1
                                .setProgress(FourVideoActivity.this.videoView1.getCurrentPosition() * 100
                                        / FourVideoActivity.this.videoView1.getDuration());
                        // Within the last 100 ms the readouts snap back to zero: for a 120000 ms
                        // video a position of 119950 exceeds 119900, so playTime1 shows 00:00 and
                        // the bar 0 even though both were just set.
                        if (FourVideoActivity.this.videoView1.getCurrentPosition() > FourVideoActivity.this.videoView1
                                .getDuration() - 100) {
                            FourVideoActivity.this.playTime1.setText("00:00");
                            FourVideoActivity.this.seekBar1.setProgress(0);
                        }
                        // The buffered share from getBufferPercentage is already a percentage, the
                        // same scale as the progress computed above.
                        FourVideoActivity.this.seekBar1
                                .setSecondaryProgress(FourVideoActivity.this.videoView1.getBufferPercentage());
                        return;
                    }
                    // Reached while nothing has played yet; both readouts are held at zero.
                    FourVideoActivity.this.playTime1.setText("00:00");
                    FourVideoActivity.this.seekBar1.setProgress(0);
                    return;
                // Message 2 toggles the bar through the same call a tap on the video makes.
                case 2:
                    FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar1, FourVideoActivity.this.progressHandler1,
                            FourVideoActivity.this.hideRunnable1);
                    return;
            }
        }
    };
    /**
     * Same as progressHandler1, for videoView2, playTime2, seekBar2 and bottom bar 2.
     */
    public Handler progressHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (FourVideoActivity.this.videoView2.getCurrentPosition() > 0) {
                        FourVideoActivity.this.playTime2
                                .setText(FourVideoActivity.this.formatTime(
                                        FourVideoActivity.this.videoView2.getCurrentPosition()));
                        FourVideoActivity.this.seekBar2
                                .setProgress(FourVideoActivity.this.videoView2.getCurrentPosition() * 100
                                        / FourVideoActivity.this.videoView2.getDuration());
                        if (FourVideoActivity.this.videoView2.getCurrentPosition() > FourVideoActivity.this.videoView2
                                .getDuration() - 100) {
                            FourVideoActivity.this.playTime2.setText("00:00");
                            FourVideoActivity.this.seekBar2.setProgress(0);
                        }
                        FourVideoActivity.this.seekBar2
                                .setSecondaryProgress(FourVideoActivity.this.videoView2.getBufferPercentage());
                        return;
                    }
                    FourVideoActivity.this.playTime2.setText("00:00");
                    FourVideoActivity.this.seekBar2.setProgress(0);
                    return;
                case 2:
                    FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar2, FourVideoActivity.this.progressHandler2,
                            FourVideoActivity.this.hideRunnable2);
                    return;
            }
        }
    };
    /**
     * Same as progressHandler1, for videoView3, playTime3, seekBar3 and bottom bar 3.
     */
    public Handler progressHandler3 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (FourVideoActivity.this.videoView3.getCurrentPosition() > 0) {
                        FourVideoActivity.this.playTime3
                                .setText(FourVideoActivity.this.formatTime(
                                        FourVideoActivity.this.videoView3.getCurrentPosition()));
                        FourVideoActivity.this.seekBar3
                                .setProgress(FourVideoActivity.this.videoView3.getCurrentPosition() * 100
                                        / FourVideoActivity.this.videoView3.getDuration());
                        if (FourVideoActivity.this.videoView3.getCurrentPosition() > FourVideoActivity.this.videoView3
                                .getDuration() - 100) {
                            FourVideoActivity.this.playTime3.setText("00:00");
                            FourVideoActivity.this.seekBar3.setProgress(0);
                        }
                        FourVideoActivity.this.seekBar3
                                .setSecondaryProgress(FourVideoActivity.this.videoView3.getBufferPercentage());
                        return;
                    }
                    FourVideoActivity.this.playTime3.setText("00:00");
                    FourVideoActivity.this.seekBar3.setProgress(0);
                    return;
                case 2:
                    FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar3, FourVideoActivity.this.progressHandler3,
                            FourVideoActivity.this.hideRunnable3);
                    return;
            }
        }
    };
    /**
     * Same as progressHandler1, for videoView4, playTime4, seekBar4 and bottom bar 4.
     */
    public Handler progressHandler4 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (FourVideoActivity.this.videoView4.getCurrentPosition() > 0) {
                        FourVideoActivity.this.playTime4
                                .setText(FourVideoActivity.this.formatTime(
                                        FourVideoActivity.this.videoView4.getCurrentPosition()));
                        FourVideoActivity.this.seekBar4
                                .setProgress(FourVideoActivity.this.videoView4.getCurrentPosition() * 100
                                        / FourVideoActivity.this.videoView4.getDuration());
                        if (FourVideoActivity.this.videoView4.getCurrentPosition() > FourVideoActivity.this.videoView4
                                .getDuration() - 100) {
                            FourVideoActivity.this.playTime4.setText("00:00");
                            FourVideoActivity.this.seekBar4.setProgress(0);
                        }
                        FourVideoActivity.this.seekBar4
                                .setSecondaryProgress(FourVideoActivity.this.videoView4.getBufferPercentage());
                        return;
                    }
                    FourVideoActivity.this.playTime4.setText("00:00");
                    FourVideoActivity.this.seekBar4.setProgress(0);
                    return;
                case 2:
                    FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar4, FourVideoActivity.this.progressHandler4,
                            FourVideoActivity.this.hideRunnable4);
                    return;
            }
        }
    };
    /**
     * Turns a user drag into a seek: progress is a percent, so on a 120000 ms video a drag to 25
     * seeks to 25 * 120000 / 100 = 30000 ms. The handler's own setProgress calls arrive with
     * fromTouch false and do not seek, so the refresh never feeds back into playback.
     */
    public SeekBar.OnSeekBarChangeListener seekListener1 = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromTouch) {
            if (fromTouch) {
                FourVideoActivity.this.videoView1.seekTo(
                        progress * FourVideoActivity.this.videoView1.getDuration() / 100);
            }
        }

        // While the thumb is held the pending hide is dropped, so the bar stays up through the
        // drag; letting go restarts a full hideDelayMillis countdown.
        public void onStartTrackingTouch(SeekBar seekBar) {
            FourVideoActivity.this.progressHandler1.removeCallbacks(FourVideoActivity.this.hideRunnable1);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            FourVideoActivity.this.progressHandler1.postDelayed(FourVideoActivity.this.hideRunnable1,
                    FourVideoActivity.this.hideDelayMillis);
        }
    };
    /**
     * Same as seekListener1, for slot 2.
     */
    public SeekBar.OnSeekBarChangeListener seekListener2 = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromTouch) {
            if (fromTouch) {
                FourVideoActivity.this.videoView2.seekTo(
                        progress * FourVideoActivity.this.videoView2.getDuration() / 100);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            FourVideoActivity.this.progressHandler2.removeCallbacks(FourVideoActivity.this.hideRunnable2);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            FourVideoActivity.this.progressHandler2.postDelayed(FourVideoActivity.this.hideRunnable2,
                    FourVideoActivity.this.hideDelayMillis);
        }
    };
    /**
     * Same as seekListener1, for slot 3.
     */
    public SeekBar.OnSeekBarChangeListener seekListener3 = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromTouch) {
            if (fromTouch) {
                FourVideoActivity.this.videoView3.seekTo(
                        progress * FourVideoActivity.this.videoView3.getDuration() / 100);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            FourVideoActivity.this.progressHandler3.removeCallbacks(FourVideoActivity.this.hideRunnable3);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            FourVideoActivity.this.progressHandler3.postDelayed(FourVideoActivity.this.hideRunnable3,
                    FourVideoActivity.this.hideDelayMillis);
        }
    };
    /**
     * Same as seekListener1, for slot 4.
     */
    public SeekBar.OnSeekBarChangeListener seekListener4 = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
            if (fromTouch) {
                FourVideoActivity.this.videoView4.seekTo(
                        progress * FourVideoActivity.this.videoView4.getDuration() / 100);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            FourVideoActivity.this.progressHandler4.removeCallbacks(FourVideoActivity.this.hideRunnable4);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            FourVideoActivity.this.progressHandler4.postDelayed(FourVideoActivity.this.hideRunnable4,
                    FourVideoActivity.this.hideDelayMillis);
        }
    };
    /**
     * Same gesture tracking as brightTouchListener, but measured against touchSlopLarge, so a move
     * must pass 10 dp rather than 1 dp before it re-anchors or stops counting as a tap. Both
     * listeners write the same touch fields.
     */
    public View.OnTouchListener volumeTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    FourVideoActivity.this.touchDownX = x;
                    FourVideoActivity.this.touchDownY = y;
                    FourVideoActivity.this.touchStartX = (int) FourVideoActivity.this.touchDownX;
                    FourVideoActivity.this.touchStartY = (int) FourVideoActivity.this.touchDownY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaY = FourVideoActivity.this.touchDownY - y;
                    float absDeltaX = Math.abs(x - FourVideoActivity.this.touchDownX);
                    float absDeltaY = Math.abs(deltaY);
                    if (absDeltaX < FourVideoActivity.this.touchSlopLarge) {
                        if (absDeltaY > FourVideoActivity.this.touchSlopLarge) {
                            FourVideoActivity.this.touchDownX = x;
                            FourVideoActivity.this.touchDownY = y;
                        }
                    }
                    if (absDeltaX > FourVideoActivity.this.touchSlopLarge) {
                        if (absDeltaY < FourVideoActivity.this.touchSlopLarge) {
                            FourVideoActivity.this.touchDownX = x;
                            FourVideoActivity.this.touchDownY = y;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(x - FourVideoActivity.this.touchStartX) <= FourVideoActivity.this.touchSlopLarge
                            && Math.abs(
                            y - FourVideoActivity.this.touchStartY) <= FourVideoActivity.this.touchSlopLarge) {
                        // a plain tap: nothing to do
                    }
                    FourVideoActivity.this.touchDownX = 0.0F;
                    FourVideoActivity.this.touchDownY = 0.0F;
                    FourVideoActivity.this.touchStartX = 0;
                    FourVideoActivity.this.canSwipe = true;
                    break;
            }
            return true;
        }
    };
    /**
     * Created and loaded in onCreate; its close callback is one of the two routes into setupViews.
     */
    public InterstitialAd interstitialAd;

    /**
     * Static entry used by the ad's onAdClosed callback to run setupViews on the given activity.
     */
    public static void initViewsAfterAd(FourVideoActivity activity) {
        activity.setupViews();
    }

    /**
     * setupViews runs either from the callback passed to setAdListener(), or directly here when
     * isLoaded() returns false.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be in place before setupViews, which looks up every view in it by id.
        setContentView(R.layout.four_activity);
        // Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // A default request with no extra targeting; loadAd starts loading in the background, and
        // the result is checked just below.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // The listener is attached before show is called, so closing the ad shown below leads on
        // to setupViews.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                FourVideoActivity.initViewsAfterAd(FourVideoActivity.this);
            }
        });

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            setupViews();
        }
    }

    /**
     * Wires the whole screen: it forces landscape, finds each view, attaches the click, touch and
     * seek listeners, loads the four chosen videos, sizes the bars and icons from the display and
     * shows a swipe hint toast. The views must be found before loadVideoN runs, because loadVideoN
     * uses videoViewN and paneLayoutN.
     */
    public final void setupViews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.touchSlopSmall = ViewUtils.dpToPx(this, 1.0F);
        this.touchSlopLarge = ViewUtils.dpToPx(this, 10.0F);
         // Both brightness layouts share one listener instance, and so one set of touch fields;
         // the volume layouts do the same with volumeTouchListener.
         brightLayout1 = (LinearLayout) findViewById(R.id.l_bright);
        brightLayout1.setOnTouchListener(this.brightTouchListener);
        brightLayout2 = (LinearLayout) findViewById(R.id.ll_bright2);
        brightLayout2.setOnTouchListener(this.brightTouchListener);
        volumeLayout1 = (LinearLayout) findViewById(R.id.ll_vollay);
        volumeLayout1.setOnTouchListener(this.volumeTouchListener);
        volumeLayout2 = (LinearLayout) findViewById(R.id.ll_volay2);
        volumeLayout2.setOnTouchListener(this.volumeTouchListener);
        // The pane layouts are found here but get their click listeners in loadVideoN, which sets
        // them again on every video change.
        paneLayout1=(LinearLayout) findViewById(R.id.ll_fav);
        paneLayout2=(LinearLayout) findViewById(R.id.ll_sv);
        paneLayout3=(LinearLayout) findViewById(R.id.ll_tv);
        paneLayout4=(LinearLayout) findViewById(R.id.ll_Fo);
        videoView1 = (Full_Screen_Video) findViewById(R.id.show_Video);
        playButton1 = (ImageView) findViewById(R.id.iv_play);
        playButton1.setOnClickListener(this);
        muteButton1 = (ImageView) findViewById(R.id.iv_mute);
        muteButton1.setOnClickListener(this);
        unmuteButton1 = (ImageView) findViewById(R.id.iv_unmute);
        unmuteButton1.setOnClickListener(this);
        playTime1 = (TextView) findViewById(R.id.time_play);
        totalTime1 = (TextView) findViewById(R.id.tv_time);
        seekBar1 = (SeekBar) findViewById(R.id.sb_bar);
        seekBar1.setOnSeekBarChangeListener(this.seekListener1);
         bottomBar1 = findViewById(R.id.bottom1);
        videoView2 = (Full_Screen_Video) findViewById(R.id.video_view2);
        playButton2 = (ImageView) findViewById(R.id.play2);
        playButton2.setOnClickListener(this);
        muteButton2 = (ImageView) findViewById(R.id.mute2);
        muteButton2.setOnClickListener(this);
        unmuteButton2 = (ImageView) findViewById(R.id.unmate2);
        unmuteButton2.setOnClickListener(this);
        playTime2 = (TextView) findViewById(R.id.time2);
        totalTime2 = (TextView) findViewById(R.id.time_totl2);
        seekBar2 = (SeekBar) findViewById(R.id.sb2);
        seekBar2.setOnSeekBarChangeListener(this.seekListener2);
         bottomBar2 = findViewById(R.id.ll_bottom2);
        videoView3 = (Full_Screen_Video) findViewById(R.id.view_vdeo3);
        playButton3 = (ImageView) findViewById(R.id.play3);
        playButton3.setOnClickListener(this);
        muteButton3 = (ImageView) findViewById(R.id.mute3);
        muteButton3.setOnClickListener(this);
        unmuteButton3 = (ImageView) findViewById(R.id.unmaute3);
        unmuteButton3.setOnClickListener(this);
        playTime3 = (TextView) findViewById(R.id.plat_time3);
        totalTime3 = (TextView) findViewById(R.id.time_total3);
        seekBar3 = (SeekBar) findViewById(R.id.sb3);
        seekBar3.setOnSeekBarChangeListener(this.seekListener3);
         bottomBar3 = findViewById(R.id.bottom3);
        videoView4 = (Full_Screen_Video) findViewById(R.id.video4);
        playButton4 = (ImageView) findViewById(R.id.play4);
        playButton4.setOnClickListener(this);
        muteButton4 = (ImageView) findViewById(R.id.mute4);
        muteButton4.setOnClickListener(this);
        unmuteButton4 = (ImageView) findViewById(R.id.unmute4);
        unmuteButton4.setOnClickListener(this);
        playTime4 = (TextView) findViewById(R.id.time4);
        totalTime4 = (TextView) findViewById(R.id.time_total4);
        seekBar4 = (SeekBar) findViewById(R.id.sb4);
        seekBar4.setOnSeekBarChangeListener(this.seekListener4);
         bottomBar4 = findViewById(R.id.bottom4);
        // SelectedVideos.positions needs at least four entries, or get throws
        // IndexOutOfBoundsException. Each entry must be a valid position in ViewUtils.videoPaths.
        this.index1 = SelectedVideos.positions.get(0);
        // Each loadVideoN reads ViewUtils.videoPaths.get(index), so the index must lie within that
        // list.
        loadVideo1(this.index1);
        this.index2= SelectedVideos.positions.get(1);
        loadVideo2(this.index2);
        this.index3 = SelectedVideos.positions.get(2);
        loadVideo3(this.index3);
        this.index4 = SelectedVideos.positions.get(3);
        loadVideo4(this.index4);
        // Swipes on a video step through ViewUtils.videoPaths with wrap-around, and a touch down
        // toggles the slot's bar.
        this.videoView1.setOnTouchListener(new SwipeTouchListener(this) {
            @Override
            public void onSwipeLeft() {
                // Wrap from the first entry to the last: with five paths, index1 0 becomes 5 and
                // the pre-decrement loads entry 4.
                if (FourVideoActivity.this.index1 == 0) {
                    FourVideoActivity.this.index1 = ViewUtils.videoPaths.size();
                }
                loadVideo1(--FourVideoActivity.this.index1);
            }

            @Override
            public void onSwipeRight() {
                // Wrap from the last entry to the first: with five paths, index1 4 becomes -1 and
                // the pre-increment loads entry 0. With a single path both swipes reload entry 0.
                if (FourVideoActivity.this.index1 == ViewUtils.videoPaths.size() - 1) {
                    FourVideoActivity.this.index1 = -1;
                }
                loadVideo1(++FourVideoActivity.this.index1);
            }

            @Override
            public void onTouchDown() {
                FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar1,
                        FourVideoActivity.this.progressHandler1, FourVideoActivity.this.hideRunnable1);
            }
        });
        // Same swipe and touch handling as videoView1, for slot 2.
        this.videoView2.setOnTouchListener(new SwipeTouchListener(this) {
            @Override
            public void onSwipeLeft() {
                if (FourVideoActivity.this.index2 == 0) {
                    FourVideoActivity.this.index2 = ViewUtils.videoPaths.size();
                }
                loadVideo2(--FourVideoActivity.this.index2);
            }

            @Override
            public void onSwipeRight() {
                if (FourVideoActivity.this.index2 == ViewUtils.videoPaths.size() - 1) {
                    FourVideoActivity.this.index2 = -1;
                }
                loadVideo2(++FourVideoActivity.this.index2);
            }

            @Override
            public void onTouchDown() {
                FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar2,
                        FourVideoActivity.this.progressHandler2, FourVideoActivity.this.hideRunnable2);
            }
        });
        // Same swipe and touch handling as videoView1, for slot 3.
        this.videoView3.setOnTouchListener(new SwipeTouchListener(FourVideoActivity.this) {
            @Override
            public void onSwipeLeft() {
                if (FourVideoActivity.this.index3 == 0) {
                    FourVideoActivity.this.index3 = ViewUtils.videoPaths.size();
                }
                loadVideo3(--FourVideoActivity.this.index3);
            }

            @Override
            public void onSwipeRight() {
                if (FourVideoActivity.this.index3 == ViewUtils.videoPaths.size() - 1) {
                    FourVideoActivity.this.index3 = -1;
                }
                loadVideo3(++FourVideoActivity.this.index3);
            }

            @Override
            public void onTouchDown() {
                FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar3,
                        FourVideoActivity.this.progressHandler3, FourVideoActivity.this.hideRunnable3);
            }
        });
        // Same swipe and touch handling as videoView1, for slot 4.
        this.videoView4.setOnTouchListener(new SwipeTouchListener(FourVideoActivity.this) {
            @Override
            public void onSwipeLeft() {
                if (FourVideoActivity.this.index4 == 0) {
                    FourVideoActivity.this.index4 = ViewUtils.videoPaths.size();
                }
                loadVideo4(--FourVideoActivity.this.index4);
            }

            @Override
            public void onSwipeRight() {
                if (FourVideoActivity.this.index4 == ViewUtils.videoPaths.size() - 1) {
                    FourVideoActivity.this.index4 = -1;
                }
                loadVideo4(++FourVideoActivity.this.index4);
            }

            @Override
            public void onTouchDown() {
                FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar4,
                        FourVideoActivity.this.progressHandler4, FourVideoActivity.this.hideRunnable4);
            }
        });
        // Sizes below are fractions of a 1920 x 1080 reference scaled to the real display: the bar
        // is 108/1080 of the screen height, so a 720 px tall screen gives 720 * 108 / 1080 = 72
        // px, with integer division rounding down.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int barHeight = screenHeight * 108 / 1080;
        // One params instance is shared by all four bars, so changing it affects each of them.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight);
        this.bottomBar1.setLayoutParams(barParams);
        this.bottomBar2.setLayoutParams(barParams);
        this.bottomBar3.setLayoutParams(barParams);
        this.bottomBar4.setLayoutParams(barParams);
        // Play icons are 67/1920 of the width by 68/1080 of the height; on a 1280 x 720 display
        // that is 44 x 45 px after truncation. The four icons share playParams.
        int playHeight = screenHeight * 68 / 1080;
        LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 67 / 1920, playHeight);

        this.playButton1.setLayoutParams(playParams);
        this.playButton2.setLayoutParams(playParams);
        this.playButton3.setLayoutParams(playParams);
        this.playButton4.setLayoutParams(playParams);

        // Mute and unmute icons are 54/1920 of the width by 44/1080 of the height, 36 x 29 px on a
        // 1280 x 720 display, and all eight share muteParams.
        int muteHeight = screenHeight * 44 / 1080;
        LinearLayout.LayoutParams muteParams = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 54 / 1920, muteHeight);
        this.muteButton1.setLayoutParams(muteParams);
        this.unmuteButton1.setLayoutParams(muteParams);
        this.muteButton2.setLayoutParams(muteParams);
        this.unmuteButton2.setLayoutParams(muteParams);
        this.muteButton3.setLayoutParams(muteParams);
        this.unmuteButton3.setLayoutParams(muteParams);
        this.muteButton4.setLayoutParams(muteParams);
        this.unmuteButton4.setLayoutParams(muteParams);
        // A short toast with the popup_swipe layout as its view is shown each time setupViews
        // runs, over the videos that started loading above.
        Toast toast = new Toast(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.popup_swipe, null);
        ImageView swipeImage = (ImageView) popupView.findViewById(R.id.iv_image);
        // The image width is 759/1080 of the screen height and its height 312/1920 of the screen
        // width; on 1280 x 720 that is 506 x 208 px.
        int imageWidth = screenHeight * 759 / 1080;
        int imageHeight = getResources().getDisplayMetrics().widthPixels * 312 / 1920;
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        swipeImage.setLayoutParams(imageParams);
        toast.setView(popupView);
        // Centred, with a 100 px vertical offset.
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Formats milliseconds as minutes:seconds, both zero-padded below 10 and truncated to whole
     * seconds. 65999 gives 01:05 and 754000 gives 12:34; minutes are not wrapped into hours, so
     * 6000000 gives 100:00.
     */
    public String formatTime(int milliseconds) {
        int minutes = milliseconds / 60000;
        int seconds = (milliseconds - minutes * 60 * 1000) / 1000;
        String s = (minutes >= 10 ? "" : "0") + minutes + ":";
        if (seconds < 10) {
            return s + "0" + seconds;
        }
        return s + seconds;
    }
    /**
     * Switches slot 1 to entry index of ViewUtils.videoPaths. Each call sets the view's prepared
     * and completion listeners and paneLayout1's click listener again, and the setters replace
     * what an earlier call set, so swiping does not stack callbacks. Playback, the timer and the
     * hide countdown all start later in onPrepared.
     */
    public void loadVideo1(int index) {
        this.mediaPlayer1 = null;
        this.videoView1.setVideoPath(ViewUtils.videoPaths.get(index));
        this.videoView1.requestFocus();
        this.videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                // mediaPlayer1 is null until each prepare, and the mute and unmute icons pass it
                // to setVolumePercent.
                FourVideoActivity.this.mediaPlayer1 = mediaPlayer;
                // A slot that shows the unmute icon is muted, so a newly prepared player starts
                // silent to match; otherwise its volume is left as the player sets it.
                if (unmuteButton1.getVisibility() == View.VISIBLE) {
                    setVolumePercent(0, mediaPlayer);
                }
                // The prepared media's size goes to the view before playback starts.
                videoView1.setWidth_video(mediaPlayer.getVideoWidth());
                videoView1.setHeight_video(mediaPlayer.getVideoHeight());
                    videoView1.start();
                playButton1.setImageResource(R.drawable.stopred);
                // A nonzero resumePosition1 is applied after start, so playback continues from
                // that point rather than from zero.
                if (resumePosition1 != 0) {
                    videoView1.seekTo(resumePosition1);
                }
                // Dropping any pending hideRunnable1 before posting leaves one countdown of a full
                // hideDelayMillis from the moment the video is ready.
                progressHandler1.removeCallbacks(hideRunnable1);
                progressHandler1.postDelayed(hideRunnable1, hideDelayMillis);
                // The duration is read only now, after prepare, when the player can report it.
                totalTime1.setText(formatTime(videoView1.getDuration()));
                // Ticks every 1000 ms starting now, in place of the previous video's timer. Each
                // tick refreshes the slot's time and seek bar on the handler's thread.
                if (timer1 != null) {
                    timer1.cancel();
                }
                timer1 = new Timer();
                // TimerTask.run executes on the Timer's own thread, which is why it only sends
                // message 1 instead of touching views; the zero delay refreshes the readouts at
                // once.
                timer1.schedule(new TimerTask() {
                    public void run() {
                        progressHandler1.sendEmptyMessage(1);
                    }
                }, 0L, 1000L);
            }
        });
        // On completion the icon returns to not_play and both readouts reset to zero.
        this.videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                FourVideoActivity.this.playButton1.setImageResource(R.drawable.not_play);
                FourVideoActivity.this.playTime1.setText("00:00");
                FourVideoActivity.this.seekBar1.setProgress(0);
            }
        });
        // A tap on the slot's pane toggles bar 1 the same way a touch on the video does.
        this.paneLayout1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar1,
                        FourVideoActivity.this.progressHandler1, FourVideoActivity.this.hideRunnable1);
            }
        });
        // The video is centered in its cell.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.videoView1.setLayoutParams(layoutParams1);
    }
    /**
     * Same as loadVideo1, for slot 2, with paneLayout2 toggling its bar.
     */
    public void loadVideo2(int index) {
        this.mediaPlayer2 = null;
        this.videoView2.setVideoPath(ViewUtils.videoPaths.get(index));
        this.videoView2.requestFocus();
        this.videoView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                FourVideoActivity.this.mediaPlayer2 = mediaPlayer;
                if (unmuteButton2.getVisibility() == View.VISIBLE) {
                    setVolumePercent(0, mediaPlayer);
                }
                videoView2.setWidth_video(mediaPlayer.getVideoWidth());
                videoView2.setHeight_video(mediaPlayer.getVideoHeight());
                videoView2.start();
                playButton2.setImageResource(R.drawable.stopred);
                if (resumePosition2 != 0) {
                    videoView2.seekTo(resumePosition2);
                }
                progressHandler2.removeCallbacks(hideRunnable2);
                progressHandler2.postDelayed(hideRunnable2, hideDelayMillis);
                totalTime2.setText(formatTime(videoView2.getDuration()));
                // Cancelling the previous video's timer2 before creating a new one keeps a single
                // ticker for the slot across swipes.
                if (timer2 != null) {
                    timer2.cancel();
                }
                timer2 = new Timer();
                timer2.schedule(new TimerTask() {
                    public void run() {
                        progressHandler2.sendEmptyMessage(1);
                    }
                }, 0L, 1000L);
            }
        });
        this.videoView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                FourVideoActivity.this.playButton2.setImageResource(R.drawable.not_play);
                FourVideoActivity.this.playTime2.setText("00:00");
                FourVideoActivity.this.seekBar2.setProgress(0);
            }
        });
        this.paneLayout2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar2,
                        FourVideoActivity.this.progressHandler2, FourVideoActivity.this.hideRunnable2);
            }
        });
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.videoView2.setLayoutParams(layoutParams2);
    }
    /**
     * Same as loadVideo1, for slot 3, with paneLayout3 toggling its bar.
     */
    public void loadVideo3(int index) {
        this.mediaPlayer3 = null;
        this.videoView3.setVideoPath(ViewUtils.videoPaths.get(index));
        this.videoView3.requestFocus();
        this.videoView3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                FourVideoActivity.this.mediaPlayer3 = mediaPlayer;
                // Muting follows the slot's unmute icon, as in loadVideo1.
                if (unmuteButton3.getVisibility() == View.VISIBLE) {
                    setVolumePercent(0, mediaPlayer);
                }
                videoView3.setWidth_video(mediaPlayer.getVideoWidth());
                videoView3.setHeight_video(mediaPlayer.getVideoHeight());
                    videoView3.start();
                playButton3.setImageResource(R.drawable.stopred);
                if (resumePosition3 != 0) {
                    videoView3.seekTo(resumePosition3);
                }
                progressHandler3.removeCallbacks(hideRunnable3);
                progressHandler3.postDelayed(hideRunnable3, hideDelayMillis);
                totalTime3.setText(formatTime(videoView3.getDuration()));
                if (timer3 != null) {
                    timer3.cancel();
                }
                timer3 = new Timer();
                timer3.schedule(new TimerTask() {
                    public void run() {
                        progressHandler3.sendEmptyMessage(1);
                    }
                }, 0L, 1000L);
            }
        });
        this.videoView3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                FourVideoActivity.this.playButton3.setImageResource(R.drawable.not_play);
                FourVideoActivity.this.playTime3.setText("00:00");
                FourVideoActivity.this.seekBar3.setProgress(0);
            }
        });
        this.paneLayout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar3,
                        FourVideoActivity.this.progressHandler3, FourVideoActivity.this.hideRunnable3);
            }
        });
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.videoView3.setLayoutParams(layoutParams3);
    }
    /**
     * Same as loadVideo1, for slot 4, with paneLayout4 toggling its bar.
     */
    public void loadVideo4(int index) {
        this.mediaPlayer4 = null;
        this.videoView4.setVideoPath(ViewUtils.videoPaths.get(index));
        this.videoView4.requestFocus();
        this.videoView4.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                FourVideoActivity.this.mediaPlayer4 = mediaPlayer;
                if (unmuteButton4.getVisibility() == View.VISIBLE) {
                    setVolumePercent(0, mediaPlayer);
                }
                videoView4.setWidth_video(mediaPlayer.getVideoWidth());
                videoView4.setHeight_video(mediaPlayer.getVideoHeight());
                    videoView4.start();
                playButton4.setImageResource(R.drawable.stopred);
                if (resumePosition4 != 0) {
                    videoView4.seekTo(resumePosition4);
                }
                progressHandler4.removeCallbacks(hideRunnable4);
                progressHandler4.postDelayed(hideRunnable4, hideDelayMillis);
                totalTime4.setText(formatTime(videoView4.getDuration()));
                if (timer4 != null) {
                    timer4.cancel();
                }
                timer4 = new Timer();
                timer4.schedule(new TimerTask() {
                    public void run() {
                        progressHandler4.sendEmptyMessage(1);
                    }
                }, 0L, 1000L);
            }
        });
        this.videoView4.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                FourVideoActivity.this.playButton4.setImageResource(R.drawable.not_play);
                FourVideoActivity.this.playTime4.setText("00:00");
                FourVideoActivity.this.seekBar4.setProgress(0);
            }
        });
        this.paneLayout4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                FourVideoActivity.this.toggleBottomBar(FourVideoActivity.this.bottomBar4,
                        FourVideoActivity.this.progressHandler4,FourVideoActivity.this.hideRunnable4);
            }
        });
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.videoView4.setLayoutParams(layoutParams4);
    }
    /**
     * Maps percent to a gain on a log curve. 0 gives 0.0 (mute), 100 gives 1.0, 90 gives 0.5 and
     * 50 gives about 0.15. Any value of 100 or more takes the else branch and plays at full gain.
     * A null mediaPlayer is not yet prepared; onPrepared then applies the mute the icons show.
     */
    public final void setVolumePercent(int percent, MediaPlayer mediaPlayer) {
        int remaining = 100 - percent;
        double level;
        // Math.log(0) is negative infinity, so a remaining share of 0 or less is treated as level
        // 0 instead of taking the logarithm.
        if (remaining > 0) {
            level = Math.log(remaining) / Math.log(100.0D);
        } else {
            level = 0.0D;
        }
        // The same gain goes to both channels; setVolume takes scalars from 0.0 to 1.0.
        float volume = (float) (1.0D - level);
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Timer timer : new Timer[]{timer1, timer2, timer3, timer4}) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }
    /**
     * A visible bar leaves with an exit animation, and its pending hideRunnable is dropped.
     * Otherwise the bar is shown with an entry animation, and hideRunnable is scheduled after
     * hideDelayMillis.
     */
    public void toggleBottomBar(final View bottomBar, final Handler progressHandler, Runnable hideRunnable) {
        // The bar stays VISIBLE until HideAnimationListener sets it GONE at the end of the exit
        // animation, so a toggle during that animation restarts the exit rather than showing the
        // bar. clearAnimation stops a running entry or exit animation before the new one starts.
        if (bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
            animation.setAnimationListener(new HideAnimationListener(this, bottomBar));
            bottomBar.startAnimation(animation);
            progressHandler.removeCallbacks(hideRunnable);
            return;
        }
        // Visibility is set first so the entry animation has something to draw; removing before
        // posting leaves one pending hide.
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.clearAnimation();
        bottomBar.startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom));
        progressHandler.removeCallbacks(hideRunnable);
        progressHandler.postDelayed(hideRunnable, this.hideDelayMillis);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play4:
                // isPlaying decides the direction, so the action follows the real player state
                // rather than the image the icon showed.
                if (videoView4.isPlaying()) {
                    videoView4.pause();
                    playButton4.setImageResource(R.drawable.not_play);
                    return;
                }
                this.videoView4.start();
                playButton4.setImageResource(R.drawable.stopred);
                return;
            case R.id.mute4:
                this.setVolumePercent(0, mediaPlayer4);
                this.muteButton4.setVisibility(View.GONE);
                this.unmuteButton4.setVisibility(View.VISIBLE);
                return;
            case R.id.play3:
                if (this.videoView3.isPlaying()) {
                    this.videoView3.pause();
                    playButton3.setImageResource(R.drawable.not_play);
                    return;
                }
                this.videoView3.start();
                playButton3.setImageResource(R.drawable.stopred);
                return;
            case R.id.mute3:
                this.setVolumePercent(0, mediaPlayer3);
                this.muteButton3.setVisibility(View.GONE);
                this.unmuteButton3.setVisibility(View.VISIBLE);
                return;
            case R.id.unmaute3:
                this.setVolumePercent(100, mediaPlayer3);
                this.muteButton3.setVisibility(View.VISIBLE);
                this.unmuteButton3.setVisibility(View.GONE);
                return;
            case R.id.unmute4:
                // Percent 100 takes the zero-remaining branch in setVolumePercent, giving full
                // gain.
                this.setVolumePercent(100, this.mediaPlayer4);
                this.muteButton4.setVisibility(View.VISIBLE);
                this.unmuteButton4.setVisibility(View.GONE);
                return;
            case R.id.play2:
                if (videoView2.isPlaying()) {
                    videoView2.pause();
                    playButton2.setImageResource(R.drawable.not_play);
                    return;
                }
                this.videoView2.start();
               playButton2.setImageResource(R.drawable.stopred);
                return;
            case R.id.mute2:
                this.setVolumePercent(0, this.mediaPlayer2);
                this.muteButton2.setVisibility(View.GONE);
                this.unmuteButton2.setVisibility(View.VISIBLE);
                return;
            case R.id.unmate2:
                this.setVolumePercent(100, this.mediaPlayer2);
                this.muteButton2.setVisibility(View.VISIBLE);
                this.unmuteButton2.setVisibility(View.GONE);
                return;
            case R.id.iv_play:
                if (videoView1.isPlaying()) {
                    videoView1.pause();
                    playButton1.setImageResource(R.drawable.not_play);
                    return;
                }
                videoView1.start();
                playButton1.setImageResource(R.drawable.stopred);
                return;
            case R.id.iv_mute:
                this.setVolumePercent(0, this.mediaPlayer1);
                this.muteButton1.setVisibility(View.GONE);
                this.unmuteButton1.setVisibility(View.VISIBLE);
                return;
            case R.id.iv_unmute:
                this.setVolumePercent(100, this.mediaPlayer1);
                this.muteButton1.setVisibility(View.VISIBLE);
                this.unmuteButton1.setVisibility(View.GONE);
                return;
        }
    }

    /**
     * Gives empty onAnimationRepeat and onAnimationStart so a subclass only has to write
     * onAnimationEnd. It is an inner class, so each instance needs an enclosing FourVideoActivity,
     * which HideAnimationListener supplies with activity.super().
     */
    public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }
}
