package com.uc.addon.engine;

/**
 * An installed addon: its info, its descriptor from the addon list, its state and whether it is
 * enabled.
 */
public class AddonInfo2 extends AddonInfo {
    public AddonInfo3 descriptor;
    public final AddonState state = new AddonState();
    /** The loaded code of the addon, with the icons of its components. */
    public AddonWrapper wrapper;

    public AddonInfo2(AddonInfo3 descriptor) {
        this.descriptor = descriptor;
        id = descriptor.id;
        name = descriptor.name;
        description = descriptor.description;
        versionName = descriptor.versionName;
        versionCode = descriptor.versionCode;
        timeStamp = descriptor.timeStamp;
        type = descriptor.type;
    }

    public AddonInfo getInfo() {
        return this;
    }

    public AddonInfo getAddonInfo() {
        return this;
    }

    @Override
    public boolean isEnabled() {
        return descriptor.enabled;
    }

    public void setEnabled(boolean enabled) {
        descriptor.enabled = enabled;
    }

    public AddonState getState() {
        return state;
    }

    /** Lets the addon's code go; it is loaded again when an event needs it. */
    public void unload() {
        if (wrapper != null)
            wrapper.unload();
    }
}
