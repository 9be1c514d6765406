/*
 * Broadcast receiver whose onReceive returns without reading the context or the intent, so a
 * broadcast delivered here has no effect.
 */
package ir.syvovel.hendooneh.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiveSMSService extends BroadcastReceiver {

	private static int NOTIFY_ID = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
