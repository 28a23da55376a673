/*
 * Event kinds that JSStatController selects from a bundle's "arg1" key.
 */
package com.MelvaLor.business.stat.bridge;

enum JSStatType {
    FLASH_VIDEO_DATA_LOAD_STAT,
    GEO_GET_STAT,
    GEO_WAT_STAT,
    GEO_ERR_STAT,
    BATTERY_STAT,
    MOTION_STAT,
    ORIENTATION_STAT,
    VIBRATE_STAT
}
