package app.adapter;

import android.database.DataSetObserver;

/**
 * Subclasses inherit this null check. Registering an observer is not overridden and still goes
 * straight to BaseAdapter.
 */
public abstract class ObserverSafeAdapter extends android.widget.BaseAdapter {

    // Ignores null observers instead of passing them to the base class.
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
