/*
 * Builds the "mine" screen as an expandable menu with three groups (user rows, quick functions,
 * app info) and a footer logout button. initViews builds the groups once and requests the fans
 * count; onResume reloads the stored employee info into the first row and requests the count
 * again. Clicking a child opens the Intent kept in its userData. Items whose id is not above zero
 * need a logged-in client, and otherwise the login screen opens. Network results reach onSuccess,
 * which fills the fans row or, after logout, clears stored employee preferences and calls the
 * application's login-error handler.
 */
package com.calnotor.staff.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.obnonia.commonlibs.utils.AppUtils;
import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.model.regist.FansNumInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.menu.MenuChildItem;
import com.calnotor.staff.ui.common.menu.MenuEntry;
import com.calnotor.staff.ui.common.menu.MenuGroup;
import com.calnotor.staff.ui.common.menu.MenuListView;
import com.calnotor.staff.ui.regist.LoginActivity;
import com.calnotor.staff.ui.zxing.CaptureActivity;

import java.util.HashMap;

/**
 * The activity is its own child-click listener and its own ResultCallback for both requests, so
 * onSuccess must tell the results apart by endpoint.
 */
public class MineActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ResultCallback {

    private MenuListView menuListView;
    private MineListAdapter menuAdapter;

    Button logoutButton;
    private EmployeeInfo employeeInfo;
    /**
     * Kept as a field so onSuccess can attach the fans result to this row without looking up its
     * position.
     */
    private MenuChildItem fansNumItem;

