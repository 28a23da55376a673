/*
 * Maps native library file names to expected sizes in bytes. The twelve keys are distinct and
 * lookups need the exact file name, so a name such as libWebCore_UC_opt.so is not found.
 */
package com.uc.browser;

import java.util.HashMap;

final class LibrarySizeMap extends HashMap
{
    LibrarySizeMap()
    {
        this.put("libBrowserShell_UC.so", new Long(1552132L));
        this.put("libWebCore_UC.so", new Long(13328380L));
        this.put("libandroid_uc_40.so", new Long(30904L));
        this.put("libandroid_uc_41.so", new Long(32328L));
        this.put("libandroid_uc_42.so", new Long(32312L));
        this.put("libandroid_uc_43.so", new Long(32320L));
        this.put("libandroid_uc_44.so", new Long(33220L));
        this.put("libskia_neon_uc.so", new Long(53532L));
        this.put("libWebpArm5_UC.so", new Long(167320L));
        this.put("libWebpArm7_UC.so", new Long(167300L));
        this.put("libJpegArm5_UC.so", new Long(161244L));
        this.put("libJpegArm7_UC.so", new Long(156708L));
    }
}
