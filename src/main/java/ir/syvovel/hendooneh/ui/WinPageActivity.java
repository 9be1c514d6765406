/*
 * Shows the result screen after a question is answered. It reads a question id and a game-finished
 * flag from the launching intent, loads that question, and shows the score change, the answer text
 * and an optional explanation. The score text depends on static state in Constant (solveType,
 * solveChance), which this screen reads and then resets to zero. The next and back buttons play a
 * sound and run a shared scale animation, then set resultCode and finish. The overridden finish()
 * hands resultCode to setResult: RESULT_CANCELED, RESULT_OK when there is no next question, or the
 * next question's id.
 */
package ir.syvovel.hendooneh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.dao.QuestionDAO;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.infra.Utility;
import ir.syvovel.hendooneh.model.Question;

public class WinPageActivity extends Activity {

    private ImageView nextBtn, backBtn;
    private TextView scoreTV;
    private TextView javabTxt;
    private ScrollView scrollView;
    private TextView why;
    private TextView yourCode;
    private TextView ourEmail;
    private boolean gameFinished;
    private TextView gameFinishedTV;

    private Question currentQuestion, nextQuestion;
    /**
     * Starts as RESULT_CANCELED, so any finish that happens before a button changes it reports a
     * cancel.
     */
    int resultCode = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.win_page_activity);
        Intent i = getIntent();
        Bundle bn = i.getExtras();
        // The question is loaded before init() and initData() because initData() reads its type
        // and explanation.
        currentQuestion = QuestionDAO.getQuestion(this, bn.getLong(Constant.QUESTION_ID_KEY));
        // Must be read before init(), which uses it to decide whether to show the finished banner
        // and hide the next button.
        gameFinished = bn.getBoolean(Constant.GAME_FINISHED_KEY);
        init();
        initData();
        setOnclickBack();
        setOnclickNext();
        // Looked up by the current question's position in the game; a null result later makes the
        // next button report RESULT_OK.
        nextQuestion = QuestionDAO.getNextQuestion(this, currentQuestion.getNumInGame());
        // The answer text comes from the "javab" extra, not from the loaded question.
        javabTxt.setText(bn.getString("javab"));
    }
    private void init() {
        this.javabTxt = (TextView) findViewById(R.id.win_page_javab);
        this.nextBtn = (ImageView) findViewById(R.id.win_page_next);
        this.backBtn = (ImageView) findViewById(R.id.win_page_back);
        this.scoreTV = (TextView) findViewById(R.id.win_page_score);
        this.scrollView = (ScrollView) findViewById(R.id.win_page_scroll);
        this.why = (TextView) findViewById(R.id.win_page_why);
        Typeface face = Typeface.createFromAsset(getAssets(), "font/BElham.ttf");
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        // Pixel height, used only to pick GONE or INVISIBLE for the banner below.
        int screenHeight = displaymetrics.heightPixels;

        gameFinishedTV = (TextView) findViewById(R.id.game_finished);
        if (gameFinished) {
            gameFinishedTV.setText(R.string.game_finished);
            gameFinishedTV.setTypeface(face);
            gameFinishedTV.setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE, so the button keeps its place in the layout.
            nextBtn.setVisibility(View.INVISIBLE);


            findViewById(R.id.win_gap).setVisibility(View.GONE);
        } else {
            // small screens have no room for the hidden placeholder
            if (screenHeight <= Constant.NORMAL_SCREEN_HEIGHT) {
                gameFinishedTV.setVisibility(View.GONE);
            } else {
                // INVISIBLE keeps the banner's space, so the layout matches the finished state.
                gameFinishedTV.setVisibility(View.INVISIBLE);
            }
        }

        scoreTV.setTypeface(face);
        Typeface newFace = Typeface.createFromAsset(getAssets(), "font/BTitrBd.ttf");

        javabTxt.setTypeface(face);
        why.setTypeface(newFace);

        ((TextView) findViewById(R.id.win_page_why_title)).setTypeface(newFace);
    }

    private void initData() {
        // This default applies when solveType is 0 or any value outside 1–6, and it plays the win
        // sound; for example, Score 10 shows "+10".
        String score = "+" + String.valueOf(Constant.Score);

        if (Constant.solveType == 1) {
            score = "+" + String.valueOf(Constant.RiskDone);
            Utility.makeSound(this, Constant.SOUND_TYPE.WIN);
        } else if (Constant.solveType == 2) {
            // No plus sign is added here, so any sign shown comes from RiskFailed itself.
            score = String.valueOf(Constant.RiskFailed);
        } else if (Constant.solveType == 3) {
            // Types 3 to 6 all show 0 and play no sound.
            score = String.valueOf(0);
        } else if (Constant.solveType == 4) {
            score = String.valueOf(0);
        } else if (Constant.solveType == 5) {
            score = String.valueOf(0);
        } else if (Constant.solveType == 6) {
            score = String.valueOf(0);
        } else {
            Utility.makeSound(this, Constant.SOUND_TYPE.WIN);
        }
        // Reset so the next result screen does not reuse this solve type.
        Constant.solveType = 0;

        // For a chance question the chance bonus is appended: for example, score "+10" with
        // solveChance 5 becomes "10 + 5". The bonus is then cleared.
        if (currentQuestion.getType().equals(Constant.QUESTION_TYPE.CHANCE) && Constant.solveChance != 0) {
            score = score.replace("+", "");
            scoreTV.setText(score + " + " + Constant.solveChance);
            Constant.solveChance = 0;
        } else {
            scoreTV.setText(score);
        }

        // The explanation is shown only when it is neither null nor empty; otherwise it takes no
        // space.
        if (currentQuestion.getWhy() != null && !currentQuestion.getWhy().equals("")) {
            why.setVisibility(View.VISIBLE);
            why.setText(currentQuestion.getWhy());
        } else {
            why.setVisibility(View.GONE);
        }
        scrollView.scrollTo(0, 260);
    }

    private void setOnclickNext() {
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.makeSound(getApplicationContext(),Constant.SOUND_TYPE.MARHALE_BAEDI);
                // BUTTON_ANIMATION is one shared instance, and setting its listener replaces the
                // previous one, so the listener set by the last click decides what happens when
                // the animation ends.
                Animation scale = Constant.BUTTON_ANIMATION;
                scale.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        System.gc();
                        if (nextQuestion == null) {
                            // RESULT_OK tells the caller there is no next question.
                            resultCode = RESULT_OK;
                        } else {
                            // Narrows the long id to an int through its string form; an id outside
                            // int range makes Integer.valueOf throw NumberFormatException.
                            resultCode = Integer.valueOf(String.valueOf(nextQuestion.getId()));
                        }
                        finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                v.startAnimation(scale);
            }
        });

    }

    private void setOnclickBack() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.makeSound(getApplicationContext(),Constant.SOUND_TYPE.BACK);
                Animation scale = Constant.BUTTON_ANIMATION;
                scale.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The back button always cancels, even when a next question exists.
                        resultCode = RESULT_CANCELED;
                        finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                v.startAnimation(scale);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back reports RESULT_CANCELED, the same as the back button.
        resultCode = RESULT_CANCELED;
        // resultCode is set first because the finish() override reads it when the activity closes.
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The result must be set before super.finish() so the caller receives it.
        this.setResult(resultCode);
        super.finish();
    }
}
