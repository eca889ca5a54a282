/*
 * Implements h by calling finish on the stored PictureScanActivity whenever a() runs.
 */
package com.calnotor.staff.im.activity;

import uk.co.senab.photoview.h;

final class PictureScanTapListener implements h {
final PictureScanActivity activity;
	
	PictureScanTapListener(PictureScanActivity scanActivity) {activity = scanActivity;}
	    @Override
	    public void a() {
	    	activity.finish();
	    }
}
