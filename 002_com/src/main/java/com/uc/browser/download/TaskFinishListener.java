/*
 * Single-method callback, called with no arguments when work finishes.
 */
package com.uc.browser.download;

public interface TaskFinishListener
{
	public abstract void onFinished();
}
