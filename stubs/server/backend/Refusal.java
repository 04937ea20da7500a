// Stand-in for the app's backend (the *.flow endpoints of Consts): a refusal thrown by an endpoint.
package backend;

/**
 * Thrown anywhere inside an endpoint (also by {@link Request#session()} and
 * {@link Request#require(String, String)}); the server answers it as state N with this positive
 * numeric code and the user-readable msg.
 */
public class Refusal extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public final int code;

	public Refusal(int code, String msg) {
		super(msg);
		if (code <= 0) {
			throw new IllegalArgumentException("a refusal needs a positive code: " + code);
		}
		this.code = code;
	}
}
