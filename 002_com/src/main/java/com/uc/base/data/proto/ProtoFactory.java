package com.uc.base.data.proto;

/**
 * A frame that can build a fresh instance of its own type for a struct id ("quake").
 */
public abstract class ProtoFactory extends DataFrame {

    /** Returns a new instance for the struct id, or null when the id isn't this type's. */
    protected abstract ProtoFactory createQuake(int id);
}
