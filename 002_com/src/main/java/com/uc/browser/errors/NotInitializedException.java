package com.uc.browser.errors;

/**
 * Thrown when a holder is used before the program has set it up.
 */
public class NotInitializedException extends RuntimeException {

    public NotInitializedException(Class<?> holder) {
        super(holder.getName() + " is not initialized");
    }
}
