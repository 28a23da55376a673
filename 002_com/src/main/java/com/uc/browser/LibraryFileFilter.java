/*
 * File filter that keeps only files whose bare name, not path, is a key of
 * SharedObjectLoader.expectedSizes. File sizes are not checked here.
 */
package com.uc.browser;

import java.io.File;
import java.io.FileFilter;

final class LibraryFileFilter
        implements FileFilter
{
    final SharedObjectLoader loader;

    private LibraryFileFilter(SharedObjectLoader this_loader)
    {
        this.loader = this_loader;
    }

    LibraryFileFilter(SharedObjectLoader this_loader, byte ignored)
    {
        this(this_loader);
    }

    @Override
    public final boolean accept(File pathname)
    {
        return SharedObjectLoader.expectedSizes.containsKey(pathname.getName());
    }
}
