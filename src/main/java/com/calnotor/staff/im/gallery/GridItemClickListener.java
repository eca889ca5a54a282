/*
 * Passes a tap on one smiley grid page to the pager's listener, with the code of the smiley at the
 * tapped position in that page's list.
 */
package com.calnotor.staff.im.gallery;

import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.im.smiley.Smiley;

import java.util.List;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

    final GridPagerAdapter pager;
    private final List items;

    GridItemClickListener(GridPagerAdapter pager, List items) {
        this.pager = pager;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is read from the pager when the tap happens, so a listener assigned after
        // the grid was built still gets taps, and a null one makes taps do nothing.
        if (this.pager.listener != null) {
            this.pager.listener.onImageSelected(((Smiley)this.items.get(position)).code);
        }
    }

}
