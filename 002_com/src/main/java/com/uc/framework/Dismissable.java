/*
 * Declares a single no-argument dismiss() callback for implementers.
 */
package com.uc.framework;

public interface Dismissable {
    void dismiss();
}
