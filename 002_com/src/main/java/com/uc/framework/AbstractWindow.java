package com.uc.framework;

/**
 * A controller that owns windows; what it does with their states, keys and exit it has from
 * BaseHandler, and overrides where it needs more.
 */
public abstract class AbstractWindow extends BaseHandler implements PanelListener {
	/** A panel of this controller was shown; a controller that cares overrides it. */
	@Override
	public void onPanelShown(Panel panel) {
	}

	/** A panel of this controller was hidden; a controller that cares overrides it. */
	@Override
	public void onPanelHidden(Panel panel) {
	}
}
