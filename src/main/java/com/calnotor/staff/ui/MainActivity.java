package com.calnotor.staff.ui;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.im.UnreadCountListener;
import com.calnotor.staff.im.activity.ChatListActivity;
import com.calnotor.staff.model.friend.FriendApplyCount;
import com.calnotor.staff.model.push.MessagePush;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.friends.FriendActivity;
import com.calnotor.staff.ui.mine.MineActivity;
import com.calnotor.staff.ui.regist.LoginActivity;
import com.calnotor.staff.ui.store.StoreActivity;
import com.calnotor.uilib.widget.RoundImageView;

/**
 * Hosts four tabs (message, friends, store, mine) and shows the unread-chat and friend-apply
 * badges on the first two tab icons.
 */
public class MainActivity extends TabActivity implements UnreadCountListener,
		ResultCallback {

	final private String messageTag = "message";
	final private String friendsTag = "friends";
	final private String storeTag = "mystore";
	final private String mineTag = "mine";

	/** 默认Tab0-消息、Tab1-好友、Tab2-店铺、Tab3-我的 */
	private int defaultTab = 2;

	private LayoutInflater inflater;
	TabHost tabHost;

	private BroadcastReceiver friendApplyReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isLoginStart = getIntent().getBooleanExtra("login_start", false);
		// A login start hands off to LoginActivity and finishes at once, so none of the tab setup,
		// receiver or listener registration happens on this path.
		if (isLoginStart) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			FriendManager.getInstance(this).refreshFriends();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			setContentView(R.layout.activity_tab);

			// Callers may pick the starting tab with "def_tab_index"; the value is passed straight
			// to setCurrentTab, so it should be 0 to 3.
			defaultTab = getIntent().getIntExtra("def_tab_index", defaultTab);
			inflater = LayoutInflater.from(this);
			tabHost = getTabHost();
			addTabs();

			// Must run after addTabs, otherwise the tab widget has no children yet.
			getTabWidget().getChildAt(0).setOnClickListener(tabClickListener);
			getTabWidget().getChildAt(1).setOnClickListener(tabClickListener);
			getTabWidget().getChildAt(2).setOnClickListener(tabClickListener);
			getTabWidget().getChildAt(3).setOnClickListener(tabClickListener);

			tabHost.setCurrentTab(defaultTab);

			friendApplyReceiver = new FriendApplyReceiver(this);
			IntentFilter friendApplyFilter = new IntentFilter(Intent.ACTION_VIEW);
			friendApplyFilter.addAction("action_friend_apply");
			LocalBroadcastManager.getInstance(this).registerReceiver(friendApplyReceiver, friendApplyFilter);

			handlePushIntent(getIntent());
			StoreApplication.getInstance().getImManager().addUnreadCountListener(this);
		}
	}

	private void addTabs() {
		// Only cases 0 to 3 add a tab; i == 4 falls to default, so exactly four tabs exist and
		// getChildAt(0..3) below relies on that.
		for (int i = 0; i <= 4; i++) {
			switch (i) {
			case 0:
				Intent intent = new Intent(this, ChatListActivity.class);
				TabHost.TabSpec msgTab = tabHost.newTabSpec(messageTag);
				View view = createTabView(R.string.main_tab_name_0_cn,R.drawable.ic_chat);
				// Ids start at 1 rather than 0, giving each indicator a positive id.
				view.setId(i + 1);
				msgTab.setIndicator(view);
				msgTab.setContent(intent);
				tabHost.addTab(msgTab);
				break;
			case 1:
				intent = new Intent(this, FriendActivity.class);
				TabHost.TabSpec screenTab = tabHost.newTabSpec(friendsTag);
				view = createTabView(R.string.main_tab_name_1_cn, R.drawable.ic_friend);
				view.setId(i + 1);
				screenTab.setIndicator(view);
				screenTab.setContent(intent);
				tabHost.addTab(screenTab);
				break;
			case 2:
				intent = new Intent(this, StoreActivity.class);
				TabHost.TabSpec storeTab = tabHost.newTabSpec(storeTag);
				view = createTabView(R.string.main_tab_name_2_cn, R.drawable.ic_store);
				view.setId(i + 1);
				storeTab.setIndicator(view);
				storeTab.setContent(intent);
				tabHost.addTab(storeTab);
				break;
			case 3:
				intent = new Intent(this, MineActivity.class);
				TabHost.TabSpec mineTab = tabHost.newTabSpec(mineTag);
				view = createTabView(R.string.main_tab_name_3_cn, R.drawable.ic_mine);
				view.setId(i + 1);
				mineTab.setIndicator(view);
				mineTab.setContent(intent);
				tabHost.addTab(mineTab);
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs even when onCreate took the login branch, in which case friendApplyReceiver is
		// still null.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(friendApplyReceiver);
		StoreApplication.getInstance().getImManager().removeUnreadCountListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChatStore chatStore = StoreApplication.getInstance().getImManager();
		if (chatStore != null) {
			// The badge refresh is posted to the UI thread because the IM store may be queried
			// from here before the tab views are touched.
			runOnUiThread(new UiUpdateTask(this, chatStore));
		}
		if (ClientInfo.isLoggedIn()) {
			// Only a logged-in client asks for the pending friend-apply total; the reply arrives
			// in onSuccess.
			ApiEndpoint.FRIEND_APPLY_TOTAL.createRequest(null, null, this).execute();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Falls back to tab 2 (store) when the new intent carries no index, matching the field's
		// default.
		int tabIndex = intent.getIntExtra("def_tab_index", 2);
		tabHost.setCurrentTab(tabIndex);
	}

	private View.OnClickListener tabClickListener = new TabClickListener(this);

	private View createTabView(int contentDescription, int drawable) {
		View view = inflater.inflate(R.layout.tab_item, null);
		ImageView iconView = (ImageView) view.findViewById(R.id.tab_icon_iv);
		TextView labelView = (TextView) view.findViewById(R.id.tab_label_tv);
		iconView.setImageResource(drawable);
		labelView.setText(contentDescription);
		return view;
	}

	/**
	 * 处理intent,从推送通知接过来的消息
	 * 
	 * @param intent
	 */
	protected final void handlePushIntent(Intent intent) {
		MessagePush messagePush = (MessagePush) intent.getSerializableExtra("data");
		String pushType = intent.getStringExtra("type");
		// Only notifications tagged "GexinSdkMsgReceiver" with a MessagePush payload are
		// forwarded; the intent is reused and its "type" blanked before LoadDataActivity starts.
		if (messagePush != null && pushType != null && pushType.equals("GexinSdkMsgReceiver")) {
			intent.setClass(this, LoadDataActivity.class);
			intent.putExtra("type", "");
			startActivity(intent);
		}
	}

	@Override
	public final void setMessageBadge(String count) {
		RoundImageView messageView = (RoundImageView) getTabWidget().getChildAt(0).findViewById(R.id.tab_icon_iv);
		messageView.setText(count);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object result) {
		switch (endpoint) {
		case FRIEND_APPLY_TOTAL:
			FriendApplyCount count = (FriendApplyCount) result;
			// Any positive total shows the badge; zero clears it.
			showFriendBadge(count.getApply_total() > 0);
			break;

		default:
			break;
		}
		// Returning false for every endpoint.
		return false;
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int statusCode, String message) {
		return false;
	}

	private void showFriendBadge(boolean newApply) {
		RoundImageView friendView = (RoundImageView) tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_icon_iv);
		// A single space shows a bare dot on the icon; null removes the badge.
		friendView.setText(newApply ? " " : null);
	}
}
