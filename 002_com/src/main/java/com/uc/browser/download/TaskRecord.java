/*
 * Plain holder pairing a task name with its state, searched by name.
 */
package com.uc.browser.download;

final class TaskRecord {
    int state;
    String name;
}
