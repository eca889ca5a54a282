package com.calnotor.staff.ui.baseui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calnotor.staff.R;

/**
 * A screen part that ShowFragment hosts: it builds its views in initView, in the host's
 * container, and uses the host's title bar, whose right button is its confirm button.
 */
public abstract class BaseFragment {

	private ShowFragment activity;
	protected Intent intent;
	protected Button confirmButton;

	final void attach(ShowFragment activity) {
		this.activity = activity;
		this.intent = activity.getIntent();
	}

	public ShowFragment getActivity() {
		return activity;
	}

	public Bundle getExtras() {
		return intent.getExtras();
	}

	public View findViewById(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Replaces what the host's container shows with the given layout.
	 */
	public void setContentView(int layoutResID) {
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.fragment_conainer);
		container.removeAllViews();
		LayoutInflater.from(activity).inflate(layoutResID, container, true);
	}

	public void setTitle(int titleId) {
		activity.setTitle(titleId);
	}

	/**
	 * Shows the title bar's right button as the confirm button.
	 */
	public void initToolbar() {
		activity.setRightText(R.string.sure);
		confirmButton = activity.getConfirmButton();
	}

	public Button getConfirmButton() {
		return confirmButton;
	}

	public void showLoading() {
		activity.setLoading(true);
	}

	protected abstract void initView();

	/**
	 * Called when the confirm button is clicked.
	 */
	protected void onConfirm() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
