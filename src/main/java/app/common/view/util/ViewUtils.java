package app.common.view.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * The paths of the videos picked for the players, and a dp to pixel conversion.
 */
public class ViewUtils {
    public static ArrayList<String> videoPaths;

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
