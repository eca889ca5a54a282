/*
 * Shows a staff member's profile as a grouped, expandable menu built from the EmployeeInfo passed
 * in the launching intent, and lets the user change the nickname, intro and avatar. initView
 * builds the groups, onChildClick opens the avatar chooser or an edit dialog, and onActivityResult
 * chains album pick or camera capture into a crop and then an icon upload. onRightClick sends only
 * changed text fields. Each successful update re-fetches the profile through showUpdateResult, and
 * onSuccess then stores it, using the finishOnSuccess flag set beforehand to decide between
 * closing and refreshing the list.
 */
package com.calnotor.staff.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.obnonia.commonlibs.task.BitmapUploadTask;
import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.menu.MenuGroup;
import com.calnotor.staff.ui.common.menu.MenuItem3;
import com.calnotor.staff.ui.common.menu.MenuListView;
import com.calnotor.staff.ui.common.view.EditDialog;
import com.calnotor.staff.util.ImageHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 员工中心管理
 */
public class StaffAccountActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ResultCallback {
    /**
     * Group order in this adapter fixes the (group, child) positions that onChildClick,
     * onRightClick and onSuccess use to read items back, so adding or reordering groups shifts
     * those lookups.
     */
    MineListAdapter menuAdapter;
    private ImageHelper photoHelper;
    EmployeeInfo employee;
    /**
     * Holds the camera output location from loadPhotoUri until the result under request code 20
     * crops it. It is saved and restored under the "path" key so it survives the activity being
     * recreated while the camera is open.
     */
    private Uri photoUri = null;
    DialogInterface.OnClickListener avatarDialogListener;
    private MenuListView menuList;
    /**
     * Set by showUpdateResult before the profile request is sent, and read when that request
     * succeeds. It is true after a text update, so the screen closes, and false after an avatar
     * upload, so the list only refreshes.
     */
    private boolean finishOnSuccess;
    // 用于判断昵称是否被修改
    private String originalNickName;

    /**
     * The avatar chooser listener is built once here and reused by every avatar dialog that
     * onChildClick shows.
     */
    public StaffAccountActivity() {
        avatarDialogListener = new StaffAccountDialogListener(this);
    }

