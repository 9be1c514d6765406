/*
 * Adapter that shows each Question of one page as an icon button. The image shows a locked state
 * (with a separate image for chance questions), the running state, or otherwise done. A click
 * either plays a refusal animation or opens QuestionActivity. A question opens only if it isn't
 * locked and its number in the game is at most GameActivity.runningQuestionNumInGame. Opening one
 * stores this adapter's page number in GameActivity.currentPageNum. Views are reused through a
 * holder in the view tag, and reloadList replaces all items.
 */
package ir.syvovel.hendooneh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.infra.Utility;
import ir.syvovel.hendooneh.model.Question;
import ir.syvovel.hendooneh.ui.GameActivity;
import ir.syvovel.hendooneh.ui.QuestionActivity;

import java.util.List;

public class QuestionAdapter extends ArrayAdapter<Question> {

	private FragmentActivity activity;
	/**
	 * Page this adapter shows, copied into GameActivity.currentPageNum when a question opens.
	 */
	private int pageNumber;
	



	public QuestionAdapter(FragmentActivity activity, List<Question> questions, int pageNumber) {
		super(activity, 0, questions);
		this.activity = activity;
		this.pageNumber = pageNumber;
	}

	// Question item view
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Question q = getItem(position);
		Holder h;

		if (convertView == null) {
			h = new Holder();
			LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.question_list_item, null);
			h.icon = (ImageButton)convertView.findViewById(R.id.question_list_icon_button);
			convertView.setTag(h);
		}
		else {
			h = (Holder)convertView.getTag();
		}


		// Any state other than locked or running, including solved, falls to the done image.
		if (q.getState().equals(Constant.QUESTION_STATE.LOCKED)) {

			if (q.getType().equals(Constant.QUESTION_TYPE.CHANCE)) {

				h.icon.setImageResource(R.drawable.locked_chance_question_image);

			} else {

				h.icon.setImageResource(R.drawable.locked_question_image);

			}

		} else if (q.getState().equals(Constant.QUESTION_STATE.RUNNING)) {

			h.icon.setImageResource(R.drawable.active_question_image);

		} else {

			

			h.icon.setImageResource(R.drawable.done_question_image);

		}
		// The listener is set on every bind, so a reused icon acts on the question now at this
		// position.
		h.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation action = Constant.QUESTION_ICON_ANIMATION;

				// Example: with question 7 running, a locked question or question 9 only animates,
				// while question 5 opens. A solved question above the running one also shows a
				// toast telling the player to start from the first running question.
				if (q.getState().equals(Constant.QUESTION_STATE.LOCKED) || q.getNumInGame() > GameActivity.runningQuestionNumInGame) {

					if (q.getState().equals(Constant.QUESTION_STATE.SOLVED)) {
						Utility.Toast(activity, R.string.play_from_first_running, false).show();
					}

					v.startAnimation(action);

				} else {

					Utility.makeSound(QuestionAdapter.this.activity, Constant.SOUND_TYPE.SELECT_GAME);
					Intent intent = new Intent(QuestionAdapter.this.activity, QuestionActivity.class);
					intent.putExtra(Constant.QUESTION_ID_KEY, q.getId());
					QuestionAdapter.this.activity.startActivity(intent);
					// Set after startActivity through a static field, so whichever screen reads it
					// gets the page of the last opened question.
					GameActivity.currentPageNum = pageNumber;

				}

			}
		});		
		return convertView;
	}

	private class Holder {
		ImageButton icon;
	}

	/**
	 * Removes item 0 once per original item, so the index stays valid as the list shrinks.
	 */
	public void deleteItmesInUI(){

		int total = this.getCount();

		for (int i = 1; i <= total; i++) {			
			this.remove(this.getItem(0));		

		}
	}

	public void reloadList(List<Question> questions){

		deleteItmesInUI();

		for (Question question : questions) {			
			this.add(question);		
		}

		this.notifyDataSetChanged();

	}

}
