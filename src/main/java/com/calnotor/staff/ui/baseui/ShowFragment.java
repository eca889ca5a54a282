package com.calnotor.staff.ui.baseui;

import android.os.Bundle;
import android.view.View;

import com.calnotor.staff.R;
import com.calnotor.staff.util.IntentExtras;

/**
 * Hosts the BaseFragment whose class the intent names (IntentExtras.putFragmentClass) and hands
 * it the lifecycle and the confirm click.
 */
public class ShowFragment extends BaseActivity {

	private BaseFragment fragment;
	private boolean firstCreate;

	@Override
	protected final void initView(Bundle savedInstanceState) {
		// A null saved state means a fresh start rather than a restore, which is what shouldLoad
		// reports.
		firstCreate = savedInstanceState == null;
		setContentView(R.layout.fragment_template);
		try {
			// The named class needs a public no-argument constructor. Any failure to create it
			// ends the activity with an IllegalStateException.
			fragment = (BaseFragment) IntentExtras.getFragmentClass(getIntent()).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// The fragment is attached to this activity before its initView runs.
		fragment.attach(this);
		fragment.initView();
	}

	/**
	 * @return whether the screen is newly created, not restored, so its first load is still due
	 */
	public boolean shouldLoad() {
		return firstCreate;
	}

	@Override
	protected void onResume() {
		super.onResume();
		fragment.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		fragment.onPause();
	}

	@Override
	protected final void onRightClick(View view) {
		fragment.onConfirm();
	}
}
