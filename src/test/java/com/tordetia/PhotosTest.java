/*
 * Robolectric tests of the photo screens, from the home albums grid through one album to a
 * picture's preview and its detail, share, edit and float buttons. home writes three 8×8
 * solid-colour pictures into two folders with chosen modification times and indexes them with
 * MediaIndex. Started activities aren't launched here, so each step reads the next started intent
 * and builds the activity from it.
 */
package com.tordetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.gallery.GalleryData;
import app.picker.ui.PhotoPickerFragment;

import com.tordetia.activity.ActivityHome;
import com.tordetia.activity.AlbumActivity;
import com.tordetia.activity.PhotoPreviewActivity;
import com.tordetia.photoeditor.EditImageActivity;
import com.tordetia.ui.helpercomponent.FloatFrame;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by home: c1 red and c2 green in Cats, d1 blue in Dogs.
     */
    File c1, c2, d1;

    @Before
    public void freshProcess() {
        // albums is static and outlives a test, so it is reset before each one.
        PhotoPickerFragment.albums = null;
    }

    File picture(String folder, String name, int color, long time) throws Exception {
        File dir = new File(tmp.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modification time, in ms, decides which picture counts as newest.
        file.setLastModified(time);
        return file;
    }

    ActivityHome home() throws Exception {
        // The times 1000000, 2000000 and 3000000 make c2 the newest both overall and in Cats; the
        // index sorts paths, so the _ids are c1 1, c2 2 and d1 3.
        c1 = picture("Cats", "c1.png", Color.RED, 1000000);
        d1 = picture("Dogs", "d1.png", Color.BLUE, 2000000);
        c2 = picture("Cats", "c2.png", Color.GREEN, 3000000);
        MediaIndex.install(tmp.getRoot());
        return Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Sleeps 50 ms of real time before each looper run, for up to 100 rounds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int cover(View cell) {
        Drawable d = ((ImageView) cell.findViewById(R.id.media_photo_image)).getDrawable();
        // Pixel (0,0) of a loaded cover, or 0 while the cell has no bitmap yet, so that waitFor
        // keeps polling.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
    }

    static Intent next() {
        // Pops the next intent the app passed to startActivity, or null if there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumsShowNameCountAndNewestCover() throws Exception {
        GridView grid = home().findViewById(R.id.grid_view);
        waitFor(() -> grid.getChildCount() == 3);
        String[] names = {"AllPhotos", "Cats", "Dogs"};
        String[] counts = {"3", "2", "1"};
        // Each cover is the newest picture of its album: c2 (green) for all pictures and for Cats,
        // d1 (blue) for Dogs.
        int[] covers = {Color.GREEN, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(grid.getChildAt(i), R.id.album_name));
            assertEquals(counts[i], text(grid.getChildAt(i), R.id.album_count));
        }
        waitFor(() -> cover(grid.getChildAt(0)) == covers[0] && cover(grid.getChildAt(1)) == covers[1]
                && cover(grid.getChildAt(2)) == covers[2]);
    }

    @Test
    public void noPicturesShowsNoPhotos() throws Exception {
        // albums an earlier screen showed, whose pictures are gone now
        PhotoPickerFragment.albums = new ArrayList<>(List.of(new GalleryData.Folder(1, "Gone", null)));
        // The tmp root holds no pictures, so the index is empty.
        MediaIndex.install(tmp.getRoot());
        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TextView empty = home.findViewById(R.id.searchEmptyView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("NoPhotos", empty.getText().toString());
        // The stale album must not appear as a cell.
        assertEquals(0, ((GridView) home.findViewById(R.id.grid_view)).getChildCount());
    }

    PhotoPreviewActivity preview() throws Exception {
        GridView grid = home().findViewById(R.id.grid_view);
        waitFor(() -> grid.getChildCount() == 3);
        // Cell 1 is Cats, after the all-pictures album at cell 0.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = next();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("Key_ID"));
        assertEquals("Cats", intent.getStringExtra("Key_Name"));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cats", album.getTitle().toString());
        GridView photos = album.findViewById(R.id.album_grid);
        assertEquals(2, photos.getChildCount());
        // Cell 1 of Cats holds c1, the older picture, which fits a newest-first listing: c2
        // (3000000) and then c1 (1000000).
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        intent = next();
        assertEquals(PhotoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void tapOnAlbumThenPhotoOpensItsPreview() throws Exception {
        PhotoPreviewActivity preview = preview();
        assertEquals(c1.getPath(), preview.previewView.path);
    }

    @Test
    public void detailShowsNameSizeAndDate() throws Exception {
        preview().findViewById(R.id.detail).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.file_name).getRootView();
        assertEquals("c1.png", text(dialog, R.id.file_name));
        // The size text must end with the exact byte count in brackets after KB.
        assertTrue(text(dialog, R.id.ukuran_file).endsWith("KB (" + c1.length() + ")"));
        // The date text must start with Date.toString of the modification time.
        assertTrue(text(dialog, R.id.terakhir_dibuat).startsWith(new Date(c1.lastModified()).toString()));
    }

    @Test
    public void shareOffersPictureToOtherApps() throws Exception {
        preview().findViewById(R.id.share).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("file://" + c1.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editOpensEditorOnPicture() throws Exception {
        preview().findViewById(R.id.edit).performClick();
        Intent intent = next();
        assertEquals(EditImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(c1.getPath(), intent.getStringExtra("file"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void floatAsksForOverlayGrantThenFloatsPicture() throws Exception {
        PhotoPreviewActivity preview = preview();
        // Without the overlay permission the click opens the overlay settings for this package and
        // shows a toast, and no FloatFrame is added.
        preview.findViewById(R.id.floating).performClick();
        Intent intent = next();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:com.tordetia", intent.getDataString());
        assertEquals("You must 'Enable' Drawing over other Apps", ShadowToast.getTextOfLatestToast());
        ShadowWindowManagerImpl windows = Shadow.extract(preview.getApplication().getSystemService(WindowManager.class));
        assertFalse(windows.getViews().stream().anyMatch(v -> v instanceof FloatFrame));

        // With the permission granted, the same click starts no activity and adds a FloatFrame
        // window.
        ShadowSettings.setCanDrawOverlays(true);
        preview.findViewById(R.id.floating).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next());
        assertTrue(windows.getViews().stream().anyMatch(v -> v instanceof FloatFrame));
    }
}
