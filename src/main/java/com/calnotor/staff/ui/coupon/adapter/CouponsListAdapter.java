/*
 * Adapter for the coupon list: addCoupons appends arrays, clear empties the list, and both call
 * notifyDataSetChanged. Each bound row shows the title, validity period and send count. It also
 * gets two new listeners that hold this adapter and the row's coupon: the button starts payment
 * and the row area opens the details. The activity field is package-visible because those
 * listeners launch from it.
 */
package com.calnotor.staff.ui.coupon.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.coupon.CouponsListInfo;

import java.util.ArrayList;

public final class CouponsListAdapter extends BaseAdapter{
	private ArrayList<CouponsListInfo> coupons = null;
	Activity activity;
	
	public CouponsListAdapter(Activity context) {
		this.activity = context;
		coupons = new ArrayList<CouponsListInfo>();
	}
	
	/**
	 * 
	 * 清空列表
	 */
    public final void clear() {
        if (coupons != null) {
            coupons.clear();
            notifyDataSetChanged();
        }
    }
    
    /**
     * 
     * 添加优惠券
     * @param coupons
     */
	public final void addCoupons(CouponsListInfo[] coupons) {
		// A null array leaves the list and the view untouched.
		if (coupons == null) {
			return;
		}
		for (CouponsListInfo couponsinfo : coupons) {
			this.coupons.add(couponsinfo);
		}
		notifyDataSetChanged();
	}
    
	@Override
	public final int getCount() {
		return coupons.size();
	}

	@Override
	public final Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions serve as ids, so an id does not follow a coupon across clear and re-add.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
	
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.coupons_item, null);
			holder = new CouponViewHolder(this);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.coupon_item_1);
			holder.titleView = (TextView) convertView.findViewById(R.id.coupon_item_2);
			holder.sendNumView = (TextView) convertView.findViewById(R.id.coupon_item_3);
			holder.timeView = (TextView)  convertView.findViewById(R.id.coupon_item_4);
			holder.button = (Button)  convertView.findViewById(R.id.coupon_item_5);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		
		final CouponsListInfo info = (CouponsListInfo) getItem(position);
		holder.titleView.setText(info.getTitle());
		// The app_order_consume_time format receives the start time and then the end time, so its
		// two placeholders must be in that order.
		String time = String.format(activity.getResources().getString(R.string.app_order_consume_time),
				info.getStart_time(), info.getEnd_time());
		holder.timeView.setText(time);
		String send_num = String.format(activity.getResources().getString(R.string.send_num),
				info.getSend_num());
		holder.sendNumView.setText(send_num);
		// Coupons marked expired by the string "1" get a grey, disabled button, and any other
		// value enables it. getIs_expired must not be null here. Both branches set background,
		// enabled state and colour, because a recycled row may come from a coupon in the other
		// state.
		if (info.getIs_expired().equals("1")) {
			holder.button.setBackgroundResource(R.drawable.app_tab_button_normal_long);
			holder.button.setEnabled(false);
			holder.button.setTextColor(activity.getResources().getColor(R.color.app_common_ash_color));
		} else {
			holder.button.setBackgroundResource(R.drawable.app_tab_button_coupon_selector);
			holder.button.setEnabled(true);
			holder.button.setTextColor(activity.getResources().getColor(R.color.app_selector_text_color));
		}
		// Listeners are created on every bind so a recycled row never keeps the previous coupon. A
		// disabled button still receives one but does not fire it.
		holder.button.setOnClickListener(new PayCouponClickListener(this, info));
		
		holder.itemLayout.setOnClickListener(new CouponDetailsClickListener(this, info));
		
		return convertView;
	}
}
