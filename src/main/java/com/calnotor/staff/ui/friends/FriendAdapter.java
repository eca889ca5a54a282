/*
 * Backs the friend rows with an in-memory list that only grows, drawing each row as avatar, name,
 * type icon and a control that depends on the friend state. getView attaches an
 * AddFriendClickListener to rows whose state is neither 1 nor 2. That listener calls
 * sendFriendRequest, and its FriendApplyCallback then sets the friend's state to 2 and calls
 * notifyDataSetChanged. The row then redraws with the wait_approve view instead of the add button.
 */
package com.calnotor.staff.ui.friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.net.ParamConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FriendAdapter extends BaseAdapter {
	/**
	 * Left package-visible because FriendApplyCallback uses it to show its toast.
	 */
	Context context;
	private LayoutInflater inflater;
	private List<Friend> friends;

	public FriendAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		friends = new ArrayList<Friend>();
	}

	public final Friend getFriend(int i) {
		return friends.get(i);
	}

	/**
	 * The Friend passed here is the same object the list holds, so the callback's state change
	 * shows up on the next redraw.
	 */
	public final void sendFriendRequest(final Friend f) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("to_uid", f.getUser_id());
		// A null type is treated as not an employee, as getView also tolerates it.
		if ("employee".equals(f.getType())) {
			params.put("user_type", "1");
		}
		ApiEndpoint.FRIEND_APPLY.createRequest(params, context,
        new FriendApplyCallback(this, f)).execute();
	}

	/**
	 * A null array adds nothing but still triggers a refresh; duplicates are not filtered, so
	 * appending the same friend twice shows two rows.
	 */
	public final void addFriends(Friend[] ar) {
		if (ar != null) {
			for (Friend f : ar) {
				friends.add(f);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return friends.size();
	}

	@Override
	public final Object getItem(int i) {
		return getFriend(i);
	}

	@Override
	public final long getItemId(int i) {
		// The position doubles as the id; because items are only appended, existing rows keep
		// their ids.
		return i;
	}

	@Override
	public final View getView(int i, View v, ViewGroup vg) {
		FriendViewHolder holder;
		// A recycled row reuses the holder stored in its tag, so the view lookups run only once
		// per inflated row.
		if (v == null) {
			holder = new FriendViewHolder();
			v = inflater.inflate(R.layout.a_list_friend_item, null);
			holder.avatarView = (ImageView) v.findViewById(R.id.img);
			holder.nameView = (TextView) v.findViewById(R.id.name);
			holder.actionButton = (Button) v.findViewById(R.id.action);
			// Despite the field name, this holds the wait_approve button shown for friends in
			// state 2.
			holder.rootView = (Button) v.findViewById(R.id.wait_approve);
			holder.iconView = (ImageView)v.findViewById(R.id.icon);
			v.setTag(holder);
		} else {
			holder = (FriendViewHolder) v.getTag();
		}
		Friend f = getFriend(i);
		if (f != null) {
			// Swaps ParamConstants.keyOri for ParamConstants.imageSize100 in the image id before
			// asking the loader for the thumbnail.
			String imageId = f.getImage_id().replace(ParamConstants.keyOri, ParamConstants.imageSize100);
			ImageLoader
					.getInstance().displayThumbnail(imageId, holder.avatarView);
			// An empty type, or a type other than user or employee, leaves the icon visibility as
			// the recycled row last had it.
			if (!TextUtils.isEmpty(f.getType())) {
				if (f.getType().equals("user")) {
					holder.iconView.setVisibility(View.GONE);
				}else if (f.getType().equals("employee")) {
					holder.iconView.setVisibility(View.VISIBLE);
				}
			}
			holder.nameView.setText(f.getNick_name());
			// State 2 shows only wait_approve, state 1 hides both controls, and any other value
			// shows the add button.
			if (f.getIs_friend() == 2) {
				holder.rootView.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.GONE);
			} else if (f.getIs_friend() == 1) {
				holder.actionButton.setVisibility(View.GONE);
				holder.rootView.setVisibility(View.GONE);
			} else {
				holder.rootView.setVisibility(View.GONE);
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setText(R.string.add_friend);
				// A new listener is set on every bind so that a recycled button acts on the friend
				// now shown, not on the row's earlier friend.
				holder.actionButton.setOnClickListener(new AddFriendClickListener(this, f));
			}
		}
		return v;
	}
}
