package com.obrifen.agent.objr.manager;

import com.obrifen.agent.objr.conf.ApplicationContext;

/**
 * BaseManagerImpl Class : Base Class of Managers, keeps the ApplicationContext
 * object defined in BaseManager
 *
 */
public abstract class BaseManagerImpl implements BaseManager {

	/**
	 * Each manager starts with its own ApplicationContext until setApplicationContext replaces it.
	 */
	private ApplicationContext applicationContext = new ApplicationContext();

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
}
