/*
 * Runs a user search for the keyword passed in the "key" extra and shows the matches as a
 * clickable friend list. The request starts in onInit, but the layout is inflated only in
 * onSuccess, so the screen has no content until results arrive. An empty result shows a toast and
 * closes the activity, and any error closes it without a message. Tapping a row opens that friend
 * through Navigator.
 */
package com.calnotor.staff.ui.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.Navigator;
import com.calnotor.staff.ui.baseui.BaseActivity;

import java.util.HashMap;

public class SearchOrScanResultActivity extends BaseActivity implements OnItemClickListener, ResultCallback {

    private FriendAdapter resultAdapter;
    private ListView listView;
    /**
     * Chooses the scan title over the search title; it is read only in onSuccess.
     */
    private boolean scanMode;// 扫描模式
    private String keyword;
    private final String notFoundMessage = "无法找到该用户，请检查你填写的号码是否正确";

    @Override
    protected final void onInit(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras no request is sent and the activity stays empty.
        if (extras != null) {
            keyword = extras.getString("key");
            ApiEndpoint endpoint = ApiEndpoint.USER_SEARCH;
            HashMap<String, String> args = new HashMap<String, String>();
            switch (endpoint) {
                case USER_SEARCH:
                    args.put("key", keyword);
                    break;
            }
            endpoint.createRequest(args, this, this).execute();
        }
    }

    @Override
    public boolean onSuccess(ApiEndpoint endpoint, Object data) {
        switch (endpoint) {
            case USER_SEARCH:
                Friend[] friends = (Friend[]) ((ListModel) data).getList();

                // A null or empty list counts as not found: the toast shows, the activity finishes
                // and no layout is set.
                if (friends == null || friends.length <= 0) {
                    Toast toast = Toast.makeText(this, notFoundMessage, Toast.LENGTH_SHORT);
                    toast.show();
                    finish();
                    break;
                }
                setContentView(R.layout.activity_list);

                setRightText("");
                if (scanMode) {
                    setTitle("扫描结果");
                } else {
                    setTitle("搜索结果");
                }

                listView = (ListView) findViewById(R.id.listView);
                resultAdapter = new FriendAdapter(this);
                listView.setAdapter(resultAdapter); 
                listView.setOnItemClickListener(this);
                resultAdapter.addFriends(friends);
                break;
        }
        return false;
    }

    @Override
    public boolean onError(ApiEndpoint endpoint, int code, String message) {
        finish();
        return false;
    }

    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The position is used directly as the adapter index, since no header views are added to
        // this list here.
        Navigator.openFriend(this, resultAdapter.getFriend(position));
    }
}
