package ir.syvovel.hendooneh.model;

/**
 * One keyboard key: its letter, whether it is still shown, and its delete code (0 for answer
 * letters, 1..4 for the group "delete some letters" hides together). Lists of these are searched
 * with indexOf, so equality stays identity.
 */
public class Key {

	private String word;
	private boolean show;
	private int deleteCode;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public int getDeleteCode() {
		return deleteCode;
	}

	public void setDeleteCode(int deleteCode) {
		this.deleteCode = deleteCode;
	}
}
