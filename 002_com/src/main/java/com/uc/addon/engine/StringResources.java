package com.uc.addon.engine;

import java.util.HashMap;

/**
 * The strings of an addon package, by name.
 */
public class StringResources {
    public final HashMap<String, String> strings = new HashMap<String, String>();
}
