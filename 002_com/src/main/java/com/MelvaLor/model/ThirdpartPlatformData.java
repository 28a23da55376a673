package com.MelvaLor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The account model's answer (38) to a platform query: the third-party platforms, in the order
 * they are shown.
 */
public class ThirdpartPlatformData {
    private final List platforms;

    public ThirdpartPlatformData(List platforms) {
        this.platforms = platforms != null ? platforms : new ArrayList();
    }

    public List getThirdpartPlatformList() {
        return platforms;
    }
}
