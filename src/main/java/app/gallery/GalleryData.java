/*
 * Holds the types the image scan produces and the static hook it reports to. imageColumns is the
 * scan's projection, each Folder groups PhotoItems under a bucket id, name and cover, and the
 * finished list goes to the ScanCallback stored in callback.
 */
package app.gallery;

import java.util.ArrayList;

public class GalleryData {
    public static ScanCallback callback;
    public static final String[] imageColumns = {"_id", "bucket_id",
            "bucket_display_name", "_data", "datetaken", "orientation"};

    public static class PhotoItem {
        public int id;
        public String path;

        /**
         * Only id and path are kept. The bucket id, timestamp and orientation arguments are
         * dropped.
         */
        public PhotoItem(int bucketId, int id, long timestamp, String path,
                         int orientation) {
            this.id = id;
            this.path = path;
        }
    }

    public static class Folder {
        public ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
        public int id;
        public PhotoItem cover;
        public String name;

        public Folder(int bucketId, String name, PhotoItem cover) {
            this.id = bucketId;
            this.name = name;
            this.cover = cover;
        }
    }

    public interface ScanCallback {
        void onPhotosLoaded(ArrayList<Folder> folders);
    }
}
