/*
 * Shows another user's profile card as an expandable menu and drives the friend actions for that
 * user. On creation it builds three menu groups (a header, four subscription links carrying the
 * user id, and a card group with QR code and signature rows), adds a footer button and requests
 * the user's info. The info reply fills friendInfo, adds a remark row for friends, syncs nickname
 * and image to chat threads and a broadcast, and sets the footer button's state. Apply and delete
 * replies update the button or drop the friend and close the screen, and an edited remark returns
 * through onActivityResult.
 */
package com.calnotor.staff.ui.userhome;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.model.friend.FriendInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.menu.MenuGroup;
import com.calnotor.staff.ui.common.menu.MenuItem2;
import com.calnotor.staff.ui.common.menu.MenuItem3;
import com.calnotor.staff.ui.common.menu.MenuListView;
import com.calnotor.staff.ui.common.view.LoadingDialog;
import com.calnotor.staff.ui.friends.FriendNoteActivity;
import com.calnotor.staff.ui.mine.QRCodeActivity;
import com.calnotor.staff.ui.userhome.subscribe.SubBrandListActivity;
import com.calnotor.staff.ui.userhome.subscribe.SubDMListActivity;
import com.calnotor.staff.ui.userhome.subscribe.SubscribeGoodsActivity;
import com.calnotor.staff.ui.userhome.subscribe.SubscribeStoreActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.jivesoftware.smack.ChatManager;

public class UserCenterActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ResultCallback {

    /**
     * Null until the GET_FRIEND_USER_INFO request succeeds; onChildClick treats null as "not a
     * friend" and skips the username extra.
     */
    FriendInfo friendInfo;

    /**
     * Read once from the launching intent's "user_id" extra and reused as the target of every
     * request and subscription link.
     */
    private String userId;

    LoadingDialog deleteDialog;

    /**
     * Holds the menu groups by position: 0 is the header, 1 the subscriptions, 2 the card rows
     * whose indices shift once a remark row is inserted.
     */
    private FriendListAdapter adapter = null;

    private Button footerButton;

    /**
     * Menu rows and request wiring are all set up here, so the list exists before any network
     * reply tries to update it.
     */
    @Override
    protected final void createContextView(Bundle bundle) {
        userId = getIntent().getStringExtra("user_id");
        adapter = new FriendListAdapter(this, (byte) 0);

        this.setTitle(R.string.user_card_title);
        setRightText(null);

        setContentView(R.layout.activity_user_center);
        MenuListView listView = (MenuListView)findViewById(R.id.menuext);
        listView.setOnChildClickListener(this);

        // Inflating with the list as parent but without attaching gives the footer list layout
        // params; addFooterView attaches it next.
        View footView = LayoutInflater.from(this).inflate(R.layout.friend_add, listView, false);

        listView.addFooterView(footView);

        listView.setAdapter(adapter);
        listView.setChildLeft(60);

        final ViewGroup footParent = (ViewGroup)footView;

        // The footer layout's first child is taken as the friend action button, so the layout must
        // keep the button at index 0.
        footerButton = (Button)footParent.getChildAt(0);
        footerButton.setText(R.string.add_new_friend);

        // Group 0 holds one disabled row of type 1; its data is set to friendInfo when the info
        // reply arrives.
        MenuGroup g = new MenuGroup();
        MenuItem2 item = new MenuItem3();
        ((MenuItem3)item).enabled = false;
        ((MenuItem3)item).type = 1;
        g.addItem(item);
        adapter.addGroup(g);

        // Each subscription row carries its own Intent with "user_id", so tapping it opens that
        // list for the viewed user rather than the current one.
        g = new MenuGroup();
        g.title = "我的订阅";
        item = new MenuItem3();
        ((MenuItem3)item).title = getString(R.string.subscribe_store);
        ((MenuItem3)item).iconRes = R.drawable.ic_mystore_bu;
        Intent intent = new Intent(this, SubscribeStoreActivity.class);
        intent.putExtra("user_id", userId);
        ((MenuItem3)item).intent = intent;
        g.addItem(item);

        item = new MenuItem3();
        ((MenuItem3)item).title = getString(R.string.subscribe_brand);
        ((MenuItem3)item).iconRes = R.drawable.ic_mystore_brand;
        intent = new Intent(this, SubBrandListActivity.class);
        intent.putExtra("user_id", userId);
        ((MenuItem3)item).intent = intent;
        g.addItem(item);

        item = new MenuItem3();
        ((MenuItem3)item).title = getString(R.string.subscribe_goods);
        ((MenuItem3)item).iconRes = R.drawable.ic_mystore_goods;
        intent = new Intent(this, SubscribeGoodsActivity.class);
        intent.putExtra("user_id", userId);
        ((MenuItem3)item).intent = intent;
        g.addItem(item);

        item = new MenuItem3();
        ((MenuItem3)item).title = getString(R.string.subscribe_action);
        ((MenuItem3)item).iconRes = R.drawable.ic_mystore_action;
        intent = new Intent(this, SubDMListActivity.class);
        intent.putExtra("user_id", userId);
        ((MenuItem3)item).intent = intent;
        g.addItem(item);

        adapter.addGroup(g);

        // For a non-friend this group stays [scan code, signature]; for a friend onSuccess inserts
        // the remark row at 0, giving [remark, scan code, signature].
        g = new MenuGroup();
        g.title = "我的名片";

        item = new MenuItem3();
        ((MenuItem3)item).title = getString(R.string.scan_code);
        ((MenuItem3)item).iconRes = R.drawable.scan_user;
        g.addItem(item);

        // Formatted with an empty intro for now; the reply overwrites the title with the user's
        // intro at index 1 or 2.
        item = new MenuItem3();
        ((MenuItem3)item).title = String.format(getString(R.string.sign_name), "");
        ((MenuItem3)item).iconRes = R.drawable.pen;
        ((MenuItem3)item).enabled = false;
        g.addItem(item);

        adapter.addGroup(g);

        footerButton.setOnClickListener(new FriendApplyClickListener(this));

        // Fetching the user info last ensures every row and the footer button exist before
        // onSuccess indexes into them.
        sendRequest(ApiEndpoint.GET_FRIEND_USER_INFO);
    }

