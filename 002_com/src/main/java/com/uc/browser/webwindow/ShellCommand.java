package com.uc.browser.webwindow;

/** A command of the page shell, handed on as is in the upload and gov messages. */
public final class ShellCommand {
}
