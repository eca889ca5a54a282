package com.calnotor.staff.ui.baseui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.StoreApplication;

/**
 * Base screen: a title bar (back button, title, loading indicator, right button) above a content
 * area. Subclasses build their content in one of the init hooks, which onCreate calls after the
 * bar is wired; setContentView then fills the content area, not the whole window.
 */
public abstract class BaseActivity extends Activity {

	protected static final String TAG = "BaseActivity";

	protected String tag = getClass().getSimpleName();

	private Button leftButton;
	private TextView titleView;
	private ProgressBar progressBar;
	protected Button rightButton;
	protected ImageView rightImage;
	private ViewGroup contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_base);
		// A subclass that puts "overide" into the bundle calls its own hook after further set-up.
		if (savedInstanceState != null && savedInstanceState.getBoolean("overide")) {
			return;
		}
		// Each subclass overrides exactly one of these names.
		initView(savedInstanceState);
		initViews(savedInstanceState);
		initContent(savedInstanceState);
		onCreateContent(savedInstanceState);
		onInit(savedInstanceState);
		init(savedInstanceState);
		setupViews(savedInstanceState);
		createContextView(savedInstanceState);
		initFromIntent(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StoreApplication.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (StoreApplication.getInstance().getCurrentActivity() == this) {
			StoreApplication.getInstance().setCurrentActivity(null);
		}
	}

	protected void initView(Bundle savedInstanceState) {
	}

	protected void initViews(Bundle savedInstanceState) {
	}

	protected void initContent(Bundle savedInstanceState) {
	}

	protected void onCreateContent(Bundle savedInstanceState) {
	}

	protected void onInit(Bundle savedInstanceState) {
	}

	protected void init(Bundle savedInstanceState) {
	}

	protected void setupViews(Bundle savedInstanceState) {
	}

	protected void createContextView(Bundle savedInstanceState) {
	}

	protected void initFromIntent(Bundle savedInstanceState) {
	}

	/**
	 * Sets the whole window's layout, which must hold the title bar and the content area.
	 */
	protected void setLayout(int layoutResId) {
		super.setContentView(layoutResId);
		leftButton = (Button) findViewById(R.id.btn_left_base);
		titleView = (TextView) findViewById(R.id.txt_title_base);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		rightButton = (Button) findViewById(R.id.btn_right_base);
		rightImage = (ImageView) findViewById(R.id.img_right_base);
		contentView = (ViewGroup) findViewById(R.id.activity_content);
		leftButton.setOnClickListener(titleBarListener);
		rightButton.setOnClickListener(titleBarListener);
		rightImage.setOnClickListener(titleBarListener);
	}

	/**
	 * Replaces what the content area shows with the given layout.
	 */
	@Override
	public void setContentView(int layoutResID) {
		contentView.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, contentView, true);
	}

	@Override
	public void setContentView(View view) {
		contentView.removeAllViews();
		contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		titleView.setText(title);
	}

	/**
	 * Colours the title text; null keeps the layout's colour.
	 */
	public void setTitleColor(ColorStateList colors) {
		if (colors != null) {
			titleView.setTextColor(colors);
		}
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getText(titleId));
	}

	/**
	 * Shows the right button with the text; "" keeps it without a label, null hides it.
	 */
	public void setRightText(String text) {
		rightButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
		rightButton.setText(text);
	}

	public void setRightText(int resId) {
		setRightText(getString(resId));
	}

	/**
	 * Shows the icon at the right of the title bar; 0 removes it.
	 */
	public void setRightImage(int resId) {
		rightImage.setImageResource(resId);
	}

	/**
	 * Sets the back button's text; null or "" clears it and keeps the button.
	 */
	public void setLeftText(String text) {
		leftButton.setText(text);
	}

	public Button getConfirmButton() {
		return rightButton;
	}

	/**
	 * Shows or hides the title bar's loading indicator.
	 */
	public void setLoading(boolean loading) {
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	public void hidenputKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private final View.OnClickListener titleBarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == leftButton) {
				onLeftClick(v);
			} else {
				onRightClick(v);
			}
		}
	};

	/**
	 * Back button: closes the screen. Returns true when the click was handled.
	 */
	protected boolean onLeftClick(View view) {
		finish();
		return true;
	}

	protected void onRightClick(View view) {
	}
}
