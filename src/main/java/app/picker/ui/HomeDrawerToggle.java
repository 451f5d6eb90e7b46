/*
 * Drawer toggle for ActivityHome whose close handler resets the indicator to its closed position
 * and, while the indicator is enabled, puts back the open-drawer description on the action bar.
 */
package app.picker.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tordetia.activity.ActivityHome;

public class HomeDrawerToggle extends ActionBarDrawerToggle {
    public final ActivityHome home;

    /**
     * The two ints are string resource ids for the open and close descriptions, passed unchanged
     * to the superclass constructor.
     */
    public HomeDrawerToggle(ActivityHome home, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.home = home;
    }

    /**
     * Passes 0.0F to setPosition() first, then sets the open description only while the indicator
     * is enabled.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0.0F);
        if (this.mDrawerIndicatorEnabled) {
            this.mActivityImpl.setActionBarDescription(this.mOpenDrawerContentDescRes);
        }

    }
}
