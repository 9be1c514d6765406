/*
 * Tests of advert notifications that are fetched from the feed WebStandIn serves at FEED. A boot
 * broadcast schedules an hourly alarm, and firing that alarm reads the feed and posts a
 * notification for the first advert that suits this app. A connectivity-change broadcast also
 * reads the feed, and a gift advert adds its coins to the game score. Each test resets the
 * database, creates the DBHelper instance and starts WebStandIn, which tearDown stops.
 */
package ir.syvovel.hendooneh.web;

import ir.syvovel.hendooneh.helper.TestDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ir.syvovel.hendooneh.dao.GameDAO;
import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.helper.SharedPrefrenHelper;
import ir.syvovel.hendooneh.stub.WebStandIn;
import ir.syvovel.hendooneh.ui.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AdsNotificationTest {

	private static final String FEED = "ads.example/m/ads_hendooneh_play.txt";

	private Application app;
	private WebStandIn web;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestDatabase.reset();
		// No activity is launched in these tests, so the helper instance is created here directly
		// for the application context.
		DBHelper.creatInstance(app);
		web = WebStandIn.start();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() {
		web.stop();
	}

	/**
	 * Builds one advert as a JSON object. min_ver is always 1, and the image path follows the id.
	 * For example, ad(7, 1, 20, "Eligible", "url", "") gives app_id 1 and max_ver 20.
	 */
	private static String ad(int id, int appId, int maxVer, String title, String type, String val) {
		return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"txt\":\"t\",\"action\":\"android.intent.action.VIEW\","
				+ "\"url\":\"http://x.example/\",\"type\":\"" + type + "\",\"val\":\"" + val + "\",\"image\":"
				+ "\"https://ads.example/i/" + id + ".png\",\"app_id\":" + appId + ",\"min_ver\":1,\"max_ver\":" + maxVer + "}";
	}

	/**
	 * Polls through WebTestSupport.await until any notification is posted, failing with "no
	 * notification" if none appears. It then returns the first notification.
	 */
	private Notification awaitNotification() throws InterruptedException {
		assertTrue("no notification", WebTestSupport.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
		return shadowOf(notifications).getAllNotifications().get(0);
	}

	@Test
	public void bootAlarmShowsFirstEligibleAdvertAndStoresItsId() throws Exception {
		// Feed: its own app's advert, one too new for version 13, then the eligible one, then a later one.
		web.serve(FEED, "ads = {\"version\":\"4\",\"ads\":[" + ad(5, 3, 20, "Own", "url", "") + ","
				+ ad(6, 1, 12, "Old", "url", "") + "," + ad(7, 1, 20, "Eligible", "url", "") + ","
				+ ad(8, 1, 20, "Later", "url", "") + "]}");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the boot broadcast to its receiver, which schedules the
		// alarm.
		shadowOf(Looper.getMainLooper()).idle();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// There must be exactly one alarm, repeating every hour. It is fired by hand instead of
		// waiting for the clock.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(AlarmManager.INTERVAL_HOUR, alarms.peekNextScheduledAlarm().getIntervalMs());
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();

		Notification n = awaitNotification();
		assertEquals("Eligible", n.extras.getString(Notification.EXTRA_TITLE));
		// Only one notification is posted, so the later advert 8 is not shown in the same run, and
		// id 7 is saved as the last shown advert.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		assertEquals(7, SharedPrefrenHelper.getNotificationAdvertismentLastShown(app));
		// The feed was left mid-way, so its version is not stored yet.
		assertEquals(0, SharedPrefrenHelper.getNotificationAdvertismentVersion(app));
	}

	@Test
	public void giftAdvertAddsItsCoinsAndOpensTheGame() throws Exception {
		int before = GameDAO.getGame(app).getScore();
		// A gift advert carries its coin count in val, so "50" should raise the score by 50.
		web.serve(FEED, "{\"version\":\"2\",\"ads\":[" + ad(9, 1, 20, "Gift", "gift", "50") + "]}");
		// The connectivity-change broadcast triggers the feed read directly, with no alarm
		// involved.
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();

		Notification n = awaitNotification();
		assertEquals(before + 50, GameDAO.getGame(app).getScore());
		// The notification's content intent must open GameActivity.
		assertEquals(GameActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
