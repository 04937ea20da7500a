// Stand-in for the app's backend (the *.flow endpoints of Consts): the push messages of NotifyService.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * jxt_get_push_info, polled by NotifyService: the session user's push messages (kind {@code push}
 * of {@link #SEED}), each handed out once per server run.
 */
final class PushEndpoints {
	private PushEndpoints() {
	}

	/** the push messages, a class path resource in the seed format */
	static final String SEED = "backend/push_seed.txt";
	/** the fields of a push row, as NotifyService reads them and TyjxtDb.insertPush stores them */
	static final String[] FIELDS = { "logid", "type", "title", "content", "path", "yewutype", "groupid" };

	static void register(BackendServer server) throws IOException {
		server.store().loadResource(SEED);
		// account + logid + type of every message handed out
		final Set<String> delivered = new HashSet<String>();
		server.register("jxt_get_push_info", new Endpoint() {
			public Reply handle(Request r) {
				return getPushInfo(r, delivered);
			}
		});
	}

	/** (session) rows logid, type, title, content, path, yewutype, groupid: the user's messages not yet handed out */
	static Reply getPushInfo(Request r, Set<String> delivered) {
		Account user = r.user();
		List<Row> rows = new ArrayList<Row>();
		synchronized (delivered) {
			for (Map<String, String> m : r.store().records("push")) {
				if (!user.account().equalsIgnoreCase(m.get("account"))) {
					continue;
				}
				if (!delivered.add(user.account().toUpperCase(Locale.ROOT) + "|" + m.get("logid") + "|"
						+ m.get("type"))) {
					continue;
				}
				Row row = new Row();
				for (String f : FIELDS) {
					row.set(f, m.get(f));
				}
				rows.add(row);
			}
		}
		return Reply.rows(rows);
	}
}
