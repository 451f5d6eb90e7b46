/*
 * Exercises the video picker in ActivityHome, the two- and four-pane players and the video
 * preview, under Robolectric. Before each test, five 3000-byte files a.mp4 to e.mp4 are written
 * into a temporary Movies folder and registered with MediaIndex. The helpers picker, tap and play
 * drive the picker through its list and play button. The static fields ViewUtils.videoPaths and
 * SelectedVideos.positions carry the picker's choice to the players, and some tests set them
 * directly to open a player without the picker. prepare() delivers a MediaPlayer to a VideoView's
 * prepared listener, so the tests can read its volume.
 */
package com.tordetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.common.view.util.ViewUtils;
import app.gallery.VideoData;
import app.picker.gallery.SelectedVideos;
import app.picker.ui.GalleryFragment;

import com.tordetia.activity.ActivityHome;
import com.tordetia.activity.FourVideoActivity;
import com.tordetia.activity.TwoVideoActivity;
import com.tordetia.activity.VideoPreviewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Filled in reverse order: a.mp4 goes to paths[4] and e.mp4 to paths[0]. This matches the list
     * order the tests expect, where row 0 is named after paths[0].
     */
    private final String[] paths = new String[5];
    private ActivityHome home;
    private ListView list;

    @Before
    public void videos() throws Exception {
        File dir = tmp.newFolder("Movies");
        for (int i = 0; i < 5; i++) {
            File f = new File(dir, (char) ('a' + i) + ".mp4");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[3000]);
            }
            paths[4 - i] = f.getPath();
        }
        MediaIndex.install(dir);
    }

    /**
     * Opens menu 1 for two videos or menu 2 for four. The fragment is read from the static
     * VideoData.callback only after selectMenu has run. The loop waits up to 250 × 20 ms, about 5
     * s, for the list adapter to fill.
     */
    private GalleryFragment picker(int menu) throws Exception {
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.selectedMenu = menu;
        home.selectMenu(menu);
        GalleryFragment f = (GalleryFragment) VideoData.callback;
        list = home.findViewById(R.id.video_list);
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        return f;
    }

    /**
     * Each row is clicked with a null view and the row as its id, and all clicks run before a
     * single idle. Tapping the same row twice unselects it.
     */
    private void tap(int... rows) {
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        idle();
    }

    /**
     * Returns null when the play button starts no activity.
     */
    private Intent play() {
        home.findViewById(R.id.play_videos).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends down, move and up events along y = 100, from x = 300 to 300 + dx with a midpoint; all
     * three share the down time t. A positive dx moves a pane to the next path and a negative dx
     * to the previous one, wrapping at either end.
     */
    private static void swipe(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300 + dx / 2, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300 + dx, 100, 0));
        idle();
    }

    private static String path(VideoView v) {
        return shadowOf(v).getVideoPath();
    }

    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Calls the prepared listener that the activity set on the VideoView, so the listener must
     * exist before this is called. The returned player is the one whose volume the tests check.
     */
    private static MediaPlayer prepare(VideoView v) {
        MediaPlayer mp = new MediaPlayer();
        // Without this, the unmute checks could not tell a restored volume of 1 from the shadow's
        // starting value.
        mp.setVolume(1f, 1f); // a device's player starts at full volume
        shadowOf(v).getOnPreparedListener().onPrepared(mp);
        idle();
        return mp;
    }

    /**
     * Counts live threads named with java.util.Timer's default "Timer-" prefix.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void twoVideoPickerListsPicksAndOpensThePlayer() throws Exception {
        GalleryFragment picker = picker(1);
        assertEquals(5, list.getAdapter().getCount());
        // Taps 0, 1, 1, 2 leave rows 0 and 2 checked, because the second tap on row 1 clears it.
        tap(0, 1, 1, 2);
        for (int i = 0; i < 5; i++) {
            CheckedTextView row = (CheckedTextView) list.getAdapter().getView(i, null, list);
            assertEquals(new File(paths[i]).getName(), row.getText().toString());
            assertEquals(i == 0 || i == 2, row.isChecked());
        }
        // selectedFiles keeps the tap order.
        assertEquals(Arrays.asList(paths[0], paths[2]), picker.selectedFiles);
        // Unselecting row 0 leaves one pick, so play starts nothing and shows a toast.
        tap(0);
        assertNull(play());
        assertEquals("only 2 videos selected!", ShadowToast.getTextOfLatestToast());
        tap(4);
        Intent intent = play();
        assertEquals(TwoVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(paths[2], paths[4]), ViewUtils.videoPaths);
        // With paths[2] and paths[4] picked, the player gets those two paths and starts its panes
        // at positions 0 and 1.
        assertEquals(Arrays.asList(0, 1), SelectedVideos.positions);
        TwoVideoActivity two = Robolectric.buildActivity(TwoVideoActivity.class, intent).setup().get();
        assertEquals(paths[2], path(two.videoView1));
        assertEquals(paths[4], path(two.videoView2));
    }

    @Test
    public void twoVideoPlayerPlaysMutesSeeksAndSwipesWrapping() {
        // The static state is set directly, so the player is built without an intent.
        ViewUtils.videoPaths = new ArrayList<>(Arrays.asList(paths[0], paths[1], paths[2]));
        SelectedVideos.positions = new ArrayList<>(Arrays.asList(0, 1));
        TwoVideoActivity two = Robolectric.buildActivity(TwoVideoActivity.class).setup().get();
        MediaPlayer mp = prepare(two.videoView1);
        assertTrue(two.videoView1.isPlaying());
        assertEquals(R.drawable.stopred, icon(two, R.id.iv_play));
        two.findViewById(R.id.iv_play).performClick();
        assertFalse(two.videoView1.isPlaying());
        assertEquals(R.drawable.not_play, icon(two, R.id.iv_play));
        two.findViewById(R.id.iv_play).performClick();
        assertTrue(two.videoView1.isPlaying());

        two.findViewById(R.id.iv_mute).performClick();
        assertEquals(View.GONE, two.findViewById(R.id.iv_mute).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.iv_unmute).getVisibility());
        assertEquals(0f, shadowOf(mp).getLeftVolume(), 0.001);
        two.findViewById(R.id.iv_unmute).performClick();
        assertEquals(View.VISIBLE, two.findViewById(R.id.iv_mute).getVisibility());
        assertEquals(1f, shadowOf(mp).getLeftVolume(), 0.001);

        // With a duration of 10000 ms and a 25-step key increment, one DPAD_RIGHT is expected to
        // seek to 2500 ms, a quarter of the video.
        shadowOf(two.videoView1).setDuration(10000);
        SeekBar bar = two.findViewById(R.id.sb_bar);
        bar.setKeyProgressIncrement(25);
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(2500, two.videoView1.getCurrentPosition());

        // Trace with three paths: pane 1 at index 0 swiped left wraps to 2, then right goes back
        // to 0 and on to 1. Pane 1 may then show the same path as pane 2.
        swipe(two.videoView1, -300);
        assertEquals(paths[2], path(two.videoView1));
        swipe(two.videoView1, 300);
        assertEquals(paths[0], path(two.videoView1));
        swipe(two.videoView1, 300);
        assertEquals(paths[1], path(two.videoView1));
        // Pane 2 goes from index 1 to 2, then wraps to 0; a left swipe wraps it back to 2.
        swipe(two.videoView2, 300);
        swipe(two.videoView2, 300);
        assertEquals(paths[0], path(two.videoView2));
        swipe(two.videoView2, -300);
        assertEquals(paths[2], path(two.videoView2));

        // With only two paths, stepping forward from index 1 or back from index 0 lands on the
        // other path.
        ViewUtils.videoPaths = new ArrayList<>(Arrays.asList(paths[0], paths[1]));
        two = Robolectric.buildActivity(TwoVideoActivity.class).setup().get();
        swipe(two.videoView2, 300);
        assertEquals(paths[0], path(two.videoView2));
        swipe(two.videoView1, -300);
        assertEquals(paths[1], path(two.videoView1));

        // Positions set which path each pane starts at: pane 1 starts at index 1 and pane 2 at
        // index 0.
        SelectedVideos.positions = new ArrayList<>(Arrays.asList(1, 0));
        two = Robolectric.buildActivity(TwoVideoActivity.class).setup().get();
        assertEquals(paths[1], path(two.videoView1));
        assertEquals(paths[0], path(two.videoView2));
        swipe(two.videoView1, 300);
        assertEquals(paths[0], path(two.videoView1));
    }

    @Test
    public void playersMuteBeforePrepareAndStopTheirTimers() throws Exception {
        ViewUtils.videoPaths = new ArrayList<>(Arrays.asList(paths));
        SelectedVideos.positions = new ArrayList<>(Arrays.asList(0, 1, 2, 3));
        // A baseline is taken first so that Timer threads left over from earlier tests do not
        // count.
        long timers = timers();
        ActivityController<TwoVideoActivity> two = Robolectric.buildActivity(TwoVideoActivity.class).setup();
        ActivityController<FourVideoActivity> four = Robolectric.buildActivity(FourVideoActivity.class).setup();
        // Mute is clicked before any player is prepared, so the 0 volume asserted below has to be
        // applied when prepare() runs.
        two.get().findViewById(R.id.mute2).performClick();
        four.get().findViewById(R.id.mute3).performClick();
        MediaPlayer mp = prepare(two.get().videoView2);
        assertEquals(0f, shadowOf(mp).getLeftVolume(), 0.001);
        assertEquals(0f, shadowOf(prepare(four.get().videoView3)).getLeftVolume(), 0.001);

        swipe(two.get().videoView2, 300);
        // With EMULATE, the shadow treats calls on the released player as a real player would,
        // instead of ignoring them. The unmute click that follows runs while the old player is
        // released.
        shadowOf(mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        mp.release(); // as a device's VideoView does on a new path
        two.get().findViewById(R.id.unmate2).performClick();
        prepare(two.get().videoView2);
        swipe(four.get().videoView3, 300);
        prepare(four.get().videoView3);
        // Each of the two activities is expected to hold one running Timer thread.
        assertEquals(timers + 2, timers());
        two.destroy();
        four.destroy();
        // The loop waits up to 50 × 20 ms for the timer threads to end after destroy.
        for (int i = 0; i < 50 && timers() > timers; i++) {
            Thread.sleep(20);
        }
        assertEquals(timers, timers());
    }

    @Test
    public void fourVideoPickerOpensThePlayerWhosePanesPlayAndWrap() throws Exception {
        picker(2);
        tap(0, 1, 2);
        // Three picks are short of four, so play starts nothing and shows a toast.
        assertNull(play());
        assertEquals("only 4 videos selected!", ShadowToast.getTextOfLatestToast());
        tap(3);
        Intent intent = play();
        assertEquals(FourVideoActivity.class.getName(), intent.getComponent().getClassName());
        FourVideoActivity four = Robolectric.buildActivity(FourVideoActivity.class, intent).setup().get();
        VideoView[] panes = {four.videoView1, four.videoView2, four.videoView3, four.videoView4};
        for (int i = 0; i < 4; i++) {
            assertEquals(paths[i], path(panes[i]));
        }
        MediaPlayer mp = prepare(four.videoView2);
        assertEquals(R.drawable.stopred, icon(four, R.id.play2));
        four.findViewById(R.id.play2).performClick();
        assertFalse(four.videoView2.isPlaying());
        assertEquals(R.drawable.not_play, icon(four, R.id.play2));
        four.findViewById(R.id.mute2).performClick();
        assertEquals(View.VISIBLE, four.findViewById(R.id.unmate2).getVisibility());
        assertEquals(0f, shadowOf(mp).getLeftVolume(), 0.001);

        // The four picked paths wrap: index 0 swiped left goes to 3, and index 3 swiped right goes
        // to 0 and then to 1.
        swipe(four.videoView1, -300);
        assertEquals(paths[3], path(four.videoView1));
        swipe(four.videoView4, 300);
        assertEquals(paths[0], path(four.videoView4));
        swipe(four.videoView4, 300);
        assertEquals(paths[1], path(four.videoView4));
    }

    @Test
    public void previewFromLongPressShowsDetailSharesPlaysAndFloats() throws Exception {
        // The file's date is set before the picker indexes the folder, and the date line in the
        // detail dialog is checked against it below.
        new File(paths[0]).setLastModified(1_600_000_000_000L);
        picker(1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(paths[0], intent.getStringExtra("filename"));
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();

        preview.findViewById(R.id.detail).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("e.mp4", ((TextView) dialog.findViewById(R.id.file_name)).getText().toString());
        // 3000 bytes show as 2KB, which is 3000 / 1024 rounded down, followed by the exact byte
        // count.
        assertEquals("2KB (3000)", ((TextView) dialog.findViewById(R.id.ukuran_file)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.terakhir_dibuat)).getText().toString()
                .startsWith(new Date(1_600_000_000_000L).toString()));

        preview.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.parse("file://" + paths[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        preview.findViewById(R.id.thumb).performClick();
        Intent view = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(paths[0]), view.getData());
        assertEquals("video/*", view.getType());

        preview.findViewById(R.id.floating).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(preview).getNextStartedActivity().getAction());
        assertEquals("You must 'Enable' Drawing over other Apps", ShadowToast.getTextOfLatestToast());
        // Without the overlay grant, the floating button opens the settings screen and sends no
        // broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        ShadowSettings.setCanDrawOverlays(true);
        preview.findViewById(R.id.floating).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("tambah_video_float_image", sent.getAction());
        assertEquals(paths[0], sent.getStringExtra("filename"));
    }

    @Test
    public void previewWithoutFilenameCloses() {
        // An empty filename extra must close the preview with a toast.
        Intent intent = new Intent().putExtra("filename", "");
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        assertTrue(preview.isFinishing());
        assertEquals("No File Video", ShadowToast.getTextOfLatestToast());
    }
}
