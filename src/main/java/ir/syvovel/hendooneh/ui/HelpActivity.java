package ir.syvovel.hendooneh.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.infra.Help;

/**
 * Lists the three helps with their costs. The choice goes back in Help.helpCode (1 delete some
 * chars, 2 show one char, 3 show all chars); QuestionActivity applies it and checks the coins.
 * Helps cost nothing once the question is no longer RUNNING, so the costs are hidden then.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help_activity);

		boolean paid = Constant.QUESTION_STATE.RUNNING.toString().equals(getIntent().getStringExtra("qState"));
		Typeface face = Typeface.createFromAsset(getAssets(), "font/BTitrBd.ttf");

		setHelp(R.id.help_delete_some_chars, R.id.help_activity_delete_some_chars_txt,
				R.id.help_activity_delete_some_chars_cost, R.id.help_activity_delete_some_chars_coins_img,
				Constant.costOfDeleteSomeChars, 1, paid, face);
		setHelp(R.id.help_show_1_char, R.id.help_show_1_char_txt, R.id.help_show_1_char_cost,
				R.id.help_show_1_char_coins_img, Constant.costOfShow1Char, 2, paid, face);
		setHelp(R.id.help_show_all_chars, R.id.help_show_all_chars_txt, R.id.help_show_all_chars_cost,
				R.id.help_show_all_chars_coins_img, Constant.costOfShowAllChars, 3, paid, face);

		findViewById(R.id.help_back_IV).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setHelp(int rowId, int txtId, int costId, int coinsImgId, int cost, final int code,
			boolean paid, Typeface face) {
		((TextView) findViewById(txtId)).setTypeface(face);
		TextView costTV = (TextView) findViewById(costId);
		costTV.setText(String.valueOf(Math.abs(cost)));
		if (!paid) {
			costTV.setVisibility(View.INVISIBLE);
			findViewById(coinsImgId).setVisibility(View.INVISIBLE);
		}
		findViewById(rowId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Help.helpCode = code;
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
