/*
 * Dialog button listener that, on any button, asks the system for the single permission it was
 * built with.
 */
package app.picker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.tordetia.activity.ActivityHome;

public class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final String permission;
    public final ActivityHome home;
    public final Context context;

    public PermissionDialogListener(ActivityHome home, Context context, String permission) {
        this.home = home;
        this.context = context;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // context must be an Activity or the cast throws; request code 200 is what the activity's
        // permission result callback receives.
        ActivityCompat.requestPermissions((Activity) this.context, new String[]{this.permission}, 200);
    }

}
