/*
 * Shows one question screen. onCreate binds the layout's views into the fields inherited from
 * QuestionActivity, starts the looping frame animation and loads the default game. When the
 * launching intent carries extras, it passes the question id to loadQuestion. loadQuestion resets
 * every answer view to a blank state, disables the answer slots the question has already used, and
 * shows either the risk artwork or the question's bitmap. It then applies wrong and then correct
 * answer indexes and restores saved progress before refreshing animation, score and hints. Back
 * first closes an open menu, and completion is scheduled by adding a headless fragment.
 */
package ir.syvovel.hendooneh.ui.ghalatnameh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.ui.QuestionActivity;

import java.util.ArrayList;

import unnamed.MediaCache;
import unnamed.GameRepository;
import unnamed.QuestionSource;
import unnamed.GameConstants;
import unnamed.QuestionState;
import unnamed.QuestionRisk;
import unnamed.QuestionProgress;
import unnamed.BackButtonListener;
import unnamed.HintButtonListener;
import unnamed.ScoreClickListener;
import unnamed.ImageClickListener;
import unnamed.FeedbackClickListener;
import unnamed.MenuClickListener;
import unnamed.CompletionCallback;
import unnamed.FontUtils;

/**
 * Supplies the concrete layout, title string and completion step; loadQuestion can be called again
 * on the same instance to replace the shown question, since it resets all views first.
 */
public class GhalatnameQuestionActivity extends QuestionActivity {
	
