package com.calnotor.staff.net;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

/** 加载图片时的动画、菊花 */
final class LoadingAnimationListener implements com.b.a.b.f.a_2 {
    final ImageLoader owner;
    private AnimationDrawable animation;

    private final ImageView imageView;

    LoadingAnimationListener(ImageLoader owner,ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
        this.animation = null;
    }

    /**
     * Runs when loading starts. The animation goes into the field imageView, not into the view
     * passed in, so the two should be the same view.
     */
    @Override
    public void a(View view) {
        ImageView iv = (ImageView) view;
        iv.setScaleType(ImageView.ScaleType.CENTER);
        try {
            // If init has not run, loadingAnimation is null and the catch just logs the error.
            animation = owner.loadingAnimation;
            imageView.setImageDrawable(animation);
            animation.start();
            animation.selectDrawable(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs at the end states; if the start callback never set the animation it is null, and the
     * catch hides the NullPointerException.
     */
    @Override
    public void b(View view) {
        ImageView iv = (ImageView) view;
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            animation.stop();
            animation.selectDrawable(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(View view, Bitmap bitmap) {
        ImageView iv = (ImageView) view;
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            animation.stop();
            animation.selectDrawable(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c(View view) {
        if (view != null) {
            ImageView iv = (ImageView) view;
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            try {
                animation.stop();
                animation.selectDrawable(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
