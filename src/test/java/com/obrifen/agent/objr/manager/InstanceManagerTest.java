/*
 * Tests InstanceManager.checkInstance, which keeps one running program per base directory with
 * az-client.lock and PID files that each hold a process id. Two tests call it in this JVM: one on
 * an empty directory and one where the lock names a process that has ended. Both expect it to take
 * the lock and write the current pid to both files. A third test starts App twice in child JVMs on
 * one directory and checks that the second exits with status 0, leaving the first's lock in place.
 * It also checks that both files are removed when the first ends. Constant.USER_DIR is static, and
 * each test points it at its own directory.
 */
package com.obrifen.agent.objr.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrifen.agent.objr.common.Constant;

import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests of the single-instance lock; tasklist is answered by stubs/cmd.
 */
public class InstanceManagerTest {

	/**
	 * The pid of this JVM in decimal, the content expected in both files.
	 */
	private static final String CURRENT_PID = Long.toString(ProcessHandle.current().pid());

	@Test
	public void takesTheLockInAFreshBaseDir(@TempDir Path baseDir) throws Exception {
		// checkInstance reads the base directory from this static, so it must be set before the
		// call.
		Constant.USER_DIR = baseDir.toString();

		assertTrue(InstanceManager.checkInstance());
		assertEquals(CURRENT_PID, Files.readString(baseDir.resolve("az-client.lock")));
		assertEquals(CURRENT_PID, Files.readString(baseDir.resolve("PID")));
	}

	@Test
	public void takesOverAStaleLockOfAnEndedProcess(@TempDir Path baseDir) throws Exception {
		// "true" exits at once; after waitFor, its pid names a process that has ended, which the
		// lock file then holds.
		Process ended = new ProcessBuilder("true").start();
		ended.waitFor();
		Files.writeString(baseDir.resolve("az-client.lock"), Long.toString(ended.pid()));
		Constant.USER_DIR = baseDir.toString();

		assertTrue(InstanceManager.checkInstance());
		assertEquals(CURRENT_PID, Files.readString(baseDir.resolve("az-client.lock")));
		assertEquals(CURRENT_PID, Files.readString(baseDir.resolve("PID")));
	}

	/**
	 * Starts the program in a JVM of its own.
	 */
	private static Process startApp(Path baseDir) throws Exception {
		// The java launcher starts an Application class only with JavaFX on the module path
		Map<Boolean, List<String>> classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
				.collect(Collectors.partitioningBy(entry -> entry.contains("openjfx")));
		// Classpath entries containing "openjfx" go on the module path with javafx.web and
		// javafx.swing added, and the rest stay on the classpath. Output is discarded, so a full
		// pipe can't block the child.
		return new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"--add-opens=java.management/sun.management=ALL-UNNAMED", "--module-path",
				String.join(File.pathSeparator, classPath.get(true)), "--add-modules", "javafx.web,javafx.swing", "-cp",
				String.join(File.pathSeparator, classPath.get(false)), "com.obrifen.agent.objr.main.App",
				"LoadUrl$about:blank", "BaseDir$" + baseDir).redirectErrorStream(true).redirectOutput(Redirect.DISCARD)
				.start();
	}

	/**
	 * A second start with the same BaseDir exits at once; the shutdown hook of the
	 * first removes the lock and PID files when its JVM ends.
	 */
	@Test
	public void runsOneInstanceAndReleasesTheLockAtExit(@TempDir Path baseDir) throws Exception {
		Process first = startApp(baseDir);
		Path pidFile = baseDir.resolve("PID");
		// Waits up to 300 × 100 ms = 30 s for the first instance to write its PID file.
		for (int wait = 0; wait < 300 && !Files.exists(pidFile); wait++) {
			Thread.sleep(100);
		}
		assertEquals(Long.toString(first.pid()), Files.readString(pidFile));

		Process second = startApp(baseDir);
		// The second instance must exit by itself within 30 s with status 0, and the first's pid
		// must stay in the lock.
		assertTrue(second.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, second.exitValue());
		assertEquals(Long.toString(first.pid()), Files.readString(baseDir.resolve("az-client.lock")));

		// destroy, not destroyForcibly, lets the child JVM run its shutdown hooks, which are
		// expected to remove both files.
		first.destroy();
		first.waitFor();
		assertFalse(Files.exists(baseDir.resolve("az-client.lock")));
		assertFalse(Files.exists(pidFile));
	}
}
