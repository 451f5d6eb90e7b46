package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's Fragment (AndroidX can't be had here). show() puts the view that B()
 * creates into the host's container, in place of what it held, and then calls H().
 */
public class Fragment {
    /** The arguments. */
    public Bundle g_3;
    /** Set by a lifecycle callback that reached this class's body. */
    public boolean E;
    public Activity host;

    /** Creates the fragment's view. */
    public View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** A lifecycle callback, run once the view is shown. */
    public void H() {
        E = true;
    }

    /** The host activity. */
    public final Activity g() {
        return host;
    }

    /** The context, which is the host. */
    public final Context j() {
        return host;
    }

    /** Starts an activity from this fragment. */
    public void Z(Intent intent) {
        host.startActivity(intent);
    }

    public void show(Activity host, ViewGroup container) {
        this.host = host;
        View view = B(LayoutInflater.from(host), container, null);
        container.removeAllViews();
        container.addView(view);
        H();
    }
}
