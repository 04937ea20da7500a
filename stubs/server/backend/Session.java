// Stand-in for the app's backend (the *.flow endpoints of Consts): a login session.
package backend;

/**
 * Made by a login: the sessionid the app sends back on every later call, the account, the
 * logtype it logged in with, the {@code key} the app uses for later authstrings, and whether it
 * is a visitor session.
 */
public final class Session {
	public final String id;
	public final Account account;
	public final String logtype;
	public final String key;
	public final boolean visitor;
	public final long created;

	Session(String id, Account account, String logtype, String key, boolean visitor, long created) {
		this.id = id;
		this.account = account;
		this.logtype = logtype;
		this.key = key;
		this.visitor = visitor;
		this.created = created;
	}

	@Override
	public String toString() {
		return id + "->" + account + (visitor ? " (visitor)" : "");
	}
}
