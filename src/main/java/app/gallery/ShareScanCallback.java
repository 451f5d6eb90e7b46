/*
 * Receives the scanned folders for the Share activity and copies them into the static
 * Share.mediaItems. It then finds the position of the folder whose id equals activity.bucketId,
 * and the position of activity.imageId within that folder. Finally it opens PhotoPreviewActivity
 * at those two indices and finishes the Share activity.
 */
package app.gallery;

import android.content.Intent;

import app.gallery.GalleryData.Folder;
import app.gallery.GalleryData.PhotoItem;
import app.gallery.GalleryData.ScanCallback;

import com.tordetia.activity.PhotoPreviewActivity;
import com.tordetia.component.Share;

import java.util.ArrayList;

public class ShareScanCallback implements ScanCallback {
    public final Share activity;

    public ShareScanCallback(Share activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotosLoaded(ArrayList<Folder> folders) {
        Share.mediaItems = new ArrayList<Folder>(folders);
        int folderIndex = 0;
        int indexFoto = 0;
        // When more than one folder carries the bucket id, the last such folder in the list sets
        // both indices.
        for (int i = 0; i < Share.mediaItems.size(); i++) {
            Folder folder = Share.mediaItems.get(i);
            // Both indices stay 0 when nothing matches. indexFoto is the photo's position in the
            // picked folder, not in AllPhotos or another folder that holds it too.
            if (folder.id == activity.bucketId) {
                folderIndex = i;
            }

            for (int j = 0; j < Share.mediaItems.get(i).photos.size(); j++) {
                PhotoItem photoItem = Share.mediaItems.get(i).photos
                        .get(j);

                if (folder.id == activity.bucketId && activity.imageId == photoItem.id){
                    indexFoto = j;
                }
            }
        }

        // langsung is false here. Key_FolderID and Key_ID are positions in Share.mediaItems and in
        // that folder's photos list, not ids.
        Intent intent = new Intent(activity,PhotoPreviewActivity.class);
        intent.putExtra("langsung", false);
        intent.putExtra("Key_FolderID", folderIndex);
        intent.putExtra("Key_ID", indexFoto);
        activity.startActivity(intent);
        activity.finish();
    }
}
