/*
 * Item handler that passes its listener to UsItemHandler and accepts only non-null ids ending in
 * "_v_js".
 */
package com.uc.startup;

import com.uc.config.BaseDataListener2;
import com.uc.config.UsItemHandler;

final class JsSuffixFilter extends UsItemHandler {
	JsSuffixFilter(BaseDataListener2 listener) {
		super(listener);
	}

	@Override
	public final boolean accepts(String id) {
		return id != null && id.endsWith("_v_js");
	}
}
