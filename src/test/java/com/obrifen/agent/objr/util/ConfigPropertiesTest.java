package com.obrifen.agent.objr.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Tests of the "Key$value" launch parameters read by ConfigProperties.
 */
public class ConfigPropertiesTest {

	@Test
	public void loadsTheSevenKeys() {
		// Each call applies its keys on top of those of earlier calls.
		ConfigProperties config = ConfigProperties.loadProperties(new String[] { "Username$qsa", "Password$secret",
				"LoadUrl$http://localhost/site/", "RecordScriptApi$http://localhost/api", "ProjectId$7", "BuildId$42",
				"BaseDir$/tmp/qsa" });
		assertEquals("qsa", config.getUsername());
		assertEquals("secret", config.getPassword());
		assertEquals("http://localhost/site/", config.getLoadUrl());
		assertEquals("http://localhost/api", config.getRecordScriptApiUrl());
		assertEquals("7", config.getProjectId());
		// BuildId is parsed into a number, while ProjectId stays text.
		assertEquals(42, config.getBuildId());
		assertEquals("/tmp/qsa", config.getBaseDir());
	}

	/**
	 * An unknown key is skipped; so is a key with no "$value", or a BuildId that is
	 * not a number, while the parameters before and after it are applied.
	 */
	@Test
	public void skipsAMalformedParameter() {
		// These values are ones the later calls must keep.
		ConfigProperties.loadProperties(new String[] { "Password$before", "ProjectId$1", "BuildId$5" });

		ConfigProperties config = ConfigProperties
				.loadProperties(new String[] { "Colour$red", "Username$after", "LoadUrl", "Password$later" });
		assertEquals("after", config.getUsername());
		assertEquals("later", config.getPassword());

		config = ConfigProperties.loadProperties(new String[] { "BuildId$abc", "ProjectId$9" });
		// Still 5 from the first call, because abc is skipped.
		assertEquals(5, config.getBuildId());
		assertEquals("9", config.getProjectId());
	}
}
