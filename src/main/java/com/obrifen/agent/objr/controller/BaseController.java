/*
 * Gives each controller subclass an ApplicationContext instance that the setter can replace; all
 * that class's fields are static, so every instance exposes the same state.
 */
package com.obrifen.agent.objr.controller;

import com.obrifen.agent.objr.common.AppConstants;
import com.obrifen.agent.objr.conf.ApplicationContext;

public abstract class BaseController implements AppConstants {

	private ApplicationContext applicationContext = new ApplicationContext();

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
}
