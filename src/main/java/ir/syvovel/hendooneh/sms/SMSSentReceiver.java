/*
 * Works like SMSDeliveredReceiver, but for the sent broadcast. It loads the SMSLog whose id
 * SendSMSService put under SMS_SEND_LOG_KEY and toasts whether the message left the phone for that
 * number. On success it sets the log's sent flag and saves it.
 */
package ir.syvovel.hendooneh.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.dao.SMSLogDAO;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.infra.Utility;
import ir.syvovel.hendooneh.model.SMSLog;

public class SMSSentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent != null && intent.getExtras() != null
				&& intent.getExtras().containsKey(Constant.SMS_SEND_LOG_KEY)) {
			long id = (Long) intent.getExtras().get(Constant.SMS_SEND_LOG_KEY);
			// SendSMSService inserts the log before it sends the message, so the row for this id
			// is expected to exist when this receiver runs.
			SMSLog currentLog = SMSLogDAO.getLog(context, id);
			String partnerStr = currentLog.getPhoneNum();
			String hasSent = context.getString(R.string.sms_sent_to) + " " + partnerStr + " "
					+ context.getString(R.string.sms_sent_shod);
			String notSent = context.getString(R.string.sms_sent_to) + " " + partnerStr + " "
					+ context.getString(R.string.sms_sent_na_shod);
			// Any result other than RESULT_OK is reported as not sent, and the log's sent flag
			// stays as it was.
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				Utility.Toast(context, hasSent, true).show();
				currentLog.setSent(true);
				SMSLogDAO.updateLog(context, currentLog);
				break;
			default:
				Utility.Toast(context, notSent, true).show();
				break;
			}
		}
	}

}
