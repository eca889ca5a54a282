/*
 * Chat row for a goods message: it shows the name and cover image, a current price prefixed by its
 * discount label, and an original price whose number is struck through. Each price line appears
 * only when that price is non-empty.
 */
package com.calnotor.staff.im.chat;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.im.message.GoodsMessage;
import com.calnotor.staff.model.store.Goods;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.util.DisplayUtil;

/**
 * MessageItem view for Goods Message
 */
public final class GoodsMessageView extends BaseMessageView {
	private TextView nameView;
	private TextView originalPriceView;
	private ImageView imageView;
	private TextView currentPriceView;
	
	public GoodsMessageView(Context context) {
		super(context);
	}
	
    @Override
    protected final View createContentView(ViewGroup container) {
    	View v = LayoutInflater.from(getContext()).inflate(R.layout.chat_goods_layout, container, false);
    	nameView = (TextView) v.findViewById(R.id.goods_name);
    	originalPriceView = (TextView) v.findViewById(R.id.original_price);
    	imageView = (ImageView) v.findViewById(R.id.goods_image);
    	currentPriceView = (TextView) v.findViewById(R.id.current_price);
		return v;
	}
    
    @Override
	public final void setMessage(BaseMessage msg) {
		super.setMessage(msg);
		
		// Both price labels are hidden on every bind, so a reused row never keeps prices from an
		// earlier item; each one is shown again only if its own price passes isNotEmpty.
		originalPriceView.setVisibility(View.GONE);
		currentPriceView.setVisibility(View.GONE);
		
		Goods goods = ((GoodsMessage) message).getGoods();
		nameView.setText(goods.getName());
		
		if(DisplayUtil.isNotEmpty(goods.getCurrent_price())) {
			currentPriceView.setText(goods.getDiscount_price_word() + ":"
					+ goods.getCurrent_price());
			currentPriceView.setVisibility(View.VISIBLE);
		}
		
		if(DisplayUtil.isNotEmpty(goods.getOriginal_price())) {
			String oldPrice = goods.getPrice_word() + ":" + goods.getOriginal_price();
			SpannableString s = new SpannableString(oldPrice);
			// Only the number after the label and colon is struck: with price word "Price" and
			// original price "99", oldPrice is "Price:99" and the span covers indexes 6 to 8,
			// leaving "Price:" plain. String.valueOf keeps this length in step with the
			// concatenation, which writes a null word as "null".
			s.setSpan(new StrikethroughSpan(), 
					String.valueOf(goods.getPrice_word()).length() + 1,
					oldPrice.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			originalPriceView.setText(s);
			originalPriceView.setVisibility(View.VISIBLE);
		}
		
		ImageLoader.getInstance().displayCover(goods.getImage_id(), imageView);
	}
    
}
