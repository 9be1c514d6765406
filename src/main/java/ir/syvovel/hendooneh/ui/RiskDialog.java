package ir.syvovel.hendooneh.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.infra.Constant;

/**
 * Offers the risk: yes() when the player takes it, no() when not. The dialog cannot be cancelled,
 * so one of the two always runs. Callers subclass this anonymously, and the support library only
 * adds fragments it can recreate (public static classes), so the dialog shown is Host and this
 * object only holds the answers.
 */
public abstract class RiskDialog {

	public abstract void yes();

	public abstract void no();

	public void show(FragmentManager manager, String tag) {
		Host host = new Host();
		host.risk = this;
		host.show(manager, tag);
	}

	public static class Host extends DialogFragment {

		private RiskDialog risk;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			setCancelable(false);
			// Rebuilt with its screen (e.g. on rotation): the rebuilt screen shows the question
			// without the offer, as the risk is offered only once.
			if (risk == null) {
				dismiss();
				return null;
			}
			View v = inflater.inflate(R.layout.risk_dialog, container, false);

			TextView textTV = (TextView) v.findViewById(R.id.risk_dialog_tv);
			textTV.setText(getString(R.string.risk_message, Constant.RiskDone, -Constant.RiskFailed));
			textTV.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/BTitrBd.ttf"));

			Button ok = (Button) v.findViewById(R.id.risk_dialog_ok);
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					risk.yes();
				}
			});
			Button cancel = (Button) v.findViewById(R.id.risk_dialog_cancel);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					risk.no();
				}
			});
			return v;
		}
	}
}
