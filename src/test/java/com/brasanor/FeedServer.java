package com.brasanor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Serves a latest-apps feed at the latest_apps_url address (localhost:8642) for a test: the given
 * XML as /latest_apps.xml, and any other file from stubs/feed.
 */
public class FeedServer implements AutoCloseable {

	final HttpServer server;

	public FeedServer(String xml) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8642), 0);
		server.createContext("/", exchange -> {
			Path file = Paths.get("stubs/feed" + exchange.getRequestURI().getPath());
			byte[] body = exchange.getRequestURI().getPath().equals("/latest_apps.xml") ? xml.getBytes(StandardCharsets.UTF_8)
					: Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
			}
			exchange.close();
		});
		server.start();
	}

	/** Serves the stand-in feed of stubs/feed as it is. */
	static FeedServer stock() throws IOException {
		return new FeedServer(new String(Files.readAllBytes(Paths.get("stubs/feed/latest_apps.xml")), StandardCharsets.UTF_8));
	}

	@Override
	public void close() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds (background tasks post to it), 10 s at most. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
