/*
 * Shows an array of image URLs in a list or grid, one RoundImageView per URL, each loaded through
 * the shared ImageLoader. Until setUrls is called the adapter reports no items.
 */
package com.calnotor.staff.ui.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calnotor.staff.R;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.uilib.widget.RoundImageView;

public final class ImageUrlAdapter extends BaseAdapter {

    private Context context;
    private String[] urls;
    private int itemWidth;
    private int columnCount;

    public ImageUrlAdapter(Context context, int itemWidth, int columnCount) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.columnCount = columnCount;
    }

    /**
     * A null array becomes a one-element array holding an empty string, so the count is 1 rather
     * than 0.
     */
    public void setUrls(String[] urls) {
        this.urls = urls;
        if (this.urls == null) {
            this.urls = new String[] { "" };
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls == null ? null : urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoundImageView item;
        // New cells take the fixed itemWidth with wrap-content height, and adjustViewBounds lets
        // the height follow the image's aspect ratio. Casting a recycled view back holds because
        // this adapter only creates RoundImageView cells.
        if (convertView == null) {
            item = new RoundImageView(context);
            item.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            
            item.setScaleType(ImageView.ScaleType.FIT_XY);
            item.setAdjustViewBounds(true);
            item.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            item = (RoundImageView) convertView;
        }
        // Each bind loads the URL for this position again, recycled cells included.
        ImageLoader.getInstance().displayWithCallback(urls[position], item);
        return item;
    }
}
