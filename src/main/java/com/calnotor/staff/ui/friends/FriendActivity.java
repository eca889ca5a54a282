/*
 * Shows the user's friend list with a search header, an A–Z index bar, a floating letter tooltip
 * and pull-to-refresh, plus a popup menu that opens the add-friend, scan and find-customer
 * screens. setupViews builds the views, registers the logout receiver and the model observer, and
 * onDestroy unregisters both. Friends are fetched through FriendManager with this activity as the
 * FriendCallback, so results arrive in onFriendsLoaded or onNoFriends. onResume adds the tooltip
 * window, asks for the apply count and reloads friends only while friendsLoaded is false, and
 * onPause removes the window again. A delete is split across two calls: onContextItemSelected
 * stores contextPosition and sends the request, and onSuccess reads it to remove the friend.
 */
package com.calnotor.staff.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.friend.FriendCallback;
import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.model.friend.FriendApplyCount;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.Navigator;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.MyLetterListView;
import com.calnotor.staff.ui.lookfor.LookForCustomerActivity;
import com.calnotor.staff.ui.zxing.CaptureActivity;
import com.calnotor.uilib.PullLoadLayout;
import com.calnotor.utils.PinyinHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友Activity
 */
public class FriendActivity extends BaseActivity implements TextWatcher,
		OnClickListener, OnItemClickListener, FriendCallback, ResultCallback {
	EditText searchEdit;
	View newFriendView;

	ListView friendListView;
	TextView letterOverlay;

	/**
	 * Posts and cancels the delayed task that hides letterOverlay, using handler.
	 */
	HideOverlayTask syncHelper;
	Handler handler;

	FriendListAdapter friendAdapter;

	private MyLetterListView letterListView; // 字母索引条
	final String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" }; // 字母索引列表

	/**
	 * Registered in setupViews and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver logoutReceiver;
	private PopupWindow popupMenu; // 更多的Popup
	private View popupView;
	private PullLoadLayout pullRefreshList;
	/* ContextMenu选中的目标对象位置 */
	private int contextPosition = -1;

	/**
	 * Set true only by onFriendsLoaded and cleared by refreshFriendsSilently; onResume queries
	 * again while it is false.
	 */
	boolean friendsLoaded = false;

	/**
	 * 不在前台时只标记为未加载，回到前台(onResume)时再重新加载
	 */
	static void refreshFriendsSilently(FriendActivity activity) {
		// Only clears the flag, so nothing is fetched until the activity's next onResume.
		activity.friendsLoaded = false;
	}

	/**
	 * 查询所有好友
	 */
	final void loadFriends() {
		// Passing this as the FriendCallback routes the result to onFriendsLoaded, or to
		// onNoFriends when there is nothing to show.
		FriendManager.getInstance(this).queryFriends(null, null, this);
	}

	// 过滤好友
	private void filterFriends(String key) {
		// The filter is applied first, then the header entry, index bar and pull refresh are shown
		// for an empty key and hidden for any other key. Whitespace-only input counts as empty
		// because afterTextChanged trims it.
		friendAdapter.getFilter().filter(key);
		if (TextUtils.isEmpty(key)) {
			newFriendView.setVisibility(View.VISIBLE);
			letterListView.setVisibility(View.VISIBLE);
			pullRefreshList.setPullRefreshEnable(true);
		} else {
			letterListView.setVisibility(View.GONE);
			pullRefreshList.setPullRefreshEnable(false);
			newFriendView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示和隐藏下拉菜单的逻辑处理
	 */
	private void togglePopup() {
		// 如果已经显示,则隐藏
		if (popupMenu.isShowing()) {
			// The popup is created focusable with a background in setupViews, and it drops down
			// under the title bar's rightImage.
			popupMenu.dismiss();
		} else {
			// 显示在标题栏右侧按钮下方
			popupMenu.showAsDropDown(rightImage);
		}
	}

	/**
	 * Only stops the refresh spinner; the adapter keeps its old items and friendsLoaded stays
	 * unchanged, so the next onResume queries again.
	 */
	@Override
	public final void onNoFriends() {
		// 没有好友
		pullRefreshList.finishRefresh();
	}

	@Override
	protected final void setupViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_friendlist);

		friendAdapter = new FriendListAdapter(this);

		handler = new Handler();
		syncHelper = new HideOverlayTask();

		/* 标题栏 */
		setTitle(R.string.app_title_friends);
		rightImage.setImageResource(R.drawable.app_more_friend);
		setRightText(null);
		/* 初始化下拉菜单 */
		popupView = View.inflate(this, R.layout.app_popup_friend, null);
		popupMenu = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background is set so the popup can be dismissed by touching outside it on older
		// platforms.
		popupMenu.setBackgroundDrawable(new BitmapDrawable());
		View addUserLayout = popupView.findViewById(R.id.ll_add_friend);
		View pluginLayout = popupView.findViewById(R.id.ll_plugins_scan);
		View lookForCusLayout = popupView.findViewById(R.id.ll_look_for_cus);
		addUserLayout.setOnClickListener(this);
		pluginLayout.setOnClickListener(this);
		lookForCusLayout.setOnClickListener(this);

		// Friend View
		friendListView = (ListView) findViewById(R.id.list_view);
		friendListView.setOnItemClickListener(this);
		friendListView
				.setOnCreateContextMenuListener(new FriendContextMenuListener(
						this));

		friendListView.setOnScrollListener(new FriendScrollListener(this));

		// 外层可以下拉刷新
		pullRefreshList = new PullLoadLayout(friendListView);
		// Loading more is turned off and only pull-down refresh is enabled; filterFriends toggles
		// it later.
		pullRefreshList.setPullLoadEnable(false);
		pullRefreshList.setPullRefreshEnable(true);
		pullRefreshList.setOnLoadingListener(new FriendActionCallback(this));

		// 加上一个headerView
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.app_friend_header, friendListView, false);

		// The header must be added before setAdapter on older platforms, and it shifts every list
		// position by one, which onItemClick, onContextItemSelected and the letter jump all
		// correct for.
		friendListView.addHeaderView(headerView);

		friendListView.setAdapter(friendAdapter);

		// HeaderView
		searchEdit = (EditText) headerView.findViewById(R.id.et_friends_search);
		newFriendView = headerView.findViewById(R.id.ll_add_new_friend);
		newFriendView.setOnClickListener(this);

		searchEdit.setVisibility(View.VISIBLE);
		searchEdit.addTextChangedListener(this);

		// 字母索引条
		letterListView = (MyLetterListView) findViewById(R.id.my_letter_view);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterSelectionListener());

		// 字母索引ToolTip
		letterOverlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.app_list_overlay, null);
		// Inflated with no parent, the overlay is not part of the layout; onResume adds it to the
		// WindowManager as its own window.
		letterOverlay.setVisibility(View.INVISIBLE);

		// 注册退出广播
		logoutReceiver = new LogoutReceiver(this);
		IntentFilter filter = new IntentFilter("staff.logout");
		registerReceiver(logoutReceiver, filter);

		// 添加对对应Model的观察者
		FriendManager.getInstance(this).registerObserver(adapterObserver);
	}

	@Override
	public final void onFriendsLoaded(Friend[] result) {
		// 好友加载完成
		friendsLoaded = true;
		// The list is rebuilt from scratch: friends whose display name is empty are skipped, and
		// every other friend gets its pinyin set before it is added.
		pullRefreshList.finishRefresh();
		friendAdapter.clear();
		if (result != null) {
			for (Friend someFriend : result) {
				// 过滤无名称好友
				String nickName = someFriend.displayName();
				if (TextUtils.isEmpty(nickName))
					continue;
				// 好友拼音
				someFriend.setPinyi(PinyinHelper.toPinyin(nickName));
				// 加入好友
				friendAdapter.addItem(someFriend);
			}
		}
		// Reapplies the current search text so that a reload does not drop an active filter. For
		// example, "li" typed before the reply still filters the new list. This text is not
		// trimmed here.
		if (searchEdit.getText() != null) {
			filterFriends(searchEdit.getText().toString());
		}
	}

	@Override
	public void afterTextChanged(Editable edit) {
		// 过滤
		filterFriends(edit.toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	/**
	 * 实现类似百度地图索引的功能
	 */
	private class LetterSelectionListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		// alphabet是点击的字母
		public void onTouchingLetterChanged(final String alphabet) {
			int position;
			// Lowercasing lets the tapped letter match the first char of getLetter(). For example,
			// "C" becomes 'c', and a first match at i = 4 selects list position 5 with one header.
			// "#" is unchanged by lowercasing. Each item's getLetter() must be non-empty or
			// charAt(0) throws.
			String alpha = alphabet.toLowerCase();

			// 找到首字母相同的第一个好友并跳转
			for (int i = 0; i < friendAdapter.getCount(); ++i) {
				char firstChar = friendAdapter.getItemAt(i).getLetter()
						.charAt(0);
				if (firstChar == alpha.charAt(0)) {
					// List positions count the header row before the friends.
					position = i + friendListView.getHeaderViewsCount();
					friendListView.setSelection(position);
					break;
				}
			}

			// The tooltip is shown even when no friend matches, and then the selection stays where
			// it was.
			letterOverlay.setText(alphabet);
			letterOverlay.setVisibility(View.VISIBLE);
			// 移除之前的隐藏任务
			syncHelper.removeTask(0);
			// 2000ms后隐藏
			syncHelper.requestHide(2000);
		}
	}

	private class HideOverlayTask {

		/**
		 * 请求隐藏
		 * 
		 * @param after
		 */
		public void requestHide(long after) {
			handler.postDelayed(createTask(), after);
		}

		/**
		 * 移除所有待执行的任务
		 * 
		 * @param what
		 */
		public void removeTask(int what) {
			// The argument is ignored; every pending callback and message on handler is dropped,
			// and in this class handler only carries hide tasks.
			handler.removeCallbacksAndMessages(null);
		}

		private Runnable createTask() {
			return new Runnable() {

				@Override
				public void run() {
					letterOverlay.setVisibility(View.INVISIBLE);
				}

			};
		}

	}

	// 新好友页面返回成功时清空列表
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 2 matches the NewFriendActivity launch in onClick.
		case 2:
			if (resultCode == RESULT_OK) {
				friendAdapter.clear();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 新的好友
		case R.id.ll_add_new_friend:
			if (popupMenu != null && popupMenu.isShowing())
				togglePopup();
			// Request code 2 makes the result come back to onActivityResult.
			startActivityForResult(new Intent(this,
					NewFriendActivity.class), 2);
			break;
		// 点击添加好友
		case R.id.ll_add_friend:
			togglePopup();
			// A negative request code starts the activity with no result returned.
			startActivityForResult(new Intent(this,
					SearchNumberActivity.class), -1);
			break;
		// 点击扫一扫的布局，进入扫描界面
		case R.id.ll_plugins_scan:
			togglePopup();
			Bundle bundle = new Bundle();
			bundle.putString("type", "FriendActivity");
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, -1);
			break;
		// 点击查找客户
		case R.id.ll_look_for_cus:
			togglePopup();
			startActivityForResult(
					new Intent(this, LookForCustomerActivity.class), -1);
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case 1:
			// Subtracting 1 removes the header row, so a long press on the header gives -1 and is
			// ignored. The index is kept in contextPosition for onSuccess.
			contextPosition = menuInfo.position - 1;

			if (contextPosition >= 0) {
				Friend friend = friendAdapter.getItemAt(contextPosition);
				String user_id = friend.getUser_id();
				if (!TextUtils.isEmpty(user_id)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("user_id", "" + user_id);
					// user_type is "1" only for friends whose type is "employee", otherwise "0".
					params.put("user_type",
							"employee".equals(friend.getType()) ? "1" : "0");
					// On success the reply is handled in onSuccess under FRIEND_DELETE.
					ApiEndpoint.FRIEND_DELETE.createRequest(params, this, this)
							.execute();
				}
			}
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		FriendManager.getInstance(this).unregisterObserver(adapterObserver);
		super.onDestroy();
	}

	@Override
	public boolean onError(ApiEndpoint selector, int code, String message) {
		// Errors cause no change to the UI, and contextPosition keeps its value.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Converts the list position to an adapter index by removing the header count.
		int realPosition = position - friendListView.getHeaderViewsCount();
		if (realPosition > friendAdapter.getCount())
			return;
		Friend friend = friendAdapter.getItemAt(realPosition);
		if (friend == null)
			return;
		if (popupMenu != null && popupMenu.isShowing())
			togglePopup();

		Bundle bundle = new Bundle();
		bundle.putString("nick_name", friend.displayName());
		bundle.putString("image_id", friend.getImage_id());
		bundle.putString("user_id", friend.getUser_id());
		bundle.putString("type", friend.getType());
		// The detail screen is opened with is_friend set, plus the friend's name, image, id and
		// type.
		bundle.putBoolean("is_friend", true);
		Navigator.openDetail(this, bundle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.removeView(letterOverlay);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 注册字母的浮层
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(
				letterOverlay, lp);
		// The new-request count is fetched on every resume and shown in onSuccess.
		ApiEndpoint.FRIEND_APPLY_TOTAL.createRequest(null, null, this).execute();
		if (!friendsLoaded) {
			loadFriends();
		}

	}

	private DataSetObserver adapterObserver = new FriendDataObserver(this);

	@Override
	protected final void onRightClick(View v) {
		super.onRightClick(v);

		// 弹出下拉菜单处理
		togglePopup();
	}

	@Override
	public boolean onSuccess(ApiEndpoint selector, Object returnContent) {
		switch (selector) {
		// 删除
		case FRIEND_DELETE:
			// Uses the index saved by onContextItemSelected, then resets it to -1.
			FriendManager.getInstance(this).removeFriend(
					friendAdapter.getItemAt(contextPosition));
			contextPosition = -1;
			break;
		case FRIEND_APPLY_TOTAL:
			int totalCount = ((FriendApplyCount) returnContent)
					.getApply_total();
			TextView hint = (TextView) newFriendView
					.findViewById(R.id.tv_num_news);
			// A count of 0 hides the badge while keeping its space; for example, 3 shows "3".
			if (totalCount != 0) {
				hint.setVisibility(View.VISIBLE);
				hint.setText("" + totalCount);
			} else {
				hint.setVisibility(View.INVISIBLE);
				hint.setText("");
			}

			break;
		}

		// Both handled cases return false.
		return false;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

}