	/**
	 * Its cached image is cleared through MediaCache at the start of every loadQuestion.
	 */
	public ImageView questionImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ghalatname_q);
		backButton = (ImageButton)findViewById(R.id.back_button);
		scoreText = (TextView)findViewById(R.id.score);
		correctMark = (ImageView)findViewById(R.id.correctmark);
		chanceMark = (ImageView)findViewById(R.id.chancemark);
		
		scoreText.setTypeface(FontUtils.getTypeface(this));
		backButton.setOnClickListener(new BackButtonListener(this));
		
		hintButton = (ImageView)findViewById(R.id.hintbutton);
		hintButton.setOnClickListener(new HintButtonListener(this));
		scoreText.setOnClickListener(new ScoreClickListener(this));
		animatedImage = (ImageView)findViewById(R.id.animatedimage);
		animatedImage.setImageResource(R.drawable.ranar_animation);
		AnimationDrawable frameAnimation = (AnimationDrawable) animatedImage.getDrawable();
		frameAnimation.start();
		
		questionImage = (ImageView)findViewById(R.id.question_image);
		feedbackImage = (ImageView)findViewById(R.id.feedbackimage);
		menuLayout = (RelativeLayout)findViewById(R.id.menu_layout);
		
		hintLabel = (TextView)findViewById(R.id.hint_label);
		
		// Holds 21 views in layout order: for 1 to 10, each numbered answer view followed by its
		// _img view, then answer_11 on its own.
		answerImages = new ArrayList<ImageView>();
		answerImages.add((ImageView)findViewById(R.id.answer_1));
		answerImages.add((ImageView)findViewById(R.id.answer_1_img));
		answerImages.add((ImageView)findViewById(R.id.answer_2));
		answerImages.add((ImageView)findViewById(R.id.answer_2_img));
		answerImages.add((ImageView)findViewById(R.id.answer_3));
		answerImages.add((ImageView)findViewById(R.id.answer_3_img));
		answerImages.add((ImageView)findViewById(R.id.answer_4));
		answerImages.add((ImageView)findViewById(R.id.answer_4_img));
		answerImages.add((ImageView)findViewById(R.id.answer_5));
		answerImages.add((ImageView)findViewById(R.id.answer_5_img));
		answerImages.add((ImageView)findViewById(R.id.answer_6));
		answerImages.add((ImageView)findViewById(R.id.answer_6_img));
		answerImages.add((ImageView)findViewById(R.id.answer_7));
		answerImages.add((ImageView)findViewById(R.id.answer_7_img));
		answerImages.add((ImageView)findViewById(R.id.answer_8));
		answerImages.add((ImageView)findViewById(R.id.answer_8_img));
		answerImages.add((ImageView)findViewById(R.id.answer_9));
		answerImages.add((ImageView)findViewById(R.id.answer_9_img));
		answerImages.add((ImageView)findViewById(R.id.answer_10));
		answerImages.add((ImageView)findViewById(R.id.answer_10_img));
		answerImages.add((ImageView)findViewById(R.id.answer_11));
		
		// Holds 20 views: d_answer_1 to 10 ascending, then u_answer_10 down to 1, so index 0 is
		// d_answer_1, index 10 is u_answer_10 and index 19 is u_answer_1.
		answerTexts = new ArrayList<TextView>();
		answerTexts.add((TextView)findViewById(R.id.d_answer_1));
		answerTexts.add((TextView)findViewById(R.id.d_answer_2));
		answerTexts.add((TextView)findViewById(R.id.d_answer_3));
		answerTexts.add((TextView)findViewById(R.id.d_answer_4));
		answerTexts.add((TextView)findViewById(R.id.d_answer_5));
		answerTexts.add((TextView)findViewById(R.id.d_answer_6));
		answerTexts.add((TextView)findViewById(R.id.d_answer_7));
		answerTexts.add((TextView)findViewById(R.id.d_answer_8));
		answerTexts.add((TextView)findViewById(R.id.d_answer_9));
		answerTexts.add((TextView)findViewById(R.id.d_answer_10));
		answerTexts.add((TextView)findViewById(R.id.u_answer_10));
		answerTexts.add((TextView)findViewById(R.id.u_answer_9));
		answerTexts.add((TextView)findViewById(R.id.u_answer_8));
		answerTexts.add((TextView)findViewById(R.id.u_answer_7));
		answerTexts.add((TextView)findViewById(R.id.u_answer_6));
		answerTexts.add((TextView)findViewById(R.id.u_answer_5));
		answerTexts.add((TextView)findViewById(R.id.u_answer_4));
		answerTexts.add((TextView)findViewById(R.id.u_answer_3));
		answerTexts.add((TextView)findViewById(R.id.u_answer_2));
		answerTexts.add((TextView)findViewById(R.id.u_answer_1));
		
		// Refers to the same view as answerTexts.get(0).
		firstAnswerText = (TextView)findViewById(R.id.d_answer_1);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	Intent intent = getIntent();
    	// The game is loaded before the extras are read because loadQuestion uses game.id and
    	// game.score.
    	game = GameRepository.loadGame(getApplicationContext(), GameConstants.DEFAULT_GAME_ID);
		Bundle bundle = intent.getExtras();
		// Without extras no question is loaded and the views keep their inflated state.
		if (bundle != null) {
			loadQuestion(bundle.getLong(GameConstants.EXTRA_QUESTION_ID));
		}
		
	}
	
	@Override
	protected final void loadQuestion(long questionId) {

		MediaCache.clearImage(questionImage);
		
		question = QuestionSource.loadQuestion(this.getApplicationContext(), questionId, game.id);
		// the question keeps its stored indexes as a ';'-separated list
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		// Null or empty leaves the list empty, so nothing gets disabled; otherwise every piece
		// must parse as an integer in 0..19, since each value indexes answerTexts below, and
		// "2;15" gives [2, 15].
		if (question.usedIndexes != null && question.usedIndexes.length() > 0) {
			String[] sIndexes = question.usedIndexes.split(";");
			for (String s : sIndexes) {
				indexes.add(Integer.valueOf(s));
			}
		}
		
		// Every slot is re-enabled before the used ones are disabled, so slots disabled for the
		// previous question do not carry over.
		for (TextView textView : answerTexts) {
			textView.setTag("");
			textView.setVisibility(View.GONE);
			textView.setEnabled(true);
		}

		// With "2;15", this disables d_answer_3 (index 2) and u_answer_5 (index 15).
		for (int i : indexes) {
			answerTexts.get(i).setEnabled(false);
		}
		
		for (ImageView image : answerImages) {
			image.setTag("");
			image.setEnabled(true);
			image.setImageDrawable(null);
		}
		
		// Marks left from the previous question are hidden; chanceMark is shown again only under
		// the condition further down.
		correctMark.setVisibility(View.GONE);
		feedbackImage.setImageDrawable(null);
		
		questionImage.setImageDrawable(null);
		
		animatedImage.setEnabled(true);
		hintLabel.setVisibility(View.INVISIBLE);
		chanceMark.setVisibility(View.INVISIBLE);
		System.gc();
		System.gc();
		
		
		// Progress and the selected answer are cleared before the new question's state is built.
		progress = null;
		selectedAnswer = -1;
		scoreText.setText(String.valueOf(game.score));

		// RISK questions show the fixed risk drawable, and the question's bitmap is loaded only
		// otherwise.
		if (question.risk.equals(QuestionRisk.RISK)){
			questionImage.setImageResource(R.drawable.risk);
		} else {
			Bitmap qimage = MediaCache.loadBitmap(question.imagePath);
			questionImage.setImageBitmap(qimage);
		}
		
		// Wrong indexes are applied before correct ones, so where both name the same position the
		// correct call runs last.
		int[] wrongs = MediaCache.wrongIndexes(question);
		
		applyAnswerIndexes(wrongs);
		
		int[] correct = MediaCache.correctIndexes(question);
		
		applyAnswerIndexes(correct);
		
		// The current answer is built before bindAnswers runs.
		currentAnswer = createAnswer(0);
		
		bindAnswers();
		
        questionImage.setOnClickListener(new ImageClickListener(this));
        
        feedbackImage.setOnClickListener(new FeedbackClickListener(this));
        
        menuLayout.setOnClickListener(new MenuClickListener(this));
				
        FontUtils.applyTo(getApplicationContext(), backButton);
		
        // The chance mark appears only for a question that is both RUNNING and of CHANCE risk.
        if (question.state.equals(QuestionState.RUNNING) && question.risk.equals(QuestionRisk.CHANCE)){
			chanceMark.setVisibility(View.VISIBLE);
        }
        
        progress = new QuestionProgress();
		progress = question.progress;
		// Runs after all views were reset, so saved progress is drawn over the blank state.
		applyProgress();
		
		startAnimation();
		refreshScore();
		updateHints();
		
	}	

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
   
	@Override
	public void onBackPressed() {
		// An open menu is closed first; only a second back press leaves the activity.
		if (menuLayout.getVisibility() == View.VISIBLE) {
			menuLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected final int getTitleResId() {
		return R.string.ghalatname_title;
	}

	@Override
	protected final void scheduleCompletion() {
		// Adds CompletionCallback as a fragment with no container or tag; commit schedules the add
		// on the main thread rather than running it at once, and commit after the state is saved
		// throws IllegalStateException.
		CompletionCallback sc = new CompletionCallback(this);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(sc, null);
		ft.commit();
	}

}
