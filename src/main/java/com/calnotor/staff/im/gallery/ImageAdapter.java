/*
 * Supplies the cells of one smiley grid: each cell is an ImageView showing a Smiley's icon bitmap.
 * Cell views are recycled through a holder kept in the view's tag, so a cell scrolled off screen
 * is reused instead of inflated again.
 */
package com.calnotor.staff.im.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.smiley.Smiley;
import com.calnotor.staff.im.smiley.SmileyImageHolder;

import java.util.ArrayList;
import java.util.List;

public final class ImageAdapter extends BaseAdapter {

    private List<Smiley> items = new ArrayList<Smiley>();
    private Context context = null;

    public ImageAdapter(Context context, List<Smiley> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the Smiley; GridItemClickListener looks the Smiley up
        // by position in its own list.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Smiley smiley = this.items.get(position);
        SmileyImageHolder holder = null;
        // A new view gets a holder stored in its tag, and a recycled view gives its ImageView back
        // through the tag without another findViewById.
        if (convertView == null) {
            holder = new SmileyImageHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.im_layout_griditem, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.im_layout_griditem_img);
            convertView.setTag(holder);
        }
        else {
            holder = (SmileyImageHolder) convertView.getTag();
        }
        // Set on every call, because a recycled view may still show the icon of the cell it held
        // before.
        holder.imageView.setImageBitmap(smiley.icon);
        return convertView;
    }

}
