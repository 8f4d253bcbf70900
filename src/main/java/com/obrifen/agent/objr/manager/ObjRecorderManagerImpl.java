package com.obrifen.agent.objr.manager;

import com.obrifen.agent.objr.common.AppConstants;
import com.obrifen.agent.objr.conf.ApplicationContext;
import com.obrifen.agent.objr.util.ConfigProperties;
import com.obrifen.agent.objr.util.HttpUtils;
import com.obrifen.agent.objr.util.LogWriter;

import javafx.application.Platform;

import org.apache.http.client.utils.URIBuilder;
import org.json.JSONObject;

/**
 * ObjRecorderManagerImpl Class : Implements the functional methods defined
 * in ObjRecorderManager
 *
 */
public class ObjRecorderManagerImpl extends BaseManagerImpl
		implements
			AppConstants,
			ObjRecorderManager {

	/**
	 * setSelectedElement Method : Method defined to execute script in Selected Web
	 * page
	 * 
	 * @param String jsonString
	 */
	public void setSelectedElement(String jsonString) {
		// The JSON is escaped so that quotes, backslashes and line breaks cannot end the
		// single-quoted JavaScript literal.
		final String initSElementString = "PreviewElement.initSelectedElement('" + escapeForScript(jsonString) + "' ,\"new\");";

		LogWriter.logger.debug("Executing script: " + initSElementString);

		// A WebEngine can only be used on the JavaFX Application Thread, so script execution is
		// posted there and runs after this method returns.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					ApplicationContext.getObjRecorderWebBrowser().getWebEngine()
							.executeScript(initSElementString);

				} catch (Exception e) {
					LogWriter.logger.error("setSelectedElement Failed:" + e);
				}
			}
		});
	}

	/**
	 * updateElementsRepository Method : Method updates the element's repository
	 * 
	 * @param String elementsJson
	 * @return boolean isSucess - success status of Object Repository Update
	 */
	@Override
	public boolean updateElementsRepository(final String elementsArray) throws Exception {

		ConfigProperties configProperties = ConfigProperties.getConfigProperties();

		// projectId is appended with string concatenation, so a null value is sent as the literal
		// text "null".
		URIBuilder uriBuilder = new URIBuilder(configProperties.getRecordScriptApiUrl());
		uriBuilder.addParameter("cmd", "BatchUpdateObjectRepository");
		uriBuilder.addParameter("projectId", "" + configProperties.getProjectId());

		String response = HttpUtils.executePostRequest(uriBuilder.build().toString(), elementsArray);

		// If the response is not a JSON object, or has no "success" key, a JSONException is thrown
		// to the caller.
		JSONObject responseJson = new JSONObject(response);

		boolean isSuccess = responseJson.getBoolean("success");
		LogWriter.logger.debug("Success : " + isSuccess);

		if (isSuccess) {
			LogWriter.logger.debug("Object repository successfully uploaded");
		} else {
			LogWriter.logger.debug("Object repository not upload");
		}

		return isSuccess;
	}

	/**
	 * Escapes a value for use inside a single-quoted JavaScript string literal.
	 */
	private static String escapeForScript(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are replaced first so that the backslashes added for quotes and newlines are
		// not doubled again.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
}
