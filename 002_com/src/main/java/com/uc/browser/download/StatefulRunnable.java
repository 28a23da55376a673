/*
 * Base for runnables whose callers set state and cancelled before running them.
 */
package com.uc.browser.download;

abstract class StatefulRunnable implements Runnable {
    public boolean cancelled = false;
    public int state = 0;
}
