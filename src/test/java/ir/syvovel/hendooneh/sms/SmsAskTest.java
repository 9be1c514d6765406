/*
 * Sends a question "ask" SMS through SendSMSService.sendAsk to the shadowed default SmsManager. It
 * then checks the text and address and the sent and delivery PendingIntents, each of which carries
 * the SMSLog row id. The tests fire those intents with result codes, as the phone would, and check
 * the toast and the log's sent and delivered flags. setUp resets the database cache, sends one ask
 * for a NORMAL question numbered 7, and keeps the log id taken from the sent intent.
 */
package ir.syvovel.hendooneh.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.os.Looper;
import android.telephony.SmsManager;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.dao.SMSLogDAO;
import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.helper.TestDatabase;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.model.Question;
import ir.syvovel.hendooneh.model.SMSLog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsAskTest {

	private static final String PHONE = "09121234567";

	private Application app;
	private ShadowSmsManager.TextSmsParams sms;
	private long logId;

	@Before
	public void askOnce() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestDatabase.reset();
		DBHelper.creatInstance(app);
		Question q = new Question();
		q.setNumInType(7);
		q.setType(Constant.QUESTION_TYPE.NORMAL);
		SendSMSService.sendAsk(q, PHONE, app);
		// Robolectric's shadow records the parameters of the last text message sent.
		sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// -1 stands in when the extra is missing; the delivery check below uses -2, so a missing
		// extra on both intents cannot compare equal.
		logId = shadowOf(sms.getSentIntent()).getSavedIntent().getLongExtra(Constant.SMS_SEND_LOG_KEY, -1);
	}

	/** What the phone does once the SMS is sent or delivered: it fires the intent with a result code. */
	private void fire(PendingIntent intent, int resultCode) throws Exception {
		// Sending the PendingIntent only queues the broadcast; idling the main looper makes the
		// receiver run before the assertions.
		intent.send(app, resultCode, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void askTextGoesToTheNumber() {
		assertEquals(PHONE, sms.getDestinationAddress());
		// The text is CODE;numInType;type, here CODE followed by ";7;NORMAL".
		assertEquals(QuestionSMSHandler.CODE + ";7;" + Constant.QUESTION_TYPE.NORMAL, sms.getText());
		assertEquals(logId, shadowOf(sms.getDeliveryIntent()).getSavedIntent()
				.getLongExtra(Constant.SMS_DELIVER_LOG_KEY, -2));
	}

	@Test
	public void sentAndDeliveredResultsMarkTheLogAndNameTheNumber() throws Exception {
		fire(sms.getSentIntent(), Activity.RESULT_OK);
		assertEquals(app.getString(R.string.sms_sent_to) + " " + PHONE + " " + app.getString(R.string.sms_sent_shod),
				ShadowToast.getTextOfLatestToast());
		fire(sms.getDeliveryIntent(), Activity.RESULT_OK);
		assertEquals(app.getString(R.string.sms_deliverd_to) + " " + PHONE + " "
				+ app.getString(R.string.sms_deliverd_shod), ShadowToast.getTextOfLatestToast());
		SMSLog log = SMSLogDAO.getLog(app, logId);
		assertTrue(log.isSent());
		assertTrue(log.isDelivered());
		assertEquals(PHONE, log.getPhoneNum());
	}

	@Test
	public void asksSentTogetherEachMarkTheirOwnLog() throws Exception {
		Question q = new Question();
		q.setType(Constant.QUESTION_TYPE.NORMAL);
		PendingIntent[] sent = new PendingIntent[40];
		for (int i = 0; i < sent.length; i++) {
			SendSMSService.sendAsk(q, PHONE + i, app);
			sent[i] = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
		}
		for (int i = 0; i < sent.length; i++) {
			fire(sent[i], Activity.RESULT_OK);
			assertEquals(app.getString(R.string.sms_sent_to) + " " + PHONE + i + " "
					+ app.getString(R.string.sms_sent_shod), ShadowToast.getTextOfLatestToast());
			assertTrue(SMSLogDAO.getLog(app, logId + 1 + i).isSent());
		}
	}

	@Test
	public void failedResultLeavesTheLogUnmarked() throws Exception {
		// A failure result toasts the "na_shod" text. A cancelled delivery then leaves both flags
		// false.
		fire(sms.getSentIntent(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals(app.getString(R.string.sms_sent_to) + " " + PHONE + " " + app.getString(R.string.sms_sent_na_shod),
				ShadowToast.getTextOfLatestToast());
		fire(sms.getDeliveryIntent(), Activity.RESULT_CANCELED);
		assertFalse(SMSLogDAO.getLog(app, logId).isSent());
		assertFalse(SMSLogDAO.getLog(app, logId).isDelivered());
	}
}
