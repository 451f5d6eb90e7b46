/*
 * Robolectric tests of ActivityHome: the albums grid built from MediaIndex, the drawer's entries
 * and the screens they put into the container, the explain-and-ask flow for the two media
 * permissions, and the more-apps list fetched from a local HTTP server. Work done off the main
 * thread is awaited by idle, which sleeps 50 ms of real time before running the main looper, and
 * by waitFor, which repeats idle up to 100 times before its final check.
 */
package com.tordetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.picker.ui.GalleryFragment;
import app.picker.ui.PhotoPickerFragment;
import app.picker.ui.VideoSelectClickListener;

import com.sun.net.httpserver.HttpServer;
import com.tordetia.activity.ActivityHome;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final String IMAGES = Manifest.permission.READ_MEDIA_IMAGES, VIDEO = Manifest.permission.READ_MEDIA_VIDEO;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both media permissions are granted before each test; the permission test revokes them first
     * thing.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(IMAGES, VIDEO);
    }

    @Test
    public void startsOnAlbumsOfMediaStore() throws Exception {
        File beach = folder.newFolder("Beach");
        for (String name : new String[]{"a.png", "b.png"}) {
            Files.write(new File(beach, name).toPath(), Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0));
        }
        ActivityHome home = start(beach);
        GridView grid = home.findViewById(R.id.container).findViewById(R.id.grid_view);
        assertTrue(grid.getAdapter() instanceof PhotoPickerFragment.AlbumGridAdapter);
        // Two grid entries, with Beach at position 1; PhotosTest shows position 0 as the AllPhotos
        // album.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        View album = grid.getAdapter().getView(1, null, grid);
        assertEquals("Beach", text(album, R.id.album_name));
        assertEquals("2", text(album, R.id.album_count));
        assertEquals("Photos", home.toolbar.getTitle());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void drawerEntriesShowTheirScreens() throws Exception {
        ActivityHome home = start();
        ViewGroup container = home.findViewById(R.id.container);
        pick(home, 1);
        assertFalse(home.drawer.isDrawerOpen(Gravity.LEFT));
        // maxVideos on the gallery fragment behind the play button tells which entry's screen is
        // shown: 2 for entry 1 and 4 for entry 2.
        assertEquals(2, shownGallery(container).maxVideos);
        assertEquals("2 Videos", home.toolbar.getTitle());
        pick(home, 2);
        assertEquals(4, shownGallery(container).maxVideos);
        View shown = container.getChildAt(0);
        // Picking the entry already shown closes the drawer but keeps the same view in the
        // container.
        pick(home, 2);
        assertFalse(home.drawer.isDrawerOpen(Gravity.LEFT));
        assertSame(shown, container.getChildAt(0));
    }

    @Test
    public void missingPermissionIsExplainedAndAskedFor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(IMAGES, VIDEO);
        ActivityHome home = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.permission_message), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // At first only the images permission is asked for, not both.
        assertArrayEquals(new String[]{IMAGES}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        pick(home, 1);
        ViewGroup container = home.findViewById(R.id.container);
        View shown = container.getChildAt(0);
        // A denial leaves the container as it was, showing the screen of entry 1 picked meanwhile.
        home.onRequestPermissionsResult(200, new String[]{IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(shown, container.getChildAt(0));
        // The shadow's grant is set as well, so a permission check by the activity agrees with the
        // granted result.
        shadowOf(home.getApplication()).grantPermissions(IMAGES);
        home.onRequestPermissionsResult(200, new String[]{IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // Once the permission is granted, the screen picked last is shown again with a fresh view.
        assertNotSame(shown, container.getChildAt(0));
        assertEquals(2, shownGallery(container).maxVideos);
        // the next missing permission is explained and asked for in turn
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(new String[]{VIDEO}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void moreAppsListsTheServersEntries() throws Exception {
        // Held in an AtomicReference so the body can change between the two activities while the
        // server thread reads it.
        AtomicReference<String> body = new AtomicReference<>("{\"moreapp\":[{\"title\":\"Notes\",\"image\":\"i\",\"url\":\"u\"},{\"title\":\"Maps\",\"image\":\"i\",\"url\":\"u\"}]}");
        AtomicInteger served = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/moreapps.json", exchange -> {
            byte[] bytes = body.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            // Counted only after the body is written and the exchange closed, so served > 0 means
            // a full reply has gone out.
            served.incrementAndGet();
        });
        server.start();
        try {
            ActivityHome home = start();
            waitFor(() -> home.moreAppAdapter.getCount() == 2);
            ListView list = home.findViewById(R.id.more_apps_list);
            assertEquals("Notes", text(home.moreAppAdapter.getView(0, null, list), R.id.inflate_textLogo));
            assertEquals("Maps", text(home.moreAppAdapter.getView(1, null, list), R.id.inflate_textLogo));
            // an entry without url rejects the whole list
            body.set("{\"moreapp\":[{\"title\":\"Notes\",\"image\":\"i\",\"url\":\"u\"},{\"title\":\"Maps\",\"image\":\"i\"}]}");
            served.set(0);
            ActivityHome second = start();
            waitFor(() -> served.get() > 0);
            // Twenty more rounds of idle, about a second, give the rejected reply time to reach
            // the adapter before its count is checked.
            for (int i = 0; i < 20; i++) {
                idle();
            }
            assertEquals(0, second.moreAppAdapter.getCount());
        } finally {
            server.stop(0);
        }
    }

    static ActivityHome start(File... folders) throws Exception {
        MediaIndex.install(folders);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        idle();
        return home;
    }

    /** Opens the drawer with the toolbar's navigation button and clicks the menu entry. */
    static void pick(ActivityHome home, int entry) throws Exception {
        // The navigation button is found among the toolbar's children by its content description.
        for (int i = 0; i < home.toolbar.getChildCount(); i++) {
            View child = home.toolbar.getChildAt(i);
            if (child instanceof ImageButton && "Open menu".contentEquals(child.getContentDescription())) {
                child.performClick();
            }
        }
        idle();
        // The drawer must be open before the entry is clicked; entry is a child position among the
        // menu list's laid-out rows.
        assertTrue(home.drawer.isDrawerOpen(Gravity.LEFT));
        ((ListView) home.findViewById(R.id.menu_list)).getChildAt(entry).performClick();
        idle();
    }

    static GalleryFragment shownGallery(ViewGroup container) {
        // Reads the fragment field of the play_videos button's click listener, which must be a
        // VideoSelectClickListener.
        return ((VideoSelectClickListener) shadowOf((View) container.findViewById(R.id.play_videos)).getOnClickListener()).fragment;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of idle, roughly 5 s; the final assertTrue reports a condition that was
        // never met.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
