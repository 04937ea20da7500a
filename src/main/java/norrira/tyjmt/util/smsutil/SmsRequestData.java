/*
 * Serializable holder that pairs one recipient number with message text already split into parts,
 * so the whole request can travel as one object.
 */
package norrira.tyjmt.util.smsutil;

import java.io.Serializable;
import java.util.List;

/**
 * 一条待发短信：接收号码和按条拆分的内容。
 * 
 */
public class SmsRequestData implements Serializable {

	/**
	 * The version id stays fixed so that serialized instances remain readable while the field
	 * layout is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String phonenumber;
	/** 须是可序列化的 List（如 ArrayList），整条数据放在广播的 Bundle 里传递 */
	private List<String> smsList;

	public SmsRequestData() {
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public List<String> getSmsList() {
		return smsList;
	}

	public void setSmsList(List<String> smsList) {
		this.smsList = smsList;
	}
}
