/*
 * Registers itself as the drawer's listener and sets the navigation icon in its constructor, which
 * AppCompat leaves to addDrawerListener and syncState. Every navigation click toggles the left
 * drawer, even when mDrawerIndicatorEnabled is false.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for AppCompat's ActionBarDrawerToggle (AndroidX can't be had here). The toolbar's
 * navigation button opens the drawer and closes it again; its description says what a tap does.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final Delegate mActivityImpl;
    public boolean mDrawerIndicatorEnabled = true;
    public final int mOpenDrawerContentDescRes, mCloseDrawerContentDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.mOpenDrawerContentDescRes = openDrawerContentDescRes;
        this.mCloseDrawerContentDescRes = closeDrawerContentDescRes;
        this.mActivityImpl = new Delegate();
        drawerLayout.listener = this;
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        mActivityImpl.setActionBarDescription(mOpenDrawerContentDescRes);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionBarDrawerToggle.this.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    ActionBarDrawerToggle.this.drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    ActionBarDrawerToggle.this.drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
    }

    /** Sets the indicator's position, 0 closed to 1 open. */
    public void setPosition(float position) {
        toolbar.getNavigationIcon().setLevel((int) (position * 10000));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1.0F);
        if (mDrawerIndicatorEnabled) {
            mActivityImpl.setActionBarDescription(mCloseDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0.0F);
        if (mDrawerIndicatorEnabled) {
            mActivityImpl.setActionBarDescription(mOpenDrawerContentDescRes);
        }
    }

    public class Delegate {
        public void setActionBarDescription(int contentDescRes) {
            toolbar.setNavigationContentDescription(contentDescRes);
        }
    }
}
