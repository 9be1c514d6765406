/*
 * Shows the score and three grid views inside a ViewFlipper, which a horizontal fling turns one
 * page at a time, plus a button that opens GameActivity_old_2. All setup runs from the overridden
 * setContentView, which onCreate calls once with this screen's layout.
 */
package ir.syvovel.hendooneh.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.dao.GameDAO;
import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.model.Game;

import java.util.ArrayList;
import java.util.List;

public class GameActivity_old extends FragmentActivity {
	// Swipe constants
	private static final int SWIPE_MIN_DISTANCE = 120;
	/**
	 * Limits in pixels: a fling counts only if it moves more than 120 sideways, drifts no more
	 * than 250 vertically and is faster than 200 pixels per second horizontally.
	 */
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	TextView scoreTV;
	GridView gridView1;
	GridView gridView2;
	GridView gridView3;
	List<GridView> grids;

	final int gridItemCount = 16;
	Game game;

	ViewFlipper flipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_activity_old);

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initApp();
		initComponent();

		initComponentData();

		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						GameActivity_old_2.class);
				startActivity(i);
			}
		});

	}

	private void initComponentData() {
		scoreTV.setText(String.valueOf(game.getScore()));
		initGridViewData();

	}

	private void initGridViewData() {
		for (int i = 0; i < grids.size(); i++) {
		}
	}

	private void initComponent() {
		scoreTV = (TextView) findViewById(R.id.game_score);

		initGridViewComponents();
		initViewFlipper();
	}

	private void initViewFlipper() {
		flipper = (ViewFlipper) findViewById(R.id.game_view_flipper);
		final GestureDetector detector = new GestureDetector(this,
				new SwipeGestureDetector(this, flipper));
		View.OnTouchListener swipe = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// Returning true consumes every event, ACTION_DOWN included, so the detector sees
				// the whole gesture and can report a fling.
				return true;
			}
		};
		flipper.setOnTouchListener(swipe);
		// the grids fill the flipper and would take its touches
		for (GridView grid : grids)
			grid.setOnTouchListener(swipe);
	}

	private void initGridViewComponents() {
		grids = new ArrayList<GridView>();
		grids.add((GridView) findViewById(R.id.game_grid_view_1));
		grids.add((GridView) findViewById(R.id.game_grid_view_2));
		grids.add((GridView) findViewById(R.id.game_grid_view_3));

	}

	private void initApp() {
		DBHelper.creatInstance(this);
		game = GameDAO.getGame(this);

	}

	/**
	 * Turns horizontal flings into page turns of the flipper passed to its constructor.
	 */
	class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

		private Context context;
		private ViewFlipper flipper;

		SwipeGestureDetector(Context con, ViewFlipper fl) {
			context = con;
			flipper = fl;
		}
		
		/**
		 * Only sets the forward animations while a drag goes on; onFling turns the page, one per
		 * swipe and in its direction.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(context,
					R.anim.in_from_left));

			// Set the outgoing animation
			flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
					R.anim.out_to_left));

			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			try {
				// right to left swipe .. go to next page
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
				} else {
					// Example: a press at x=400 lifted at x=250 with velocityX -800 moves 150 >
					// 120 to the left at 800 > 200, so the next page slides in. A move of 100, or
					// a vertical drift of 300, does nothing.
					if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						flipper.setInAnimation(AnimationUtils.loadAnimation(
								context, R.anim.in_from_left));
						// Set the outgoing animation
						flipper.setOutAnimation(AnimationUtils.loadAnimation(
								context, R.anim.out_to_left));

						// flip them
						flipper.showNext();

						result = true;
					} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

						flipper.setInAnimation(AnimationUtils.loadAnimation(
								context, R.anim.in_from_right));

						// Set the outgoing animation
						flipper.setOutAnimation(AnimationUtils.loadAnimation(
								context, R.anim.out_to_right));

						// flip them
						flipper.showPrevious();
						result = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// True only when a page turned, which tells GestureDetector the fling was handled.
			return result;

		}
	}

}
