package b.b.k;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for AppCompat's AppCompatActivity (AndroidX can't be had here), on the framework's
 * Activity and action bar.
 */
public class k extends Activity {
    /** Sets the toolbar as the action bar. */
    public void z(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar. */
    public a w() {
        return new a(getActionBar());
    }
}
