package com.obrifen.agent.objr.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrifen.agent.objr.conf.ApplicationContext;
import com.obrifen.agent.objr.util.ConfigProperties;
import com.obrifen.agent.objr.util.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import javafx.application.Platform;

import org.json.JSONArray;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import recordscriptapi.RecordScriptApiStub;

/**
 * Tests of the managers against the RecordScriptApi stand-in of stubs/.
 */
public class RecordScriptApiTest {

	private static String apiUrl;

	@BeforeAll
	public static void startServerAndToolkit() throws Exception {
		// Port 0 lets the system choose a free port.
		RecordScriptApiStub stub = new RecordScriptApiStub(0, "qsa", "secret");
		apiUrl = "http://localhost:" + stub.getPort() + "/RecordScriptApi";
		ConfigProperties.loadProperties(new String[] { "Username$qsa", "Password$secret", "RecordScriptApi$" + apiUrl });
		// The browsers of ApplicationContext are made on the JavaFX thread, as the program does
		CompletableFuture<Object> started = new CompletableFuture<Object>();
		Platform.startup(() -> started.complete(ApplicationContext.getTextURL()));
		// Waits until the JavaFX thread has made ApplicationContext's objects.
		started.get();
	}

	/**
	 * The body is sent as UTF-8 whatever the platform's default charset
	 * (the tests run with windows-1252); a wrong password fails the upload.
	 */
	@Test
	public void uploadsTheRepositoryInUtf8() throws Exception {
		// loadProperties changes only the keys given, so the credentials loaded above are kept.
		ConfigProperties.loadProperties(new String[] { "ProjectId$3" });
		String repository = "[{\"id\":0,\"name\":\"Home\",\"actionflag\":1,\"ObjectRepository\":"
				+ "[{\"tagName\":\"P\",\"innerHtml\":\"Caf\u00e9\",\"actionFlag\":1}]}]";

		assertTrue(new ObjRecorderManagerImpl().updateElementsRepository(repository));
		JSONArray stored = new JSONArray(
				HttpUtils.executeGetRequest(apiUrl + "?cmd=GetObjectFunctionalGroup&projectId=3", null));
		assertEquals("Caf\u00e9",
				stored.getJSONObject(0).getJSONArray("ObjectRepository").getJSONObject(0).getString("innerHtml"));

		ConfigProperties.loadProperties(new String[] { "Password$wrong" });
		try {
			// A rejected upload throws IOException rather than returning false.
			assertThrows(IOException.class, () -> new ObjRecorderManagerImpl().updateElementsRepository(repository));
		} finally {
			ConfigProperties.loadProperties(new String[] { "Password$secret" });
		}
	}

	/**
	 * The repository is empty for a new project, and for a server that answers with
	 * an error object instead of the list.
	 */
	@Test
	public void givesAnEmptyRepositoryForANewProject() throws Exception {
		// No test uploads to project 99, so the stub answers with the text null.
		ConfigProperties.loadProperties(new String[] { "ProjectId$99" });

		assertEquals("[]", new ObjectRepositoryManagerImpl().getObjectRepository());

		HttpServer errorServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every request gets status 200 with an error object as the body.
		errorServer.createContext("/", exchange -> {
			byte[] body = "{\"success\":false}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		errorServer.start();
		ConfigProperties.loadProperties(new String[] {
				"RecordScriptApi$http://localhost:" + errorServer.getAddress().getPort() + "/RecordScriptApi" });
		try {
			assertEquals("[]", new ObjectRepositoryManagerImpl().getObjectRepository());
		} finally {
			// Restores the stub's URL for later tests, then stops the error server.
			ConfigProperties.loadProperties(new String[] { "RecordScriptApi$" + apiUrl });
			errorServer.stop(0);
		}
	}
}
