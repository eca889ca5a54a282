/*
 * Caches a menu row's title and subtitle views so MenuAdapter can reuse rows.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import android.widget.TextView;

/**
 * MenuItem View Holder.
 *
 */
final class MenuViewHolder {
    TextView title;
    TextView subtitle;
}
