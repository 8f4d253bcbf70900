package com.obrifen.agent.objr.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrifen.agent.objr.common.Constant;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests of the single-instance lock; tasklist is answered by stubs/cmd.
 */
public class InstanceManagerTest {

	private static final String CURRENT_PID = Long.toString(ProcessHandle.current().pid());

	@Test
	public void takesTheLockInAFreshBaseDir(@TempDir Path baseDir) throws Exception {
		Constant.USER_DIR = baseDir.toString();

		assertTrue(InstanceManager.checkInstance());
		assertEquals(CURRENT_PID, Files.readString(baseDir.resolve("az-client.lock")));
		assertEquals(CURRENT_PID, Files.readString(baseDir.resolve("PID")));
	}

	@Test
	public void takesOverAStaleLockOfAnEndedProcess(@TempDir Path baseDir) throws Exception {
		Process ended = new ProcessBuilder("true").start();
		ended.waitFor();
		Files.writeString(baseDir.resolve("az-client.lock"), Long.toString(ended.pid()));
		Constant.USER_DIR = baseDir.toString();

		assertTrue(InstanceManager.checkInstance());
		assertEquals(CURRENT_PID, Files.readString(baseDir.resolve("az-client.lock")));
		assertEquals(CURRENT_PID, Files.readString(baseDir.resolve("PID")));
	}
}
