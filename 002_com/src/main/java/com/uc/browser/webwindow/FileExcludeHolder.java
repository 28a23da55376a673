package com.uc.browser.webwindow;

/**
 * Names the one file that a NameExcludeFilter leaves out.
 */
final class FileExcludeHolder {
    final String excludedName;

    FileExcludeHolder(String excludedName) {
        this.excludedName = excludedName;
    }
}
