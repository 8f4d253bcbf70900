/*
 * A JavaFX Region wrapping a WebView whose constructor may load a URI and registers a listener
 * that acts on every successful page load. Each load binds the given Java controller into the
 * page's window under the given name, then branches on that name. For wvR, the browser mirrors the
 * location into the URL text area, injects jQuery plus the element-picking script, and raises
 * isviewLoaded2. For objR, it raises isviewLoaded and loads the object repository. Once both
 * ApplicationContext browsers have their flags set, each later load fills the current page's
 * elements. Page alerts appear as dialogs, and captureView returns the view as Base64 PNG.
 */
package com.obrifen.agent.objr.component;

import com.obrifen.agent.objr.common.AppConstants;
import com.obrifen.agent.objr.conf.ApplicationContext;
import com.obrifen.agent.objr.util.ConfigProperties;
import com.obrifen.agent.objr.util.LogWriter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.EventHandler;
import javafx.scene.SnapshotParameters;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.Region;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebEvent;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import netscape.javascript.JSObject;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.output.ByteArrayOutputStream;

public class WebViewBrowser extends Region implements AppConstants {

	private WebView webView = new WebView();
	/**
	 * Taken from the initial webView; the setters for webView and webEngine replace one field
	 * without updating the other.
	 */
	private WebEngine webEngine = webView.getEngine();
	private JSObject window = null;
	/**
	 * Set by the load listener, isviewLoaded on the objR browser and isviewLoaded2 on the wvR
	 * browser; no shown code resets either to false.
	 */
	private boolean isviewLoaded = false;
	private boolean isviewLoaded2 = false;
	public static ArrayList<String> elementXpath = new ArrayList<String>();

	public boolean isIsviewLoaded2() {
		return isviewLoaded2;
	}

	public void setIsviewLoaded2(boolean isviewLoaded2) {
		this.isviewLoaded2 = isviewLoaded2;
	}

	public boolean isIsviewLoaded() {
		return isviewLoaded;
	}

	public void setIsviewLoaded(boolean isviewLoaded) {
		this.isviewLoaded = isviewLoaded;
	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public WebEngine getWebEngine() {
		return webEngine;
	}

	public void setWebEngine(WebEngine webEngine) {
		this.webEngine = webEngine;
	}

	public JSObject getWindow() {
		return window;
	}

	public void setWindow(JSObject window) {
		this.window = window;
	}

	/**
	 * Builds the browser; controllerObj becomes reachable from page JavaScript as
	 * window[windowObj].
	 */
	public WebViewBrowser(Object controllerObj, String uri, final String windowObj) {

		webView.setContextMenuEnabled(true);

		// uri must be non-null; an empty one defers loading, and the listener below still fires
		// for later loadPage calls.
		if (!uri.equals("")) {
			getWebEngine().load(uri);
		}

		getWebEngine().getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {

			@Override
			public void changed(ObservableValue<? extends Worker.State> ov, Worker.State oldState, Worker.State newState) {
				if (newState == Worker.State.SUCCEEDED) {
					// Each navigation creates a fresh window object, so the binding is redone on
					// every load.
					setWindow((JSObject) webEngine.executeScript("window"));
					getWindow().setMember(windowObj, controllerObj);

					if (windowObj.equals(WEB_VIEW_RENDER_JS_OBJ)) {

						// The URL text area also supplies the URL passed to
						// fillCurrentPageElements below.
						ApplicationContext.getTextURL().getTextArea().setText(ApplicationContext.getWebViewRenderWebBrowser().getWebEngine().getLocation());

						executejQuery(DEFAULT_JQUERY_MIN_VERSION, JQUERY_LOCATION, JS_SCRIPT_GET_ELEMENT);

						setIsviewLoaded2(true);
					} else if (windowObj.equals(OBJECT_RECORDER_JS_OBJ)) {
						setIsviewLoaded(true);
						try {
							ApplicationContext.getObjectRepositoryManager().getObjectRepository();

						} catch (Exception e) {
							LogWriter.logger.error("Error in getObjectRepository() : ", e);
						}
					}

					// Checks the two shared ApplicationContext browsers rather than this instance,
					// so whichever finishes second triggers the fill, and any later load on either
					// repeats it.
					if (ApplicationContext.getObjRecorderWebBrowser().isIsviewLoaded()
							&& ApplicationContext.getWebViewRenderWebBrowser().isIsviewLoaded2()) {
						try {
							LogWriter.logger.debug("Filling current page repo in repo page : Executing script now for url " + ApplicationContext.getTextURL().getTextArea().getText());
							ApplicationContext.getObjectRepositoryManager().fillCurrentPageElements(ApplicationContext.getTextURL().getTextArea().getText(),ConfigProperties.getConfigProperties().getProjectId());					
						} catch (Exception e) {
							LogWriter.logger.error("Unable to load Elements" + e);
						}

					}
				}

			}

		});

		// Each JavaScript alert opens an information dialog in a new Stage; failures are only
		// logged.
		getWebView().getEngine().setOnAlert(new EventHandler<WebEvent<String>>() {
			@Override
			public void handle(WebEvent<String> event) {
				try {
					Stage popup = new Stage();
					Dialogs.showInformationDialog(popup, event.getData());
				} catch (Exception e) {
					LogWriter.logger.error("Dialogs Failed:" + e);
				}
			}
		});

	}

