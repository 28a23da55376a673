package com.MelvaLor.Public.Interface;

/**
 * Loads the named factory class and keeps what its static getInstance() returns. Any failure
 * leaves instance null.
 */
final class FactoryInstanceHolder {
	final Object instance;

	FactoryInstanceHolder(String factoryClassName) {
		Object result = null;
		try {
			result = Class.forName(factoryClassName).getMethod("getInstance").invoke(null);
		} catch (Exception e) {
		}
		instance = result;
	}
}
