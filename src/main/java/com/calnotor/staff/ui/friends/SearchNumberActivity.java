/*
 * Takes a number typed by the user and opens a search-results screen for it. A SearchTextWatcher
 * is attached to the input, and updateSearchButton enables the button only while there is text.
 * Pressing the button, or Done or Enter on the keyboard, hides the keyboard and then runs search,
 * which opens the results only for a logged-in client and otherwise resets the session.
 */
package com.calnotor.staff.ui.friends;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.calnotor.staff.R;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.ui.Navigator;
import com.calnotor.staff.ui.baseui.BaseActivity;

/**
 * 按号码搜索好友
 */
public class SearchNumberActivity extends BaseActivity implements
		OnClickListener, OnEditorActionListener {

	/**
	 * Holds the raw, untrimmed text from the last search.
	 */
	private String keyword;
	Button searchButton;
	private EditText searchInput;

	// The search button is only enabled while there is input
	static void updateSearchButton(SearchNumberActivity activity, CharSequence text) {
		// Whitespace-only text counts as input, so it also enables the button.
		activity.searchButton.setEnabled(text.length() != 0);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	private void search() {
		keyword = searchInput.getText().toString();
		// The check is on untrimmed text: "  " passes and, when logged in, opens results with key
		// "" after trimming; empty input does nothing.
		if (keyword.length() > 0) {
			if (ClientInfo.isLoggedIn()) {
				Bundle bundle = new Bundle();
				bundle.putString("key", keyword.trim());
				Navigator.openSearchResult(this, bundle);
				return;
			}
			ClientInfo.resetSession();
		}
	}

	@Override
	protected final void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_friend);

		setRightText(null);
		setTitle("搜号码");
		searchInput = (EditText) findViewById(R.id.keyword);
		searchButton = (Button) findViewById(R.id.searchButton);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard before leaving so it does not stay open over the previous screen.
		hideKeyboard();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchButton:
			hideKeyboard();
			search();
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME_NULL is the action id sent for the Enter key; returning false leaves the default
		// editor handling in place.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_NULL) {
			hideKeyboard();
			search();
		}

		return false;
	}
}
