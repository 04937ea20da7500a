/*
 * A Serializable holder that carries a list of SmsRequestData as a single Bundle extra. The list
 * starts empty, and callers fill it through the reference the getter returns.
 */
package norrira.tyjmt.util.smsutil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 短信数据
 * 
 */
public class SmsRequestWraper implements Serializable {

	private static final long serialVersionUID = 4088043065353979767L;
	private List<SmsRequestData> dataList;

	public List<SmsRequestData> getDataList() {
		return dataList;
	}

	public SmsRequestWraper() {
		dataList = new ArrayList<SmsRequestData>();
	}

}
