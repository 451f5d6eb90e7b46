/*
 * Sets up the toolbar and drawer, builds the three screen entries and a more-apps list with no
 * rows, shows the entry at selectedMenu, and asks for the media permissions one at a time. It also
 * scans the public Pictures folder and requests the more-apps address, each with a handler of its
 * own. selectMenu maps menu positions to screens: 0 is photos, 1 is two videos and 2 is four
 * videos.
 */
package com.tordetia.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.adapter.LogoListAdapter;
import app.picker.UploadConfig;
import app.picker.model.PickerItem;
import app.picker.ui.GalleryFragment;
import app.picker.ui.HomeDrawerToggle;
import app.picker.ui.MediaScanListener;
import app.picker.ui.MoreAppsResponseHandler;
import app.picker.ui.PermissionDialogListener;
import app.picker.ui.PhotoPickerFragment;

import com.tordetia.R;

import java.util.ArrayList;

/**
 * The launcher: a drawer menu of the screens it hosts (the photo albums, two videos and four
 * videos side by side) and of more apps, with the shown screen in its container.
 */
public class ActivityHome extends AppCompatActivity implements LogoListAdapter.ItemClickListener {
    /**
     * Android 13 splits storage reading into image and video permissions; older versions use the
     * single storage permission.
     */
    public static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public DrawerLayout drawer;
    public Toolbar toolbar;
    public ArrayList<PickerItem> menuItems = new ArrayList<>();
    public LogoListAdapter menuAdapter;
    public LogoListAdapter moreAppAdapter;
    public int selectedMenu = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        new HomeDrawerToggle(this, this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);

        menuItems.add(new PickerItem(getString(R.string.menu_photos), R.drawable.logo_photos, null));
        menuItems.add(new PickerItem(getString(R.string.menu_two_videos), R.drawable.logo_two_videos, null));
        menuItems.add(new PickerItem(getString(R.string.menu_four_videos), R.drawable.logo_four_videos, null));
        // Marks the starting entry as selected; PickerItem counts any nonzero value as selected.
        menuItems.get(selectedMenu).selected = 1;
        menuAdapter = new LogoListAdapter(this, menuItems);
        menuAdapter.listener = this;
        ((ListView) findViewById(R.id.menu_list)).setAdapter(menuAdapter);
        moreAppAdapter = new LogoListAdapter(this, new ArrayList<PickerItem>());
        ((ListView) findViewById(R.id.more_apps_list)).setAdapter(moreAppAdapter);

        // The screen is shown before the permission check, so it may first open without media
        // access; a grant shows it again.
        selectMenu(selectedMenu);
        refreshMenu();
        checkPermission();
        MediaScannerConnection.scanFile(this,
                new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()},
                null, new MediaScanListener(this));
        UploadConfig.httpClient.get(getString(R.string.more_apps_url), new MoreAppsResponseHandler(this));
    }

    /** Shows the entry's screen in the container and closes the drawer. */
    public void selectMenu(int position) {
        Fragment fragment;
        // Any position other than 0 or 1 gives four videos.
        if (position == 0) {
            fragment = new PhotoPickerFragment();
        } else {
            GalleryFragment gallery = new GalleryFragment();
            gallery.maxVideos = position == 1 ? 2 : 4;
            fragment = gallery;
        }
        fragment.show(this, (ViewGroup) findViewById(R.id.container));
        // Closes the drawer only when it is open, so the call at startup leaves the drawer alone.
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        }
    }

    /** Redraws the menu and puts the shown entry's label in the toolbar. */
    public void refreshMenu() {
        menuAdapter.notifyDataSetChanged();
        // The title follows selectedMenu, not the position last passed to selectMenu.
        setTitle(menuItems.get(selectedMenu).label);
    }

    /** Asks for the first permission still missing, if any. */
    public void checkPermission() {
        for (String permission : PERMISSIONS) {
            // Stops at the first missing permission, so only one dialog shows at a time; the next
            // one is asked for only after a grant, from onRequestPermissionsResult.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.permission_message)
                        .setPositiveButton(R.string.permission_allow, new PermissionDialogListener(this, this, permission))
                        .show();
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read. On a denial nothing is shown again or asked for. On a
        // grant the screen is rebuilt so it can read media, and then the next missing permission
        // is asked for.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectMenu(selectedMenu);
            checkPermission();
        }
    }
}
