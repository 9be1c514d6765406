package ir.syvovel.hendooneh.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import ir.syvovel.hendooneh.R;

/**
 * The screen GameActivity_old's button1 opens: its game_activity_old_2 layout and nothing more.
 */
public class GameActivity_old_2 extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_activity_old_2);
	}
}
