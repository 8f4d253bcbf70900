package com.obrifen.agent.objr.manager;

/**
 * ObjRecorderManager Interface : To declare functional methods
 *
 */
public interface ObjRecorderManager {
	/**
	 * updateElementsRepository Method : Method defined to create or update or
	 * multiple create-update elements
	 * 
	 * @param String elementsJson
	 * @return boolean isSucess
	 */
	public boolean updateElementsRepository(String elementsJson) throws Exception;

	/**
	 * setSelectedElement Method : Method defined to execute script in Selected Web
	 * Page
	 * 
	 * @param String selectedElementJson
	 */
	public void setSelectedElement(String selectedElementJson);
}
