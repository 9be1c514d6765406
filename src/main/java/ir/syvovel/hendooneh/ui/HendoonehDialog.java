/*
 * Shows a single-message dialog. setText must be called before the view is built, because
 * onCreateView reads text only once. OK dismisses the dialog and does nothing else.
 */
package ir.syvovel.hendooneh.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;

/**
 * The app's message dialog: one text and an OK button that closes it.
 */
public class HendoonehDialog extends DialogFragment {

	/**
	 * Kept only in this field. A dialog the system rebuilds on its own starts with null text and
	 * so shows an empty message.
	 */
	private String text;

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Drops the title bar; the request has to come before the dialog's content is set, which
		// happens after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.hendooneh_dialog, container, false);

		TextView textTV = (TextView) v.findViewById(R.id.hendooneh_dialog_text);
		textTV.setText(text);
		// The font is loaded from assets again each time the view is created.
		textTV.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/BTitrBd.ttf"));

		Button ok = (Button) v.findViewById(R.id.hendooneh_dialog_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return v;
	}
}
