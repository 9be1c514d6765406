package ir.syvovel.hendooneh.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ir.syvovel.hendooneh.HendoonehApp;
import ir.syvovel.hendooneh.stub.WebStandIn;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void uncaughtExceptionPostsReportThenReachesPreviousHandler() throws Exception {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		AtomicReference<Throwable> passedOn = new AtomicReference<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.set(e));
		HendoonehApp app = (HendoonehApp) RuntimeEnvironment.getApplication();
		app.onCreate();
		WebStandIn web = WebStandIn.start();
		try {
			Thread t = new Thread(() -> {
				throw new IllegalStateException("boom in worker");
			}, "worker");
			t.start();
			t.join(20000);
			WebStandIn.Request post = web.awaitPost("reports.example/crash_report/", 1000);
			assertNotNull("no report", post);
			assertTrue(post.query.contains("version=1.3"));
			JSONObject report = new JSONObject(post.body);
			assertEquals(13, report.getInt("APP_VERSION_CODE"));
			assertEquals("1.3", report.getString("APP_VERSION_NAME"));
			assertTrue(report.getString("STACK_TRACE").contains("IllegalStateException: boom in worker"));
			assertTrue(report.has("ANDROID_VERSION") && report.has("PHONE_MODEL") && report.has("BRAND"));
			assertEquals(1, web.requests().size());
			assertEquals("boom in worker", passedOn.get().getMessage());
		} finally {
			web.stop();
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}
