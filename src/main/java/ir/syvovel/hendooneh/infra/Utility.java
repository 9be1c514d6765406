/*
 * Holds app-wide helpers called from activities: styled toasts with a plain fallback, alert
 * dialogs, sound playback, score updates through GameDAO, and device and network queries. Sound
 * playback is gated by a saved preference and the ringer mode. Several methods share static state
 * in Constant. initAnimations fills Constant's animation fields, and each finished sound calls
 * Constant.reInitialSound for its type.
 */
package ir.syvovel.hendooneh.infra;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.dao.GameDAO;
import ir.syvovel.hendooneh.helper.SharedPrefrenHelper;
import ir.syvovel.hendooneh.model.Game;
import ir.syvovel.hendooneh.ui.HendoonehDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class Utility {

	public static Toast Toast(Context context, String string, int length) {
		Toast toast;
		try {
			// Casting to Activity throws when the context is not an activity, as does a missing
			// view or font. Any such exception falls back to the stock toast with the same text
			// and length.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();

			View layout = inflater.inflate(R.layout.toast, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));

			toast = new Toast(context);
			toast.setView(layout);
			TextView text = (TextView) layout.findViewById(R.id.toast_text);
			text.setText(string);

			Typeface face = Typeface.createFromAsset(context.getAssets(), "font/BTitrBd.ttf");
			text.setTypeface(face);

			toast.setDuration(length);

		} catch (Exception e) {
			toast = Toast.makeText(context, string, length);
		}
		return toast;
	}

	public static Toast Toast(Context context, String string, boolean shortLength) {
		// true maps to LENGTH_SHORT, false to LENGTH_LONG.
		return Toast(context, string, shortLength ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);

	}

	/**
	 * Same as the string version, but the text comes from a string resource id.
	 */
	public static Toast Toast(Context context, int resID, boolean shortLength) {
		int length = (shortLength ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		Toast toast;
		try {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));

			toast = new Toast(context);

			toast.setView(layout);
			TextView text = (TextView) layout.findViewById(R.id.toast_text);

			text.setText(resID);

			toast.setDuration(length);

			Typeface face = Typeface.createFromAsset(context.getAssets(), "font/BTitrBd.ttf");
			text.setTypeface(face);

		} catch (Exception e) {
			toast = Toast.makeText(context, resID, length);
		}
		return toast;
	}

	public static void increaseGameScore(Context context, int score) {

		// Read-modify-write of the stored game; a negative score lowers it.
		Game game = GameDAO.getGame(context);
		game.setScore(game.getScore() + score);
		GameDAO.updateGame(context, game);

	}

	public static void makeSound(final Context context, final Constant.SOUND_TYPE type) {

		// Plays only when the sound preference is on, a player exists for the type and the ringer
		// mode is normal. Otherwise the call does nothing.
		if (SharedPrefrenHelper.isPlaySound(context)) {

			MediaPlayer mediaPlayer = Constant.SOUNDS.get(type);
			if (mediaPlayer != null) {
				AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				if (audiomanage.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
					audiomanage.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_LOWER, 0);
					audiomanage.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_RAISE, 0);
					int origionalVolume = audiomanage.getStreamVolume(AudioManager.STREAM_RING);
					int maxValume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_RING);
					// Scales playback to the ring volume on a log curve. With max 7 and current 5
					// this gives 1 - ln 2 / ln 7, about 0.64. At the maximum the log is infinite, so
					// the volume is capped at 1.
					float volume = Math.min(1f, (float) (1 - (Math.log(maxValume - origionalVolume) / Math.log(maxValume))));

					mediaPlayer.setVolume(volume, volume);
					mediaPlayer.start();

					// After playback the player is released, so this instance cannot be started
					// again. The next call reads whatever Constant.SOUNDS then holds for the type.
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							Constant.reInitialSound(context, type);
						}
					});
				}
			}
		}
	}

	public static void showGiftAlert(FragmentActivity activity, String body) {
		HendoonehDialog dialog = new HendoonehDialog();
		dialog.setText(body);
		dialog.show(activity.getSupportFragmentManager(), "");

	}
	
	public static void showAlert(FragmentActivity activity, String title, String text) {
		HendoonehDialog dialog = new HendoonehDialog();
		dialog.setText(text);
		dialog.show(activity.getSupportFragmentManager(), "");
	}

	public static int convertToPx(int dp, Context c) {
		final float scale = c.getResources().getDisplayMetrics().density;
		// Rounds to nearest: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px, while 10 dp gives 15.5,
		// truncated to 15.
		return (int) (dp * scale + 0.5f);
	}


	public static Typeface getNmberTextTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "font/BSINABD.TTF");
	}
	
	public static String getPhoneHash(String phone) {

		// Needs at least five digits, or substring or parseInt throws. It joins the first digit,
		// the first four digits, the sum of the first five digits, and the rest from index 4. For
		// "12345" that is "1" + "1234" + "15" + "5" = "11234155", which is then Base64-encoded.
		String hash = phone.substring(0, 1) + phone.substring(0, 4) + (Integer.parseInt(phone.substring(0, 1)) +
				Integer.parseInt(phone.substring(1, 2)) + Integer.parseInt(phone.substring(2, 3)) +
				Integer.parseInt(phone.substring(3, 4)) + Integer.parseInt(phone.substring(4, 5))) + phone.substring(4,
				phone.length());

		return base65(hash);
	}
	
	
	private static String base65(String text) {
		
		byte[] data=null;
		try {
			// UTF-8 is a required charset in Java, so the catch is not reached in practice.
			// Base64.DEFAULT wraps lines and ends the output with a newline.
			data = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String base64 = Base64.encodeToString(data, Base64.DEFAULT);

		return base64;
	}
	
	
	public static void initAnimations(Context context){
		
		Constant.KEYBOARD_KEY_ANIMATION = AnimationUtils.loadAnimation(context, R.anim.keyboard_scale_up);
		Constant.HAL_KEY_ANIMATION = AnimationUtils.loadAnimation(context, R.anim.hal_key_scale);
		Constant.QUESTION_ICON_ANIMATION = AnimationUtils.loadAnimation(context, R.anim.scale_down_2);
		Constant.BUTTON_ANIMATION = AnimationUtils.loadAnimation(context, R.anim.button_animation);
	}

	public static boolean isInternetAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which is reported as offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	public static void changePlaySoundBack(Context context, ImageButton play){
		
		// The icon follows the saved preference, not the button's previous image.
		if(SharedPrefrenHelper.isPlaySound(context)){
			play.setImageResource(R.drawable.sound_icon);
		}else{
			play.setImageResource(R.drawable.mute_icon);
		}
		
	}

	public static void togglePlaySound(Context context, ImageButton play){
		// Toggles first so that the icon refresh reads the new value.
		SharedPrefrenHelper.togglePlaySound(context);
		changePlaySoundBack(context, play);
	}
	
	public static void setOnlineCounter(final Context context){
		// Runs on an AsyncTask so the network call stays off the caller's thread. Each call sends
		// the device id, a fixed app id and name, and a random f2 value to "h.set". Any failure is
		// only printed, and the empty result is ignored.
		new AsyncTask<String, String, String>(){

			@Override
			protected String doInBackground(String... params) {
				JSONObject data = new JSONObject();
				try {
					data.put("i", getIMEI(context));
					data.put("ai", 3);
					data.put("f1", "hendooneh");
					data.put("f2", Math.random()+"");
					data.put("f3", "");
					data.put("f4", "");
					data.put("f5", "");
					WebUtility.sendToServer(data, "h.set");
					Log.d("---- counter ----", "++");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			}
			
		}.execute("");
	}
	
	public static String getIMEI(Context context) {
		TelephonyManager telemamanger = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns whatever TelephonyManager.getDeviceId reports, which may be null on devices
		// without telephony.
		String getIMEI = telemamanger.getDeviceId();
		return getIMEI;
	}
}
