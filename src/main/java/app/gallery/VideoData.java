package app.gallery;

import android.graphics.Bitmap;

/**
 * Data video yang dipindai dari media eksternal
 */

public class VideoData {
    /**
     * callback untuk class VideoData
     */
    public static VideoDataCallback callback;
    /**
     * kolom yang diambil dari MediaStore saat memindai video
     */
    public static final String[] columns = {"_id", "bucket_id",
            "bucket_display_name", "_data", "datetaken", "resolution", "_size", "_display_name", "duration"};
    /**
     * cache untuk id_column
     */
    public static int idColumn;
    /**
     * cache untuk bucket_id column
     */
    public static int bucketIdColumn;

    /**
     * class representasi data file video
     */
    public static class VideoItem {
        /**
         * id file video
         */
        public int id;
        /**
         * lokasi file video ini berada pada storage
         */
        public String path;
        public String displayName;

        public VideoItem(int _id, int bckId, String bucketName, String pth, long datetaken, String resolution,
                         String videoSize, String videoName, String videoDuration, android.graphics.Bitmap thumbnail) {
            this.id = _id;
            this.path = pth;
            this.displayName = videoName;
        }

    }

    /**
     * callback interface untuk class ini
     */
    public interface VideoDataCallback {

    }

}
