/*
 * Pairs an image string with its image_id. Both are plain strings stored and returned unchanged,
 * so either may be null when unset.
 */
package com.calnotor.staff.model.subscribe;

import com.calnotor.staff.model.base.BaseModel;

public class GoodsImage extends BaseModel {
    private static final long serialVersionUID = 7091581433602205206L;
    private String            image;
    private String            image_id;

    public String getImage() {
        return image;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
}
