package com.MelvaLor.novel.controller;

/**
 * The view or item that a window hands to its sub controller with an action (NovelHost.forward):
 * the controller casts it back to the view interface it expects (BookView, ReaderView...).
 */
public interface MessageCallback {
}
