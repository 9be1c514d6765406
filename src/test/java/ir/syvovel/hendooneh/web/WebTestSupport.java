package ir.syvovel.hendooneh.web;

import java.util.function.BooleanSupplier;

/** Shared bits of the web tests: bounded waits for the app's threads. */
final class WebTestSupport {

	static boolean await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
		return true;
	}

}
