/*
 * Full-screen activity that keeps the screen on and shows the first_time_activity layout, with its
 * text drawn in a font loaded from the app assets. Tapping that text closes the activity.
 */
package ir.syvovel.hendooneh.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;

public class FirstTimeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.first_time_activity);
		TextView firstTimeTXT = (TextView) findViewById(R.id.first_time_txt);

		// The font path is resolved relative to the app's assets folder.
		Typeface face = Typeface.createFromAsset(getAssets(), "font/BTitrBd.ttf");
		firstTimeTXT.setTypeface(face);

		firstTimeTXT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing this activity is the only action that tapping the text performs.
				finish();
			}
		});
	}
}
