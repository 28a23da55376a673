package com.uc.framework;

/**
 * Builds the controller that a component id names.
 */
public interface ComponentCreator {
	BaseHandler createComponent(int id);
}
