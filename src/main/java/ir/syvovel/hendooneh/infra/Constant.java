/*
 * Keeps game-wide state and lookups in static members, so all code in the process shares the same
 * values without passing them along. Question states and types round-trip through their toString
 * text via getValueOf, and each sound constant carries the raw resource that initSount loads into
 * SOUNDS. Two switches map a Persian letter to its key or guide picture, with 0 for anything else.
 * The per-question tables are parallel arrays indexed by question id minus one: for id 1,
 * questionJavabHelpSort row 0 {3, 4, 2, 5, 1, 0, 6} reveals slot 3 first, then 4, over seven
 * slots, and QUESTION_NUM_IN_GAME gives place 1.
 */
package ir.syvovel.hendooneh.infra;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.animation.Animation;

import ir.syvovel.hendooneh.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Shared keys, numbers and state of the game, the sounds and animations every screen uses, and
 * the data of the 330 questions (answer, keyboard and explanation strings, pictures, place in
 * the game and the order "show one letter" reveals an answer's slots).
 */
public class Constant {

	/**
	 * A question's progress; getValueOf reads back only the exact constant names, so renaming a
	 * constant makes any text saved under the old name come back as null.
	 */
	public enum QUESTION_STATE {
		/**
		 * Declaration order fixes ordinal() and the order values() yields, so getValueOf tries
		 * LOCKED, then RUNNING, then SOLVED.
		 */
		LOCKED, RUNNING, SOLVED;

		/**
		 * Reads back a state stored with toString; null for a text that names none.
		 */
		public static QUESTION_STATE getValueOf(String value) {
			// A linear scan of three constants with exact, case-sensitive equals: "SOLVED" gives
			// SOLVED, while "solved" or "SOLVED " gives null. Unlike Enum.valueOf, an unknown text
			// does not throw.
			for (QUESTION_STATE s : values())
				if (s.toString().equals(value))
					return s;
			// A null argument also ends here, since equals(null) is false for every constant;
			// callers get null for both missing and unknown text and must check it before use.
			return null;
		}
	}

	/**
	 * The kind of a question, stored and read back as text in the same way as QUESTION_STATE.
	 */
	public enum QUESTION_TYPE {
		/**
		 * NORMAL, RISK and CHANCE are the only texts getValueOf accepts; any new kind stored by
		 * name needs a constant here first, or it reads back as null.
		 */
		NORMAL, RISK, CHANCE;

		/**
		 * Reads back a type stored with toString; null for a text that names none.
		 */
		public static QUESTION_TYPE getValueOf(String value) {
			// Same scan as in QUESTION_STATE: "RISK" gives RISK, "Risk" gives null, and the loop
			// stops at the first match.
			for (QUESTION_TYPE t : values())
				if (t.toString().equals(value))
					return t;
			// Null and unknown text both end here, so a caller cannot tell them apart by the
			// result.
			return null;
		}
	}

	/**
	 * Plain constants with no field or lookup of their own; ordinal() is 0 for COIN and 1 for
	 * MESSAGE.
	 */
	public enum GIFT_TYPE {
		COIN, MESSAGE
	}

	/**
	 * Each sound names the raw resource it plays.
	 */
	public enum SOUND_TYPE {
		/**
		 * Each constant hands its raw id to the constructor; a new sound needs only a new constant
		 * with its resource, since initSount walks values() and so loads it too.
		 */
		BACK(R.raw.back), GIFT(R.raw.gift), GUID_DEL_CHAR(R.raw.guid_remove_keyboard), GUID_LETTER(R.raw.guid_letter),
		GUID_NEXT(R.raw.guid_rade_marhaleh), HAL_KEY(R.raw.hal_key), KEYBORD(R.raw.type_key),
		MARHALE_BAEDI(R.raw.marhale_baedi), RAHNAMA(R.raw.rahnama), SELECT_GAME(R.raw.select_game), WIN(R.raw.win),
		WRONG_ANS(R.raw.wrong_ans);

		/**
		 * Final and set once per constant; reInitialSound reads it directly, which works because
		 * the enum is nested in Constant and so shares its private access.
		 */
		private final int rawId;

		SOUND_TYPE(int rawId) {
			this.rawId = rawId;
		}
	}

	// intent extras and their keys
	public static final String QUESTION_ID_KEY = "questionId";
	/**
	 * Intent extras are looked up by exact key, so sender and receiver must both use these
	 * constants; a key off by one character reads back as absent.
	 */
	public static final String GAME_FINISHED_KEY = "gameFinished";
	public static final String SWIPE_LEFT = "swipeLeft";
	public static final String SWIPE_RIGHT = "swipeRight";
	/**
	 * The two SMS keys differ, so a send log id and a deliver log id can travel in the same intent
	 * without one overwriting the other.
	 */
	public static final String SMS_SEND_LOG_KEY = "smsSendLogId";
	public static final String SMS_DELIVER_LOG_KEY = "smsDeliverLogId";

	/**
	 * The flag of a keyboard key still shown (":S:"); Help.DeleteCharacters turns it into "H".
	 */
	public static final String SHOW = "S";

	// coins: the costs are negative because they are added to the score as they are
	public static final int FIRST_SCORE = 100;
	/**
	 * Positive amounts sit beside the negative costs so one addition covers both: from FIRST_SCORE
	 * 100, adding Score gives 105 and adding RiskFailed gives 90.
	 */
	public static final int Score = 5;
	/**
	 * A risk question moves the coins by 30 between its two outcomes: +20 against -10.
	 */
	public static final int RiskDone = 20;
	public static final int RiskFailed = -10;
	/**
	 * From the starting 100 coins, one delete and one shown letter leave 100 - 20 - 30 = 50.
	 */
	public static final int costOfDeleteSomeChars = -20;
	public static final int costOfShow1Char = -30;
	/**
	 * The dearest help equals three deletes (3 x -20) or two shown letters (2 x -30); adding it to
	 * 100 once gives 40, and adding it twice gives -20.
	 */
	public static final int costOfShowAllChars = -60;

	// screen heights in pixels
	public static final int NORMAL_SCREEN_HEIGHT = 800;
	/**
	 * Heights in pixels rise 800 < 1280 < 1920, so a test that wants the largest one a screen
	 * reaches must compare from XLARGER_SCREEN_HEIGHT downward.
	 */
	public static final int LARGER_SCREEN_HEIGHT = 1280;
	public static final int XLARGER_SCREEN_HEIGHT = 1920;

	/**
	 * The one risk countdown and the last time it showed.
	 */
	public static Timer myTimer = null;
	/**
	 * Text, not a number; it starts as "02:00", and being static, the last value written stays for
	 * the life of the process.
	 */
	public static String time = "02:00";
	/**
	 * How the last question was solved, for the win page: 0 plainly, 1 risk done, 2 risk failed,
	 * 3 no coins earned, 4 all letters shown, 5 solved before, 6 the first question.
	 */
	public static int solveType = 0;
	/**
	 * The random bonus of the last chance question, 0 when none.
	 */
	public static int solveChance = 0;

	/**
	 * Static and unset here, so each of these four stays null until assigned; calling a method on
	 * one before that throws NullPointerException.
	 */
	public static Animation KEYBOARD_KEY_ANIMATION;
	public static Animation HAL_KEY_ANIMATION;
	public static Animation QUESTION_ICON_ANIMATION;
	public static Animation BUTTON_ANIMATION;

	/**
	 * One player per sound. A player is released after it plays once, and reInitialSound puts a
	 * new one in its place. MediaPlayer.create gives null when a sound can't be opened.
	 */
	public static final Map<SOUND_TYPE, MediaPlayer> SOUNDS = new HashMap<SOUND_TYPE, MediaPlayer>();

	/**
	 * Loads all twelve sounds by handing each to reInitialSound; calling it again replaces every
	 * entry in SOUNDS.
	 */
	public static void initSount(Context context) {
		for (SOUND_TYPE type : SOUND_TYPE.values())
			reInitialSound(context, type);
	}

	/**
	 * Map.put replaces the entry for type, so once a played player is released, this makes the
	 * next play of that sound go through a new one; the released player is no longer reachable
	 * through SOUNDS.
	 */
	public static void reInitialSound(Context context, SOUND_TYPE type) {
		// A null from create is stored as it is, so SOUNDS.get can give null for a sound that
		// failed to open as well as for a type never loaded; callers must test before playing.
		SOUNDS.put(type, MediaPlayer.create(context, type.rawId));
	}

	/**
	 * The advertisement pictures 0..3.
	 */
	public static int getAdvertisementResourceId(int number) {
		// number is a zero-based picture index: 0 gives advertise_1 and n in 1..3 gives
		// advertise_(n + 1), e.g. 2 gives advertise_3.
		switch (number) {
		case 1:
			return R.drawable.advertise_2;
		case 2:
			return R.drawable.advertise_3;
		case 3:
			return R.drawable.advertise_4;
		// Also catches every value outside 1..3, such as -1 or 7, so each call returns one of the
		// four pictures and never 0.
		default:
			return R.drawable.advertise_1;
		}
	}

	/**
	 * The key picture of a Persian letter; 0 for any other character.
	 */
	public static int selectKeybordImages(char c) {
		// Matches one char at a time against 33 exact letters, so an answer is looked up character
		// by character; a space, a digit or any other char falls to 0.
		switch (c) {
		case 'ا':
			return R.drawable.alef;
		// Alef with madda is a single char of its own here, not alef plus a mark, so it has a
		// separate case and picture.
		case 'آ':
			return R.drawable.a;
		case 'ب':
			return R.drawable.be;
		case 'پ':
			return R.drawable.pe;
		case 'ت':
			return R.drawable.te;
		case 'ث':
			return R.drawable.ce;
		case 'ج':
			return R.drawable.jim;
		case 'چ':
			return R.drawable.che;
		case 'ح':
			return R.drawable.ha;
		case 'خ':
			return R.drawable.khe;
		case 'د':
			return R.drawable.dal;
		case 'ذ':
			return R.drawable.zal;
		case 'ر':
			return R.drawable.re;
		case 'ز':
			return R.drawable.ze;
		case 'ژ':
			return R.drawable.je;
		case 'س':
			return R.drawable.sin;
		case 'ش':
			return R.drawable.shin;
		case 'ص':
			return R.drawable.sad;
		case 'ض':
			return R.drawable.zad;
		case 'ط':
			return R.drawable.ta;
		case 'ظ':
			return R.drawable.za;
		case 'ع':
			return R.drawable.ayn;
		case 'غ':
			return R.drawable.ghayn;
		case 'ف':
			return R.drawable.fe;
		case 'ق':
			return R.drawable.ghaf;
		// Kaf and ye each match one code point only; text that holds a different code point for a
		// look-alike letter does not match and yields 0.
		case 'ک':
			return R.drawable.kaf;
		case 'گ':
			return R.drawable.gaf;
		case 'ل':
			return R.drawable.lam;
		case 'م':
			return R.drawable.mim;
		case 'ن':
			return R.drawable.noon;
		case 'و':
			return R.drawable.vav;
		case 'ه':
			return R.drawable.he;
		case 'ی':
			return R.drawable.ye;
		// 0 is never a valid Android resource id, so callers can test the result against it before
		// using it as a picture.
		default:
			return 0;
		}
	}

	/**
	 * The picture of a letter placed by a help (same letters, guide colour).
	 */
	public static int selectGuideKeybordImages(char c) {
		// Covers the same 33 letters as selectKeybordImages in the same order; a letter added to
		// one switch and not the other would give a key picture but 0 here, or the reverse.
		switch (c) {
		case 'ا':
			return R.drawable.g_alef;
		case 'آ':
			return R.drawable.g_a;
		case 'ب':
			return R.drawable.g_be;
		case 'پ':
			return R.drawable.g_pe;
		case 'ت':
			return R.drawable.g_te;
		// Some guide pictures are named differently from their key pictures (g_se against ce here,
		// and g_zhe, g_ein, g_ghein and g_ya against je, ayn, ghayn and ye), so pair the two sets
		// by case letter, not by file name.
		case 'ث':
			return R.drawable.g_se;
		case 'ج':
			return R.drawable.g_jim;
		case 'چ':
			return R.drawable.g_che;
		case 'ح':
			return R.drawable.g_ha;
		case 'خ':
			return R.drawable.g_khe;
		case 'د':
			return R.drawable.g_dal;
		case 'ذ':
			return R.drawable.g_zal;
		case 'ر':
			return R.drawable.g_re;
		case 'ز':
			return R.drawable.g_ze;
		case 'ژ':
			return R.drawable.g_zhe;
		case 'س':
			return R.drawable.g_sin;
		case 'ش':
			return R.drawable.g_shin;
		case 'ص':
			return R.drawable.g_sad;
		case 'ض':
			return R.drawable.g_zad;
		case 'ط':
			return R.drawable.g_ta;
		case 'ظ':
			return R.drawable.g_za;
		case 'ع':
			return R.drawable.g_ein;
		case 'غ':
			return R.drawable.g_ghein;
		case 'ف':
			return R.drawable.g_fe;
		case 'ق':
			return R.drawable.g_ghaf;
		case 'ک':
			return R.drawable.g_kaf;
		case 'گ':
			return R.drawable.g_gaf;
		case 'ل':
			return R.drawable.g_lam;
		case 'م':
			return R.drawable.g_mim;
		case 'ن':
			return R.drawable.g_noon;
		case 'و':
			return R.drawable.g_vav;
		case 'ه':
			return R.drawable.g_he;
		case 'ی':
			return R.drawable.g_ya;
		// The same 0 fallback as the key switch, for the same inputs.
		default:
			return 0;
		}
	}

	/**
	 * The picture of question id, at index id - 1. The ten questions out of the game have none.
	 */
	public static int[] getQuestionImages() {
		// Hands out the array itself, not a copy, so a caller that writes an element changes the
		// picture for every later caller. Reading index id - 1 needs 1 <= id <= 330; id 0 or 331
		// throws ArrayIndexOutOfBoundsException.
		return questionImages;
	}

	/**
	 * 330 entries with 0 at the ten ids out of the game, 9, 24, 33, 60, 63, 65, 104, 112, 124 and
	 * 133, the same indices that hold -1 in QUESTION_NUM_IN_GAME; e.g. id 9 is index 8, giving 0
	 * here and -1 there, while id 10 (index 9) gives q10 here and place 9 there, and id 330 gives
	 * place 320. Adding or removing a question means changing both tables at the same index.
	 */
	private static final int[] questionImages = {
			R.drawable.q1, R.drawable.q2, R.drawable.q3, R.drawable.q4, R.drawable.q5, R.drawable.q6, R.drawable.q7, R.drawable.q8,
			0, R.drawable.q10, R.drawable.q11, R.drawable.q12, R.drawable.q13, R.drawable.q14, R.drawable.q15, R.drawable.q16,
			R.drawable.q17, R.drawable.q18, R.drawable.q19, R.drawable.q20, R.drawable.q21, R.drawable.q22, R.drawable.q23, 0,
			R.drawable.q25, R.drawable.q26, R.drawable.q27, R.drawable.q28, R.drawable.q29, R.drawable.q30, R.drawable.q31, R.drawable.q32,
			0, R.drawable.q34, R.drawable.q35, R.drawable.q36, R.drawable.q37, R.drawable.q38, R.drawable.q39, R.drawable.q40,
			R.drawable.q41, R.drawable.q42, R.drawable.q43, R.drawable.q44, R.drawable.q45, R.drawable.q46, R.drawable.q47, R.drawable.q48,
			R.drawable.q49, R.drawable.q50, R.drawable.q51, R.drawable.q52, R.drawable.q53, R.drawable.q54, R.drawable.q55, R.drawable.q56,
			R.drawable.q57, R.drawable.q58, R.drawable.q59, 0, R.drawable.q61, R.drawable.q62, 0, R.drawable.q64,
			0, R.drawable.q66, R.drawable.q67, R.drawable.q68, R.drawable.q69, R.drawable.q70, R.drawable.q71, R.drawable.q72,
			R.drawable.q73, R.drawable.q74, R.drawable.q75, R.drawable.q76, R.drawable.q77, R.drawable.q78, R.drawable.q79, R.drawable.q80,
			R.drawable.q81, R.drawable.q82, R.drawable.q83, R.drawable.q84, R.drawable.q85, R.drawable.q86, R.drawable.q87, R.drawable.q88,
			R.drawable.q89, R.drawable.q90, R.drawable.q91, R.drawable.q92, R.drawable.q93, R.drawable.q94, R.drawable.q95, R.drawable.q96,
			R.drawable.q97, R.drawable.q98, R.drawable.q99, R.drawable.q100, R.drawable.q101, R.drawable.q102, R.drawable.q103, 0,
			R.drawable.q105, R.drawable.q106, R.drawable.q107, R.drawable.q108, R.drawable.q109, R.drawable.q110, R.drawable.q111, 0,
			R.drawable.q113, R.drawable.q114, R.drawable.q115, R.drawable.q116, R.drawable.q117, R.drawable.q118, R.drawable.q119, R.drawable.q120,
			R.drawable.q121, R.drawable.q122, R.drawable.q123, 0, R.drawable.q125, R.drawable.q126, R.drawable.q127, R.drawable.q128,
			R.drawable.q129, R.drawable.q130, R.drawable.q131, R.drawable.q132, 0, R.drawable.q134, R.drawable.q135, R.drawable.q136,
			R.drawable.q137, R.drawable.q138, R.drawable.q139, R.drawable.q140, R.drawable.q141, R.drawable.q142, R.drawable.q143, R.drawable.q144,
			R.drawable.q145, R.drawable.q146, R.drawable.q147, R.drawable.q148, R.drawable.q149, R.drawable.q150, R.drawable.q151, R.drawable.q152,
			R.drawable.q153, R.drawable.q154, R.drawable.q155, R.drawable.q156, R.drawable.q157, R.drawable.q158, R.drawable.q159, R.drawable.q160,
			R.drawable.q161, R.drawable.q162, R.drawable.q163, R.drawable.q164, R.drawable.q165, R.drawable.q166, R.drawable.q167, R.drawable.q168,
			R.drawable.q169, R.drawable.q170, R.drawable.q171, R.drawable.q172, R.drawable.q173, R.drawable.q174, R.drawable.q175, R.drawable.q176,
			R.drawable.q177, R.drawable.q178, R.drawable.q179, R.drawable.q180, R.drawable.q181, R.drawable.q182, R.drawable.q183, R.drawable.q184,
			R.drawable.q185, R.drawable.q186, R.drawable.q187, R.drawable.q188, R.drawable.q189, R.drawable.q190, R.drawable.q191, R.drawable.q192,
			R.drawable.q193, R.drawable.q194, R.drawable.q195, R.drawable.q196, R.drawable.q197, R.drawable.q198, R.drawable.q199, R.drawable.q200,
			R.drawable.q201, R.drawable.q202, R.drawable.q203, R.drawable.q204, R.drawable.q205, R.drawable.q206, R.drawable.q207, R.drawable.q208,
			R.drawable.q209, R.drawable.q210, R.drawable.q211, R.drawable.q212, R.drawable.q213, R.drawable.q214, R.drawable.q215, R.drawable.q216,
			R.drawable.q217, R.drawable.q218, R.drawable.q219, R.drawable.q220, R.drawable.q221, R.drawable.q222, R.drawable.q223, R.drawable.q224,
			R.drawable.q225, R.drawable.q226, R.drawable.q227, R.drawable.q228, R.drawable.q229, R.drawable.q230, R.drawable.q231, R.drawable.q232,
			R.drawable.q233, R.drawable.q234, R.drawable.q235, R.drawable.q236, R.drawable.q237, R.drawable.q238, R.drawable.q239, R.drawable.q240,
			R.drawable.q241, R.drawable.q242, R.drawable.q243, R.drawable.q244, R.drawable.q245, R.drawable.q246, R.drawable.q247, R.drawable.q248,
			R.drawable.q249, R.drawable.q250, R.drawable.q251, R.drawable.q252, R.drawable.q253, R.drawable.q254, R.drawable.q255, R.drawable.q256,
			R.drawable.q257, R.drawable.q258, R.drawable.q259, R.drawable.q260, R.drawable.q261, R.drawable.q262, R.drawable.q263, R.drawable.q264,
			R.drawable.q265, R.drawable.q266, R.drawable.q267, R.drawable.q268, R.drawable.q269, R.drawable.q270, R.drawable.q271, R.drawable.q272,
			R.drawable.q273, R.drawable.q274, R.drawable.q275, R.drawable.q276, R.drawable.q277, R.drawable.q278, R.drawable.q279, R.drawable.q280,
			R.drawable.q281, R.drawable.q282, R.drawable.q283, R.drawable.q284, R.drawable.q285, R.drawable.q286, R.drawable.q287, R.drawable.q288,
			R.drawable.q289, R.drawable.q290, R.drawable.q291, R.drawable.q292, R.drawable.q293, R.drawable.q294, R.drawable.q295, R.drawable.q296,
			R.drawable.q297, R.drawable.q298, R.drawable.q299, R.drawable.q300, R.drawable.q301, R.drawable.q302, R.drawable.q303, R.drawable.q304,
			R.drawable.q305, R.drawable.q306, R.drawable.q307, R.drawable.q308, R.drawable.q309, R.drawable.q310, R.drawable.q311, R.drawable.q312,
			R.drawable.q313, R.drawable.q314, R.drawable.q315, R.drawable.q316, R.drawable.q317, R.drawable.q318, R.drawable.q319, R.drawable.q320,
			R.drawable.q321, R.drawable.q322, R.drawable.q323, R.drawable.q324, R.drawable.q325, R.drawable.q326, R.drawable.q327, R.drawable.q328,
			R.drawable.q329, R.drawable.q330,
	};

	/**
	 * The place of each question in the game, 1..320; -1 for a question out of the game.
	 */
	public static final int[] QUESTION_NUM_IN_GAME = {
			1, 2, 3, 4, 5, 6, 7, 8, -1, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
			20, 21, 22, -1, 23, 24, 25, 26, 27, 28, 29, 30, -1, 31, 32, 33, 34, 35, 36, 37,
			38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, -1,
			57, 58, -1, 59, -1, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74,
			75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94,
			95, 96, 97, -1, 98, 99, 100, 101, 102, 103, 104, -1, 105, 106, 107, 108, 109, 110, 111, 112,
			113, 114, 115, -1, 116, 117, 118, 119, 120, 121, 122, 123, -1, 124, 125, 126, 127, 128, 129, 130,
			131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146, 147, 148, 149, 150,
			151, 152, 153, 154, 155, 156, 157, 158, 159, 160, 161, 162, 163, 164, 165, 166, 167, 168, 169, 170,
			171, 172, 173, 174, 175, 176, 177, 178, 179, 180, 181, 182, 183, 184, 185, 186, 187, 188, 189, 190,
			191, 192, 193, 194, 195, 196, 197, 198, 199, 200, 201, 202, 203, 204, 205, 206, 207, 208, 209, 210,
			211, 212, 213, 214, 215, 216, 217, 218, 219, 220, 221, 222, 223, 224, 225, 226, 227, 228, 229, 230,
			231, 232, 233, 234, 235, 236, 237, 238, 239, 240, 241, 242, 243, 244, 245, 246, 247, 248, 249, 250,
			251, 252, 253, 254, 255, 256, 257, 258, 259, 260, 261, 262, 263, 264, 265, 266, 267, 268, 269, 270,
			271, 272, 273, 274, 275, 276, 277, 278, 279, 280, 281, 282, 283, 284, 285, 286, 287, 288, 289, 290,
			291, 292, 293, 294, 295, 296, 297, 298, 299, 300, 301, 302, 303, 304, 305, 306, 307, 308, 309, 310,
			311, 312, 313, 314, 315, 316, 317, 318, 319, 320,
	};

	// the answers
	public static final int[] questionJavabs = {
			R.string.q_javab_1, R.string.q_javab_2, R.string.q_javab_3, R.string.q_javab_4, R.string.q_javab_5, R.string.q_javab_6,
			R.string.q_javab_7, R.string.q_javab_8, R.string.q_javab_9, R.string.q_javab_10, R.string.q_javab_11, R.string.q_javab_12,
			R.string.q_javab_13, R.string.q_javab_14, R.string.q_javab_15, R.string.q_javab_16, R.string.q_javab_17, R.string.q_javab_18,
			R.string.q_javab_19, R.string.q_javab_20, R.string.q_javab_21, R.string.q_javab_22, R.string.q_javab_23, R.string.q_javab_24,
			R.string.q_javab_25, R.string.q_javab_26, R.string.q_javab_27, R.string.q_javab_28, R.string.q_javab_29, R.string.q_javab_30,
			R.string.q_javab_31, R.string.q_javab_32, R.string.q_javab_33, R.string.q_javab_34, R.string.q_javab_35, R.string.q_javab_36,
			R.string.q_javab_37, R.string.q_javab_38, R.string.q_javab_39, R.string.q_javab_40, R.string.q_javab_41, R.string.q_javab_42,
			R.string.q_javab_43, R.string.q_javab_44, R.string.q_javab_45, R.string.q_javab_46, R.string.q_javab_47, R.string.q_javab_48,
			R.string.q_javab_49, R.string.q_javab_50, R.string.q_javab_51, R.string.q_javab_52, R.string.q_javab_53, R.string.q_javab_54,
			R.string.q_javab_55, R.string.q_javab_56, R.string.q_javab_57, R.string.q_javab_58, R.string.q_javab_59, R.string.q_javab_60,
			R.string.q_javab_61, R.string.q_javab_62, R.string.q_javab_63, R.string.q_javab_64, R.string.q_javab_65, R.string.q_javab_66,
			R.string.q_javab_67, R.string.q_javab_68, R.string.q_javab_69, R.string.q_javab_70, R.string.q_javab_71, R.string.q_javab_72,
			R.string.q_javab_73, R.string.q_javab_74, R.string.q_javab_75, R.string.q_javab_76, R.string.q_javab_77, R.string.q_javab_78,
			R.string.q_javab_79, R.string.q_javab_80, R.string.q_javab_81, R.string.q_javab_82, R.string.q_javab_83, R.string.q_javab_84,
			R.string.q_javab_85, R.string.q_javab_86, R.string.q_javab_87, R.string.q_javab_88, R.string.q_javab_89, R.string.q_javab_90,
			R.string.q_javab_91, R.string.q_javab_92, R.string.q_javab_93, R.string.q_javab_94, R.string.q_javab_95, R.string.q_javab_96,
			R.string.q_javab_97, R.string.q_javab_98, R.string.q_javab_99, R.string.q_javab_100, R.string.q_javab_101, R.string.q_javab_102,
			R.string.q_javab_103, R.string.q_javab_104, R.string.q_javab_105, R.string.q_javab_106, R.string.q_javab_107, R.string.q_javab_108,
			R.string.q_javab_109, R.string.q_javab_110, R.string.q_javab_111, R.string.q_javab_112, R.string.q_javab_113, R.string.q_javab_114,
			R.string.q_javab_115, R.string.q_javab_116, R.string.q_javab_117, R.string.q_javab_118, R.string.q_javab_119, R.string.q_javab_120,
			R.string.q_javab_121, R.string.q_javab_122, R.string.q_javab_123, R.string.q_javab_124, R.string.q_javab_125, R.string.q_javab_126,
			R.string.q_javab_127, R.string.q_javab_128, R.string.q_javab_129, R.string.q_javab_130, R.string.q_javab_131, R.string.q_javab_132,
			R.string.q_javab_133, R.string.q_javab_134, R.string.q_javab_135, R.string.q_javab_136, R.string.q_javab_137, R.string.q_javab_138,
			R.string.q_javab_139, R.string.q_javab_140, R.string.q_javab_141, R.string.q_javab_142, R.string.q_javab_143, R.string.q_javab_144,
			R.string.q_javab_145, R.string.q_javab_146, R.string.q_javab_147, R.string.q_javab_148, R.string.q_javab_149, R.string.q_javab_150,
			R.string.q_javab_151, R.string.q_javab_152, R.string.q_javab_153, R.string.q_javab_154, R.string.q_javab_155, R.string.q_javab_156,
			R.string.q_javab_157, R.string.q_javab_158, R.string.q_javab_159, R.string.q_javab_160, R.string.q_javab_161, R.string.q_javab_162,
			R.string.q_javab_163, R.string.q_javab_164, R.string.q_javab_165, R.string.q_javab_166, R.string.q_javab_167, R.string.q_javab_168,
			R.string.q_javab_169, R.string.q_javab_170, R.string.q_javab_171, R.string.q_javab_172, R.string.q_javab_173, R.string.q_javab_174,
			R.string.q_javab_175, R.string.q_javab_176, R.string.q_javab_177, R.string.q_javab_178, R.string.q_javab_179, R.string.q_javab_180,
			R.string.q_javab_181, R.string.q_javab_182, R.string.q_javab_183, R.string.q_javab_184, R.string.q_javab_185, R.string.q_javab_186,
			R.string.q_javab_187, R.string.q_javab_188, R.string.q_javab_189, R.string.q_javab_190, R.string.q_javab_191, R.string.q_javab_192,
			R.string.q_javab_193, R.string.q_javab_194, R.string.q_javab_195, R.string.q_javab_196, R.string.q_javab_197, R.string.q_javab_198,
			R.string.q_javab_199, R.string.q_javab_200, R.string.q_javab_201, R.string.q_javab_202, R.string.q_javab_203, R.string.q_javab_204,
			R.string.q_javab_205, R.string.q_javab_206, R.string.q_javab_207, R.string.q_javab_208, R.string.q_javab_209, R.string.q_javab_210,
			R.string.q_javab_211, R.string.q_javab_212, R.string.q_javab_213, R.string.q_javab_214, R.string.q_javab_215, R.string.q_javab_216,
			R.string.q_javab_217, R.string.q_javab_218, R.string.q_javab_219, R.string.q_javab_220, R.string.q_javab_221, R.string.q_javab_222,
			R.string.q_javab_223, R.string.q_javab_224, R.string.q_javab_225, R.string.q_javab_226, R.string.q_javab_227, R.string.q_javab_228,
			R.string.q_javab_229, R.string.q_javab_230, R.string.q_javab_231, R.string.q_javab_232, R.string.q_javab_233, R.string.q_javab_234,
			R.string.q_javab_235, R.string.q_javab_236, R.string.q_javab_237, R.string.q_javab_238, R.string.q_javab_239, R.string.q_javab_240,
			R.string.q_javab_241, R.string.q_javab_242, R.string.q_javab_243, R.string.q_javab_244, R.string.q_javab_245, R.string.q_javab_246,
			R.string.q_javab_247, R.string.q_javab_248, R.string.q_javab_249, R.string.q_javab_250, R.string.q_javab_251, R.string.q_javab_252,
			R.string.q_javab_253, R.string.q_javab_254, R.string.q_javab_255, R.string.q_javab_256, R.string.q_javab_257, R.string.q_javab_258,
			R.string.q_javab_259, R.string.q_javab_260, R.string.q_javab_261, R.string.q_javab_262, R.string.q_javab_263, R.string.q_javab_264,
			R.string.q_javab_265, R.string.q_javab_266, R.string.q_javab_267, R.string.q_javab_268, R.string.q_javab_269, R.string.q_javab_270,
			R.string.q_javab_271, R.string.q_javab_272, R.string.q_javab_273, R.string.q_javab_274, R.string.q_javab_275, R.string.q_javab_276,
			R.string.q_javab_277, R.string.q_javab_278, R.string.q_javab_279, R.string.q_javab_280, R.string.q_javab_281, R.string.q_javab_282,
			R.string.q_javab_283, R.string.q_javab_284, R.string.q_javab_285, R.string.q_javab_286, R.string.q_javab_287, R.string.q_javab_288,
			R.string.q_javab_289, R.string.q_javab_290, R.string.q_javab_291, R.string.q_javab_292, R.string.q_javab_293, R.string.q_javab_294,
			R.string.q_javab_295, R.string.q_javab_296, R.string.q_javab_297, R.string.q_javab_298, R.string.q_javab_299, R.string.q_javab_300,
			R.string.q_javab_301, R.string.q_javab_302, R.string.q_javab_303, R.string.q_javab_304, R.string.q_javab_305, R.string.q_javab_306,
			R.string.q_javab_307, R.string.q_javab_308, R.string.q_javab_309, R.string.q_javab_310, R.string.q_javab_311, R.string.q_javab_312,
			R.string.q_javab_313, R.string.q_javab_314, R.string.q_javab_315, R.string.q_javab_316, R.string.q_javab_317, R.string.q_javab_318,
			R.string.q_javab_319, R.string.q_javab_320, R.string.q_javab_321, R.string.q_javab_322, R.string.q_javab_323, R.string.q_javab_324,
			R.string.q_javab_325, R.string.q_javab_326, R.string.q_javab_327, R.string.q_javab_328, R.string.q_javab_329, R.string.q_javab_330,
	};

	// the keyboards, 21 letters each
	public static final int[] questionKeyboards = {
			R.string.q_keyboard_1, R.string.q_keyboard_2, R.string.q_keyboard_3, R.string.q_keyboard_4, R.string.q_keyboard_5, R.string.q_keyboard_6,
			R.string.q_keyboard_7, R.string.q_keyboard_8, R.string.q_keyboard_9, R.string.q_keyboard_10, R.string.q_keyboard_11, R.string.q_keyboard_12,
			R.string.q_keyboard_13, R.string.q_keyboard_14, R.string.q_keyboard_15, R.string.q_keyboard_16, R.string.q_keyboard_17, R.string.q_keyboard_18,
			R.string.q_keyboard_19, R.string.q_keyboard_20, R.string.q_keyboard_21, R.string.q_keyboard_22, R.string.q_keyboard_23, R.string.q_keyboard_24,
			R.string.q_keyboard_25, R.string.q_keyboard_26, R.string.q_keyboard_27, R.string.q_keyboard_28, R.string.q_keyboard_29, R.string.q_keyboard_30,
			R.string.q_keyboard_31, R.string.q_keyboard_32, R.string.q_keyboard_33, R.string.q_keyboard_34, R.string.q_keyboard_35, R.string.q_keyboard_36,
			R.string.q_keyboard_37, R.string.q_keyboard_38, R.string.q_keyboard_39, R.string.q_keyboard_40, R.string.q_keyboard_41, R.string.q_keyboard_42,
			R.string.q_keyboard_43, R.string.q_keyboard_44, R.string.q_keyboard_45, R.string.q_keyboard_46, R.string.q_keyboard_47, R.string.q_keyboard_48,
			R.string.q_keyboard_49, R.string.q_keyboard_50, R.string.q_keyboard_51, R.string.q_keyboard_52, R.string.q_keyboard_53, R.string.q_keyboard_54,
			R.string.q_keyboard_55, R.string.q_keyboard_56, R.string.q_keyboard_57, R.string.q_keyboard_58, R.string.q_keyboard_59, R.string.q_keyboard_60,
			R.string.q_keyboard_61, R.string.q_keyboard_62, R.string.q_keyboard_63, R.string.q_keyboard_64, R.string.q_keyboard_65, R.string.q_keyboard_66,
			R.string.q_keyboard_67, R.string.q_keyboard_68, R.string.q_keyboard_69, R.string.q_keyboard_70, R.string.q_keyboard_71, R.string.q_keyboard_72,
			R.string.q_keyboard_73, R.string.q_keyboard_74, R.string.q_keyboard_75, R.string.q_keyboard_76, R.string.q_keyboard_77, R.string.q_keyboard_78,
			R.string.q_keyboard_79, R.string.q_keyboard_80, R.string.q_keyboard_81, R.string.q_keyboard_82, R.string.q_keyboard_83, R.string.q_keyboard_84,
			R.string.q_keyboard_85, R.string.q_keyboard_86, R.string.q_keyboard_87, R.string.q_keyboard_88, R.string.q_keyboard_89, R.string.q_keyboard_90,
			R.string.q_keyboard_91, R.string.q_keyboard_92, R.string.q_keyboard_93, R.string.q_keyboard_94, R.string.q_keyboard_95, R.string.q_keyboard_96,
			R.string.q_keyboard_97, R.string.q_keyboard_98, R.string.q_keyboard_99, R.string.q_keyboard_100, R.string.q_keyboard_101, R.string.q_keyboard_102,
			R.string.q_keyboard_103, R.string.q_keyboard_104, R.string.q_keyboard_105, R.string.q_keyboard_106, R.string.q_keyboard_107, R.string.q_keyboard_108,
			R.string.q_keyboard_109, R.string.q_keyboard_110, R.string.q_keyboard_111, R.string.q_keyboard_112, R.string.q_keyboard_113, R.string.q_keyboard_114,
			R.string.q_keyboard_115, R.string.q_keyboard_116, R.string.q_keyboard_117, R.string.q_keyboard_118, R.string.q_keyboard_119, R.string.q_keyboard_120,
			R.string.q_keyboard_121, R.string.q_keyboard_122, R.string.q_keyboard_123, R.string.q_keyboard_124, R.string.q_keyboard_125, R.string.q_keyboard_126,
			R.string.q_keyboard_127, R.string.q_keyboard_128, R.string.q_keyboard_129, R.string.q_keyboard_130, R.string.q_keyboard_131, R.string.q_keyboard_132,
			R.string.q_keyboard_133, R.string.q_keyboard_134, R.string.q_keyboard_135, R.string.q_keyboard_136, R.string.q_keyboard_137, R.string.q_keyboard_138,
			R.string.q_keyboard_139, R.string.q_keyboard_140, R.string.q_keyboard_141, R.string.q_keyboard_142, R.string.q_keyboard_143, R.string.q_keyboard_144,
			R.string.q_keyboard_145, R.string.q_keyboard_146, R.string.q_keyboard_147, R.string.q_keyboard_148, R.string.q_keyboard_149, R.string.q_keyboard_150,
			R.string.q_keyboard_151, R.string.q_keyboard_152, R.string.q_keyboard_153, R.string.q_keyboard_154, R.string.q_keyboard_155, R.string.q_keyboard_156,
			R.string.q_keyboard_157, R.string.q_keyboard_158, R.string.q_keyboard_159, R.string.q_keyboard_160, R.string.q_keyboard_161, R.string.q_keyboard_162,
			R.string.q_keyboard_163, R.string.q_keyboard_164, R.string.q_keyboard_165, R.string.q_keyboard_166, R.string.q_keyboard_167, R.string.q_keyboard_168,
			R.string.q_keyboard_169, R.string.q_keyboard_170, R.string.q_keyboard_171, R.string.q_keyboard_172, R.string.q_keyboard_173, R.string.q_keyboard_174,
			R.string.q_keyboard_175, R.string.q_keyboard_176, R.string.q_keyboard_177, R.string.q_keyboard_178, R.string.q_keyboard_179, R.string.q_keyboard_180,
			R.string.q_keyboard_181, R.string.q_keyboard_182, R.string.q_keyboard_183, R.string.q_keyboard_184, R.string.q_keyboard_185, R.string.q_keyboard_186,
			R.string.q_keyboard_187, R.string.q_keyboard_188, R.string.q_keyboard_189, R.string.q_keyboard_190, R.string.q_keyboard_191, R.string.q_keyboard_192,
			R.string.q_keyboard_193, R.string.q_keyboard_194, R.string.q_keyboard_195, R.string.q_keyboard_196, R.string.q_keyboard_197, R.string.q_keyboard_198,
			R.string.q_keyboard_199, R.string.q_keyboard_200, R.string.q_keyboard_201, R.string.q_keyboard_202, R.string.q_keyboard_203, R.string.q_keyboard_204,
			R.string.q_keyboard_205, R.string.q_keyboard_206, R.string.q_keyboard_207, R.string.q_keyboard_208, R.string.q_keyboard_209, R.string.q_keyboard_210,
			R.string.q_keyboard_211, R.string.q_keyboard_212, R.string.q_keyboard_213, R.string.q_keyboard_214, R.string.q_keyboard_215, R.string.q_keyboard_216,
			R.string.q_keyboard_217, R.string.q_keyboard_218, R.string.q_keyboard_219, R.string.q_keyboard_220, R.string.q_keyboard_221, R.string.q_keyboard_222,
			R.string.q_keyboard_223, R.string.q_keyboard_224, R.string.q_keyboard_225, R.string.q_keyboard_226, R.string.q_keyboard_227, R.string.q_keyboard_228,
			R.string.q_keyboard_229, R.string.q_keyboard_230, R.string.q_keyboard_231, R.string.q_keyboard_232, R.string.q_keyboard_233, R.string.q_keyboard_234,
			R.string.q_keyboard_235, R.string.q_keyboard_236, R.string.q_keyboard_237, R.string.q_keyboard_238, R.string.q_keyboard_239, R.string.q_keyboard_240,
			R.string.q_keyboard_241, R.string.q_keyboard_242, R.string.q_keyboard_243, R.string.q_keyboard_244, R.string.q_keyboard_245, R.string.q_keyboard_246,
			R.string.q_keyboard_247, R.string.q_keyboard_248, R.string.q_keyboard_249, R.string.q_keyboard_250, R.string.q_keyboard_251, R.string.q_keyboard_252,
			R.string.q_keyboard_253, R.string.q_keyboard_254, R.string.q_keyboard_255, R.string.q_keyboard_256, R.string.q_keyboard_257, R.string.q_keyboard_258,
			R.string.q_keyboard_259, R.string.q_keyboard_260, R.string.q_keyboard_261, R.string.q_keyboard_262, R.string.q_keyboard_263, R.string.q_keyboard_264,
			R.string.q_keyboard_265, R.string.q_keyboard_266, R.string.q_keyboard_267, R.string.q_keyboard_268, R.string.q_keyboard_269, R.string.q_keyboard_270,
			R.string.q_keyboard_271, R.string.q_keyboard_272, R.string.q_keyboard_273, R.string.q_keyboard_274, R.string.q_keyboard_275, R.string.q_keyboard_276,
			R.string.q_keyboard_277, R.string.q_keyboard_278, R.string.q_keyboard_279, R.string.q_keyboard_280, R.string.q_keyboard_281, R.string.q_keyboard_282,
			R.string.q_keyboard_283, R.string.q_keyboard_284, R.string.q_keyboard_285, R.string.q_keyboard_286, R.string.q_keyboard_287, R.string.q_keyboard_288,
			R.string.q_keyboard_289, R.string.q_keyboard_290, R.string.q_keyboard_291, R.string.q_keyboard_292, R.string.q_keyboard_293, R.string.q_keyboard_294,
			R.string.q_keyboard_295, R.string.q_keyboard_296, R.string.q_keyboard_297, R.string.q_keyboard_298, R.string.q_keyboard_299, R.string.q_keyboard_300,
			R.string.q_keyboard_301, R.string.q_keyboard_302, R.string.q_keyboard_303, R.string.q_keyboard_304, R.string.q_keyboard_305, R.string.q_keyboard_306,
			R.string.q_keyboard_307, R.string.q_keyboard_308, R.string.q_keyboard_309, R.string.q_keyboard_310, R.string.q_keyboard_311, R.string.q_keyboard_312,
			R.string.q_keyboard_313, R.string.q_keyboard_314, R.string.q_keyboard_315, R.string.q_keyboard_316, R.string.q_keyboard_317, R.string.q_keyboard_318,
			R.string.q_keyboard_319, R.string.q_keyboard_320, R.string.q_keyboard_321, R.string.q_keyboard_322, R.string.q_keyboard_323, R.string.q_keyboard_324,
			R.string.q_keyboard_325, R.string.q_keyboard_326, R.string.q_keyboard_327, R.string.q_keyboard_328, R.string.q_keyboard_329, R.string.q_keyboard_330,
	};

	// the explanations shown on the win page
	public static final int[] questionWhys = {
			R.string.q_why_1, R.string.q_why_2, R.string.q_why_3, R.string.q_why_4, R.string.q_why_5, R.string.q_why_6,
			R.string.q_why_7, R.string.q_why_8, R.string.q_why_9, R.string.q_why_10, R.string.q_why_11, R.string.q_why_12,
			R.string.q_why_13, R.string.q_why_14, R.string.q_why_15, R.string.q_why_16, R.string.q_why_17, R.string.q_why_18,
			R.string.q_why_19, R.string.q_why_20, R.string.q_why_21, R.string.q_why_22, R.string.q_why_23, R.string.q_why_24,
			R.string.q_why_25, R.string.q_why_26, R.string.q_why_27, R.string.q_why_28, R.string.q_why_29, R.string.q_why_30,
			R.string.q_why_31, R.string.q_why_32, R.string.q_why_33, R.string.q_why_34, R.string.q_why_35, R.string.q_why_36,
			R.string.q_why_37, R.string.q_why_38, R.string.q_why_39, R.string.q_why_40, R.string.q_why_41, R.string.q_why_42,
			R.string.q_why_43, R.string.q_why_44, R.string.q_why_45, R.string.q_why_46, R.string.q_why_47, R.string.q_why_48,
			R.string.q_why_49, R.string.q_why_50, R.string.q_why_51, R.string.q_why_52, R.string.q_why_53, R.string.q_why_54,
			R.string.q_why_55, R.string.q_why_56, R.string.q_why_57, R.string.q_why_58, R.string.q_why_59, R.string.q_why_60,
			R.string.q_why_61, R.string.q_why_62, R.string.q_why_63, R.string.q_why_64, R.string.q_why_65, R.string.q_why_66,
			R.string.q_why_67, R.string.q_why_68, R.string.q_why_69, R.string.q_why_70, R.string.q_why_71, R.string.q_why_72,
			R.string.q_why_73, R.string.q_why_74, R.string.q_why_75, R.string.q_why_76, R.string.q_why_77, R.string.q_why_78,
			R.string.q_why_79, R.string.q_why_80, R.string.q_why_81, R.string.q_why_82, R.string.q_why_83, R.string.q_why_84,
			R.string.q_why_85, R.string.q_why_86, R.string.q_why_87, R.string.q_why_88, R.string.q_why_89, R.string.q_why_90,
			R.string.q_why_91, R.string.q_why_92, R.string.q_why_93, R.string.q_why_94, R.string.q_why_95, R.string.q_why_96,
			R.string.q_why_97, R.string.q_why_98, R.string.q_why_99, R.string.q_why_100, R.string.q_why_101, R.string.q_why_102,
			R.string.q_why_103, R.string.q_why_104, R.string.q_why_105, R.string.q_why_106, R.string.q_why_107, R.string.q_why_108,
			R.string.q_why_109, R.string.q_why_110, R.string.q_why_111, R.string.q_why_112, R.string.q_why_113, R.string.q_why_114,
			R.string.q_why_115, R.string.q_why_116, R.string.q_why_117, R.string.q_why_118, R.string.q_why_119, R.string.q_why_120,
			R.string.q_why_121, R.string.q_why_122, R.string.q_why_123, R.string.q_why_124, R.string.q_why_125, R.string.q_why_126,
			R.string.q_why_127, R.string.q_why_128, R.string.q_why_129, R.string.q_why_130, R.string.q_why_131, R.string.q_why_132,
			R.string.q_why_133, R.string.q_why_134, R.string.q_why_135, R.string.q_why_136, R.string.q_why_137, R.string.q_why_138,
			R.string.q_why_139, R.string.q_why_140, R.string.q_why_141, R.string.q_why_142, R.string.q_why_143, R.string.q_why_144,
			R.string.q_why_145, R.string.q_why_146, R.string.q_why_147, R.string.q_why_148, R.string.q_why_149, R.string.q_why_150,
			R.string.q_why_151, R.string.q_why_152, R.string.q_why_153, R.string.q_why_154, R.string.q_why_155, R.string.q_why_156,
			R.string.q_why_157, R.string.q_why_158, R.string.q_why_159, R.string.q_why_160, R.string.q_why_161, R.string.q_why_162,
			R.string.q_why_163, R.string.q_why_164, R.string.q_why_165, R.string.q_why_166, R.string.q_why_167, R.string.q_why_168,
			R.string.q_why_169, R.string.q_why_170, R.string.q_why_171, R.string.q_why_172, R.string.q_why_173, R.string.q_why_174,
			R.string.q_why_175, R.string.q_why_176, R.string.q_why_177, R.string.q_why_178, R.string.q_why_179, R.string.q_why_180,
			R.string.q_why_181, R.string.q_why_182, R.string.q_why_183, R.string.q_why_184, R.string.q_why_185, R.string.q_why_186,
			R.string.q_why_187, R.string.q_why_188, R.string.q_why_189, R.string.q_why_190, R.string.q_why_191, R.string.q_why_192,
			R.string.q_why_193, R.string.q_why_194, R.string.q_why_195, R.string.q_why_196, R.string.q_why_197, R.string.q_why_198,
			R.string.q_why_199, R.string.q_why_200, R.string.q_why_201, R.string.q_why_202, R.string.q_why_203, R.string.q_why_204,
			R.string.q_why_205, R.string.q_why_206, R.string.q_why_207, R.string.q_why_208, R.string.q_why_209, R.string.q_why_210,
			R.string.q_why_211, R.string.q_why_212, R.string.q_why_213, R.string.q_why_214, R.string.q_why_215, R.string.q_why_216,
			R.string.q_why_217, R.string.q_why_218, R.string.q_why_219, R.string.q_why_220, R.string.q_why_221, R.string.q_why_222,
			R.string.q_why_223, R.string.q_why_224, R.string.q_why_225, R.string.q_why_226, R.string.q_why_227, R.string.q_why_228,
			R.string.q_why_229, R.string.q_why_230, R.string.q_why_231, R.string.q_why_232, R.string.q_why_233, R.string.q_why_234,
			R.string.q_why_235, R.string.q_why_236, R.string.q_why_237, R.string.q_why_238, R.string.q_why_239, R.string.q_why_240,
			R.string.q_why_241, R.string.q_why_242, R.string.q_why_243, R.string.q_why_244, R.string.q_why_245, R.string.q_why_246,
			R.string.q_why_247, R.string.q_why_248, R.string.q_why_249, R.string.q_why_250, R.string.q_why_251, R.string.q_why_252,
			R.string.q_why_253, R.string.q_why_254, R.string.q_why_255, R.string.q_why_256, R.string.q_why_257, R.string.q_why_258,
			R.string.q_why_259, R.string.q_why_260, R.string.q_why_261, R.string.q_why_262, R.string.q_why_263, R.string.q_why_264,
			R.string.q_why_265, R.string.q_why_266, R.string.q_why_267, R.string.q_why_268, R.string.q_why_269, R.string.q_why_270,
			R.string.q_why_271, R.string.q_why_272, R.string.q_why_273, R.string.q_why_274, R.string.q_why_275, R.string.q_why_276,
			R.string.q_why_277, R.string.q_why_278, R.string.q_why_279, R.string.q_why_280, R.string.q_why_281, R.string.q_why_282,
			R.string.q_why_283, R.string.q_why_284, R.string.q_why_285, R.string.q_why_286, R.string.q_why_287, R.string.q_why_288,
			R.string.q_why_289, R.string.q_why_290, R.string.q_why_291, R.string.q_why_292, R.string.q_why_293, R.string.q_why_294,
			R.string.q_why_295, R.string.q_why_296, R.string.q_why_297, R.string.q_why_298, R.string.q_why_299, R.string.q_why_300,
			R.string.q_why_301, R.string.q_why_302, R.string.q_why_303, R.string.q_why_304, R.string.q_why_305, R.string.q_why_306,
			R.string.q_why_307, R.string.q_why_308, R.string.q_why_309, R.string.q_why_310, R.string.q_why_311, R.string.q_why_312,
			R.string.q_why_313, R.string.q_why_314, R.string.q_why_315, R.string.q_why_316, R.string.q_why_317, R.string.q_why_318,
			R.string.q_why_319, R.string.q_why_320, R.string.q_why_321, R.string.q_why_322, R.string.q_why_323, R.string.q_why_324,
			R.string.q_why_325, R.string.q_why_326, R.string.q_why_327, R.string.q_why_328, R.string.q_why_329, R.string.q_why_330,
	};

	/**
	 * For each answer, the order in which "show one letter" reveals its slots (spaces count as
	 * slots): row i is a permutation of 0..length-1 of answer i + 1.
	 */
	public static final int[][] questionJavabHelpSort = {
			{3, 4, 2, 5, 1, 0, 6}, {0, 1, 2}, {0, 1, 2, 3}, {2, 0, 1},
			{0, 1, 2, 4, 3}, {5, 4, 3, 1, 0, 2}, {1, 3, 2, 0}, {2, 0, 1, 3},
			{2, 3, 0, 1}, {3, 0, 2, 1, 4, 5}, {3, 0, 1, 2}, {1, 3, 0, 2},
			{0, 2, 1}, {2, 1, 3, 0}, {3, 2, 1, 0}, {0, 2, 1},
			{1, 2, 0, 4, 3}, {0, 2, 1}, {2, 1, 0}, {2, 1, 3, 0},
			{3, 0, 2, 1, 5, 4}, {0, 4, 2, 3, 1}, {0, 1, 2, 3}, {2, 1, 0},
			{3, 2, 0, 1}, {4, 2, 1, 3, 0}, {1, 2, 0}, {0, 1, 2, 5, 4, 3},
			{1, 0, 3, 2, 4}, {2, 3, 1, 0}, {2, 1, 3, 0}, {0, 2, 1},
			{1, 0, 2}, {2, 1, 3, 4, 5, 0, 6}, {2, 0, 4, 1, 3}, {1, 2, 5, 4, 0, 3},
			{2, 1, 0}, {1, 2, 0}, {3, 0, 2, 4, 1}, {0, 3, 6, 5, 4, 1, 2},
			{2, 1, 0, 3}, {1, 2, 0}, {0, 1, 2}, {2, 1, 0},
			{2, 1, 4, 5, 8, 7, 3, 6, 0}, {0, 2, 1}, {2, 1, 0}, {7, 3, 6, 0, 5, 1, 2, 4},
			{1, 2, 0, 3}, {8, 4, 3, 1, 9, 0, 2, 7, 6, 5}, {1, 2, 0}, {3, 5, 4, 2, 0, 1},
			{0, 3, 1, 2}, {1, 3, 2, 4, 0}, {5, 4, 3, 1, 2, 6, 0}, {2, 4, 3, 1, 0},
			{0, 2, 3, 1, 4}, {1, 0, 3, 2}, {1, 2, 0}, {1, 2, 0},
			{3, 0, 1, 2}, {2, 1, 3, 0}, {0, 3, 2, 4, 1}, {6, 5, 3, 2, 0, 4, 1},
			{1, 3, 4, 2, 0}, {0, 1, 2, 3}, {3, 4, 1, 2, 0}, {0, 2, 1},
			{1, 0, 3, 2}, {2, 0, 1}, {3, 2, 1, 0}, {4, 1, 2, 0, 5, 3},
			{1, 0, 3, 2}, {1, 4, 0, 2, 3}, {1, 2, 4, 0, 3}, {2, 0, 1},
			{2, 1, 3, 0}, {5, 2, 4, 3, 1, 0}, {1, 2, 0, 3, 4}, {1, 5, 0, 2, 4, 3},
			{5, 2, 3, 1, 0, 6, 8, 4, 7}, {3, 0, 2, 1}, {0, 2, 3, 1}, {3, 1, 2, 0},
			{1, 0, 3, 2}, {0, 2, 1, 3}, {3, 2, 4, 0, 1}, {0, 5, 4, 6, 1, 3, 2, 7, 9, 8},
			{0, 1, 4, 3, 2}, {5, 0, 4, 2, 6, 1, 3}, {4, 3, 1, 7, 2, 0, 6, 5}, {2, 0, 1, 3, 4},
			{0, 1, 3, 2}, {0, 1, 3, 2, 4}, {3, 2, 0, 4, 1}, {4, 2, 1, 0, 3, 5},
			{3, 2, 1, 5, 0, 4}, {0, 2, 3, 1}, {4, 2, 0, 1, 3}, {2, 3, 5, 4, 1, 0},
			{0, 2, 1}, {2, 0, 6, 3, 4, 7, 1, 5}, {0, 2, 1}, {3, 0, 1, 4, 2},
			{2, 3, 1, 4, 0}, {1, 5, 4, 6, 0, 2, 3, 7}, {2, 0, 4, 3, 1}, {0, 3, 2, 1},
			{7, 8, 2, 4, 0, 5, 3, 1, 6}, {4, 0, 2, 1, 3}, {2, 3, 0, 1}, {4, 3, 1, 5, 6, 0, 2},
			{3, 2, 4, 1, 5, 0}, {0, 3, 1, 2, 4}, {5, 1, 3, 4, 0, 6, 2}, {2, 0, 1, 3},
			{4, 1, 2, 0, 3}, {3, 0, 2, 1}, {3, 5, 1, 4, 7, 2, 6, 8, 0}, {4, 5, 3, 2, 8, 6, 0, 7, 1, 9},
			{2, 3, 5, 0, 1, 6, 4}, {1, 0, 2, 3}, {1, 3, 4, 0, 5, 2}, {4, 1, 3, 2, 0},
			{3, 0, 4, 2, 1}, {2, 0, 1}, {2, 0, 1}, {1, 2, 0},
			{1, 4, 0, 2, 3, 5}, {0, 5, 1, 3, 2, 4}, {3, 2, 1, 4, 0}, {3, 2, 5, 0, 1, 4},
			{2, 0, 1, 4, 3}, {1, 3, 2, 0}, {1, 2, 0, 3, 4}, {1, 3, 7, 9, 10, 6, 2, 8, 5, 4, 11, 0},
			{1, 0, 2, 3}, {3, 0, 1, 6, 5, 4, 2}, {5, 6, 2, 4, 1, 3, 0}, {0, 3, 4, 1, 2},
			{2, 0, 1}, {2, 1, 3, 0}, {0, 4, 3, 2, 1}, {0, 2, 1, 3, 4},
			{0, 3, 2, 1}, {1, 0, 2, 4, 3}, {2, 1, 0}, {6, 0, 3, 1, 4, 5, 2, 7},
			{0, 3, 2, 1}, {2, 1, 0}, {0, 2, 3, 5, 4, 1}, {3, 2, 1, 0},
			{1, 5, 2, 4, 3, 0}, {2, 1, 3, 0}, {1, 7, 0, 2, 4, 5, 6, 3}, {5, 6, 1, 2, 3, 0, 4},
			{1, 0, 2, 3, 4}, {4, 1, 3, 0, 2}, {2, 1, 0}, {1, 4, 0, 2, 5, 6, 8, 3, 7},
			{1, 0, 3, 2}, {2, 0, 1}, {1, 0}, {1, 2, 0},
			{1, 0}, {3, 1, 2, 0}, {2, 0, 3, 1}, {1, 0, 2},
			{2, 3, 1, 5, 4, 0, 6}, {1, 2, 0}, {2, 0, 1, 3}, {6, 5, 3, 0, 1, 2, 4, 7, 8},
			{4, 0, 2, 5, 1, 3}, {0, 2, 3, 1}, {0, 2, 1}, {3, 2, 0, 1, 4},
			{2, 1, 8, 0, 3, 5, 7, 4, 6}, {1, 0, 4, 3, 8, 2, 6, 5, 7}, {1, 2, 3, 0, 4}, {0, 2, 1, 4, 3},
			{3, 1, 4, 5, 0, 2}, {2, 4, 3, 0, 1, 5}, {5, 4, 1, 3, 0, 2}, {3, 4, 1, 6, 5, 0, 7, 2},
			{4, 1, 6, 3, 5, 0, 2}, {1, 2, 7, 3, 6, 0, 5, 8, 4}, {3, 1, 0, 2}, {2, 7, 4, 0, 5, 6, 3, 1},
			{0, 3, 1, 2}, {2, 0, 1}, {0, 2, 1, 3}, {3, 0, 1, 4, 2, 6, 5},
			{0, 1, 3, 2}, {1, 4, 3, 0, 2}, {1, 4, 0, 5, 3, 2}, {1, 6, 0, 8, 5, 7, 3, 4, 2},
			{4, 2, 0, 3, 1}, {0, 5, 6, 1, 3, 4, 2}, {1, 3, 2, 0}, {1, 3, 0, 4, 2},
			{2, 3, 0, 1}, {0, 3, 1, 2}, {2, 0, 3, 1}, {4, 1, 0, 2, 5, 3},
			{0, 1, 2, 4, 3}, {6, 1, 3, 9, 8, 0, 2, 4, 7, 5}, {3, 4, 5, 6, 1, 2, 7, 0}, {8, 2, 7, 4, 6, 3, 5, 1, 0},
			{1, 4, 7, 5, 3, 6, 2, 0, 8}, {8, 2, 6, 3, 5, 0, 4, 7, 1}, {0, 1, 5, 4, 3, 2}, {0, 7, 3, 1, 8, 10, 5, 2, 6, 9, 11, 4, 12},
			{0, 2, 5, 1, 6, 3, 4}, {6, 7, 2, 8, 5, 3, 0, 1, 4}, {4, 5, 1, 3, 9, 2, 0, 6, 8, 7}, {1, 2, 3, 0},
			{1, 3, 2, 0}, {2, 3, 5, 6, 0, 1, 4}, {1, 5, 7, 0, 4, 2, 9, 3, 6, 8}, {4, 3, 1, 0, 5, 2},
			{1, 5, 4, 2, 3, 0}, {0, 1, 2}, {0, 1, 2, 3}, {2, 1, 3, 0},
			{0, 1}, {0, 2, 4, 1, 3}, {1, 2, 3, 0, 4}, {6, 3, 4, 5, 1, 2, 0},
			{4, 0, 2, 3, 1}, {5, 1, 2, 0, 3, 4}, {0, 1, 2, 3}, {0, 3, 2, 1, 4},
			{0, 2, 1}, {1, 2, 0, 3}, {2, 0, 1, 4, 3}, {0, 1, 2, 3},
			{5, 4, 0, 2, 3, 1}, {2, 3, 1, 0}, {3, 4, 1, 2, 0}, {1, 0, 4, 2, 3, 5},
			{2, 1, 0, 3, 5, 4}, {5, 1, 6, 3, 2, 4, 0}, {1, 0, 3, 2, 4}, {3, 5, 1, 0, 4, 2},
			{3, 2, 0, 1}, {5, 3, 2, 6, 4, 0, 1}, {0, 7, 5, 3, 4, 2, 6, 8, 1}, {0, 2, 3, 1},
			{0, 2, 3, 6, 5, 1, 4}, {0, 2, 4, 5, 3, 1}, {3, 6, 1, 2, 0, 4, 5}, {1, 6, 5, 2, 0, 3, 7, 4},
			{2, 4, 0, 6, 7, 1, 5, 3}, {0, 7, 5, 3, 4, 2, 1, 6}, {5, 4, 0, 6, 1, 2, 3}, {1, 0, 2},
			{2, 1, 0, 3, 4}, {6, 0, 4, 5, 3, 2, 1}, {0, 4, 2, 1, 3}, {2, 1, 3, 0},
			{2, 3, 1, 0}, {1, 2, 8, 4, 6, 0, 7, 9, 5, 3}, {8, 7, 5, 0, 10, 6, 9, 11, 1, 4, 3, 2}, {3, 2, 1, 0},
			{3, 1, 2, 4, 0}, {8, 2, 7, 0, 5, 1, 6, 4, 3}, {3, 1, 4, 2, 0}, {1, 3, 2, 0},
			{4, 3, 0, 1, 2}, {6, 2, 5, 0, 3, 1, 4}, {1, 3, 6, 5, 4, 0, 2}, {2, 5, 6, 7, 1, 0, 4, 3},
			{6, 2, 7, 1, 4, 5, 3, 0, 8}, {3, 1, 2, 0}, {0, 1}, {2, 3, 0, 1},
			{1, 0}, {4, 3, 2, 1, 5, 0}, {0, 4, 1, 2, 3}, {3, 0, 1, 4, 2},
			{4, 2, 0, 3, 5, 1}, {1, 2, 3, 0}, {4, 3, 1, 0, 2}, {1, 2, 0, 4, 3},
			{0, 1, 3, 2}, {1, 3, 0, 2}, {2, 0, 1}, {4, 2, 1, 3, 0, 5},
			{6, 4, 0, 2, 3, 1, 5, 7}, {3, 1, 0, 4, 2}, {0, 1}, {1, 0, 2, 3},
			{2, 7, 1, 5, 3, 6, 8, 0, 4}, {6, 7, 8, 2, 1, 4, 9, 0, 3, 5}, {2, 3, 1, 0}, {1, 10, 2, 4, 8, 3, 6, 11, 9, 0, 5, 7},
			{0, 1, 4, 2, 3}, {2, 1, 0}, {0, 6, 3, 4, 9, 8, 1, 2, 7, 5}, {3, 8, 1, 2, 7, 9, 10, 0, 6, 4, 5},
			{3, 5, 1, 4, 0, 2, 8, 7, 6}, {2, 4, 1, 5, 0, 3}, {2, 3, 10, 6, 8, 7, 13, 1, 0, 12, 11, 9, 4, 5}, {10, 1, 8, 6, 3, 5, 2, 11, 15, 14, 7, 0, 9, 13, 4, 12},
			{3, 12, 10, 1, 2, 8, 0, 15, 11, 9, 14, 13, 4, 6, 7, 5}, {0, 6, 5, 10, 9, 11, 3, 4, 2, 1, 8, 7, 13, 12}, {9, 8, 10, 1, 2, 3, 11, 16, 15, 13, 0, 7, 6, 14, 5, 12, 4}, {8, 6, 0, 9, 13, 11, 17, 16, 2, 7, 1, 3, 14, 12, 10, 4, 5, 15},
			{10, 4, 13, 12, 2, 1, 6, 7, 9, 14, 0, 8, 3, 5, 11, 16, 15}, {10, 15, 12, 2, 11, 1, 5, 17, 3, 9, 14, 4, 6, 13, 16, 0, 8, 7}, {13, 8, 11, 9, 6, 15, 5, 2, 17, 0, 3, 14, 7, 12, 1, 16, 10, 4}, {4, 1, 3, 14, 9, 6, 5, 15, 0, 2, 13, 10, 11, 12, 18, 7, 8, 16, 17},
			{11, 0, 1, 8, 7, 2, 12, 4, 5, 13, 10, 3, 6, 9}, {7, 2, 8, 1, 3, 5, 4, 9, 0, 6}, {1, 2, 8, 5, 9, 7, 0, 12, 13, 3, 10, 11, 14, 4, 6}, {9, 4, 12, 5, 7, 2, 8, 6, 0, 10, 1, 11, 13, 3},
			{6, 13, 5, 11, 4, 0, 12, 16, 15, 8, 14, 1, 7, 9, 2, 3, 17, 10}, {12, 13, 18, 3, 16, 0, 9, 19, 4, 5, 2, 15, 1, 7, 6, 11, 10, 17, 14, 8}, {10, 8, 18, 7, 11, 17, 3, 1, 16, 6, 13, 5, 4, 19, 0, 14, 2, 15, 9, 12}, {15, 12, 1, 10, 13, 7, 5, 9, 3, 0, 6, 11, 14, 8, 2, 4},
			{10, 0, 2, 5, 6, 11, 1, 4, 9, 3, 7, 8}, {7, 17, 11, 14, 16, 4, 0, 12, 6, 15, 3, 8, 1, 5, 2, 10, 9, 13}, {13, 4, 11, 1, 10, 12, 2, 9, 3, 8, 6, 0, 5, 14, 7}, {0, 8, 7, 16, 12, 1, 9, 3, 4, 2, 10, 11, 5, 13, 6, 14, 15},
			{2, 6, 5, 10, 13, 0, 1, 8, 7, 11, 4, 3, 9, 12, 14}, {6, 14, 11, 13, 4, 5, 9, 12, 8, 7, 3, 2, 10, 0, 1, 15}, {2, 1, 10, 6, 0, 4, 7, 5, 9, 8, 3}, {0, 15, 8, 12, 13, 2, 1, 3, 6, 16, 10, 11, 9, 7, 5, 14, 4},
			{10, 16, 9, 2, 7, 11, 3, 0, 5, 6, 1, 8, 18, 14, 17, 13, 4, 15, 12}, {14, 17, 13, 10, 8, 0, 15, 9, 4, 3, 2, 12, 6, 16, 1, 5, 7, 11},
	};
}
