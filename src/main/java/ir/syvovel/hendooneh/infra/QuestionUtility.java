/*
 * Converts between a question's resources and semicolon-separated entry strings, and parses those
 * strings back into model objects. The make methods look up the answer and keyboard resources by
 * 1-based id and write one "word:field;" entry per character. The get methods split on ";" and ":"
 * into Javab, Hal and Key lists. makeKeyboard also gives each letter outside the answer a numbered
 * group, which getKeyBoradKey reads back as the delete code.
 */
package ir.syvovel.hendooneh.infra;

import android.content.Context;
import android.util.Log;

import ir.syvovel.hendooneh.model.Hal;
import ir.syvovel.hendooneh.model.Javab;
import ir.syvovel.hendooneh.model.Key;
import ir.syvovel.hendooneh.model.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuestionUtility {
	
	/**
	 * Ids are 1-based, so id 1 reads entry 0 of the image array.
	 */
	public static int getQuestionImage(Question question){
		
		return Constant.getQuestionImages()[(int) (question.getId()-1)];
		
	}

	/**
	 * Each entry must be "word:flag:number". A missing field or a non-numeric number throws out of
	 * this method, since nothing here catches it. The key is shown only when the flag equals
	 * Constant.SHOW, ignoring case.
	 */
	public static List<Key> getKeyBoradKey(Question question) {
		String[] keyStr = question.getKeyBoard().split(";");
		List<Key> ks = new ArrayList<Key>();
		for (String st : keyStr) {
			Key k = new Key();
			String[] s = st.split(":");
			k.setShow(s[1].equalsIgnoreCase(Constant.SHOW));
			k.setWord(s[0]);
			k.setDeleteCode(Integer.valueOf(s[2]));
			ks.add(k);
		}
		return ks;
	}
	
	public static List<Javab> getJavabKey(Question question) {
		String[] keyStr = question.getJavab().split(";");
		List<Javab> ks = new ArrayList<Javab>();
		for (String st : keyStr) {
			Javab k = new Javab();
			String[] s = st.split(":");
			// If the index is missing or not a number, the exception is swallowed and a blank
			// Javab is still added. The list therefore has one element per entry, including the
			// single empty entry an empty string splits into.
			try {
				k.setIndexOfOffer(Integer.valueOf(s[1]));
				k.setWord(s[0]);
			} catch (Exception e) {

			}
			ks.add(k);

		}
		return ks;
	}

	public static ArrayList<Hal> getHalKey(Question question) {
		String[] keyStr = question.getHal().split(";");
		ArrayList<Hal> ks = new ArrayList<Hal>();
		for (String st : keyStr) {
			Hal h = new Hal();
			String[] s = st.split(":");
			try {
				// A "#" index becomes -1. The "#:#;#:#;" that makeHal writes for a two-letter
				// answer yields two Hal objects with word "#" and index -1. Entries that fail to
				// parse are still added, left blank.
				if(s[1].equals("#"))
					h.setIndexOfKeybord(-1);
				else
					h.setIndexOfKeybord(Integer.valueOf(s[1]));
				h.setWord(s[0]);
			} catch (Exception e) {

			}
			ks.add(h);
		}
		return ks;
	}

	public static String makeJavab(Context context, int id) {
		
		Log.d("-------------", ""+id);
		
		char[] javabChars = context.getString(Constant.questionJavabs[id-1]).toCharArray();

		String javab = "";

		for (int i =0; i< javabChars.length ; i++) {
			// Reads Constant.questionJavabHelpSort[id - 1] by character position, so that row
			// needs at least as many values as the answer has characters. For answer "ab" with row
			// {2, 0}, the result is "a:2;b:0;".
			javab += javabChars[i] + ":" + Constant.questionJavabHelpSort[id - 1][i] + ";";
		}

		return javab;
	}

	public static String makeHal(Context context, int id) {

		int size = context.getString(Constant.questionJavabs[id-1]).length();		
		String hal = "";
		
		// Writes one "#:#;" placeholder per answer character.
		for (int i=0; i<size; i++)
			hal += "#:#;";
		
		return hal;
	}

	/**
	 * Letters that occur anywhere in the answer get order 0. Every other letter gets a random
	 * group from 1 to maxOrder. The groups are then rebalanced toward per-group targets, and each
	 * key is written in keyboard order as "letter:S:order;".
	 */
	public static String makeKeyboard(Context context, int id) {
		char[] keyChars = context.getString(Constant.questionKeyboards[id - 1]).toCharArray();
		int count1 = 0;
		int count2 = 0;
		int count3 = 0;
		int count4 = 0;
		int[] count1Index = new int[21];
		int[] count2Index = new int[21];
		int[] count3Index = new int[21];
		int[] count4Index = new int[21];

		// orders[i] holds the group of keyChars[i]. countNIndex lists the keyboard positions
		// currently in group N, countN of them, with room for at most 21.
		int[] orders = new int[keyChars.length];

		String keys = "";

		char[] javabChars = context.getString(Constant.questionJavabs[id - 1]).toCharArray();
		
		int maxOrder = 3;

		// Answers of up to 6 letters spread the extra keys over four orders, 7 to 10 over three,
		// 11 to 15 over two and 16 or more over one.
		if (javabChars.length <= 6)
			maxOrder = 4;
		else if (javabChars.length >= 16)
			maxOrder = 1;
		else if (javabChars.length >= 11)
			maxOrder = 2;


		for (int i = 0; i < keyChars.length; i++) {
			char key = keyChars[i];
			boolean isJavabKey = false;
			for (int j = 0; j < javabChars.length; j++) {
				if (key == javabChars[j]) {
					isJavabKey = true;
					break;
				}
			}

			int order;
			if (isJavabKey) {
				order = 0;
			} else {
				Random rand = new Random();
				order = rand.nextInt(maxOrder) + 1;
			}

			orders[i] = order;

			if (order == 1) {
				count1Index[count1] = i;
				count1++;
			} else if (order == 2) {
				count2Index[count2] = i;
				count2++;
			} else if (order == 3) {
				count3Index[count3] = i;
				count3++;
			} else if (order == 4) {
				count4Index[count4] = i;
				count4++;
			}
		}
		int max1 = 0;
		int max2 = 0;
		int max3 = 0;
		int max4 = 0;
		
		// Targets assume 21 keys. An 8-letter answer has maxOrder 3, giving max1 = 5, max2 = 5,
		// max3 = |21 - 18| = 3 and max4 = 0. An 18-letter answer has maxOrder 1 and max1 = 21 - 18
		// = 3.
		if(maxOrder == 1)
			max1 = 21-javabChars.length;
		else
			max1 = 5;
		
		if(maxOrder > 2)
			max2 = 5;
		else if(maxOrder == 2)
			max2 = Math.abs(21-(javabChars.length+5));
		else
			max2 = 0;

		if(maxOrder > 3)
			max3 = 5;
		else if(maxOrder == 3)
			max3 = Math.abs(21-(javabChars.length+10));
		else
			max3 = 0;

		if(maxOrder == 4)
			max4 = 6 - javabChars.length;
		else
			max4 = 0;
		
									
		// order 1
		if (maxOrder >= 1) {
			// Each pass moves the last recorded key of group 4, else group 3, else group 2, into
			// group 1. It takes only from a group above its own target. When no group is above
			// target, the pass moves nothing and group 1 stays short.
			if (count1 < max1) {
				int max = max1 - count1;
				for (int y = 0; y < max; y++) {
					boolean set = false;
					if (count4 > max4) {
						int index = count4Index[count4 - 1];
						count4--;
						orders[index] = 1;
						count1Index[count1] = index;
						count1++;
					} else if (count3 > max3 && !set) {
						int index = count3Index[count3 - 1];
						count3--;
						orders[index] = 1;
						count1Index[count1] = index;
						count1++;
					} else if (count2 > max2 && !set) {
						int index = count2Index[count2 - 1];
						count2--;
						orders[index] = 1;
						count1Index[count1] = index;
						count1++;
					}
				}
			}
		}

		// order 2
		if (maxOrder >= 2) {
			// Same fill, except that group 1 gives up keys only while it holds more than 5.
			if (count2 < max2) {
				int max = max2 - count2;
				for (int y = 0; y < max; y++) {
					boolean set = false;
					if (count4 > max4) {
						int index = count4Index[count4 - 1];
						count4--;
						orders[index] = 2;
						count2Index[count2] = index;
						count2++;
					} else if (count3 > max3 && !set) {
						int index = count3Index[count3 - 1];
						count3--;
						orders[index] = 2;
						count2Index[count2] = index;
						count2++;
					} else if (count1 > 5 && !set) {
						int index = count1Index[count1 - 1];
						count1--;
						orders[index] = 2;
						count2Index[count2] = index;
						count2++;
					}
				}
			}
		}

		// order 3
		if (maxOrder >= 3) {
			// Group 4 gives up keys while above its target; groups 2 and 1 give up keys only while
			// each holds more than 5.
			if (count3 < max3) {
				int max = max3 - count3;
				for (int y = 0; y < max; y++) {
					boolean set = false;
					if (count4 > max4) {
						int index = count4Index[count4 - 1];
						count4--;
						orders[index] = 3;
						count3Index[count3] = index;
						count3++;
					} else if (count2 > 5 && !set) {
						int index = count2Index[count2 - 1];
						count2--;
						orders[index] = 3;
						count3Index[count3] = index;
						count3++;
					} else if (count1 > 5 && !set) {
						int index = count1Index[count1 - 1];
						count1--;
						orders[index] = 3;
						count3Index[count3] = index;
						count3++;
					}
				}
			}
		}

		// order 4
		if (maxOrder == 4) {

			// Group 4 draws from groups 3, 2 and 1 in that order, each only while it holds more
			// than 5 keys.
			if (count4 < max4) {
				int max = max4 - count4;
				for (int y = 0; y < max; y++) {
					boolean set = false;
					if (count3 > 5) {
						int index = count3Index[count3 - 1];
						count3--;
						orders[index] = 4;
						count4Index[count4] = index;
						count4++;
					} else if (count2 > 5 && !set) {
						int index = count2Index[count2 - 1];
						count2--;
						orders[index] = 4;
						count4Index[count4] = index;
						count4++;
					} else if (count1 > 5 && !set) {
						int index = count1Index[count1 - 1];
						count1--;
						orders[index] = 4;
						count4Index[count4] = index;
						count4++;
					}
				}
			}
		}


		for (int q = 0; q < orders.length; q++) {
			keys += keyChars[q] + ":S:" + orders[q] + ";";
		}
		
		return keys;
	}


}
