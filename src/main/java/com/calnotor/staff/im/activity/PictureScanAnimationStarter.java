/*
 * Starts the given AnimationDrawable when run, so the start can be handed to anything that accepts
 * a Runnable; run does not use the stored activity.
 */
package com.calnotor.staff.im.activity;

import android.graphics.drawable.AnimationDrawable;

final class PictureScanAnimationStarter implements Runnable {
	private final AnimationDrawable drawable;
    final PictureScanActivity activity;
	
	PictureScanAnimationStarter(PictureScanActivity scanActivity, AnimationDrawable animation){
		activity = scanActivity;
		drawable = animation;
	}
	
	@Override
	public void run() {
		drawable.start();
	}
}
