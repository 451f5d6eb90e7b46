/*
 * Handles the button that starts a multi-video screen from GalleryFragment. A loaded interstitial
 * takes priority and is shown instead of any screen. Otherwise exactly two selected files open
 * TwoVideoActivity and exactly four open FourVideoActivity, after the selected positions, the
 * count and the file list are stored in static fields. Any other count, including zero, shows a
 * toast whose text depends on the fragment's maxVideos.
 */
package app.picker.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.common.view.util.ViewUtils;
import app.picker.gallery.SelectedVideos;

import com.tordetia.activity.FourVideoActivity;
import com.tordetia.activity.TwoVideoActivity;

public class VideoSelectClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;

    public VideoSelectClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When isLoaded() is true, show() runs, adShown records it, and this click opens no screen.
        if (this.fragment.interstitialAd.isLoaded()) {
            this.fragment.interstitialAd.show();
            this.fragment.adShown = true;
        } else {
            // False records that this click went past the ad.
            this.fragment.adShown = false;
            if (this.fragment.selectedFiles.size() == 2) {
                Intent intent = new Intent(this.fragment.activity, TwoVideoActivity.class);
                // These static fields are filled before startActivity(intent) runs. They stay set
                // after this click returns.
                SelectedVideos.positions = this.fragment.selectedPositions;
                SelectedVideos.count = 2;
                ViewUtils.videoPaths = null;
                // videoPaths ends up as the same list object as selectedFiles, so later changes to
                // the selection show through it.
                ViewUtils.videoPaths = this.fragment.selectedFiles;
                this.fragment.startActivity(intent);
            } else if (this.fragment.selectedFiles.size() == 4) {
                Intent intent = new Intent(this.fragment.activity, FourVideoActivity.class);
                SelectedVideos.positions = this.fragment.selectedPositions;
                SelectedVideos.count = 4;
                ViewUtils.videoPaths = null;
                ViewUtils.videoPaths = this.fragment.selectedFiles;
                this.fragment.startActivity(intent);
            } else {
                // Any maxVideos other than 2 gives the four-video message; for example three files
                // selected with maxVideos 4 shows "only 4 videos selected!".
                if (this.fragment.maxVideos == 2) {
                    Toast.makeText(this.fragment.activity, "only 2 videos selected!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.fragment.activity, "only 4 videos selected!", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
