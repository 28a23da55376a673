/*
 * One write request: the file content, the target name, a base64 flag and optional page scripts.
 */
package com.uc.browser.webwindow;

public final class SaveFileParams {
    String data;
    String fileName;
    boolean base64;
    String successJs;
    String failJs;
}
