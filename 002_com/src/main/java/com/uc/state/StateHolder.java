/*
 * Builds one StateHolder when the class loads, so every getInstance caller shares the same
 * ActivityState.
 */
package com.uc.state;

public final class StateHolder {
    private static StateHolder instance = new StateHolder();
    public final ActivityState state = new ActivityState();
    
    private StateHolder() {
    }
    
    public static StateHolder getInstance() {
        return instance;
    }
}
