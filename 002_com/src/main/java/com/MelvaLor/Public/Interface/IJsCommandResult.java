package com.MelvaLor.Public.Interface;

/**
 * The answer to a command a page sent to the browser.
 */
public interface IJsCommandResult {
}
