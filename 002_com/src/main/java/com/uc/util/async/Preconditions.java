/*
 * Throws AssertionError, which catch (Exception) blocks miss, when condition is false.
 */
package com.uc.util.async;

public final class Preconditions {
    public static void check(boolean condition, String errorMsg) {
        if (!condition) {
            throw new AssertionError(errorMsg);
        }
    }

}
