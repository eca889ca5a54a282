/*
 * Supplies the slide-out menu's rows from a list of MenuItem2 objects. Each row shows a title with
 * an optional left icon and a subtitle that is hidden when empty. SubscribeBaseActivity's
 * setMenuItems calls clear and then addItems, and MenuItemClickListener reads items back by
 * position through getMenuItem. Rows are recycled through a MenuViewHolder in the view tag, and
 * each bind sets visibility, icon and text for the item, so no state carries over from a row's
 * previous item.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.common.menu.MenuItem2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Menu items adapter
 * <p/>
 * <p>This class provides adapter for populate menu items
 *
 */
final class MenuAdapter extends BaseAdapter {

    /**
     * Initialized at declaration, so the adapter can be attached to the menu list before any items
     * arrive.
     */
    private ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();

    final SubscribeBaseActivity activity;

    MenuAdapter(SubscribeBaseActivity activity) {
        this.activity = activity;
    }

    public final MenuItem2 getMenuItem(int position) {
        return items.get(position);
    }

    /**
     * Remove all menu items
     */
    public final void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Add menu items and update UI
     *
     * @param menuItems menu items
     */
    public final void addItems(Collection<? extends MenuItem2> menuItems) {
        // A null collection is ignored and no redraw is requested.
        if (menuItems != null) {
            items.addAll(menuItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MenuItem2 menuItem = getMenuItem(position);
        MenuViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it to the parent here.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.ui_common_menu_item, parent, false);
            holder = new MenuViewHolder();
            holder.title = (TextView) convertView
                    .findViewById(android.R.id.text1);
            holder.subtitle = (TextView) convertView
                    .findViewById(android.R.id.text2);
            /** Set title color */
            holder.title.setTextColor(activity.getResources().getColor(
                    R.color.ui_menu_text));
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        holder.title.setText(menuItem.getTitle());
        // Visibility is set in both branches because a recycled row may come from an item of the
        // opposite case.
        if (TextUtils.isEmpty(menuItem.getSub())) {
            holder.subtitle.setVisibility(View.GONE);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
        }
        // An icon id above zero is treated as a drawable resource. Otherwise the compound
        // drawables are cleared, so a recycled row drops its old icon.
        if (menuItem.getIcon() > 0) {
            Drawable icon = parent.getResources().getDrawable(
                    menuItem.getIcon());
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                    icon.getMinimumHeight());
            holder.title.setCompoundDrawablesWithIntrinsicBounds(icon, null,
                    null, null);
        } else {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }
        holder.subtitle.setText(menuItem.getSub());
        return convertView;
    }
}
