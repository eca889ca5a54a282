/*
 * Builds the child rows of a grouped menu list of employees, each showing an avatar, nickname,
 * intro and a strip of medal icons. Rows are inflated once and reused through an
 * EmployeeViewHolder stored in the view's tag. Each row reads its EmployeeInfo from the menu
 * item's user data and wires an EmployeeClickListener, so tapping opens that employee's user
 * center.
 */
package com.calnotor.staff.ui.userhome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.ui.common.menu.BaseMenuAdapter;
import com.calnotor.staff.util.DisplayUtil;
import com.calnotor.uilib.widget.StackPanel;

final class EmployeeListAdapter extends BaseMenuAdapter {

	final StaffHomeActivity homeActivity;

	private EmployeeListAdapter(StaffHomeActivity activity) {
		this.homeActivity = activity;
	}

	EmployeeListAdapter(StaffHomeActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected final View getChildView(int group, int child, View convertView,
			ViewGroup parent) {
		EmployeeViewHolder holder = null;
		// A recycled convertView already carries its holder in the tag, so inflation and view
		// lookups happen only for new rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.userhome_favor_listitem, parent, false);

			holder = new EmployeeViewHolder((byte) 0);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.nick_name);
			holder.intro = (TextView) convertView.findViewById(R.id.intro);
			convertView.setTag(holder);
		} else {
			holder = (EmployeeViewHolder) convertView.getTag();
		}

		EmployeeInfo employee = (EmployeeInfo) getMenuItem(group, child).getUserData();
		// Menu items without user data keep whatever the reused view last showed.
		if (employee == null) {
			return convertView;
		}

		holder.nickName.setText(employee.getNick_name());
		holder.intro.setText(employee.getIntro());
		ImageLoader.getInstance().displayThumbnail(employee.getImage_id(),
				holder.avatar);

		// With no medals the header panel is cleared and hidden, and the intro still opens this
		// employee.
		if (employee.getMedal() == null || employee.getMedal().length <= 0) {
			StackPanel emptyPanel = (StackPanel) convertView.findViewById(R.id.medals);
			emptyPanel.removeAllViews();
			emptyPanel.setVisibility(ViewGroup.GONE);
			holder.intro.setOnClickListener(new EmployeeClickListener(this, employee));
			return convertView;
		}

		// the medal panel is in this header row (userhome_favor_listitem)
		StackPanel panel = (StackPanel) convertView.findViewById(R.id.medals);
		panel.setVisibility(ViewGroup.VISIBLE);
		// Medal views from a previously bound employee are removed before this one's are added.
		panel.removeAllViewsInLayout();

		// 20dp is converted to pixels for this device and used as both the width and height of
		// each medal icon.
		int wh = DisplayUtil.dpToPx(homeActivity, 20);
		String[] medals = employee.getMedal();
		for (String headUrl : medals) {
			ImageView imageView = new ImageView(homeActivity);
			panel.addView(imageView, wh, wh);
			ImageLoader.getInstance().displayDefault(headUrl, imageView);
		}

		// One listener instance serves both the medal strip and the intro text.
		EmployeeClickListener onClicked = new EmployeeClickListener(this,
				employee);
	    panel.setOnClickListener(onClicked);
	    holder.intro.setOnClickListener(onClicked);
	    return convertView;
	}

	@Override
	public final int getChildTypeCount() {
		return 2;
	}
}
