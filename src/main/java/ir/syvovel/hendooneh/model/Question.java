/*
 * Mutable holder for one game question: its id, its type and state from Constant, its position
 * within its type and within the game, the answer text javab, the keyboard string, the strings
 * hal, why and show1char, and an optional Gift. The class has only accessors and no constructor,
 * so object fields start as null and numbers as zero until a setter runs. QuestionSMSHandler reads
 * numInType and type from it to build an outgoing message.
 */
package ir.syvovel.hendooneh.model;

import ir.syvovel.hendooneh.infra.Constant.QUESTION_STATE;
import ir.syvovel.hendooneh.infra.Constant.QUESTION_TYPE;

public class Question {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	private QUESTION_STATE state;
	private String show1char;
	private int numInType;
	private int numInGame;
	private String why;

	private String hal;

	public int getNumInType() {
		return numInType;
	}

	public void setNumInType(int numInType) {
		this.numInType = numInType;
	}

	public int getNumInGame() {
		return numInGame;
	}

	public void setHal(String hal) {
		this.hal = hal;
	}

	public void setState(QUESTION_STATE state) {
		this.state = state;
	}

	public void setNumInGame(int numInGame) {
		this.numInGame = numInGame;
	}

	public void setShow1Char(String show1Char) {
		this.show1char = show1Char;
	}

	public void setWhy(String why) {
		this.why = why;
	}

	private QUESTION_TYPE type;
	private String keyBoard;
	private String javab;

	/**
	 * Set the type before QuestionSMSHandler.createAskSMSFromQuestion is called, because that
	 * method calls toString on this value.
	 */
	public QUESTION_TYPE getType() {
		return type;
	}

	public void setType(QUESTION_TYPE type) {
		this.type = type;
	}

	public String getKeyBoard() {
		return keyBoard;
	}

	public void setKeyBoard(String keyBoard) {
		this.keyBoard = keyBoard;
	}

	public String getJavab() {
		return javab;
	}

	public void setJavab(String javab) {
		this.javab = javab;
	}

	public String getHal() {
		return hal;
	}

	public QUESTION_STATE getState() {
		return state;
	}

	public String getShow1Char() {
		return show1char;
	}

	public String getWhy() {
		return why;
	}

	private Gift gift;

	public Gift getGift() {
		return gift;
	}

	public void setGift(Gift gift) {
		this.gift = gift;
	}

}
