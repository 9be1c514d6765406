package ir.syvovel.hendooneh.model;

/**
 * The single game row: the coin score and whether the app runs for the first time.
 */
public class Game {

	private long id;
	private int score;
	private boolean firstTimeRun;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isFirstTimeRun() {
		return firstTimeRun;
	}

	public void setFirstTimeRun(boolean firstTimeRun) {
		this.firstTimeRun = firstTimeRun;
	}
}
