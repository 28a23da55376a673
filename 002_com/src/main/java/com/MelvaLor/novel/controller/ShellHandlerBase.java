package com.MelvaLor.novel.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.framework.MessageDispatcher;

/**
 * Base of the handlers behind the novel web pages: takes messages, window events and commands,
 * and reaches other handlers and windows through its ShellHost. busy is set when a back command
 * was not handled by the page; active is false once the handler is reset.
 */
public abstract class ShellHandlerBase {
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final ShellHost shellEnv;
    protected boolean active = true;
    protected boolean busy = false;
    /**
     * Set by prepareRequest: the next window opened from a page request goes on a new window.
     */
    protected boolean requestPending = false;

    public ShellHandlerBase(ShellHost host) {
        shellEnv = host;
    }

    public abstract void handleMessage(Message msg);

    public abstract void onWindowEvent(int eventId, WindowEvent event);

    public abstract Object handleCommand(int commandId, Object param);

    protected abstract void onDetach();

    protected final void sendMessage(int target, Message msg) {
        if (shellEnv != null) {
            shellEnv.sendMessage(target, msg);
        }
    }

    protected final void sendCommand(int windowId) {
        if (shellEnv != null) {
            shellEnv.showWindow(windowId);
        }
    }

    protected final void postCommand(int windowId) {
        if (shellEnv != null) {
            shellEnv.prepareWindow(windowId);
        }
    }

    protected final void setBusy(boolean busy) {
        this.busy = busy;
    }

    protected final void prepareRequest() {
        requestPending = true;
    }

    /**
     * Hands a message to the browser's dispatcher, for the handler registered for msg.what.
     */
    protected final void sendRawMessage(Message msg) {
        requestPending = false;
        MessageDispatcher.sendMessage(msg);
    }

    final void sendEvent(int what, int arg1, int arg2, Object obj) {
        MessageDispatcher.sendMessage(what, arg1, arg2, obj);
    }

    /**
     * Drops the handler's state: it is no longer busy and has no pending request.
     */
    protected void reset() {
        busy = false;
        requestPending = false;
        onDetach();
    }
}
