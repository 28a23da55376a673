package com.uc.config;

import java.util.HashMap;

/**
 * Told the base values (sn, dn, cp_param, parameters...) that a us server response brought.
 */
public interface BaseDataListener {
    /** type is the server type the response came from (0 main, 1 sub). */
    void onBaseDataChange(int type, HashMap data);
}
