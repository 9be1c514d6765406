/*
 * Shows the start screen of the reverse game. It loads the stored game record, displays its coins
 * along with the best score and played count read through MediaCache, and attaches the hint, reset
 * and tip views to listener classes built with this activity. onCreate sets the window flags
 * before setContentView, applies one bold typeface to the labels, fills in the scores, hides the
 * tip, and sorts the shared ReverseQuestionBank.questions list in place with a comparator built on
 * this activity. onResume reloads the record by its id and refreshes the same views, so values
 * written while this screen was hidden show up on return.
 */
package ir.syvovel.hendooneh.ui.reverse;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Collections;

import ir.syvovel.hendooneh.R;
import unnamed.MediaCache;
import unnamed.UsageTracker;
import unnamed.GameRepository;
import unnamed.GameConstants;
import unnamed.GameRecord;
import unnamed.ReverseQuestionComparator;
import unnamed.ReverseGameHintClickListener;
import unnamed.ReverseGameResetClickListener;
import unnamed.ReverseGameTipClickListener;
import unnamed.ReverseGameDialogConfirmListener;
import unnamed.ReverseGameDialogCancelListener;
import unnamed.ReverseQuestionBank;
import unnamed.FontUtils;

public class ReverseGameActivity extends FragmentActivity {

    /**
     * Loaded in onCreate and reloaded in onResume; its coins fill coinsView, and the static getter
     * below exposes it to code outside the class.
     */
    private GameRecord reverseState;

    private Button hintButton;
    private TextView bestScoreView;
    private TextView playedView;
    private TextView coinsView;
    private Button resetButton;
    private TextView tipView;

    public static GameRecord getReverseState(ReverseGameActivity activity) {
        return activity.reverseState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature before setContentView, so this call has to stay
        // above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_reverse);

        // Must be loaded before refreshScores, which reads its coins field.
        reverseState = GameRepository.load(this, GameConstants.REVERSE_GAME);

        hintButton = (Button) findViewById(R.id.buttonTip);
        bestScoreView = (TextView) findViewById(R.id.textBestScoreValue);
        playedView = (TextView) findViewById(R.id.textPlayedValue);
        coinsView = (TextView) findViewById(R.id.textCoinsValue);
        resetButton = (Button) findViewById(R.id.buttonReverse);
        tipView = (TextView) findViewById(R.id.textViewTip);


        // Fetched once and reused for every label below instead of being looked up per view.
        final Typeface bold = FontUtils.getBoldTypeface(getApplicationContext());
        hintButton.setTypeface(bold);
        bestScoreView.setTypeface(bold);
        playedView.setTypeface(bold);
        coinsView.setTypeface(bold);
        resetButton.setTypeface(bold);
        tipView.setTypeface(bold);
        ((TextView) findViewById(R.id.textWhite4)).setTypeface(bold);
        ((TextView) findViewById(R.id.textWhite1)).setTypeface(bold);
        ((TextView) findViewById(R.id.textWhite2)).setTypeface(bold);
        ((TextView) findViewById(R.id.textWhite3)).setTypeface(bold);
        ((TextView) findViewById(R.id.textWhite5)).setTypeface(bold);

        refreshScores();

        hintButton.setOnClickListener(new ReverseGameHintClickListener(this));
        resetButton.setOnClickListener(new ReverseGameResetClickListener(this));
        tipView.setOnClickListener(new ReverseGameTipClickListener(this));

        // Clears MediaCache state and starts with the tip view hidden.
        resetBoard();

        UsageTracker.track(getApplicationContext(), "reverse");

        // Sorts the shared static list in place, so every later reader sees this order;
        // ReverseQuestionActivity draws from only the first 300 entries in its early rounds, so
        // this order decides which words appear there.
        Collections.sort(ReverseQuestionBank.questions, new ReverseQuestionComparator(this));
    }

    private void resetBoard () {
        MediaCache.reset(getApplicationContext());
        tipView.setVisibility(View.INVISIBLE);
    }

    /**
     * The message reads you_earned, the score, then coins, joined by spaces; for a score of 12
     * that is the two strings with " 12 " between them.
     */
    public static void showResultDialog(final ReverseGameActivity activity, final int score) {

        FontUtils.showDialog(
                activity,
                activity.getString(R.string.you_lost),
                activity.getString(R.string.you_earned) + " " + score + " "
                        + activity.getString(R.string.coins), new ReverseGameDialogConfirmListener(activity),
                new ReverseGameDialogCancelListener(activity));

    }

    /**
     * Coins come from the game record, while the best score and played count come from MediaCache
     * getters keyed on the application context.
     */
    private void refreshScores() {
        coinsView.setText(String.valueOf(reverseState.coins));
        bestScoreView.setText(String
                .valueOf(MediaCache.getReverseBestScore(getApplicationContext())));
        playedView.setText(String.valueOf(MediaCache
                .getReversePlayedCount(getApplicationContext())));
    }

    @Override
    protected void onResume() {
        // Reloads by the id of the record from onCreate, which always runs before the first
        // onResume.
        this.reverseState = GameRepository.load(this, this.reverseState.id);
        refreshScores();
        resetBoard();
        super.onResume();
    }
}
