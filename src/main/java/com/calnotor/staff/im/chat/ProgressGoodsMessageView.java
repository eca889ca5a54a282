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
 * Chat bubble for a goods message showing name, cover image and up to two price lines, each hidden
 * unless its value is non-empty.
 */
public final class ProgressGoodsMessageView
    extends ProgressMessageView
{

    private ImageView image;
    private TextView nameText;
    private TextView originalPriceText;
    private TextView discountPriceText;

    public ProgressGoodsMessageView(Context context)
    {
        super(context);
    }

    @Override
    protected final View createContentView(ViewGroup viewgroup)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_goods_view, viewgroup, false);
        nameText = (TextView)view.findViewById(R.id.json_content_goods_name);
        originalPriceText = (TextView)view.findViewById(R.id.json_content_goods_origin_price);
        image = (ImageView)view.findViewById(R.id.json_content_goods_icon);
        discountPriceText = (TextView)view.findViewById(R.id.json_content_goods_price);
        return view;
    }

    @Override
    public final void setMessage(BaseMessage basemessage)
    {
        // Both price views are reset to GONE first because views are reused; a price absent
        // from this message must not keep the previous message's text.
        super.setMessage(basemessage);
        originalPriceText.setVisibility(View.GONE);
        discountPriceText.setVisibility(View.GONE);
        Goods goods = ((GoodsMessage)basemessage).getGoods();
        nameText.setText(goods.getName());
        if(DisplayUtil.isNotEmpty(goods.getCurrent_price()))
        {
            // Shown as "<discount word>:<current price>"; String.valueOf turns a null word into
            // the text "null" rather than failing.
            discountPriceText.setText((new StringBuilder(String.valueOf(goods.getDiscount_price_word()))).append(":").append(goods.getCurrent_price()).toString());
            discountPriceText.setVisibility(View.VISIBLE);
        }
        if(DisplayUtil.isNotEmpty(goods.getOriginal_price()))
        {
            String priceText = (new StringBuilder(String.valueOf(goods.getPrice_word()))).append(":").append(goods.getOriginal_price()).toString();
            SpannableString spannablestring = new SpannableString(priceText);
            // strike through only the price value after "<price word>:"
            spannablestring.setSpan(new StrikethroughSpan(), String.valueOf(goods.getPrice_word()).length() + 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            originalPriceText.setText(spannablestring);
            originalPriceText.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayCover(goods.getImage_id(), image);
    }
}
