/*
 * AsyncTask whose background step does nothing; calling execute runs onPreExecute on the UI
 * thread, which starts the scale-down animation on the given view.
 */
package ir.syvovel.hendooneh.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ir.syvovel.hendooneh.R;

public class QuestionImageAnimation extends AsyncTask<Void, Void, Void> {

	private Context context;
	private View v;

	QuestionImageAnimation(Context context, View v) {
		this.context = context;
		this.v = v;
	}

	@Override
	protected Void doInBackground(Void... params) {

		return null;
	}

	@Override
	protected void onPreExecute() {
		Animation action = AnimationUtils.loadAnimation(this.context, R.anim.scale_down_2);
		v.startAnimation(action);
		super.onPreExecute();
	}


}