    /**
     * Shows the server message, marks the result as OK for the caller, then re-fetches the
     * profile. Storing the flag must happen before the request so onSuccess reads the right value.
     */
    private void showUpdateResult(String msg, boolean finish) {
        Toast.makeText(StaffAccountActivity.this, msg, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finishOnSuccess = finish;
        ApiEndpoint.EMPLOYEE_PROFILE.createRequest(null, this, this).execute();
    }

    /**
     * 校验昵称长度（2-10），不满足时提示
     **/
    protected static boolean isNickNameLengthValid(String nickname, Context pContext) {
        if (nickname == null || nickname.equals("")) {
            Toast.makeText(pContext, R.string.staffaccount_attr_nickname_tip, Toast.LENGTH_SHORT).show();
            return false;
        }

        int length = nickname.length();
        boolean result = false;
        if (length < 2 || length > 10) {
            Toast.makeText(pContext, R.string.staffaccount_nickname_length, Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_staffaccount);
        menuList = (MenuListView) findViewById(R.id.basic_menu);
        employee = (EmployeeInfo) this.getIntent().getSerializableExtra("employee");
        // Without an employee there is nothing to show, so the activity closes before any menu or
        // helper is created.
        if (employee == null) {
            this.finish();
            return;
        }
        // Kept separately because the nickname item's subtitle is overwritten by the edit dialog,
        // and onRightClick compares against this value to detect a change.
        originalNickName = employee.getNick_name();

        photoHelper = new ImageHelper(this);

        menuAdapter = new MineListAdapter(this);
        setTitle(R.string.title_staffaccount);
        setRightText("");
        setRightText(R.string.save);

        MenuGroup groupAvatar = new MenuGroup();
        MenuItem3 item = new MenuItem3();
        // groupId values (0, 2, 1) differ from adapter positions. This group is position 0, the
        // work group position 1 and the sign-in group position 2, and lookups elsewhere use
        // positions.
        groupAvatar.groupId = 0;
        groupAvatar.groupKey = "user_info";
        item.title = getString(R.string.staffaccount_user_attr_account);
        item.id = 0;
        // Only this item gets type 1 and an attached employee, which onSuccess later replaces with
        // the fresh profile.
        item.type = 1;
        item.employee = employee;
        groupAvatar.addItem(item);
        //加入昵称
        MenuItem3 nickitem = new MenuItem3();
        nickitem.id = 1;
        nickitem.title = getString(R.string.staffaccount_attr_nickname);
        nickitem.setSub(employee.getNick_name());
        groupAvatar.addItem(nickitem);

        menuAdapter.addGroup(groupAvatar);

        MenuGroup workParas = new MenuGroup();
        workParas.groupId = 2;
        workParas.groupKey = "staff_work_info";
        MenuItem3 intro = new MenuItem3();
        intro.id = 2;
        intro.title = getString(R.string.staffaccount_user_attr_intro);
        intro.setSub(employee.getIntro());
        workParas.addItem(intro);

        menuAdapter.addGroup(workParas);

        MenuGroup group = new MenuGroup();
        group.groupId = 1;
        group.groupKey = "staff_sign_info";

        MenuItem3 item2 = new MenuItem3();
        item2.id = 3;
        item2.title = getString(R.string.staffaccount_user_attr_code);
        item2.setSub(employee.getEmployee_code());
        // Items in this group are marked not clickable, and their ids are also ignored by
        // onChildClick, so they are display only.
        item2.clickable = false;
        group.addItem(item2);


        MenuItem3 item3 = new MenuItem3();
        item3.id = 5;
        item3.title = getString(R.string.staffaccount_user_attr_name);
        item3.setSub(employee.getName());
        item3.clickable = false;
        group.addItem(item3);

        MenuItem3 item4 = new MenuItem3();
        item4.id = 6;
        item4.title = getString(R.string.staffaccount_user_attr_username);
        item4.setSub(employee.getUsername());
        item4.clickable = false;
        group.addItem(item4);


        MenuItem3 item5 = new MenuItem3();
        item5.id = 7;
        item5.title = getString(R.string.staffaccount_user_attr_mobile);

        // 手机号中间四位以*号遮盖
        String mobile = employee.getMobile();
        // Masks the four characters around the middle: for "13812345678" (length 11) pos is 5, so
        // indices 3 to 6 become '*' and it shows "138****5678". A 4-character number is masked
        // entirely. Shorter or null numbers get no subtitle set.
        if (mobile != null && mobile.length() >= 4) {
            int pos = mobile.length() / 2;
            char[] s = mobile.toCharArray();
            for (int i = -2; i < 2; i++) {
                s[pos + i] = '*';
            }
            mobile = String.valueOf(s);
            item5.setSub(mobile);
        }
        item5.clickable = false;
        group.addItem(item5);

        MenuItem3 item6 = new MenuItem3();
        item6.id = 8;
        item6.clickable = false;
        item6.title = getString(R.string.staffaccount_user_attr_dept);
        item6.setSub(employee.getDepartment());
        group.addItem(item6);

        MenuItem3 item7 = new MenuItem3();
        item7.id = 9;
        item7.clickable = false;
        item7.title = getString(R.string.staffaccount_user_attr_email);
        item7.setSub(employee.getEmail());
        group.addItem(item7);

        menuAdapter.addGroup(group);

        menuList.setAdapter(menuAdapter);
        menuList.setOnChildClickListener(this);
    }

    /**
     * Despite its name this starts the image picker, whose result arrives under request code 10.
     */
    public final void takePhoto() {
        photoHelper.pickImage();
    }

    public final void loadPhotoUri() {
        // Starts capture through the helper and keeps the returned Uri for cropping under request
        // code 20.
        photoUri = photoHelper.takePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 相册选图
                case 10:
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }
                    if (uri == null) {
                        Toast.makeText(StaffAccountActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both the picked and captured images are cropped to 300 by 300, and the
                        // crop result comes back under request code 2000.
                        photoHelper.cropImage(uri, 300, 300);
                    }
                    break;
                // 拍照截图
                case 20:
                    photoHelper.cropImage(photoUri, 300, 300);
                    break;
                // 处理裁剪后的照片数据
                case 2000:
                    // The cropped bitmap is read from the "data" extra of the crop result and
                    // uploaded as "icon.png". Its success goes to onSuccess as
                    // EMPLOYEE_HEAD_ICON_UPDATE.
                    Bundle extras = data.getExtras();
                    Bitmap photo = (Bitmap) extras.getParcelable("data");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("image", "image0001.png");
                    ((BitmapUploadTask) ApiEndpoint.EMPLOYEE_HEAD_ICON_UPDATE.uploadBitmap(params, this, photo, "icon.png", this)).start(2);
                    break;
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Dispatch uses the item id assigned in initView, not the list position. Ids 0, 1 and 2
        // open dialogs, and every other id does nothing but still reports the click as handled.
        int _id = menuAdapter.getMenuItem(groupPosition, childPosition).getId();

        switch (_id) {
            case 0:
                String[] items = {getString(R.string.staffaccount_user_attr_take_album),
                        getString(R.string.staffaccount_user_attr_take_photo)};
                AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle(getString(R.string.staffaccount_user_attr_portrait)).setItems(
                        items, avatarDialogListener);
                b.show();
                break;
            case 1:// 昵称
            case 2:// intro
                EditDialog editdialog = new EditDialog(this);
                String btnStr = getString(R.string.finish);

                String title = "";
                String hintStr = "";
                String sub = "";
                DialogInterface.OnClickListener listener = null;
                // The current subtitle is preloaded into the dialog so the user edits the
                // displayed value. (0, 1) is the nickname item and (1, 0) the intro item.
                switch (_id) {
                    case 1:
                        title = getString(R.string.staffaccount_attr_nickname);
                        hintStr = getString(R.string.staffaccount_attr_nickname_tip);
                        sub = menuAdapter.getMenuItem(0, 1).getSub().toString();
                        listener = new StaffAccountNickListener(this, editdialog);
                        break;
                    case 2:
                        title = getString(R.string.staffaccount_user_attr_intro);
                        hintStr = getString(R.string.staffaccount_attr_intro_tip);
                        sub = menuAdapter.getMenuItem(1, 0).getSub().toString();

                        listener = new StaffAccountSubListener(this, editdialog);
                        break;
                }
                editdialog.dialog.setTitle(title);
                editdialog.editText.setHint(hintStr);
                editdialog.editText.setText(sub);
                editdialog.dialog.setButton(btnStr, listener);
                editdialog.dialog.show();
                // Opens the keyboard together with the dialog so typing can start at once.
                editdialog.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                break;
        }

        return true;
    }

    @Override
    public boolean onError(ApiEndpoint api, int statusCode, String message) {
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoUri = (Uri) savedInstanceState.getParcelable("path");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final void onRightClick(View v) {
        super.onRightClick(v);

        // Reads the edited values back from the menu items, the only place the dialogs leave them.
        MenuItem3 nickItem = (MenuItem3) menuAdapter.getMenuItem(0, 1);
        String nickname = nickItem.getSub().toString();
        MenuItem3 introItem = (MenuItem3) menuAdapter.getMenuItem(1, 0);
        String introStr = introItem.getSub().toString();

        HashMap<String, String> params = new HashMap<String, String>();
        // The nickname is compared with the value captured at start, while the intro is compared
        // with the employee object. Changed values are written into employee and added to the
        // request.
        if (!nickname.equals(originalNickName)) {
            employee.setNick_name(nickname);
            params.put("nick_name", nickname);
        }

        if (!introStr.equals(employee.getIntro())) {
            employee.setIntro(introStr);
            params.put("intro", introStr);
        }

        // With no changes there is nothing to send, so the screen closes without a request or a
        // result code.
        if (params.isEmpty()) {
            this.finish();
        } else {
            ApiEndpoint.EMPLOYEE_UPDATE.createRequest(params, this, this).execute();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("path", photoUri);
    }

    @Override
    public boolean onSuccess(ApiEndpoint api, Object data) {
        // Every branch, including the null early exit, returns false.
        if (data == null) return false;
        switch (api) {
            case EMPLOYEE_PROFILE:
                ListModel result = (ListModel) data;
                EmployeeInfo[] emp = (EmployeeInfo[]) result.getList();
                // An empty or missing list leaves the screen as it is, neither closing nor
                // refreshing.
                if (emp != null && emp.length > 0) {
                    EmployeeInfo ee = emp[0];
                    ((MenuItem3) menuAdapter.getMenuItem(0, 0)).employee = ee;
                    EmployeePrefs.saveEmployeeInfo(ee, StaffAccountActivity.this);
                    if (finishOnSuccess) {
                        this.finish();
                    } else {
                        menuAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case EMPLOYEE_UPDATE:
                // A text update closes the screen once the profile re-fetch succeeds, while an
                // icon upload keeps it open and refreshes the list.
                showUpdateResult(data.toString(), true);
                break;
            case EMPLOYEE_HEAD_ICON_UPDATE:
                showUpdateResult(data.toString(), false);
                break;
            default:
                break;
        }
        return false;
    }
}
