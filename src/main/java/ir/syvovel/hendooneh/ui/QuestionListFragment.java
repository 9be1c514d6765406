/*
 * Draws one page of the question grid. The fragment is given its questions and page number when it
 * is built, and each time its view is created it passes both to a new QuestionAdapter, which fills
 * the GridView.
 */
package ir.syvovel.hendooneh.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.adapter.QuestionAdapter;
import ir.syvovel.hendooneh.model.Question;

import java.util.List;

/**
 * One page of the game screen: up to 16 question icons in a grid.
 */
public class QuestionListFragment extends Fragment {

	private List<Question> questions;
	private int pageNumber;

	public QuestionListFragment(List<Question> questions, int pageNumber) {
		// The list is stored as given, not copied, so changes the caller makes show the next time
		// the view is built.
		this.questions = questions;
		this.pageNumber = pageNumber;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.question_list_fragment, container, false);
		GridView grid = (GridView) v.findViewById(R.id.question_list_fragment_grid_view);
		grid.setAdapter(new QuestionAdapter(getActivity(), questions, pageNumber));
		return v;
	}
}
