/*
 * Fetches a remote JSON list of advertisements, shows at most one per run as a system
 * notification, and keeps progress in shared preferences. runNotificationService sets an hourly
 * alarm aimed at ConnectivityChangeBroadcastReceiver, which calls updateAdvertisments when online.
 * That method downloads and parses the file on a new thread and hands the first eligible ad to
 * showNotification. Two stored values link the runs: the last fully processed file version and the
 * id of the last ad shown.
 */
package ir.syvovel.ads;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.helper.SharedPrefrenHelper;
import ir.syvovel.hendooneh.ui.GameActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main {
	/**
	 * Request code for the alarm PendingIntent, so the FLAG_NO_CREATE lookup finds the one made
	 * earlier.
	 */
	private static final int NOTIFICATION_SERVICE_CHECKER_ID = 3979;

	public static void runNotificationService(Context context) {
		Intent i = new Intent(context, ConnectivityChangeBroadcastReceiver.class);
		// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so the alarm is
		// registered only once and later calls don't reset its schedule.
		PendingIntent pi = PendingIntent.getBroadcast(context, NOTIFICATION_SERVICE_CHECKER_ID, i, PendingIntent.FLAG_NO_CREATE);
		if (pi == null) {
			pi = PendingIntent.getBroadcast(context, NOTIFICATION_SERVICE_CHECKER_ID, i, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// The first broadcast fires now and then every hour, waking the device if needed.
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pi);
		}
	}
	/**
	 * Network work runs on a new thread because Android forbids network calls on the main thread;
	 * showNotification and its image download also run on this thread.
	 */
	public static void updateAdvertisments(final Context context) {
		final int currentAdsVersion = SharedPrefrenHelper.getNotificationAdvertismentVersion(context);
		Thread t = new Thread() {
			@Override
			public void run() {
				String result = null;
				BufferedReader in = null;
				try {
					/*
					 * fetching file..
					 */
					URL url = new URL("https://ads.example/m/ads_hendooneh_play.txt?rnd=" + Math.random());
					URLConnection conn = url.openConnection();
					in = new BufferedReader(
							new InputStreamReader(conn.getInputStream(), "UTF-8"));
					String inputLine;
					inputLine = in.readLine();
					result = "";
					while (inputLine != null) {
						result = result + inputLine;
						inputLine = in.readLine();
					}
					// Keeps only the text from the first '{' to the last '}'; if there is no '{',
					// indexOf gives -1, substring throws, and the catch returns without changes.
					result = result.substring(result.indexOf("{"), result.lastIndexOf("}") + 1);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				} finally {
					try {
						if (in != null)
							in.close();
					} catch (Exception e) {
					}
				}
	
				if (result == null || result.length() <= 0) {
					return;
				}
				
				try {
					JSONObject versionJSON = new JSONObject(result);
					// The version arrives as a string; a non-numeric value throws and is caught
					// below, leaving both stored values unchanged.
					int receivedAdsVersion = Integer.parseInt(versionJSON.getString("version"));
					if (receivedAdsVersion > currentAdsVersion) {
						JSONArray jsonArray = versionJSON.getJSONArray("ads");
						int len = jsonArray.length();
						int i;
						for (i = 0; i < len; i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							// An ad qualifies when app_id isn't 3, the version 13 falls within
							// min_ver..max_ver, and its id is above the last shown id. Example:
							// stored version 5, file version 6, ids 10, 11, 12, last shown 10: id
							// 11 is shown and the loop breaks.
							Advertisement advertisement = new Advertisement(
									json.getInt(Params.ID),
									json.getString(Params.TITLE),
									json.getString(Params.TEXT),
									json.getString(Params.ACTION),
									json.getString(Params.URL),
									json.getString(Params.TYPE),
									json.getString(Params.VAL),
									json.getString(Params.IMAGE),
									json.getInt(Params.MIN_VERSION),
									json.getInt(Params.MAX_VERSION)
							);
							// 13 is this app's version code
							if(json.getInt(Params.APP_ID) != 3 &&
									advertisement.getMinVer() <= 13 && 
									advertisement.getMaxVer() >= 13 && 
									advertisement.getId() > SharedPrefrenHelper.getNotificationAdvertismentLastShown(context)) {

								// The id is saved before showing, so an ad is never offered twice
								// even if the notification fails.
								SharedPrefrenHelper.putNotificationAdvertismentLastShown(context, advertisement.getId());
								Main.showNotification(advertisement, context);
								break;
							}
						}
						// The version is saved only when the loop ran to the end without showing
						// anything. In the example, i is 1 after the break, so version 6 isn't
						// stored; later broadcasts show id 12, then find none and store 6.
						if (i == len) {
							SharedPrefrenHelper.putNotificationAdvertismentVersion(context, receivedAdsVersion);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
	}
	public static void showNotification(Advertisement adv, Context context) {
		// Blocking download; on failure it is null and the notification just has no large icon.
		Bitmap bmp = getBitmapFromURL(adv.getImageUrl());
		
		NotificationCompat.Builder mBuilder = 
				new NotificationCompat.Builder(context)
				.setContentTitle(adv.getTitle())
				.setSmallIcon(R.drawable.hendooneh_icon)
				.setContentText(adv.getText())
				.setAutoCancel(true);
		if (bmp != null) {
			mBuilder.setLargeIcon(bmp);
		}
		Intent normalApplicationIntent = new Intent(adv.getAction(), Uri.parse(adv.getURL()));
		Intent resultIntent;
		// Type "self" opens GameActivity; any other type opens the ad's own action and URL.
		if (adv.getType().equalsIgnoreCase("self")) {
			resultIntent = new Intent(context, GameActivity.class);
		} else {
			resultIntent = normalApplicationIntent;
		}
		// For "gift", val is parsed as coins and added to the score when the notification is
		// posted, not when it is tapped; e.g. val "50" adds 50. A non-numeric val skips the gift
		// and keeps the earlier target.
		if (adv.getType().equalsIgnoreCase("gift")) {
			try {
				int coins = Integer.parseInt(adv.getVal());
				ir.syvovel.hendooneh.infra.Utility.increaseGameScore(context, coins);
				resultIntent = new Intent(context, GameActivity.class);
			} catch (Exception e) {
				//ignore
			}
		}
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any previous pending intent, so a tap
		// always uses the latest target.
		PendingIntent contentIntent = 
				PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		mBuilder.setContentIntent(contentIntent);
		NotificationManager mNotificationManager = 
				(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fixed id 0 means each new ad notification replaces the one before.
		mNotificationManager.notify(0, mBuilder.build());
	}
	/**
	 * Returns null on any failure, including a bad URL or an undecodable stream; the connection is
	 * always closed in finally.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(src);
			connection = (HttpURLConnection)url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return bitmap;
	}

	/**
	 * JSON keys read from each element of the "ads" array; APP_ID is read only for the filter and
	 * isn't passed to Advertisement.
	 */
	private static class Params {
		public static final String ID = "id";
		public static final String TITLE = "title";
		public static final String TEXT = "txt";
		public static final String ACTION = "action";
		public static final String URL = "url";
		public static final String TYPE = "type";
		public static final String VAL = "val";
		public static final String IMAGE = "image";
		public static final String APP_ID = "app_id";
		public static final String MIN_VERSION = "min_ver";
		public static final String MAX_VERSION = "max_ver";
	}
}
