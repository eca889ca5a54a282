/*
 * Shows another staff member's home page as a grouped menu. The first group holds one
 * non-selectable type-1 item, and a "ta的" group holds entries that open that user's goods list and
 * DM list. initViews reads the target user id, builds the menu, starts the EMPLOYEE_PROFILE
 * request and titles the page with a placeholder nickname. When the profile arrives, onSuccess
 * replaces the placeholder and refreshes the list. If the caller marks the user as not a friend,
 * the right button becomes an add-contact action that sends FRIEND_APPLY when logged in. Child
 * clicks start the intent stored on the item, adding the current nickname.
 */
package com.calnotor.staff.ui.userhome;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.menu.MenuGroup;
import com.calnotor.staff.ui.common.menu.MenuItem2;
import com.calnotor.staff.ui.common.menu.MenuItem3;
import com.calnotor.staff.ui.common.menu.MenuListView;

import java.util.HashMap;

public class StaffHomeActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ResultCallback {

    private EmployeeListAdapter adapter; // 列表数据适配器。
    private String userId; // 用户 ID。
    private String nickName = "他"; // 昵称，资料加载前显示为 “他”
    private boolean isFriend;

    public StaffHomeActivity() {
        // Created at construction, so it exists before initViews adds groups to it.
        adapter = new EmployeeListAdapter(this, (byte) 0);
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_staff_home);

        MenuListView menuList = (MenuListView) findViewById(R.id.list);
        menuList.setOnChildClickListener(this);

        userId = getIntent().getStringExtra("user_id");
        // Defaults to true when the extra is missing, so the add-contact button appears only when
        // the caller passes false.
        isFriend = getIntent().getBooleanExtra("is_friend", true);

        // Right text is cleared first and is set only for non-friends.
        setRightText(null);
        if (!isFriend) {
            setRightText(R.string.add_to_contact_list);
            Drawable addFriendIcon = getResources().getDrawable(R.drawable.ic_add_contact);
            if (addFriendIcon != null) {
                // The null check guards only setBounds. A null icon is still passed on and leaves
                // the button without a left drawable.
                addFriendIcon.setBounds(0, 0, addFriendIcon.getMinimumWidth(), addFriendIcon.getMinimumHeight());
            }
            rightButton.setCompoundDrawablesWithIntrinsicBounds(addFriendIcon, null, null, null);
        }

        // This group must stay first, because onSuccess finds its item with getMenuItem(0, 0).
        MenuGroup mg = new MenuGroup();
        MenuItem3 mi = new MenuItem3();
        mi.selectable = false;
        mi.type = 1;
        mg.addItem(mi);
        adapter.addGroup(mg);

        mg = new MenuGroup();
        mg.title = "ta的";

        mi = new MenuItem3();
        mi.title = getString(R.string.my_goods);
        mi.iconRes = R.drawable.ic_goods;
        // Each entry keeps a ready intent in userData that carries the target user id.
        // onChildClick starts that intent.
        Intent intent = new Intent(this, StaffGoodsActivity.class);
        intent.putExtra("user_id", userId);
        mi.userData = intent;
        mg.addItem(mi);

        mi = new MenuItem3();
        mi.title = getString(R.string.my_dm);
        mi.iconRes = R.drawable.ic_device_access_chat_saved;
        intent = new Intent(this, StaffDMListActivity.class);
        intent.putExtra("user_id", userId);
        mi.userData = intent;
        mg.addItem(mi);

        adapter.addGroup(mg);

        // The profile is requested by employee_id, and this activity is passed as the callback
        // that receives onSuccess.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("employee_id", userId);
        ApiEndpoint.EMPLOYEE_PROFILE.createRequest(params, this, this).start();

        menuList.setAdapter(adapter);
        // The title shows the placeholder nickname until the profile loads.
        setTitle(getString(R.string.title_user_homepage, nickName));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A RESULT_OK result only redraws the list; no data is fetched again here.
        if (resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Items without userData only show their title in a toast.
        MenuItem2 mi = adapter.getMenuItem(groupPosition, childPosition);
        if (mi.getUserData() != null) {
            ((Intent) mi.getUserData()).putExtra(ParamConstants.keyUsername, nickName);
            startActivity((Intent) mi.getUserData());
        } else {
            Toast.makeText(this, mi.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onError(ApiEndpoint endpoint, int statusCode, String errorInfo) {
        return false;
    }

    @Override
    protected final void onRightClick(View v) {
        super.onRightClick(v);
        // 加好友。
        if (ClientInfo.isLoggedIn()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("to_uid", userId);
            ApiEndpoint.FRIEND_APPLY.createRequest(params, this, this).start();
        } else {
            // When not logged in, no request is sent and the session is reset instead.
            ClientInfo.resetSession();
        }
    }

    @Override
    public boolean onSuccess(ApiEndpoint endpoint, Object obj) {
        switch (endpoint) {
            case EMPLOYEE_PROFILE:
                @SuppressWarnings("unchecked")
                ListModel<EmployeeInfo> list = (ListModel<EmployeeInfo>) obj;
                EmployeeInfo[] employee = list.getList();
                // A missing or empty list leaves the placeholder nickname and the header item
                // unchanged. Only the first employee is used.
                if (employee != null && employee.length > 0) {
                    ((MenuItem3) adapter.getMenuItem(0, 0)).userData = employee[0];
                    // The same nickname is later attached to the intents that onChildClick starts.
                    nickName = employee[0].getNick_name();
                    setTitle(getString(R.string.title_user_homepage, nickName));
                    // notifyDataSetChanged redraws the first group's item with the profile it now
                    // holds.
                    adapter.notifyDataSetChanged();
                }
                break;

            case FRIEND_APPLY:
                // The friend-apply reply is shown in its string form.
                Toast.makeText(this, obj.toString(), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        return false;
    }
}
