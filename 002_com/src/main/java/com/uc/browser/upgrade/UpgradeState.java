/*
 * Base for the window's states: switchState calls exit on the old state and then enter on the new
 * one, and the action button forwards clicks to onClick.
 */
package com.uc.browser.upgrade;

abstract class UpgradeState {

    protected UpdateInfo data;
    final UpgradeWindow owner;

    private UpgradeState (UpgradeWindow owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; subclasses pass it only to reach this constructor.
     */
    UpgradeState(UpgradeWindow owner, byte b) {
        this(owner);
    }

    public void onClick() {
        
    }

    public abstract void enter();

    public void exit() {
        
    }
}
