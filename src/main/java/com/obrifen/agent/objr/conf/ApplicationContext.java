/*
 * Holds process-wide application state in static fields: the two embedded browsers, the URL text
 * field, the functional group list and the repository and recorder managers. Controllers reach
 * this state through static getters, so every caller, whether it uses the class or an instance,
 * sees the same objects. The two browser getters are synchronized on the class; the other
 * accessors are not.
 */
package com.obrifen.agent.objr.conf;

import com.obrifen.agent.objr.common.AppConstants;
import com.obrifen.agent.objr.component.TextAreaField;
import com.obrifen.agent.objr.component.WebViewBrowser;
import com.obrifen.agent.objr.controller.ObjRecorderController;
import com.obrifen.agent.objr.controller.WebViewRenderController;
import com.obrifen.agent.objr.entity.ObjectFunctionalGroup;
import com.obrifen.agent.objr.manager.ObjRecorderManager;
import com.obrifen.agent.objr.manager.ObjRecorderManagerImpl;
import com.obrifen.agent.objr.manager.ObjectRepositoryManager;
import com.obrifen.agent.objr.manager.ObjectRepositoryManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class ApplicationContext implements AppConstants {
	private static int projectId;
	/**
	 * Starts as an empty list and stays non-null unless the setter is given null.
	 */
	static private List<ObjectFunctionalGroup> functionalGroupList = new ArrayList<ObjectFunctionalGroup>();
	/**
	 * The recorder browser is built at class load with the recorder controller singleton as its
	 * bridge object and opens the index page; the render browser below gets an empty path, so its
	 * page comes later, for example through WebViewRenderController.loadURL.
	 */
	private static WebViewBrowser objRecorderWebBrowser = new WebViewBrowser(ObjRecorderController.getObjRecorderController(),
			INDEX_HTML_PATH, OBJECT_RECORDER_JS_OBJ);
	private static WebViewBrowser webViewRenderWebBrowser = new WebViewBrowser(
			WebViewRenderController.getWebViewRenderController(), "", WEB_VIEW_RENDER_JS_OBJ);
	static private TextAreaField textURL = new TextAreaField();

	private static ObjectRepositoryManager objectRepositoryManager;
	private static ObjRecorderManager objRecorderManager;

	public static TextAreaField getTextURL() {
		return textURL;
	}

	public static void setTextURL(TextAreaField textURL) {
		ApplicationContext.textURL = textURL;
	}

	public static synchronized	WebViewBrowser getObjRecorderWebBrowser() {
		return objRecorderWebBrowser;
	}

	public static void setObjRecorderWebBrowser(WebViewBrowser objRecorderWebBrowser) {
		ApplicationContext.objRecorderWebBrowser = objRecorderWebBrowser;
	}

	public static synchronized WebViewBrowser getWebViewRenderWebBrowser() {
		return webViewRenderWebBrowser;
	}

	public static void setWebViewRenderWebBrowser(WebViewBrowser webViewRenderWebBrowser) {
		ApplicationContext.webViewRenderWebBrowser = webViewRenderWebBrowser;
	}

	// Creates a fresh manager on every call
	public static ObjectRepositoryManager getObjectRepositoryManager() {
		// A manager stored through setObjectRepositoryManager is replaced here before it is
		// returned, so the setter's value is never handed out.
		return objectRepositoryManager = new ObjectRepositoryManagerImpl();
	}

	public void setObjectRepositoryManager(ObjectRepositoryManager objectRepositoryManager) {
		ApplicationContext.objectRepositoryManager = objectRepositoryManager;
	}

	public static List<ObjectFunctionalGroup> getFunctionalGroupList() {
		return functionalGroupList;
	}

	public static void setFunctionalGroupList(List<ObjectFunctionalGroup> functionalGroupList) {
		ApplicationContext.functionalGroupList = functionalGroupList;
	}

	// Creates a fresh manager on every call
	public static ObjRecorderManager getObjRecorderManager() {
		// Likewise, the next call replaces any manager given to setObjRecorderManager.
		return objRecorderManager = new ObjRecorderManagerImpl();
	}

	public static void setObjRecorderManager(ObjRecorderManager objRecorderManager) {
		ApplicationContext.objRecorderManager = objRecorderManager;
	}
}
