/*
 * Reads all videos on external storage through the media store and hands them to the gallery
 * screen on the main thread. The scan fills a list of VideoItem and reverses it. It then posts a
 * runnable that, when VideoData.callback is set, casts it to GalleryFragment, replaces its albums
 * and rebuilds selectionStates with one unselected entry per video before redrawing the adapter.
 */
package app.gallery;

import android.database.Cursor;
import android.provider.MediaStore;

import app.picker.ui.GalleryFragment;

import com.tordetia.ApplicationTordeTia;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Memindai file video yang terdapat di media eksternal
 */

public final class VideoScanTask implements Runnable {
    @Override
    public void run() {
        final ArrayList<VideoData.VideoItem> videos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No selection or sort order is passed, so rows come in the provider's order. The list
            // is reversed after the scan.
            cursor = MediaStore.Video.query(ApplicationTordeTia.appContext.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoData.columns);
            if (cursor != null) {
                // The indices are cached in VideoData statics and overwritten on each scan.
                VideoData.idColumn = cursor.getColumnIndex(VideoData.columns[0]);
                VideoData.bucketIdColumn = cursor.getColumnIndex(VideoData.columns[1]);
                final int bucketNameColumn = cursor.getColumnIndex(VideoData.columns[2]);
                final int dataColumn = cursor.getColumnIndex(VideoData.columns[3]);
                final int dateColumn = cursor.getColumnIndex(VideoData.columns[4]);
                final int resolutionColumn = cursor.getColumnIndex(VideoData.columns[5]);
                final int sizeColumn = cursor.getColumnIndex(VideoData.columns[6]);
                final int nameColumn = cursor.getColumnIndex(VideoData.columns[7]);
                final int durationColumn = cursor.getColumnIndex(VideoData.columns[8]);
                // An empty cursor skips the loop and gives an empty list, which still reaches the
                // fragment.
                if (cursor.getCount() >= 1) {
                    while (cursor.moveToNext()) {
                        final int id = cursor.getInt(VideoData.idColumn);
                        final int folderID = cursor.getInt(VideoData.bucketIdColumn);
                        final String bucketName = cursor.getString(bucketNameColumn);
                        final String path = cursor.getString(dataColumn);
                        final long date = cursor.getLong(dateColumn);
                        final String resolutions = cursor.getString(resolutionColumn);
                        final String sizeVideo = cursor.getString(sizeColumn);
                        final String videoNameData = cursor.getString(nameColumn);
                        final String videoDurationData = cursor.getString(durationColumn);

                        // The thumbnail is null here, and VideoItem keeps only id, path and
                        // display name.
                        VideoData.VideoItem videoItem = new VideoData.VideoItem(id, folderID, bucketName, path, date, resolutions,
                                sizeVideo, videoNameData, videoDurationData,
                                null);
                        videos.add(videoItem);
                    }
                }
            }

        } catch (final Exception e) {
            // A failure mid-scan keeps the videos read so far, and they are still reversed and
            // delivered.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (final Exception e) {
                    e.toString();
                }
            }
        }
        Collections.reverse(videos);
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                if (VideoData.callback != null) {
                    GalleryFragment o = (GalleryFragment) VideoData.callback;
                    o.albums = videos;
                    // Without an adapter, albums is replaced but selectionStates keeps its old
                    // entries until a later scan finds the adapter.
                    if (o.adapter != null) {
                        o.selectionStates.clear();
                        // Entry i of selectionStates tracks video i of albums, and every entry
                        // starts unselected.
                        if (o.albums.size() > 0) {
                            for (int i = 0; i < videos.size(); i++) {
                                GalleryFragment.SelectedItem item = o.new SelectedItem();
                                item.selected = false;
                                o.selectionStates.add(item);
                            }
                        }
                        o.adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        ApplicationTordeTia.mainHandler.post(r);
    }
}
