/*
 * Checks how the Share activity handles a picture sent to it with ACTION_VIEW, under Robolectric.
 * Each test writes picture files into temporary folders and registers those folders with
 * MediaIndex, which supplies the content URIs that share() puts in its intents. A test then drives
 * the main looper with idle() until Share starts PhotoPreviewActivity or is seen to wait or
 * finish. The overlay permission comes from ShadowSettings, so each test sets it before Share is
 * built.
 */
package com.tordetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.tordetia.activity.PhotoPreviewActivity;
import com.tordetia.component.Share;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void withoutOverlayGrantAsksOnceAndLoadsWhenGranted() throws Exception {
        File picture = picture(folder.getRoot(), "a.png", 0);
        MediaIndex.install(folder.getRoot());
        Share share = share(picture);
        // Overlay drawing has not been granted yet, so the first activity Share starts is the
        // system settings screen for this package.
        Intent settings = shadowOf(share).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.tordetia", settings.getDataString());
        assertEquals("You must 'Enable' Drawing over other Apps", ShadowToast.getTextOfLatestToast());
        // Ten rounds of about 50 ms with no further activity started and no finish show that Share
        // asks only once and then waits.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertNull(shadowOf(share).getNextStartedActivity());
        assertFalse(share.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // The result code is RESULT_CANCELED, so the preview that follows depends on the setting
        // granted just above, not on the code.
        shadowOf(share).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent preview = null;
        // Polls for up to 100 rounds, about 5 s, because loading completes asynchronously; if
        // nothing starts, preview stays null and the next line fails with NullPointerException.
        for (int i = 0; i < 100 && preview == null; i++) {
            idle();
            preview = shadowOf(share).getNextStartedActivity();
        }
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void pictureOutsideMediaStoreClosesShare() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MediaIndex.install(folder.getRoot());
        // The first intent has a type but no data, and the second names a media URI that the index
        // of this empty folder cannot resolve; both must finish Share without starting anything.
        for (Intent intent : new Intent[] {new Intent(Intent.ACTION_VIEW).setType("image/*"),
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://media/external/images/media/9"), "image/*")}) {
            Share share = Robolectric.buildActivity(Share.class, intent).setup().get();
            assertTrue(share.isFinishing());
            assertNull(shadowOf(share).getNextStartedActivity());
        }
    }

    @Test
    public void sharedPictureShowsInPreview() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File trip = folder.newFolder("Trip");
        // newest first: camera and trip pictures interleave in AllPhotos
        File[] pictures = {picture(camera, "c1.png", 5), picture(trip, "t1.png", 4), picture(camera, "c2.png", 3),
                picture(trip, "t2.png", 2), picture(camera, "c3.png", 1)};
        MediaIndex.install(camera, trip);
        // pictures[2] lies in Camera and pictures[3] in Trip, so the preview path is checked for a
        // picture from each folder.
        for (File picked : new File[]{pictures[2], pictures[3]}) {
            Share share = share(picked);
            Intent preview = null;
            for (int i = 0; i < 100 && preview == null; i++) {
                idle();
                preview = shadowOf(share).getNextStartedActivity();
            }
            assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
            // Because the default given is true, this passes only if the extra is present and set
            // to false.
            assertFalse(preview.getBooleanExtra("langsung", true));
            assertTrue(share.isFinishing());
            PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
            assertEquals(picked.getPath(), activity.previewView.path);
        }
    }

    static Share share(File picture) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(MediaIndex.imageUri(picture), "image/*");
        return Robolectric.buildActivity(Share.class, intent).setup().get();
    }

    /**
     * Creates dir if needed, writes the bytes decoded from the fixed Base64 text, and dates the
     * file minutes after a fixed base; minutes = 3 gives 1_600_000_180_000 ms. The long factor
     * keeps the product from overflowing int.
     */
    static File picture(File dir, String name, int minutes) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0));
        file.setLastModified(1_600_000_000_000L + minutes * 60_000L);
        return file;
    }

    static void idle() throws InterruptedException {
        // The sleep gives background work time to post its results, and idle() then runs
        // everything queued on the main looper.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
