/*
 * Shared constants: date formats, time units, paths under the user directory, window and process
 * names, JavaScript object names, and two scripts injected into loaded pages. It is declared as an
 * interface so that implementers such as WebViewBrowser can use the names unqualified. The path
 * constants read Constant.getUserDir() once, when the interface is first initialized.
 * Constant.USER_DIR must therefore be assigned before any class touches these fields, and later
 * changes to it do not reach them.
 */
package com.obrifen.agent.objr.common;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface AppConstants {

	/**
	 * DATEFORMAT and CUSTOM_DATE_FORMAT share the same millisecond pattern; the format between
	 * them drops the fraction of a second.
	 */
	DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	SimpleDateFormat DATE_FORMAT_WITHOUT_MILISECONDS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat CUSTOM_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	long ONE_SECOND_IN_MILLIS = 1000;
	long ONE_MINUTE_IN_MILLIS = 60000;
	/**
	 * Each directory constant ends in File.separator so a file name can be appended directly;
	 * IMAGE_DIR nests under DATA_DIR.
	 */
	String DATA_DIR = Constant.getUserDir() + File.separator + "Data" + File.separator;
	String IMAGE_DIR = DATA_DIR + "Images" + File.separator;
	String LOG_CONFIG_FILE_PATH = Constant.getUserDir() + File.separator + "log4j.properties";
	String WWW_DIR = Constant.getUserDir() + File.separator + "www2" + File.separator;
	String INDEX_HTML_PATH = new File(WWW_DIR + File.separator + "index.html").toURI().toString();
	/**
	 * A Windows TASKLIST query, printed as a table, for javaw.exe processes whose window title
	 * equals APP_WINDOW_TITLE, so the title text here has to match that constant.
	 */
	String INSTANCE_CHECK_CAMMAND = "TASKLIST /V /FI \"IMAGENAME eq javaw.exe\" /FI \"WINDOWTITLE eq QSAObjectRecorder\" /FO Table";
	String APP_WINDOW_TITLE = "QSAObjectRecorder";
	String LOCK_FILE = "az-client.lock";
	String PID_FILE = "PID";
	String EMPTY_STRING = "";
	/**
	 * WebViewBrowser binds a Java controller into a page's window under these names;
	 * JS_SCRIPT_GET_ELEMENT calls wvR by its literal name, so the two must agree.
	 */
	String OBJECT_RECORDER_JS_OBJ = "objR";
	String WEB_VIEW_RENDER_JS_OBJ = "wvR";
	/**
	 * WebViewBrowser passes this with JQUERY_LOCATION to executejQuery, which loads that URL when
	 * a page has no jQuery or an older one, so the URL's version should match this.
	 */
	String DEFAULT_JQUERY_MIN_VERSION = "1.7.2";
	String JQUERY_LOCATION = "https://code.jquery.com/jquery-1.7.2.min.js";
	String TOOLBAR_STYLE = " -fx-background-color:linear-gradient(to bottom, #7db9e8 5%, #2989d8 87%, #2989d8 87%)";

	String FILE_FORMAT_PNG = "png";
	/**
	 * Run through executejQuery, which supplies $. getXPath walks up element ancestors, adding a
	 * 1-based position among same-tag siblings only when it exceeds 1; for example, the second div
	 * under body gives /html/body/div[2]. On document ready, the script adds the qsaLight and
	 * qsaHighlightAll border styles and takes over the right-click menu. The clicked element gets
	 * qsaLight, stripped again from the recorded cssClass, and a SELECT's options become child
	 * objects. The object then goes as JSON to wvR.setSelectedElement.
	 */
	String JS_SCRIPT_GET_ELEMENT = "function getXPath(element) {" + "	var xpath = '';" + "	for (; element && element.nodeType == 1; element = element.parentNode) {" + "	var id = $(element.parentNode) .children(element.tagName) .index(element) + 1;" + "	id = id > 1 ? ('[' + id + ']')  : '';" + "	xpath = '/' + element.tagName.toLowerCase() + id + xpath;" + "	}" + "	return xpath;" + "	};"
			+ "				" + "	function getChildOptions(selectedObj) {" + "	var optionList= selectedObj.options;" + "	var outPut=[];" + "	for (var optionIter=0;optionIter < optionList.length;optionIter++) {" + "	var oList={" + "		'id': 0," + "	'objectFunctionalGroupId': 0," + "	'projectId': 0," + "	'tagName':  optionList[optionIter].tagName," + "	'baseUrl':  optionList[optionIter].baseURI," + "	'clientId':  optionList[optionIter].id," + "	'clientName':  optionList[optionIter].name," + "	'innerHtml':  optionList[optionIter].innerHTML.replace(/[\"'()\\n]/g, '')," + "	'cssClass':  optionList[optionIter].className," + "	'clientType':  optionList[optionIter].type," + "	'clientRole':  optionList[optionIter].role," + "	'clientSrc':  optionList[optionIter].src," + "	'clientHref':  optionList[optionIter].href," + "	'clientAlt':  optionList[optionIter].alt," + "	'clientValue':  optionList[optionIter].value," + "	'clientFor':  optionList[optionIter].for," + "	'clientPlaceHolder':  optionList[optionIter].placeholder," + "	'formAction':  optionList[optionIter].action," + "	'formMethod':  optionList[optionIter].method," + "	'clientHeight': optionList[optionIter].offsetHeight," + "	'clientWidth':  optionList[optionIter].offsetWidth,"
			+ "	'clientTop':  optionList[optionIter].offsetTop," + "	'clientLeft':  optionList[optionIter].offsetLeft," + "	'isVisible': 1," + "	'isSelected': 1," + "	'isEnabled': 1," + "	'identifier': null," + "	'xpath': getXPath( optionList[optionIter])," + "	'displayName':  optionList[optionIter].id," + "	'parentId': 0," + "	'missing': 1," + "	'actionFlag': 1," + "	'childObjectList':[]," + "	'isChildPresent':0" + "	};" + "	outPut.push(oList);" + "	}" + "	return outPut;" + "	};" + "				" + "	$('document').ready(" + "	function () {" + "	var selectedObj=null;" + "	var qsaLightCss=$(\"<style type='text/css'> .qsaLight{ border: 1px solid orange;} </style>\");" + "	qsaLightCss.appendTo('head');" + "	var qsaHighlightAllCss = $(\"<style type='text/css'> .qsaHighlightAll{ border: 1px solid red !important;} </style>\");   qsaHighlightAllCss.appendTo('head');"
			+ "	$(this).contents().find('body').bind('contextmenu',function (event) {" + "	event.preventDefault();" + "	$('.qsaLight').removeClass('qsaLight');" + "	$(event.target).addClass('qsaLight');" + "	selectedObj = event.target;" + "	var oList=[];" + "	if(selectedObj.tagName=='SELECT')" + "		{" + "	oList=getChildOptions(selectedObj);" + "	}" + "	var hasChild=oList.length;" + "	if(hasChild>0)" + "	{hasChild=1;}" + "	var choosenObject = {" + "	'id': 0," + "	'objectFunctionalGroupId': 0," + "	'projectId': 0," + "	'tagName': selectedObj.tagName," + "	'baseUrl': selectedObj.baseURI," + "	'clientId': selectedObj.id," + "	'clientName': selectedObj.name," + "	'innerHtml': ''," + "	'cssClass': selectedObj.className.replace('qsaLight', '')," + "	'clientType': selectedObj.type," + "	'clientRole': selectedObj.role," + "	'clientSrc': selectedObj.src," + "	'clientHref': selectedObj.href,"
			+ "	'clientAlt': selectedObj.alt," + "	'clientValue': selectedObj.value," + "	'clientFor': selectedObj.for," + "	'clientPlaceHolder': selectedObj.placeholder," + "	'formAction': selectedObj.action," + "	'formMethod': selectedObj.method," + "	'clientHeight':selectedObj.offsetHeight," + "	'clientWidth': selectedObj.offsetWidth," + "	'clientTop': selectedObj.offsetTop," + "	'clientLeft': selectedObj.offsetLeft," + "	'isVisible': 1," + "	'isSelected': 1," + "	'isEnabled': 1," + "	'identifier': null," + "	'xpath': getXPath(selectedObj)," + "	'displayName': selectedObj.id," + "	'parentId': 0," + "	'missing': 1," + "	'actionFlag': 1," + "	'childObjectList':oList," + "	'isChildPresent':hasChild" + "	};" + "wvR.setSelectedElement(JSON.stringify(choosenObject));" + "});" + "});" + "function vim(){return 'script fired';} vim();";
	/**
	 * highlightAll(paths, true) resolves each XPath to its first matching node, skips paths that
	 * match nothing, and adds the red qsaHighlightAll class; with false it removes that class from
	 * every element carrying it.
	 */
	String HIGHLIGHT_ELEMENT = "function highlightAll(elementsXpath, isHighlight){" + "	if(isHighlight){" + "	var xLength=elementsXpath.length;" + "	for (var index=0;index<xLength;index++){" + "		var element = document.evaluate(elementsXpath[index], document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;" + "	if (element != undefined){" + "	element.classList.add('qsaHighlightAll');"+ "	}" + "	}} else {" + "	var active = document.querySelectorAll('.qsaHighlightAll');   [].forEach.call(active, function(el) { el.classList.remove('qsaHighlightAll');});" + "	}" + "};"; 
	
	String USERNAME = "Username";
	String PASSWORD = "Password";
	String LOADURL = "LoadUrl";
	String RECORD_SCRIPT_API = "RecordScriptApi";
	String PROJECT_ID = "ProjectId";
	String BUILD_ID = "BuildId";
	String BASE_DIR = "BaseDir";
}
