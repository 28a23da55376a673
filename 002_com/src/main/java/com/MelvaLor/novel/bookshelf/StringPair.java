/*
 * Mutable holder for two strings, both null until assigned.
 */
package com.MelvaLor.novel.bookshelf;

public final class StringPair {
    public String first = null;
    public String second =null;

    public StringPair() {

    }
}
