/*
 * Checks three coupon jobs against TestBackend logged in as employee 1001. The first two open the
 * stores and recipients of coupon 51 directly. The third sends that coupon to a friend from the
 * store tab. firstRowText waits for the list to hold more rows than its headers, then builds the
 * first data row and returns one of its text views. The send test opens the coupon list from
 * StoreActivity and the send screen for result. It toggles a friend to show send follows the
 * selection, sends, then finds the friend among the holders.
 */
package com.calnotor.staff.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.baseui.ShowFragment;
import com.calnotor.staff.ui.friends.FriendItemView;
import com.calnotor.staff.ui.store.StoreActivity;
import com.calnotor.stub.TestBackend;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A coupon's stores and recipients, opened with the extras CouponsDetailsActivity passes, and
 * sending a coupon to chosen friends from the store tab's coupon list.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
	private TestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		backend.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * Header views fill the adapter's first positions, so the first data row sits at
	 * getHeaderViewsCount(); the wait needs at least one row past them.
	 */
	private static TextView firstRowText(final ListView list, int id) throws Exception {
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount();
			}
		});
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		return (TextView) row.findViewById(id);
	}

	@Test
	public void aCouponsStoresAreListed() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponsStoreActivity.class)
				.putExtra("coupons_id", "51");
		CouponsStoreActivity activity = Robolectric.buildActivity(CouponsStoreActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.coupons_store_listview);
		assertEquals("城南旗舰店", firstRowText(list, R.id.store_item_1).getText().toString());
	}

	@Test
	public void aCouponsRecipientsAreListed() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentNameActivity.class)
				.putExtra("id", "51");
		PaymentNameActivity activity = Robolectric.buildActivity(PaymentNameActivity.class, intent).setup().get();
		ListView list = TestBackend.find(activity.getWindow().getDecorView(), ListView.class);
		assertEquals("王芳", firstRowText(list, R.id.user_checked_nikname).getText().toString());
	}

	@Test
	public void aCouponIsSentToTheChosenFriends() throws Exception {
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		// 优惠券管理
		store.onChildClick(null, null, 1, 2, 0);
		CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class,
				shadowOf(store).getNextStartedActivity()).setup().get();
		final ListView list = TestBackend.find(coupons.getWindow().getDecorView(), ListView.class);
		// Called only for its wait: the first coupon row must be loaded before its view is built
		// below.
		firstRowText(list, R.id.coupon_item_2);
		// coupon_item_5 in the first row opens the send screen with startActivityForResult, so the
		// result-request queue is read.
		list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_item_5).performClick();
		Intent pay = shadowOf(coupons).getNextStartedActivityForResult().intent;
		final ShowFragment payment = Robolectric.buildActivity(ShowFragment.class, pay).setup().get();
		Button send = payment.getConfirmButton();
		// Send starts disabled while no friend is chosen.
		assertFalse(send.isEnabled());
		final ListView friends = (ListView) payment.findViewById(R.id.listing_friends);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the two friends to be listed.
				return friends.getAdapter().getCount() == 2;
			}
		});
		FriendItemView row = (FriendItemView) friends.getAdapter().getView(0, null, friends);
		// Clicks toggle the same friend: selected enables send, deselected disables it, and the
		// third click leaves it selected for sending.
		friends.performItemClick(row, 0, 0);
		assertTrue(send.isEnabled());
		friends.performItemClick(row, 0, 0);
		assertFalse(send.isEnabled());
		friends.performItemClick(row, 0, 0);
		send.performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return payment.isFinishing();
			}
		});
		// The friend now holds the coupon.
		Intent users = new Intent(RuntimeEnvironment.getApplication(), PaymentNameActivity.class).putExtra("id", "51");
		PaymentNameActivity holders = Robolectric.buildActivity(PaymentNameActivity.class, users).setup().get();
		final ListView names = TestBackend.find(holders.getWindow().getDecorView(), ListView.class);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Two holders after the send: the one listed before and the new friend.
				return names.getAdapter() != null && names.getAdapter().getCount() - names.getHeaderViewsCount() == 2;
			}
		});
		// The new holder is the second data row, one past the headers.
		View added = names.getAdapter().getView(names.getHeaderViewsCount() + 1, null, names);
		assertEquals(row.getFriend().getNick_name(),
				((TextView) added.findViewById(R.id.user_checked_nikname)).getText().toString());
	}
}
