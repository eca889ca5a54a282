/*
 * Drives a form for entering a new goods item: text fields, brand and category rows, two date
 * pickers, and dynamically added image and attachment rows. initView wires every view, registers
 * this activity as click listener and API callback, and requests the full brand and category
 * lists, which onSuccess stores in arrays. Images flow through imageHelper and imageLayout:
 * picking or shooting starts an activity, onActivityResult hands the resulting Uri to imageLayout,
 * and the save action in the title bar starts imageLayout's upload. imageHelper is only created at
 * the end of initView, so the image methods depend on it having run.
 */
package com.calnotor.staff.ui.goodsManager;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.Brand;
import com.calnotor.staff.model.subscribe.Category;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.util.ImageHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加商品（新增与编辑共用）
 */
public class AddGoodsActivity extends BaseActivity implements View.OnClickListener,
		ResultCallback
{
	/**
	 * Delegates to imageHelper.pickImage(); imageHelper is created at the end of initView, so this
	 * must not run before then.
	 */
	protected final void openCamera()
	{
		imageHelper.pickImage();
	}

	/**
	 * Keeps the Uri returned by takePhoto in photoUri, because onActivityResult falls back to it
	 * when the returned Intent carries no data Uri.
	 */
	protected final void loadCameraUri()
	{
		photoUri = imageHelper.takePhoto();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so nothing reaches imageLayout.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				// Codes 10 and 20 share one path: the Intent's data Uri is preferred, and only
				// when the Intent is null or has no data is the remembered photoUri used, which
				// stays null if loadCameraUri never ran.
				case 10:
				case 20:
					// 图片选择器
					Uri uriPhoto = null;
					if (data != null)
						uriPhoto = data.getData();
					if (uriPhoto == null)
						uriPhoto = photoUri;
					imageLayout.addImage(uriPhoto);
					break;
			}
		}
	}
	private EditText nameEdit;
	private EditText priceEdit;
	private EditText codeEdit;
	private LinearLayout brandRow, categoryRow;
	private LinearLayout productionDateRow, expiryDateRow;
	LinearLayout attachmentContainer;
	private Button addImageButton, addAttachmentButton;
	private TextView brandValue, categoryValue;
	TextView productionDateText, expiryDateText;
	private EditText weightEdit;
	private EditText noteEdit;
	private String mode;
	private Category[] categories;
	private Brand[] brands;
	private Uri photoUri;
	private int attachmentCount = 0;
	LinearLayout imageContainer;
	private int imageCount = 0;
	GoodsImageLayout imageLayout;
	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
			case R.id.addGoods_productionDateRow:
				showDatePicker(1);
				break;
			case R.id.addGoods_expiryDateRow:
				showDatePicker(2);
				break;
			case R.id.addGoods_addIimage:
				// The current count becomes the new row's view id before incrementing, so the
				// first row gets id 0 and the second id 1; removing rows never lowers the counter,
				// so ids are not reused.
				int i = imageCount;
				imageCount++;
				Log.i(TAG, "*****i******" + i);
				/* 创建一个View，设置LayoutParams */
				View imageView = View.inflate(AddGoodsActivity.this,
						R.layout.goods_image_item, null);
				imageView.setId(i);
				ImageView remove = (ImageView) imageView
						.findViewById(R.id.add_goods_remove_img);
				// The listener keeps both the activity and the inflated row, so that exact row can
				// later be taken out of its container.
				remove.setOnClickListener(new RemoveViewClickListener(this,
						imageView));
				imageContainer.addView(imageView);
				break;
			case R.id.addGoods_addAttachment:
				// Attachment rows are numbered like image rows but with their own counter, so an
				// image row and an attachment row can carry the same id.
				int j = attachmentCount;
				attachmentCount++;
				Log.i(TAG, "*****i******" + j);
				View attachmentView = View.inflate(AddGoodsActivity.this,
						R.layout.goods_attachment_item, null);
				attachmentView.setId(j);
				ImageView remove2 = (ImageView) attachmentView
						.findViewById(R.id.add_goods_remove_attachment);
				remove2.setOnClickListener(new RemoveItemClickListener(this,
						attachmentView));
				attachmentContainer.addView(attachmentView);
				break;
		}
	}
	@Override
	protected final void initView(final Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_add_goods);
		// 根据不同的打开模式初始化标题栏
		mode = "1";
		if (TextUtils.equals(mode, "1"))
			setTitle("新增商品");
		else if (TextUtils.equals(mode, "2"))
			setTitle("编辑商品");
		setRightText("保存");
		setRightImage(0);
		imageLayout = (GoodsImageLayout) findViewById(R.id.addGoodd_imagelayout);
		// The add handler and upload listener are attached before any image can be added or
		// uploaded.
		imageLayout.setOnAddClickListener(new AddGoodsClickListener(this));
		imageLayout.setOnUploadListener(new GoodsImageRefresher(this));
		nameEdit = (EditText) findViewById(R.id.addGoods_name);
		priceEdit = (EditText) findViewById(R.id.addGoods_price);
		codeEdit = (EditText) findViewById(R.id.addGoods_code);
		brandRow = (LinearLayout) findViewById(R.id.addGoods_brandRow);
		categoryRow = (LinearLayout) findViewById(R.id.addGoods_categoryRow);
		brandValue = (TextView) findViewById(R.id.addGoods_brand);
		categoryValue = (TextView) findViewById(R.id.addGoods_category);
		productionDateRow = (LinearLayout) findViewById(R.id.addGoods_productionDateRow);
		productionDateText = (TextView) findViewById(R.id.addGoods_productionDate);
		weightEdit = (EditText) findViewById(R.id.addGoods_weight);
		expiryDateRow = (LinearLayout) findViewById(R.id.addGoods_expiryDateRow);
		expiryDateText = (TextView) findViewById(R.id.addGoods_expiryDate);
		noteEdit = (EditText) findViewById(R.id.addGoods_note);
		imageContainer = (LinearLayout) findViewById(R.id.addGoods_imges_content);
		attachmentContainer = (LinearLayout) findViewById(R.id.addGoods_attachment_content);
		addImageButton = (Button) findViewById(R.id.addGoods_addIimage);
		addAttachmentButton = (Button) findViewById(R.id.addGoods_addAttachment);
		brandRow.setOnClickListener(this);
		categoryRow.setOnClickListener(this);
		productionDateRow.setOnClickListener(this);
		expiryDateRow.setOnClickListener(this);
		addImageButton.setOnClickListener(this);
		addAttachmentButton.setOnClickListener(this);
		// 请求品牌列表
		Map<String, String> brandReq = new HashMap<String, String>();
		// Page 1 with a limit of 9999 asks for the whole brand list in a single response.
		brandReq.put("page", String.valueOf(1));
		brandReq.put("limit",
				String.valueOf(9999));
		// This activity is passed as both context and ResultCallback, so the reply arrives in
		// onSuccess or onError tagged BRAND_LIST.
		ApiEndpoint.BRAND_LIST.createRequest(brandReq, this, this).execute(
				new Object[] {});
		// 请求商品分类列表
		Map<String, String> cagegoryReq = new HashMap<String, String>();
		cagegoryReq.put("page", String.valueOf(1));
		cagegoryReq.put("limit",
				String.valueOf(9999));
		// Answered through the same callback, tagged CATEGORY_LIST, and stored in categories.
		ApiEndpoint.CATEGORY_LIST.createRequest(cagegoryReq, this, this).execute(
				new Object[] {});
		imageHelper = new ImageHelper(this);
	}
	/**
	 * Initialised when the activity is constructed, before initView, and handed to the dialog
	 * built in showImageSourceDialog.
	 */
	DialogInterface.OnClickListener sourceListener = new AddGoodsDialogListener(this);
	private ImageHelper imageHelper;
	@Override
	public boolean onError(final ApiEndpoint endpoint, final int errorCode,
			final String errorResult)
	{
		return false;
	}
	@Override
	protected final void onRightClick(View v)
	{
		super.onRightClick(v);
		// Saving starts the upload inside imageLayout; its results reach the GoodsImageRefresher
		// registered in initView.
		imageLayout.startUpload();
	}
	@Override
	public boolean onSuccess(final ApiEndpoint endpoint, final Object object)
	{
		switch (endpoint)
		{
			case CATEGORY_LIST:
				// Each list payload is cast to the array type of its endpoint; categories and
				// brands stay null until their reply arrives, and a later reply replaces the
				// earlier array.
				categories = (Category[]) ((ListModel) object).getList();
				break;
			case BRAND_LIST:
				brands = (Brand[]) ((ListModel) object).getList();
				break;
			default:
				break;
		}
		return false;
	}

	/**
	 * requestCode 1 stands for the production-date row and 2 for the expiry-date row; it is passed
	 * on to DateSetListener with the activity.
	 */
	private void showDatePicker(int requestCode)
	{
		// 默认显示当前日期控件
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, matching what DatePickerDialog expects, so March gives 2
		// and is passed on unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DateSetListener(this, requestCode), year, month, day);
		dialog.show();
	}

	// 选择图片来源：相册或拍照
	static void showImageSourceDialog(AddGoodsActivity activity)
	{
		// Index 0 is the photo album and index 1 the camera; sourceListener receives that index
		// when an item is tapped.
		String[] items = { activity.getString(R.string.photo_album),
				activity.getString(R.string.camera) };
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.select_image_source))
				.setItems(items, activity.sourceListener)
				.show();
	}
}
