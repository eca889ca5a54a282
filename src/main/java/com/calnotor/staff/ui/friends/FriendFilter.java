/*
 * Filters the adapter's full friend list by display name and passes the matches back to the
 * adapter. The adapter shows this filtered list while it is non-null and its full list otherwise.
 */
package com.calnotor.staff.ui.friends;

import android.widget.Filter;

import com.calnotor.staff.model.friend.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class FriendFilter extends Filter {

    final FriendListAdapter adapter;

    FriendFilter(FriendListAdapter wrapper) {
        adapter = wrapper;
    }

    @Override
    protected final Filter.FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null or empty constraint clears the filter: values stay null so the adapter falls back
        // to its full list, and count reports the full size.
        if (constraint != null && constraint.length() != 0) {
            String key = constraint.toString();
            @SuppressWarnings("unchecked")
            List<Friend> items = adapter.items;
            ArrayList<Friend> list = new ArrayList<Friend>();
            String content;
            for (Friend item : items) {
                if (item != null) {
                    content = ((Friend) item).displayName();
                    // Names are lowercased with the Chinese locale and matched as substrings. Null
                    // entries and entries with no name are skipped.
                    if (content != null && content.toLowerCase(Locale.CHINA).contains(key)) {
                        list.add((Friend) item);
                    }
                }
            }
            results.values = list;
            results.count = list.size();
        } else {
            results.values = null;
            results.count = adapter.items.size();
        }

        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.friends = (ArrayList<Friend>) results.values;
        // A zero count, from no matches or an empty full list, invalidates the view instead of
        // just refreshing it.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }

    }
}
