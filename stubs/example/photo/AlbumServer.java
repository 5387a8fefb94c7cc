/*
 * Stand-in for the album server photo.example, whose own server can't be had here. Tests start it
 * on 127.0.0.1:80; stubs/hosts maps photo.example there. It keeps what it is sent in a folder:
 * albums/<cid>/<n> for uploaded images, crash/<n> for crash reports. Its web pages are not served.
 */
package example.photo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AlbumServer {
	public static final int PORT = 80;
	private final File folder;
	private HttpServer server;

	public AlbumServer(File folder) {
		this.folder = folder;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/photo/upload.aspx", this::upload);
		server.createContext("/crash.aspx", this::crash);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** POST ?cid=..&openid=..: the body is the album's next image; answers the album id, new when cid is empty. */
	private synchronized void upload(HttpExchange exchange) throws IOException {
		String cid = "";
		String query = exchange.getRequestURI().getQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			if (pair.startsWith("cid=")) {
				cid = pair.substring(4);
			}
		}
		File albums = new File(folder, "albums");
		if (cid.isEmpty()) {
			cid = String.valueOf(count(albums) + 1);
		}
		keep(exchange, new File(albums, cid));
		answer(exchange, 200, cid);
	}

	/** POST: the body is a crash report. */
	private synchronized void crash(HttpExchange exchange) throws IOException {
		keep(exchange, new File(folder, "crash"));
		answer(exchange, 200, "ok");
	}

	private static int count(File dir) {
		String[] names = dir.list();
		return names == null ? 0 : names.length;
	}

	/** Keeps the request's body as the next numbered file of dir. */
	private static void keep(HttpExchange exchange, File dir) throws IOException {
		dir.mkdirs();
		Files.copy(exchange.getRequestBody(), new File(dir, String.valueOf(count(dir) + 1)).toPath());
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
