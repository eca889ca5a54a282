/*
 * Turns download progress into a level from 0 to 5 on the view's drawable when that drawable is a
 * LevelListDrawable, and leaves other drawables alone. Integer division gives 300*5/1000 = 1 for
 * 300 of 1000 units, and 5 for a finished load.
 */
package com.calnotor.staff.net;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/** 通过进度条来监听等级 */
final class LevelProgressListener implements ImageLoadingProgressListener {
    final ImageLoader owner;

    LevelProgressListener(ImageLoader owner) {
        this.owner = owner;

    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        ImageView iv = (ImageView) view;
        Drawable ad = iv.getDrawable();
        if (ad instanceof LevelListDrawable) {
            ((LevelListDrawable) ad).setLevel(current * 5 / total);
        }
    }
}
