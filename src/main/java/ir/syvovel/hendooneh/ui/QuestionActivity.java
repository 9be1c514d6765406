/*
 * Runs a question screen where letters from a keyboard of up to twenty-one keys are placed into up
 * to twenty hal slots and compared with the words from QuestionUtility.getJavabKey. startGame
 * loads a question by id, resets the views, fills them from the question's strings, and then
 * handles a pending or offered risk countdown, a first-question intro, a gift key and a
 * solved-before notice. Each tap that moves a letter rewrites q's hal string through updateHal,
 * and once no slot is empty selectActiveTxt calls checkAns, which scores, unlocks the next
 * question and opens WinPageActivity. Help and WinPage results come back through onActivityResult,
 * and the countdown, solveType and helpCode are shared through static fields of Constant and Help.
 */
package ir.syvovel.hendooneh.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.dao.GameDAO;
import ir.syvovel.hendooneh.dao.QuestionDAO;
import ir.syvovel.hendooneh.infra.AnimationUtility;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.infra.Constant.GIFT_TYPE;
import ir.syvovel.hendooneh.infra.Constant.QUESTION_STATE;
import ir.syvovel.hendooneh.infra.Constant.QUESTION_TYPE;
import ir.syvovel.hendooneh.infra.Help;
import ir.syvovel.hendooneh.infra.QuestionActivitySwipeDetector;
import ir.syvovel.hendooneh.infra.QuestionUtility;
import ir.syvovel.hendooneh.infra.Utility;
import ir.syvovel.hendooneh.model.Game;
import ir.syvovel.hendooneh.model.Gift;
import ir.syvovel.hendooneh.model.Hal;
import ir.syvovel.hendooneh.model.Javab;
import ir.syvovel.hendooneh.model.Key;
import ir.syvovel.hendooneh.model.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class QuestionActivity extends FragmentActivity {

	/**
	 * Set by checkAns when the next question was already solved; startGame shows a notice for it
	 * once and then clears it.
	 */
	Boolean checkSolvedBefore = false;

	TextView scoreTV;
	Game game;
	ImageView coinIM;
	ImageView imageIM;
	ImageView starIM;
	ImageView imageFullSize;
	ImageView errorIM;
	ImageButton playSound;
	RelativeLayout relImageFullSize;
	/**
	 * Editor for the default shared preferences, where the "questionId" string names the question
	 * whose risk countdown is running, or is empty when none is.
	 */
	SharedPreferences.Editor updater;
	/**
	 * The twenty-one keyboard views. Each key's tag holds its letter, or "" when it is hidden; a
	 * key is disabled while its letter sits in a slot.
	 */
	ArrayList<ImageView> keybord;
	/**
	 * The twenty hal views, kept parallel by index with myHal. A tag of "" means the slot is
	 * empty, and " " marks a space that the player never fills.
	 */
	ArrayList<TextView> hal;
	/**
	 * Model of the slots, set by setHal. Each entry holds the placed word, or "#" when empty, and
	 * the index of the keyboard key it came from.
	 */
	ArrayList<Hal> myHal;
	/**
	 * The slot that currently shows the select highlight; selectActiveTxt moves it.
	 */
	TextView selectTxt;
	/**
	 * Number of slots in use for the current question. Every cyclic index over the slots wraps at
	 * this value, not at hal.size().
	 */
	int sizeOfJavab = 0;
	/**
	 * Index of the slot that the next keyboard tap fills, or -1 when no slot is empty.
	 */
	int nowActiveHalTxt = 0;
	ImageView rahnamBTN;
	Question q;
	public TextView timerTV;
	SharedPreferences myprefs;
	Gift gift;
	/**
	 * View id of the keyboard key that currently acts as the gift key, or -1. A keyboard tap
	 * compares the tapped view's id with it.
	 */
	int giftId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_activity);
		initComponent();
		// The fullscreen and keep-screen-on flags are added after the layout is set, so they hold
		// while the question and any countdown are shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Intent intent = getIntent();
		Bundle bn = intent.getExtras();
		// Without extras no question is loaded. setSwipeGuesture must run after startGame because
		// it reads q.
		if (bn != null) {
			startGame(bn.getLong(Constant.QUESTION_ID_KEY));
			setSwipeGuesture(bn);
		}
	}

	/**
	 * The order matters. clearComponents disables the slots listed in show1Char before
	 * initComponentData draws them, so setHal draws those slots with guide images. checkRisk needs
	 * the filled views and may refill the slots. checkGift needs the gift that initComponentData
	 * reads from q.
	 */
	private void startGame(long questionID) {
		// set animation and ...
		AnimationUtility.setQuestionImageAnimation(imageIM);

		// load questionID
		q = QuestionDAO.getQuestion(getApplicationContext(), questionID);
		clearComponents();
		// fill data
		initComponentData();

		// show risk
		checkRisk();
		// if is first time?
		checkFirst();
		// is there Gift?
		checkGift();
		checkSolvedQuestionBefore();
	}

	/**
	 * Runs at the end of startGame, so the notice appears on the question loaded after the WinPage
	 * result, not on the one just solved.
	 */
	private void checkSolvedQuestionBefore() {
		if (checkSolvedBefore) {
			Utility.showGiftAlert(this, getString(R.string.it_is_a_solved_question));
			checkSolvedBefore = false;
		}
	}

	/**
	 * Resets every view to a blank state, so a new question loaded into the same activity keeps
	 * nothing from the previous one. show1Char holds ';'-separated slot indices, for example "0;3"
	 * disables slots 0 and 3, and setHal later draws them with guide images.
	 */
	private void clearComponents() {
		List<Integer> disableIndex = new ArrayList<Integer>();
		String temp = q.getShow1Char();
		if (temp != null && temp.length() > 0) {
			for (String t : temp.split(";")) {
				disableIndex.add(Integer.valueOf(t));
			}
		}

		for (TextView h : hal) {
			h.setTag("");
			h.setVisibility(View.GONE);
			h.setEnabled(true);
		}

		for (Integer i : disableIndex) {
			// A disabled TextView does not deliver clicks to its listener, so letters placed by
			// Show1Char cannot be removed by tapping.
			hal.get(i).setEnabled(false);
		}

		for (ImageView k : keybord) {
			k.setTag("");
			k.setEnabled(true);
			k.setImageDrawable(null);
		}
		errorIM.setVisibility(View.GONE);

		imageFullSize.setImageDrawable(null);
		imageIM.setImageDrawable(null);

		rahnamBTN.setEnabled(true);
		timerTV.setVisibility(View.INVISIBLE);
		starIM.setVisibility(View.INVISIBLE);
		System.gc();
		System.gc();

		// giftId stays -1 until checkGift finds the gift key used; initComponentData reloads gift
		// from q.
		gift = null;
		giftId = -1;
	}

	/**
	 * Picks the enter and exit transitions from whichever swipe key the bundle holds; an empty
	 * bundle, as passed from onActivityResult, keeps the default transition.
	 */
	private void setSwipeGuesture(Bundle bn) {
		if (bn.containsKey(Constant.SWIPE_LEFT)) {
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else if (bn.containsKey(Constant.SWIPE_RIGHT)) {
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}

		// A RUNNING question passes false to the detector, while solved ones pass true.
		boolean canSwipGuestureGoNextQuestion = true;

		if (q.getState().equals(QUESTION_STATE.RUNNING)) {
			canSwipGuestureGoNextQuestion = false;
		}

		QuestionActivitySwipeDetector activitySwipeDetector = new QuestionActivitySwipeDetector(this, q.getId(),
				canSwipGuestureGoNextQuestion);
		findViewById(R.id.question_activity_main_layout).setOnTouchListener(activitySwipeDetector);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

	}

	private void checkFirst() {
		// Only question 1, while still RUNNING, opens FirstTimeActivity on top of this screen.
		if (q.getNumInGame() == 1 && q.getState().equals(QUESTION_STATE.RUNNING)) {
			Intent i = new Intent(this, FirstTimeActivity.class);
			startActivity(i);
		}

	}

	public void checkRisk() {

		// A live static timer means a risk countdown started earlier is still running. On the
		// question it was accepted for (the saved "questionId"), the display resumes from
		// Constant.time, and help stays disabled until the countdown ends.
		if (Constant.myTimer != null && String.valueOf(q.getId()).equals(PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).getString("questionId", ""))) {
			timerTV.setText(Constant.time);
			timerTV.setVisibility(View.VISIBLE);

			setTimer();
			rahnamBTN.setEnabled(false);
		}
		// A saved id for this RUNNING question but no live timer is settled as a failed risk: the
		// id is cleared, solveType becomes 2, the score changes by RiskFailed - Score, and
		// Help.ShowHal fills the slots. If setHal then finds every slot filled and checkAns
		// succeeds, its added Score brings the net change to RiskFailed.
		if (q.getState().equals(QUESTION_STATE.RUNNING)) {

			if (Constant.myTimer == null) {
				myprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				updater = myprefs.edit();
				String questionId = myprefs.getString("questionId", "");
				if (!questionId.equals("")) {
					if (q.getId() == Long.valueOf(questionId)) {
						updater.putString("questionId", "");
						updater.commit();
						Constant.solveType = 2;
						Utility.increaseGameScore(getApplicationContext(), Constant.RiskFailed - Constant.Score);
						q = Help.ShowHal(q);
						setHal(QuestionUtility.getHalKey(q));
					}
				}
			}
		}


		// The question's type is switched to NORMAL and saved before the dialog opens, so the risk
		// offer is made only once for it.
		if (q.getType().equals(QUESTION_TYPE.RISK)) {//show Risk
			q.setType(QUESTION_TYPE.NORMAL);
			QuestionDAO.updateQuestion(getApplicationContext(), q);
			showDialog();//show risk Dialog
		}
	}

	/**
	 * Both answers replace the risk picture that initComponentData showed with the question image.
	 * Accepting saves the question id, disables help and starts a countdown from "02:00".
	 */
	private void showDialog() {
		RiskDialog r = new RiskDialog() {

			@Override
			public void yes() {
				timerTV.setVisibility(View.VISIBLE);
				timerTV.setText("02:00");
				imageIM.setImageResource(QuestionUtility.getQuestionImage(q));

				myprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				updater = myprefs.edit();
				updater.putString("questionId", String.valueOf(q.getId()));
				updater.commit();

				rahnamBTN.setEnabled(false);
				setTimer();

			}

			@Override
			public void no() {
				imageIM.setImageResource(QuestionUtility.getQuestionImage(q));

			}
		};
		r.show(getSupportFragmentManager(), "");

	}

	/**
	 * Counts down by parsing timerTV's own text once a second, so the display itself is the timer
	 * state. A previous static timer is cancelled first; the catch covers a null timer. Starting
	 * from "02:00", the first tick makes seconds -1, so minutes drop to 1 and seconds become 59,
	 * giving "01:59". The 121st tick turns "00:00" into minute -1 and ends the countdown about 121
	 * s after it started.
	 */
	private void setTimer() {

		// start timer
		updater = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
		try {
			Constant.myTimer.cancel();
			Constant.myTimer = null;
		} catch (Exception e1) {
		}
		Constant.myTimer = new Timer();
		Constant.myTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// TimerTask.run executes on the Timer's own thread, so each view change below is
				// posted through runOnUiThread.
				final String[] temp = timerTV.getText().toString().split(":");
				temp[1] = String.valueOf(Integer.valueOf(temp[1]) - 1);
				if (Integer.valueOf(temp[1]) == -1) {
					temp[0] = String.valueOf(Integer.valueOf(temp[0]) - 1);
					temp[1] = "59";
				}
				Log.e("tag", temp[0] + ":" + temp[1]);

				// The saved id is cleared before checkAns, so checkAns skips its own risk branch.
				// On success the timer itself then adds RiskDone and sets solveType 1; on failure
				// it applies RiskFailed - Score and fills the slots.
				if (Integer.valueOf(temp[0]) < 0) {
					Constant.myTimer.cancel();
					Constant.myTimer = null;
					updater.putString("questionId", "");
					updater.commit();

					if (!checkAns(true)) {

						Utility.increaseGameScore(getApplicationContext(), Constant.RiskFailed - Constant.Score);
						q = Help.ShowHal(q);
						runOnUiThread(new Runnable() {
							public void run() {
								setHal(QuestionUtility.getHalKey(q));
							}
						});
						Constant.solveType = 2;
					} else {
						Utility.increaseGameScore(getApplicationContext(), Constant.RiskDone);
						Constant.solveType = 1;
					}
				} else {

					// Pads each part to two digits, for example "1:5" becomes "01:05".
					// Constant.time keeps the value so that checkRisk can resume the display from
					// it.
					if (temp[1].length() == 1) {
						temp[1] = "0" + temp[1];
					}
					if (temp[0].length() == 1) {
						temp[0] = "0" + temp[0];
					}
					Constant.time = temp[0] + ":" + temp[1];
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							timerTV.setText(temp[0] + ":" + temp[1]);
						}
					});

				}

			}
		}, 1000, 1000);

	}

	/**
	 * nextInt(3) + 1 gives 1, 2 or 3 with equal chance, mapped to a bonus of 15, 20 or 25. The
	 * bonus is kept in Constant.solveChance and added to the score.
	 */
	private void createRandom() {
		Random r = new Random();
		int randomNum = r.nextInt(3) + 1;
		if (randomNum == 1) {
			Constant.solveChance = 15;
		} else if (randomNum == 2) {
			Constant.solveChance = 20;
		} else {
			Constant.solveChance = 25;
		}

		Utility.increaseGameScore(getApplicationContext(), Constant.solveChance);
	}

	@Override
	public void finish() {
		// Saves q, including the hal string kept current by updateHal, so the placed letters are
		// there when the question is opened again.
		QuestionDAO.updateQuestion(getApplicationContext(), q);
		super.finish();
	}

	/**
	 * setHal must come before setKeybord because setKeybord reads myHal. selectActiveTxt(0) then
	 * highlights the first empty slot, or calls checkAns if no slot is empty.
	 */
	private void initComponentData() {
		game = GameDAO.getGame(this);
		scoreTV.setText(String.valueOf(game.getScore()));

		if (q.getType().equals(QUESTION_TYPE.RISK)) {
			imageIM.setImageResource(R.drawable.risk);
		} else {
			imageIM.setImageResource(QuestionUtility.getQuestionImage(q));
		}
		Log.d("-------------", q.getId() + "");
		setHal(QuestionUtility.getHalKey(q));
		setKeybord(QuestionUtility.getKeyBoradKey(q));

		nowActiveHalTxt = selectActiveTxt(0);

		setOnclickHelp();
		setOnclicIMG();
		setOnclickImageFullSize();

		Utility.changePlaySoundBack(getApplicationContext(), playSound);

		if (q.getState().equals(QUESTION_STATE.RUNNING) && q.getType().equals(QUESTION_TYPE.CHANCE)) {
			starIM.setVisibility(View.VISIBLE);
		}

		gift = q.getGift();
	}

	private void initComponent() {
		playSound = (ImageButton) findViewById(R.id.question_play_sound);
		scoreTV = (TextView) findViewById(R.id.question_game_score_tv);
		errorIM = (ImageView) findViewById(R.id.question_error);
		starIM = (ImageView) findViewById(R.id.question_image_star);
		// scoreTV, coinIM and the score text all open StoreActivity; the score is refreshed only
		// when this activity reloads it from GameDAO.
		scoreTV.setTypeface(Utility.getNmberTextTypeface(this));
		playSound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.togglePlaySound(getApplicationContext(), playSound);
			}
		});

		coinIM = (ImageView) findViewById(R.id.question_coins_image_view);
		coinIM.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), StoreActivity.class);
				startActivity(i);
			}
		});

		scoreTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), StoreActivity.class);
				startActivity(i);
			}
		});

		rahnamBTN = (ImageView) findViewById(R.id.question_rahnama_btn);
		rahnamBTN.setImageResource(R.drawable.help_btn_anim);
		// The help button's drawable is an animation list, so it must be started explicitly to
		// play.
		AnimationDrawable helpAnimation = (AnimationDrawable) rahnamBTN.getDrawable();
		helpAnimation.start();
		imageIM = (ImageView) findViewById(R.id.question_image_iv);
		imageFullSize = (ImageView) findViewById(R.id.question_img_full_size);
		relImageFullSize = (RelativeLayout) findViewById(R.id.question_image_full_size_rel);
		timerTV = (TextView) findViewById(R.id.question_timer_tv);

		keybord = new ArrayList<ImageView>();
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt0));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt1));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt2));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt3));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt4));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt5));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt6));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt7));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt8));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt9));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt10));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt11));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt12));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt13));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt14));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt15));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt16));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt17));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt18));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt19));
		keybord.add((ImageView) findViewById(R.id.question_keybord_txt20));

		hal = new ArrayList<TextView>();
		hal.add((TextView) findViewById(R.id.question_hal_txt0));
		hal.add((TextView) findViewById(R.id.question_hal_txt1));
		hal.add((TextView) findViewById(R.id.question_hal_txt2));
		hal.add((TextView) findViewById(R.id.question_hal_txt3));
		hal.add((TextView) findViewById(R.id.question_hal_txt4));
		hal.add((TextView) findViewById(R.id.question_hal_txt5));
		hal.add((TextView) findViewById(R.id.question_hal_txt6));
		hal.add((TextView) findViewById(R.id.question_hal_txt7));
		hal.add((TextView) findViewById(R.id.question_hal_txt8));
		hal.add((TextView) findViewById(R.id.question_hal_txt9));
		hal.add((TextView) findViewById(R.id.question_hal_txt10));
		hal.add((TextView) findViewById(R.id.question_hal_txt11));
		hal.add((TextView) findViewById(R.id.question_hal_txt12));
		hal.add((TextView) findViewById(R.id.question_hal_txt13));
		hal.add((TextView) findViewById(R.id.question_hal_txt14));
		hal.add((TextView) findViewById(R.id.question_hal_txt15));
		hal.add((TextView) findViewById(R.id.question_hal_txt16));
		hal.add((TextView) findViewById(R.id.question_hal_txt17));
		hal.add((TextView) findViewById(R.id.question_hal_txt18));
		hal.add((TextView) findViewById(R.id.question_hal_txt19));

		selectTxt = (TextView) findViewById(R.id.question_hal_txt0);
	}

	/**
	 * Walks every keyboard view and reads keys.get(i) for each, so keys must have at least as many
	 * entries as keybord. A shown key whose index is recorded in a filled slot is blanked and
	 * disabled. A hidden key is blanked, disabled, and taken out of any slot that held it.
	 */
	private void setKeybord(List<Key> keys) {
		for (int i = 0; i < keybord.size(); i++) {
			if (keys.get(i).isShow()) {
				keybord.get(i).setTag(keys.get(i).getWord());
				keybord.get(i).setImageResource(Constant.selectKeybordImages(keys.get(i).getWord().charAt(0)));
				for (int j = 0; j < myHal.size(); j++) {
					if (myHal.get(j).getIndexOfKeybord() == i) {
						if (!myHal.get(j).getWord().equals("#")) {
							keybord.get(i).setImageResource(R.drawable.empty);
							keybord.get(i).setEnabled(false);
						}
					}
				}
			} else {
				keybord.get(i).setTag("");
				keybord.get(i).setImageResource(R.drawable.empty);
				keybord.get(i).setEnabled(false);

				// a hidden key is taken back from any answer slot that used it
				for (int j = 0; j < myHal.size(); j++) {
					if (myHal.get(j).getIndexOfKeybord() == i) {
						hal.get(j).setTag("");
						hal.get(j).setBackgroundResource(R.drawable.empty);
						myHal.get(j).setWord("#");
						updateHal();
					}
				}
			}
			// Listeners are set again on every pass, including for disabled keys, so a key that
			// checkGift re-enables still responds.
			setOnclickKeybord(keybord.get(i));
		}
	}

	/**
	 * Stores h as myHal and redraws the first h.size() slots from it. A filled slot gets its
	 * letter image, or the guide image if clearComponents disabled it, and the key it came from is
	 * blanked and disabled. A failure while reading the slot leaves it empty.
	 */
	private void setHal(ArrayList<Hal> h) {

		sizeOfJavab = h.size();
		List<Javab> realJavab = QuestionUtility.getJavabKey(q);

		myHal = h;
		for (int i = 0; i < h.size(); i++) {
			hal.get(i).setVisibility(View.VISIBLE);
			hal.get(i).setBackgroundResource(R.drawable.empty);
			setOnclickHal(hal.get(i));
			try {
				if (!myHal.get(i).getWord().equals("#")) {
					hal.get(i).setTag(myHal.get(i).getWord());
					if (hal.get(i).isEnabled()) {
						hal.get(i).setBackgroundResource(Constant.selectKeybordImages(myHal.get(i).getWord().charAt(0)));
					} else {
						hal.get(i).setBackgroundResource(
								Constant.selectGuideKeybordImages(myHal.get(i).getWord().charAt(0)));
					}

					keybord.get(myHal.get(i).getIndexOfKeybord()).setImageResource(R.drawable.empty);
					keybord.get(myHal.get(i).getIndexOfKeybord()).setEnabled(false);
				} else {
					hal.get(i).setTag("");
				}

			} catch (Exception e) {
				hal.get(i).setTag("");
			}

			// A space in the javab words is never typed: its slot is tagged " " so that
			// selectActiveTxt skips it and checkAns matches it, and INVISIBLE keeps its place in
			// the layout.
			if (realJavab.get(i).getWord().equals(" ")) {
				hal.get(i).setTag(" ");
				hal.get(i).setVisibility(View.INVISIBLE);
				myHal.get(i).setWord(" ");
			}

		}
		updateHal();
		selectActiveTxt(nowActiveHalTxt);

	}

	public void setOnclickKeybord(final ImageView txt) {
		txt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The animation object comes from Constant and is shared, so the listener is set
				// again right before each start; the letter moves only when the animation ends.
				Animation scale = Constant.KEYBOARD_KEY_ANIMATION;

				scale.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The gift key is checked first, so tapping it claims the gift instead of
						// placing a letter.
						if (txt.getId() == giftId) {
							doGift(txt);
						} else {

							if (nowActiveHalTxt == -1) {
								Utility.Toast(QuestionActivity.this, R.string.jaye_khali_vojood_nadare, false).show();
							} else {

								int index = keybord.indexOf(txt);

								hal.get(nowActiveHalTxt).setTag(txt.getTag());
								hal.get(nowActiveHalTxt).setBackgroundResource(
										Constant.selectKeybordImages(txt.getTag().toString().charAt(0)));
								hal.get(nowActiveHalTxt).setVisibility(View.VISIBLE);
								// The key's index is stored with the word so that a later tap on
								// the slot can return the letter to the same key.
								myHal.get(nowActiveHalTxt).setIndexOfKeybord(index);
								myHal.get(nowActiveHalTxt).setWord(txt.getTag().toString());
								txt.setImageResource(R.drawable.empty);
								updateHal();
								txt.setEnabled(false);

								checkGift();

								// Moves the highlight on to the next empty slot; when no slot is
								// left empty, this call runs checkAns.
								nowActiveHalTxt = selectActiveTxt(nowActiveHalTxt);

								Utility.makeSound(getApplicationContext(), Constant.SOUND_TYPE.KEYBORD);
							}
						}
					}
				});
				v.startAnimation(scale);

			}
		});
	}

	/**
	 * The gift stays hidden until the key at gift.getPosition() becomes disabled by using its
	 * letter. The key is then enabled again with the gift image, and its view id becomes giftId.
	 */
	private void checkGift() {
		if (gift != null) {
			if (!keybord.get(gift.getPosition()).isEnabled()) {
				keybord.get(gift.getPosition()).setEnabled(true);
				keybord.get(gift.getPosition()).setImageResource(R.drawable.empty_gift);
				giftId = keybord.get(gift.getPosition()).getId();
			}
		}
	}

	/**
	 * Removes the gift from q and saves it, so it is not offered again. A COIN gift adds its coins
	 * and refreshes the score, while a MESSAGE gift only shows its text.
	 */
	private void doGift(ImageView txt) {
		txt.setImageResource(R.drawable.empty);
		txt.setEnabled(false);
		q.setGift(null);
		QuestionDAO.updateQuestion(getApplicationContext(), q);
		giftId = -1;
		if (gift != null) {
			Utility.makeSound(getApplicationContext(), Constant.SOUND_TYPE.GIFT);
			if (gift.getType().equals(GIFT_TYPE.COIN)) {
				Utility.increaseGameScore(getApplicationContext(), gift.getCoin());
				Utility.showGiftAlert(this, gift.getMessage() + "\n+" + String.valueOf(gift.getCoin()));
				game = GameDAO.getGame(getApplicationContext());
				scoreTV.setText(String.valueOf(game.getScore()));
			} else if (gift.getType().equals(GIFT_TYPE.MESSAGE)) {
				Utility.showGiftAlert(this, gift.getMessage());
			}
			gift = null;
		}

	}

	public void setOnclickHal(final TextView txt) {
		txt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on a filled slot returns its letter to its key once the animation ends,
				// and the highlight restarts from slot 0. A tap on an empty slot makes it the one
				// the next key press fills.
				nowActiveHalTxt = hal.indexOf(txt);
				if (!txt.getTag().equals("")) {
					Utility.makeSound(getApplicationContext(), Constant.SOUND_TYPE.HAL_KEY);
					Animation scale = Constant.HAL_KEY_ANIMATION;

					scale.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							if (gift != null) {
								// If the letter returns to the gift's key, that key is a normal
								// letter key again, so giftId is cleared.
								if (myHal.get(nowActiveHalTxt).getIndexOfKeybord() == gift.getPosition()) {
									giftId = -1;
								}
							}

							txt.setTag("");
							keybord.get(myHal.get(nowActiveHalTxt).getIndexOfKeybord()).setTag(
									myHal.get(nowActiveHalTxt).getWord());
							keybord.get(myHal.get(nowActiveHalTxt).getIndexOfKeybord()).setImageResource(
									Constant.selectKeybordImages(keybord.get(
											myHal.get(nowActiveHalTxt).getIndexOfKeybord()).getTag().toString()
											.charAt(0)));
							keybord.get(myHal.get(nowActiveHalTxt).getIndexOfKeybord()).setEnabled(true);
							myHal.get(nowActiveHalTxt).setWord("#");
							txt.setBackgroundResource(R.drawable.empty);
							nowActiveHalTxt = 0;
							nowActiveHalTxt = selectActiveTxt(nowActiveHalTxt);
							updateHal();
						}
					});
					v.startAnimation(scale);

				} else {

					txt.setTag("");
					nowActiveHalTxt = selectActiveTxt(nowActiveHalTxt);
					myHal.get(nowActiveHalTxt).setWord("#");
					updateHal();
				}
			}
		});
	}

	public void setOnclickHelp() {
		rahnamBTN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.makeSound(getApplicationContext(), Constant.SOUND_TYPE.RAHNAMA);

				// Help.helpCode is reset before HelpActivity opens, so onActivityResult acts only
				// on a code set during this help visit. The question state is passed as "qState".
				if (q.getNumInGame() == 1) {
					Intent i = new Intent(getApplicationContext(), FirstTimeActivity.class);
					startActivity(i);
				} else {
					Help.helpCode = 0;
					Intent i = new Intent(getApplicationContext(), HelpActivity.class);
					i.putExtra("qState", q.getState().toString());
					startActivityForResult(i, 2);
				}
			}
		});
	}

	public void setOnclicIMG() {
		imageIM.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The full-size image is scaled to fit, rotated a quarter turn and centred
				// vertically. For example, with height 1600 px, width 1200 px and density 2, scale
				// = min(1600/800/2, 1200/600/2) = 1, and the offset is (1600 - 800*1*2)/2 - 10 =
				// -10.
				try {

					int width;
					int height;
					Display display = getWindowManager().getDefaultDisplay();
					// Display.getSize is used from API 13, and getWidth/getHeight below.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
						Point size = new Point();
						display.getSize(size);
						width = size.x;
						height = size.y;
					} else {
						width = display.getWidth();
						height = display.getHeight();
					}

					imageFullSize.setImageResource(QuestionUtility.getQuestionImage(q));
					imageFullSize.setScaleType(ScaleType.MATRIX);
					Matrix matrix = new Matrix();
					float density = getResources().getDisplayMetrics().density;
					float scale = Math.min(height / 800f / density, width / 600f / density);
					matrix.postScale(scale, scale);
					matrix.postRotate(90f, width / 2, width / 2);
					matrix.postTranslate(0f, (height - 800 * scale * density) / 2f - 10);
					imageFullSize.setImageMatrix(matrix);
					imageFullSize.setScaleType(ScaleType.MATRIX);
					relImageFullSize.setVisibility(View.VISIBLE);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	public void setOnclickImageFullSize() {
		imageFullSize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				relImageFullSize.setVisibility(View.GONE);

			}
		});
		relImageFullSize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				relImageFullSize.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * For example, slots a from key 3, an empty slot and b from key 7 give "a:3;#:#;b:7". The
	 * string is stored only in q and saved when finish or checkAns calls QuestionDAO.
	 */
	private void updateHal() {
		// serialized as "word:keyIndex" pairs separated by ';', "#:#" for an empty slot
		String temp = "";
		for (Hal h : myHal) {

			if (h.getWord().equals("#")) {
				if (temp.equals("")) {
					temp = "#:#";
				} else {
					temp = temp + ";#:#";
				}
			} else {
				if (temp.equals("")) {
					temp = h.getWord() + ":" + h.getIndexOfKeybord();
				} else {
					temp = temp + ";" + h.getWord() + ":" + h.getIndexOfKeybord();
				}
			}
		}
		q.setHal(temp);
	}

	/**
	 * Searches forward from nowIndex, wrapping at sizeOfJavab, for the first slot whose tag is ""
	 * or null; -1 is treated as 0. For example, with tags a, "", b, "" and nowIndex 2, slot 2 is
	 * filled and slot 3 is returned. If the search comes back to nowIndex, every slot is filled,
	 * so checkAns(false) runs and -1 is returned.
	 */
	public int selectActiveTxt(int nowIndex) {

		if (nowIndex == -1) {
			nowIndex = 0;
		}
		int i = nowIndex;

		Log.e("select tag:", selectTxt.getTag().toString());
		while (hal.get(i).getTag() != null && !hal.get(i).getTag().equals("")) {
			i++;
			i = i % sizeOfJavab;
			if (i == nowIndex) {
				Log.e("select tag:", selectTxt.getTag().toString());
				checkAns(false);

				return -1;
			}
		}

		// The old highlight is cleared only from an empty slot, so a filled slot keeps its letter
		// image.
		if (selectTxt.getTag().equals("")) {
			selectTxt.setBackgroundResource(R.drawable.empty);
		}
		selectTxt = hal.get(i);

		selectTxt.setBackgroundResource(R.drawable.select);

		Log.e("i:", String.valueOf(i));
		return i;

	}

	/**
	 * Compares the tag of each of the first sizeOfJavab slots with the javab word at the same
	 * index. It returns true only if all of them match, and builds the full answer text for
	 * WinPage.
	 */
	private Boolean checkAns(Boolean isTimer) {
		List<Javab> javab = QuestionUtility.getJavabKey(q);
		Boolean check = true;
		String temp = "";
		for (int i = 0; i < sizeOfJavab; i++) {
			if (!hal.get(i).getTag().toString().equals(javab.get(i).getWord())) {
				check = false;
			}
			temp = temp + javab.get(i).getWord();
		}

		if (check) {

			try {
				Constant.myTimer.cancel();
				Constant.myTimer = null;
			} catch (Exception e1) {
			}

			// The chance bonus is paid only for a CHANCE question that is still RUNNING; otherwise
			// solveChance is reset to 0.
			if (q.getType().equals(QUESTION_TYPE.CHANCE) && q.getState().equals(QUESTION_STATE.RUNNING)) {
				createRandom();
			} else {
				Constant.solveChance = 0;
			}
			if (q.getNumInGame() == 1) {
				Constant.solveType = 6;
			}

			// The keyboard and hal strings in q are reset before saving, so opening the solved
			// question again starts with empty slots.
			retryMode();

			// For a RUNNING question the score changes add up to Score for a plain solve, and to
			// RiskDone when a risk id is saved. They add up to 0 when helpCode is 2 or solveType
			// is 6, which covers question 1. An already solved question gets solveType 5 and no
			// score.
			if (q.getState().equals(QUESTION_STATE.RUNNING)) {

				if (Help.helpCode == 2 || Constant.solveType == 6)
				{
					Utility.increaseGameScore(getApplicationContext(), -Constant.Score);

					Constant.solveType = 3;
				}

				try {
					myprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					updater = myprefs.edit();
					String questionId = myprefs.getString("questionId", "");
					if (!questionId.equals("")) {

						Utility.increaseGameScore(getApplicationContext(), Constant.RiskDone - Constant.Score);

						Constant.solveType = 1;
						updater.putString("questionId", "");
						updater.commit();
					}

				} catch (Exception e1) {
					Log.v("Tag>>", "Error");
				}

				Utility.increaseGameScore(getApplicationContext(), Constant.Score);

				// A LOCKED next question becomes RUNNING. If the next question is already SOLVED,
				// QuestionDAO.updateNextLockQuestionState is called with this question's number
				// instead, and the notice flag is set.
				Question nextQuestion = QuestionDAO.getNextQuestion(getApplicationContext(), q.getNumInGame());
				if (nextQuestion != null) {
					if (nextQuestion.getState().equals(QUESTION_STATE.LOCKED)) {
						nextQuestion.setState(QUESTION_STATE.RUNNING);
						QuestionDAO.updateQuestion(getApplicationContext(), nextQuestion);
					} else if (nextQuestion.getState().equals(QUESTION_STATE.SOLVED)) {
						QuestionDAO.updateNextLockQuestionState(this, q.getNumInGame());
						checkSolvedBefore = true;
					}
				}
				q.setState(QUESTION_STATE.SOLVED);

				QuestionDAO.updateQuestion(getApplicationContext(), q);
			} else {

				Constant.solveType = 5;
			}
			q.setShow1Char("");

			QuestionDAO.updateQuestion(getApplicationContext(), q);

			Intent intent = new Intent(getApplicationContext(), WinPageActivity.class);
			intent.putExtra(Constant.QUESTION_ID_KEY, q.getId());
			intent.putExtra("javab", temp);
			// The finished flag is true only when numInGame is 320. Request code 1 routes the
			// WinPage result to the request 1 branch of onActivityResult.
			intent.putExtra(Constant.GAME_FINISHED_KEY, q.getNumInGame() == 320);
			startActivityForResult(intent, 1);

			game = GameDAO.getGame(getApplicationContext());
			scoreTV.setText(String.valueOf(game.getScore()));
		} else {
			Utility.makeSound(this, Constant.SOUND_TYPE.WRONG_ANS);
			// The timer path skips the error flash because it runs on the Timer's thread, which
			// has no Looper for a no-argument Handler; elsewhere the error image is hidden again
			// after 200 ms.
			if (!isTimer) {
				errorIM.setVisibility(View.VISIBLE);
				AnimationUtility.setInErrorAnimation(getApplicationContext(), errorIM);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						AnimationUtility.setOutErrorAnimation(getApplicationContext(), errorIM);
						errorIM.setVisibility(View.GONE);
					}
				}, 200);
			}
		}

		return check;
	}

	/**
	 * For example, with three slots in use the hal string becomes "#:#;#:#;#:#". Every ":H:" in
	 * the keyboard string is replaced with ":S:".
	 */
	private void retryMode() {
		q.setKeyBoard(q.getKeyBoard().replaceAll(":H:", ":S:"));
		String temp = "#:#";
		for (int i = 0; i < sizeOfJavab - 1; i++) {
			temp = temp + ";#:#";
		}
		q.setHal(temp);

	}

	/**
	 * Reveals one letter. It scans for the javab entry whose indexOfOffer equals index and, if
	 * that slot is already correct, moves index on, wrapping at sizeOfJavab. A wrong letter in the
	 * target slot is first returned to its key. A free, enabled key with the right letter and
	 * deleteCode 0 is then placed into the slot, and the slot is disabled and recorded in
	 * show1Char.
	 */
	public void Show1Char(Question q) {
		List<Javab> javab = QuestionUtility.getJavabKey(q);
		List<Key> myKeys = QuestionUtility.getKeyBoradKey(q);
		int index = 0;
		Boolean check = false;
		while (!check) {
			for (Javab j : javab) {

				if (j.getIndexOfOffer() == index) {
					if (!myHal.get(javab.indexOf(j)).getWord().equals(j.getWord())) {

						if (!myHal.get(javab.indexOf(j)).getWord().equals("#")) {

							keybord.get(myHal.get(javab.indexOf(j)).getIndexOfKeybord()).setImageResource(
									Constant.selectKeybordImages(hal.get(javab.indexOf(j)).getTag().toString()
											.charAt(0)));

							keybord.get(myHal.get(javab.indexOf(j)).getIndexOfKeybord()).setEnabled(true);

							backGiftKey(myHal.get(javab.indexOf(j)).getIndexOfKeybord());

							hal.get(javab.indexOf(j)).setTag("");

							myHal.get(javab.indexOf(j)).setWord("#");
							updateHal();
							hal.get(javab.indexOf(j)).setBackgroundResource(R.drawable.empty);

						}

						for (Key k : myKeys) {
							Boolean giftTest = keybord.get(myKeys.indexOf(k)).getId() == giftId;

							// only a free, enabled, non-gift key with the right letter can be used
							if (k.getWord().equals(j.getWord()) && k.getDeleteCode() == 0
									&& keybord.get(myKeys.indexOf(k)).isEnabled() && !giftTest) {
								myHal.get(javab.indexOf(j)).setWord(k.getWord());
								myHal.get(javab.indexOf(j)).setIndexOfKeybord(myKeys.indexOf(k));
								keybord.get(myKeys.indexOf(k)).setImageResource(R.drawable.empty);
								keybord.get(myKeys.indexOf(k)).setEnabled(false);
								hal.get(javab.indexOf(j)).setTag(myHal.get(javab.indexOf(j)).getWord());

								hal.get(javab.indexOf(j)).setBackgroundResource(
										Constant.selectGuideKeybordImages(hal.get(javab.indexOf(j)).getTag()
												.toString().charAt(0)));
								hal.get(javab.indexOf(j)).setVisibility(View.VISIBLE);
								Log.e("Position:", String.valueOf(javab.indexOf(j)));

								hal.get(javab.indexOf(j)).setEnabled(false);

								String temp = q.getShow1Char();
								if (temp == null) {
									temp = "";
								}
								if (temp.length() > 0) {
									temp = temp + ";" + String.valueOf(javab.indexOf(j));
								} else {
									temp = String.valueOf(javab.indexOf(j));
								}

								q.setShow1Char(temp);

								updateHal();

								// Restarting the highlight from slot 0 can run checkAns when this
								// reveal fills the last empty slot.
								nowActiveHalTxt = selectActiveTxt(0);
								check = true;
								break;
							}
						}
						if (check) {
							break;
						}

						// free the keys of this letter that sit in wrong slots, then retry
						for (Hal h : myHal) {
							if (h.getWord().equals(j.getWord())
									&& !javab.get(myHal.indexOf(h)).getWord().equals(j.getWord())) {
								keybord.get(h.getIndexOfKeybord()).setImageResource(
										Constant.selectKeybordImages(h.getWord().charAt(0)));
								keybord.get(h.getIndexOfKeybord()).setEnabled(true);
								backGiftKey(h.getIndexOfKeybord());
								hal.get(myHal.indexOf(h)).setTag("");
								h.setWord("#");
								hal.get(myHal.indexOf(h)).setBackgroundResource(R.drawable.empty);
							}
						}

						// This second search omits the gift check, so after the letters in wrong
						// slots are freed, the gift key may be used for the letter.
						for (Key k : myKeys) {
							if (k.getWord().equals(j.getWord()) && k.getDeleteCode() == 0
									&& keybord.get(myKeys.indexOf(k)).isEnabled()) {
								myHal.get(javab.indexOf(j)).setWord(k.getWord());
								myHal.get(javab.indexOf(j)).setIndexOfKeybord(myKeys.indexOf(k));
								keybord.get(myKeys.indexOf(k)).setImageResource(R.drawable.empty);
								keybord.get(myKeys.indexOf(k)).setEnabled(false);
								hal.get(javab.indexOf(j)).setTag(myHal.get(javab.indexOf(j)).getWord());
								hal.get(javab.indexOf(j)).setBackgroundResource(
										Constant.selectGuideKeybordImages(hal.get(javab.indexOf(j)).getTag()
												.toString().charAt(0)));
								hal.get(javab.indexOf(j)).setVisibility(View.VISIBLE);
								Log.e("Position2:", String.valueOf(javab.indexOf(j)));
								hal.get(javab.indexOf(j)).setEnabled(false);

								String temp = q.getShow1Char();
								if (temp == null) {
									temp = "";
								}
								if (temp.length() > 0) {
									temp = temp + ";" + String.valueOf(javab.indexOf(j));
								} else {
									temp = String.valueOf(javab.indexOf(j));
								}

								q.setShow1Char(temp);

								updateHal();

								nowActiveHalTxt = selectActiveTxt(0);
								check = true;

								break;
							}
						}
					} else {

						index++;
						index = index % sizeOfJavab;
					}
				}

				if (check) {
					break;
				}
			}
		}
		checkGift();

	}

	/**
	 * When a letter goes back to the gift's key, that key is a normal letter key again, so giftId
	 * is cleared.
	 */
	private void backGiftKey(int index) {
		if (gift != null) {
			if (index == gift.getPosition()) {
				giftId = -1;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {// WinPage
			// RESULT_OK and RESULT_CANCELED are -1 and 0; any other result code is taken as the id
			// of the next question, which is loaded into this same activity. RESULT_CANCELED
			// closes the screen.
			if (resultCode != RESULT_OK && resultCode != RESULT_CANCELED) {
				startGame(resultCode);
				setSwipeGuesture(new Bundle());
			}

			if (resultCode == RESULT_CANCELED) {
				finish();
			}
		} else if (requestCode == 2) {// help

			switch (Help.helpCode) {
				case 1:// delete some chars

					Help.helpCode = 0;
					Boolean charge = false;
					if (q.getState().equals(QUESTION_STATE.RUNNING)) {
						// A help action is charged only while the question is RUNNING. Its cost is
						// compared by absolute value with the score and then passed unchanged as
						// the score change.
						if (game.getScore() < Math.abs(Constant.costOfDeleteSomeChars)) {
							Utility.Toast(this, R.string.no_seke, false).show();
							return;
						} else {
							charge = true;
						}
					}

					// A null result from Help.DeleteCharacters leaves the keyboard and the score
					// unchanged.
					Question newQ = Help.DeleteCharacters(q);
					if (newQ != null) {

						if (charge) {
							Utility.increaseGameScore(getApplicationContext(), Constant.costOfDeleteSomeChars);
						}

						q = newQ;
						setKeybord(QuestionUtility.getKeyBoradKey(q));
						nowActiveHalTxt = selectActiveTxt(0);

						Utility.makeSound(getApplicationContext(), Constant.SOUND_TYPE.GUID_DEL_CHAR);
					}

					checkGift();

					break;

				case 2:// show 1 character

					// Help.helpCode stays 2 until after Show1Char, so if the revealed letter
					// completes the answer, checkAns sees 2 and takes Score back from the solve
					// reward.
					if (q.getState().equals(QUESTION_STATE.RUNNING)) {
						if (game.getScore() < Math.abs(Constant.costOfShow1Char)) {
							Utility.Toast(getApplicationContext(), R.string.no_seke, false).show();
							Help.helpCode = 0;
							return;
						} else {
							Utility.increaseGameScore(getApplicationContext(), Constant.costOfShow1Char);
						}
					}

					Show1Char(q);
					Utility.makeSound(getApplicationContext(), Constant.SOUND_TYPE.GUID_LETTER);
					Help.helpCode = 0;
					break;

				case 3:// show all chars

					Help.helpCode = 0;

					if (q.getState().equals(QUESTION_STATE.RUNNING)) {
						if (game.getScore() < Math.abs(Constant.costOfShowAllChars)) {
							Utility.Toast(getApplicationContext(), R.string.no_seke, false).show();
							return;
						} else {
							// The charge is costOfShowAllChars - Score because filling every slot
							// makes checkAns add Score when the answer matches. In that case the
							// net charge is costOfShowAllChars.
							Utility.increaseGameScore(getApplicationContext(), Constant.costOfShowAllChars
									- Constant.Score);
						}
					}

					Constant.solveType = 4;

					Utility.makeSound(getApplicationContext(), Constant.SOUND_TYPE.GUID_NEXT);
					q = Help.ShowHal(q);
					setHal(QuestionUtility.getHalKey(q));

					checkGift();

					break;
				default:
					break;

			}
			// The score is reloaded after every help result, including an empty one, because the
			// help actions change the stored score rather than this activity's game object.
			game = GameDAO.getGame(this);
			scoreTV.setText(String.valueOf(game.getScore()));
		}

	}

	@Override
	public void onBackPressed() {
		// Back first closes the full-size image and only then leaves the screen.
		if (relImageFullSize.getVisibility() == View.VISIBLE) {
			relImageFullSize.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

}
