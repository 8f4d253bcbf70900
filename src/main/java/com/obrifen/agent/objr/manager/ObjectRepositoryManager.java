package com.obrifen.agent.objr.manager;

import com.obrifen.agent.objr.entity.ObjectRepository;

/**
 * ObjectRepositoryManager Interface : To declare functional methods
 *
 */
public interface ObjectRepositoryManager {
	/**
	 * addObject Method : Method defined to add new elements
	 * 
	 * @param ObjectRepository elementObject
	 */
	public void addObject(ObjectRepository elementObject);

	/**
	 * getObjectRepository Method : method defined to fill data in custom Object
	 * repository from repository file
	 * 
	 * @return String objectRepoJson
	 */
	public String getObjectRepository() throws Exception;

	/**
	 * fillCurrentPageElements Method : Method defined to fill current web page
	 * element and execute current page repo script
	 * 
	 * @param String baseURL
	 * @param String projectId
	 */
	public void fillCurrentPageElements(final String baseURL, final String projectID) throws Exception;

}
