package com.uc.addon.sdk;

/**
 * The component an extension is asked to make a handler for.
 */
public class ExtensionInfo {
    public String addonId;
    public String name;
    public String description;
}