	/**
	 * Load the page for given URL.
	 */
	public void loadPage(String url) {
		try {
			getWebEngine().load(url);
		} catch (final Exception e) {

			LogWriter.logger.error(" loadPage() Faild :" + e);
		} finally {
			url = null;
		}
	}

	/**
	 * Captures the current page view
	 * 
	 * @return base64 encoded image of screenshot
	 */
	public String captureView() {

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		String base64Img = EMPTY_STRING;
		// Node.snapshot must run on the JavaFX application thread; passing null makes it allocate
		// an image sized to the view.
		WritableImage snapshot = getWebView().snapshot(new SnapshotParameters(), null);

		BufferedImage fromFXImage = SwingFXUtils.fromFXImage(snapshot, null);

		try {
			ImageIO.write(fromFXImage, FILE_FORMAT_PNG, os);

			byte[] bytes = os.toByteArray();
			// On IOException, the method returns EMPTY_STRING instead of the encoded image.
			base64Img = Base64.encodeBase64String(bytes);
			LogWriter.logger.debug("Image capture complete!");

		} catch (IOException ex) {
			LogWriter.logger.error("Unable to take screenshot ", ex);

		}
		return base64Img;
	}

	/**
	 * Execute the script on the browser, loading jQuery first when the page
	 * has none or an older version than the given minimum.
	 */
	private void executejQuery(String minVersion, String jQueryLocation, String script) {

		// isNewer compares dotted versions numerically, treating missing parts as 0; for example,
		// "1.7.2" against "1.6" gives 7 > 6, so jQuery is loaded. When page jQuery suffices, the
		// script runs once with it, because its wrapper returns undefined. Otherwise onload runs
		// it with the new copy via noConflict(1), which restores the page's own $, and removes the
		// tag. Both arguments sit inside double-quoted JavaScript literals and must not contain
		// double quotes.
		String executeScript = (String) getWebEngine()
				.executeScript("(function(window, document, version, callback) {" + " var j, d;" + "var loaded = false;" + "var isNewer = function(a, b) { a = a.split(\".\"); b = b.split(\".\");" + " for (var i = 0; i < a.length || i < b.length; i++) { var x = parseInt(a[i], 10) || 0, y = parseInt(b[i], 10) || 0; if (x != y) { return x > y; } }" + " return false; };" + "if (!(j = window.jQuery) || isNewer(version, j.fn.jquery) || callback(j, loaded)) {"
						+ "  var script = document.createElement(\"script\");" + "  script.type = \"text/javascript\";" + "  script.src = \"" + jQueryLocation + "\";" + "  script.onload = script.onreadystatechange = function() {" + "    if (!loaded && (!(d = this.readyState) || d == \"loaded\" || d == \"complete\")) {"
						+ "      callback((j = window.jQuery).noConflict(1), loaded = true);" + "      j(script).remove();" + "    }" + "  };" + "  document.documentElement.childNodes[0].appendChild(script) " + "} " + "})(window, document, \"" + minVersion + "\", function($, jquery_loaded) {" + script + "});");
		LogWriter.logger.debug("executejQuery() " + executeScript);
	}

}
