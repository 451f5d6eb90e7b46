/*
 * Media scan callback for ActivityHome that receives the scanned path and its content Uri and does
 * nothing with them.
 */
package app.picker.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.tordetia.activity.ActivityHome;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ActivityHome home;

    public MediaScanListener(ActivityHome home) {
        this.home = home;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
