// Stand-in for the app's backend (the *.flow endpoints of Consts): the HTTP server and its registry.
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's {@code <SERVER_IP>/<name>.flow?...}
 * calls from its own {@link Store}, seeded from {@link Store#DEFAULT_SEED}. Point the app at
 * {@link #url()} with {@code Consts.refleshIp(server.url())}.
 *
 * <p>Endpoints are kept in a registry by name. Each area has one file with a static
 * {@code register(BackendServer)} that registers its endpoints; {@link #setup()} calls them.
 * Every parameter is read from the query string, an urlencoded form body or multipart text parts;
 * every answer is HTTP 200 with the XML of {@link Reply}. An unknown name is answered N
 * {@link Codes#UNKNOWN_ENDPOINT} and logged.
 */
public final class BackendServer {
	/** the context path of every endpoint: SERVER_IP ends with it */
	public static final String CONTEXT = "/Police2";
	/** envelope parameters every call carries (left out of the log line) */
	static final Set<String> COMMON_PARAMS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
			"service", "os", "imsi", "deviceid", "version", "timestamp", "authstring", "sessionid")));

	private final Store store;
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	private final Map<String, Endpoint> paths = new ConcurrentHashMap<String, Endpoint>();
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final List<String> unknown = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer http;
	private ExecutorService executor;

	private BackendServer(Store store) {
		this.store = store;
	}

	/** every area's endpoints; an area adds its one line here */
	private void setup() throws IOException {
		AccountEndpoints.register(this);
		PersonalEndpoints.register(this);
		PushEndpoints.register(this);
		MyRecordsEndpoints.register(this);
		QuickClaimXcspEndpoints.register(this);
		ImmigrationEndpoints.register(this);
		TrafficQueryEndpoints.register(this);
		TrafficBusinessEndpoints.register(this);
		HouseholdEndpoints.register(this);
		RoadEndpoints.register(this);
		HelpEndpoints.register(this);
	}

	/**
	 * Seeds a new store, registers every area's endpoints and listens on 127.0.0.1:port (0: a free
	 * port). Stop it with {@link #stop()}.
	 */
	public static BackendServer start(int port) throws IOException {
		Store store = new Store();
		store.loadResource(Store.DEFAULT_SEED);
		BackendServer server = new BackendServer(store);
		server.setup();
		server.listen(port);
		return server;
	}

	private void listen(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			}
		});
		http.setExecutor(executor);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		http.start();
	}

	/** the port it listens on */
	public int getPort() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:&lt;port&gt;/Police2", the value for Consts.refleshIp (SERVER_IP) */
	public String url() {
		return "http://127.0.0.1:" + getPort() + CONTEXT;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
		}
	}

	/** the store: accounts, sessions, the SMS "sent" (see {@link Store#lastSmsCode(String)}) */
	public Store store() {
		return store;
	}

	/** registers the endpoint answering {@code CONTEXT/<name>.flow}; a name may be registered once */
	public void register(String name, Endpoint endpoint) {
		if (name == null || endpoint == null) {
			throw new IllegalArgumentException("register needs a name and an endpoint");
		}
		if (endpoints.putIfAbsent(name, endpoint) != null) {
			throw new IllegalStateException("endpoint registered twice: " + name);
		}
	}

	/**
	 * registers an endpoint for a path that is not a .flow call (e.g. images): the exact path, or
	 * every path under it when it ends with "/"
	 */
	public void registerPath(String path, Endpoint endpoint) {
		if (path == null || endpoint == null) {
			throw new IllegalArgumentException("registerPath needs a path and an endpoint");
		}
		if (paths.putIfAbsent(path, endpoint) != null) {
			throw new IllegalStateException("path registered twice: " + path);
		}
	}

	/** every request served, oldest first (decoded parameters included) */
	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	/** the endpoint names asked for that nothing answers, oldest first */
	public List<String> unknownEndpoints() {
		synchronized (unknown) {
			return new ArrayList<String>(unknown);
		}
	}

	// ---------------------------------------------------------------- serving

	private Endpoint lookup(String name) {
		Endpoint e = endpoints.get(name);
		if (e == null) {
			for (Map.Entry<String, Endpoint> en : endpoints.entrySet()) {
				if (en.getKey().equalsIgnoreCase(name)) {
					return en.getValue();
				}
			}
		}
		return e;
	}

	private Endpoint lookupPath(String path) {
		Endpoint e = paths.get(path);
		if (e != null) {
			return e;
		}
		String best = null;
		for (String p : paths.keySet()) {
			if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) {
				best = p;
			}
		}
		return best == null ? null : paths.get(best);
	}

	/** "jxt_sys" for /Police2/jxt_sys.flow, else null */
	private static String flowName(String path) {
		if (path == null || !path.startsWith(CONTEXT + "/") || !path.endsWith(".flow")) {
			return null;
		}
		String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".flow".length());
		return name.isEmpty() ? null : name;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			byte[] body = Wire.readAll(ex.getRequestBody());
			Map<String, String> params = new LinkedHashMap<String, String>();
			Map<String, Request.Upload> files = new LinkedHashMap<String, Request.Upload>();
			Wire.decodeForm(ex.getRequestURI().getRawQuery(), params);
			String ctype = ex.getRequestHeaders().getFirst("Content-Type");
			ctype = ctype == null ? "" : ctype;
			String lctype = ctype.toLowerCase(Locale.ROOT);
			if (lctype.startsWith("multipart/")) {
				String boundary = Wire.headerParam(ctype, "boundary");
				if (boundary != null) {
					Wire.decodeMultipart(body, boundary, params, files);
				}
			} else if (lctype.startsWith("application/x-www-form-urlencoded")) {
				Wire.decodeForm(new String(body, StandardCharsets.ISO_8859_1), params);
			}
			Map<String, String> headers = new LinkedHashMap<String, String>();
			for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
				if (!h.getValue().isEmpty()) {
					headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
				}
			}

			String name = flowName(path);
			Endpoint endpoint = name != null ? lookup(name) : lookupPath(path);
			if (name == null && endpoint == null) {
				log(ex.getRequestMethod() + " " + path + " -> 404");
				send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Request r = new Request(name != null ? name : path, ex.getRequestMethod(), path, params, files, headers,
					body, store);
			requests.add(r);
			Reply reply;
			if (endpoint == null) {
				unknown.add(name);
				log("UNKNOWN ENDPOINT " + name + " " + r.describe());
				reply = Reply.refuse(Codes.UNKNOWN_ENDPOINT, "暂不支持该业务，请稍后再试");
			} else {
				try {
					reply = endpoint.handle(r);
					if (reply == null) {
						throw new IllegalStateException(name + " answered null");
					}
				} catch (Refusal refusal) {
					reply = Reply.refuse(refusal.code, refusal.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					reply = Reply.refuse(Codes.INTERNAL, "服务器繁忙，请稍后再试");
				}
			}
			log(r.method + " " + r.name + " " + r.describe() + " -> " + reply);
			send(ex, 200, reply.contentType(), reply.body());
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	static void log(String line) {
		System.out.println("[backend] " + line);
	}

	/** runs the stand-in on the port args[0] (default 8090) until the process ends */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		BackendServer server = start(port);
		System.out.println("Backend stand-in listening on " + server.url() + " (Consts.SERVER_IP / refleshIp)");
		for (String logtype : new String[] { "cgs", "jdw", "yk" }) {
			for (Account a : server.store().accounts(logtype)) {
				System.out.println("  account " + logtype + " " + a.account() + " / " + a.get("password"));
			}
		}
	}
}
