/*
 * Handles the delivery broadcast that SendSMSService attaches to each message. It reads the log id
 * from the intent extras, loads that SMSLog, and shows a toast naming the phone number. On success
 * it also marks the log as delivered and stores it back.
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

public class SMSDeliveredReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent != null && intent.getExtras() != null
				&& intent.getExtras().containsKey(Constant.SMS_DELIVER_LOG_KEY)) {
			// SendSMSService puts this extra as a long, so unboxing it as a Long works. An intent
			// without the key never reaches this line, because of the check above.
			long id = (Long) intent.getExtras().get(Constant.SMS_DELIVER_LOG_KEY);
			SMSLog currentLog = SMSLogDAO.getLog(context, id);
			String partnerStr = currentLog.getPhoneNum();
			String hasDeliverd = context.getString(R.string.sms_deliverd_to) + " " + partnerStr + " "
					+ context.getString(R.string.sms_deliverd_shod);
			String hasNotDeliverd = context.getString(R.string.sms_deliverd_to) + " " + partnerStr + " "
					+ context.getString(R.string.sms_deliverd_na_shod);
			// Only RESULT_OK counts as delivered. Any other result code shows the failure toast
			// and leaves the stored log unchanged.
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				Utility.Toast(context, hasDeliverd, true).show();

				currentLog.setDelivered(true);
				SMSLogDAO.updateLog(context, currentLog);
				break;
			default:
				Utility.Toast(context, hasNotDeliverd, true).show();
				break;
			}
		}
	}

}
