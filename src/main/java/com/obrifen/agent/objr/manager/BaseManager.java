package com.obrifen.agent.objr.manager;

import com.obrifen.agent.objr.common.AppConstants;
import com.obrifen.agent.objr.conf.ApplicationContext;

/**
 * BaseManager Interface : Base Interface of Managers for basic
 * getter(getApplicationContext), setter(setApplicationContext) methods.
 *
 */
public interface BaseManager extends AppConstants {
	/**
	 * setApplicationContext Method : Setter method to set applicationContext object
	 * 
	 * @param applicationContext the applicationContext to set
	 */
	public void setApplicationContext(ApplicationContext applicationContext);

	/**
	 * getApplicationContext Method : Getter Method of ApplicationContext object
	 */
	public ApplicationContext getApplicationContext();
}
