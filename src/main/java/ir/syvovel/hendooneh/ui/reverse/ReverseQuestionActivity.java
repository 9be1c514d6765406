/*
 * Runs one session of the reverse game, in which each round shows a random word from
 * ReverseQuestionBank.questions. A 10 ms repeating timer task and several listener classes are
 * built with this activity, and static accessors expose its private fields to code outside the
 * class. nextQuestion advances the round, resets timeLeft to 5000 and picks a word;
 * showCorrectAnswer adds 10 points and moves on, while showResult marks the round answered, shows
 * the wrong image and fills the result panel. The score converts to coins as score / 10 * 2, and
 * saveAndFinish adds them to the record and stores a new best score before finish stops the sound
 * and the timer.
 */
package ir.syvovel.hendooneh.ui.reverse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.Random;
import java.util.Timer;

import ir.syvovel.hendooneh.R;
import unnamed.MediaCache;
import unnamed.SoundEffect;
import unnamed.GameRepository;
import unnamed.GameConstants;
import unnamed.GameRecord;
import unnamed.ReverseWord;
import unnamed.ReverseQuestionBackClickListener;
import unnamed.WrongFeedbackRunnable;
import unnamed.FeedbackAnimationListener;
import unnamed.ReverseTimerTask;
import unnamed.ReverseQuestionHelpClickListener;
import unnamed.ReverseQuestionSkipClickListener;
import unnamed.ReverseQuestionHintToggleClickListener;
import unnamed.ReverseQuestionNextClickListener;
import unnamed.ReverseQuestionShareClickListener;
import unnamed.ReverseQuestionDialogConfirmListener;
import unnamed.ReverseQuestionDialogCancelListener;
import unnamed.CorrectFeedbackRunnable;
import unnamed.ReverseQuestionBank;
import unnamed.FontUtils;

public class ReverseQuestionActivity extends FragmentActivity {

    /**
     * A SecureRandom set in onCreate; nextQuestion is its only user, where it picks the question
     * index.
     */
    private Random random;

    /**
     * Starts at 0 and only ever grows by 10 per correct answer, so it is always a multiple of 10;
     * for example 30 points converts to 30 / 10 * 2 = 6 coins.
     */
    private int score = 0;

    private Handler handler;
    private Animation feedbackAnimation;
    private GameRecord gameState;

    private ScrollView resultPanel;

    private TextView resultTitleView;
    private TextView resultWordView;
    private TextView resultAnswerView;
    private TextView resultScoreView;
    private TextView resultRoundView;
    private TextView resultCoinsView;

    private Button backButton;
    private Button nextButton;
    private Button shareButton;

    private TextView questionView;
    private TextView scoreView;
    private TextView coinsView;
    private TextView bestScoreView;
    private TextView playedView;
    private TextView roundView;

    private ImageButton skipButton;
    private ImageButton hintToggleButton;
    private ImageView feedbackImage;

    private ImageButton helpButton;

    /**
     * nextQuestion increments this before showing a word, so it holds the number of the round on
     * screen (1 after onCreate), not the count of finished rounds.
     */
    private int round = 0;
    /**
     * Set by showResult or by the first back press, and cleared by nextQuestion and resetAnswered;
     * onBackPressed uses it to choose between saving and the default back handling.
     */
    private boolean answered = false;

    private Timer timer;
    /**
     * Each nextQuestion resets this to 5000; it is public, so code outside the class can read and
     * change it.
     */
    public int timeLeft;

    private ReverseWord currentQuestion;

    public static ReverseWord getCurrentQuestion(ReverseQuestionActivity activity) {
        return activity.currentQuestion;
    }

    public static ImageView getFeedbackImage(ReverseQuestionActivity activity) {
        return activity.feedbackImage;
    }

    public static Animation getFeedbackAnimation(ReverseQuestionActivity activity) {
        return activity.feedbackAnimation;
    }

    public static TextView getBestScoreView(ReverseQuestionActivity activity) {
        return activity.bestScoreView;
    }

    public static TextView getPlayedView(ReverseQuestionActivity activity) {
        return activity.playedView;
    }

