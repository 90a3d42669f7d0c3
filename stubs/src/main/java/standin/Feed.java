// Stand-in for the update feed in this project: answers every HTTP request on 127.0.0.1 with one RSS file.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

public class Feed {

	/** Serves rss on a free port of 127.0.0.1. */
	public static HttpServer start(byte[] rss) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "application/rss+xml");
			exchange.sendResponseHeaders(200, rss.length);
			exchange.getResponseBody().write(rss);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Serves the file args[0] and prints its port. */
	public static void main(String[] args) throws IOException {
		System.out.println(start(Files.readAllBytes(Paths.get(args[0]))).getAddress().getPort());
	}
}
