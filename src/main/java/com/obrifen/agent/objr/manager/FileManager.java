package com.obrifen.agent.objr.manager;

import com.obrifen.agent.objr.util.LogWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * FileManager Class : Manage File
 */
public class FileManager {

	/**
	 * createFile Method : Create File
	 * 
	 * @param fileName  : File Name
	 * @param directory : File Location Directory
	 */
	public void createFile(String fileName, String directory) throws IOException {
		try {

			// The directory is joined to the file name with no separator, so callers must pass a
			// directory that ends with File.separator.
			File file = new File(directory + fileName);
			// Returns false without error if the file already exists; an IOException is logged
			// and passed on to the caller.
			file.createNewFile();

		} catch (IOException ioe) {
			LogWriter.logger.error(ioe);
			throw ioe;
		}
	}

	/**
	 * appendToFile Method : Append data in File
	 * 
	 * @param fileName  : File Name
	 * @param directory : File Location Directory
	 */
	public static void appendToFile(String fileName, String directory, String data)
			throws IOException {
		FileWriter fstream = null;
		BufferedWriter out = null;
		String filePath = null;
		try {

			filePath = directory + fileName;

			// Append mode is used, so each call adds to the end of the existing content and never
			// replaces it.
			fstream = new FileWriter(filePath, true);
			out = new BufferedWriter(fstream);

			out.write(data);

		} catch (Exception e) {
			LogWriter.logger.error(e);
			throw e;
		} finally {
			if (out != null) {
				// Closing the BufferedWriter flushes it and also closes the underlying FileWriter.
				out.close();
			}
		}
	}

	/**
	 * getFileData Method : Reading File and Retrieving data from File
	 * 
	 * @param fileName  : File Name
	 * @param directory : File Location Directory
	 * return file data as String value
	 */
	public static String getFileData(String fileName, String directory) throws Exception {
		StringBuilder out = null;
		InputStream in = null;
		BufferedReader reader = null;
		String filePath = null;
		String line;
		try {

			filePath = directory + fileName;
			in = new FileInputStream(new File(filePath));
			reader = new BufferedReader(new InputStreamReader(in));
			out = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				// Line breaks are dropped, so multi-line content is joined into one string; an
				// empty file gives "".
				out.append(line);

			}
			reader.close();
		} catch (Exception e) {
			LogWriter.logger.error(e);
			throw e;
		}

		return out.toString();
	}

	/**
	 * createDirectory Method : Create New Directory
	 * 
	 * @param directoryName : Name of Directory to create.
	 */
	public void createDirectory(String directoryName) {
		File file = null;
		try {
			file = new File(directoryName);
			if (!file.exists()) {
				// mkdir creates only the last path element, so it does nothing when the parent
				// directory is missing.
				file.mkdir();
			}
		} catch (Exception e) {
			LogWriter.logger.error("createDirectory Failed:" + e);
			file = null;

		} finally {
			file = null;

		}
	}
}
