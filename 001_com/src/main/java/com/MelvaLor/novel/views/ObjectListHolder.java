/*
 * Pairs one object with one list in a small holder built only within this package.
 */
package com.MelvaLor.novel.views;

import java.util.List;

public final class ObjectListHolder {
    Object value;
    List items;

    ObjectListHolder(Object obj, List list) {
        this.value = obj;
        this.items = list;
    }
}
