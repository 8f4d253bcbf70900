/*
 * Declares only a no-argument constructor and holds no state or behavior.
 */
package com.obrifen.agent.objr.controller;

public class ObjectHandler {

	public ObjectHandler() {
		super();
	}

}