    /**
     * Builds the delete confirmation dialog; the positive button is wired to FriendDeleteListener
     * and the negative one to DialogDismissListener.
     */
    protected final LoadingDialog createDialog() {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setTitle(R.string.delete_friend_title);
        dialog.init();

        dialog.setPositiveButton(getString(R.string.ok), new FriendDeleteListener(this));
        dialog.setNegativeButton(getString(R.string.cancel), new DialogDismissListener(this));

        return dialog;
    }

    @Override
    protected final void onRightClick(View v) {
        super.onRightClick(v);

    }

    /**
     * Builds the parameter map for the given endpoint and runs the request with this activity as
     * callback; endpoints not listed in the switch send nothing.
     */
    protected final void sendRequest(ApiEndpoint endpoint) {
        HashMap<String, String> params = new HashMap<>();

        switch (endpoint) {
            case GET_FRIEND_USER_INFO:
                params.put("user_id", userId);
                endpoint.createRequest(params, this, this).execute();
                break;
            case FRIEND_APPLY:
                // The apply endpoint names the target user "to_uid", while info and delete use
                // "user_id".
                params.put("to_uid", userId);
                endpoint.createRequest(params, this, this).execute();
                break;
            case FRIEND_DELETE:
                params.put("user_id", userId);
                endpoint.createRequest(params, this, this).execute();
                break;
        }
    }

