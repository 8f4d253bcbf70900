package com.obrifen.agent.objr.manager;

import com.obrifen.agent.objr.common.AppConstants;
import com.obrifen.agent.objr.conf.ApplicationContext;
import com.obrifen.agent.objr.entity.ObjectRepository;
import com.obrifen.agent.objr.util.ConfigProperties;
import com.obrifen.agent.objr.util.HttpUtils;
import com.obrifen.agent.objr.util.LogWriter;

import javafx.application.Platform;

import org.apache.http.client.utils.URIBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements methods defined in ObjectRepositoryManager
 *
 */
public class ObjectRepositoryManagerImpl extends BaseManagerImpl
		implements
			AppConstants,
			ObjectRepositoryManager {

	/**
	 * addObject Method : To add new elements
	 * 
	 * @param ObjectRepository elementObject
	 */
	public void addObject(ObjectRepository elementObject) {
	}

	/**
	 * getObjectRepository Method : method to fill object repository data in custom
	 * repository from repository file
	 * 
	 * @return String objRepo - JSON Array of Object Repository
	 */
	@SuppressWarnings("unused")
	@Override
	public String getObjectRepository() throws Exception {
		boolean isSuccess;
		ConfigProperties configProperties = ConfigProperties.getConfigProperties();
		URIBuilder uriBuilder = new URIBuilder(configProperties.getRecordScriptApiUrl());
		uriBuilder.addParameter("cmd", "GetObjectFunctionalGroup");
		uriBuilder.addParameter("projectId", "" + configProperties.getProjectId());

		String response = HttpUtils.executeGetRequest(uriBuilder.build().toString(), null);
		String objRepo = null;
		// A JSON object response means no element list was returned
		try {
			JSONObject respObj = new JSONObject(response);
			isSuccess = false;
		} catch (JSONException err) {
			isSuccess = true;
		}
		LogWriter.logger.debug("Success : " + isSuccess);
		if (!isSuccess) {
			LogWriter.logger.debug("Empty element list return");
			objRepo = "[]";
		} else {
			if (!response.equalsIgnoreCase("null")) {
				objRepo = response;
			} else {
				// A literal "null" body is mapped to "[]", so the script always receives an array.
				objRepo = "[]";
			}
		}
		final String finalObjRepo = objRepo;

		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					getApplicationContext().getObjRecorderWebBrowser().getWebEngine()
							.executeScript("CentralRepo.initRepo('" + escapeForScript(finalObjRepo) + "');");

				} catch (Exception e) {
					LogWriter.logger.error("getObjectRepository() Failed:" + e);
				}
			}
		});

		return finalObjRepo;

	}

	/**
	 * fillCurrentPageElements Method : Method to fill current web page element and
	 * execute current page repo script
	 * 
	 * @param String baseURL
	 * @param String projectId
	 */
	@Override
	public void fillCurrentPageElements(final String baseURL, final String projectID) throws Exception {

		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					getApplicationContext().getObjRecorderWebBrowser().getWebEngine()
							.executeScript("CurrentPageRepo.initCurrRepo('" + escapeForScript(baseURL) + "'," + projectID + ");");
				} catch (Exception e) {
					LogWriter.logger.error("fillCurrentPageElements() Failed:" + e);
				}
			}
		});

	}

	/**
	 * Escapes a value for use inside a single-quoted JavaScript string literal.
	 */
	private static String escapeForScript(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
}
