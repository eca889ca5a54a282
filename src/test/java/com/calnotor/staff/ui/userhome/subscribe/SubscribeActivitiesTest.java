/*
 * Opens each subscription screen for customer 2001 through the shared open() helper and checks the
 * rows each one lists. For goods and DMs, chooseTheCustomersTag picks the customer's tag from the
 * slider menu, and the list reloads for that tag.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calnotor.stub.TestBackend;
import com.calnotor.staff.FriendsTestBackend;
import com.calnotor.staff.R;
import com.calnotor.staff.net.ParamConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A customer's subscriptions, as the profile card's "我的订阅" rows open them. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivitiesTest {

	private FriendsTestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new FriendsTestBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * Each subscription screen takes the same user_id and user name extras, and the first rows are
	 * awaited before returning.
	 */
	private static SubscribeBaseActivity open(Class<? extends SubscribeBaseActivity> screen) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("user_id", "2001").putExtra(ParamConstants.keyUsername, "王芳");
		final SubscribeBaseActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
		TestBackend.waitFor(() -> activity.listView.getAdapter().getCount() > 0);
		return activity;
	}

	@Test
	public void theCustomersSubscribedStoresBrandsGoodsAndDmsAreListed() throws Exception {
		SubscribeBaseActivity stores = open(SubscribeStoreActivity.class);
		assertEquals("王芳的订阅门店", stores.getTitle().toString());
		ListAdapter list = stores.listView.getAdapter();
		// The customer subscribes to one store, and its name is read from row 0.
		assertEquals(1, list.getCount());
		TextView row = (TextView) list.getView(0, null, stores.listView).findViewById(R.id.brand_name);
		assertEquals("城南旗舰店", row.getText().toString());

		assertEquals(1, open(SubBrandListActivity.class).listView.getAdapter().getCount());
		SubscribeBaseActivity goods = open(SubscribeGoodsActivity.class);
		assertEquals(2, goods.listView.getAdapter().getCount());
		// Tag 爱喝饮料 holds 矿泉水 and 橙汁, not the subscribed 薯片.
		chooseTheCustomersTag(goods);
		// After the tag is chosen the count stays at 2, so the wait also checks that row 1 now
		// shows the other goods.
		TestBackend.waitFor(() -> goods.listView.getAdapter().getCount() == 2 && "橙汁".equals(((TextView) goods.listView
				.getAdapter().getView(1, null, goods.listView).findViewById(R.id.sToshopitemName)).getText().toString()));
		SubscribeBaseActivity dms = open(SubDMListActivity.class);
		TextView title = (TextView) dms.listView.getAdapter().getView(0, null, dms.listView).findViewById(R.id.sDimItemTitle);
		assertEquals("五一特惠", title.getText().toString());
		chooseTheCustomersTag(dms);
		// Under the chosen tag the DM list drops to one row.
		TestBackend.waitFor(() -> dms.listView.getAdapter().getCount() == 1);
	}

	/** Opens the slider, which fetches the customer's tags after 全部, and chooses the tag. */
	private static void chooseTheCustomersTag(SubscribeBaseActivity activity) throws Exception {
		// The title's right image opens the slider, and the menu holds two entries once the tags
		// arrive.
		activity.findViewById(R.id.img_right_base).performClick();
		TestBackend.waitFor(() -> activity.menuListView.getCount() == 2);
		// Position 1 is the customer's tag after 全部, and choosing it changes the title to the name
		// plus the tag.
		activity.menuListView.performItemClick(null, 1, 1);
		assertEquals("王芳的爱喝饮料", activity.getTitle().toString());
	}
}
