/*
 * Runs a script in a given browser's WebEngine on the JavaFX thread, logging the script at debug
 * level and logging any failure instead of throwing it.
 */
package com.obrifen.agent.objr.controller;

import com.obrifen.agent.objr.component.WebViewBrowser;
import com.obrifen.agent.objr.util.LogWriter;

import javafx.application.Platform;

public class JavascriptController {
	public void executeJavaScript(final String javascript, final WebViewBrowser webViewBrowser) {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {

					LogWriter.logger.debug(javascript);
					webViewBrowser.getWebEngine().executeScript(javascript);

				} catch (Exception e) {

					LogWriter.logger.error("callJavaScript Failed:" + e);

				}
			}
		});

	}
}
