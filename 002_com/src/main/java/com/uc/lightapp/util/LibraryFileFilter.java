/*
 * Accepts only files whose names are keys of the expected-size table, so a directory listing
 * yields just the bundled native libraries.
 */
package com.uc.lightapp.util;

import java.io.File;
import java.io.FileFilter;

final class LibraryFileFilter
    implements FileFilter
{

    public final boolean accept(File file)
    {
        (new StringBuilder("LibraryFilter: find file name=")).append(file.getName());
        // Names must match exactly, so a file such as libWebCore_UC_opt.so is not accepted.
        return LightAppSharedObjectLoader.librarySizes.containsKey(file.getName());
    }

    private LibraryFileFilter(LightAppSharedObjectLoader lightappsharedobjectloader)
    {
        loader = lightappsharedobjectloader;
    }

    LibraryFileFilter(LightAppSharedObjectLoader lightappsharedobjectloader, byte byte0)
    {
        this(lightappsharedobjectloader);
    }

    final LightAppSharedObjectLoader loader;
}
