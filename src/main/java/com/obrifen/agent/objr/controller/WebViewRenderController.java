/*
 * Singleton, replaceable through its static setter, that forwards page loads to the render
 * browser. It logs the JSON for a selected element at debug level and passes it to a recorder
 * manager that ApplicationContext creates anew on each call.
 */
package com.obrifen.agent.objr.controller;

import com.obrifen.agent.objr.conf.ApplicationContext;
import com.obrifen.agent.objr.util.LogWriter;

public class WebViewRenderController extends BaseController {

	private static WebViewRenderController webViewRenderController = new WebViewRenderController();

	public static WebViewRenderController getWebViewRenderController() {
		return webViewRenderController;
	}

	public static void setWebViewRenderController(WebViewRenderController webViewRenderController) {
		WebViewRenderController.webViewRenderController = webViewRenderController;
	}

	private WebViewRenderController() {
	}

	public void loadURL(String url) {
		ApplicationContext.getWebViewRenderWebBrowser().loadPage(url);
	}

	public void setSelectedElement(final String jsonString) {

		LogWriter.logger.debug(jsonString);
		ApplicationContext.getObjRecorderManager().setSelectedElement(jsonString);

	}
}
