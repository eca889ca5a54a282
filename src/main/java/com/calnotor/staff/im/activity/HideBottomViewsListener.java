/*
 * Visibility callback that hides the chat screen's more panel and extra panel together when asked
 * to hide views.
 */
package com.calnotor.staff.im.activity;

import android.view.View;

import com.calnotor.staff.ui.common.view.VisibilityListener;

final class HideBottomViewsListener implements VisibilityListener {
    final ChatActivity activity;

    HideBottomViewsListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void hideViews() {
        activity.morePanel.setVisibility(View.GONE);
        activity.extraPanel.setVisibility(View.GONE);
    }
}