    @Override
    public boolean onError(ApiEndpoint obj, int resultCode, String result) {
        switch (obj) {
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onSuccess(ApiEndpoint obj, Object result) {
        // A null result leaves the menu and button untouched and reports the reply as not handled.
        if (null == result) {
            return false;
        }

        switch (obj) {
            case GET_FRIEND_USER_INFO:
                friendInfo = (FriendInfo)result;

                // 0: not a friend, 1: friend, 2: friend request pending
                int isFriend = friendInfo.getIs_friend();

                // Friends get an extra remark row at the top of group 2, which is why later
                // lookups use index 2 for the signature and 1 for the QR code.
                if (isFriend == 1) {
                    MenuGroup group = adapter.getMenuGroup(2);

                    MenuItem3 item1 = new MenuItem3();
                    item1.title = String.format(getString(R.string.user_remark), "");
                    item1.iconRes = R.drawable.user_remark;
                    Intent intent = new Intent(this, FriendNoteActivity.class);
                    item1.intent = intent;
                    // Guards against a group whose item list was never allocated before inserting
                    // at position 0.
                    if (group.items == null) {
                        group.items = new ArrayList<>();
                    }
                    group.items.add(0, item1);

                    ((MenuItem3)adapter.getMenuItem(0, 0)).intent = friendInfo;
                    ((MenuItem3)adapter.getMenuItem(2, 2)).title = String.format(getString(R.string.sign_name), friendInfo.getIntro());


                    // A null remark is treated as empty so the hint title is shown instead of a
                    // formatted null.
                    String remark = friendInfo.getRemark() == null ? "" : friendInfo.getRemark();

                    if (TextUtils.isEmpty(remark)) {
                        ((MenuItem3)adapter.getMenuItem(2, 0)).title = Html.fromHtml("<font color=black>备注名：</font>" + "<font color=#dadada>" + getString(R.string.friend_note_hint) + "</font>");
                    } else {
                        ((MenuItem3)adapter.getMenuItem(2, 0)).title = String.format(getString(R.string.user_remark), remark);
                    }

                } else {
                    ((MenuItem3) adapter.getMenuItem(0, 0)).intent = friendInfo;
                    ((MenuItem3)adapter.getMenuItem(2, 1)).title = String.format(getString(R.string.sign_name), friendInfo.getIntro());
                }

                // Pushes the fresh nickname and image into stored chat threads for this user so
                // conversation lists match the profile.
                ChatManager cman = StoreApplication.getInstance().getImManager().getChatManager();

                ContentValues values = new ContentValues();
                values.put("nick_name", friendInfo.getNick_name());
                values.put("image_id", friendInfo.getImage_id());

                // sqlEscapeString quotes the id, so user 42 yields the clause user_id='42'.
                cman.updateThreads(values, "user_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(friendInfo.getUser_id())));

                // The action string includes the user id, e.g. "action_update_user42", so only
                // receivers registered for that user are notified.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_update_user" + friendInfo.getUser_id())
                                     .putExtra("nick_name", friendInfo.getNick_name())
                                     .putExtra("image_id", friendInfo.getImage_id()));

                Intent qrIntent = new Intent(this, QRCodeActivity.class);
                qrIntent.putExtra("data", friendInfo);
                qrIntent.putExtra("type", "UserCenterActivity");

                // The QR row sits at index 1 for friends (after the remark row) and at index 0
                // otherwise.
                if (isFriend == 1) {
                    ((MenuItem3)adapter.getMenuItem(2, 1)).intent = qrIntent;
                } else {
                    ((MenuItem3)adapter.getMenuItem(2, 0)).intent = qrIntent;
                }

                // Maps the friend state to the footer: 0 shows an enabled add button, 2 a disabled
                // pending label, 1 an enabled delete button with its own background; other values
                // leave it unchanged.
                if (isFriend == 0) {
                    ((Button)footerButton).setText(R.string.add_new_friend);
                    footerButton.setEnabled(true);
                } else if (isFriend == 2) {
                    ((Button)footerButton).setText(R.string.wait_to_add_friend);
                    footerButton.setEnabled(false);
                } else if (isFriend == 1) {
                    footerButton.setBackgroundResource(R.drawable.btn_addcart);
                    ((Button)footerButton).setText(R.string.delete_friend);
                    footerButton.setEnabled(true);
                }

                // Refreshes the list once after all row titles and data for this reply are set.
                adapter.notifyDataSetChanged();
                break;
            case FRIEND_APPLY:
                ((Button)footerButton).setText(R.string.wait_to_add_friend);
                footerButton.setEnabled(false);
                Toast.makeText(this, R.string.add_friend_success_status, Toast.LENGTH_SHORT).show();
                break;
            case FRIEND_DELETE:
                // Removes the friend locally before closing the screen; the toast is still shown
                // after finish is requested.
                FriendManager.getInstance(this).removeFriend(friendInfo);
                finish();
                Toast.makeText(this, R.string.delete_friend_success_status, Toast.LENGTH_SHORT).show();
                break;
        }

        // Every path returns false, including the handled ones.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Rows with data open a screen; rows without it only toast their title.
        MenuItem2 item = adapter.getMenuItem(groupPosition, childPosition);
        if (item.getUserData() != null) {
            Intent intent = (Intent)item.getUserData();

            // A missing friendInfo counts as state 0, so the remark branch needs both friend state
            // 1 and the clicked position (2, 0).
            int isFriend = friendInfo == null ? 0 : friendInfo.getIs_friend();
            if (isFriend == 1 && groupPosition == 2 && childPosition == 0) {
                intent.putExtra("friend_id", friendInfo.getUser_id());
                intent.putExtra(ParamConstants.keyRemark, friendInfo.getRemark());
                // Request code 1 is the one onActivityResult checks to apply the edited remark.
                startActivityForResult(intent, 1);

            } else {
                if (friendInfo != null) {
                    intent.putExtra(ParamConstants.keyUsername, friendInfo.displayName());
                }
                startActivity((Intent)item.getUserData());
            }

        } else {
            Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes every child click, including toast-only rows.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored entirely, leaving the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // friendInfo is non-null here because request code 1 is only started when the user
                // is a friend, which needs loaded info.
                String note = data.getStringExtra(ParamConstants.keyRemark);

                friendInfo.setRemark(note);
                ((MenuItem3)adapter.getMenuItem(0, 0)).intent = friendInfo;

                // The remark row exists only for friends, so its title is rewritten only when the
                // state is still 1; an empty note restores the grey hint.
                if (friendInfo.getIs_friend() == 1) {
                    if (TextUtils.isEmpty(note)) {
                        ((MenuItem3)adapter.getMenuItem(2, 0)).title = Html.fromHtml("<font color=black>备注名：</font>" + "<font color=#dadada>" + getString(R.string.friend_note_hint) + "</font>");
                    } else {
                        ((MenuItem3)adapter.getMenuItem(2, 0)).title = String.format(getString(R.string.user_remark), note);
                    }
                }

                // Saves the changed remark in the local friend store so other screens see it.
                FriendManager.getInstance(this).updateFriend(friendInfo);
            }

            adapter.notifyDataSetChanged();
        }
    }
}
