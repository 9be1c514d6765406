/*
 * Drives QuestionActivity, where an answer is spelled with keyboard keys into slots. The tests
 * cover solving, wrong answers, the three paid helps, risk and chance questions, gift keys,
 * swipes, the last and first questions and the full-size picture. setUp clears the database cache,
 * any countdown and the static game fields, then runs the start-up setup GameActivity does, since
 * the screen is opened here directly. Views are found by their R.id names through reflection.
 * Answers are typed by tapping enabled keys whose tag holds the letter, and results from
 * HelpActivity or WinPageActivity are handed back with receiveResult. Time moves only through
 * idle, which advances the main looper's clock.
 */
package ir.syvovel.hendooneh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.dao.GameDAO;
import ir.syvovel.hendooneh.dao.QuestionDAO;
import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.helper.TestDatabase;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.infra.Constant.QUESTION_STATE;
import ir.syvovel.hendooneh.infra.Help;
import ir.syvovel.hendooneh.infra.Utility;
import ir.syvovel.hendooneh.model.Game;
import ir.syvovel.hendooneh.model.Question;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestDatabase.reset();
		// Also called in setUp so that a countdown left in the static myTimer by an earlier run
		// stops before this test.
		stopTimer();
		// The countdown starts from "02:00", which acceptRisk checks on screen.
		Constant.time = "02:00";
		Constant.solveType = 0;
		Constant.solveChance = 0;
		Help.helpCode = 0;
		// what GameActivity does at start
		DBHelper.creatInstance(app);
		Constant.initSount(app);
		Utility.initAnimations(app);
	}

	@After
	public void stopTimer() {
		if (Constant.myTimer != null)
			Constant.myTimer.cancel();
		Constant.myTimer = null;
	}

	// ---- helpers ----

	private void idle(long ms) {
		// Advances the main looper's virtual clock, running the posted work and animations that
		// fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private Question setState(long id, QUESTION_STATE state) {
		Question q = QuestionDAO.getQuestion(app, id);
		q.setState(state);
		QuestionDAO.updateQuestion(app, q);
		return q;
	}

	/** Opens a question as a tap on its icon does (QuestionAdapter's intent). */
	private QuestionActivity open(long id) {
		Intent i = new Intent(app, QuestionActivity.class);
		i.putExtra(Constant.QUESTION_ID_KEY, id);
		QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class, i).setup().get();
		idle(10);
		return a;
	}

	private String answer(long id) {
		// Answers are kept by row id minus one: question 2 reads questionJavabs[1].
		return app.getString(Constant.questionJavabs[(int) id - 1]);
	}

	private int score() {
		return GameDAO.getGame(app).getScore();
	}

	private void setScore(int s) {
		Game g = GameDAO.getGame(app);
		g.setScore(s);
		GameDAO.updateGame(app, g);
	}

	private <T extends View> T view(Activity a, String name) {
		try {
			// The field name is built at run time, e.g. "question_keybord_txt" + 5. A name with no
			// R.id field ends the test with an AssertionError.
			return a.findViewById(R.id.class.getField(name).getInt(null));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private ImageView key(Activity a, int i) {
		return view(a, "question_keybord_txt" + i);
	}

	private TextView slot(Activity a, int i) {
		return view(a, "question_hal_txt" + i);
	}

	private void tap(View v) {
		v.performClick();
		// 400 ms lets the tap's animation and posted action complete.
		idle(400);
	}

	/** Taps, for each letter (spaces have no key), an enabled key holding it. */
	private void type(QuestionActivity a, String letters) {
		for (char c : letters.toCharArray()) {
			if (c == ' ')
				continue;
			// Searches from key 0 for an enabled key with the letter. If no key holds it, the
			// search runs past the 21 keys and the test fails.
			int i = 0;
			while (!(key(a, i).isEnabled() && String.valueOf(c).equals(key(a, i).getTag())))
				i++;
			tap(key(a, i));
		}
	}

	/**
	 * Joins the tags of the first n slots. An empty slot's tag is "", and a filled answer, spaces
	 * included, reads back as the answer itself.
	 */
	private String slots(QuestionActivity a, int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++)
			s.append(slot(a, i).getTag());
		return s.toString();
	}

	private Intent startedForResult(Activity a, Class<?> c) {
		// Consumes the next activity started for a result and checks its class before returning
		// its intent.
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(c.getName(), r.intent.getComponent().getClassName());
		return r.intent;
	}

	private WinPageActivity winPage(QuestionActivity a) {
		return Robolectric.buildActivity(WinPageActivity.class, startedForResult(a, WinPageActivity.class)).setup()
				.get();
	}

	private String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	/** Picks a help in HelpActivity and hands its result back to the question screen. */
	private void help(QuestionActivity a, String choice) {
		// The choice is clicked before the result code is read, since the click finishes
		// HelpActivity and sets that code. The code is then passed to the question screen as the
		// reply to the original intent.
		tap(view(a, "question_rahnama_btn"));
		Intent i = startedForResult(a, HelpActivity.class);
		HelpActivity h = Robolectric.buildActivity(HelpActivity.class, i).setup().get();
		view(h, choice).performClick();
		assertTrue(h.isFinishing());
		shadowOf(a).receiveResult(i, shadowOf(h).getResultCode(), null);
		idle(400);
	}

	private String toast() {
		Toast t = ShadowToast.getLatestToast();
		// A custom toast view holds its text in toast_text; a plain toast is read as text.
		return t.getView() != null ? ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString()
				: ShadowToast.getTextOfLatestToast();
	}

	private <T> T fragment(QuestionActivity a, Class<T> c) {
		// Returns the first fragment of the requested type, or null, which lets tests assert a
		// dialog is absent.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (c.isInstance(f))
				return c.cast(f);
		return null;
	}

	// ---- tests ----

	@Test
	public void solvingByTapsOpensTheWinPageAndNextLoadsTheNextQuestion() {
		// A fresh database has only question 1 running, so each test sets its own question running
		// first.
		setState(2, QUESTION_STATE.RUNNING);
		QuestionActivity a = open(2);
		int before = score();
		type(a, answer(2));

		WinPageActivity w = winPage(a);
		assertEquals(before + Constant.Score, score());
		assertEquals(QUESTION_STATE.SOLVED, QuestionDAO.getQuestion(app, 2).getState());
		assertEquals(QUESTION_STATE.RUNNING, QuestionDAO.getQuestion(app, 3).getState());
		assertEquals(answer(2), text(w, "win_page_javab"));
		assertEquals("+" + Constant.Score, text(w, "win_page_score"));
		assertEquals(app.getString(Constant.questionWhys[1]), text(w, "win_page_why"));

		tap(view(w, "win_page_next"));
		assertTrue(w.isFinishing());
		// Next finishes the win page with result code 3. The question screen takes that code to
		// load the next question in the same activity, which stays open.
		assertEquals(3, shadowOf(w).getResultCode());
		shadowOf(a).receiveResult(w.getIntent(), 3, null);
		assertFalse(a.isFinishing());
		int n = answer(3).length();
		// The slot just past the new answer's length is gone, so the slots now fit question 3's
		// answer.
		assertEquals(View.GONE, slot(a, n).getVisibility());
		type(a, answer(3));
		assertEquals(before + 2 * Constant.Score, score());
	}

	@Test
	public void aWrongFullAnswerShowsTheErrorAndChangesNoState() {
		setState(2, QUESTION_STATE.RUNNING);
		QuestionActivity a = open(2);
		String ans = answer(2);
		int before = score();
		int i = 0;
		// Skips keys that hold the answer's first letter, so the first tap already puts a wrong
		// letter in the first slot and the full answer cannot be right.
		while (String.valueOf(ans.charAt(0)).equals(key(a, i).getTag()))
			i++;
		tap(key(a, i));
		// frames run only as the test advances the clock, so the brief error image can be seen
		ShadowChoreographer.setPaused(true);
		ImageView error = view(a, "question_error");
		// Fills the other letters with any enabled keys; after each tap the clock steps 10 ms at a
		// time, up to 50 times, until the error image shows.
		for (int k = 0; k < ans.replace(" ", "").length() - 1; k++) {
			int j = 0;
			while (!key(a, j).isEnabled())
				j++;
			key(a, j).performClick();
			for (int t = 0; t < 50 && error.getVisibility() != View.VISIBLE; t++)
				idle(10);
		}
		assertEquals(View.VISIBLE, error.getVisibility());
		// 300 ms later the error image is gone again, and nothing else changed.
		idle(300);
		assertEquals(View.GONE, error.getVisibility());
		ShadowChoreographer.setPaused(false);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(before, score());
		assertEquals(QUESTION_STATE.RUNNING, QuestionDAO.getQuestion(app, 2).getState());

		// no empty slot is left for another key
		int j = 0;
		while (!key(a, j).isEnabled())
			j++;
		tap(key(a, j));
		assertEquals(app.getString(R.string.jaye_khali_vojood_nadare), toast());

		// a filled slot gives its letter back to its key
		tap(slot(a, 0));
		// Emptying slot 0 sets its tag to "" and enables key i again, the key that filled it.
		assertEquals("", slot(a, 0).getTag());
		assertTrue(key(a, i).isEnabled());
	}

	@Test
	public void eachHelpDoesItsPartForItsCost() {
		// 200 coins cover all three helps: delete costs 20, one letter 30 more (50 in all), and
		// the whole answer 60 more (110 in all).
		setScore(200);
		setState(2, QUESTION_STATE.RUNNING);
		QuestionActivity a = open(2);
		int before = score();
		tap(view(a, "question_rahnama_btn"));
		Intent i = startedForResult(a, HelpActivity.class);
		// HelpActivity gets the question's state as the "qState" extra.
		assertEquals("RUNNING", i.getStringExtra("qState"));
		HelpActivity h = Robolectric.buildActivity(HelpActivity.class, i).setup().get();
		assertEquals("20", text(h, "help_activity_delete_some_chars_cost"));

		// Counts enabled keys before and after the delete help; it must hide at least one.
		int shown = 0;
		for (int k = 0; k < 21; k++)
			shown += key(a, k).isEnabled() ? 1 : 0;
		help(a, "help_delete_some_chars");
		int left = 0;
		for (int k = 0; k < 21; k++)
			left += key(a, k).isEnabled() ? 1 : 0;
		assertTrue(left < shown);
		assertEquals(before - 20, score());

		help(a, "help_show_1_char");
		assertEquals(before - 50, score());
		String ans = answer(2);
		// A letter placed by help leaves its slot disabled and holds the answer's letter at that
		// position; exactly one such slot is expected.
		int revealed = 0;
		for (int k = 0; k < ans.length(); k++)
			if (!slot(a, k).isEnabled()) {
				revealed++;
				assertEquals(String.valueOf(ans.charAt(k)), slot(a, k).getTag());
			}
		assertEquals(1, revealed);

		help(a, "help_show_all_chars");
		assertEquals(before - 110, score());
		assertEquals(ans, slots(a, ans.length()));
		// Showing the whole answer solves the question, and the win page shows "0" coins for it.
		assertEquals("0", text(winPage(a), "win_page_score"));
		assertEquals(QUESTION_STATE.SOLVED, QuestionDAO.getQuestion(app, 2).getState());
	}

	@Test
	public void helpsAreRefusedWithoutCoins() {
		// 10 coins is below the cheapest help (20), so each help is refused with the no_seke toast
		// and changes neither keys nor slots.
		setScore(10);
		setState(2, QUESTION_STATE.RUNNING);
		QuestionActivity a = open(2);
		String[] helps = { "help_delete_some_chars", "help_show_1_char", "help_show_all_chars" };
		for (String h : helps) {
			help(a, h);
			assertEquals(app.getString(R.string.no_seke), toast());
		}
		assertEquals(10, score());
		for (int k = 0; k < 21; k++)
			assertTrue(key(a, k).isEnabled());
		// trim drops the spaces that space slots hold, so any placed letter would remain and fail
		// the check.
		assertEquals("", slots(a, answer(2).length()).trim());

		// a refused help takes nothing from the win that follows
		type(a, answer(2));
		// A refused help takes nothing off the reward, which stays the full Score.
		assertEquals(10 + Constant.Score, score());
	}

	private QuestionActivity acceptRisk() {
		// Question 21 is a risk question: opening it shows RiskDialog.Host. OK starts the
		// countdown at 02:00 and disables the help button.
		setState(21, QUESTION_STATE.RUNNING);
		QuestionActivity a = open(21);
		RiskDialog.Host d = fragment(a, RiskDialog.Host.class);
		d.getView().findViewById(R.id.risk_dialog_ok).performClick();
		idle(10);
		assertEquals("02:00", text(a, "question_timer_tv"));
		assertFalse(view(a, "question_rahnama_btn").isEnabled());
		return a;
	}

	@Test
	public void aRiskSolvedInTimePaysRiskDone() {
		int before = score();
		QuestionActivity a = acceptRisk();
		type(a, answer(21));
		assertNull(Constant.myTimer);
		// Solving in time clears the timer, pays RiskDone, and stores the question back as NORMAL.
		assertEquals(before + Constant.RiskDone, score());
		assertEquals("+" + Constant.RiskDone, text(winPage(a), "win_page_score"));
		assertEquals(Constant.QUESTION_TYPE.NORMAL, QuestionDAO.getQuestion(app, 21).getType());
	}

	@Test
	public void aDeclinedRiskIsPlayedPlainlyAndNotOfferedAgain() {
		setState(21, QUESTION_STATE.RUNNING);
		QuestionActivity a = open(21);
		fragment(a, RiskDialog.Host.class).getView().findViewById(R.id.risk_dialog_cancel).performClick();
		idle(10);
		assertNull(Constant.myTimer);
		assertEquals(View.INVISIBLE, view(a, "question_timer_tv").getVisibility());
		assertTrue(view(a, "question_rahnama_btn").isEnabled());
		assertNull(fragment(open(21), RiskDialog.Host.class));
	}

	/** The countdown reads its time from the timer text: lets it reach the end on question 21's screen. */
	private void expireAndSeeTheAnswerFilled(QuestionActivity a) throws InterruptedException {
		((TextView) view(a, "question_timer_tv")).setText("00:00");
		// The countdown is waited for in real time, up to five seconds, until solveType becomes 2,
		// because the looper clock alone does not advance it. Idling afterwards lets the screen
		// show the filled answer.
		long end = System.currentTimeMillis() + 5000;
		while (Constant.solveType != 2 && System.currentTimeMillis() < end)
			Thread.sleep(50);
		idle(10);
		String ans = answer(21);
		assertEquals(ans, slots(a, ans.length()));
	}

	@Test
	public void anExpiredRiskChargesRiskFailedAndFillsTheAnswer() throws Exception {
		int before = score();
		QuestionActivity a = acceptRisk();
		expireAndSeeTheAnswerFilled(a);
		// Expiry adds RiskFailed to the score, shows it on the win page without a plus sign, and
		// clears the saved "questionId" preference.
		assertEquals(before + Constant.RiskFailed, score());
		assertEquals(String.valueOf(Constant.RiskFailed), text(winPage(a), "win_page_score"));
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("questionId", ""));
	}

	@Test
	public void aLeftRiskKeepsItsCountdownToItselfAndExpiresWhenReopened() throws Exception {
		int before = score();
		// After backing out of an accepted risk, another question (2, set to SOLVED) shows no
		// timer and keeps help enabled. Reopening 21 shows the timer again with help disabled, and
		// it still expires.
		acceptRisk().onBackPressed();
		setState(2, QUESTION_STATE.SOLVED);
		QuestionActivity other = open(2);
		assertEquals(View.INVISIBLE, view(other, "question_timer_tv").getVisibility());
		assertTrue(view(other, "question_rahnama_btn").isEnabled());
		other.onBackPressed();

		QuestionActivity a = open(21);
		assertEquals(View.VISIBLE, view(a, "question_timer_tv").getVisibility());
		assertFalse(view(a, "question_rahnama_btn").isEnabled());
		expireAndSeeTheAnswerFilled(a);
		assertEquals(before + Constant.RiskFailed, score());
	}

	@Test
	public void aChanceQuestionPaysARandomBonusShownOnTheWinPage() {
		setState(72, QUESTION_STATE.RUNNING);
		QuestionActivity a = open(72);
		// The star marks the chance question. Solving it pays Score plus a bonus of 15, 20 or 25,
		// which the win page shows as "Score + bonus".
		assertEquals(View.VISIBLE, view(a, "question_image_star").getVisibility());
		int before = score();
		type(a, answer(72));
		int bonus = score() - before - Constant.Score;
		assertTrue(bonus == 15 || bonus == 20 || bonus == 25);
		assertEquals(Constant.Score + " + " + bonus, text(winPage(a), "win_page_score"));
	}

	@Test
	public void aGiftKeyPaysOnce() {
		// question 4 holds a 15-coin gift on key 13
		setState(4, QUESTION_STATE.RUNNING);
		QuestionActivity a = open(4);
		int before = score();
		ImageView k = key(a, 13);
		// The first tap leaves the gift key enabled; the second pays 15 coins, shows
		// HendoonehDialog and disables the key.
		tap(k);
		assertTrue(k.isEnabled());
		tap(k);
		assertEquals(before + 15, score());
		assertTrue(fragment(a, HendoonehDialog.class) != null);
		assertFalse(k.isEnabled());

		// Returning the letter through slot 0 enables the key again, but tapping it pays nothing
		// more, and the stored question no longer has a gift.
		tap(slot(a, 0));
		assertTrue(k.isEnabled());
		tap(k);
		assertFalse(k.isEnabled());
		assertEquals(before + 15, score());
		assertNull(QuestionDAO.getQuestion(app, 4).getGift());
	}

	private void swipe(QuestionActivity a, float fromX, float toX) {
		// Calls the root's touch listener directly with a down and an up at y = 100. 300 to 20 is
		// a leftward swipe, 20 to 300 a rightward one.
		View root = view(a, "question_activity_main_layout");
		long t = SystemClock.uptimeMillis();
		View.OnTouchListener l = shadowOf(root).getOnTouchListener();
		l.onTouch(root, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		l.onTouch(root, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void swipesOpenTheNeighbouringQuestions() {
		setState(2, QUESTION_STATE.RUNNING);
		QuestionActivity a = open(2);
		// While question 2 is running, a leftward swipe only toasts next_not_available. A
		// rightward swipe opens row 1 with SWIPE_RIGHT and finishes this screen. Once 2 is solved,
		// a leftward swipe opens row 3 with SWIPE_LEFT.
		swipe(a, 300, 20);
		assertEquals(app.getString(R.string.next_not_available), toast());
		assertNull(shadowOf(a).getNextStartedActivity());
		swipe(a, 20, 300);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(1, i.getLongExtra(Constant.QUESTION_ID_KEY, 0));
		assertTrue(i.hasExtra(Constant.SWIPE_RIGHT));
		assertTrue(a.isFinishing());

		setState(2, QUESTION_STATE.SOLVED);
		a = open(2);
		swipe(a, 300, 20);
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(3, i.getLongExtra(Constant.QUESTION_ID_KEY, 0));
		assertTrue(i.hasExtra(Constant.SWIPE_LEFT));
	}

	@Test
	public void solvingBeforeASolvedOneOpensTheNextLockedWithAnAlert() {
		// With question 3 already solved, solving 2 makes 4 the running question. Next from the
		// win page then shows HendoonehDialog.
		setState(2, QUESTION_STATE.RUNNING);
		setState(3, QUESTION_STATE.SOLVED);
		QuestionActivity a = open(2);
		type(a, answer(2));
		assertEquals(QUESTION_STATE.RUNNING, QuestionDAO.getQuestion(app, 4).getState());
		WinPageActivity w = winPage(a);
		tap(view(w, "win_page_next"));
		shadowOf(a).receiveResult(w.getIntent(), shadowOf(w).getResultCode(), null);
		idle(10);
		assertTrue(fragment(a, HendoonehDialog.class) != null);
	}

	@Test
	public void question320EndsTheGameAndBackReturnsToThePages() {
		// Solving row 330 shows game_finished and hides Next on the win page. Back returns
		// RESULT_CANCELED, which makes the question screen finish.
		setState(330, QUESTION_STATE.RUNNING);
		QuestionActivity a = open(330);
		type(a, answer(330));
		WinPageActivity w = winPage(a);
		assertEquals(View.VISIBLE, view(w, "game_finished").getVisibility());
		assertEquals(View.INVISIBLE, view(w, "win_page_next").getVisibility());
		tap(view(w, "win_page_back"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(w).getResultCode());
		shadowOf(a).receiveResult(w.getIntent(), Activity.RESULT_CANCELED, null);
		assertTrue(a.isFinishing());
	}

	@Test
	public void theFirstQuestionShowsItsGuideAndPaysNothing() {
		int before = score();
		QuestionActivity a = open(1);
		// Question 1 opens FirstTimeActivity at once and again from the help button; tapping its
		// text closes it. Solving question 1 pays nothing, and the win page shows "0".
		Intent first = shadowOf(a).getNextStartedActivity();
		assertEquals(FirstTimeActivity.class.getName(), first.getComponent().getClassName());
		tap(view(a, "question_rahnama_btn"));
		assertEquals(FirstTimeActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		FirstTimeActivity f = Robolectric.buildActivity(FirstTimeActivity.class, first).setup().get();
		f.findViewById(R.id.first_time_txt).performClick();
		assertTrue(f.isFinishing());

		type(a, answer(1));
		assertEquals(before, score());
		assertEquals("0", text(winPage(a), "win_page_score"));
	}

	@Test
	public void thePictureOpensFullSizeAndCloses() {
		setState(2, QUESTION_STATE.RUNNING);
		QuestionActivity a = open(2);
		View full = view(a, "question_image_full_size_rel");
		// Tapping the picture shows the full-size layer. Back hides that layer instead of closing
		// the screen, and tapping the full-size image hides it too.
		view(a, "question_image_iv").performClick();
		assertEquals(View.VISIBLE, full.getVisibility());
		a.onBackPressed();
		assertEquals(View.GONE, full.getVisibility());
		assertFalse(a.isFinishing());
		view(a, "question_image_iv").performClick();
		view(a, "question_img_full_size").performClick();
		assertEquals(View.GONE, full.getVisibility());
	}
}
