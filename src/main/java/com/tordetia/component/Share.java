/*
 * Handles a shared image: it looks up the image's media-store id and bucket, then starts a
 * background gallery scan that reports to a callback bound to this activity. onCreate first checks
 * the draw-over-other-apps permission on API 23 and later. If the permission is missing, it opens
 * that settings screen and defers loading to onActivityResult; otherwise it loads at once.
 * loadImageDetails reads the intent field, so onCreate must set it before any load.
 */
package com.tordetia.component;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import app.gallery.GalleryData;
import app.gallery.ImageScanTask;
import app.gallery.ShareScanCallback;
import app.common.text.util.TextBuilder;

import java.util.ArrayList;

public class Share extends Activity {
    /**
     * Order matters: loadImageDetails reads the id by position 0 and looks up the bucket columns
     * through entries 1 and 2.
     */
    public static final String[] projection = new String[] {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.ImageColumns.ORIENTATION,
    };
    public int imageId;
    public int bucketId;
    public static ArrayList<GalleryData.Folder> mediaItems;
    public String mimeType;
    public Intent intent;

    public final void loadImageDetails()
    {
        // Prefers the intent's data URI and falls back to the EXTRA_STREAM extra that ACTION_SEND
        // carries.
        Uri sharedImageUri = intent.getData() != null ? intent.getData() : (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);

        Cursor cur = sharedImageUri == null ? null : getContentResolver().query(sharedImageUri, projection, null, null, null);
        // A picture with no row or no bucket in the media store has nothing to preview.
        if (cur == null || !cur.moveToFirst() || cur.getColumnIndex(projection[1]) < 0 || cur.getColumnIndex(projection[2]) < 0) {
            if (cur != null) {
                cur.close();
            }
            finish();
            return;
        }
        try {
            // A non-numeric id or bucket throws NumberFormatException, but the finally block still
            // closes the cursor.
            imageId = Integer.parseInt(cur.getString(0));
            cur.getString(cur.getColumnIndex(projection[2]));
            bucketId = Integer.parseInt(cur.getString(cur.getColumnIndex(projection[1])));
        } finally {
            cur.close();
        }
        // scan the gallery in the background, reporting back to this activity
        GalleryData.callback = new ShareScanCallback(this);
        new Thread(new ImageScanTask()).start();
    }

    /**
     * Request code that onActivityResult matches to recognise the return from the overlay settings
     * screen.
     */
    private static final int SYSTEM_ALERT_WINDOW_PERMISSION = 199;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings.canDrawOverlays exists only from API 23, hence the version guard; older devices
        // grant this permission at install.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {

            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse(TextBuilder.startWith("package:").append(getPackageName()).toString()));
            startActivityForResult(intent, SYSTEM_ALERT_WINDOW_PERMISSION);

        }

        // This assigns the field, not the local intent shadowing it above, and must precede
        // loadImageDetails.
        intent = getIntent();
        intent.getAction();
        mimeType = intent.getType();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // draw-over permission still missing: its settings screen is open above, so tell the
            // user; onActivityResult loads the image once it is granted

            Toast.makeText(this,"You must 'Enable' Drawing over other Apps",Toast.LENGTH_SHORT).show();
        }
        else {
            loadImageDetails();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The overlay settings screen gives no result code, so the permission itself is checked.
        if (requestCode == SYSTEM_ALERT_WINDOW_PERMISSION && Settings.canDrawOverlays(this)) {
            loadImageDetails();
        }
    }
}
