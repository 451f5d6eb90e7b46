/*
 * Sets the static context, main-thread handler and screen size, then the image loader and the
 * app-open ad manager. It also listens for two broadcast actions from UploadConfig. The photo
 * action floats the picture in a FloatFrame, and the other starts MediaPlaybackService with the
 * video's path.
 */
package com.tordetia;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import app.common.view.util.ViewUtils;
import app.picker.UploadConfig;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tordetia.service.MediaPlaybackService;
import com.tordetia.ui.helpercomponent.FloatFrame;

/**
 * Holds what the scans and screens share, inits the shared ImageLoader, and floats the photos
 * and videos that the previews send for as long as the app runs.
 */
public class ApplicationTordeTia extends Application {
    public static Context appContext;
    public static Handler mainHandler;
    public static Point screenSize = new Point();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because dpToPx and every reader of these statics need onCreate to have run.
        appContext = this;
        mainHandler = new Handler(Looper.getMainLooper());
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getSize(screenSize);
        // ImageLoader must be initialised once before displayImage is called, as AlbumActivity
        // does.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
        new AppOpenManager(this);

        IntentFilter filter = new IntentFilter(UploadConfig.photoFloatKey);
        filter.addAction(UploadConfig.videoFloatKey);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only the two actions, so any action other than photoFloatKey
                // that arrives here is videoFloatKey.
                if (UploadConfig.photoFloatKey.equals(intent.getAction())) {
                    new FloatFrame(ApplicationTordeTia.this, intent.getStringExtra("gambar"));
                } else {
                    startService(new Intent(ApplicationTordeTia.this, MediaPlaybackService.class)
                            .putExtra("filename", intent.getStringExtra("filename")));
                }
            }
        }, filter);
    }

    public static int dpToPx(float dp) {
        // Example: at density 2.0, 10.4 dp gives 20.8, and the int cast cuts it to 20.
        return ViewUtils.dpToPx(appContext, dp);
    }
}
