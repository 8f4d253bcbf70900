/*
 * Mirrors AppController's exit and logging operations with instance methods; exit requests are
 * queued on the JavaFX thread and routed through a self-reference that the constructor sets on
 * that thread.
 */
package com.obrifen.agent.objr.controller;

import com.obrifen.agent.objr.util.LogWriter;

import javafx.application.Platform;

public class JavaApiController {
	private JavaApiController javaApiCommunicator;
	
	static String threadData = null;

	public JavaApiController() {
		// The nested instance is assigned later on the JavaFX thread, so javaApiCommunicator is
		// null until that queued task has run; it is this instance, so no further instance is queued.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					javaApiCommunicator = JavaApiController.this;
				} catch (Exception e) {
					LogWriter.logger
							.error("JavaApiCommunicator() Failed:" + e);
				}
			}
		});
	}

	public void init() {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}

	public void stopApp() {
		try {
			Platform.exit();
			System.exit(0);
		} catch (Exception e) {
			LogWriter.logger
					.error("Application Stop Failed:" + e);

		}
	}

	public void appExitConfirmation(boolean appExit) {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					if (appExit == true) {
					// Tasks queued with Platform.runLater run in submission order, and the
					// constructor queued its assignment earlier, so javaApiCommunicator is set by
					// the time this runs.
					javaApiCommunicator .stopApp();
					}
				} catch (Exception e) {
					LogWriter.logger.error(
							"appExitConfirmation Failed:" + e);
				}
			}
		});
	}

	
	public void writeLog(String log,String logLevel) {
		if(logLevel != null){
			logLevel = logLevel.toUpperCase();
		}
		try {
			// Same mapping as AppController.writeLog: case-insensitive names, INFO for unknown
			// ones, and a null level caught as a logged failure.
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
