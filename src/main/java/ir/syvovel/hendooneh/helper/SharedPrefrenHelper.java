/*
 * Keeps app flags and counters in the default SharedPreferences, with one key per setting and a
 * getter and setter for each. Every write goes through commit, which writes synchronously before
 * returning. The value returned when a key was never stored differs by setting: 0 for the
 * advertisement number and notification fields, 1 for the open count and opened advertisement
 * counter, true for sound and product flags, and false for the remaining flags. The toggle and
 * increase methods read the current value through the matching getter and then write the new
 * value.
 */
package ir.syvovel.hendooneh.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefrenHelper {
	/**
	 * These strings are the names under which values are persisted, so changing one makes its
	 * stored value unreachable.
	 */
	private static final String ADVERTISE_NUMBER_KEY = "advertisement_key";
	private static final String OPENT_APP_COUNT = "open_app_count";
	private static final String SHOWED_HELP_ACTIVITY="showed_help_activity";
	private static final String PLAY_SOUND_KEY="play_sound";
	private static final String OPENED_ADVERTISMENT="open_advertisement";
	private static final String PRODUCT_1_CONSUME="product_1_consume";
	private static final String PRODUCT_2_CONSUME="product_2_consume";
	private static final String PRODUCT_3_CONSUME="product_3_consume";
	private static final String PRODUCT_4_CONSUME="product_4_consume";
	private static final String COMMENT_INSERT="comment_insert";
	private static final String FETR_EIDI="fetr_eidi";
	private static final String NOTI_ADVERTISE_VER_KEY = "ads_ver";
	private static final String NOTI_ADVERTISE_LAST_SHOWN_KEY = "ads_last_shown";

	public static void putAdvertisementNumber(Context context, int numb){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit= share.edit();
		edit.putInt(ADVERTISE_NUMBER_KEY,numb);
		// commit blocks until the value is written, and its boolean result is ignored here and in
		// every setter below.
		edit.commit();
	}
	
	public static int getAdvertismentNumber(Context context){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		return share.getInt(ADVERTISE_NUMBER_KEY, 0);
	}
	
	public static void putOpenAppCount(Context context, int count){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit= share.edit();
		edit.putInt(OPENT_APP_COUNT, count);
		edit.commit();
	}
	
	public static int getOpentAppCount(Context context){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		// With nothing stored this returns 1 rather than 0.
		return share.getInt(OPENT_APP_COUNT, 1);
	}
	
	/**
	 * Only ever stores true, and no method here clears it.
	 */
	public static void setShowedHelpActivity(Context context){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit= share.edit();
		edit.putBoolean(SHOWED_HELP_ACTIVITY, true);
		edit.commit();
	}
	
	public static boolean isShowedHelpActivity(Context context){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		return share.getBoolean(SHOWED_HELP_ACTIVITY, false);
	}
	
	public static void togglePlaySound(Context context){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit= share.edit();
		// The current value comes from isPlaySound, which defaults to true, so the first toggle on
		// a fresh install stores false.
		edit.putBoolean(PLAY_SOUND_KEY, (!isPlaySound(context)));
		edit.commit();
	}
	
	public static void enablePlaySound(Context context){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit= share.edit();
		edit.putBoolean(PLAY_SOUND_KEY, true);
		edit.commit();
	}
	
	public static boolean isPlaySound(Context context){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		// Sound counts as on until something stores false.
		return share.getBoolean(PLAY_SOUND_KEY, true);
	}
	
	public static void increaseOpenedAdvertisement(Context context){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit= share.edit();
		// Starts from the getter's default of 1, so the first call on a fresh install stores 2 and
		// the next stores 3.
		edit.putInt(OPENED_ADVERTISMENT, (getOpentedAdvertisement(context)+1));
		edit.commit();
	}
	
	public static int getOpentedAdvertisement(Context context){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		return share.getInt(OPENED_ADVERTISMENT, 1);
	}
	
	
	/**
	 * Ids 1 to 4 each have their own key. Any other id writes nothing, although commit still runs.
	 */
	public static void putProductConsume(Context context,int id, boolean consume){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit= share.edit();
		if(id==1)
			edit.putBoolean(PRODUCT_1_CONSUME, consume);
		else if(id==2)
			edit.putBoolean(PRODUCT_2_CONSUME, consume);
		else if(id==3)
			edit.putBoolean(PRODUCT_3_CONSUME, consume);
		else if(id==4)
			edit.putBoolean(PRODUCT_4_CONSUME, consume);
		edit.commit();
	}
	
	/**
	 * A flag that was never stored reads as true. Any id other than 1, 2 or 3, including 0 or 5,
	 * reads the flag of product 4.
	 */
	public static Boolean getProductConsumed(Context context, int id){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		if(id==1)
			return share.getBoolean(PRODUCT_1_CONSUME, true);
		else if(id==2)
			return share.getBoolean(PRODUCT_2_CONSUME, true);
		else if(id==3)
			return share.getBoolean(PRODUCT_3_CONSUME, true);
		else
			return share.getBoolean(PRODUCT_4_CONSUME, true);
		
	}
	

	public static void putCommentInserted(Context context, boolean b){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit= share.edit();
		edit.putBoolean(COMMENT_INSERT, b);
		edit.commit();
	}
	
	public static boolean getCommentInserted(Context context){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		return share.getBoolean(COMMENT_INSERT, false);
	}
	
	public static void putFetrEidi(Context context, boolean b){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit= share.edit();
		edit.putBoolean(FETR_EIDI, b);
		edit.commit();
	}
	
	public static boolean getFetrEidi(Context context){
		SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
		return share.getBoolean(FETR_EIDI, false);
	}

    public static void putNotificationAdvertismentVersion(Context context, int numb){
        SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit= share.edit();
        edit.putInt(NOTI_ADVERTISE_VER_KEY,numb);
        edit.commit();
    }

    public static int getNotificationAdvertismentVersion(Context context){
        SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when no version has been stored.
        return share.getInt(NOTI_ADVERTISE_VER_KEY, 0);
    }


    public static void putNotificationAdvertismentLastShown(Context context, int numb){
        SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit= share.edit();
        edit.putInt(NOTI_ADVERTISE_LAST_SHOWN_KEY,numb);
        edit.commit();
    }

    public static int getNotificationAdvertismentLastShown(Context context){
        SharedPreferences share= PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when nothing has been stored.
        return share.getInt(NOTI_ADVERTISE_LAST_SHOWN_KEY, 0);
    }





}
