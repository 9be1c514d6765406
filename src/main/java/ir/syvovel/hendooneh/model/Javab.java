package ir.syvovel.hendooneh.model;

/**
 * One letter of the answer and its place in the order "show one letter" reveals slots. Lists of
 * these are searched with indexOf, so equality stays identity.
 */
public class Javab {

	private String word;
	private int indexOfOffer;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public int getIndexOfOffer() {
		return indexOfOffer;
	}

	public void setIndexOfOffer(int indexOfOffer) {
		this.indexOfOffer = indexOfOffer;
	}
}
