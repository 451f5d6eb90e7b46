/*
 * Switches PhotoPickerFragment's grid to multiple-choice mode when the grid itself is
 * long-pressed, then marks the grid selected.
 */
package app.picker.ui;

import android.view.View;
import android.widget.AbsListView;

public class GalleryLongClickListener implements View.OnLongClickListener {
    public final PhotoPickerFragment fragment;

    public GalleryLongClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as consumed.
        this.fragment.gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // This sets the grid view's own selected state, not the checked state of any item.
        this.fragment.gridView.setSelected(true);
        return true;
    }
}
