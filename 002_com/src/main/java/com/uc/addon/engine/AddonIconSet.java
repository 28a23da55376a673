package com.uc.addon.engine;

import android.graphics.Bitmap;

/**
 * The icons and title an addon's component shows: the icon with its overlay, and the small and
 * large icons of the addon bar.
 */
public class AddonIconSet {
    public Bitmap icon;
    public Bitmap overlay;
    public String title;
    public Bitmap smallIcon;
    public Bitmap largeIcon;
}
