package com.uc.base.data.proto;

import java.util.HashSet;

/**
 * A message stored and sent as a ProtoStruct. A subclass names its struct (createStruct), writes
 * its fields into it (serializeTo) and reads them back (parseFrom); this class turns the struct
 * into bytes and back, and reads nested messages out of a parent's fields.
 */
public abstract class ProtoMessage extends ProtoFactory {
    /** Kind of an id that a message registered as its own struct id. */
    public static final int KIND_STRUCT = 1;

    private static final HashSet<Integer> sStructIds = new HashSet<Integer>();

    protected abstract ProtoStruct createStruct();

    protected abstract boolean serializeTo(ProtoStruct struct);

    protected abstract boolean parseFrom(ProtoStruct struct);

    @Override
    public byte[] toByteArray() {
        ProtoStruct struct = toStruct();
        return struct == null ? null : struct.toBytes();
    }

    @Override
    public boolean parseFrom(byte[] data) {
        if (data == null) {
            return false;
        }
        ProtoStruct struct = createStruct();
        if (!struct.decode(data)) {
            return false;
        }
        return parseFrom(struct);
    }

    /** Writes this message into a fresh struct of its own type; null when serializeTo fails. */
    final ProtoStruct toStruct() {
        ProtoStruct struct = createStruct();
        return serializeTo(struct) ? struct : null;
    }

    public final ProtoMessage serializeFrom(ProtoStruct parent, int tag) {
        return serializeFrom(parent, tag, 0);
    }

    /**
     * Reads element index of the parent's field tag as a message of this type. Returns the message
     * read (the instance createQuake gives for this type, else this one), or null when the field
     * has no such element or can't be read.
     */
    public final ProtoMessage serializeFrom(ProtoStruct parent, int tag, int index) {
        if (parent == null) {
            return null;
        }
        ProtoStruct child = parent.getStruct(tag, index);
        if (child == null) {
            return null;
        }
        int id = createStruct().id;
        child.setId(id);
        ProtoFactory quake = createQuake(id);
        ProtoMessage target = quake instanceof ProtoMessage ? (ProtoMessage) quake : this;
        return target.parseFrom(child) ? target : null;
    }

    /** Registers a struct id for this message type and returns it. */
    protected final int resolveTypeId(int id) {
        synchronized (sStructIds) {
            sStructIds.add(id);
        }
        return id;
    }

    protected final int makeStructId(int id) {
        return resolveTypeId(id);
    }

    protected final int buildId(int id) {
        return resolveTypeId(id);
    }

    protected final int makeTag(int id) {
        return resolveTypeId(id);
    }

    protected final int registerId(int id) {
        return resolveTypeId(id);
    }

    /** Returns KIND_STRUCT for a registered struct id, 0 for any other id. */
    protected final int typeKind(int id) {
        synchronized (sStructIds) {
            return sStructIds.contains(id) ? KIND_STRUCT : 0;
        }
    }

    protected final int getKind(int id) {
        return typeKind(id);
    }

    protected final int getIdType(int id) {
        return typeKind(id);
    }

    protected final int getIdCategory(int id) {
        return typeKind(id);
    }

    protected final int tagKind(int id) {
        return typeKind(id);
    }

    protected final int getTypeKind(int id) {
        return typeKind(id);
    }
}
