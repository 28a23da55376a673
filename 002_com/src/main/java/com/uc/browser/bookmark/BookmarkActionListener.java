/*
 * Callback contract for a bookmark action prompt: confirm, edit, cancel and a checked-state
 * setter.
 */
package com.uc.browser.bookmark;

public abstract interface BookmarkActionListener {

	public abstract void onConfirm();

	public abstract void onEdit();

	public abstract void onCancel();

	public abstract void setChecked(boolean flag);
}
