package ir.syvovel.hendooneh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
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
		TestDatabase.reset();
	}

	private static MotionEvent at(float x, float y) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0);
	}

	@Test
	public void showsStoredScoreAndButton1OpensTheSecondScreen() {
		DBHelper.creatInstance(RuntimeEnvironment.getApplication());
		Game game = GameDAO.getGame(RuntimeEnvironment.getApplication());
		game.setScore(1234);
		GameDAO.updateGame(RuntimeEnvironment.getApplication(), game);

		GameActivity_old old = Robolectric.buildActivity(GameActivity_old.class).setup().get();
		assertEquals("1234", ((TextView) old.findViewById(R.id.game_score)).getText().toString());

		old.findViewById(R.id.button1).performClick();
		Intent next = shadowOf(old).getNextStartedActivity();
		assertEquals(GameActivity_old_2.class.getName(), next.getComponent().getClassName());
		assertFalse(Robolectric.buildActivity(GameActivity_old_2.class, next).setup().get().isFinishing());
	}

	@Test
	public void flingLeftShowsNextGridAndOffPathFlingDoesNot() {
		GameActivity_old old = Robolectric.buildActivity(GameActivity_old.class).setup().get();
		ViewFlipper flipper = (ViewFlipper) old.findViewById(R.id.game_view_flipper);
		GameActivity_old.SwipeGestureDetector swipe = old.new SwipeGestureDetector(old, flipper);

		assertFalse(swipe.onFling(at(400, 100), at(50, 400), -1000, 0));
		assertEquals(0, flipper.getDisplayedChild());

		assertTrue(swipe.onFling(at(400, 100), at(50, 110), -1000, 0));
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(R.id.game_grid_view_2, flipper.getCurrentView().getId());
	}
}
