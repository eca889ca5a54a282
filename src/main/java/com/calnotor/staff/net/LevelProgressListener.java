package com.calnotor.staff.net;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.ImageView;

/** 通过进度条来监听等级 */
final class LevelProgressListener implements com.b.a.b.f.b {
    final ImageLoader owner;

    LevelProgressListener(ImageLoader owner) {
        this.owner = owner;

    }

    @Override
    public void a(View view, int current, int total) {
        ImageView iv = (ImageView) view;
        Drawable ad = iv.getDrawable();
        if (ad instanceof LevelListDrawable) {
            ((LevelListDrawable) ad).setLevel(current * 5 / total);
        }
    }
}
