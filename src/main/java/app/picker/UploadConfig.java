/*
 * Static holder for two string keys and an AsyncHttpClient created once when the class
 * initializes.
 */
package app.picker;

import com.loopj.android.http.AsyncHttpClient;

public class UploadConfig {
    
    public static String photoFloatKey = "tambah_foto_float_image";
    public static String videoFloatKey = "tambah_video_float_image";
    public static AsyncHttpClient httpClient = new AsyncHttpClient();
}
