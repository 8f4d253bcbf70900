/*
 * Eagerly created singleton whose methods serve the recorder browser. It returns screenshots of
 * the render browser, and uploads the recorded element repository before refreshing the current
 * page's elements. It also highlights render-page elements by XPath and writes log lines. Work on
 * the render page's WebEngine is queued onto the JavaFX thread.
 */
package com.obrifen.agent.objr.controller;

import com.obrifen.agent.objr.common.AppConstants;
import com.obrifen.agent.objr.conf.ApplicationContext;
import com.obrifen.agent.objr.util.ConfigProperties;
import com.obrifen.agent.objr.util.LogWriter;

import javafx.application.Platform;

import org.codehaus.jackson.map.ObjectMapper;

public class ObjRecorderController extends BaseController implements AppConstants {

	private static ObjRecorderController objRecorderController = new ObjRecorderController();

	private ObjRecorderController() {
	};

	public static ObjRecorderController getObjRecorderController() {
		return objRecorderController;
	}

    public String getScreenshotString(){
        System.out.println("Getting screenshot on demand");
        return ApplicationContext.getWebViewRenderWebBrowser().captureView();
    }

	/**
	 * Returns false on any exception; a null result from the manager also ends here, since
	 * unboxing it in the if throws NullPointerException.
	 */
	public Boolean uploadResultToServer(String centralRepo) {
		Boolean state = false;
		System.out.println(centralRepo);
		try {
			state = ApplicationContext.getObjRecorderManager().updateElementsRepository(centralRepo);
			if (state) {
				LogWriter.logger.debug("uploaded successfully now retriving updated list");
				// Each manager getter builds a new instance, so this call and the fill below use
				// separate manager objects.
				ApplicationContext.getObjectRepositoryManager().getObjectRepository();
				LogWriter.logger.debug("Refilling list for url: "
						+ ApplicationContext.getTextURL().getTextArea().getText());
				ApplicationContext.getObjectRepositoryManager().fillCurrentPageElements(
						ApplicationContext.getTextURL().getTextArea().getText(),
						ConfigProperties.getConfigProperties().getProjectId());
			}
			return state;
		} catch (Exception e) {
			LogWriter.logger.error("Exception in uploadResultToServer", e);
		}
		return false;

	}

	public void highlightElements(final String elementsXpath, final boolean isHighlight) {
		try {

			LogWriter.logger.debug("highlightElements call received with info : " + isHighlight);
			final StringBuilder builder = new StringBuilder();

			// Defines a page function that adds or removes the highlight class on the elements found by the given XPaths
			builder.append(HIGHLIGHT_ELEMENT);

			ObjectMapper objectMapper = new ObjectMapper();
			// Input must be a JSON array of strings; anything else throws and is logged at debug
			// level, with no script run.
			String[] xpaths = objectMapper.readValue(elementsXpath, String[].class);
			// Re-serializing the array quotes and escapes each XPath as a JavaScript string, e.g.
			// ["//div[1]","//a"] with true gives highlightAll(["//div[1]","//a"],true); appended
			// after the function definition.
			String script = "highlightAll(" + objectMapper.writeValueAsString(xpaths) + "," + isHighlight + ");";

			builder.append(script);
			// WebEngine must be used on the JavaFX thread, so the finished script is queued rather
			// than run here.
			Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					ApplicationContext.getWebViewRenderWebBrowser().getWebEngine().executeScript(builder.toString());					
				} catch (Exception e) {					
					LogWriter.logger.error("callJavaScript Failed:" + e);					
				}
			}
		});

		} catch (Exception e) {
			LogWriter.logger.debug("Exception in highlightElement() of ObjectRecorderController() : ", e);
		}

	}

	public void writeLog(String log, String logLevel) {

		if (logLevel != null) {
			logLevel = logLevel.toUpperCase();
		}
		try {
			switch (logLevel) {
			case "DEBUG":
				LogWriter.logger.debug(log);
				break;
			case "INFO":
				LogWriter.logger.info(log);
				break;
			case "WARN":
				LogWriter.logger.warn(log);
				break;
			case "ERROR":
				LogWriter.logger.error(log);
				break;
			case "FATAL":
				LogWriter.logger.fatal(log);
				break;

			default:
				LogWriter.logger.info(log);
				break;
			}
		} catch (Exception e) {

			LogWriter.logger.error("writeLog() failed" + e);
		}
	}
}
