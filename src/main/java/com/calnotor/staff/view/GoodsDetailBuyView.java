/*
 * Compound LinearLayout that inflates the goods_detail_buy layout into itself and shows a
 * product's name, discount label with current price, and an optional original price from a
 * GoodsDetailsInfo. setData fills the cached TextViews; the original-price pair is shown only when
 * the info has a price word.
 */
package com.calnotor.staff.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.store.GoodsDetailsInfo;

public class GoodsDetailBuyView extends LinearLayout {
	private Context context;
	private TextView nameView;
	private TextView discountWordView;
	private TextView currentPriceView;
	private TextView priceWordView;
	private TextView originalPriceView;	
	private GoodsDetailsInfo goodsInfo;
	public GoodsDetailBuyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initViews();
	}
	public GoodsDetailBuyView(Context context) {
		super(context);
		this.context=context;
		initViews();
	}

	/**
	 * Called from both constructors before any setData, so the five TextView fields are set once
	 * construction ends, provided the layout contains those ids.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.goods_detail_buy, this);
		nameView=(TextView) findViewById(R.id.goods_detail_name);
		discountWordView=(TextView) findViewById(R.id.goods_detail_price_discount_word);
		currentPriceView=(TextView) findViewById(R.id.goods_detail_current_price_value);
		priceWordView=(TextView) findViewById(R.id.goods_detail_price_word);
		originalPriceView=(TextView) findViewById(R.id.goods_detail_original_price_value);
	}
	public void setData(GoodsDetailsInfo goodsInfo) {
		this.goodsInfo=goodsInfo;
		// A null info is stored but leaves every view showing whatever it last displayed.
		if(this.goodsInfo!=null){
			nameView.setText(this.goodsInfo.getName());
			// Labels get a trailing colon only when present; for example a discount word "Sale"
			// shows as "Sale:", while an empty one shows nothing.
			discountWordView.setText(TextUtils.isEmpty(this.goodsInfo.getDiscount_price_word())?"":this.goodsInfo.getDiscount_price_word()+":");
			currentPriceView.setText(context.getString(R.string.price_special_format,TextUtils.isEmpty(this.goodsInfo.getCurrent_price()  ) ? "" : this.goodsInfo.getCurrent_price()));
			if(!TextUtils.isEmpty(this.goodsInfo.getPrice_word())){
				priceWordView.setVisibility(View.VISIBLE);
				originalPriceView.setVisibility(View.VISIBLE);
				priceWordView.setText(this.goodsInfo.getPrice_word()+":");
				originalPriceView.setText(context.getString(R.string.price_special_format,TextUtils.isEmpty(this.goodsInfo.getOriginal_price()  ) ? "" : this.goodsInfo.getOriginal_price()));
			}else{
				priceWordView.setVisibility(View.GONE);
				originalPriceView.setVisibility(View.GONE);
			}
		}
	}
}
