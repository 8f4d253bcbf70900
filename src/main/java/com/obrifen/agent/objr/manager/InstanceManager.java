package com.obrifen.agent.objr.manager;

import com.obrifen.agent.objr.common.AppConstants;
import com.obrifen.agent.objr.common.Constant;
import com.obrifen.agent.objr.util.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import sun.management.VMManagement;

/**
 * InstanceManager Class : Manage Instance of Application
 *
 */
public class InstanceManager {
	static File file = null;
	static File pidFile = null;
	static FileChannel fileChannel;
	static FileLock lock;
	static boolean running = false;

	static String currentPID = null;
	static String lockFilePID = null;

	/**
	 * checkInstance Method : check application instance by locking on file
	 */
	public static boolean checkInstance() {
		try {

			// The lock file and the PID file both hold this process's PID; the lock file is what
			// gets locked.
			file = new File(Constant.getUserDir() + File.separator + AppConstants.LOCK_FILE);
			pidFile = new File(Constant.getUserDir() + File.separator + AppConstants.PID_FILE);
			currentPID = Integer.toString(getCurrentPID());

			if (!file.exists()) {
				file.createNewFile();
				writePID(currentPID);

				lockFile();
				addShudDownHook();
				running = true;
			} else {

				// An existing but unlocked lock file means that its previous owner is no longer
				// holding the lock.
				if (!isFileLocked()) {
					lockFilePID = getPIDFromLockFile();
					// A blank or non-numeric lock file names no running process, so it is
					// replaced like a stale one.
					if (lockFilePID.matches("[0-9]+") && isProcessIdRunningOnWindows(Integer.parseInt(lockFilePID))) {
						lockFile();
						addShudDownHook();
						running = true;
					} else {
						file.delete();
						pidFile.delete();

						file.createNewFile();
						writePID(currentPID);
						lockFile();
						addShudDownHook();
						running = true;

					}

				} else {
					LogWriter.logger.info("App already running");
					// Another live process holds the lock, so this instance exits with status 0.
					System.exit(0);
				}
			}

		} catch (Exception e) {
			LogWriter.logger.error(e + "App already running");
			System.exit(0);
		}

		return running;
	}

	/**
	 * isFileLocked Method : check application is locked on file
	 */
	private static boolean isFileLocked() throws IOException {

		// tryLock throws OverlappingFileLockException instead of returning null if this same JVM
		// already holds the lock.
		fileChannel = new RandomAccessFile(file, "rw").getChannel();

		// Try acquiring the lock without blocking. This method returns
		// null or throws an exception if the file is already locked.
		lock = fileChannel.tryLock();
		if (lock == null) {
			fileChannel.close();
			fileChannel = null;
			return true;
		} else {
			// File is lying around but not locked, reuse it.
			lock.release();
			fileChannel.close();
			fileChannel = null;
			return false;
		}
	}

	/**
	 * isInstanceRunning Method : Check instance of application is already running or
	 * not
	 */
	private static boolean isInstanceRunning() {
		Runtime runtime = Runtime.getRuntime();
		Process proc;
		String line;
		try {
			String[] cmds = { "cmd", "/c", AppConstants.INSTANCE_CHECK_CAMMAND };

			proc = runtime.exec(cmds);
			InputStream inputstream = proc.getInputStream();
			InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
			BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
			while ((line = bufferedreader.readLine()) != null) {
				if (line.contains(AppConstants.APP_WINDOW_TITLE)) {
					LogWriter.logger.info("App Instance Already Running");
					return true;
				}
			}
		} catch (Exception ex) {
			LogWriter.logger.error(ex);
			return false;
		}
		return false;
	}

	/**
	 * getCurrentPID Method : Get Process ID of current running Application
	 */
	public static int getCurrentPID() {
		try {
			RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
			Field jvm;
			// Reads the private "jvm" field through reflection; this relies on sun.management
			// internals, and any failure turns into a RuntimeException.
			jvm = runtime.getClass().getDeclaredField("jvm");
			jvm.setAccessible(true);
			VMManagement mgmt = (VMManagement) jvm.get(runtime);
			Method pid_method = mgmt.getClass().getDeclaredMethod("getProcessId");
			pid_method.setAccessible(true);

			int pid = (Integer) pid_method.invoke(mgmt);
			return pid;
		} catch (Exception ex) {
			throw new RuntimeException("Cannot get the current PID");
		}
	}

