package com.obrifen.agent.objr.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Tests of the "Key$value" launch parameters read by ConfigProperties.
 */
public class ConfigPropertiesTest {

	@Test
	public void loadsTheSevenKeys() {
		ConfigProperties config = ConfigProperties.loadProperties(new String[] { "Username$qsa", "Password$secret",
				"LoadUrl$http://localhost/site/", "RecordScriptApi$http://localhost/api", "ProjectId$7", "BuildId$42",
				"BaseDir$/tmp/qsa" });
		assertEquals("qsa", config.getUsername());
		assertEquals("secret", config.getPassword());
		assertEquals("http://localhost/site/", config.getLoadUrl());
		assertEquals("http://localhost/api", config.getRecordScriptApiUrl());
		assertEquals("7", config.getProjectId());
		assertEquals(42, config.getBuildId());
		assertEquals("/tmp/qsa", config.getBaseDir());
	}

	/**
	 * An unknown key is skipped; a key with no "$value", or a BuildId that is not a
	 * number, stops the parameters after it while those before it stay applied.
	 */
	@Test
	public void stopsAtAMalformedParameter() {
		ConfigProperties.loadProperties(new String[] { "Password$before", "ProjectId$1", "BuildId$5" });

		ConfigProperties config = ConfigProperties
				.loadProperties(new String[] { "Colour$red", "Username$after", "LoadUrl", "Password$ignored" });
		assertEquals("after", config.getUsername());
		assertEquals("before", config.getPassword());

		config = ConfigProperties.loadProperties(new String[] { "BuildId$abc", "ProjectId$9" });
		assertEquals(5, config.getBuildId());
		assertEquals("1", config.getProjectId());
	}
}
