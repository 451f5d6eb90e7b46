package b.b.k;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for AppCompat's ActionBarDrawerToggle (AndroidX can't be had here). The toolbar's
 * navigation button opens the drawer and closes it again; its description says what a tap does.
 */
public class c_2 implements DrawerLayout.DrawerListener {
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    /** Sets the navigation button's description. */
    public final Delegate a;
    /** Whether the drawer indicator shows. */
    public boolean e = true;
    /** The open and close descriptions. */
    public final int f, g;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.f = openDrawerContentDescRes;
        this.g = closeDrawerContentDescRes;
        this.a = new Delegate();
        drawerLayout.listener = this;
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        a.d(f);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_2.this.drawerLayout.n(3)) {
                    c_2.this.drawerLayout.b(3);
                } else {
                    c_2.this.drawerLayout.openDrawer(3);
                }
            }
        });
    }

    /** Sets the indicator's position, 0 closed to 1 open. */
    public void e(float position) {
        toolbar.getNavigationIcon().setLevel((int) (position * 10000));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        e(1.0F);
        if (e) {
            a.d(g);
        }
    }

    /** The drawer has closed. */
    @Override
    public void d(View drawerView) {
        e(0.0F);
        if (e) {
            a.d(f);
        }
    }

    public class Delegate {
        public void d(int contentDescRes) {
            toolbar.setNavigationContentDescription(contentDescRes);
        }
    }
}
