/*
 * Fills the child rows of a grouped menu using two layouts. Rows of child type 2 show a
 * FansNumInfo's fan count, fan amount and commission; every other type shows an EmployeeInfo's
 * avatar, nickname, staff number and medal icons. Each row keeps a ViewHolder in its tag so
 * recycled views skip the lookups. Outside StaffAccountActivity, the edit divider opens the
 * account screen through EditEmployeeListener. When the employee has medals, the whole row also
 * opens the user center through OpenStaffAccountListener.
 */
package com.calnotor.staff.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.model.regist.FansNumInfo;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.ui.common.menu.MenuAdapter;
import com.calnotor.staff.util.DisplayUtil;
import com.calnotor.uilib.widget.StackPanel;

public final class MineListAdapter extends MenuAdapter {

	/**
	 * Cast to Activity by both click listeners, and checked here to tell whether rows are drawn
	 * inside StaffAccountActivity.
	 */
	Context context;
	/**
	 * Reassigned on every getChildView call, so it only refers to the row being bound during that
	 * call.
	 */
	private ViewHolder holder;

	public MineListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final int getChildTypeCount() {
		// The framework keeps a recycle pool per type; getChildView only branches on type 2 versus
		// all the rest.
		return 3;
	}

	@Override
	protected final View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
		// A recycled convertView comes from the same type's pool, so its tag holds the fans views
		// this branch reads.
		if (getChildType(groupPosition, childPosition) == 2) {// 员工业绩
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.mine_list_item_fans, parent, false);
				holder.fansNumView = (TextView) convertView.findViewById(R.id.fans_num);
				holder.fansAmountView = (TextView) convertView.findViewById(R.id.fans_amount);
				holder.commissionView = (TextView) convertView.findViewById(R.id.commission);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			FansNumInfo mFansNumInfo = (FansNumInfo) getChildItem(groupPosition, childPosition).getUserData();
			// With no user data, a recycled row keeps the text it showed before.
			if (mFansNumInfo != null) {
				holder.fansNumView.setText(mFansNumInfo.getFans_num());
				holder.fansAmountView.setText("\uFFE5" + mFansNumInfo.getFans_amount());
				holder.commissionView.setText("\uFFE5" + mFansNumInfo.getCommission());
			}
		} else {
			if (convertView == null) {

				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.mine_list_item_staff, parent, false);

				holder = new ViewHolder();
				holder.avatarView = (ImageView) convertView.findViewById(R.id.employee_image);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.numberView = (TextView) convertView.findViewById(R.id.staff_no);
				holder.dividerView = convertView.findViewById(R.id.divider_edit);
				// The divider starts visible on each new row; it is hidden again below only inside
				// StaffAccountActivity.
				holder.dividerView.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			EmployeeInfo userData = (EmployeeInfo) getChildItem(groupPosition, childPosition).getUserData();
			String imageId = userData == null ? null : userData.getImage_id();

			if (userData != null) {
				holder.nameView.setText(userData.getNick_name());
				// Inside StaffAccountActivity the staff number and edit divider are hidden and no
				// click listeners are attached.
				if(context instanceof StaffAccountActivity){
					holder.numberView.setVisibility(View.GONE);
					holder.dividerView.setVisibility(View.GONE);
				}else{
					holder.numberView.setVisibility(View.VISIBLE);
					holder.numberView.setText(String.format(parent.getContext().getResources()
							.getString(R.string.staff_no), userData.getUser_no()));
					if(userData.getMedal()!=null&&userData.getMedal().length>0){
						// The panel is emptied before icons are added, so a recycled row that had
						// 2 medals, rebound for an employee with 3, shows exactly 3.
						StackPanel panel=(StackPanel) convertView.findViewById(R.id.imgs_linear);
						panel.setVisibility(View.VISIBLE);
						panel.removeAllViewsInLayout();
						// Each medal icon is a square 15dp wide, converted to pixels for this
						// device.
						int size = DisplayUtil.dpToPx(this.context, 15);
						for(String medal : userData.getMedal()){
							ImageView imgView = new ImageView(this.context);
							panel.addView(imgView,size,size);
							// A null medal entry is passed to the loader as an empty string.
							ImageLoader.getInstance().displayDefault(medal==null?"":medal.trim(), imgView);
						}
						// The row opens the employee profile only when medals exist; otherwise any
						// earlier listener is cleared.
						convertView.setOnClickListener(new OpenStaffAccountListener(this,userData));
					}else{
						convertView.findViewById(R.id.imgs_linear).setVisibility(View.GONE);
						convertView.setOnClickListener(null);
					}
					
					// A new listener is made on every bind so a recycled divider edits the
					// employee now shown, not the first one bound to it.
					EditEmployeeListener listener=new EditEmployeeListener(this,userData);
					holder.dividerView.setOnClickListener(listener);
				}
				// The avatar loads only when user data exists, and it loads in both the
				// StaffAccountActivity and normal cases.
				ImageLoader.getInstance().displayThumbnail(imageId, holder.avatarView);
			}
		}

		return convertView;
	}

}
