package com.calnotor.staff.ui;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabActivity, TabHost and TabSpec shadows keep tabs in a list and hand out a
 * TabHost of their own, so MainActivity's tab indicators would never exist: these shadows let the
 * framework's real classes run. Robolectric cannot launch a tab's activity through the real
 * LocalActivityManager, so each tab's activity is built with Robolectric (created, started and
 * resumed, not attached to a window of its own) and its window goes into the tab.
 */
public final class TabHostShadows {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		/**
		 * Activities are keyed by tab id, so returning to a tab reuses its activity instead of
		 * building a second one.
		 */
		private final Map<String, Activity> started = new HashMap<String, Activity>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			Activity activity = started.get(id);
			if (activity == null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				// The activity is created, started and resumed with no saved state, and is never
				// given a window of its own.
				activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
				started.put(id, activity);
			}
			// The tab hosts this activity's window, as the framework's
			// LocalActivityManager.startActivity returns.
			return activity.getWindow();
		}
	}
}
