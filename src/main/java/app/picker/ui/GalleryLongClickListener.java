package app.picker.ui;

import android.view.View;

public class GalleryLongClickListener implements View.OnLongClickListener {
    public final PhotoPickerFragment fragment;

    public GalleryLongClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // 2 equals AbsListView.CHOICE_MODE_MULTIPLE. Returning true marks the long press as
        // consumed.
        this.fragment.gridView.setChoiceMode(2);
        this.fragment.gridView.setSelected(true);
        return true;
    }
}
