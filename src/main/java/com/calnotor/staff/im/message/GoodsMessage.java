/*
 * Chat message that carries a goods card as JSON. When built, the Goods is written as
 * {"type":"goods","data":{...}} and passed under "text" and "data". The a override parses any
 * later "data" value back into a Goods for getGoods. The no-argument constructor leaves goods null
 * until a "data" value comes in.
 */
package com.calnotor.staff.im.message;

import com.calnotor.staff.model.store.Goods;

import org.jivesoftware.smack.ChatThread;
import org.json.JSONObject;

/**
 * 商品消息
 */
public final class GoodsMessage extends BaseMessage {

    private Goods goods;

    public GoodsMessage() {
    }

    public GoodsMessage(ChatThread connection, Goods goods) {
        super(connection);
        this.goods = goods;
        this.fillDefaults();
    }

    @Override
    protected final void fillDefaults() {
        // Runs after the shared sender and receiver defaults so the goods payload is added last.
        super.fillDefaults();
        JSONObject json = new JSONObject();
        try {
            json.put("type", "goods");
            JSONObject data = new JSONObject();
            data.put("goods_id", this.goods.getBu_goods_id());
            data.put("goods_name", this.goods.getName());
            // The original price goes out as "price" and the current price as "discount_price";
            // the parser below maps them back the same way.
            data.put("price", this.goods.getOriginal_price());
            data.put("logo", this.goods.getImage_id());
            data.put("discount_price", this.goods.getCurrent_price());
            data.put("discount_price_word", this.goods.getDiscount_price_word());
            data.put("price_word", this.goods.getPrice_word());
            json.put("data", data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        a("contenttype", "json");
        a("text", json.toString());
        // Calling super.a skips the override, so the Goods just written is not rebuilt from its
        // own JSON.
        super.a("data", json.toString());
    }

    @Override
    public final synchronized void a(String name, Object value) {
        super.a(name, value);
        // 判断是否读取json
        if ("data".equals(name)) {
            // A null payload clears goods.
            if (value == null) {
                this.goods = null;
            }
            else {
                try {
                    // All values are read with optString, so missing keys become "". If the text
                    // is not JSON, goods is left as it was. If "data" is missing, goods is already
                    // a new empty Goods when the exception is swallowed.
                    JSONObject json = new JSONObject(value.toString());
                    JSONObject data = json.optJSONObject("data");
                    this.goods = new Goods();
                    this.goods.setBu_goods_id(data.optString("goods_id"));
                    this.goods.setCurrent_price(data.optString("discount_price"));
                    this.goods.setOriginal_price(data.optString("price"));
                    this.goods.setDiscount_price_word(data.optString("discount_price_word"));
                    this.goods.setPrice_word(data.optString("price_word"));
                    this.goods.setName(data.optString("goods_name"));
                    this.goods.setImage_id(data.optString("logo"));
                }
                catch (Exception exp) {
                    return;
                }
            }
        }
    }

    public final Goods getGoods() {
        return goods;
    }

}