	/**
	 * isProcessIdRunningOnWindows Method : Method to check if a specified PID is
	 * running on windows or not
	 */
	public static boolean isProcessIdRunningOnWindows(int pid) {
		Runtime runtime = Runtime.getRuntime();
		Process proc = null;
		String line;
		try {
			String[] cmds = { "cmd", "/c", "tasklist /FI \"PID eq " + pid + "\"" };

			proc = runtime.exec(cmds);
			InputStream inputstream = proc.getInputStream();
			InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
			BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
			while ((line = bufferedreader.readLine()) != null) {
				// The PID is wrapped in spaces so that, for example, 12 does not match inside
				// 3120.
				if (line.contains(" " + pid + " ")) {
					return true;
				}
			}
		} catch (Exception ex) {
			throw new RuntimeException(
					"Cannot run the tasklist command to query if a pid is running or not ");
		} finally {
			if (proc != null) {
				// Ends the command and releases its streams, also when the PID was found early
				proc.destroy();
			}
		}
		return false;
	}

	/**
	 * writePID Method : Write current process ID in Lock File and PID file
	 */
	private static void writePID(String pid) throws Exception {
		try {
			// Writes the currentPID field, not the pid parameter; both files are appended to, so
			// they must be freshly created first.
			FileManager.appendToFile(AppConstants.LOCK_FILE, Constant.getUserDir() + File.separator,
					currentPID);
			FileManager.appendToFile(AppConstants.PID_FILE, Constant.getUserDir() + File.separator, currentPID);

		} catch (Exception e) {
			LogWriter.logger.error(e);
			throw e;
		}
	}

	/**
	 * getPIDFromLockFile Method : Retrieve Process ID from Lock File
	 */
	private static String getPIDFromLockFile() throws Exception {
		try {
			String pid = FileManager.getFileData(AppConstants.LOCK_FILE,
					Constant.getUserDir() + File.separator);
			return pid;

		} catch (Exception e) {
			LogWriter.logger.error(e);
			throw e;
		}
	}

	/**
	 * addShudDownHook Method : Add ShutDonwHook on runTime environment of
	 * application.
	 */
	private static void addShudDownHook() {
		try {
			ShutdownHook shutdownHook = new ShutdownHook();
			Runtime.getRuntime().addShutdownHook(shutdownHook);
		} catch (Exception ex) {
			LogWriter.logger.error(ex);
		}
	}

	/**
	 * unlockFile Method : Release and Remove lock file.
	 */
	private static void unlockFile() {
		try {
			if (lock != null) {
				lock.release();
			}
			// If lockFile() never obtained a channel, fileChannel is null here and the
			// NullPointerException is not caught by the IOException handler.
			fileChannel.close();
			file.delete();
			pidFile.delete();
			running = false;
		} catch (IOException ioe) {
			LogWriter.logger.error(ioe);
		}
	}

	/**
	 * lockFile Method : Lock file on file system.
	 */
	private static void lockFile() {
		try {
			fileChannel = new RandomAccessFile(file, "rw").getChannel();
			lock = fileChannel.tryLock();
			// When the lock is unavailable, the channel is closed and lock stays null, while
			// checkInstance still marks the instance as running.
			if (lock == null) {
				fileChannel.close();
				fileChannel = null;
			}
		} catch (IOException ioe) {
			LogWriter.logger.error(ioe);
		}
	}

	/**
	 * ShutdownHook Class : Releases and removes the lock file when the Java
	 * virtual machine is shutting down.
	 */
	static class ShutdownHook extends Thread {

		/**
		 * Unlocks and deletes the lock and PID files.
		 */
		@Override
		public void run() {
			InstanceManager.unlockFile();
		}
	} // End Of Class ShutdownHook
}
