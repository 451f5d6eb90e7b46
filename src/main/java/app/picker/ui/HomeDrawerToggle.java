package app.picker.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tordetia.activity.ActivityHome;

public class HomeDrawerToggle extends b.b.k.c_2 {
    public final ActivityHome home;

    public HomeDrawerToggle(ActivityHome home, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.home = home;
    }

    /**
     * Passes 0.0F to e() first, then calls a.d(f) only while field e is true.
     */
    @Override
    public void d(View drawerView) {
        e(0.0F);
        if (this.e) {
            this.a.d(this.f);
        }

    }
}
