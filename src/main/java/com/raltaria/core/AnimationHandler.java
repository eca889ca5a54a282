/*
 * Drives a frame loop over per-thread lists kept by Animation. Message 0 moves pending animations
 * either into a direct start or into the delayed list. Message 1 is a plain frame tick. Both then
 * start delayed animations that isFinished reports ready, call animateFrame on running ones, call
 * commitFrame on those that ended, and post message 1 again while anything is running or delayed.
 */
package com.raltaria.core;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

final class AnimationHandler extends Handler {
    private AnimationHandler() {
    }

    /**
     * Only delegates to the private constructor; the byte value is unused.
     */
    AnimationHandler(byte b) {
        this();
    }

    @Override
    public final void handleMessage(Message message) {
        boolean scheduleNext = true;
        ArrayList animations = (ArrayList) Animation.animations.get();
        ArrayList delayed = (ArrayList) Animation.delayedAnimations.get();
        switch (message.what) {
            case 0:
                ArrayList pending = (ArrayList) Animation.pendingAnimations.get();
                // a new frame is only scheduled here if nothing was running or waiting yet
                if (animations.size() > 0 || delayed.size() > 0) {
                    scheduleNext = false;
                }
                // Repeats until pending stays empty, so animations added while a copy is being
                // processed are handled in this same message.
                while (pending.size() > 0) {
                    ArrayList pendingCopy = (ArrayList) pending.clone();
                    pending.clear();
                    int count = pendingCopy.size();
                    for (int i = 0; i < count; i++) {
                        Animation animation = (Animation) pendingCopy.get(i);
                        // A startTime of 0 starts at once; any other value waits in the delayed
                        // list.
                        if (animation.startTime == 0) {
                            Animation.startAnimation(animation);
                        } else {
                            delayed.add(animation);
                        }
                    }
                }
                break;
            case 1:
                break;
            // Any other what value returns without doing frame work.
            default:
                return;
        }
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        ArrayList finished = (ArrayList) Animation.finishedAnimations.get();
        ArrayList ended = (ArrayList) Animation.endedAnimations.get();
        int delayedCount = delayed.size();
        // Ready delayed animations are collected first, then started and removed in the next loop,
        // so delayed is not changed while it is being indexed.
        for (int i = 0; i < delayedCount; i++) {
            Animation animation = (Animation) delayed.get(i);
            if (Animation.isFinished(animation, currentAnimationTimeMillis)) {
                finished.add(animation);
            }
        }
        int finishedCount = finished.size();
        if (finishedCount > 0) {
            for (int i = 0; i < finishedCount; i++) {
                Animation animation = (Animation) finished.get(i);
                Animation.startAnimation(animation);
                delayed.remove(animation);
            }
            finished.clear();
        }
        int runningCount = animations.size();
        int index = 0;
        // The index advances only if the running list kept its size. Example: with 3 running, if
        // the animation at index 1 drops out, the size becomes 2, runningCount becomes 2 and the
        // index stays 1, now pointing at the next animation. The dropped animation is also taken
        // out of ended, so it is not committed.
        while (index < runningCount) {
            Animation animation = (Animation) animations.get(index);
            if (animation.animateFrame(currentAnimationTimeMillis)) {
                ended.add(animation);
            }
            int previousCount = runningCount;
            if (animations.size() == runningCount) {
                index++;
            } else {
                // the running list shrank during this frame
                int reducedCount = previousCount - 1;
                ended.remove(animation);
                runningCount = reducedCount;
            }
        }
        if (ended.size() > 0) {
            for (int i = 0; i < ended.size(); i++) {
                ((Animation) ended.get(i)).commitFrame();
            }
            ended.clear();
        }
        if (scheduleNext && (!animations.isEmpty() || !delayed.isEmpty())) {
            // The delay subtracts the time this frame took: with frameDelay 10 and 3 ms spent, the
            // next tick comes in 7 ms; with 15 ms spent, it is clamped to 0.
            sendEmptyMessageDelayed(1, Math.max(0, Animation.frameDelay - (AnimationUtils.currentAnimationTimeMillis() - currentAnimationTimeMillis)));
        }
    }
}
