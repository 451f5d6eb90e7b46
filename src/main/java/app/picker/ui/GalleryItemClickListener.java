/*
 * Handles a tap on an album tile in PhotoPickerFragment. If the fragment has an interstitial that
 * is loaded, it shows the ad, sets interstitialPending and stops there. Otherwise it opens
 * AlbumActivity for the tapped album, with the index and name as string extras, and starts it
 * through the fragment's context.
 */
package app.picker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordetia.activity.AlbumActivity;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    public final PhotoPickerFragment galleryFragment;

    public GalleryItemClickListener(PhotoPickerFragment fragment) {
        this.galleryFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Cleared first, so after this tap it is true only when an ad was shown.
        this.galleryFragment.interstitialPending = false;
        Intent intent;
        if (this.galleryFragment.interstitialAd != null) {
            // A loaded interstitial is shown instead of opening the album.
            if (this.galleryFragment.interstitialAd.isLoaded()) {
                this.galleryFragment.interstitialAd.show();
                this.galleryFragment.interstitialPending = true;
                return;
            }

            this.galleryFragment.interstitialPending = false;
            intent = new Intent(this.galleryFragment.context, AlbumActivity.class);
            Bundle bundle = new Bundle();
            // Key_ID carries the index as text, so position 3 becomes "3"; the name comes from the
            // static albums list, so index must be within it.
            bundle.putString("Key_ID", "" + index);
            bundle.putString("Key_Name", "" + PhotoPickerFragment.albums.get(index).name);
            intent.putExtras(bundle);
        } else {
            this.galleryFragment.interstitialPending = false;
            intent = new Intent(this.galleryFragment.context, AlbumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Key_ID", "" + index);
            bundle.putString("Key_Name", "" + PhotoPickerFragment.albums.get(index).name);
            intent.putExtras(bundle);
        }

        this.galleryFragment.context.startActivity(intent);
    }
}
