/*
 * Repeating poll that turns the recorder's peak amplitude into a level from 0 to 5, reports only
 * changes, and reposts itself.
 */
package com.calnotor.staff.im.voice;

final class AmplitudeTask implements Runnable {
	final VoiceRecorder owner;
	
	AmplitudeTask(VoiceRecorder owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// Example: a peak of 6000 gives amp 10, level 20 and status 5; a peak of 3000 gives amp 5,
		// level 13 and status 3; amp 1 or less gives 0.
		int amp = owner.recorder.getMaxAmplitude()/600;
        int level = amp > 1 ? (int) (20 * Math.log10(amp)) : 0;
        int statusLevel = Math.min(level / 4, 5);
        if (owner.lastLevel != statusLevel) {
        	owner.lastLevel = statusLevel;
            if (owner.amplitudeListener != null) {
            	owner.amplitudeListener.onAmplitudeChanged(owner.lastLevel);
            }
        }
        owner.handler.postDelayed(owner.pollTask, owner.pollInterval);
	}
}
