/*
 * Holds the singleton, built on the first getInstance call from appContext, which setAppContext
 * must have set beforehand.
 */
package com.MelvaLor.webkit.utils;

final class InstanceHolder
{

    static final MemoryManager instance;

    static 
    {
        instance = new MemoryManager(MemoryManager.appContext, (byte)0);
    }
}