    public static ScrollView getResultPanel(ReverseQuestionActivity activity) {
        return activity.resultPanel;
    }

    public static GameRecord getGameState(ReverseQuestionActivity activity) {
        return activity.gameState;
    }

    // Always clears the flag; the argument is not used.
    public static void resetAnswered(ReverseQuestionActivity activity, boolean value) {
        activity.answered = false;
    }

    public static boolean isAnswered(ReverseQuestionActivity activity) {
        return activity.answered;
    }

    public static ImageButton getHelpButton(ReverseQuestionActivity activity) {
        return activity.helpButton;
    }

    public static TextView getCoinsView(ReverseQuestionActivity activity) {
        return activity.coinsView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reverse_question);

        random = new SecureRandom();

        questionView = (TextView) findViewById(R.id.textViewWord);

        skipButton = (ImageButton) findViewById(R.id.buttonSkip);

        hintToggleButton = (ImageButton) findViewById(R.id.buttonHintToggle);

        feedbackImage = (ImageView) findViewById(R.id.imageViewFeedback);

        scoreView = (TextView) findViewById(R.id.textViewScore);

        coinsView = (TextView) findViewById(R.id.textViewCoins);

        bestScoreView = (TextView) findViewById(R.id.textViewBestScore);

        playedView = (TextView) findViewById(R.id.textViewPlayedRounds);

        roundView = (TextView) findViewById(R.id.textViewRound);

        helpButton = (ImageButton) findViewById(R.id.buttonHelp);

        backButton = (Button) findViewById(R.id.buttonBack);

        backButton.setTypeface(FontUtils.getBoldTypeface(this));

        questionView.setTypeface(FontUtils.getTextTypeface(getApplicationContext()));
        scoreView.setTypeface(FontUtils.getTextTypeface(this));
        coinsView.setTypeface(FontUtils.getTextTypeface(this));
        roundView.setTypeface(FontUtils.getTextTypeface(this));
        bestScoreView.setTypeface(FontUtils.getAccentTypeface(this));
        playedView.setTypeface(FontUtils.getAccentTypeface(this));

        resultTitleView = (TextView) findViewById(R.id.textViewTitle);
        resultWordView = (TextView) findViewById(R.id.textViewQuestion);

        resultPanel = (ScrollView) findViewById(R.id.scrollViewResult);
        shareButton = (Button) findViewById(R.id.buttonShare);
        nextButton = (Button) findViewById(R.id.buttonNext);
        resultAnswerView = (TextView) findViewById(R.id.textViewAnswer);
        resultPanel.setVisibility(View.GONE);

        resultRoundView = (TextView) findViewById(R.id.textViewResultRounds);
        resultScoreView = (TextView) findViewById(R.id.textViewTotalScore);
        resultCoinsView = (TextView) findViewById(R.id.textViewEarnedCoins);

        resultWordView.setTypeface(FontUtils.getBoldTypeface(this));
        resultTitleView.setTypeface(FontUtils.getBoldTypeface(this));
        resultCoinsView.setTypeface(FontUtils.getTextTypeface(this));
        resultScoreView.setTypeface(FontUtils.getTextTypeface(this));
        resultRoundView.setTypeface(FontUtils.getTextTypeface(this));
        resultAnswerView.setTypeface(FontUtils.getTextTypeface(this));
        nextButton.setTypeface(FontUtils.getTextTypeface(this));
        shareButton.setTypeface(FontUtils.getTextTypeface(this));
        ((TextView) findViewById(R.id.textViewResultHeader))
                .setTypeface(FontUtils.getTextTypeface(this));
        ((TextView) findViewById(R.id.textViewGamePlayed))
                .setTypeface(FontUtils.getTextTypeface(this));
        ((TextView) findViewById(R.id.textViewTotalScoreTitle))
                .setTypeface(FontUtils.getTextTypeface(this));
        ((TextView) findViewById(R.id.textViewEarnedCoinsTitle))
                .setTypeface(FontUtils.getTextTypeface(this));

        // Starts with no delay and repeats every 10 ms on the Timer's own background thread rather
        // than the UI thread; finish cancels it.
        timer = new Timer();
        timer.schedule(new ReverseTimerTask(this), 0, 10);

