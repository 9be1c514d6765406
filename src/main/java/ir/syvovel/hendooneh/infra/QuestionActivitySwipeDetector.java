/*
 * Touch listener for the question screen that turns a horizontal swipe into moving to a
 * neighbouring question. It records position and time on ACTION_DOWN and judges the gesture on
 * ACTION_UP. Thresholds come from the device's ViewConfiguration in pixels. Moving to a question
 * restarts QuestionActivity with the neighbouring id and finishes the current one.
 */
package ir.syvovel.hendooneh.infra;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.ui.QuestionActivity;

public class QuestionActivitySwipeDetector implements View.OnTouchListener {
	private Activity activity;
	static final String logTag = "ActivitySwipeDetector";
	private final int VELOCITY;
	private final float MAX_OFF_PATH;
	private long currentQuestionId;
	private boolean canGoNextQuestion;

	/**
	 * Being static, this value is shared by all instances and is overwritten by every new
	 * detector. MAX_OFF_PATH copies it at construction.
	 */
	static float MIN_DISTANCE;

	public QuestionActivitySwipeDetector(Activity activity, long currentQuestionId, boolean canGoNextQuestion) {
		this.activity = activity;
		this.currentQuestionId = currentQuestionId;
		this.canGoNextQuestion = canGoNextQuestion;
		// ViewConfiguration sets the variables we need
		// for the onTouch method
		ViewConfiguration vc = ViewConfiguration.get(activity);

		// The scaled slop is already in pixels.
		MIN_DISTANCE = vc.getScaledPagingTouchSlop();
		this.VELOCITY = vc.getScaledMinimumFlingVelocity();

		// Vertical drift is allowed up to twice the paging slop before the gesture stops counting
		// as a swipe.
		this.MAX_OFF_PATH = MIN_DISTANCE * 2;
	}

	private float downX, downY, upX, upY;

	private long timeDown;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			timeDown = System.currentTimeMillis();
			downX = event.getX();
			downY = event.getY();
			// Returning true for the down event keeps the later events of this gesture, including
			// ACTION_UP, coming to this listener.
			return true;
		}
		case MotionEvent.ACTION_MOVE: {
			return false;
		}
		case MotionEvent.ACTION_CANCEL:
			return false;

		case MotionEvent.ACTION_UP: {
			long timeUp = System.currentTimeMillis();
			upX = event.getX();
			upY = event.getY();

			float deltaX = downX - upX;
			float absDeltaX = Math.abs(deltaX);

			float deltaY = downY - upY;
			float absDeltaY = Math.abs(deltaY);

			long deltaTime = timeUp - timeDown;

			// A gesture that drifts too far vertically is passed on as a click instead.
			if (absDeltaY > MAX_OFF_PATH) {
				return v.performClick();
			}

			// VELOCITY is in pixels per second, so VELOCITY * deltaTime / 1000 is the distance
			// covered at the minimum fling speed, in truncated long arithmetic. For example, 50
			// px/s over 200 ms gives 10 px, and the swipe must pass both that distance and the
			// slop.
			if (absDeltaX > MIN_DISTANCE && (absDeltaX > ((VELOCITY * deltaTime) / 1000))) {
				// right or left
				if (deltaX < 0) {
					this.onRightSwipe();
					return true;
				}
				if (deltaX > 0) {
					this.onLeftSwipe();
					return true;
				}
			}
			// Short or slow gestures are still consumed, so they produce no click.
			return true;
		}
		}
		return false;
	}

	private void onUpSwipe() {
		Utility.Toast(activity, "up", true).show();
	}

	private void onDownSwipe() {
		Utility.Toast(activity, "down", true).show();
	}

	private void onLeftSwipe() {
		if (!canGoNextQuestion) {
			Utility.Toast(activity, R.string.next_not_available, true).show();
		} else {
			Intent intent = new Intent(activity, QuestionActivity.class);
			// The next question is taken to be the current id plus one, and moving on is allowed
			// only if the constructor was given canGoNextQuestion true.
			intent.putExtra(Constant.QUESTION_ID_KEY, currentQuestionId + 1);
			intent.putExtra(Constant.SWIPE_LEFT, 1);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	private void onRightSwipe() {

		// Only ids above 1 have a previous question, so at id 1 a toast is shown instead.
		if ((currentQuestionId - 1) > 0) {
			Intent intent = new Intent(activity, QuestionActivity.class);
			intent.putExtra(Constant.QUESTION_ID_KEY, currentQuestionId - 1);
			intent.putExtra(Constant.SWIPE_RIGHT, 1);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Utility.Toast(activity, R.string.prev_not_available, true).show();
		}
	}
}
