/*
 * Runs the whole program on a daemon thread against a RecordScriptApiStub on a free port, with a
 * temporary base directory and the stub's sample site as the page under test. Project 1 is seeded
 * first with one group holding one link. The tests run in @Order and build on each other: the
 * select captured in test 4 is added and uploaded in test 5, and test 11 navigates away, so it
 * runs last. Every browser call goes through onFx, which runs it on the FX thread. Checks poll
 * with waitFor, since the pages update asynchronously.
 */
package com.obrifen.agent.objr.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrifen.agent.objr.component.WebViewBrowser;
import com.obrifen.agent.objr.conf.ApplicationContext;
import com.obrifen.agent.objr.controller.JavascriptController;
import com.obrifen.agent.objr.util.ConfigProperties;
import com.obrifen.agent.objr.util.HttpUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import recordscriptapi.RecordScriptApiStub;

/**
 * Starts the program as its users do, against the stand-in of stubs/, and runs
 * each job through its browsers. The program is never stopped: that ends the JVM.
 */
@TestMethodOrder(OrderAnnotation.class)
public class AppTest {

	/**
	 * The link seeded into the repository and the select captured by right-click; both xpaths must
	 * exist on the page served under /site/.
	 */
	private static final String LINK_XPATH = "/html/body/p/a";
	private static final String SELECT_XPATH = "/html/body/form/select";

	private static String apiUrl;
	private static String siteUrl;
	private static Path baseDir;

	@BeforeAll
	public static void startApp() throws Exception {
		// Port 0 lets the system pick a free port, and the credentials must match the Username and
		// Password arguments, or the stub answers 401.
		RecordScriptApiStub stub = new RecordScriptApiStub(0, "qsa", "secret");
		apiUrl = "http://localhost:" + stub.getPort() + "/RecordScriptApi";
		siteUrl = "http://localhost:" + stub.getPort() + "/site/";
		// A fresh directory keeps this run's lock file and logs apart, and the tests look for both
		// under it.
		baseDir = Files.createTempDirectory("qsa");
		Files.createDirectory(baseDir.resolve("www2"));
		Files.copy(Paths.get("www2", "index.html"), baseDir.resolve("www2").resolve("index.html"));
		// Each argument has the form "Key$value".
		String[] args = { "Username$qsa", "Password$secret", "LoadUrl$" + siteUrl, "RecordScriptApi$" + apiUrl,
				"ProjectId$1", "BuildId$1", "BaseDir$" + baseDir };

		ConfigProperties.loadProperties(args);
		// Seeds group 5, "Sample", whose activityUrl is the sample site and whose only element is
		// the link named secondLink with actionFlag 0; tests 2, 3 and 5 look for these values.
		HttpUtils.executePostRequest(apiUrl + "?cmd=BatchUpdateObjectRepository&projectId=1",
				"[{\"id\":5,\"name\":\"Sample\",\"activityUrl\":\"" + siteUrl + "\",\"activityName\":\"Sample\","
						+ "\"projectId\":1,\"actionflag\":0,\"screenShot\":\"\",\"ObjectRepository\":[{\"id\":9,"
						+ "\"tagName\":\"A\",\"xpath\":\"" + LINK_XPATH + "\",\"displayName\":\"secondLink\","
						+ "\"actionFlag\":0,\"childObjectList\":[]}]}]");

		Thread main = new Thread(() -> App.main(args));
		// A daemon thread lets the JVM end after the tests, although the program is never stopped.
		main.setDaemon(true);
		main.start();
		waitFor(() -> !Window.getWindows().isEmpty());
		// Waits for a window, then for both browsers to report their page loaded; errors while
		// things are not yet set up count as "not yet".
		waitFor(() -> ApplicationContext.getObjRecorderWebBrowser().isIsviewLoaded()
				&& ApplicationContext.getWebViewRenderWebBrowser().isIsviewLoaded2());
	}

	/**
	 * Runs the call on the JavaFX thread and gives its result.
	 */
	private static <T> T onFx(Callable<T> call) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		// runLater returns at once, so the future carries the value or the exception back to the
		// waiting test thread.
		Platform.runLater(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		// The 30-second limit turns a stuck FX thread into a TimeoutException; a failure of the
		// call comes wrapped in ExecutionException.
		return result.get(30, TimeUnit.SECONDS);
	}

