package com.calnotor.staff.ui.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.store.GoodsTestBackend;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A coupon's stores and recipients, opened with the extras CouponsDetailsActivity passes.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
	private GoodsTestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new GoodsTestBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static TextView firstRowText(final ListView list, int id) throws Exception {
		GoodsTestBackend.waitFor(new Callable<Boolean>() {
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
		ListView list = GoodsTestBackend.find(activity.getWindow().getDecorView(), ListView.class);
		assertEquals("王芳", firstRowText(list, R.id.user_checked_nikname).getText().toString());
	}
}
