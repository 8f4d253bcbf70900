/*
 * Offers exit, logging and element-capture operations. writeLog maps a level name to a LogWriter
 * call, and appExitConfirmation queues shutdown on the JavaFX thread. setSelectedObject turns a
 * JSON element description into an ObjectRepository and adds it to a list shared by all instances.
 */
package com.obrifen.agent.objr.controller;

import com.obrifen.agent.objr.entity.ObjectRepository;
import com.obrifen.agent.objr.entity.centralRepo;
import com.obrifen.agent.objr.util.LogWriter;

import javafx.application.Platform;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class AppController {

	AppController appController;
	/**
	 * Static and final, so every AppController adds to this one collection for the life of the
	 * process.
	 */
	public static final centralRepo centralObjectList = new centralRepo();

	public AppController() {
		// The nested instance is set later on the JavaFX application thread, not while this
		// constructor runs; it is this instance, so no further instance is queued.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					appController = AppController.this;
				} catch (Exception e) {
					LogWriter.logger
							.error("AppController() Failed:" + e);
				}
			}
		});
	}

	public void init() {
		System.out.println("sdvgbsdhbvh");
	}

	public static void stopApp() {
		try {
			Platform.exit();
			// Platform.exit alone ends only the JavaFX runtime; System.exit(0) then stops the
			// whole JVM.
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
						stopApp();
					}
				} catch (Exception e) {
					LogWriter.logger.error(
							"appExitConfirmation Failed:" + e);
				}
			}
		});
	}

	public void writeLog(String log, String logLevel) {
		
		if (logLevel != null) {
			logLevel = logLevel.toUpperCase();
		}
		try {
			// A null level reaches this switch unchanged and throws NullPointerException, which
			// the catch logs as a writeLog failure; names match case-insensitively, and unknown
			// ones such as "trace" log at INFO.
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

	public void setSelectedObject(String htmlElement) throws Exception {
		
		System.out.println(htmlElement);
		// Unknown JSON properties are ignored rather than failing; malformed JSON or a type
		// mismatch throws out to the caller.
		ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		ObjectRepository objectRepository = objectMapper.readValue(htmlElement, ObjectRepository.class);
		centralObjectList.addOpEl(objectRepository);
	}

	public void printSelectedObject() {
	}
}
