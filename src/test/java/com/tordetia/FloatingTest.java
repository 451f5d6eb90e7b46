/*
 * Robolectric tests for the app's floating windows. A broadcast makes the app add either a photo
 * window, a FloatFrame sized from the decoded picture, or, by way of a started
 * MediaPlaybackService, a FloatingVideoWindow playing through the shadow MediaPlayer. Each test
 * feeds hand-built MotionEvents to a window and reads the outcome from its layout params, the
 * player's state and the shadow window manager's view list. Nothing happens on its own here: the
 * main looper has to be idled after each broadcast, and each started-service intent has to be
 * handed to a ServiceController together with a start id.
 */
package com.tordetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.floating.gesture.FloatingVideoWindow;

import com.tordetia.service.MediaPlaybackService;
import com.tordetia.ui.helpercomponent.FloatFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ServiceController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FloatingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final WindowManager wm = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
    /**
     * Event clock for every event of a test; ev moves it 100 ms per event, apart from the looper
     * clock that idleFor advances.
     */
    private long time = SystemClock.uptimeMillis();

    /**
     * Runs every task queued on the main looper, so the broadcasts sent here reach their receivers
     * before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Views currently added through the window manager, in adding order; floatPhoto relies on a
     * new window being appended at the end.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** An event at the given pointer positions (x, y pairs), 100 ms after the previous one. */
    private MotionEvent ev(int action, float... xy) {
        // A trailing odd value is dropped; pointer i gets id i, so ids equal the pointer indices
        // that the ACTION_POINTER_* index bits name.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        time += 100;
        // Down time equals event time for every event, and meta state, buttons, device, edge
        // flags, source and flags are all zero.
        return MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Sends the photo broadcast with the picture path, checks that exactly one window was added
     * and returns it; a view of another type there fails the cast.
     */
    private FloatFrame floatPhoto(File picture) {
        int before = windows().size();
        app.sendBroadcast(new Intent("tambah_foto_float_image").putExtra("gambar", picture.getPath()));
        idle();
        assertEquals(before + 1, windows().size());
        return (FloatFrame) windows().get(before);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFloatsDragsResizesAndDoubleTapCloses() throws Exception {
        File picture = tmp.newFile("p.png");
        // A 100×50 picture; the window is expected to take its pixel size, unlike the large
        // picture of the next test.
        ImageIO.write(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), "png", picture);
        FloatFrame frame = floatPhoto(picture);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) frame.getLayoutParams();
        assertEquals(100, lp.width);
        assertEquals(50, lp.height);
        int x = lp.x, y = lp.y;
        frame.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, 10));
        // Drag from (10,10) to (40,-10): dx = 30 and dy = -20, which the asserts below expect
        // added to the window's x and y.
        frame.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 40, -10));
        frame.onTouchEvent(ev(MotionEvent.ACTION_UP, 40, -10));
        assertEquals(x + 30, lp.x);
        assertEquals(y - 20, lp.y);

        frame.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 0));
        // The second pointer (index 1) goes down at (60,80), 100 px from the first at the origin;
        // moving it to (120,160) makes the spacing 200, a factor of 2 that turns 100×50 into
        // 200×100.
        frame.onTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 60, 80));
        frame.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 0, 0, 120, 160));
        frame.onTouchEvent(ev(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 120, 160));
        frame.onTouchEvent(ev(MotionEvent.ACTION_UP, 0, 0));
        assertEquals(200, lp.width);
        assertEquals(100, lp.height);
        // Advances the looper clock one second and runs whatever falls due, so delayed work from
        // the pinch is done; event times still come from the time field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Two taps, each event 100 ms after the last, so the second down follows the first up by
        // 100 ms; this double tap is expected to remove the window.
        for (int i = 0; i < 2; i++) {
            frame.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 5, 5));
            frame.onTouchEvent(ev(MotionEvent.ACTION_UP, 5, 5));
        }
        idle();
        assertFalse(windows().contains(frame));
        assertNotSame(frame, floatPhoto(picture));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFloatOfLargeOrUndecodablePicture() throws Exception {
        File large = tmp.newFile("large.png");
        // At 4000×2000 the window is expected to shrink to half the screen width.
        ImageIO.write(new BufferedImage(4000, 2000, BufferedImage.TYPE_INT_RGB), "png", large);
        FloatFrame frame = floatPhoto(large);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) frame.getLayoutParams();
        int width = lp.width, height = lp.height;
        assertEquals(FloatFrame.getScreenWidth() / 2, width);
        frame.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 0));
        frame.onTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 60, 80));
        // Spacing goes from 100 at (60,80) to 150 at (90,120), a factor of 1.5, checked within 1
        // px for rounding.
        frame.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 0, 0, 90, 120));
        assertEquals(width * 1.5, lp.width, 1);
        assertEquals(height * 1.5, lp.height, 1);

        File broken = tmp.newFile("broken.png");
        // Text in a .png file can't be decoded, and the window then falls back to WRAP_CONTENT in
        // both directions.
        java.nio.file.Files.writeString(broken.toPath(), "no picture");
        lp = (WindowManager.LayoutParams) floatPhoto(broken).getLayoutParams();
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, lp.width);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, lp.height);
    }

    /**
     * The broadcast is expected to start the service with the same filename, and that intent is
     * delivered with start id id; the new window is the last in the service's windows list. The
     * shadow player is made to report a 200×300 video, and surfaceCreated is called by hand with
     * the window's holder before the looper runs.
     */
    private FloatingVideoWindow floatVideo(ServiceController<MediaPlaybackService> sc, String path, int id) {
        app.sendBroadcast(new Intent("tambah_video_float_image").putExtra("filename", path));
        idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(path, start.getStringExtra("filename"));
        List<FloatingVideoWindow> list = sc.withIntent(start).startCommand(0, id).get().windows;
        FloatingVideoWindow w = list.get(list.size() - 1);
        ReflectionHelpers.setField(shadowOf(w.mediaPlayer), "videoWidth", 200);
        ReflectionHelpers.setField(shadowOf(w.mediaPlayer), "videoHeight", 300);
        w.surfaceCreated(w.videoHolder);
        idle();
        return w;
    }

    /**
     * One tap on the window's root view: down and up at the same point, 100 ms apart.
     */
    private void tap(FloatingVideoWindow w) {
        w.touchListener.onTouch(w.rootFrame, ev(MotionEvent.ACTION_DOWN, 5, 5));
        w.touchListener.onTouch(w.rootFrame, ev(MotionEvent.ACTION_UP, 5, 5));
    }

    /**
     * Closes w with its close button, checks that its view left the window manager, then delivers
     * the removeUI intent that the close is expected to start.
     */
    private void close(ServiceController<MediaPlaybackService> sc, FloatingVideoWindow w, int id) {
        w.rootFrame.findViewById(R.id.close).performClick();
        idle();
        assertFalse(windows().contains(w.rootFrame));
        Intent remove = shadowOf(app).getNextStartedService();
        assertEquals("removeUI", remove.getAction());
        sc.withIntent(remove).startCommand(0, id);
    }

    @Test
    public void videoFloatsPlaysPausesSeeksTogglesControlsAndCloses() throws Exception {
        File video = tmp.newFile("v.mp4");
        // The empty file plays only because its path is registered with a 10000 ms duration and no
        // preparation delay; the seek bar's max is expected to match.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // One service instance; the start ids given to it grow with each delivered intent: 1 and 2
        // open windows, 3 and 4 close them.
        ServiceController<MediaPlaybackService> sc = Robolectric.buildService(MediaPlaybackService.class).create();
        FloatingVideoWindow w = floatVideo(sc, video.getPath(), 1);
        assertTrue(windows().contains(w.rootFrame));
        assertTrue(w.mediaPlayer.isPlaying());
        assertEquals(10000, w.seekBar.getMax());

        // A pinch held over several moves scales from the window's size at its start.
        w.touchListener.onTouch(w.rootFrame, ev(MotionEvent.ACTION_DOWN, 0, 0));
        w.touchListener.onTouch(w.rootFrame, ev(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 60, 80));
        for (float spacing : new float[] {140, 145, 150}) {
            w.touchListener.onTouch(w.rootFrame, ev(MotionEvent.ACTION_MOVE, 0, 0, 0.6f * spacing, 0.8f * spacing));
        }
        w.touchListener.onTouch(w.rootFrame, ev(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 90, 120));
        w.touchListener.onTouch(w.rootFrame, ev(MotionEvent.ACTION_UP, 0, 0));
        // The 200×300 video size times 150/100 gives 300×450; applying each move's ratio to the
        // already scaled size would give 1.4×1.45×1.5 ≈ 3.05 instead.
        assertEquals(300, w.mLayoutParams.width, 1);
        assertEquals(450, w.mLayoutParams.height, 1);

        // A double tap pauses; the same again further down resumes.
        tap(w);
        tap(w);
        assertTrue(w.paused);
        assertFalse(w.mediaPlayer.isPlaying());
        int left = w.seekBar.getPaddingLeft();
        // The point at 70% of the seek bar's track, which leaves out both paddings; dragging there
        // from the track's start should seek to 0.7 × 10000 = 7000 ms, within 100.
        float at70 = left + 0.7f * (w.seekBar.getWidth() - left - w.seekBar.getPaddingRight());
        w.seekBar.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, left, 5));
        w.seekBar.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, at70, 5));
        w.seekBar.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, at70, 5));
        idle();
        assertEquals(7000, w.mediaPlayer.getCurrentPosition(), 100);
        assertFalse(w.mediaPlayer.isPlaying());
        tap(w);
        tap(w);
        assertFalse(w.paused);
        assertTrue(w.mediaPlayer.isPlaying());

        View closeButton = w.rootFrame.findViewById(R.id.close);
        // Each round lets a second pass, taps once, and waits another second before reading alpha:
        // the first single tap is expected to hide the close button and the seek bar (alpha 0),
        // the next to show them at 0.5.
        for (float alpha : new float[] {0f, 0.5f}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tap(w);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(alpha, closeButton.getAlpha(), 0);
            assertEquals(alpha, w.seekBar.getAlpha(), 0);
        }

        FloatingVideoWindow second = floatVideo(sc, video.getPath(), 2);
        assertNotSame(w, second);
        assertTrue(second.mediaPlayer.isPlaying());
        // Closing one of two windows keeps the service running; closing the last one makes it stop
        // itself.
        close(sc, w, 3);
        assertFalse(shadowOf(sc.get()).isStoppedBySelf());
        close(sc, second, 4);
        assertTrue(shadowOf(sc.get()).isStoppedBySelf());

        ServiceController<MediaPlaybackService> again = Robolectric.buildService(MediaPlaybackService.class).create();
        assertTrue(floatVideo(again, video.getPath(), 1).mediaPlayer.isPlaying());

        // A path the player can't take: the player is released and no window is shown.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/no/video.mp4"), new IOException());
        app.sendBroadcast(new Intent("tambah_video_float_image").putExtra("filename", "/no/video.mp4"));
        idle();
        // The failing path still yields a window object, the last in the list; the following idle
        // lets the failure be handled.
        List<FloatingVideoWindow> list = again.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2).get().windows;
        FloatingVideoWindow failed = list.get(list.size() - 1);
        idle();
        assertFalse(windows().contains(failed.rootFrame));
        // END is the state the shadow player enters after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(failed.mediaPlayer).getState());
        assertEquals("removeUI", shadowOf(app).getNextStartedService().getAction());
    }
}
