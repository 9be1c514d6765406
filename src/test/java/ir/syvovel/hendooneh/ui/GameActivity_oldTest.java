/*
 * Exercises the older home screen GameActivity_old: the stored score is shown, button1 opens
 * GameActivity_old_2, and swipes on its ViewFlipper turn pages. The swipe helper sends a down,
 * move and up through the activity's window. Positions are given as fractions of the target view's
 * size and offset by the view's place in the window.
 */
package ir.syvovel.hendooneh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.dao.GameDAO;
import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.helper.TestDatabase;
import ir.syvovel.hendooneh.model.Game;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivity_oldTest {

	@Before
	public void setUp() throws Exception {
		// Clears DBHelper's static cache so the score test starts from a new database.
		TestDatabase.reset();
	}

	/** Swipes through the activity's window across the view, from and to fractions of its size. */
	private static void swipe(GameActivity_old a, View on, float x0, float y0, float x1, float y1) {
		// getLocationInWindow gives the view's top-left in window coordinates. A fraction such as
		// 0.9 is scaled by the view's width or height and added to it.
		int[] at = new int[2];
		on.getLocationInWindow(at);
		float w = on.getWidth(), h = on.getHeight();
		long t = SystemClock.uptimeMillis();
		// The arguments are downTime, eventTime, action, x, y and metaState; the move is sent 20
		// ms after the down at the midpoint, and the up 30 ms after it.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x0 * w, at[1] + y0 * h, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, at[0] + (x0 + x1) / 2 * w,
				at[1] + (y0 + y1) / 2 * h, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, at[0] + x1 * w, at[1] + y1 * h, 0));
	}

	@Test
	public void showsStoredScoreAndButton1OpensTheSecondScreen() {
		// The database is created and the score stored before the activity is built, so the screen
		// reads 1234 at setup.
		DBHelper.creatInstance(RuntimeEnvironment.getApplication());
		Game game = GameDAO.getGame(RuntimeEnvironment.getApplication());
		game.setScore(1234);
		GameDAO.updateGame(RuntimeEnvironment.getApplication(), game);

		GameActivity_old old = Robolectric.buildActivity(GameActivity_old.class).setup().get();
		assertEquals("1234", ((TextView) old.findViewById(R.id.game_score)).getText().toString());

		old.findViewById(R.id.button1).performClick();
		Intent next = shadowOf(old).getNextStartedActivity();
		assertEquals(GameActivity_old_2.class.getName(), next.getComponent().getClassName());
		// The started intent is replayed into GameActivity_old_2, which must stay open.
		assertFalse(Robolectric.buildActivity(GameActivity_old_2.class, next).setup().get().isFinishing());
	}

	@Test
	public void eachSwipeTurnsOnePageItsWayAndOffPathSwipeNone() {
		GameActivity_old old = Robolectric.buildActivity(GameActivity_old.class).setup().get();
		ViewFlipper flipper = (ViewFlipper) old.findViewById(R.id.game_view_flipper);

		// A right-to-left drag with a 0.05 vertical drift goes forward to child 1, and
		// left-to-right comes back. A drag spanning 0.9 of the height with the same horizontal
		// travel turns no page.
		swipe(old, flipper, 0.9f, 0.5f, 0.1f, 0.55f);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(R.id.game_grid_view_2, flipper.getCurrentView().getId());

		swipe(old, flipper, 0.1f, 0.5f, 0.9f, 0.5f);
		assertEquals(0, flipper.getDisplayedChild());

		swipe(old, flipper, 0.9f, 0.05f, 0.1f, 0.95f);
		assertEquals(0, flipper.getDisplayedChild());
	}
}
