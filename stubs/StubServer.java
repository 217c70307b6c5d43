package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the maker's theme config and theme-list server, which is not here. It serves the
 * files beside this one (theme_config.json, theme_list.json and the themes' images) on
 * 127.0.0.1 at the port that the app's URL strings name; a missing file answers 404. Run it from
 * the project's root: java stubs/StubServer.java
 */
public class StubServer {
	public static final int PORT = 8089;

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", exchange -> {
			File file = new File("stubs", exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Serving stubs/ on http://127.0.0.1:" + PORT);
	}
}
