/*
 * Serializable holder for a product: a numeric id, a string key, int resource ids for its name and
 * image, and an int value kept in the field vlaue. The constructor sets every field, and each
 * field has a plain getter and setter, so an instance stays mutable after it is created.
 */
package ir.syvovel.hendooneh.model;

import java.io.Serializable;

public class Product implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private String key;
	private int nameResourceId;
	private int imageResourceId;
	/**
	 * Holds the constructor's value argument, which is read and written through getVlaue and
	 * setVlaue.
	 */
	private int vlaue;

	public Product(long id, String key, int nameResourceId, int imageResourceId, int value)
	{
		super();
		this.setId(id);
		this.key = key;
		this.nameResourceId = nameResourceId;
		this.imageResourceId = imageResourceId;
		this.vlaue = value;
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getVlaue() {
		return vlaue;
	}

	public void setVlaue(int vlaue) {
		this.vlaue = vlaue;
	}

	public int getNameResourceId() {
		return nameResourceId;
	}

	public void setNameResourceId(int nameId) {
		this.nameResourceId = nameId;
	}
	public int getImageResourceId() {
		return imageResourceId;
	}

	public void setImageResourceId(int imageId) {
		this.imageResourceId = imageId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
