/*
 * Callback that receives the code of a smiley picked from the grid pager.
 */
package com.calnotor.staff.im.gallery;

public interface ImageSelectListener {

    public int onImageSelected(String code);

}
