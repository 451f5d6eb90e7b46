/*
 * Shows an interstitial ad, then sets up a landscape screen with two independent video panes.
 * SelectedVideos.positions gives each pane's starting index in ViewUtils.videoPaths, swipes step
 * it, and playFirstVideo or playSecondVideo loads the path. Their onPrepared stores the
 * MediaPlayer, starts playback and starts a Timer that sends message 1 each second to the pane's
 * Handler to refresh time and seek bar. Taps show the pane's bottom bar, and a Runnable posted
 * with hideDelay hides it. setupViews must run before any listener, handler or timer reaches the
 * view fields.
 */
package com.tordetia.activity;

import app.common.view.util.ViewUtils;

import app.picker.gallery.SelectedVideos;
import app.gallery.SwipeTouchListener;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tordetia.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays two entries of ViewUtils.videoPaths at once. Fields ending in 1 belong to videoView1 and
 * those ending in 2 to videoView2; each has its own play, mute, seek bar and auto-hiding bottom
 * bar.
 */
public class TwoVideoActivity extends Activity implements View.OnClickListener {
    /**
     * Each pane shows one of its mute and unmute icons at a time; a visible unmute icon means the
     * pane is muted, and onPrepared reads that to silence each newly loaded video.
     */
    public ImageView	muteIcon1,unmuteIcon1,muteIcon2,unmuteIcon2,playButton1, playButton2;
    public TextView 	currentTime1,totalTime1,currentTime2,totalTime2;
    public SeekBar	seekBar1,seekBar2;
    public Full_Screen_Video	videoView1,videoView2;
    /**
     * A nonzero value makes each video prepared in that pane seek there right after it starts.
     */
    public int			 savedPosition1,savedPosition2;
    public View bottomBar1,bottomBar2;
    public LinearLayout brightnessLayout,volumeLayout,paneLayout2,paneLayout1;
    /**
     * Shared by brightnessTouchListener and volumeTouchListener: set on ACTION_DOWN, moved on
     * ACTION_MOVE, and lastX, lastY and downX are reset on ACTION_UP, so a gesture on one layout
     * overwrites the other's values.
     */
    public float lastX,lastY;
    public int downX, downY;
    /**
     * Milliseconds a shown bottom bar stays before its hide task runs; the same delay is posted
     * again when seek bar dragging ends.
     */
    public int hideDelay = 5000;
    /**
     * Index into ViewUtils.videoPaths of the video each pane shows; the swipe handlers wrap it so
     * it stays within 0..size-1.
     */
    public int pageIndex1=0,pageIndex2=0;
    /**
     * Assigned in onPrepared, and null until the matching video has been prepared and again while
     * a new one loads.
     */
    public MediaPlayer firstPlayer, secondPlayer;
    /** Each pane's once-a-second tick; a prepare cancels the pane's last one, and onDestroy both. */
    public Timer progressTimer1, progressTimer2;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twovideo_activity);
        interstitialAd = new InterstitialAd(TwoVideoActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                setupViews();
            }
        });

        // When isLoaded() is true, show() is called and setupViews is left to onAdClosed() of the
        // listener above; otherwise the views are set up right away.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            setupViews();
        }
    }
    /**
     * Every view field is assigned here, and every touch listener, timer and hide task that uses
     * them is started from here, so none of them reaches a null view.
     */
    private void setupViews(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // touchSlop1 is the movement threshold of brightnessTouchListener and touchSlop2 that of
        // volumeTouchListener.
        touchSlop1 = ViewUtils.dpToPx(this, 1.0f);
        touchSlop2 = ViewUtils.dpToPx(this, 10.0f);


        //VIDEO ONE ACTIVITY
        brightnessLayout = (LinearLayout) findViewById(R.id.l_bright); // Brightness Layout
        brightnessLayout.setOnTouchListener(brightnessTouchListener);
        volumeLayout = (LinearLayout) findViewById(R.id.ll_vollay); // Volum Layout
        volumeLayout.setOnTouchListener(volumeTouchListener);
        paneLayout1 = (LinearLayout) findViewById(R.id.ll_fav);
        paneLayout2 = (LinearLayout) findViewById(R.id.ll_sv);
        // Video Element
        videoView1 = (Full_Screen_Video) findViewById(R.id.show_Video); // Video View

        playButton1 = (ImageView) findViewById(R.id.iv_play); // Play Button
        playButton1.setOnClickListener(this);

        muteIcon1 = (ImageView) findViewById(R.id.iv_mute); // Volume Mute
        muteIcon1.setOnClickListener(this);
        unmuteIcon1 = (ImageView) findViewById(R.id.iv_unmute); // Volume Unmute
        unmuteIcon1.setOnClickListener(this);
        // --- Seek Bar Elements
        currentTime1 = (TextView) findViewById(R.id.time_play); // Video Player Current time
        totalTime1 = (TextView) findViewById(R.id.tv_time); // Video Player Total time
        seekBar1 = (SeekBar) findViewById(R.id.sb_bar); // Seek Bar
        // --- Attach Listener to inner seek bar
        seekBar1.setOnSeekBarChangeListener(seekListener1);
        // --- Bottom Bar Elements ,height of the bottom the screen is set to 10% of actual device height
        bottomBar1 = findViewById(R.id.bottom1);


		//VIDEO TWO ACTIVITY
		/** receive	 IDs from View */
        videoView2 = (Full_Screen_Video) findViewById(R.id.video_view2);


        playButton2 = (ImageView) findViewById(R.id.play2);
        playButton2.setOnClickListener(this);

        muteIcon2 = (ImageView) findViewById(R.id.mute2);
        muteIcon2.setOnClickListener(this);
        unmuteIcon2 = (ImageView) findViewById(R.id.unmate2);
        unmuteIcon2.setOnClickListener(this);
        currentTime2 = (TextView) findViewById(R.id.time2);
        totalTime2 = (TextView) findViewById(R.id.time_totl2);
        seekBar2 = (SeekBar) findViewById(R.id.sb2);
        seekBar2.setOnSeekBarChangeListener(seekListener2);

        bottomBar2 = findViewById(R.id.ll_bottom2);

        // SelectedVideos.positions must hold at least two entries; the swipe handlers step
        // pageIndex1 and pageIndex2 from these values.
        pageIndex1=(SelectedVideos.positions.get(0));
        // Only loading starts here; playback, the saved volume state and the progress timer begin
        // in onPrepared.
        playFirstVideo(pageIndex1);

        pageIndex2=(SelectedVideos.positions.get(1));
        playSecondVideo(pageIndex2);

        videoView1.setOnTouchListener(new SwipeTouchListener(this) {
            @Override
            public void onSwipeRight() {
                // Swiping right steps forward and wraps: at the last path it goes to the first,
                // and swiping left at the first goes to the last.
                if(pageIndex1==ViewUtils.videoPaths.size()-1){
                    // Set to -1 so the pre-increment below lands on 0: with 5 paths and pageIndex1
                    // at 4, it becomes -1 and then 0.
                    pageIndex1=-1;
                }
                playFirstVideo(++pageIndex1);
            }
            @Override
            public void onSwipeLeft() {
                if(pageIndex1==0){
                    // Set to size so the pre-decrement lands on the last index: with 5 paths it
                    // becomes 5 and then 4.
                    pageIndex1=ViewUtils.videoPaths.size();
                }
                playFirstVideo(--pageIndex1);
            }
            @Override
            public void onTouchDown() {
                // A touch down on the video toggles this pane's bar, the same as a click on
                // paneLayout1.
                toggleBottomBar(bottomBar1, progressHandler1, hideBar1Task);
            }
        });
        videoView2.setOnTouchListener(new SwipeTouchListener(this) {
            @Override
            public void onSwipeRight() {
                // Same wrapping as on videoView1, applied to pageIndex2.
                if(pageIndex2==ViewUtils.videoPaths.size()-1){
                    pageIndex2=-1;
                }
                playSecondVideo(++pageIndex2);
            }
            @Override
            public void onSwipeLeft() {
                if(pageIndex2==0){
                    pageIndex2=ViewUtils.videoPaths.size();
                }
                playSecondVideo(--pageIndex2);
            }
            @Override
            public void onTouchDown() {
                toggleBottomBar(bottomBar2, progressHandler2, hideBar2Task);
            }
        });
/** additional code to set the play button size,volume button size, and the bottom bar height according to device size */
        LayoutParams desLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,getResources().getDisplayMetrics().heightPixels*108/1080);
        // One LayoutParams instance serves both bars, and its height is a tenth of the screen
        // height: 1080 px gives 108 and 720 gives 72, rounded down by integer division.
        bottomBar1.setLayoutParams(desLayoutParams);
        bottomBar2.setLayoutParams(desLayoutParams);

        // Buttons scale on both axes against a 1920x1080 reference: on a 1280x720 screen the play
        // button is 1280*67/1920 = 44 by 720*68/1080 = 45 px.
        LayoutParams desLayout = new LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 67 / 1920, getResources().getDisplayMetrics().heightPixels * 68 / 1080);
        playButton1.setLayoutParams(desLayout);
        playButton2.setLayoutParams(desLayout);
        desLayout = new LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 54 / 1920, getResources().getDisplayMetrics().heightPixels * 44 / 1080);
        muteIcon1.setLayoutParams(desLayout);
        unmuteIcon1.setLayoutParams(desLayout);
        muteIcon2.setLayoutParams(desLayout);
        unmuteIcon2.setLayoutParams(desLayout);
        // Each time setupViews runs, a short toast with the popup_swipe layout appears, centred
        // and shifted 100 px down, its image sized in proportion to the screen.
        Toast toast = new Toast(this);
        View popupView = LayoutInflater.from(this).inflate(
                R.layout.popup_swipe, null);
        desLayout = new LayoutParams(
                getResources().getDisplayMetrics().heightPixels * 759 / 1080, getResources().getDisplayMetrics().widthPixels * 312 / 1920);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.iv_image);
        imageView.setLayoutParams(desLayout);
        toast.setView(popupView);
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    public int touchSlop1;
    /**
     * Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture coming
     * to this layout.
     */
    public View.OnTouchListener brightnessTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            float eventX = e.getX();
            float eventY = e.getY();
            float deltaX;
            float deltaY;
            int action = e.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                lastX = eventX;
                lastY = eventY;
                downX = (int) eventX;
                downY = (int) eventY;
            } else if (action == MotionEvent.ACTION_UP) {
                deltaX = Math.abs(eventX - downX);
                if (deltaX <= touchSlop1) {
                    deltaY = Math.abs(eventY - downY);
                    if (deltaY > touchSlop1) {

                    }

                }
                lastX = 0;
                lastY = 0;
				downX = 0;
                isTouchIdle = true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                int tollerance = touchSlop1;
                deltaY = eventY - lastY;
                deltaX = Math.abs(eventX - lastX);
                deltaY = Math.abs(deltaY);
                // lastX and lastY move to the current point only when one axis has passed the
                // tolerance and the other is still under it; when both pass, or neither, the old
                // reference point stays.
                if (deltaX > tollerance && deltaY > tollerance) {
                } else if (deltaX < tollerance && deltaY > tollerance) {
                    lastX = eventX;
                    lastY = eventY;
                } else if (deltaX > tollerance && deltaY < tollerance) {
                    lastX = eventX;
                    lastY = eventY;
                }
            }
            return true;
        }
    };
    /**
     * Run after hideDelay, it calls toggleBottomBar, which hides a visible bar and removes any
     * copy of this task still pending.
     */
    public Runnable hideBar1Task = new Runnable() {
        @Override
        public void run() {
            toggleBottomBar(bottomBar1, progressHandler1, hideBar1Task);
        }
    };

    public Runnable hideBar2Task = new Runnable() {
        @Override
        public void run() {
            toggleBottomBar(bottomBar2, progressHandler2, hideBar2Task);
        }
    };

    /**
     * Set true at the end of each gesture by the brightness and volume listeners.
     */
    public boolean isTouchIdle = true;
    /**
     * Built on the main thread with the no-argument constructor, so it runs its messages on that
     * thread's Looper; message 1 comes each second from progressTimer1, and message 2 toggles the
     * first bar.
     */
    public Handler progressHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (videoView1.getCurrentPosition() > 0) {
                        currentTime1
                                .setText(formatTime(videoView1.getCurrentPosition()));
                        // Progress is a percentage of the duration: 30000 ms into a 120000 ms
                        // video gives 30000*100/120000 = 25.
                        int pos1 = (videoView1.getCurrentPosition() * 100)
                                / videoView1.getDuration();
                        seekBar1.setProgress(pos1);
                        // Within the last 100 ms, time and progress show 00:00 and 0, the same as
                        // onCompletion sets.
                        if (videoView1.getCurrentPosition() > videoView1
                                .getDuration() - 100) {
                            currentTime1
                                    .setText("00:00");
                            seekBar1.setProgress(0);

                        }
                        // The buffered share goes to the secondary progress on the same 0..100
                        // scale as the primary.
                        int percent = videoView1.getBufferPercentage();
                        seekBar1.setSecondaryProgress(percent);
                    } else {
                        currentTime1
                                .setText("00:00");
                        seekBar1.setProgress(0);
                    }
                    break;
                case 2:
                    toggleBottomBar(bottomBar1, progressHandler1, hideBar1Task);
                    break;
            }
        }
    };
    /**
     * Same as progressHandler1 for the second pane, fed by progressTimer2.
     */
    public Handler progressHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (videoView2.getCurrentPosition() > 0) {
                        currentTime2
                                .setText(formatTime(videoView2.getCurrentPosition()));
                        int pos1 = (videoView2.getCurrentPosition() * 100)
                                / videoView2.getDuration();
                        seekBar2.setProgress(pos1);
                        if (videoView2.getCurrentPosition() > videoView2
                                .getDuration() - 100) {
                            currentTime2
                                    .setText("00:00");
                            seekBar2.setProgress(0);

                        }
                        int percent = videoView2.getBufferPercentage();
                        seekBar2.setSecondaryProgress(percent);
                    } else {
                        currentTime2
                                .setText("00:00");
                        seekBar2.setProgress(0);
                    }
                    break;
                case 2:
                    toggleBottomBar(bottomBar2, progressHandler2, hideBar2Task);
                    break;
            }
        }
    };
    /** video position value according the percentage value */
    public SeekBar.OnSeekBarChangeListener seekListener1 = new SeekBar.OnSeekBarChangeListener() {
        /** stop prevents	seek bar auto hide during dragging */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            progressHandler1.removeCallbacks(hideBar1Task);
        }
        /** hide after 5 Seconds of no user activity */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            progressHandler1.postDelayed(hideBar1Task, hideDelay);
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int position,
                                      boolean fromUser) {
            // The handler's own setProgress calls also arrive here with fromUser false, which
            // keeps them from seeking; a drag to 40 on a 90000 ms video seeks to 36000 ms.
            if (fromUser) {
                videoView1.seekTo((videoView1.getDuration() * position) / 100);
            }
        }
    };
    public SeekBar.OnSeekBarChangeListener seekListener2 = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Mirrors seekListener1 for the second pane.
            progressHandler2.removeCallbacks(hideBar2Task);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            progressHandler2.postDelayed(hideBar2Task, hideDelay);
        }

    @Override
    public void onProgressChanged(SeekBar seekBar, int position,
            boolean fromUser) {
        if (fromUser) {
            videoView2.seekTo((videoView2.getDuration() * position) / 100);
        }
		}
	};
    public int touchSlop2;
    /**
     * Same tracking as brightnessTouchListener, but with the larger touchSlop2.
     */
    public View.OnTouchListener volumeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            float eventX = e.getX();
            float eventY = e.getY();
            float deltaX;
            float deltaY;
            int action = e.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                lastX = eventX;
                lastY = eventY;
				downX = (int) eventX;
                downY = (int) eventY;
            } else if (action == MotionEvent.ACTION_UP) {
                deltaX = Math.abs(eventX - downX);
				if(deltaX <= touchSlop2) {
                    deltaY = Math.abs(eventY - downY);
                    if (deltaY > touchSlop2) {
                    }
                }
				lastX = 0;
				lastY = 0;
				downX = 0;
                isTouchIdle = true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                int tollerance = touchSlop2;
                deltaY = eventY - lastY;
                deltaX = Math.abs(eventX - lastX);
                deltaY = Math.abs(deltaY);
				if(deltaX > tollerance && deltaY > tollerance) {
				} else if(deltaX < tollerance && deltaY > tollerance) {
					lastX = eventX;
					lastY = eventY;
				} else if(deltaX > tollerance && deltaY < tollerance) {
					lastX = eventX;
					lastY = eventY;

				}
            }
            return true;
        }
    };
    /**
     * Each call replaces the path and the prepared, completion and paneLayout1 listeners on
     * videoView1. index must be a valid position in ViewUtils.videoPaths.
     */
    public void playFirstVideo(final int index){
        // Cleared first so mute clicks during loading don't change the previous video's player.
        firstPlayer=null;
        videoView1.setVideoPath(ViewUtils.videoPaths.get(index));
        videoView1.requestFocus();
		videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                firstPlayer=mp;
                // Without this, a new video would play at the MediaPlayer's full default volume
                // while the icons show the pane muted.
                if (unmuteIcon1.getVisibility() == View.VISIBLE) {
                    setPlayerVolume(0, mp);
                }
                // This frame size feeds Full_Screen_Video.onMeasure, which fits the view to the
                // video's aspect ratio.
                videoView1.setWidth_video(mp.getVideoWidth());
                videoView1.setHeight_video(mp.getVideoHeight());
                /**start the Video */
                videoView1.start();
                playButton1.setImageResource(R.drawable.stopred);
                if(savedPosition1 != 0){
                    videoView1.seekTo(savedPosition1);
                }

				// Removing before posting makes the bar hide hideDelay after this video starts
				// rather than at an older scheduled time.
				progressHandler1.removeCallbacks(hideBar1Task);
                progressHandler1.postDelayed(hideBar1Task, hideDelay);
				// The duration is known only now that the player is prepared.
				totalTime1.setText(formatTime(videoView1
						.getDuration()));
                // refresh the progress display every second
                int secondDelay = 1000;
                // A Timer runs on its own thread, so it only sends message 1 and leaves the view
                // changes to progressHandler1. The previous video's timer stops here.
                if (progressTimer1 != null) {
                    progressTimer1.cancel();
                }
                progressTimer1 = new Timer();
                // Delay 0 gives an immediate first tick, then one every 1000 ms; a new Timer is
                // made each time because a cancelled one cannot schedule again.
                progressTimer1.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        progressHandler1.sendEmptyMessage(1);
                    }
                }, 0, 1 * secondDelay);
            }
        });
		videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                /** change the play icon when video complete */
                playButton1.setImageResource(R.drawable.not_play);
                currentTime1
                        .setText("00:00");
                seekBar1.setProgress(0);
            }
        });
        // Set again on every call; each new listener replaces the one before.
        paneLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBottomBar(bottomBar1, progressHandler1,
                        hideBar1Task);
            }
        });
        // Centred wrap_content params leave the size to Full_Screen_Video.onMeasure.
        RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bp.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView1.setLayoutParams(bp);
    }
    /**
     * Mirrors playFirstVideo for videoView2, secondPlayer, paneLayout2 and the second set of
     * controls.
     */
    public void playSecondVideo(final int index) {
        secondPlayer=null;
        videoView2.setVideoPath(ViewUtils.videoPaths.get(index));
        videoView2.requestFocus();
        videoView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                secondPlayer=mp;
                if (unmuteIcon2.getVisibility() == View.VISIBLE) {
                    setPlayerVolume(0, mp);
                }
                videoView2.setWidth_video(mp.getVideoWidth());
                videoView2.setHeight_video(mp.getVideoHeight());
                /**start the Video */

                videoView2.start();
                playButton2.setImageResource(R.drawable.stopred);
                if(savedPosition2 != 0){
                    videoView2.seekTo(savedPosition2);
                }

				progressHandler2.removeCallbacks(hideBar2Task);
                progressHandler2.postDelayed(hideBar2Task, hideDelay);
				totalTime2.setText(formatTime(videoView2
						.getDuration()));
                // refresh the progress display every second
                int secondDelay = 1000;
                // Cancels the previous video's timer, as in playFirstVideo.
                if (progressTimer2 != null) {
                    progressTimer2.cancel();
                }
                progressTimer2 = new Timer();
                progressTimer2.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        progressHandler2.sendEmptyMessage(1);
                    }
                }, 0, 1 * secondDelay);
            }
        });
        videoView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
				/** change the play icon when video complete */
                playButton2.setImageResource(R.drawable.not_play);
                currentTime2

                        .setText("00:00");
                seekBar2.setProgress(0);
            }
        });
        paneLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBottomBar(bottomBar2, progressHandler2,
                        hideBar2Task);
            }
        });
        RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bp.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView2.setLayoutParams(bp);
    }
    @Override
    public void onClick(View v) {
        // One handler for all six icons, chosen by view id.
        switch (v.getId()) {
            case R.id.iv_play:
                // isPlaying decides the toggle, and the icon follows: stopred while playing,
                // not_play when paused.
                if (videoView1.isPlaying()) {
                    videoView1.pause();
                    playButton1.setImageResource(R.drawable.not_play);
                } else {
                    videoView1.start();
                    playButton1.setImageResource(R.drawable.stopred);
                }
                break;
            case R.id.iv_mute:
                // Mute and unmute set the volume and swap which icon is visible; that visibility
                // is the state onPrepared applies to later videos in the pane.
                setPlayerVolume(0,firstPlayer);
                muteIcon1.setVisibility(View.GONE);
                unmuteIcon1.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_unmute:
                setPlayerVolume(100,firstPlayer);
                muteIcon1.setVisibility(View.VISIBLE);
                unmuteIcon1.setVisibility(View.GONE);
                break;
            case R.id.play2:
                if (videoView2.isPlaying()) {
                    videoView2.pause();
                    playButton2.setImageResource(R.drawable.not_play);
                } else {
                    videoView2.start();
                    playButton2.setImageResource(R.drawable.stopred);
                }
                break;
            case R.id.unmate2:

                setPlayerVolume(100,secondPlayer);
                muteIcon2.setVisibility(View.VISIBLE);
                unmuteIcon2.setVisibility(View.GONE);
                break;
            case R.id.mute2:
                setPlayerVolume(0,secondPlayer);
                muteIcon2.setVisibility(View.GONE);
                unmuteIcon2.setVisibility(View.VISIBLE);
                break;
        }
    }

	/** This function for formatting the time in minutes*/
    public String formatTime(int timeMs) {
        // No hour field and no cap on minutes: 3725000 ms gives 62 minutes and 5 seconds, shown as
        // 62:05, and 65000 gives 01:05.
        int minutes = (int) (timeMs / (1000 * 60));
        int seconds = (int) (timeMs - minutes * 60 * 1000) / 1000;
        String text = "";
        text += minutes < 10 ? "0" + minutes + ":" : minutes + ":";
        if (seconds < 10)
            text += "0" + seconds;
        else
            text += seconds;
        return text;
    }
    /**
     * Empty versions of all three callbacks, so a subclass overrides only the ones it needs.
     */
    public class BaseAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
    /**
     * Created in onCreate; its listener's onAdClosed is the delayed entry to setupViews.
     */
    public InterstitialAd interstitialAd;
