/*
 * Binds nothing, so Guice creates Strategies through a just-in-time binding.
 */
package com.java.mm.reflexoid.logic;

import com.google.inject.AbstractModule;

class GameModule extends AbstractModule {

	@Override
	protected void configure() {
	}
}