        FontUtils.setupButton(getApplicationContext(), helpButton);

        FontUtils.playSound(getApplicationContext(), SoundEffect.REVERSE_CONTENT);

        // Loaded before the first question and the listeners; onResume loads it again and shows
        // its coins.
        gameState = GameRepository
                .load(getApplicationContext(), GameConstants.REVERSE_GAME);

        handler = new Handler();

        // Runs before feedbackAnimation is loaded, which works because nextQuestion touches only
        // the question, round and score views.
        nextQuestion();

        feedbackAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.feedback_hide);
        feedbackAnimation.setAnimationListener(new FeedbackAnimationListener(this));

        backButton.setOnClickListener(new ReverseQuestionBackClickListener(this));

        helpButton.setOnClickListener(new ReverseQuestionHelpClickListener(this));

        skipButton.setOnClickListener(new ReverseQuestionSkipClickListener(this));
        hintToggleButton.setOnClickListener(new ReverseQuestionHintToggleClickListener(this));
        nextButton.setOnClickListener(new ReverseQuestionNextClickListener(this));
        shareButton.setOnClickListener(new ReverseQuestionShareClickListener(this));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Counts a started session by reading the count through MediaCache and adding one, then
        // writing it under "reverse_played_count" with a blocking commit; a stored 4 becomes 5.
        Context context = getApplicationContext();
        int played = MediaCache.getReversePlayedCount(getApplicationContext()) + 1;

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("reverse_played_count", played);
        editor.commit();
    }

    public static void showResultDialog(final ReverseQuestionActivity activity,
                                        final int score) {

        FontUtils.showDialog(
                activity,
                activity.getString(R.string.you_lost),
                activity.getString(R.string.you_earned) + " " + score + " "
                        + activity.getString(R.string.coins), new ReverseQuestionDialogConfirmListener(activity),
                new ReverseQuestionDialogCancelListener(activity));

    }

    /**
     * The correct-answer path plays the sound, adds 10 points, and shows the correct image at full
     * opacity with any running animation cleared. It then moves straight on to the next word
     * without waiting for the feedback runnable.
     */
    public final void showCorrectAnswer() {

        FontUtils.playSound(getApplicationContext(), SoundEffect.REVERSE_CORRECT);

        feedbackImage.clearAnimation();
        score += 10;
        setImageAlpha(feedbackImage, 1.0f);
        feedbackImage.setImageResource(R.drawable.flat_correct);
        feedbackImage.setVisibility(View.VISIBLE);
        feedbackImage.invalidate();

        // Handler was created on the main thread in onCreate, so the runnable runs there only
        // after this method, including nextQuestion, has returned.
        handler.postDelayed(new CorrectFeedbackRunnable(this), 1);

        nextQuestion();
    }

    /**
     * Ends a round and chooses the sound by whether the score beats the stored best. It shows the
     * wrong image and fills the panel with the word, whether it is Latin or Farsi, the finished
     * rounds, the score (with a won note when it is a new best) and the coins earned.
     */
    public static void showResult(final ReverseQuestionActivity activity, boolean won) {
        final Context appContext = activity.getApplicationContext();

        // The comparison is strict, so a score equal to the stored best plays the lost sound; on a
        // new best, WRONG_ANS and REVERSE_WIN are started back to back.
        if (MediaCache.getReverseBestScore(appContext) < activity.score) {
            FontUtils.playSound(activity.getApplicationContext(),
                    SoundEffect.WRONG_ANS);
            FontUtils.playSound(activity.getApplicationContext(), SoundEffect.REVERSE_WIN);
        } else
            FontUtils.playSound(activity.getApplicationContext(), SoundEffect.REVERSE_LOST);

        // Setting this makes the next back press take the saveAndFinish path, which stores coins
        // and the best score.
        activity.answered = true;
        activity.feedbackImage.clearAnimation();
        setImageAlpha(activity.feedbackImage, 1.0f);
        activity.feedbackImage.setImageResource(R.drawable.flat_wrong);
        activity.feedbackImage.setVisibility(View.VISIBLE);
        activity.feedbackImage.invalidate();

        activity.handler.postDelayed(new WrongFeedbackRunnable(activity), 1);

        if (won)
            activity.resultTitleView.setText(R.string.title_win_round);
        else
            activity.resultTitleView.setText(R.string.title_lose_round);


        activity.resultWordView.setText(activity.currentQuestion.word);
        activity.resultPanel.setVisibility(View.VISIBLE);

        activity.resultAnswerView.setText(activity.getString(R.string.holato)
                + ": "
                + activity.getString(activity.currentQuestion.latin ? R.string.reverse_is_latin
                : R.string.reverse_is_farsi));

        // round counts the round on screen, so one less gives the rounds completed; failing in
        // round 4 shows 3.
        activity.resultRoundView.setText(String.valueOf(activity.round - 1));
        // Repeats the strict comparison from above; nothing in between changes the score or the
        // stored best, so both checks agree.
        boolean youWon = MediaCache.getReverseBestScore(appContext) < activity.score;
        activity.resultScoreView.setText(String.valueOf(activity.score) + (youWon
                ? " " + activity.getString(R.string.you_won) : ""));
        // Integer division happens first, matching saveAndFinish; a score of 50 shows 50 / 10 * 2
        // = 10 coins.
        activity.resultCoinsView.setText(String
                .valueOf(activity.score / 10 * 2));
    }

    /**
     * Both branches set full opacity: the float overload is used from HONEYCOMB on and the 0–255
     * int overload before it, and SuppressLint silences the newer-API warning.
     */
    @SuppressLint("NewApi")
    private static void setImageAlpha(ImageView image, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            image.setAlpha(1.0f);
        else
            image.setAlpha(255);
    }

    private void nextQuestion() {

        answered = false;
        round++;

        int index;

        // Rounds 1 to 9 pick from the first min(300, size) entries of the sorted list and later
        // rounds from the whole list; with 1000 questions, early indexes fall in 0–299 and later
        // ones in 0–999. An empty list makes nextInt(0) throw IllegalArgumentException.
        if (round < 10)
            index = random.nextInt((int) Math.min(300.0, ReverseQuestionBank.questions.size()));
        else
            index = random.nextInt(ReverseQuestionBank.questions.size());

        currentQuestion = ReverseQuestionBank.questions.get(index);
        questionView.setText(currentQuestion.word);
        // Every new question restarts this countdown value at 5000.
        timeLeft = 5000;

        roundView.setText(getString(R.string.round) + " " + round);
        scoreView.setText(String.valueOf(score) + " " + getString(R.string.score));

    }

    /**
     * A static entry point so code outside the class can end the session through the private save
     * path.
     */
    public static void finishGame(ReverseQuestionActivity activity) {
        activity.saveAndFinish();
    }

    /**
     * Adds score / 10 * 2 coins to the record through FontUtils.addCoins, so 40 points gives 8
     * coins. It writes "reverse_best_score" only when the score is strictly above the stored best,
     * then finishes.
     */
    private void saveAndFinish() {
        final int coins = score / 10 * 2;
        FontUtils.addCoins(getApplicationContext(), gameState, coins);

        if (score > MediaCache.getReverseBestScore(getApplicationContext())) {
            Context context = getApplicationContext();
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(context).edit();
            editor.putInt("reverse_best_score", score);
            editor.commit();
        }

        finish();
    }

    /**
     * A back press before any result takes the default handling and leaves without adding coins or
     * saving a best score. After showResult, it saves first.
     */
    @Override
    public void onBackPressed() {
        if (answered) {
            saveAndFinish();
        } else {
            answered = true;
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every exit path, including saveAndFinish and the default back handling, comes through
        // here. That stops the sound and the timer started in onCreate.
        FontUtils.stopSound(SoundEffect.REVERSE_CONTENT);
        timer.cancel();
        super.finish();
    }

    @Override
    protected void onResume() {

        // Reloads the record so that coins changed elsewhere are current; of all the views, only
        // coinsView is refreshed.
        gameState = GameRepository
                .load(getApplicationContext(), GameConstants.REVERSE_GAME);

        coinsView.setText(String.valueOf(gameState.coins));

        super.onResume();
    }
}
