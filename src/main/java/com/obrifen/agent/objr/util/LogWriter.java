/*
 * Holds one static log4j logger shared by the agent and configures it from a properties file.
 */
package com.obrifen.agent.objr.util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LogWriter {

	/**
	 * Method.class.getClass() is Class.class, so the logger is named java.lang.Class.
	 */
	public static Logger logger = Logger.getLogger(Method.class.getClass());

	/**
	 * Configures log4j from the log4j.properties resource on the classpath.
	 */
	public static void initializeLogger() throws IOException {

		URL url = LogWriter.class.getResource("/log4j.properties");

		PropertyConfigurator.configure(url);
	}
}
