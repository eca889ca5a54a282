/*
 * Backs an expandable list with MenuGroup objects; each group's title is the header and its items
 * are the children. Children are cast to MenuItem3 when looked up, so every item added to a group
 * must be a MenuItem3. The final getChildView sends type-0 items to the shared icon, title and
 * subtitle row and other types to the overridable four-argument getChildView, whose default builds
 * the same row.
 */
package com.calnotor.staff.ui.common.menu;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组菜单适配器。类型 0 的菜单项用通用的图标、标题、副标题行；其他类型交给子类的
 * getChildView(int, int, View, ViewGroup)。
 */
public abstract class BaseMenuAdapter extends BaseExpandableListAdapter {

	private final List<MenuGroup> groups = new ArrayList<MenuGroup>();

	public void addGroup(MenuGroup group) {
		groups.add(group);
		notifyDataSetChanged();
	}

	public MenuGroup getMenuGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public MenuItem3 getMenuItem(int groupPosition, int childPosition) {
		return (MenuItem3) groups.get(groupPosition).items.get(childPosition);
	}

	public MenuItem3 getChildItem(int groupPosition, int childPosition) {
		return getMenuItem(groupPosition, childPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<MenuItem2> items = groups.get(groupPosition).items;
		// A group whose items list was never created (MenuGroup.addItem creates it on first add)
		// counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getMenuGroup(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getMenuItem(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so they change when items move and repeat across groups; this
		// is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Selectability comes from isClickable, which for MenuItem3 needs all three of its flags
		// set.
		return getMenuItem(groupPosition, childPosition).isClickable();
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return getMenuItem(groupPosition, childPosition).getType();
	}

	@Override
	public int getChildTypeCount() {
		// Item types must stay within 0..1, the range the list sorts recycled rows by.
		return 2;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_group_title, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.store_group_name);
		CharSequence title = getMenuGroup(groupPosition).title;
		name.setText(title);
		// A null or empty title hides the header text, but the header row is still inflated and
		// returned.
		name.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Because this method is final, type-0 items always get the shared row; subclasses
		// customize other types through the protected overload.
		if (getChildType(groupPosition, childPosition) == 0) {
			return getItemView(getMenuItem(groupPosition, childPosition), convertView, parent);
		}
		return getChildView(groupPosition, childPosition, convertView, parent);
	}

	/**
	 * 非 0 类型菜单项的行；默认同通用行。
	 */
	protected View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
		return getItemView(getMenuItem(groupPosition, childPosition), convertView, parent);
	}

	private View getItemView(MenuItem3 item, View convertView, ViewGroup parent) {
		// For type 0 the list only recycles type-0 rows, so a non-null convertView already has the
		// menu_sub_item ids.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_sub_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.menu_icon);
		TextView title = (TextView) convertView.findViewById(R.id.menu_title);
		TextView sub = (TextView) convertView.findViewById(R.id.menu_sub);
		// An icon resource of 0 means no icon, so the image view is removed from the layout
		// instead of left blank.
		if (item.getIcon() != 0) {
			icon.setImageResource(item.getIcon());
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
		title.setText(item.getTitle());
		sub.setText(item.getSub());
		return convertView;
	}
}
