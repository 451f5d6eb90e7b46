package com.tordetia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.floating.gesture.FloatingVideoWindow;

import com.tordetia.R;

import java.util.ArrayList;

/**
 * Shows a floating video window for each path it is started with. A closed window sends
 * "removeUI"; once no window is left on screen the service stops.
 */
public class MediaPlaybackService extends Service {
    public ArrayList<FloatingVideoWindow> windows = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("removeUI".equals(intent.getAction())) {
            windows.removeIf(window -> !window.rootFrame.isAttachedToWindow());
            if (windows.isEmpty()) {
                stopSelf();
            }
        } else {
            FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.floating_video, null);
            FloatingVideoWindow window = new FloatingVideoWindow(layout, intent.getStringExtra("filename"));
            window.initPlayer();
            window.show();
            windows.add(window);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
