package recordscriptapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * Stand-in for the test-management server's RecordScriptApi, the server the
 * recorder loads its object repository from and uploads it to. It listens on
 * localhost only and keeps the repository of each project in memory, as sent.
 * It also serves the sample page under test (stubs/site/ under /site/) and
 * jQuery from the webjars jar on the classpath (under /webjars/).
 *
 * Arguments: port username password
 */
public class RecordScriptApiStub {

	private final HttpServer server;
	private final String authorization;
	private final Map<String, String> repositories = new ConcurrentHashMap<String, String>();

	public RecordScriptApiStub(int port, String username, String password) throws IOException {
		authorization = "Basic " + Base64.getEncoder()
				.encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handleApi);
		server.createContext("/site/", this::handleSite);
		server.createContext("/webjars/", this::handleWebjar);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * handleApi Method : answer the commands of RecordScriptApi
	 */
	private void handleApi(HttpExchange exchange) throws IOException {
		if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String projectId = query.get("projectId");
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		String answer = "{\"success\":false}";
		if ("GetObjectFunctionalGroup".equals(query.get("cmd"))) {
			answer = repositories.getOrDefault(projectId, "null");
		} else if ("BatchUpdateObjectRepository".equals(query.get("cmd")) && projectId != null) {
			try {
				new JSONArray(body);
				repositories.put(projectId, body);
				answer = "{\"success\":true}";
			} catch (Exception e) {
				// not a JSON array: nothing is stored
			}
		}
		send(exchange, 200, "application/json; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * handleSite Method : serve the files of the sample page under test
	 */
	private void handleSite(HttpExchange exchange) throws IOException {
		Path root = Paths.get("stubs", "site").toAbsolutePath().normalize();
		String name = exchange.getRequestURI().getPath().substring("/site/".length());
		Path file = root.resolve(name.isEmpty() ? "index.html" : name).normalize();
		if (!file.startsWith(root) || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		send(exchange, 200, "text/html; charset=UTF-8", Files.readAllBytes(file));
	}

	/**
	 * handleWebjar Method : serve a file of a webjar on the classpath
	 */
	private void handleWebjar(HttpExchange exchange) throws IOException {
		try (InputStream in = getClass().getResourceAsStream("/META-INF/resources" + exchange.getRequestURI().getPath())) {
			if (in == null) {
				send(exchange, 404, "text/plain", new byte[0]);
			} else {
				send(exchange, 200, "application/javascript", in.readAllBytes());
			}
		}
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
						keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		RecordScriptApiStub stub = new RecordScriptApiStub(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("RecordScriptApi stand-in on http://localhost:" + stub.getPort() + "/RecordScriptApi, sample page on http://localhost:" + stub.getPort() + "/site/");
	}
}
