/*
 * Backs the customer search list. The activity fills the list through clear and addAddresses, and
 * getView binds each FriendsAddress to a row whose widgets depend on who the entry is. Rows for
 * users who are not yet friends get an add button wired to AddFriendClickListener, which calls
 * back into the owning activity. Row views are recycled, and their widgets are cached in a
 * CustomerViewHolder kept as the view tag, so every branch of getView resets the visibility of all
 * three widgets and the background.
 */
package com.calnotor.staff.ui.lookfor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.friend.FriendsAddress;

import java.util.ArrayList;
import java.util.Collection;

final class CustomerAdapter extends BaseAdapter {

    /**
     * The owning screen; it is package-visible so that row click listeners can call back into it.
     */
    final LookForCustomerActivity activity;

    // 列表适配器的内容数据
    private ArrayList<FriendsAddress> addresses = new ArrayList<FriendsAddress>();
    // xml布局文件填充的管理器对象
    private LayoutInflater inflater;

    public CustomerAdapter(LookForCustomerActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public final FriendsAddress getAddress(int position) {
        return addresses.get(position);
    }

    // 清空适配器的内容数据
    public final void clear() {
        addresses.clear();
        notifyDataSetChanged();
    }

    // 给适配器添加内容数据
    public final void addAddresses(Collection<FriendsAddress> addresses) {
        // A null collection adds nothing, but the adapter still notifies, so the list redraws with
        // its current contents.
        if (addresses != null) {
            this.addresses.addAll(addresses);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return addresses.size();
    }

    @Override
    public final Object getItem(int position) {
        return getAddress(position);
    }

    @Override
    public final long getItemId(int position) {
        // Item ids are only positions, so they do not stay stable across clear or addAddresses.
        return position;
    }

    /**
     * 根据position的位置填充View。
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CustomerViewHolder holder = null;
        // On a row's first use, the layout is inflated once and its widgets are looked up and
        // cached in the tag, so later recycled binds skip findViewById.
        if (convertView == null) {
            holder = new CustomerViewHolder();
            convertView = inflater.inflate(R.layout.lookforcustomeradapter, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.lFztextView1);
            holder.addButton = convertView.findViewById(R.id.lFzimageView2);
            holder.tagView = convertView.findViewById(R.id.lfzImageView1);
            holder.statusText = (TextView) convertView.findViewById(R.id.lfztextView2);
            convertView.setTag(holder);
        } else {
            holder = (CustomerViewHolder) convertView.getTag();
        }
        FriendsAddress item = getAddress(position);
        holder.nameText.setText(item.getTrue_name());
        // Branch order matters. The signed-in employee's own entry is checked first, then a user
        // id of "0", and only then does is_friend decide: 0 shows the add button, 2 shows the
        // waiting text, and any other value shows the already-friend text.
        if (item.getUser_id().equals(EmployeePrefs.getEmployeeId(activity))) {
            holder.addButton.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.tagView.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.lookforcustomer_select_s);
        } else if ("0".equals(item.getUser_id())) {
            holder.addButton.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.lookforcustomer_select_s);
        } else if (item.getIs_friend() == 0) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.tagView.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            // A new listener is made on each bind, so a recycled button acts on this row's item
            // and not on the one it showed before.
            holder.addButton.setOnClickListener(new AddFriendClickListener(this, item));
            convertView.setBackgroundResource(R.drawable.lookforcustomer_bg);
        } else if (item.getIs_friend() == 2) {
            holder.addButton.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(R.string.look_for_customer_wait_wither);
            convertView.setBackgroundResource(R.drawable.lookforcustomer_bg);
        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(R.string.look_for_customer_already_friend);
            convertView.setBackgroundResource(R.drawable.lookforcustomer_bg);
        }
        return convertView;
    }

}
