/*
 * Keeps the agent's run settings in one shared instance that is filled from key$value parameters.
 * loadProperties makes sure the instance exists through getConfigProperties. It then matches each
 * parameter's key against the AppConstants key constants and stores the value through the matching
 * setter. Every caller of getConfigProperties gets that same object, so values set by
 * loadProperties are also seen by classes that took the reference earlier.
 */
package com.obrifen.agent.objr.util;

import com.obrifen.agent.objr.common.AppConstants;

public class ConfigProperties implements AppConstants {

	private String username;

	private String password;

	private String loadUrl;

	private String recordScriptApiUrl;

	private String projectId;

	/**
	 * Stays 0 unless a BUILD_ID parameter with a valid integer is given.
	 */
	private int buildId;

	private String baseDir;

	/**
	 * Created on the first call to getConfigProperties and reused afterwards. loadProperties only
	 * adds values to it, so a second call keeps any earlier values it does not overwrite.
	 */
	private static ConfigProperties configProperties;

	private ConfigProperties() {

	}

	public static ConfigProperties loadProperties(String[] params) {
		getConfigProperties();
		// An empty array leaves the instance unchanged, while a null array throws
		// NullPointerException here.
		if (params.length > 0) {
			for (String param : params) {
				try {
					// Splits at every '$', so "k$a$b" gives [k, a, b] and only a is stored; a
					// value therefore cannot contain '$'. A param without '$' yields a single
					// element.
					String values[] = param.split("\\$");
					// Unknown keys are ignored. A known key without a value throws at values[1];
					// that param is logged and skipped, and the later params are still applied.
					switch (values[0]) {

					case USERNAME:
						configProperties.setUsername(values[1]);
						break;

					case PASSWORD:
						configProperties.setPassword(values[1]);
						break;

					case LOADURL:
						configProperties.setLoadUrl(values[1]);
						break;

					case RECORD_SCRIPT_API:
						configProperties.setRecordScriptApiUrl(values[1]);
						break;

					case PROJECT_ID:
						configProperties.setProjectId(values[1]);
						break;

					case BUILD_ID:
						// A non-numeric BuildId throws NumberFormatException and is skipped the
						// same way.
						configProperties.setBuildId(Integer.valueOf(values[1]));
						break;

					case BASE_DIR:
						configProperties.setBaseDir(values[1]);
						break;
					default:
					}
				} catch (Exception e) {
					LogWriter.logger.error("Invalid parameter " + param + ": " + e);
				}
			}
		}
		return configProperties;
	}

	public static ConfigProperties getConfigProperties() {
		if (configProperties == null) {
			configProperties = new ConfigProperties();
		}
		return configProperties;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLoadUrl() {
		return loadUrl;
	}

	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}

	public String getRecordScriptApiUrl() {
		return recordScriptApiUrl;
	}

	public void setRecordScriptApiUrl(String recordScriptApiUrl) {
		this.recordScriptApiUrl = recordScriptApiUrl;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public int getBuildId() {
		return buildId;
	}

	public void setBuildId(int buildId) {
		this.buildId = buildId;
	}

	public String getBaseDir() {
		return baseDir;
	}

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	@Override
	public String toString() {
		return "ConfigProperties [username=" + username + ", password=" + password + ", loadUrl=" + loadUrl
				+ ", recordScriptApiUrl=" + recordScriptApiUrl + ", projectId=" + projectId + ", buildId=" + buildId
				+ ", baseDir=" + baseDir + "]";
	}

}