	/**
	 * Waits until the condition, checked on the JavaFX thread, holds.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 100 ms for about 30 s, roughly 300 tries. Each onFx may itself wait up to 30
		// s, so the total can run longer.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			try {
				if (onFx(condition)) {
					return;
				}
			} catch (Exception e) {
				// the JavaFX toolkit has not started yet
			}
			// Fails the test once the deadline has passed with the condition still false.
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(100);
		}
	}

	private static Object recorder(String script) throws Exception {
		return onFx(() -> ApplicationContext.getObjRecorderWebBrowser().getWebEngine().executeScript(script));
	}

	private static Object pageUnderTest(String script) throws Exception {
		return onFx(() -> ApplicationContext.getWebViewRenderWebBrowser().getWebEngine().executeScript(script));
	}

	private static void waitForRecorder(String condition) throws Exception {
		// Boolean.TRUE.equals counts a null or non-boolean script result as false rather than
		// throwing.
		waitFor(() -> Boolean.TRUE.equals(
				ApplicationContext.getObjRecorderWebBrowser().getWebEngine().executeScript(condition)));
	}

	@Test
	@Order(1)
	public void startShowsTheUrlOfThePageUnderTest() throws Exception {
		waitFor(() -> siteUrl.equals(ApplicationContext.getTextURL().getTextArea().getText()));
		// The lock file is expected in BaseDir once the program has started.
		assertTrue(Files.exists(baseDir.resolve("az-client.lock")));
	}

	@Test
	@Order(2)
	public void repositoryReachesTheRecorderPage() throws Exception {
		// The central repository lists each group as "name : activityUrl".
		waitForRecorder("document.getElementById('centralRepo').textContent.indexOf('Sample : " + siteUrl + "') >= 0");
	}

	@Test
	@Order(3)
	public void currentPageListsItsGroupsElements() throws Exception {
		// Each element appears as "displayName (tagName) xpath" in the current page's list.
		waitForRecorder("document.getElementById('currentPage').textContent.indexOf('secondLink (A) " + LINK_XPATH
				+ "') >= 0");
	}

	@Test
	@Order(4)
	public void rightClickCapturesTheElement() throws Exception {
		// A bubbling, cancelable contextmenu event on the select with id category serves as the
		// right-click.
		pageUnderTest("document.getElementById('category').dispatchEvent("
				+ "new MouseEvent('contextmenu', {bubbles: true, cancelable: true}))");

		waitForRecorder("document.getElementById('preview').textContent.indexOf('XPath: " + SELECT_XPATH + "') >= 0");
		// The preview is expected to hold exactly two list items.
		assertEquals(2, recorder("document.querySelectorAll('#preview li').length"));
	}

	/**
	 * Add refuses an empty display name; Upload stores the element in the
	 * stand-in, and fails with a wrong password.
	 */
	@Test
	@Order(5)
	public void addsAndUploadsTheCapturedElement() throws Exception {
		// With an empty display name, Add only shows a message, and the group still holds the
		// seeded link alone.
		recorder("document.getElementById('displayName').value = ''; document.getElementById('add').click()");
		assertEquals("Enter a display name.", recorder("document.getElementById('message').textContent"));
		assertEquals(1, recorder("repository[0].ObjectRepository.length"));

		recorder("document.getElementById('displayName').value = 'Category'; document.getElementById('add').click();"
				+ "document.getElementById('upload').click()");
		assertEquals("Uploaded.", recorder("document.getElementById('message').textContent"));
		// Reads project 1 back from the stub, where the new element follows the seeded link at
		// index 1 and carries actionFlag 1.
		JSONObject element = new JSONArray(
				HttpUtils.executeGetRequest(apiUrl + "?cmd=GetObjectFunctionalGroup&projectId=1", null))
				.getJSONObject(0).getJSONArray("ObjectRepository").getJSONObject(1);
		assertEquals("Category", element.getString("displayName"));
		assertEquals(SELECT_XPATH, element.getString("xpath"));
		assertEquals(1, element.getInt("actionFlag"));

		// With a wrong password the stub answers 401. The finally block restores the password for
		// the later tests.
		ConfigProperties.getConfigProperties().setPassword("wrong");
		try {
			recorder("document.getElementById('upload').click()");
			assertEquals("Upload failed.", recorder("document.getElementById('message').textContent"));
		} finally {
			ConfigProperties.getConfigProperties().setPassword("secret");
		}
	}

