/*
 * Watches the right slider's state. When the slider opens while the menu adapter holds no items,
 * it calls the activity's onSliderEmpty.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import com.calnotor.staff.ui.common.menu.RightSliderListener;

/**
 * Right slider state listener
 * <p/>
 * <p>This listener interface invoke onSliderEmpty
 *
 */
final class SliderStateListener implements RightSliderListener {

    final SubscribeBaseActivity activity;

    SliderStateListener(SubscribeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSliderStateChanged(boolean open) {
        if (open && activity.menuAdapter.getCount() == 0) {
            activity.onSliderEmpty();
        }
    }
}
