/*
 * Tests the password change form opened from mine tab row (2, 1). submit() fills the old, new and
 * confirm fields and taps submit. A valid change finishes the screen, stores the new password in
 * the employee preferences, and leaves the backend accepting only the new one. Form rule failures
 * and a wrong old password show a toast and leave the stored password unchanged.
 */
package com.calnotor.staff.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.calnotor.staff.R;
import com.calnotor.stub.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

	private TestBackend backend;
	private ModifyPasswordActivity activity;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		// Setup stops at once if login does not answer 200.
		assertEquals(200, backend.login("13800000001", "pass1001"));
		activity = MineActivityTest.openFromMineTab(2, 1, ModifyPasswordActivity.class);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private void submit(String old, String fresh, String confirm) {
		((EditText) activity.findViewById(R.id.old_password_edit)).setText(old);
		((EditText) activity.findViewById(R.id.new_password_edit)).setText(fresh);
		((EditText) activity.findViewById(R.id.confirm_password)).setText(confirm);
		activity.findViewById(R.id.submit).performClick();
	}

	@Test
	public void theChangedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
		submit("pass1001", "newpass1", "newpass1");
		TestBackend.waitFor(activity::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass1", activity.getSharedPreferences("employee_info_sharedPreferences", 0)
				.getString("password", null));

		// Login answers 0 for refused credentials here, so the old password no longer works and
		// the new one does.
		assertEquals(0, backend.login("13800000001", "pass1001"));
		assertEquals(200, backend.login("13800000001", "newpass1"));
	}

	@Test
	public void theFormRulesAndAWrongOldPasswordKeepThePasswordAsItWas() throws Exception {
		// pass1 has 5 characters, below the length range.
		submit("pass1", "newpass1", "newpass1");
		assertEquals("密码须为6-15位", ShadowToast.getTextOfLatestToast());
		// The new and confirm fields differ.
		submit("pass1001", "newpass1", "newpass2");
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		// The new password equals the old one.
		submit("pass1001", "pass1001", "pass1001");
		assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());

		// The server checks the old password; its refusal is shown and the screen stays.
		submit("wrong1001", "newpass1", "newpass1");
		TestBackend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		// The backend still holds the original password for employee 1001.
		assertEquals("pass1001", backend.field("employees", "employee_id", "1001", "password"));
	}
}
