package ir.syvovel.hendooneh.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ir.syvovel.hendooneh.stub.WebStandIn;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ACRA starts once per process, with the first application created, while Robolectric runs many tests
 * in one sandbox. Instrumenting org.acra gives this test a sandbox of its own, where HendoonehApp
 * starts ACRA with this test's application. ACRA of earlier sandboxes may also report the crash,
 * after this one, on its way to the runtime's handler ({@link AndroidRuntimeHandler}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.acra")
public class CrashReportTest {

	@Test
	public void uncaughtExceptionPostsReportThenReachesPreviousHandler() throws Exception {
		WebStandIn web = WebStandIn.start();
		try {
			Thread t = new Thread(() -> {
				throw new IllegalStateException("boom in worker");
			}, "worker");
			t.start();
			t.join(20000);
			WebStandIn.Request post = web.awaitPost("reports.example/crash_report/", 10000);
			assertNotNull("no report", post);
			assertTrue(post.query.contains("version=1.3"));
			Map<String, String> report = new HashMap<String, String>();
			for (String field : post.body.split("&")) {
				String[] nameAndValue = field.split("=", 2);
				report.put(nameAndValue[0], URLDecoder.decode(nameAndValue[1], "UTF-8"));
			}
			assertEquals("13", report.get("APP_VERSION_CODE"));
			assertEquals("1.3", report.get("APP_VERSION_NAME"));
			assertTrue(report.get("STACK_TRACE").contains("IllegalStateException: boom in worker"));
			assertTrue(report.containsKey("ANDROID_VERSION") && report.containsKey("PHONE_MODEL") && report.containsKey("BRAND"));
			assertTrue(WebTestSupport.await(() -> "worker: java.lang.IllegalStateException: boom in worker"
					.equals(System.getProperty(AndroidRuntimeHandler.RECEIVED))));
		} finally {
			web.stop();
		}
	}
}
