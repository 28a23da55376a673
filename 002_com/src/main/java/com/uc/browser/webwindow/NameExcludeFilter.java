/*
 * File filter that accepts every file except one whose name equals the owner's excluded name,
 * ignoring case.
 */
package com.uc.browser.webwindow;

import java.io.File;
import java.io.FileFilter;

final class NameExcludeFilter implements FileFilter
{
    final FileExcludeHolder owner;
    
    NameExcludeFilter(final FileExcludeHolder owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final boolean accept(final File file) {
        final String name = file.getName();
        // A null name is rejected. The excluded name is read on each call, so changing it on the
        // owner takes effect at once.
        return name != null && !name.equalsIgnoreCase(this.owner.excludedName);
    }
}
