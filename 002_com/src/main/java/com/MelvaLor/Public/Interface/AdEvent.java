package com.MelvaLor.Public.Interface;

/**
 * A media play the engine asks the browser to confirm. The answer goes back through onResult;
 * onToggle is the same answer under the name the confirm dialog uses.
 */
public interface AdEvent extends ToggleListener {
	public void onResult(boolean accepted);

	@Override
	public default void onToggle(boolean on) {
		onResult(on);
	}
}
