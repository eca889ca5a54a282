/*
 * Routes a push message to a screen: onInit reads a serialized MessagePush from the launching
 * intent under "data", and for type "6" or "5" retargets that same intent to NewFriendActivity or
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP. It then finishes itself; with no message it finishes
 * at once, with any other type it stays showing the progress layout.
 */
package com.calnotor.staff.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.push.MessagePush;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.friends.NewFriendActivity;

import java.util.HashMap;

/**
 * 加载数据页面
 *
 */
public class LoadDataActivity extends BaseActivity implements ResultCallback {

    private ProgressBar progressBar;
    private MessagePush pushMessage;

    @Override
    protected final void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.load_data_pd);
        progressBar = (ProgressBar) findViewById(R.id.load_data_progress);
        // 跳转到指定页面
        Intent it = getIntent();
        pushMessage = (MessagePush) it.getSerializableExtra("data");
        if (pushMessage != null) {
            String type = pushMessage.getT();
            // A null type becomes empty so the equals checks cannot throw and it falls to the
            // unknown branch.
            if (type == null) {
                type = "";
            }
            Bundle bundle = new Bundle();
            if (type.equals("6")) {//6  新朋友请求
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The reused intent still carries its own extras, including "data", so the target
                // gets the same message; the empty bundle adds nothing.
                it.putExtras(bundle);
                it.setClass(LoadDataActivity.this, NewFriendActivity.class);
                startActivity(it);
            } else if (type.equals("5")) {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.putExtras(bundle);
                it.setClass(LoadDataActivity.this, MainActivity.class);
                startActivity(it);
            } else {
                // 未知类型时保留当前页面
                return;
            }
        }
        finish();
    }

    @Override
    public boolean onError(ApiEndpoint type, int errorCode, String message) {
        Toast.makeText(LoadDataActivity.this, message, Toast.LENGTH_SHORT).show();

        // Any error closes the page after the toast.
        finish();
        return false;
    }

    @Override
    public boolean onSuccess(ApiEndpoint type, Object list) {
        if (list != null) {
            HashMap<String, Object> map = new HashMap<String, Object>();

            // Only a default case exists, so every endpoint type gives true when list is non-null.
            switch (type) {

                default:
                    break;
            }
            return true;
        }
        return false;
    }
}
