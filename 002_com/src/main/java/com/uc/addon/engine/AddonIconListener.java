package com.uc.addon.engine;

import java.util.ArrayList;

/**
 * Told when the icons of addon receivers change; the list holds the receivers.
 */
public interface AddonIconListener {
    void onAddonIconsChanged(ArrayList addons);
}
