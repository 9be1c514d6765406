/*
 * Question screen for the Chistan game, built on QuestionActivity's shared fields. onCreate
 * inflates the layout, binds the back, hint, number and title views, collects 21 icon views and 20
 * letter views in a fixed order, and loads a question when the intent carries extras. loadQuestion
 * resets every letter and icon view, disables the letters listed in the question's wrong indexes,
 * fills in the title and images, and then hands the question's progress to the inherited fill,
 * score and chance routines. Static accessors let listener classes reach the views and the current
 * question.
 */
package ir.syvovel.hendooneh.ui.chistan;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.ui.QuestionActivity;

import java.util.ArrayList;

import unnamed.ExitDialogListener;
import unnamed.FontUtils;
import unnamed.GameConstants;
import unnamed.GameRepository;
import unnamed.MediaCache;
import unnamed.Question;
import unnamed.QuestionBackClickListener;
import unnamed.QuestionHintClickListener;
import unnamed.QuestionProgress;
import unnamed.QuestionRisk;
import unnamed.QuestionSource;
import unnamed.QuestionState;
import unnamed.QuestionTitleClickListener;

public class ChistanQuestionActivity extends QuestionActivity
{
	/**
	 * Static entry points like these let listener classes that hold this activity reload the
	 * question or read its views.
	 */
	public static void reloadQuestion(ChistanQuestionActivity v)
    {
        v.refreshQuestion();
    }

    public static ImageButton getBackButton(ChistanQuestionActivity v)
    {
        return v.backButton;
    }

    public static Question getQuestion(ChistanQuestionActivity v)
    {
        return v.question;
    }

    public static ImageView getAnimatedIcon(ChistanQuestionActivity v)
    {
        return v.animatedIcon;
    }

    public static TextView getHintView(ChistanQuestionActivity v)
    {
        return v.hintView;
    }

    public static TextView getTitleView(ChistanQuestionActivity v)
    {
        return v.titleView;
    }

    @Override
	protected final void showDialog()
	{
		// The exit dialog fragment is added with no container or tag and committed at once.
		ExitDialogListener fragment = new ExitDialogListener(this);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(fragment, null);
		transaction.commit();
	}

	@Override
	protected final int getTitleResId()
	{
		return R.string.message_hendooneh_chistan;
	}

	@Override
	protected void onCreate(Bundle state) 
	{
		super.onCreate(state);
		// The layout has to be set before the findViewById calls below.
		setContentView(R.layout.chistan_question);
    	
		backButton = (ImageButton)findViewById(R.id.back);
		questionNumberView = (TextView)findViewById(R.id.number);
		answerIcon = (ImageView)findViewById(R.id.answer);
		chanceIcon = (ImageView)findViewById(R.id.chance_icon);
		questionNumberView.setTypeface(FontUtils.getTextFont(this));
		backButton.setOnClickListener(new QuestionBackClickListener(this));
		hintButton = (ImageView)findViewById(R.id.hint_open);
		hintButton.setOnClickListener(new QuestionHintClickListener(this));
    	questionNumberView.setOnClickListener(new QuestionTitleClickListener(this));
    	animatedIcon = (ImageView)findViewById(R.id.bulb_icon);
    	// The drawable is cast to AnimationDrawable, so this resource must be a frame animation;
    	// it starts playing at once.
    	animatedIcon.setImageResource(R.drawable.banner_top_image_anim);
    	AnimationDrawable frameAnimation = (AnimationDrawable)animatedIcon.getDrawable();
    	frameAnimation.start();
    	titleView = (TextView)findViewById(R.id.question_title);
    	titleView.setTypeface(FontUtils.getTextFont(this));
    	hintView = (TextView)findViewById(R.id.hint_text);
		// 21 images
    	iconViews = new ArrayList<ImageView>();
    	iconViews.add((ImageView)findViewById(R.id.icon_one));
    	iconViews.add((ImageView)findViewById(R.id.icon_two));
    	iconViews.add((ImageView)findViewById(R.id.icon_three));
    	iconViews.add((ImageView)findViewById(R.id.icon_four));
    	iconViews.add((ImageView)findViewById(R.id.icon_one_1));
    	iconViews.add((ImageView)findViewById(R.id.icon_two_2));
    	iconViews.add((ImageView)findViewById(R.id.icon_three_3));
    	iconViews.add((ImageView)findViewById(R.id.icon_four_4));
    	iconViews.add((ImageView)findViewById(R.id.icon_one_for_letter));
    	iconViews.add((ImageView)findViewById(R.id.icon_two_for_letter));
    	iconViews.add((ImageView)findViewById(R.id.icon_three_for_letter));
    	iconViews.add((ImageView)findViewById(R.id.icon_four_for_letter));
    	iconViews.add((ImageView)findViewById(R.id.icon_one_for_word));
    	iconViews.add((ImageView)findViewById(R.id.icon_two_for_word));
    	iconViews.add((ImageView)findViewById(R.id.icon_three_for_word));
    	iconViews.add((ImageView)findViewById(R.id.icon_four_for_word));
    	iconViews.add((ImageView)findViewById(R.id.icon_one_for_word_2));
    	iconViews.add((ImageView)findViewById(R.id.icon_two_for_word_2));
    	iconViews.add((ImageView)findViewById(R.id.icon_three_for_word_2));
    	iconViews.add((ImageView)findViewById(R.id.icon_four_for_word_2));
    	iconViews.add((ImageView)findViewById(R.id.icon_five_for_word_2));
		// 20 letters
    	letterViews = new ArrayList<TextView>();
    	letterViews.add((TextView)findViewById(R.id.letter_one_1));
    	letterViews.add((TextView)findViewById(R.id.letter_two_1));
    	letterViews.add((TextView)findViewById(R.id.letter_three_1));
    	letterViews.add((TextView)findViewById(R.id.letter_four_1));
    	letterViews.add((TextView)findViewById(R.id.letter_five_1));
    	letterViews.add((TextView)findViewById(R.id.letter_six_1));
    	letterViews.add((TextView)findViewById(R.id.letter_seven_1));
    	letterViews.add((TextView)findViewById(R.id.letter_eight_1));
    	letterViews.add((TextView)findViewById(R.id.letter_nine_1));
    	letterViews.add((TextView)findViewById(R.id.letter_ten_1));
    	letterViews.add((TextView)findViewById(R.id.letter_one));
    	letterViews.add((TextView)findViewById(R.id.letter_two));
    	letterViews.add((TextView)findViewById(R.id.letter_three));
    	letterViews.add((TextView)findViewById(R.id.letter_four));
    	letterViews.add((TextView)findViewById(R.id.letter_five));
    	letterViews.add((TextView)findViewById(R.id.letter_six));
    	letterViews.add((TextView)findViewById(R.id.letter_seven));
    	letterViews.add((TextView)findViewById(R.id.letter_eight));
    	letterViews.add((TextView)findViewById(R.id.letter_nine));
    	letterViews.add((TextView)findViewById(R.id.letter_ten));
    	// This is the same view as the first entry of letterViews.
    	firstLetterView = (TextView)findViewById(R.id.letter_one_1);
    	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Intent intent = getIntent();
		// The game record is loaded before loadQuestion, which reads its gameId and level.
		gameRecord = GameRepository.getGame(getApplicationContext(), GameConstants.gameIdChistan);
		Bundle extras = intent.getExtras();
		if (extras != null)
    	{
			// If the key is absent, getLong returns 0, and that id is still passed to
			// loadQuestion.
			long questionId = extras.getLong(GameConstants.EXTRA_QUESTION_ID);
			loadQuestion(questionId);
    	}
    }

