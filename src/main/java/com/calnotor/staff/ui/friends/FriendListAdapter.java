/*
 * Letter-indexed adapter for friend rows that can show either its full list or a filtered subset.
 * Whenever the friends field filled by FriendFilter is non-null, it takes priority in counting and
 * item lookup. Calling clear resets that field so the full list shows again. Rows are
 * FriendItemView instances and are reused when recycled.
 */
package com.calnotor.staff.ui.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.calnotor.staff.model.friend.Friend;

import java.util.ArrayList;

// 好友列表适配器
public final class FriendListAdapter extends LetterIndexAdapter<Friend> implements Filterable {

    private LayoutInflater inflater;
    /**
     * Read only when a row view is first created, so enableChoiceMode must be called before rows
     * are built for it to affect them.
     */
    private boolean choiceEnabled = false;

    public FriendListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private FriendFilter filter;
    /**
     * Filtered subset; null means no filter is active.
     */
    ArrayList<Friend> friends;

    @Override
    protected final View getItemView(Friend letterd, View view, ViewGroup parent) {
        View contentView;
        if (view == null) {
            contentView = new FriendItemView(parent.getContext());
            ((FriendItemView) contentView).setChoiceModel(choiceEnabled);
        } else {
            contentView = view;
        }

        Friend friend = (Friend) letterd;
        ((FriendItemView) contentView).setFriend(friend);
        return contentView;
    }

    public final Friend getFriend(int position) {
        Friend friend = null;
        if (friends != null) {
            // With a filter active, positions index the filtered list; e.g. three matches make
            // getCount 3, and position 2 is the last match.
            friend = friends.get(position);
        } else {
            friend = (Friend) super.getItemAt(position);
        }
        return friend;
    }

    public final void enableChoiceMode() {
        choiceEnabled = true;
    }

    @Override
    public final Friend getItemAt(int position) {
        return getFriend(position);
    }

    @Override
    public final void clear() {
        friends = null;
        super.clear();
    }

    @Override
    public final int getCount() {
        return friends != null ? friends.size() : super.getCount();
    }

    @Override
    public final Filter getFilter() {
        if (filter == null) {
            filter = new FriendFilter(this);
        }

        return filter;
    }

    @Override
    public final Object getItem(int position) {
        return getFriend(position);
    }
}
