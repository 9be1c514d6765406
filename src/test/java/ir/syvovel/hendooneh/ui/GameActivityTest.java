/*
 * Launches GameActivity, the page grid of questions, through a launcher intent and drives it. The
 * tests cover the one-time guide, the pager opening on the running question's page, page buttons,
 * icon taps, the sound toggle, and the share and idea choosers. setUp clears DBHelper's cache and
 * two static fields of GameActivity, because statics outlive a test in the same process. Taps
 * whose action waits for the shared button animation go through tapAnimated, which advances the
 * clock.
 */
package ir.syvovel.hendooneh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageButton;


import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.dao.QuestionDAO;
import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.helper.TestDatabase;
import ir.syvovel.hendooneh.helper.SharedPrefrenHelper;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.infra.Constant.QUESTION_STATE;
import ir.syvovel.hendooneh.model.Question;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		TestDatabase.reset();
		// Both statics are reset so that a page or running number left by an earlier test does not
		// decide where the pager opens.
		GameActivity.currentPageNum = 0;
		GameActivity.runningQuestionNumInGame = -1;
	}

	private GameActivity launch() {
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(context, GameActivity.class);
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class, i).setup();
		// Idling lets work posted during start-up, such as moving the pager, finish before the
		// test reads the views.
		shadowOf(Looper.getMainLooper()).idle();
		return c.get();
	}

	/** Taps a button; its action runs when the shared button animation ends. */
	private void tapAnimated(GameActivity a, int id) {
		a.findViewById(id).performClick();
		// One second of virtual time lets the button animation end, so its action has run when the
		// test checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * The pager keeps only some pages as child views, in no fixed order. The current page's grid
	 * is the one whose first question is numbered currentItem * 16 + 1; for item 2 that is 33.
	 */
	private ImageButton icon(GameActivity a, int indexInPage) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = (GridView) pager.getChildAt(i);
			if (((Question) grid.getAdapter().getItem(0)).getNumInGame() == pager.getCurrentItem() * 16 + 1)
				return (ImageButton) grid.getChildAt(indexInPage).findViewById(R.id.question_list_icon_button);
		}
		throw new AssertionError("current page not shown");
	}

	@Test
	public void firstStartOpensTheGuideOnlyOnce() {
		// The first launch starts GuideActivity and records in preferences that it was shown, so
		// the second launch starts nothing.
		GameActivity a = launch();
		assertEquals(GuideActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(SharedPrefrenHelper.isShowedHelpActivity(context));

		a = launch();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void pagerOpensOnTheRunningQuestionsPageAndPageButtonsMoveIt() {
		// The helper is created here because the questions are changed before the activity exists.
		DBHelper.creatInstance(context);
		List<Question> all = QuestionDAO.getAll(context);
		// Questions 1..40 solved, 41 (third page) running.
		for (Question q : all) {
			// With 16 questions a page, question 41 sits on page index 2 (41 - 1 = 40, 40 / 16 =
			// 2), and 320 questions give 20 pages.
			if (q.getNumInGame() <= 41) {
				q.setState(q.getNumInGame() == 41 ? QUESTION_STATE.RUNNING : QUESTION_STATE.SOLVED);
				QuestionDAO.updateQuestion(context, q);
			}
		}
		GameActivity a = launch();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		assertEquals(20, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		assertEquals(41, GameActivity.runningQuestionNumInGame);

		// Page buttons count from 1, so game_page_5 moves to index 4 and stores it in
		// currentPageNum.
		a.findViewById(R.id.game_page_5).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(4, pager.getCurrentItem());
		assertEquals(4, GameActivity.currentPageNum);
	}

	@Test
	public void tappingTheRunningQuestionOpensItAndALockedOneDoesNot() {
		GameActivity a = launch();
		// Consumes the guide's intent so that the next check sees only what the icon taps start.
		shadowOf(a).getNextStartedActivity(); // the guide
		Question running = QuestionDAO.getAll(context).get(0);
		assertEquals(QUESTION_STATE.RUNNING, running.getState());

		// On a fresh database the second icon, question 2, is locked and starts nothing; the
		// first, question 1, is running and opens QuestionActivity with its row id.
		icon(a, 1).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());

		icon(a, 0).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(running.getId(), started.getLongExtra(Constant.QUESTION_ID_KEY, -1));
	}

	@Test
	public void soundButtonFlipsTheSettingAndTheIcon() {
		GameActivity a = launch();
		ImageButton sound = (ImageButton) a.findViewById(R.id.game_play_sound);
		// Robolectric's drawable shadow records the resource a drawable was made from, which tells
		// the two icons apart.
		assertEquals(R.drawable.sound_icon, shadowOf(sound.getDrawable()).getCreatedFromResId());

		tapAnimated(a, R.id.game_play_sound);
		assertFalse(SharedPrefrenHelper.isPlaySound(context));
		assertEquals(R.drawable.mute_icon, shadowOf(sound.getDrawable()).getCreatedFromResId());

		tapAnimated(a, R.id.game_play_sound);
		assertTrue(SharedPrefrenHelper.isPlaySound(context));
	}

	@Test
	public void shareAndIdeaFireTheirChoosers() {
		GameActivity a = launch();
		shadowOf(a).getNextStartedActivity(); // the guide

		tapAnimated(a, R.id.game_share);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// Share wraps an ACTION_SEND carrying share_str in a chooser. Idea wraps a message/rfc822
		// intent whose first address is hendooneh_email.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(a.getString(R.string.share_str), share.getStringExtra(Intent.EXTRA_TEXT));

		tapAnimated(a, R.id.game_idea);
		chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals(a.getString(R.string.hendooneh_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
