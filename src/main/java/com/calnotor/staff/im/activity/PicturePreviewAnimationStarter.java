/*
 * Starts the given AnimationDrawable when run, so the start can be handed to anything that accepts
 * a Runnable; run does not use the stored activity.
 */
package com.calnotor.staff.im.activity;

import android.graphics.drawable.AnimationDrawable;

final class PicturePreviewAnimationStarter implements Runnable {
	private final AnimationDrawable drawable;
	
	final PicturePreviewActivity activity;
	
	PicturePreviewAnimationStarter(PicturePreviewActivity previewActivity, AnimationDrawable animation){
		activity = previewActivity;
		drawable = animation;
	}
	
	@Override
	public void run() {
		drawable.start();
	}
}
