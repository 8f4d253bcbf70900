/*
 * Drives AppController and JavaApiController directly, outside the program, on a JavaFX toolkit
 * started once for the class. The tests read what the calls leave behind: lines in the log,
 * elements in the static AppController.centralObjectList, and the field each constructor sets.
 * That state is shared within the JVM, and the log appender added here is never removed.
 */
package com.obrifen.agent.objr.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrifen.agent.objr.entity.ObjectRepository;
import com.obrifen.agent.objr.util.LogWriter;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.codehaus.jackson.JsonParseException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tests of the public calls of AppController and JavaApiController.
 */
public class AppControllerTest {

	@BeforeAll
	public static void startToolkit() throws Exception {
		// Platform.startup may succeed only once per JVM, hence @BeforeAll; the latch holds the
		// tests until the toolkit runs, so later runLater calls have a live FX thread.
		CountDownLatch started = new CountDownLatch(1);
		Platform.startup(started::countDown);
		started.await();
	}

	/**
	 * The level is matched whatever its case; an unknown level logs at INFO and a
	 * missing one logs the failure.
	 */
	@Test
	public void writeLogUsesTheGivenLevel() {
		StringWriter log = new StringWriter();
		// The pattern "%p %m%n" puts each message on its own line as level, space, text, for
		// example "WARN from the app page".
		LogWriter.logger.addAppender(new WriterAppender(new PatternLayout("%p %m%n"), log));

		new AppController().writeLog("from the app page", "warn");
		new JavaApiController().writeLog("from the api page", "Error");
		// An unknown level such as "verbose" is expected to log at INFO, and a null level to log
		// an ERROR line naming NullPointerException.
		new JavaApiController().writeLog("unknown level", "verbose");
		new AppController().writeLog("no level", null);

		// Only the start is compared, so text after the exception's class name doesn't matter; the
		// whole log is the failure message.
		assertTrue(log.toString().startsWith("WARN from the app page\nERROR from the api page\nINFO unknown level\n"
				+ "ERROR writeLog() failedjava.lang.NullPointerException"), log.toString());
	}

	@Test
	public void setSelectedObjectAddsTheElement() throws Exception {
		AppController appController = new AppController();
		appController.setSelectedObject("{\"tagName\":\"INPUT\",\"xpath\":\"/html/body/form/input\",\"unknownKey\":1}");

		// centralObjectList is static, so a size of 1 holds only if nothing else in this JVM added
		// to it first.
		List<ObjectRepository> elements = AppController.centralObjectList.getOpList();
		assertEquals(1, elements.size());
		assertEquals("/html/body/form/input", elements.get(0).getXpath());
		// Malformed JSON reaches the caller as Jackson's JsonParseException rather than being
		// swallowed.
		assertThrows(JsonParseException.class, () -> appController.setSelectedObject("{not json"));
	}

	/**
	 * The instance a controller queues for itself is the controller, not a new one
	 * that queues the next in turn.
	 */
	@Test
	public void constructingQueuesNoFurtherControllers() throws Exception {
		AppController appController = new AppController();
		JavaApiController javaApiController = new JavaApiController();
		CountDownLatch queued = new CountDownLatch(1);
		// runLater tasks run in the order they are queued, so once this one has run, any task the
		// constructors queued has run too.
		Platform.runLater(queued::countDown);
		queued.await();

		assertSame(appController, appController.appController);
		// javaApiCommunicator is private, so it is read by reflection.
		Field communicator = JavaApiController.class.getDeclaredField("javaApiCommunicator");
		communicator.setAccessible(true);
		assertSame(javaApiController, communicator.get(javaApiController));
	}
}
