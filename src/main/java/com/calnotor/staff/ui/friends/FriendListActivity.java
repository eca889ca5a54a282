/*
 * Lets the user pick one friend. Each resume fetches FRIEND_LIST and refills a FriendListAdapter
 * with the entries that have a display name, each with pinyin set from that name. A side letter
 * index drives LetterTouchListener, which scrolls the list and shows a floating overlay that
 * OverlayHideTask hides later through the shared handler. The overlay is added to the window in
 * onResume and removed in onPause, so those two calls must stay paired. Confirm passes the chosen
 * friend's fields, together with the incoming extras, to Navigator and finishes the host activity.
 */
package com.calnotor.staff.ui.friends;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.Navigator;
import com.calnotor.staff.ui.baseui.BaseFragment;
import com.calnotor.staff.ui.common.MyLetterListView;
import com.calnotor.utils.PinyinHelper;

public class FriendListActivity extends BaseFragment implements
		ResultCallback {
	ListView friendList;
	TextView overlayText;
	Handler handler;
	OverlayHideTask hideOverlayTask;
	FriendListAdapter adapter;
	/**
	 * The order here is what the index shows; LetterTouchListener treats entry 0, the arrow, as
	 * scroll-to-top and looks up the rest by their first character.
	 */
	final String[] letters = { "\u2191", "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	private MyLetterListView letterList;

	@Override
	protected final void onConfirm() {
		// The confirm button is enabled only after a row tap, and the list is single-choice, so a
		// checked position is expected here.
		Friend friend = adapter.getItemAt(friendList.getCheckedItemPosition());
		Bundle extras = new Bundle();
		// The incoming extras are copied first, so the friend keys below replace any entries with
		// the same names.
		extras.putAll(getExtras());
		extras.putString("image_id", friend.getImage_id());
		extras.putString("user_id", friend.getUser_id());
		extras.putString("nick_name", friend.displayName());
		extras.putString("type", friend.getType());
		Navigator.open((Context) getActivity(), extras);
		this.getActivity().finish();
	}

	@Override
	protected final void initView() {
		setContentView(R.layout.a_friend_list);
		adapter = new FriendListAdapter(getActivity());
		adapter.enableChoiceMode();
		handler = new Handler();
		hideOverlayTask = new OverlayHideTask(this);
		if (getActivity().shouldLoad()) {
			showLoading();
		}

		setTitle(R.string.choose_friend);
		initToolbar();
		// It stays disabled until FriendItemClickListener enables it on the first row tap.
		confirmButton.setEnabled(false);
		
		friendList = (ListView) findViewById(R.id.list);
		friendList.setAdapter(adapter);
		friendList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		friendList.setOnItemClickListener(new FriendItemClickListener(this));
		letterList = (MyLetterListView) findViewById(R.id.all_letters);
		letterList.setLetters(letters);
		letterList
				.setOnTouchingLetterChangedListener(new LetterTouchListener(
						this));
		// Inflated without a parent because it is attached straight to the window in onResume, not
		// to this layout.
		overlayText = (TextView) LayoutInflater.from(getActivity()).inflate(
				R.layout.a_list_position_overlay, null);
		// It starts hidden; only a letter with a matching friend makes it visible.
		overlayText.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// floating letter overlay shown above the list while picking a letter
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		// Paired with removeView in onPause, so the overlay is attached only while the screen is
		// resumed.
		windowManager.addView(overlayText, lp);
		// The list is fetched again on every resume, which is why onSuccess clears the adapter
		// before refilling it.
		ApiEndpoint.FRIEND_LIST.createRequest(null,
				getActivity(), this).execute(Integer.valueOf(1));
	}

	@Override
	public final void onPause() {
		super.onPause();
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(overlayText);
	}

	@Override
  public boolean onError(ApiEndpoint endpoint, int code, String message)
  {
    return false;
  }

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object result) {
		switch (endpoint) {
		case FRIEND_LIST:
			adapter.clear();
			ListModel listModel = (ListModel) result;
			Friend[] modelList = (Friend[]) listModel.getList();
			adapter.clear();
			if (modelList != null) {
				String name;
				for (Friend f : modelList) {
					name = f.displayName();
					// Entries with an empty display name are dropped entirely, since they have no
					// text to build pinyin from for the letter lookup.
					if (!TextUtils.isEmpty(name)) {
						f.setPinyi(PinyinHelper.toPinyin(name));
						adapter.addItem(f);
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

}
