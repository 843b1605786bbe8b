/*
 * Tests MoreService.getALL against a local HttpServer on a free port. @Before registers the routes
 * and @After stops the server. A well-formed array gives one AppsModel per element. A partial
 * body, a non-JSON body, a missing path or a stopped server gives what was parsed so far, possibly
 * an empty list. No exception may escape on any other thread.
 */
package com.evvelia.monanthailan.conponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvelia.monanthailan.models.AppsModel;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreServiceTest {
	/**
	 * The JSON uses single quotes. The parser must accept this, since eachElementBecomesAnApp
	 * passes with it.
	 */
	private static final String APP = "{'Id':7,'Name':'Soups','ImageUrl':'http://127.0.0.1/s.png','Link':'http://127.0.0.1/s'}";
	private HttpServer server;

	private void serve(String path, String body) {
		server.createContext(path, exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			// Content-Length is the exact byte count, and closing the body completes the exchange.
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
	}

	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, which get() reads back when building each
		// URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve("/apps", "[" + APP + ",{'Id':8,'Name':'Rice','ImageUrl':'i','Link':'l'}]");
		// The second element has only an Id. The test expects one app, so parsing stops there and
		// keeps the first element.
		serve("/partial", "[" + APP + ",{'Id':8}]");
		serve("/text", "not json");
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private List<AppsModel> get(String path) {
		return MoreService.getALL(RuntimeEnvironment.getApplication(),
				"http://127.0.0.1:" + server.getAddress().getPort() + path);
	}

	@Test
	public void eachElementBecomesAnApp() {
		List<AppsModel> apps = get("/apps");
		assertEquals(2, apps.size());
		assertEquals(7, apps.get(0).getId());
		assertEquals("Soups", apps.get(0).getName());
		assertEquals("http://127.0.0.1/s.png", apps.get(0).getImageUrl());
		assertEquals("http://127.0.0.1/s", apps.get(0).getLink());
		assertEquals("Rice", apps.get(1).getName());
	}

	@Test
	public void badBodiesAndFailedRequestsGiveWhatWasParsedSoFar() throws Exception {
		List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions thrown on other threads are collected here. The previous handler is restored
		// in finally, so later tests are unaffected.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		try {
			assertEquals(1, get("/partial").size());
			assertEquals(0, get("/text").size());
			// No context is registered for /missing, so the server answers with an error status.
			assertEquals(0, get("/missing").size());
			// With the server stopped the connection fails, yet an empty list must still come
			// back.
			server.stop(0);
			assertEquals(0, get("/apps").size());
			// AsyncTask would rethrow on its worker thread just after get() returns.
			for (int i = 0; i < 50 && uncaught.isEmpty(); i++) {
				Thread.sleep(10);
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertTrue(uncaught.toString(), uncaught.isEmpty());
	}
}
