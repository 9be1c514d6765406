/*
 * Sends an ask message for a question by SMS and tracks it. The text is built with
 * QuestionSMSHandler, and an SMSLog for the phone number is inserted to obtain an id. That id goes
 * into the sent and delivered pending intents, so SMSSentReceiver and SMSDeliveredReceiver can
 * later update the same log.
 */
package ir.syvovel.hendooneh.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import ir.syvovel.hendooneh.dao.SMSLogDAO;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.model.Question;
import ir.syvovel.hendooneh.model.SMSLog;

public class SendSMSService {

	public static String SENT = "SMS_SENT";
	public static String DELIVERED = "SMS_DELIVERED";

	public static void sendAsk(Question q, String phoneNum, Context context) {
		SmsManager sm = SmsManager.getDefault();
		String s = QuestionSMSHandler.createAskSMSFromQuestion(q);
		SMSLog log = new SMSLog();
		log.setPhoneNum(phoneNum);
		// The log is inserted before sending so that its id exists for the intent extras. The id
		// is also cast to int below for the request code; for example, id 42 gives request code
		// 42.
		long id = SMSLogDAO.insertLog(context, log);
		log.setId(id);
		Intent sent = new Intent(SENT);
		sent.putExtra(Constant.SMS_SEND_LOG_KEY, id);
		// The request code is the log id, so no pending intent of another log is matched and
		// overwritten by FLAG_UPDATE_CURRENT.
		PendingIntent pi = PendingIntent
				.getBroadcast(context, (int) id, sent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent deliver = new Intent(DELIVERED);
		deliver.putExtra(Constant.SMS_DELIVER_LOG_KEY, id);
		// This uses the same request code as the sent intent, but the two pending intents stay
		// separate because their actions, SENT and DELIVERED, differ.
		PendingIntent dpi = PendingIntent.getBroadcast(context, (int) id, deliver,
				PendingIntent.FLAG_UPDATE_CURRENT);
		try {
			sm.sendTextMessage(phoneNum, null, s, pi, dpi);

		} catch (Exception e) {
			e.toString();

		}
	}
}
