package com.MelvaLor.Public.Interface;

/**
 * One line a page wrote to its console.
 */
public interface IConsoleMessage {
}
