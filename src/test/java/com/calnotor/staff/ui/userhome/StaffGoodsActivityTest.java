package com.calnotor.staff.ui.userhome;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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

/** A colleague's home page rows: their goods and their DMs, each paged from the server. */
@RunWith(RobolectricTestRunner.class)
public class StaffGoodsActivityTest {

	private FriendsTestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new FriendsTestBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static ListView open(Class<? extends Activity> screen) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("user_id", "1001").putExtra(ParamConstants.keyUsername, "小张");
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		final ListView list = ((com.calnotor.staff.ui.userhome.subscribe.SubscribeBaseActivity) activity).listView;
		FriendsTestBackend.await(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void theColleaguesGoodsAndDmsAreListedOnceEach() throws Exception {
		ListView goods = open(StaffGoodsActivity.class);
		assertEquals(3, goods.getAdapter().getCount());
		TextView name = (TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.sToshopitemName);
		assertEquals("橙汁", name.getText().toString());

		ListView dms = open(StaffDMListActivity.class);
		assertEquals(1, dms.getAdapter().getCount());
		TextView title = (TextView) dms.getAdapter().getView(0, null, dms).findViewById(R.id.sDimItemTitle);
		assertEquals("五一特惠", title.getText().toString());
	}
}
