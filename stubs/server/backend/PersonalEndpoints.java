// Stand-in for the app's backend (the *.flow endpoints of Consts): the personal centre's endpoints.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The personal centre (UserHomePageActivity): {@code jxt_userindex}, every row of the session
 * user's personal centre.
 *
 * <p>The rows are the store's records of kind {@code userindex} whose {@code account} is the
 * session user's account (compared as Store compares accounts: trimmed, any case). Fields:
 * {@code type} (one of the app's Consts.grzylbValues) and string1..string6, whose meaning depends
 * on the type:
 * <ul>
 * <li>card (证件): string1 id, string2 booktype (sfz, jsz, hz, gatxz, twtxz), string3 number;</li>
 * <li>car (车辆): string1 id, string2 hpzl code ("02"), string3 hphm, string4 clsbdh, string5 fdjh;</li>
 * <li>order (出入境预约) / order2 (户政预约): string1 id (sent back when cancelling), string2 受理号 /
 * 业务名称, string3 time, string4 受理中心 / 办事网点, string5 password;</li>
 * <li>nianshen (年审预约): string1 id, string2 yylsh, string3 time, string4 hphm, string5 yymm;</li>
 * <li>xcsp (新车上牌预约): string1 id, string2 yylsh, string3 time, string4 address, string5 phone,
 * string6 "fdjh#sfzmhm#zbbh";</li>
 * <li>yewucrj, wgr (出入境业务) / yewujg (交管业务): string1 id, string2 business no., string3 apply
 * time, string5 business type;</li>
 * <li>bank (缴费帐户): string1 id, string2 account name, string3 account no., string4 bank type code
 * ("102").</li>
 * </ul>
 * The seed rows are in {@link #SEED}. Other areas make a booking, business or account show here by
 * adding such a record ({@code store.addRecord("userindex", fields)}).
 */
final class PersonalEndpoints {
	private PersonalEndpoints() {
	}

	/** the seeded personal-centre rows, a class path resource in the seed format */
	static final String SEED = "backend/personal_seed.txt";
	/** the record kind holding the personal-centre rows */
	static final String KIND = "userindex";
	private static final String[] FIELDS = { "type", "string1", "string2", "string3", "string4", "string5",
			"string6" };

	static void register(BackendServer server) throws IOException {
		server.store().loadResource(SEED);
		server.register("jxt_userindex", new Endpoint() {
			public Reply handle(Request r) {
				return userIndex(r);
			}
		});
	}

	/** no parameters: the session user's rows (none: state Y without rows) */
	static Reply userIndex(Request r) {
		String account = r.user().account().trim();
		List<Row> rows = new ArrayList<Row>();
		for (Map<String, String> m : r.store().records(KIND)) {
			String owner = m.get("account");
			if (owner == null || !owner.trim().equalsIgnoreCase(account)) {
				continue;
			}
			Row row = new Row();
			for (String f : FIELDS) {
				row.set(f, m.get(f));
			}
			rows.add(row);
		}
		return Reply.rows(rows);
	}
}
