package com.MelvaLor.Public.Interface;

/**
 * Told when a page uses a language that no installed font covers.
 */
public interface IFontListener {
	public void receiveUnsupportLanguage(String language);
}