	// loads content, populates icons and letters
	@Override
    public final void loadQuestion(long questionId)
    {
		MediaCache.resetText(titleView);
		question = QuestionSource.load(getApplicationContext(), questionId, gameRecord.gameId);
		ArrayList<Integer> excludes = new ArrayList<Integer>();
		String wrongIndexes = question.wrongIndexes;
		// A semicolon-separated list; for example, "2;7" disables letter views 2 and 7. A null or
		// empty value leaves every letter enabled, a non-numeric entry throws
		// NumberFormatException, and an index of 20 or more throws IndexOutOfBoundsException.
		if (wrongIndexes != null && wrongIndexes.length() > 0)
		{
			String[] wrongValues = wrongIndexes.split(";");
			for (String value : wrongValues)
			{
				excludes.add(Integer.valueOf(value));
			}
		}
		
		// Every letter is reset first, so the disabling loop after it must stay after it.
		for (TextView letterView : letterViews)
		{
			letterView.setTag("");
			letterView.setVisibility(View.GONE);
			letterView.setEnabled(true);
		}
		for (Integer exclude : excludes)
		{
			letterViews.get(exclude.intValue()).setEnabled(false);
		}
		
		// Icons lose the tag, enabled state and image left from the previous question.
		for (ImageView icon : iconViews)
		{
			icon.setTag("");
			icon.setEnabled(true);
			icon.setImageDrawable(null);
		}
		answerIcon.setVisibility(View.GONE);
		animatedIcon.setEnabled(true);
        hintView.setVisibility(View.INVISIBLE);
		chanceIcon.setVisibility(View.INVISIBLE);
        System.gc();
        System.gc();
		
		// No progress and no selected index are held while the new question is set up.
		progress = null;
		selectedIndex = -1;
        // The number shown is the game's current level, not the question id.
        String qNum = String.valueOf(gameRecord.level);
		questionNumberView.setText(qNum);
		// A risk question shows a fixed title in place of its text.
		if (question.risk.equals(QuestionRisk.RISK))
		{
			titleView.setText("Riiiiisk");			
		}
		else
		{
			titleView.setText(question.text);
		}
		// Topic images are shown before choice images, and the first image view then becomes the
		// selected icon.
		showImages(MediaCache.getTopicImages(question));
		showImages(MediaCache.getChoiceImages(question));
		selectedIcon = getImageView(0);

		showPlaceholders();
		FontUtils.tintButton(getApplicationContext(), backButton);
		// The chance marker is shown only for a running question whose risk is CHANCE.
		if (question.state.equals(QuestionState.RUNNING) && question.risk.equals(QuestionRisk.CHANCE))
		{
		    chanceIcon.setVisibility(View.VISIBLE);
		}
		progress = new QuestionProgress();
		progress = question.progress;
		// Letters and icons are filled only after progress has been taken from the question; the
		// score and chance views are refreshed after that.
		fillLetterViews();
	    fillIconViews();
	    refreshScore();
	    updateChanceView();
    }
    
	@Override
    public void setContentView(int layoutResId)
    {
		super.setContentView(layoutResId);
    }
}
