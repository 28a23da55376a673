/*
 * Holds an active flag and the millisecond time that setActive last turned it on.
 */
package com.uc.state;

public final class ActivityState {
    public boolean active = false;
    private long activeSince = 0;
    
    /**
     * Package-private, so only code in com.uc.state can create instances.
     */
    ActivityState() {
    }
    
    public final void setActive(boolean active) {
        this.active = active;
        if (active) {
            activeSince = System.currentTimeMillis();
        }
        else {
            activeSince = 0;
        }
    }
}
