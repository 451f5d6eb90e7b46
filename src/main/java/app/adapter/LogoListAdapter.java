/*
 * Fills navigation-drawer rows from a shared list of PickerItem, showing each label and logo and
 * colouring the selected entry orange. A row tap makes that row the only selected one. If a
 * listener is set, the tap either closes the drawer when the entry is already the active menu, or
 * switches ActivityHome to that menu. The list then redraws. The items list is the caller's own
 * list and is changed in place.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.picker.model.PickerItem;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import com.tordetia.R;
import com.tordetia.activity.ActivityHome;

import java.util.ArrayList;

public class LogoListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<PickerItem> items;


    public LogoListAdapter(Context context, ArrayList<PickerItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * When set, this must be an ActivityHome, because the click handler casts it. While it is
     * null, taps only change the selection and redraw.
     */
    public ItemClickListener listener;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowView = convertView;
        // A new row is inflated and its two views are cached in a ViewHolder tag only when there
        // is no recycled row. Otherwise the cached holder is reused, so every view property set
        // below must be set again for each position.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.inflate_slidingrow, null);
            holder.logo = (ImageView) rowView.findViewById(R.id.inflate_imgLogo);
            holder.label = (TextView) rowView.findViewById(R.id.inflate_textLogo);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final  PickerItem model = items.get(position);
        holder.label.setText(model.label);
        holder.label.setTextColor(model.selected == 0 ? Color.GRAY : Color.parseColor("#FF5722"));
        // A nonzero logoRes takes priority. Otherwise the logo is loaded asynchronously from
        // logoUrl through the shared ImageLoader.
        if (model.logoRes != 0) {
            holder.logo.setImageResource(model.logoRes );
        } else {
            ImageLoader.getInstance().displayImage(model.logoUrl, new ImageViewAware(holder.logo), null, null, null);
            holder.label.setTypeface(null, Typeface.NORMAL);
        }

        holder.logo.setSelected(model.selected != 0);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is exclusive: tapping an unselected row clears every flag and then
                // sets this one to 1. Tapping the row that is already selected leaves the flags as
                // they are.
                if(items.get(position).selected == 0){
                    for (PickerItem row: items) {
                        row.selected = 0;
                    }

                    items.get(position).selected = 1;
                }
                if(listener != null){
                    ActivityHome home = (ActivityHome) listener;
                    // Tapping the entry that is already shown only closes the drawer
                    if (home.selectedMenu == position) {
                        if (home.drawer.isDrawerOpen(Gravity.LEFT)) {
                            home.drawer.closeDrawer(Gravity.LEFT);
                        }
                    } else {
                        home.selectedMenu = position;
                        home.selectMenu(position);
                        home.refreshMenu();
                    }
                }
                // Redraws the rows so the new selection colours show.
                notifyDataSetChanged();
            }
        });
       
        return rowView;
    }

    public interface ItemClickListener{
    }



    public class ViewHolder {
        public ImageView logo;
        public TextView label;
    }
}
