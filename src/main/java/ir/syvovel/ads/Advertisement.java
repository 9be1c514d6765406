/*
 * Holds the ten values of one advert, set once by the constructor and read back only through
 * getters; with no setters, an instance keeps what it was built with.
 */
package ir.syvovel.ads;

/**
 * One advert of the notification feed, as Main reads it from the feed's JSON.
 */
public class Advertisement {
	private int id;
	private String title;
	private String text;
	private String action;
	private String url;
	private String type;
	private String val;
	private String imageUrl;
	/**
	 * minVer and maxVer are stored as given: nothing here checks that minVer is at most maxVer or
	 * compares either with a running version.
	 */
	private int minVer;
	private int maxVer;

	public Advertisement(int id, String title, String text, String action, String url, String type,
			String val, String imageUrl, int minVer, int maxVer) {
		this.id = id;
		this.title = title;
		this.text = text;
		this.action = action;
		this.url = url;
		this.type = type;
		this.val = val;
		this.imageUrl = imageUrl;
		this.minVer = minVer;
		this.maxVer = maxVer;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getAction() {
		return action;
	}

	public String getURL() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getVal() {
		return val;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getMinVer() {
		return minVer;
	}

	public int getMaxVer() {
		return maxVer;
	}
}
