package com.MelvaLor.Network.extra;

import java.util.HashMap;

/**
 * Values the engine attaches to a request beyond its headers, by name.
 */
public class ExtraData {
    public final HashMap<String, Object> values = new HashMap<String, Object>();
}
