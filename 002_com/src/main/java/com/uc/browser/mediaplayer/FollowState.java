/*
 * Maps the numeric codes 1 to 4 onto follow states. The declaration order differs from the codes,
 * so ordinal() and code do not agree.
 */
package com.uc.browser.mediaplayer;

@Deprecated
public enum FollowState {
    cannotFollow(3),
    seriesCanFollow(1),
    unknown(4),
    varietyCanFollow(2);
    
    private int code;
    
    /**
     * Any value other than 1 to 4 yields null.
     */
    public static FollowState fromCode(final int value) {
        FollowState state = null;
        switch (value) {
            case 4:
                state = FollowState.unknown;
            break;
            case 2:
                state = FollowState.varietyCanFollow;
            break;
            case 1:
                state = FollowState.seriesCanFollow;
            break;
            case 3:
                state = FollowState.cannotFollow;
            break;
        }
        return state;
    }
    
    private FollowState(final int code) {
        this.code = code;
    }
}
