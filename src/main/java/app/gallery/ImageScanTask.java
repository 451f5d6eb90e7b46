/*
 * Reads every external-storage image from the media store and groups the images into folders for
 * the gallery. Each photo goes into an AllPhotos folder, inserted at index 0, and into a folder
 * for its bucket. The first bucket that is created from a photo under DCIM/Camera is then inserted
 * at index 0, ahead of AllPhotos. The scan runs off the main thread and posts the finished list to
 * the main handler, so GalleryData.callback is read and called on the main thread.
 */
package app.gallery;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import app.gallery.GalleryData.Folder;
import app.gallery.GalleryData.PhotoItem;

import com.tordetia.ApplicationTordeTia;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Memindai file gambar yang terdapat di media eksternal
 */
public final class ImageScanTask implements Runnable {

    @Override
    public void run() {
        final ArrayList<Folder> folders = new ArrayList<Folder>();
        Cursor cursor = null;
        final HashMap<Integer, Folder> dic = new HashMap<Integer, Folder>();
        Folder totalFolder = null;
        final String cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
        Integer prevFolderId = null;
        try {
            // Sorting by datetaken in descending order keeps every photos list newest first. It
            // also makes each folder's cover, which is the first photo added to that folder, its
            // newest photo.
            cursor =
                    MediaStore.Images.Media.query(
                            ApplicationTordeTia.appContext.getContentResolver(),
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            GalleryData.imageColumns, "", null, "datetaken DESC");
            if (cursor != null) {
                final int idColumn = cursor.getColumnIndex("_id");
                final int folderIDColumn =
                        cursor.getColumnIndex("bucket_id");
                final int folderColumn =
                        cursor.getColumnIndex("bucket_display_name");
                final int dataColumn = cursor.getColumnIndex("_data");
                final int dateColumn = cursor.getColumnIndex("datetaken");
                final int orientationIDColumn =
                        cursor.getColumnIndex("orientation");
                while (cursor.moveToNext()) {
                    final int id = cursor.getInt(idColumn);
                    final int folderID = cursor.getInt(folderIDColumn);
                    final String folderName = cursor.getString(folderColumn);
                    final String path = cursor.getString(dataColumn);
                    final long date = cursor.getLong(dateColumn);
                    final int orientation = cursor.getInt(orientationIDColumn);
                    // Rows without a file path are skipped, so they neither create a folder nor
                    // become a cover.
                    if (path == null || path.length() == 0) {
                        continue;
                    }
                    final PhotoItem photoItem =
                            new PhotoItem(folderID, id, date, path, orientation);
                    if (totalFolder == null) {
                        totalFolder = new Folder(0, "AllPhotos", photoItem);
                        folders.add(0, totalFolder);
                    }
                    totalFolder.photos.add(photoItem);

                    Folder folder = dic.get(folderID);
                    if (folder == null) {
                        folder = new Folder(folderID, folderName, photoItem);
                        dic.put(folderID, folder);

                        // prevFolderId marks that the Camera folder has been placed, and later new
                        // buckets are appended at the end. Example: AllPhotos sits at 0, then a
                        // Camera bucket inserted at 0 pushes AllPhotos to index 1.
                        if (prevFolderId == null && cameraPath != null && path.startsWith(cameraPath)) {
                            folders.add(0, folder);
                            prevFolderId = folderID;
                        } else {
                            folders.add(folder);
                        }
                    }
                    folder.photos.add(photoItem);
                }
            }
        } catch (final Exception e) {
            // A failure ends the loop early, and the folders gathered so far are still delivered
            // below.
            e.toString();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (final Exception e) {
                    e.toString();
                }
            }
        }
        // GalleryData.callback is read when this runnable runs, not when the scan ends, so a
        // callback changed in between is the one that receives the list.
        final Runnable r =
                new Runnable() {
                    @Override
                    public void run() {
                        if (GalleryData.callback != null) {
                            GalleryData.callback.onPhotosLoaded(folders);
                        }
                    }
                };
        ApplicationTordeTia.mainHandler.post(r);
    }
}
