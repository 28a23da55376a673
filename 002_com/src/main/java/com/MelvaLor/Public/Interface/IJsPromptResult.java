package com.MelvaLor.Public.Interface;

/**
 * The answer to a script's prompt dialog, with the text the user entered.
 */
public interface IJsPromptResult extends IJsResult {
	public void confirm(String text);
}
