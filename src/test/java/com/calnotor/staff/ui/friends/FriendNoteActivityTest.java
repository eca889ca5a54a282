package com.calnotor.staff.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.calnotor.staff.FriendsTestBackend;
import com.calnotor.staff.R;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.stub.FriendsState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendNoteActivityTest {

	private FriendsTestBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = new FriendsTestBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void aTypedRemarkIsSavedOnTheServerAndHandedBack() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendNoteActivity.class)
				.putExtra("friend_id", "2001").putExtra(ParamConstants.keyRemark, "");
		final FriendNoteActivity activity = Robolectric.buildActivity(FriendNoteActivity.class, intent).setup().get();
		Button save = (Button) activity.findViewById(R.id.btn_right_base);
		assertFalse(save.isEnabled());

		((EditText) activity.findViewById(R.id.note_input)).setText("  老顾客王芳 ");
		assertTrue(save.isEnabled());
		save.performClick();
		FriendsTestBackend.await(activity::isFinishing);

		assertEquals("老顾客王芳", FriendsState.remark(backend.server, "1001", "2001"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("老顾客王芳", shadowOf(activity).getResultIntent().getStringExtra(ParamConstants.keyRemark));
	}
}
