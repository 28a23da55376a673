/*
 * Plugin kinds; each ordinal selects the DexLoader jar name at the same index.
 */
package com.uc.util.system;

public enum DexType
{
    BARCODE,
    WECHAT,
    WEIBO,
    NOVEL
}
