/*
 * Robolectric tests of what GameActivity does on the web once its 10-second timer fires. It posts
 * a JSON call to the counter service and reads the version file that WebStandIn serves. Only a
 * plain number above the running version shows the update dialog, whose negative button opens the
 * bazaar page. The tests change only the version file's body and whether activities must resolve,
 * then check the counter request, the dialog and whether the screen stays open.
 */
package ir.syvovel.hendooneh.web;

import ir.syvovel.hendooneh.helper.TestDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.helper.SharedPrefrenHelper;
import ir.syvovel.hendooneh.stub.WebStandIn;
import ir.syvovel.hendooneh.ui.GameActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game screen's timed web jobs: the online counter and, on every 10th launch, the update check. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenWebTest {

	/**
	 * The body of this path is the version number the game screen compares against its own.
	 */
	private static final String VERSION_FILE = "updates.example/m/hendooneh_ver_play.txt";

	private Application app;
	private WebStandIn web;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestDatabase.reset();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// This launch is the 10th.
		SharedPrefrenHelper.putOpenAppCount(app, 9);
		web = WebStandIn.start();
	}

	@After
	public void tearDown() {
		web.stop();
	}

	/** Launches the game screen, lets its 10 s timer fire and waits for its background jobs to end. */
	private GameActivity launchAndWaitTenSeconds() throws Exception {
		// The package's launch intent starts the game screen the same way a launcher would.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		GameActivity activity = Robolectric.buildActivity(GameActivity.class, launch).setup().get();
		// Advancing the looper clock by 10 seconds fires the timer the activity posted, which
		// starts the background web jobs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// AsyncTask.execute runs tasks one after another: this one ends after the app's own.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// Fails if the serial queue has not reached the latch within 20 seconds.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		// The finished jobs hand results back to the main thread, such as showing the update
		// dialog; idling delivers them before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void newerVersionOffersStorePageAndCounterReachesService() throws Exception {
		web.serve(VERSION_FILE, "14");
		GameActivity activity = launchAndWaitTenSeconds();

		// Waits at most 1 second for the counter POST. Its body must be a JSON call with method
		// h.set and params f1 "hendooneh" and ai 3.
		WebStandIn.Request counter = web.awaitPost("counter.example/", 1000);
		assertNotNull(counter);
		JSONObject call = new JSONObject(counter.body);
		assertEquals("h.set", call.getString("method"));
		assertEquals("hendooneh", call.getJSONObject("params").getString("f1"));
		assertEquals(3, call.getJSONObject("params").getInt("ai"));

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals(app.getString(R.string.update_available), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		// Other activities may have been started first, so intents are skipped until the first
		// ACTION_VIEW. If none exists, store ends up null and the assertion fails.
		while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
			store = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals("bazaar://details?id=ir.syvovel.hendooneh", store.getDataString());
	}

	@Test
	public void withoutAStoreAppTheStoreLinksLeaveTheScreenOpen() throws Exception {
		// checkActivities(true) makes starting an activity fail when nothing resolves the intent,
		// as on a device without the store app. Both the dialog's store button and the advert
		// image must then leave the activity running.
		shadowOf(app).checkActivities(true);
		web.serve(VERSION_FILE, "14");
		GameActivity activity = launchAndWaitTenSeconds();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.game_advertisment_image_view).performClick();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aBodyThatIsNoNumberShowsNoDialog() throws Exception {
		// The trailing space makes "14 " fail as a number, so no dialog is shown and the activity
		// stays open.
		web.serve(VERSION_FILE, "14 ");
		GameActivity activity = launchAndWaitTenSeconds();
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void currentVersionShowsNoDialog() throws Exception {
		// "13" is not newer than the running version, so the file is still requested but no dialog
		// appears.
		web.serve(VERSION_FILE, "13");
		launchAndWaitTenSeconds();
		assertTrue(web.requests().stream().anyMatch(r -> r.path.equals(VERSION_FILE)));
		assertNull(ShadowAlertDialog.getLatestDialog());
	}
}
