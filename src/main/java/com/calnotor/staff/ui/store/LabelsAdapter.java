/*
 * Lists labels as checkboxes for the hosting activity, with an add entry and optional delete
 * icons. getView binds each row by its tag id and is_imported value and wires listeners that write
 * the selection back into the label, open the add dialog, or forward deletion to
 * SalesPromotionTagsActivity. The add dialog is built here, and its buttons hand the typed name
 * back to that same activity. addLabels and removeLabel change the list and refresh it, and
 * setDeleteMode switches delete icons on or off.
 */
package com.calnotor.staff.ui.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnotor.staff.R;
import com.calnotor.staff.model.store.LabelsInfo;

import java.util.ArrayList;
import java.util.List;

public final class LabelsAdapter extends BaseAdapter {
	Activity activity;
	private List<LabelsInfo> labels = null;
	/**
	 * The label bound by the latest getView call; each row's listeners get their own label, so
	 * this only serves the bind in progress.
	 */
	LabelsInfo current;
	/**
	 * When true, rows whose is_imported value is "0" show the delete icon.
	 */
	private boolean showDelete = false;
	private LabelViewHolder holder;
	/**
	 * Display size in pixels, used to size the add dialog.
	 */
	private int screenWidth;
	private int screenHeight;

	public LabelsAdapter(Activity activity) {
		super();
		this.activity =  activity;
		WindowManager windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics display = new DisplayMetrics();
		Display d = windowManager.getDefaultDisplay();
		d.getMetrics(display);
		screenWidth = d.getWidth();
		screenHeight = d.getHeight();

		labels = new ArrayList<LabelsInfo>();
		labels.clear();
	}

	/**
	 * The window size is set after show() so the window exists; for example a 1080x1920 display
	 * gives a dialog 1070 px wide and 960 px high.
	 */
	protected final void showAddLabelDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View inputdialog = layoutInflater.inflate(R.layout.share_salle_promotion_dialog, null);
		AlertDialog builder = new AlertDialog.Builder(activity).create();
		builder.setView(inputdialog);

		builder.show();
		View inputview = layoutInflater.inflate(R.layout.share_salle_promotion_dialog, null);
		WindowManager.LayoutParams layoutParams = builder.getWindow().getAttributes();
		layoutParams.width = screenWidth - 10;
		layoutParams.height = screenHeight / 2;
		layoutParams.gravity = Gravity.CENTER;
		Window window = builder.getWindow();
		window.setAttributes(layoutParams);
		// The second inflated layout becomes the window's content, so the buttons and text field
		// are looked up in it.
		window.setContentView(inputview);

		EditText editView = (EditText) inputview.findViewById(R.id.promotion_name_text_id);
		Button okButton = (Button) inputview.findViewById(R.id.button_ok);
		Button cancelButton = (Button) inputview.findViewById(R.id.button_cancel);
		okButton.setOnClickListener(new AddLabelConfirmListener(this, builder, editView));
		cancelButton.setOnClickListener(new AddLabelCancelListener(this, builder));

		// Back presses and outside taps do not close the dialog, so only the OK or cancel buttons
		// do.
		builder.setCancelable(false);
		builder.setCanceledOnTouchOutside(false);
	}

	/**
	 * List.remove drops only the first label equal to the argument; if none is present the list is
	 * unchanged, but the refresh still runs.
	 */
	public final void removeLabel(LabelsInfo label) {
		labels.remove(label);
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list instance without a refresh; later add and remove calls change that
	 * list.
	 */
	public final void setLabels(List<LabelsInfo> labels) {
		this.labels = labels;
	}

	public final void setDeleteMode(boolean mode) {
		showDelete = mode;
		notifyDataSetChanged();
	}
	/**
	 * Each added label starts unselected; null input changes nothing and triggers no refresh.
	 */
	public final void addLabels(LabelsInfo[] labels) {
		if (labels != null) {
			for (LabelsInfo labelsInfo : labels) {
				labelsInfo.setSelect(false);
				this.labels.add(labelsInfo);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return labels != null ? labels.size() : 0;
	}
	@Override
	public final Object getItem(int index) {
		return labels != null ? labels.get(index) : null;
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		// A new row gets a new holder stored as its view tag; a recycled row reuses its tag.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.labels_select_list_item, null);
			holder = new LabelViewHolder();
			holder.rowLayout = (RelativeLayout) view.findViewById(R.id.checkbox_row_layout);
			holder.checkBox = (CheckBox) view.findViewById(R.id.label_select_checkbox);
			holder.deleteView = (ImageView) view.findViewById(R.id.deleteImageView);

			view.setTag(holder);
		} else {
			holder = (LabelViewHolder) view.getTag();
		}

		current = this.labels.get(index);
		// a recycled row must not report changes to the label it showed before
		holder.checkBox.setOnCheckedChangeListener(null);
		// The tag id must be non-null, or equals throws.
		if (current.getTag_id().equals("-1")) {
			// "+" layout
			holder.checkBox.setBackgroundColor(activity.getResources().getColor(R.color.add_checkbox_bg_color));
			holder.checkBox.setText(current.getTag_name());
			holder.checkBox.setTextColor(activity.getResources().getColor(R.color.black));
			holder.checkBox.setChecked(false);
			// The checkbox is made non-clickable so taps reach rowLayout's add listener.
			holder.checkBox.setClickable(false);
			holder.deleteView.setVisibility(View.GONE);
			holder.rowLayout.setOnClickListener(new AddLabelClickListener(this));
		} else {
			String tagName = current.getTag_name();
			String type = current.getIs_imported();
			holder.checkBox.setText(tagName);
			holder.checkBox.setChecked(current.isSelect());
			holder.checkBox.setClickable(true);
			// Clears the add listener that a recycled add row may still carry.
			holder.rowLayout.setOnClickListener(null);
			// Only rows with a non-null is_imported value get a checked listener.
			if (type != null) {
				if (type.equals("0")) {
					holder.checkBox.setTextColor(Color.WHITE);
					holder.checkBox.setBackgroundColor(activity.getResources().getColor(R.color.unchecked_checkboxd_color));
					// The delete icon appears only in delete mode.
					holder.deleteView.setVisibility(showDelete ? View.VISIBLE : View.GONE);
					holder.deleteView.setOnClickListener(new DeleteLabelClickListener(this, current));
				} else if (type.equals("1")) {
					holder.checkBox.setTextColor(Color.BLACK);
					holder.checkBox.setBackgroundColor(activity.getResources().getColor(R.color.checked_checkboxd_color));
					holder.deleteView.setVisibility(View.GONE);
				}
				holder.checkBox.setOnCheckedChangeListener(new LabelCheckedListener(this, current));
			}
		}

		return view;
	}
}
