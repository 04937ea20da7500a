// Stand-in for the app's backend (the *.flow endpoints of Consts): an SMS it would have sent.
package backend;

/**
 * There is no SMS gateway here: each SMS the backend would send is recorded (and printed) as one
 * of these, for a test or a person to read.
 */
public final class SentSms {
	public final String phone;
	public final String text;
	public final long time;

	SentSms(String phone, String text, long time) {
		this.phone = phone;
		this.text = text;
		this.time = time;
	}

	@Override
	public String toString() {
		return phone + ": " + text;
	}
}
