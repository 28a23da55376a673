package org.android.agoo.client;

/**
 * Stand-in for the Agoo push client's constants interface (the push service can't be had here).
 * The code only extends it.
 */
public interface BaseConstants {
}
