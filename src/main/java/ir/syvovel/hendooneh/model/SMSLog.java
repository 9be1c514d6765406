package ir.syvovel.hendooneh.model;

/**
 * One ask SMS: the number it went to and whether it was sent and delivered.
 */
public class SMSLog {

	private long id;
	private String phoneNum;
	private boolean sent;
	private boolean delivered;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public boolean isDelivered() {
		return delivered;
	}

	public void setDelivered(boolean delivered) {
		this.delivered = delivered;
	}
}
