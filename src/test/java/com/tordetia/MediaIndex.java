/*
 * A content provider that answers MediaStore-style image and video queries from the static files
 * list. install resets that list, indexes the given folders depth-first in sorted order and
 * registers the provider under the "media" authority; add can extend the list afterwards. query
 * picks rows by kind and by an optional numeric id, each row's _id being the file's 1-based
 * position in files, and value fills in the requested columns.
 */
package com.tordetia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Test and start helper standing in for the device's media index: the provider of the "media"
 * authority answers MediaStore's image and video queries with the files added to it, each in
 * the bucket of its folder. Videos also get a MediaInfo, so Robolectric's MediaPlayer plays them.
 */
public class MediaIndex extends ContentProvider {
    /**
     * Shared by every test in the JVM, hence cleared by install; a file's index + 1 is its _id.
     */
    public static final List<File> files = new ArrayList<>();

    /** Registers the provider, indexing the pictures and videos under the given folders. */
    public static void install(File... folders) {
        files.clear();
        for (File folder : folders) {
            add(folder);
        }
        Robolectric.buildContentProvider(MediaIndex.class).create("media");
    }

    public static void add(File file) {
        // listFiles gives null for a plain file, which is how files and folders are told apart.
        File[] children = file.listFiles();
        if (children != null) {
            // Sorting fixes the order, and with it every _id, from run to run.
            java.util.Arrays.sort(children);
            for (File child : children) {
                add(child);
            }
        } else if (isVideo(file) || file.getName().matches("(?i).*\\.(jpe?g|png|gif|webp|bmp)")) {
            files.add(file);
            if (isVideo(file)) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
            }
        }
    }

    public static boolean isVideo(File file) {
        return file.getName().matches("(?i).*\\.(mp4|3gp|mkv|webm)");
    }

    /** The uri Share gets for a picture. */
    public static Uri imageUri(File file) {
        // A file that isn't in files gets id 0.
        return Uri.parse("content://media/external/images/media/" + (files.indexOf(file) + 1));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean videos = uri.getPathSegments().contains("video");
        String last = uri.getLastPathSegment();
        List<File> rows = new ArrayList<>();
        for (File file : files) {
            // Rows of the requested kind; a numeric last segment keeps only that _id, e.g.
            // .../images/media/2 gives the second file if it is a picture, while .../images/media
            // matches every picture.
            if (isVideo(file) == videos && (!last.matches("\\d+") || files.indexOf(file) + 1 == Integer.parseInt(last))) {
                rows.add(file);
            }
        }
        // Any sort order containing DESC sorts newest first by modification time, whatever column
        // it names; otherwise rows keep the order of files.
        if (sortOrder != null && sortOrder.contains("DESC")) {
            rows.sort(Comparator.comparingLong(File::lastModified).reversed());
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : rows) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) {
                row.add(value(file, column));
            }
        }
        return cursor;
    }

    public static Object value(File file, String column) {
        switch (column) {
            case "_id":
                return files.indexOf(file) + 1;
            case "bucket_id":
                // The hash of the parent path, so files in one folder share a bucket.
                return file.getParent().hashCode();
            case "bucket_display_name":
                return file.getParentFile().getName();
            case "_data":
                return file.getPath();
            case "datetaken":
                return file.lastModified();
            case "_size":
                return file.length();
            case "_display_name":
                return file.getName();
            case "duration":
                // Matches the 10000 ms MediaInfo that add registers for videos.
                return 10000;
            default:
                // Columns not listed above come back null.
                return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes are ignored: nothing is stored, and zero rows or null are reported.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
