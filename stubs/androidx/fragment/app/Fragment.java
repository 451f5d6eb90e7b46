package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's Fragment (AndroidX can't be had here). show() puts the view that
 * onCreateView() creates into the host's container, in place of what it held, and then calls H().
 */
public class Fragment {
    public Bundle mArguments;
    /** Set by a lifecycle callback that reached this class's body. */
    public boolean mCalled;
    public Activity host;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** A lifecycle callback, run once the view is shown. */
    public void H() {
        mCalled = true;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final Activity getActivity() {
        return host;
    }

    /** The context, which is the host. */
    public final Context requireContext() {
        return host;
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public void show(Activity host, ViewGroup container) {
        this.host = host;
        View view = onCreateView(LayoutInflater.from(host), container, null);
        container.removeAllViews();
        container.addView(view);
        H();
    }
}
