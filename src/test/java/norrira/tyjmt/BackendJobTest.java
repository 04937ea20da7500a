/*
 * Base class that gives each test its own backend server. JUnit runs startBackend before every
 * test and stopBackend after it, so subclasses see only their own test's requests and records
 * through the helpers below.
 */
package norrira.tyjmt;

import org.junit.After;
import org.junit.Before;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Request;

/**
 * A test of jobs against the backend stand-in: it starts for each test and stops after it; what the
 * app sent and the stand-in stored can be looked up.
 */
public abstract class BackendJobTest {

	protected BackendServer server;

	@Before
	public void startBackend() throws Exception {
		// Also repoints Consts at the new server's url, so the app never reaches a stopped server.
		server = AppHarness.startBackend();
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	/** the requests the app sent to the endpoint, oldest first */
	protected List<Request> requests(String endpoint) {
		List<Request> out = server.requests();
		// Drops every request whose name differs from the endpoint; the order is kept.
		out.removeIf(q -> !q.name.equals(endpoint));
		return out;
	}

	/** the last request sent to the endpoint, or null */
	protected Request last(String endpoint) {
		List<Request> sent = requests(endpoint);
		// The last entry is the newest because the list is kept oldest first.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1);
	}

	/** whether the app sent a request to the endpoint */
	protected boolean sent(String endpoint) {
		// Only tells whether such a request exists; use requests for counts.
		return server.requests().stream().anyMatch(q -> q.name.equals(endpoint));
	}

	/** the stand-in's records of the kind whose field has the value */
	protected List<Map<String, String>> stored(String kind, String field, String value) {
		// value is compared first, so records that lack the field never match.
		return server.store().records(kind, m -> value.equals(m.get(field)));
	}
}
