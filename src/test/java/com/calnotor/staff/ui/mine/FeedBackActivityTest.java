/*
 * Tests the feedback form opened from mine tab row (2, 0). submit() fills the content field and
 * taps submit, and feedbacks() reads the list the backend keeps under mine.feedbacks. Accepted
 * text goes out trimmed, a toast shows and the screen finishes. Blank text and text over 140
 * characters get a toast and send nothing.
 */
package com.calnotor.staff.ui.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.calnotor.staff.R;
import com.calnotor.stub.TestBackend;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	private TestBackend backend;
	private FeedBackActivity activity;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		// Setup stops at once if login does not answer 200.
		assertEquals(200, backend.login("13800000001", "pass1001"));
		activity = MineActivityTest.openFromMineTab(2, 0, FeedBackActivity.class);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private void submit(String text) {
		((EditText) activity.findViewById(R.id.et_content)).setText(text);
		activity.findViewById(R.id.btn_submit).performClick();
	}

	private JsonArray feedbacks() {
		return backend.state().getAsJsonObject("mine").getAsJsonArray("feedbacks");
	}

	@Test
	public void feedbackIsSentAndTheScreenCloses() throws Exception {
		submit("  收银台的打印机经常卡纸  ");
		TestBackend.waitFor(activity::isFinishing);

		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals(1, feedbacks().size());
		// The spaces around the text were stripped before it was sent.
		assertEquals("收银台的打印机经常卡纸", feedbacks().get(0).getAsJsonObject().get("content").getAsString());
	}

	@Test
	public void emptyOrOverlongFeedbackIsRefusedWithoutARequest() throws Exception {
		submit("   ");
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		StringBuilder text = new StringBuilder();
		// 141 copies of one character that fits a single Java char, so the length is 141, one over
		// the limit.
		for (int i = 0; i < 141; i++) {
			text.append('字');
		}
		submit(text.toString());
		assertEquals("反馈内容不能超过140字", ShadowToast.getTextOfLatestToast());

		// 140 characters are the most that go out.
		submit(text.substring(1));
		TestBackend.waitFor(activity::isFinishing);
		// One stored entry shows that the blank and 141-character attempts sent nothing.
		assertEquals(1, feedbacks().size());
		assertEquals(140, feedbacks().get(0).getAsJsonObject().get("content").getAsString().length());
	}
}
