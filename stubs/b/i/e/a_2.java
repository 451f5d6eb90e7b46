package b.i.e;

import android.app.Activity;

/**
 * Stand-in for AndroidX's ActivityCompat (AndroidX can't be had here).
 */
public class a_2 {
    /** Requests the permissions from the activity. */
    public static void l(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
