package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX's DrawerLayout (AndroidX can't be had here). Its first child is the
 * content and its second the drawer, shown over the content while open. The gravity arguments
 * name the drawer's edge; there is one drawer.
 */
public class DrawerLayout extends FrameLayout {
    public DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setVisibility(GONE);
    }

    public boolean isDrawerOpen(int gravity) {
        return getChildAt(1).getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        getChildAt(1).setVisibility(VISIBLE);
        if (listener != null) {
            listener.onDrawerOpened(getChildAt(1));
        }
    }

    public void closeDrawer(int gravity) {
        getChildAt(1).setVisibility(GONE);
        if (listener != null) {
            listener.onDrawerClosed(getChildAt(1));
        }
    }

    /** Told when the drawer opens and closes. */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