	@Test
	@Order(6)
	public void screenshotIsAPngOfThePageUnderTest() throws Exception {
		String screenshot = (String) recorder("objR.getScreenshotString()");

		// The recorder's screenshot is Base64 text that ImageIO must read as an image.
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(screenshot)));
		// WebView sizes are doubles, so they are rounded before being compared with the image's
		// pixel size.
		assertEquals(Math.round(onFx(() -> ApplicationContext.getWebViewRenderWebBrowser().getWebView().getWidth())),
				image.getWidth());
		assertEquals(Math.round(onFx(() -> ApplicationContext.getWebViewRenderWebBrowser().getWebView().getHeight())),
				image.getHeight());
	}

	/**
	 * Highlights the element at a stored xpath and clears it; an argument that is
	 * not an array changes nothing.
	 */
	@Test
	@Order(7)
	public void highlightsTheElementsAtTheXpaths() throws Exception {
		// The link at LINK_XPATH has id secondLink; a highlight adds the class qsaHighlightAll to
		// it.
		String highlighted = "document.getElementById('secondLink').classList.contains('qsaHighlightAll')";
		// The first argument is a JSON array of xpaths, and the boolean turns the highlight on or
		// off.
		recorder("objR.highlightElements('[\"" + LINK_XPATH + "\"]', true)");
		waitFor(() -> (Boolean) ApplicationContext.getWebViewRenderWebBrowser().getWebEngine().executeScript(highlighted));

		recorder("objR.highlightElements('[\"" + LINK_XPATH + "\"]', false)");
		waitFor(() -> !(Boolean) ApplicationContext.getWebViewRenderWebBrowser().getWebEngine().executeScript(highlighted));

		// The argument is a JSON string, not an array. The empty onFx call lets tasks queued
		// before it run first, so the check sees their effect.
		recorder("objR.highlightElements('\"" + LINK_XPATH + "\"', true)");
		onFx(() -> null);
		assertFalse((Boolean) pageUnderTest(highlighted));
	}

	@Test
	@Order(8)
	public void writeLogGoesToTheLogFile() throws Exception {
		recorder("objR.writeLog('logged from the recorder page', 'warn')");

		// The log file is logs/objr.log under BaseDir; the level is padded, giving two spaces
		// after WARN.
		assertTrue(Files.readString(baseDir.resolve("logs").resolve("objr.log"))
				.contains("WARN  logged from the recorder page"));
	}

	@Test
	@Order(9)
	public void alertShowsADialog() throws Exception {
		// Queued and not awaited, so the test thread stays free to find the dialog while the alert
		// is open.
		Platform.runLater(() -> ApplicationContext.getWebViewRenderWebBrowser().getWebEngine()
				.executeScript("alert('Hello from the test')"));

		// Looks for a window whose root has a Label child with the alert text, the layout that
		// Dialogs.showInformationDialog builds.
		waitFor(() -> Window.getWindows().stream().anyMatch(window -> window.getScene() != null
				&& window.getScene().getRoot().getChildrenUnmodifiable().stream()
						.anyMatch(node -> node instanceof Label && "Hello from the test".equals(((Label) node).getText()))));
		onFx(() -> {
			((Stage) Window.getWindows().get(Window.getWindows().size() - 1)).close();
			return null;
		});
	}

	@Test
	@Order(10)
	public void javascriptControllerRunsAScript() throws Exception {
		// The browser is fetched on the FX thread, and the controller is then called from the test
		// thread.
		WebViewBrowser browser = onFx(() -> ApplicationContext.getWebViewRenderWebBrowser());
		new JavascriptController().executeJavaScript("document.title = 'Changed by the controller'", browser);

		waitFor(() -> "Changed by the controller".equals(browser.getWebEngine().getTitle()));
	}

	/**
	 * Last, as it leaves the sample page: the URL field and the current page's
	 * list follow the navigation.
	 */
	@Test
	@Order(11)
	public void navigationFollowsTheLocation() throws Exception {
		// Loads second.html through the script object of the page under test.
		pageUnderTest("wvR.loadURL('" + siteUrl + "second.html')");

		waitFor(() -> (siteUrl + "second.html").equals(ApplicationContext.getTextURL().getTextArea().getText()));
		// No seeded group belongs to second.html, so the current page's list is expected to empty.
		waitForRecorder("document.getElementById('currentPage').textContent == ''");
	}
}
