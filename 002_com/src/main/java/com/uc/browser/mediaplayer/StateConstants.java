/*
 * Int state constants, with MODES listing the two modes after INITIAL; the protected constructor
 * blocks instantiation outside the package and its subclasses.
 */
package com.uc.browser.mediaplayer;

public final class StateConstants {

    /** No state yet. */
    public static final int INITIAL = 0;

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;


    private static final int[] MODES = new int[]{
            MODE_ONE,
            MODE_TWO
    };

    protected StateConstants() {

    }
}
