package ir.syvovel.hendooneh.web;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Android's runtime installs a default uncaught-exception handler before the app starts, and ACRA
 * hands each crash on to the handler it found, or ends the process when it found none; the test JVM
 * has none. This listener, named in pom.xml, installs one before the first test: it prints the
 * exception as the JVM would and notes it in the system property {@link #RECEIVED}, which every
 * Robolectric sandbox sees.
 */
public class AndroidRuntimeHandler extends RunListener {

	static final String RECEIVED = "hendooneh.runtime.uncaught";

	@Override
	public void testRunStarted(Description description) {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			System.err.print("Exception in thread \"" + thread.getName() + "\" ");
			e.printStackTrace();
			System.setProperty(RECEIVED, thread.getName() + ": " + e);
		});
	}
}
