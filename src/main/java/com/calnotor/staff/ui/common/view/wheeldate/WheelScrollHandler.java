/*
 * Advances scroller animation one step per message. It scrolls the wheel by the change since the
 * last step and re-sends the same message until the scroller finishes. Then message 0 justifies
 * the wheel, and any other message finishes scrolling.
 */
package com.calnotor.staff.ui.common.view.wheeldate;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {
    final WheelView wheelView;

    WheelScrollHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        wheelView.scroller.computeScrollOffset();
        int currY = wheelView.scroller.getCurrY();
        // With lastScrollY at 125 and currY at 110, delta is 15.
        int delta = wheelView.lastScrollY - currY;
        wheelView.lastScrollY = currY;
        if (delta != 0) {
            wheelView.doScroll(delta);
        }
        // Once the final position is reached, the scroller is forced to finish so the loop below
        // stops.
        if (Math.abs(currY - wheelView.scroller.getFinalY()) <= 0) {
            wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }
        if (!wheelView.scroller.isFinished()) {
            wheelView.animationHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            // scroll message finished: snap to the nearest item
            wheelView.justify();
        } else {
            wheelView.finishScrolling();
        }
    }
}
