package com.uc.addon.engine;

import java.util.ArrayList;

/**
 * An extension or event receiver an addon declares, with the intent filters it takes.
 */
public class AddonComponent {
    public ComponentType componentType;
    public String addonId;
    public String name;
    public String description;
    public String icon;
    public String switchIcon;
    public ArrayList filters;
}
