/*
 * Shows the owner's shared loading animation in an ImageView while an image loads.
 * onLoadingStarted puts the animation into the stored imageView and starts it. Failure, completion
 * and cancellation stop the animation, rewind it to its first frame and set the view back to
 * FIT_CENTER. Each step sits in a catch that only prints the stack trace, so a problem with the
 * animation does not interrupt the load callbacks.
 */
package com.calnotor.staff.net;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** 加载图片时的动画、菊花 */
final class LoadingAnimationListener implements ImageLoadingListener {
    final ImageLoader owner;
    private AnimationDrawable animation;

    private final ImageView imageView;

    LoadingAnimationListener(ImageLoader owner,ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
        this.animation = null;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The scale type goes on the view the library passes in, while the drawable goes on the
        // imageView given to the constructor.
        ImageView iv = (ImageView) view;
        iv.setScaleType(ImageView.ScaleType.CENTER);
        try {
            animation = owner.loadingAnimation;
            imageView.setImageDrawable(animation);
            animation.start();
            animation.selectDrawable(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // If this runs before onLoadingStarted has set animation, the field is still null, and the
        // resulting exception is caught below.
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
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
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
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancellation can arrive with no view, in which case nothing is reset.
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
