/*
 * Builds one ViewPager page for each smiley group. Each page is a GridView inflated from a layout,
 * filled by an ImageAdapter over that group, and given a GridItemClickListener that reports taps
 * through the public listener field. The pager calls instantiateItem and destroyItem as pages come
 * and go. Pages are matched by identity, because the page view itself is the key object.
 */
package com.calnotor.staff.im.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.smiley.Smiley;
import com.calnotor.staff.im.smiley.SmileyGridHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GridPagerAdapter extends PagerAdapter {

    private List<List<Smiley>> groups = null;
    private Map<Integer, View> viewCache = new HashMap<Integer, View>();
    private Context context = null;
    /**
     * The host assigns this; GridItemClickListener reads it on every tap.
     */
    public ImageSelectListener listener = null;

    public GridPagerAdapter(Context context, List<List<Smiley>> groups) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.groups.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // When viewCache has an entry for this position, that view is added again; otherwise a new
        // grid page is inflated.
        if (!this.viewCache.containsKey(position)) {
            SmileyGridHolder data = new SmileyGridHolder();
            List<Smiley> items = this.groups.get(position);
            view = LayoutInflater.from(this.context).inflate(R.layout.im_layout_grid, null);
            data.gridView = (GridView) view.findViewById(R.id.im_layout_grid_gv);
            // A null group still gives a page, but its grid has no adapter and no click handling.
            if (items != null) {
                ImageAdapter adapter = new ImageAdapter(this.context, items);
                data.gridView.setAdapter(adapter);
                data.gridView.setOnItemClickListener(new GridItemClickListener(this, items));
            }
        }
        else {
            view = this.viewCache.get(position);
        }
        // The view returned here is the key that destroyItem later removes and that
        // isViewFromObject compares against.
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
