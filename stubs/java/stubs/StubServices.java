/*
 * Stand-ins for the outside services that the app calls, which these machines cannot reach:
 * the Vimeo simple API v2 (a channel's videos), the Graph API page feed and the video thumbnails.
 * They serve the files in stubs/data and stubs/thumbs over https on 127.0.0.1, port 443, for
 * vimeo.com, i.vimeocdn.com and graph.facebook.com. The JVM finds them through stubs/hosts
 * (-Djdk.net.hosts.file) and trusts them through stubs/stubs.p12, which holds their key and
 * certificate (-Djavax.net.ssl.trustStore, -Djavax.net.ssl.trustStorePassword).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServices {

	static final Path DIR = Paths.get("stubs");
	static final Pattern VIMEO_VIDEOS = Pattern.compile("/api/v2/([\\w-]+)/videos\\.json");
	static final Pattern THUMBNAIL = Pattern.compile("/video/(\\w+\\.png)");
	static final Pattern GRAPH_FEED = Pattern.compile("/(\\w+)/feed");
	static final Pattern ACCESS_TOKEN = Pattern.compile("(^|&)access_token=[^&]+");

	/** A test's own replies, by path, given in place of what the files hold. */
	public static final Map<String, Reply> REPLIES = new ConcurrentHashMap<>();

	public record Reply(int status, String body) {
	}

	/** While a test holds this, the replies wait, as on a slow network. */
	public static final Lock HOLD = new ReentrantLock();

	private static HttpsServer https;

	/** Starts the stand-ins, unless they are running already. */
	public static synchronized void start() throws Exception {
		if (https != null) {
			return;
		}
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		https.createContext("/api/v2/", StubServices::vimeo);
		https.createContext("/video/", StubServices::vimeo);
		https.createContext("/", StubServices::graph);
		https.start();
	}

	public static synchronized void stop() {
		if (https != null) {
			https.stop(0);
			https = null;
		}
	}

	/** A test's own reply, a channel's videos, newest first, or a thumbnail image. */
	static void vimeo(HttpExchange exchange) throws IOException {
		HOLD.lock();
		HOLD.unlock();
		String path = exchange.getRequestURI().getPath();
		Matcher videos = VIMEO_VIDEOS.matcher(path);
		Matcher thumbnail = THUMBNAIL.matcher(path);
		Path file;
		Reply reply = REPLIES.get(path);
		if (reply != null) {
			answer(exchange, reply.status(), reply.status() == 200 ? "application/json" : "text/plain", reply.body());
		} else if (videos.matches() && Files.exists(file = DIR.resolve("data/vimeo-" + videos.group(1) + ".json"))) {
			answer(exchange, 200, "application/json", newestFirst(file, "upload_date").toString());
		} else if (thumbnail.matches() && Files.exists(file = DIR.resolve("thumbs/" + thumbnail.group(1)))) {
			answer(exchange, 200, "image/png", Files.readAllBytes(file));
		} else {
			answer(exchange, 404, "text/plain", path + " not found.");
		}
	}

	/** A page's feed, newest first, for a request that carries an access token. */
	static void graph(HttpExchange exchange) throws IOException {
		HOLD.lock();
		HOLD.unlock();
		String query = exchange.getRequestURI().getRawQuery();
		Matcher feed = GRAPH_FEED.matcher(exchange.getRequestURI().getPath());
		Path file;
		if (query == null || !ACCESS_TOKEN.matcher(query).find()) {
			answer(exchange, 400, "application/json", error("An access token is required to request this resource."));
		} else if (feed.matches() && Files.exists(file = DIR.resolve("data/feed-" + feed.group(1) + ".json"))) {
			answer(exchange, 200, "application/json", "{\"data\":" + newestFirst(file, "updated_time") + "}");
		} else {
			answer(exchange, 404, "application/json", error("Unknown path components: " + exchange.getRequestURI().getPath()));
		}
	}

	static JSONArray newestFirst(Path file, final String dateKey) throws IOException {
		try {
			JSONArray items = new JSONArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
			List<JSONObject> list = new ArrayList<>();
			for (int i = 0; i < items.length(); i++) {
				list.add(items.getJSONObject(i));
			}
			list.sort(Comparator.comparing((JSONObject item) -> item.optString(dateKey)).reversed());
			return new JSONArray(list);
		} catch (JSONException e) {
			throw new IOException(file + ": " + e.getMessage(), e);
		}
	}

	static String error(String message) {
		return "{\"error\":" + new JSONObject(Map.of("message", message, "type", "OAuthException")) + "}";
	}

	static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
		answer(exchange, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}
}