    /**
     * The confirm and cancel handlers are built with the activity so they can act on it.
     */
    static void showLogoutDialog(MineActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.is_quite);
        builder.setPositiveButton(R.string.ok, new MineConfirmListener(activity));
        builder.setNegativeButton(R.string.cancel, new MineCancelListener(activity));
        builder.create().show();
    }

    static void logout(MineActivity activity) {
        // Sends no parameters; the reply is handled by the MINE_LOGOUT case in onSuccess.
        ApiEndpoint.MINE_LOGOUT.createRequest(new HashMap<String, String>(), activity, activity).execute();
    }

    private void loadFansNum() {
        // Called from initViews and again from every onResume, so the count is refreshed each time
        // the screen returns.
        ApiEndpoint.FANS_NUM.createRequest(new HashMap<String, String>(), this, this).execute(1);
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.mine_activity);

        menuListView = (MenuListView) findViewById(R.id.listview);
        // attachToRoot is false because addFooterView attaches the view; passing the list only
        // supplies layout params.
        View footView = LayoutInflater.from(this).inflate(R.layout.mine_logout_layout,
                menuListView, false);
        menuListView.addFooterView(footView);
        // Assumes the logout button is the first child of the footer layout's root view.
        logoutButton = (Button) ((ViewGroup) footView).getChildAt(0);
        logoutButton.setText(R.string.logoutapp);

        employeeInfo = EmployeePrefs.loadEmployeeInfo(this);

        setTitle(R.string.menu_mine);
        setRightText(R.string.scan_code);

        menuAdapter = new MineListAdapter(this);
        MenuGroup userGroup = new MenuGroup();
        // The employee row must stay at group 0, child 0: onChildClick skips that position, and
        // onResume casts and updates it there.
        MenuChildItem employeeInfoItem = new com.calnotor.staff.ui.common.menu.MenuChildItem();
        userGroup.groupId = 0;
        userGroup.name = "user_info";
        employeeInfoItem.id = -1;
        // The viewType values 1 and 2 mark the two custom user rows for the adapter, separate from
        // the plain icon-and-title rows below.
        employeeInfoItem.viewType = 1;
        employeeInfoItem.clickable = false;
        employeeInfoItem.userData = employeeInfo;
        userGroup.addItem(employeeInfoItem);
        fansNumItem = new MenuChildItem();
        fansNumItem.id = -1;
        fansNumItem.viewType = 2;
        fansNumItem.clickable = false;
        userGroup.addItem(fansNumItem);

        menuAdapter.addGroup(userGroup);

        MenuGroup functionsGroup = new MenuGroup();
        functionsGroup.groupId = 1;
        functionsGroup.name = "fast_functions";

        MenuChildItem scanMenuItem = new com.calnotor.staff.ui.common.menu.MenuChildItem();
        // An id of -1 means the item opens only when logged in; onChildClick sends logged-out
        // users to login instead.
        scanMenuItem.id = -1;
        scanMenuItem.iconRes = R.drawable.mine_tubiao_saomiao_normal;
        scanMenuItem.title = getString(R.string.mine_smgf);

        Intent scanIntent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        // The scanner is told it was opened from this screen through the "type" extra.
        bundle.putString("type", "MineActivity");
        scanIntent.putExtras(bundle);
        scanMenuItem.userData = scanIntent;
        functionsGroup.addItem(scanMenuItem);

        MenuChildItem helpMenuItem = new MenuChildItem();
        // An id above zero lets the item open without a login.
        helpMenuItem.id = 1;
        helpMenuItem.iconRes = R.drawable.mine_tubiao_bangzhu_normal;
        helpMenuItem.title = getString(R.string.menu_help);
        helpMenuItem.userData = new Intent(this, HelpActivity.class);
        functionsGroup.addItem(helpMenuItem);

        menuAdapter.addGroup(functionsGroup);

        MenuGroup infoGroup = new MenuGroup();
        infoGroup.groupId = 2;
        infoGroup.name = "staff_app_info";

        MenuChildItem feedbackMenuItem = new MenuChildItem();
        feedbackMenuItem.id = 1;
        feedbackMenuItem.iconRes = R.drawable.mine_tubiao_yijianfankui_normal;
        feedbackMenuItem.title = getString(R.string.menu_feedbk);
        feedbackMenuItem.userData = new Intent(this, FeedBackActivity.class);
        infoGroup.addItem(feedbackMenuItem);

        MenuChildItem modifyPwdMenuItem = new MenuChildItem();
        modifyPwdMenuItem.id = -1;
        modifyPwdMenuItem.iconRes = R.drawable.mine_tubiao_zhanghuxinxi_normal;
        modifyPwdMenuItem.title = getString(R.string.modifypwd);
        modifyPwdMenuItem.userData = new Intent(this, ModifyPasswordActivity.class);
        infoGroup.addItem(modifyPwdMenuItem);
        MenuChildItem aboutMenuItem = new MenuChildItem();
        aboutMenuItem.id = 1;
        aboutMenuItem.iconRes = R.drawable.mine_tubiao_guanyuyijiansa_normal;
        aboutMenuItem.title = getString(R.string.menu_aboutus);
        aboutMenuItem.userData = new Intent(this, AboutAppActivity.class);
        infoGroup.addItem(aboutMenuItem);
        MenuChildItem versionMenuItem = new MenuChildItem();
        versionMenuItem.id = 1;
        versionMenuItem.iconRes = R.drawable.mine_tubiao_banbenhao_normal;
        // Not clickable and has no userData, so onChildClick does nothing for it even when tapped.
        versionMenuItem.clickable = false;
        // The version name from AppUtils fills the placeholder in the menu_version string.
        versionMenuItem.title = String.format(getString(R.string.menu_version),
                AppUtils.getVersionName(this));
        infoGroup.addItem(versionMenuItem);
        menuAdapter.addGroup(infoGroup);

        menuListView.setAdapter(menuAdapter);

        menuListView.setOnChildClickListener(this);
        menuListView.setOnItemClickListener(new MineItemClickListener(this));
        logoutButton.setOnClickListener(new MineClickListener(this));

        loadFansNum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The menu is redrawn only when the returning activity reports RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view,
                                int groupPosition, int childPosition, long id) {
        MenuEntry item = menuAdapter.getMenuItem(
                groupPosition, childPosition);
        // Only the employee row at group 0, child 0 is excluded; every other position goes on to
        // the userData and login checks.
        boolean isLogin = true;
        if (groupPosition == 0 && childPosition == 0) {
            isLogin = false;
        }
        // Items with no userData, such as the fans and version rows, are ignored.
        if (isLogin && item.getUserData() != null) {
            // Example: logged out, tapping help (id 1) opens HelpActivity, but tapping modify
            // password (id -1) opens the login screen.
            if (ClientInfo.isLoggedIn() || item.getId() > 0) {
                if (item.getUserData() != null) {
                    final Intent it = (Intent) item.getUserData();
                    startActivity(it);
                } else {
                    Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                startLoginActivity();
            }
        }
        // Always reports the click as handled.
        return true;
    }


    @Override
    public boolean onError(ApiEndpoint apiEndpoint, int errorCode, String desc) {
        // Errors from both requests are not handled here and return false.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFansNum();
        employeeInfo = EmployeePrefs.loadEmployeeInfo(this);
        // The cast holds because initViews put a MenuChildItem at this position; the row then
        // shows employee info that may have changed while the screen was hidden.
        MenuChildItem employeeInfoItem = (MenuChildItem) menuAdapter.getMenuItem(0, 0);
        employeeInfoItem.userData = employeeInfo;
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void onRightClick(View view) {
        super.onRightClick(view);
        // The right title action opens QRCodeActivity; the scan menu item opens CaptureActivity.
        Intent intent = new Intent(this, QRCodeActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onSuccess(ApiEndpoint apiEndpoint, Object o) {
        // A null result is ignored for every endpoint.
        if (o != null) {
            switch (apiEndpoint) {
                case FANS_NUM:
                    FansNumInfo fansNumInfo = (FansNumInfo) o;
                    fansNumItem.userData = fansNumInfo;
                    menuAdapter.notifyDataSetChanged();
                    break;
                case MINE_LOGOUT:
                    // The logout reply is expected to be a String message and is shown as a toast.
                    Toast.makeText(this, (String) o, Toast.LENGTH_SHORT).show();

                    SharedPreferences sp = getSharedPreferences("employee_info_sharedPreferences", MODE_PRIVATE);
                    SharedPreferences.Editor et = sp.edit();
                    // commit writes synchronously, so the stored employee data is cleared before
                    // the login-error handler runs.
                    et.clear();
                    et.commit();
                    sp = getSharedPreferences("employee_info_sharedPreferences", MODE_PRIVATE);
                    et = sp.edit();
                    et.clear();
                    et.commit();
                    // Hands control to the application after the local data is cleared.
                    StoreApplication.getInstance().onLoginError();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    final void startLoginActivity() {
        // The login screen is started from the parent activity that hosts this one, so this screen
        // must be embedded in a parent.
        Activity parent = getParent();
        Intent loginIntent = new Intent(parent, LoginActivity.class);
        loginIntent.putExtra("param_bundle", (Bundle) null);
        // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing LoginActivity in the task
        // instead of stacking a new copy.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A negative request code makes startActivityForResult act like startActivity, so no
        // result comes back.
        parent.startActivityForResult(loginIntent, -1);
    }


}
