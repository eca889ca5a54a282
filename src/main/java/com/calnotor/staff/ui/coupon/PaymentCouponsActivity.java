/*
 * Screen that lets the user pick friends and send them a coupon. Each time the screen resumes, the
 * friend list is fetched from the server, each friend gets a pinyin key, and the list fills an
 * adapter with choice mode on. A search box filters the list, and a letter index bar scrolls it. A
 * floating letter hint is added to the window on resume and removed on pause. Confirming sends the
 * coupon id from the intent extras with the chosen friends' user ids, then shows the server's
 * message and finishes the activity with RESULT_OK.
 */
package com.calnotor.staff.ui.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseFragment;
import com.calnotor.staff.ui.common.MyLetterListView;
import com.calnotor.staff.ui.common.MyLetterListView.OnTouchingLetterChangedListener;
import com.calnotor.staff.ui.friends.FriendListAdapter;
import com.calnotor.utils.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 赠送优惠券模块
 */

public class PaymentCouponsActivity extends BaseFragment implements TextWatcher, ResultCallback {

	ListView listView; //更多好友的列表对象

	private MyLetterListView letterListView; //字母选择控件

	TextView letterHintView; //点击字母后显示的在中间的字母的单个显示效果

	//字母索引栏显示的字母
	final String[] letters = { "↑", "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	private String couponId;

	private EditText searchInput;

	FriendListAdapter adapter;

	Handler handler;
	HideLetterHintTask helper;

	/**
	 * Rebuilt from scratch in onConfirm, so ids from an earlier confirm never carry over.
	 */
	private String friendIds = ""; //选中好友的ID，以逗号分隔
	
	/**
	 * Friends currently checked; onConfirm reads only this list, not the adapter.
	 */
	ArrayList<Friend> friends = new ArrayList<Friend>();


	// A row click toggles the friend's check and keeps the friends list and submit button in step.
	private final OnItemClickListener FRIEND_ITEM_CLICKED_LISTENER = new FriendItemClickListener(this);

	@Override
	@SuppressLint("NewApi")
	protected final void onConfirm() {

		Bundle extras = intent.getExtras();

		couponId = extras.getString("id"); //优惠券ID
		
		// Reset before joining, otherwise a second confirm would append the same ids again.
		friendIds = "";
		for (Friend f : friends) {
			friendIds += f.getUser_id() + ",";
		}

		HashMap<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("coupon_id", couponId);
		// The loop leaves a trailing comma, so dropping the last character turns, for example, ids
		// 7 and 9 built as "7,9," into "7,9".
		paramsMap.put("friend_id", friendIds.substring(0, friendIds.length() - 1));//交给朋友
		// The reply arrives in onSuccess under COUPONS_SEND.
		ApiEndpoint.COUPONS_SEND.createRequest(paramsMap, getActivity(), this).execute();

	}

	@Override
	protected final void initView() {
		setContentView(R.layout.payment);
		
		adapter = new FriendListAdapter(getActivity());
		// Choice mode is handled by the adapter, which is why the ListView itself is set to
		// CHOICE_MODE_NONE below and clicks go to the custom listener.
		adapter.enableChoiceMode();
		
		handler = new Handler();
		helper = new HideLetterHintTask();

		if (getActivity().shouldLoad()) { //获取session检查值
			showLoading();
		}

		setTitle(R.string.action_title_coupons_payment);

		initToolbar();
		
		// Starts disabled because no friend is checked yet.
		confirmButton.setEnabled(false);

		listView = (ListView) findViewById(R.id.listing_friends);

		searchInput = (EditText) findViewById(R.id.friend_search);
		searchInput.addTextChangedListener(this);

		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listView.setOnItemClickListener(FRIEND_ITEM_CLICKED_LISTENER);

		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);

		letterListView.setLetters(letters);

		letterListView
				.setOnTouchingLetterChangedListener(new LetterSelectListener());

		// 初始化显示选中字母的效果
		letterHintView = (TextView) LayoutInflater.from(getActivity()).inflate(
				R.layout.overlay, null);
		// The hint view is only inflated here; it is attached to the window in onResume, not to
		// this layout.
		letterHintView.setVisibility(View.INVISIBLE);
	}
	/**
	 *  
	 *  功能：过滤字符串 
	 */
	@Override
	public void afterTextChanged(Editable s) {
		final String filterString = s.toString().trim();

		// Filtering runs on the trimmed text, so a query of only spaces behaves like an empty one.
		adapter.getFilter().filter(filterString);

		// The letter bar is shown only while no filter text is entered.
		if (TextUtils.isEmpty(filterString)) {
			letterListView.setVisibility(View.VISIBLE);
		} else {
			letterListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
	/**
	 *  
	 *  功能：添加字母提示视图并加载好友列表
	 */
	@Override
	public final void onResume() {
		super.onResume();
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		// Must stay paired with the removeView in onPause, since WindowManager rejects removing a
		// view that is not attached.
		windowManager.addView(letterHintView, lp);

		// Reloads on every resume; onSuccess clears the adapter first, so repeated loads do not
		// duplicate rows.
		ApiEndpoint.FRIEND_LIST.createRequest(null, getActivity(), this).execute(1); //读取好友列表
	}
	/**
	 *  
	 *  功能：ResultCallback接口下的方法 处理不成功的请求 此处默认返回值为false
	 */
	@Override
	public boolean onError(ApiEndpoint endpoint, int statusCode,
			String errorMsg) {

		// Returning false leaves the error unhandled by this screen.
		return false;
	}

	/**
	 *  
	 *  功能：ResultCallback接口方法 处理成功的请求
	 */
	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object data) {
		switch (endpoint) {
		  case FRIEND_LIST: { //当请求为好友列表请求时将对象储存进去

				adapter.clear();
				@SuppressWarnings("unchecked")
				ListModel<Friend> listModel = (ListModel<Friend>) data;
				Friend[] receiving = listModel.getList();
				adapter.clear();
				if (receiving != null) {
					for (Friend friend : receiving) { //遍历获取到好友
						String entityname = friend.getNick_name();
						// Friends with an empty nickname are skipped entirely, so they can never
						// be chosen.
						if (!TextUtils.isEmpty(entityname)) { //若是朋友昵称不为空 给文本对象设置一个拼音  
							friend.setPinyi(PinyinHelper //提供一个获得拼音的函数
									.toPinyin(entityname));
							adapter.addItem(friend); //adapter是一个适配器对象
						}
					}
				}
				break;
			}
			case COUPONS_SEND: {
				// The server's data for this endpoint is used directly as the toast text.
				Toast.makeText(getActivity(), (CharSequence) data, Toast.LENGTH_LONG).show();
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
				break;
			}
		default:
			break;}

		// Every endpoint, including unknown ones, reports the result as handled.
		return true;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void onPause() {
		super.onPause();
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(letterHintView);
	}

	/**
	 * 功能:好友字母列表触摸监听对象
	 */
	private class LetterSelectListener implements OnTouchingLetterChangedListener //字母表改变监听器
	{
		// 返回字符串时的执行动作
		@Override                        //点一下字符的时候
		public void onTouchingLetterChanged(final String s) {  
			
			letterHintView.setText(s);
			letterHintView.setVisibility(View.VISIBLE); //显示触摸的字母
			

			// Only the first character of the touched label is looked up, and -1 means no friend
			// starts with it.
			int position = adapter.getPositionForLetter(s.charAt(0)); //从首字母开始
			// When there is no match, the method returns before the hide task is scheduled.
			if (position == -1) {
				return;
			}

			listView.setSelection(position); //直接设置被选择的项目   
			// Cancelling the pending hide first restarts the timer, so the hint disappears two
			// seconds after the last letter touched rather than the first.
			handler.removeCallbacks(helper);
			handler.postDelayed(helper, 2000);// 延迟隐藏字母提示
			
		}
	}

	/**
	 * 功能：隐藏字母提示的任务
	 */
	private class HideLetterHintTask implements Runnable {
		@Override
		public void run() {
			// Runs on the handler's thread, which is the main thread because the Handler is
			// created in initView.
			letterHintView.setVisibility(View.GONE);
		}
	}
}
