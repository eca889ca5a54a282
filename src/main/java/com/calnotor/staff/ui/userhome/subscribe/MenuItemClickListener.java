/*
 * Handles taps on the slide-out menu: it closes the slider, then passes the tapped MenuItem2 to
 * the activity's onMenuItemSelected.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import android.view.View;
import android.widget.AdapterView;

/**
 * Menu list item click listener
 * <p/>
 * <p>This listener interface invoke onMenuItemSelected
 *
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final SubscribeBaseActivity activity;

    MenuItemClickListener(SubscribeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        activity.rightSlider.close();
        // Click positions include header rows but the adapter does not. For example, with one
        // header, click position 1 maps to adapter item 0.
        position = position
                - activity.menuListView.getHeaderViewsCount();
        activity.onMenuItemSelected(activity.menuAdapter.getMenuItem(position));
    }
}
