/*
 * Shows the about_us layout and nothing more; it holds no state and sets no listeners.
 */
package ir.syvovel.hendooneh.ui;

import android.app.Activity;
import android.os.Bundle;

import ir.syvovel.hendooneh.R;

public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
	}
}
