/*
 * Holds one gift record. The no-argument constructor leaves every field at its default for the
 * setters to fill. The four-argument constructor builds a new gift and leaves id at 0 and open at
 * false.
 */
package ir.syvovel.hendooneh.model;

import ir.syvovel.hendooneh.infra.Constant.GIFT_TYPE;

/**
 * A gift hidden under keyboard key number position: coins or a message. open turns true once
 * the player has taken it.
 */
public class Gift {

	/**
	 * Stays 0 until setId is called, since neither constructor sets it.
	 */
	private long id;
	private GIFT_TYPE type;
	private String message;
	private int coin;
	private int position;
	private boolean open;

	public Gift() {
	}

	/**
	 * A gift built here starts unopened, because open keeps its default false until setOpen(true).
	 */
	public Gift(GIFT_TYPE type, String message, int coin, int position) {
		this.type = type;
		this.message = message;
		this.coin = coin;
		this.position = position;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public GIFT_TYPE getType() {
		return type;
	}

	public void setType(GIFT_TYPE type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
