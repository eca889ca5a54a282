/*
 * Lets staff fill in a sales promotion (title, text, three dates, tags and a picture) and submit
 * it. initViews binds the views, fills every date with today and may read a passed-in promotion.
 * Taps on rows go through onClick to an image-source dialog, a wheel date dialog or the tags
 * screen, and their results come back through onActivityResult. A cropped picture is uploaded as
 * soon as it arrives. The save button runs onRightClick, which checks the fields and sends the add
 * request, and the result arrives in onSuccess or onError.
 */
package com.calnotor.staff.ui.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnonia.commonlibs.task.RequestTask;
import com.calnotor.staff.R;
import com.calnotor.staff.model.store.LabelsInfo;
import com.calnotor.staff.model.store.SalesPromotionInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.view.wheeldate.WheelDateBuilder;
import com.calnotor.staff.ui.common.view.wheeldate.WheelDatePicker;
import com.calnotor.staff.util.DateUtils;
import com.calnotor.staff.util.ImageHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditSalesPromotionActivity extends BaseActivity implements
		View.OnClickListener, ResultCallback {
	/**
	 * Results with this code, or with code 10, carry a raw image that still has to be cropped.
	 */
	private static final int PICTURE_CHOICE = 20;
	/**
	 * A result with this code is read as a finished bitmap under the "data" extra.
	 */
	private static final int PHOTO_REQUEST_PHOTO_RESULT = 2000;
	private static final int REQUEST_TAGS_CHANGE_CODE = 90000;

	private ImageHelper photoHelper;
	/**
	 * Set by prepareCameraUri; used when an image result carries no Uri of its own.
	 */
	private Uri cameraUri = null;
	private LinearLayout iconRow;
	private LinearLayout startDateRow;
	private LinearLayout endDateRow;
	private LinearLayout extraDateRow;
	private LinearLayout tagsRow;
	TextView startDateView;
	TextView endDateView;
	TextView extraDateView;
	private TextView tagNamesView;
	private TextView uploadHint;
	private EditText titleEdit;
	private EditText infoEdit;
	private ImageView addIcon;
	private ImageView iconPreview;

	/**
	 * Set once a cropped bitmap arrives, and never reset on this screen.
	 */
	private boolean imageChanged = false;

	/**
	 * The two buffers below are rebuilt from this list on each tag result; an empty tagIds blocks
	 * saving.
	 */
	private List<LabelsInfo> selectedTags;
	private StringBuffer tagIds = new StringBuffer();
	private StringBuffer tagNames = new StringBuffer();
	/**
	 * Same pattern as today, so the dialogs can parse what initViews wrote into the date rows.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private String today;
	/**
	 * Only the value "SalesPromotionInfoActivity" makes initViews read salesPromotion.
	 */
	private String sourceType;
	/**
	 * Null unless passed in; only its image id is read, in onRightClick.
	 */
	private SalesPromotionInfo salesPromotion;

	@Override
	protected final void initViews(Bundle savedInstanceState) {
		// Must run before the findViewById calls below, which look in this layout.
		setContentView(R.layout.activity_add_sale_promotion);
		// Keep the soft keyboard hidden when the screen opens
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		iconRow = (LinearLayout) this.findViewById(R.id.icon_ll);
		startDateRow = (LinearLayout) this.findViewById(R.id.start_date_ll);
		endDateRow = (LinearLayout) this.findViewById(R.id.end_date_ll);
		extraDateRow = (LinearLayout) this.findViewById(R.id.extra_date_ll);
		tagsRow = (LinearLayout) this.findViewById(R.id.tags_ll);

		startDateView = (TextView) this.findViewById(R.id.start_date);
		endDateView = (TextView) this.findViewById(R.id.end_date);
		extraDateView = (TextView) this.findViewById(R.id.extra_date);
		tagNamesView = (TextView) this.findViewById(R.id.tags);
		uploadHint = (TextView) this.findViewById(R.id.upload_hint);
		titleEdit = (EditText) this.findViewById(R.id.edit_title);
		infoEdit = (EditText) this.findViewById(R.id.edit_info);
		addIcon = (ImageView) this.findViewById(R.id.icon_add);
		iconPreview = (ImageView) this.findViewById(R.id.icon_preview);

		photoHelper = new ImageHelper(this);

		// Each date row starts as today's date, so the empty-date checks in onRightClick pass
		// until a row is changed.
		Date date = new Date();
		today = new SimpleDateFormat("yyyy-MM-dd").format(date);
		startDateView.setText(today);
		endDateView.setText(today);
		extraDateView.setText(today);

		this.setTitle(R.string.store_sales_promotion_activity_title);
		this.setRightText("");
		this.setRightText(R.string.store_sales_promotion_save_button);
		
		Intent intent = getIntent();
		sourceType = intent.getStringExtra("type");
		// isEmpty is checked first, so a missing extra never reaches equals.
		if(!TextUtils.isEmpty(sourceType)&&sourceType.equals("SalesPromotionInfoActivity")){
			salesPromotion = (SalesPromotionInfo) intent
					.getSerializableExtra("SalesPromotionInfo");
		}

		iconRow.setOnClickListener(this);
		startDateRow.setOnClickListener(this);
		endDateRow.setOnClickListener(this);
		extraDateRow.setOnClickListener(this);
		tagsRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped row's id; for example, the end date row calls
		// showDatePicker(2), which seeds the dialog from endDateView.
		switch (v.getId()) {
		case R.id.icon_ll:
			String[] items = new String[] {
					getString(R.string.upload_icon_select_photograph),
					getString(R.string.upload_icon_take_photo) };
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.upload_icon_wait_select))
					.setItems(items, iconChoiceListener).show();
			break;
		case R.id.start_date_ll:
			showDatePicker(1);
			break;
		case R.id.end_date_ll:
			showDatePicker(2);
			break;
		case R.id.extra_date_ll:
			showDatePicker(3);
			break;
		case R.id.tags_ll:
			Intent intent = new Intent(this, SalesPromotionTagsActivity.class);
			startActivityForResult(intent, REQUEST_TAGS_CHANGE_CODE);
			break;
		}
	}

	/**
	 * Created with this activity and set as the items listener of the two-choice image dialog
	 * built in onClick.
	 */
	DialogInterface.OnClickListener iconChoiceListener = new SalesPromotionDialogListener(
			this);

	/**
	 * Stores no Uri, so the crop step uses the Uri the result carries.
	 */
	public final void takePhoto() {
		photoHelper.pickImage();
	}

	/**
	 * Keeps the helper's Uri so onActivityResult can still crop when the result has no data Uri.
	 */
	public final void prepareCameraUri() {
		cameraUri = photoHelper.takePhoto();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			if (requestCode == PICTURE_CHOICE || requestCode == 10) {
				// Without a Uri in the result, fall back to the camera output Uri
				Uri mimage = null;
				if (data != null) {
					mimage = data.getData();
				}
				if (mimage == null) {
					mimage = cameraUri;
				}
				// Crops to 640 by 220 through the helper.
				photoHelper.cropImage(mimage, 640, 220);
			} else if (requestCode == PHOTO_REQUEST_PHOTO_RESULT) {
				Bundle extras = data.getExtras();
				Bitmap bitmap = extras.getParcelable("data");
				iconPreview.setImageBitmap(bitmap);
				iconPreview.setVisibility(View.VISIBLE);
				addIcon.setVisibility(View.GONE);
				uploadHint.setVisibility(View.GONE);
				// From here the bitmap is uploaded at once, separately from the save request.
				imageChanged = true;

				Map<String, String> params = new HashMap<String, String>();
				params.put("image", "image0001.png");
				((RequestTask) ApiEndpoint.EMPLOYEE_WALL_ICON_UPDATE.uploadBitmap(params, this, bitmap,
						"icon.png", this)).start(1);

			} else if (requestCode == REQUEST_TAGS_CHANGE_CODE) {

				// Example: tags with ids 3 and 7 named A and B give tagIds "3,7" and tagNames
				// "A,B"; the comma is left off after the last item.
				selectedTags = (List<LabelsInfo>) data
						.getSerializableExtra("SalesPromotionTagsActivity");
				// Both buffers are cleared first, so each returned selection replaces what was held.
				tagIds.setLength(0);
				tagNames.setLength(0);
				for (int i = 0; i < selectedTags.size(); i++) {
					LabelsInfo info = (LabelsInfo) selectedTags.get(i);
					if (i == selectedTags.size() - 1) {
						tagIds.append(info.getTag_id());
						tagNames.append(info.getTag_name());
					} else {
						tagIds.append(info.getTag_id() + ",");
						tagNames.append(info.getTag_name() + ",");
					}
				}
				tagNamesView.setText(tagNames.toString());
			}
		}
	}

	/**
	 * dateType 1, 2 or 3 picks the start, end or extra row; any other value leaves dateStr empty,
	 * so the dialog opens on the current time.
	 */
	private void showDatePicker(int dateType) {
		String dateStr = "";
		if (dateType == 1) {
			dateStr = startDateView.getText().toString();
		} else if (dateType == 2) {
			dateStr = endDateView.getText().toString();
		} else if (dateType == 3) {
			dateStr = extraDateView.getText().toString();
		}
		final View dateTimeLayout = LayoutInflater.from(this).inflate(
				R.layout.dialog_wheel_date, null);
		final WheelDateBuilder dateBuilder = new WheelDateBuilder(this);
		// Stored in the field, replacing the picker of any earlier dialog.
		datePicker = new WheelDatePicker(dateTimeLayout);
		datePicker.textSize = dateBuilder.screenHeight;
		Calendar calendar = Calendar.getInstance();

		// If the text is not a valid date, or parsing fails, the calendar keeps the current time.
		if (DateUtils.isValidDate(dateStr, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(dateStr));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March gives 2.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		// 初始化时间
		// 年的调整
		WheelDatePicker.setStartYear(year);
		datePicker.init(year, month, day);

		// The confirm listener gets the same dateType as this call.
		new AlertDialog.Builder(this)
				.setTitle(R.string.store_sales_promotion_date_select)
				.setView(dateTimeLayout)
				.setPositiveButton(R.string.login_forget_pw_ok,
						new SalesPromotionFieldListener(this, dateType))
				.setNegativeButton(R.string.button_label_cancel,
						new SalesPromotionNoOpListener(this)).show();
	}

	WheelDatePicker datePicker;

	@Override
	protected final void onRightClick(View view) {
		super.onRightClick(view);

		String title = titleEdit.getText().toString();
		String info = infoEdit.getText().toString();
		String start_date = startDateView.getText().toString();
		String end_date = endDateView.getText().toString();
		String valid_date = extraDateView.getText().toString();
		String image_id = null;
		if(salesPromotion!=null){
			image_id = salesPromotion.getImage_id();
		}
		// A new picture always wins over the existing promotion's image id and sends "default"
		// instead, also when a save is tried again.
		if(imageChanged){
			image_id = "default";
		}
		if (TextUtils.isEmpty(title)) {
			titleEdit.setError(getString(R.string.store_sales_promotion_title));
			titleEdit.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(start_date)) {
			endDateView.setError(getString(R.string.store_sales_promotion_time));
			return;
		}
		if (TextUtils.isEmpty(end_date)) {
			endDateView.setError(getString(R.string.store_sales_promotion_endtime));
			return;
		}
		if (TextUtils.isEmpty(valid_date)) {
			endDateView
					.setError(getString(R.string.store_sales_promotion_extratime));
			return;
		}
		// Length limits apply to the trimmed text, but the untrimmed title and info are sent; "
		// abc " passes and goes out with its spaces.
		String titleStr = title.trim();
		if (titleStr.length() > 40) {
			titleEdit.setError(getString(R.string.data_entry_col_text));
			titleEdit.requestFocus();
			return;
		}
		String infoStr = info.trim();
		if (infoStr.length() > 255) {
			infoEdit.setError(getString(R.string.data_entry_col_info));
			infoEdit.requestFocus();
			return;
		}
		// Empty until a tag result with at least one tag has come back.
		if (TextUtils.isEmpty(tagIds)) {
			tagNamesView
					.setError(getString(R.string.store_sales_promotion_tag_null));
			return;
		}

		try {
			// An exception from the comparison shows the date-error toast; a false result shows
			// the date-order toast.
			if(!DateUtils.isDateBefore(start_date, end_date)){
				Toast.makeText(this, R.string.store_sales_promotion_date_beforetime,
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			Toast.makeText(this, R.string.store_sales_promotion_date_errortime,
					Toast.LENGTH_SHORT).show();
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("info", info);
		params.put("start_date", start_date);
		params.put("end_date", end_date);
		// Stays null when there is no passed-in promotion and no new picture.
		params.put("image", image_id);
		params.put("tag_ids", tagIds.toString());

		// The activity is passed twice, once as context and once as the callback.
		ApiEndpoint.EMPLOYEE_DM_SALES_PROMOTION_ADD.createRequest(params, this, this).execute();
	}

	@Override
	public boolean onError(ApiEndpoint ep, int error, String message) {
		// Both endpoints show the server message; other endpoints show nothing.
		switch (ep) {
		case EMPLOYEE_DM_SALES_PROMOTION_ADD:
		case EMPLOYEE_WALL_ICON_UPDATE:
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			break;
		}
		return false;
	}

	@Override
	public boolean onSuccess(ApiEndpoint ep, Object response) {
		// A null response does nothing, even for the add request.
		if (response != null) {
			switch (ep) {
			case EMPLOYEE_DM_SALES_PROMOTION_ADD:
				Toast.makeText(this, response.toString(), Toast.LENGTH_SHORT)
						.show();
				// Closing the screen only after the add succeeds keeps the form open for another
				// try on error.
				finish();
				break;
			case EMPLOYEE_WALL_ICON_UPDATE:
				Toast.makeText(this, response.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
		return false;
	}
}
