package com.MelvaLor.novel.controller;

/**
 * What a window hands to a shell handler with a window event (ShellHandlerBase.onWindowEvent); the
 * handler checks for the window type it expects (NovelWindow).
 */
public interface WindowEvent {
}
