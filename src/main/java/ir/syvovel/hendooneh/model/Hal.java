package ir.syvovel.hendooneh.model;

/**
 * One answer slot as the player filled it: the letter placed ("#" when empty) and the index of
 * the keyboard key it came from (-1 when none). Lists of these are searched with indexOf, so
 * equality stays identity.
 */
public class Hal {

	private String word;
	private int indexOfKeybord;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public int getIndexOfKeybord() {
		return indexOfKeybord;
	}

	public void setIndexOfKeybord(int indexOfKeybord) {
		this.indexOfKeybord = indexOfKeybord;
	}
}
