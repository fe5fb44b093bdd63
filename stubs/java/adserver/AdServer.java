// Stand-in for the SDK's ad server (not available here): a small HTTP server on 127.0.0.1 that
// answers GET /apis/applicationcall/... with stubs/applicationcall.json. It keeps the paths asked
// for; with answer set to null it closes each request unanswered, as a server that is down.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
	public static final String FILE_ANSWER;
	public static String answer;
	public static final List<String> requests = new CopyOnWriteArrayList<>();
	private static HttpServer server;

	static {
		try {
			FILE_ANSWER = answer = Files.readString(Paths.get("stubs/applicationcall.json"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Starts the server on the first call; returns its base URL. */
	public static synchronized String url() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/apis/applicationcall/", exchange -> {
				requests.add(exchange.getRequestURI().getPath());
				String body = answer;
				if (body != null) {
					byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
					exchange.getResponseBody().write(bytes);
				}
				exchange.close();
			});
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
