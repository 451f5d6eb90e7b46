/*
 * Opens PhotoPreviewActivity when an item in AlbumActivity's list is tapped, passing the
 * activity's folderId under Key_FolderID and the tapped position under Key_ID, both as int extras.
 */
package app.picker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordetia.activity.AlbumActivity;
import com.tordetia.activity.PhotoPreviewActivity;

public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    public final AlbumActivity activity;

    public AlbumItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        // folderId is read at tap time, so it must already hold the album's id when the item is
        // tapped.
        bundle.putInt("Key_FolderID", this.activity.folderId);
        bundle.putInt("Key_ID", position);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
