/*
 * On each broadcast, checks for internet access and, only when online, fetches and possibly shows
 * an advertisement notification.
 */
package ir.syvovel.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityChangeBroadcastReceiver  extends BroadcastReceiver{

	@Override
	public void onReceive(Context c, Intent intent) {
		if (ir.syvovel.hendooneh.infra.Utility.isInternetAvailable(c)) {
			Main.updateAdvertisments(c);
		}
	}

}
