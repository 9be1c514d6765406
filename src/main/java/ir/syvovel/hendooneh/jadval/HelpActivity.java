/*
 * Full-screen help screen that loads the default game's record to learn the coin balance and shows
 * the help cost in its title. Three click listeners receive this activity. The static tryFinish
 * returns a result code to the caller only when the balance can absorb the given coin change.
 */
package ir.syvovel.hendooneh.jadval;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;

import unnamed.CloseClickListener;
import unnamed.FirstClickListener;
import unnamed.GameConstants;
import unnamed.GameLimits;
import unnamed.GameRecord;
import unnamed.GameRepository;
import unnamed.SecondClickListener;
import unnamed.FontUtils;

public class HelpActivity extends Activity {

    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private ImageView closeImage;
    private TextView titleView;
    private GameRecord profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.help);
        // The record is loaded once here, so tryFinish checks this snapshot of the balance, not
        // one re-read at click time.
        profile = GameRepository.load(getApplicationContext(), GameConstants.DEFAULT_GAME);

        firstLayout = (RelativeLayout) findViewById(R.id.helpFirst);
        secondLayout = (RelativeLayout) findViewById(R.id.helpSecond);
        closeImage = (ImageView) findViewById(R.id.helpClose);
        titleView = (TextView) findViewById(R.id.helpTitle);

        ((TextView) findViewById(R.id.helpFirstItem)).setTypeface(FontUtils.typeface(getApplicationContext()));
        titleView.setTypeface(FontUtils.typeface(getApplicationContext()));

        firstLayout.setOnClickListener(new FirstClickListener(this));
        secondLayout.setOnClickListener(new SecondClickListener(this));
        closeImage.setOnClickListener(new CloseClickListener(this));

        // The cost is negated for display; if it is stored as a negative delta such as -20, the
        // title reads 20 followed by the coins string.
        titleView.setText(-GameLimits.HELP_COST.intValue() + " " + getString(R.string.coins));
    }

    /**
     * The coins argument is a signed delta added to the balance. With balance 15 and delta -20 the
     * sum is -5, so a toast is shown and the activity stays open. With balance 20 the sum is 0,
     * which passes. No coins are deducted here; only the result code is set before finishing.
     */
    public static void tryFinish(HelpActivity helpActivity, Integer coins, int result) {
        if (helpActivity.profile.coins + coins.intValue() < 0) {
            FontUtils.makeToast(helpActivity, R.string.not_enough_credit, false).show();
        } else {
            helpActivity.setResult(result);
            helpActivity.finish();
        }
    }
}