/** this function is used for set the volume*/

  public void setPlayerVolume(int volume, MediaPlayer player) {
        // Logarithmic curve that expects volume in 0..100: 100 gives 1.0, 90 gives 0.5, 50 gives
        // about 0.15, and 0 gives 0. At 100 and above, the log term is replaced by 0. With no
        // prepared player yet, onPrepared applies the mute that the icons show.
        float value = (float) (1 - ((100 - volume > 0 ? Math.log(100 - volume) : 0) / Math.log(100)));
        if (player != null) {
            player.setVolume(value, value);
        }
    }

    @Override
    protected void onDestroy() {
        // Each Timer runs its own thread and would keep sending messages to the handlers after the
        // activity is gone, so both are cancelled here.
        super.onDestroy();
        if (progressTimer1 != null) {
            progressTimer1.cancel();
        }
        if (progressTimer2 != null) {
            progressTimer2.cancel();
        }
    }

    /**
     * A visible bar plays the leave animation and is set GONE only when it ends, so calls made
     * during the animation still take this branch, and it drops the pending hide. A hidden bar is
     * made visible before its entry animation, and the pending hide is reset.
     */
    public void toggleBottomBar(View bottomBar, Handler handler, Runnable hideTask) {
        if(bottomBar.getVisibility() == bottomBar.VISIBLE){
            // Stops a running entry or leave animation before the new one starts.
            bottomBar.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
            animation.setAnimationListener(new HideViewAnimationListener(this, bottomBar));
            bottomBar.startAnimation(animation);
            handler.removeCallbacks(hideTask);
        }
        else {
            // Set visible first, or the entry animation would run on a view that is GONE and not
            // drawn.
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.clearAnimation();
            bottomBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom));
            // Removing before posting leaves one hide scheduled hideDelay from this call, even
            // after repeated taps.
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, hideDelay);
        }
    }
}
