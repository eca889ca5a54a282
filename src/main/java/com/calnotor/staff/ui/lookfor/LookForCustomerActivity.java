/*
 * Lists the phone contacts that match users, once contact access has been allowed. Otherwise an
 * invite panel opens the permission step, and a RESULT_OK back from it with code 2 shows the list
 * and starts loading. ContactsLoadTask calls readContacts in the background and then matchFriends,
 * and onSuccess fills the adapter from the reply. hashedPhones links the two halves: readContacts
 * stores each hash it sends against its number, and onSuccess turns each returned hash back into
 * that number.
 */
package com.calnotor.staff.ui.lookfor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.friend.FriendsAddress;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.net.request.ModelRequest;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.utils.HashUtils;
import com.calnotor.utils.PinyinHelper;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookForCustomerActivity extends BaseActivity implements
		ResultCallback {

	private View emptyView;
	private TextView inviteText;
	private ListView listView;
	CustomerAdapter adapter;

	/**
	 * Maps each phone hash sent to the server to its normalized 11-digit number. Entries are added
	 * on every load and never removed.
	 */
	private HashMap<String, String> hashedPhones = new HashMap<String, String>();

	/**
	 * Sets is_friend to 2 and redraws the list before the apply request is sent, so the row
	 * changes without waiting for a reply. user_type 1 is sent only for employee contacts.
	 */
	static void applyFriend(LookForCustomerActivity activity,
			FriendsAddress address) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("to_uid", address.getUser_id());
		if ("employee".equals(address.getType())) {
			params.put("user_type", "1");
		}
		address.setIs_friend(2);
		activity.adapter.notifyDataSetChanged();
		ApiEndpoint.FRIEND_APPLY.createRequest(params, activity, activity)
				.execute();
	}

	static void matchFriends(LookForCustomerActivity activity,
			String phoneNumbers) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone_number", phoneNumbers);
		ModelRequest contactsRequest = ApiEndpoint.FRIEND_MATCH
				.createRequest(params, activity, activity);
		contactsRequest.execute(Integer.valueOf(2));
	}

	private void loadContacts() {
		new ContactsLoadTask(this).execute();
	}

	@Override
	protected final void initView(final Bundle savedInstanceState) {
		setContentView(R.layout.look_for_customer_main_sugg_fans);
		adapter = new CustomerAdapter(this, this);
		listView = (ListView) findViewById(R.id.friendlist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		final SharedPreferences prefs = getSharedPreferences(
				"info_sharedPreferences", MODE_PRIVATE);
		final String contactPermission = prefs.getString("allow_Contacts",
				null);
		// Any value other than "1", including a missing key, shows the invite panel instead of
		// loading contacts.
		if (!"1".equals(contactPermission)) {
			listView.setVisibility(View.GONE);
			emptyView = ((ViewStub) findViewById(R.id.empty_view)).inflate();
			setTitle(R.string.look_for_customer_invite_friend);
			setRightText(null);
			inviteText = (TextView) findViewById(R.id.empty_invite_inconvenience);
			inviteText.setOnClickListener(new InviteClickListener(this));
		} else {
			setTitle(R.string.look_for_customer);
			setRightText(null);
			loadContacts();
		}
	}

	/**
	 * Builds a comma separated list of "name||phoneHash" entries from the
	 * mobile numbers in the contacts.
	 */
	public final String readContacts() {
		StringBuffer buffer = new StringBuffer();
		Cursor phones = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null,
				null);
		while (phones.moveToNext()) {
			String name = phones.getString(phones
					.getColumnIndexOrThrow(Phone.DISPLAY_NAME));
			String phoneNumber = phones.getString(phones
					.getColumnIndexOrThrow(Phone.NUMBER));
			if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(name)) {
				continue;
			}
			// Spaces and dashes are removed, only the last 11 characters are kept, and the result
			// must start with 1. For example, "+86 123-4567-8901" becomes "+8612345678901", is cut
			// to "12345678901" and kept. Anything shorter than 11 is skipped.
			phoneNumber = phoneNumber.replaceAll(" ", "").replaceAll("-", "");
			if (phoneNumber.length() > 11) {
				phoneNumber = phoneNumber.substring(phoneNumber.length() - 11);
			} else if (phoneNumber.length() < 11) {
				continue;
			}
			if (phoneNumber.charAt(0) != '1') {
				continue;
			}
			// Commas and "||" in the name are URL-encoded so they are not read as the entry and
			// field separators. onSuccess URL-decodes the names it gets back.
			buffer.append(name.replace(",", URLEncoder.encode(","))
					.replace("||", URLEncoder.encode("||")));
			buffer.append("||");
			String phoneHash = HashUtils.hash(phoneNumber.getBytes());
			hashedPhones.put(phoneHash, phoneNumber);
			buffer.append(phoneHash);
			buffer.append(",");
		}
		phones.close();
		// Drops the trailing comma. With no usable contacts the result is the empty string.
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		return buffer.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				setTitle(R.string.look_for_customer);
				loadContacts();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int type, String error) {
		return false;
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object data) {
		switch (endpoint) {
		case FRIEND_MATCH:
			FriendsAddress[] addresses = (FriendsAddress[]) ((ListModel) data)
					.getList();
			// The adapter is cleared before the response is checked, so a null or empty list
			// leaves no earlier results on screen.
			adapter.clear();
			if ((null != addresses) && (0 < addresses.length)) {
				List<FriendsAddress> list = Arrays.asList(addresses);
				for (FriendsAddress address : list) {
					String name = URLDecoder.decode(address.getTrue_name());
					// The mobile field holds the hash the server returns, so it is looked up in
					// hashedPhones to get the number back. The decoded name then gives the sort
					// key.
					address.setMobile(hashedPhones.get(address.getMobile()));
					address.setTrue_name(name);
					address.setSort_key(PinyinHelper.sortKey(name));
				}
				Collections.sort(list);
				adapter.addAddresses(list);
			}
			break;
		case FRIEND_APPLY:
			Toast.makeText(this, (String) data, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		return false;
	}

}
