package com.uc.base.data.proto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The fields of one message, by tag number; a tag holds one value or, for repeated fields, a list.
 * Encoded as a run of fields in tag order, each: tag (int), value type (byte), value. Strings and
 * byte arrays are length-prefixed bytes, nested messages length-prefixed structs, so a struct reads
 * back without its schema.
 */
public class ProtoStruct {
    private static final byte TYPE_INT = 1;
    private static final byte TYPE_LONG = 2;
    private static final byte TYPE_BOOLEAN = 3;
    private static final byte TYPE_BYTE = 4;
    private static final byte TYPE_BYTES = 5;
    private static final byte TYPE_STRING = 6;
    private static final byte TYPE_STRUCT = 7;
    private static final byte TYPE_DOUBLE = 8;
    private static final byte TYPE_FLOAT = 9;

    public String name;
    /** The struct's type id, under each name the messages read it by. */
    public int id;
    public int tag;
    public int typeId;
    /** Next struct of a chain of structs of other types; null when there is none. */
    public ProtoStruct next;
    public ProtoStruct extras;

    private final TreeMap<Integer, ArrayList<Object>> fields = new TreeMap<Integer, ArrayList<Object>>();
    /** Declared fields: tag to {name, kind, type or prototype}. */
    private final TreeMap<Integer, Object[]> declared = new TreeMap<Integer, Object[]>();

    public ProtoStruct(String name, int id) {
        this.name = name;
        setId(id);
    }

    public final void setId(int id) {
        this.id = id;
        this.tag = id;
        this.typeId = id;
    }

    // ---- declarations

    public final void addField(int tag, String name, int kind, int type) {
        this.declared.put(tag, new Object[]{name, kind, type});
    }

    public final void addField(int tag, String name, int kind, ProtoMessage prototype) {
        this.declared.put(tag, new Object[]{name, kind, prototype});
    }

    // ---- writing

    private void set(int tag, Object value) {
        ArrayList<Object> list = new ArrayList<Object>(1);
        list.add(value);
        this.fields.put(tag, list);
    }

    private void add(int tag, Object value) {
        ArrayList<Object> list = this.fields.get(tag);
        if (list == null) {
            list = new ArrayList<Object>();
            this.fields.put(tag, list);
        }
        list.add(value);
    }

    public final void setInt(int tag, String name, int value) {
        set(tag, value);
    }

    public final void setInt(int tag, int value) {
        set(tag, value);
    }

    public final void putInt(int tag, String name, int value) {
        set(tag, value);
    }

    public final void putInt(int tag, int value) {
        set(tag, value);
    }

    public final void setLong(int tag, String name, long value) {
        set(tag, value);
    }

    public final void putLong(int tag, String name, long value) {
        set(tag, value);
    }

    public final void putLong(int tag, long value) {
        set(tag, value);
    }

    public final void setBoolean(int tag, String name, boolean value) {
        set(tag, value);
    }

    public final void putBoolean(int tag, String name, boolean value) {
        set(tag, value);
    }

    public final void putBoolean(int tag, boolean value) {
        set(tag, value);
    }

    public final void setByte(int tag, String name, byte value) {
        set(tag, value);
    }

    public final void setBytes(int tag, byte[] value) {
        set(tag, value);
    }

    public final void putBytes(int tag, byte[] value) {
        set(tag, value);
    }

    public final void setString(int tag, String name, ProtoString value) {
        set(tag, value);
    }

    public final void putString(int tag, String name, ProtoString value) {
        set(tag, value);
    }

    /** Writes a value by its declared kind (3: repeated, else single); a String is held as ProtoString. */
    public final void putValue(int tag, String name, int kind, int type, Object value) {
        if (value instanceof String) {
            value = ProtoString.fromString((String) value);
        } else if (value instanceof ProtoMessage) {
            value = ((ProtoMessage) value).toStruct();
        }
        if (value == null) {
            return;
        }
        if (kind == 3) {
            add(tag, value);
        } else {
            set(tag, value);
        }
    }

    public final void setMessage(int tag, String name, ProtoMessage message) {
        ProtoStruct struct = message == null ? null : message.toStruct();
        if (struct != null) {
            set(tag, struct);
        }
    }

    public final void addMessage(int tag, String name, ProtoMessage message) {
        ProtoStruct struct = message == null ? null : message.toStruct();
        if (struct != null) {
            add(tag, struct);
        }
    }

    public final void addStruct(int tag, String name, ProtoMessage message) {
        addMessage(tag, name, message);
    }

    public final void addStruct(int tag, ProtoMessage message) {
        addMessage(tag, "", message);
    }

    // ---- reading

    private Object value(int tag, int index) {
        ArrayList<Object> list = this.fields.get(tag);
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public final boolean has(int tag) {
        return this.fields.containsKey(tag);
    }

    /** Number of values that field tag holds: 0 when absent, 1 for a single value. */
    public final int getCount(int tag) {
        ArrayList<Object> list = this.fields.get(tag);
        return list == null ? 0 : list.size();
    }

    public final int count(int tag) {
        return getCount(tag);
    }

    private static Number number(Object v) {
        if (v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        return null;
    }

    public final int getInt(int tag) {
        return getInt(tag, 0);
    }

    public final int getInt(int tag, int index) {
        Number n = number(value(tag, index));
        return n == null ? 0 : n.intValue();
    }

    public final long getLong(int tag) {
        Number n = number(value(tag, 0));
        return n == null ? 0L : n.longValue();
    }

    public final byte getByte(int tag) {
        Number n = number(value(tag, 0));
        return n == null ? 0 : n.byteValue();
    }

    public final double getDouble(int tag) {
        Number n = number(value(tag, 0));
        return n == null ? 0d : n.doubleValue();
    }

    public final boolean getBoolean(int tag) {
        Object v = value(tag, 0);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        Number n = number(v);
        return n != null && n.intValue() != 0;
    }

    public final ProtoString getString(int tag) {
        return getString(tag, 0);
    }

    public final ProtoString getString(int tag, int index) {
        Object v = value(tag, index);
        if (v instanceof ProtoString) {
            return (ProtoString) v;
        }
        if (v instanceof byte[]) {
            return new ProtoString((byte[]) v);
        }
        return null;
    }

    public final byte[] getBytes(int tag) {
        Object v = value(tag, 0);
        if (v instanceof byte[]) {
            return (byte[]) v;
        }
        if (v instanceof ProtoString) {
            return ((ProtoString) v).getBytes();
        }
        return null;
    }

    /** The nested struct at element index of field tag, or null. */
    public final ProtoStruct getStruct(int tag, int index) {
        Object v = value(tag, index);
        return v instanceof ProtoStruct ? (ProtoStruct) v : null;
    }

    // ---- encoding

    public final byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes));
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    private void write(DataOutputStream out) throws IOException {
        for (Map.Entry<Integer, ArrayList<Object>> e : this.fields.entrySet()) {
            for (Object v : e.getValue()) {
                out.writeInt(e.getKey());
                if (v instanceof Integer) {
                    out.writeByte(TYPE_INT);
                    out.writeInt((Integer) v);
                } else if (v instanceof Long) {
                    out.writeByte(TYPE_LONG);
                    out.writeLong((Long) v);
                } else if (v instanceof Boolean) {
                    out.writeByte(TYPE_BOOLEAN);
                    out.writeBoolean((Boolean) v);
                } else if (v instanceof Byte) {
                    out.writeByte(TYPE_BYTE);
                    out.writeByte((Byte) v);
                } else if (v instanceof Double) {
                    out.writeByte(TYPE_DOUBLE);
                    out.writeDouble((Double) v);
                } else if (v instanceof Float) {
                    out.writeByte(TYPE_FLOAT);
                    out.writeFloat((Float) v);
                } else if (v instanceof byte[]) {
                    out.writeByte(TYPE_BYTES);
                    writeBlock(out, (byte[]) v);
                } else if (v instanceof ProtoString) {
                    out.writeByte(TYPE_STRING);
                    writeBlock(out, ((ProtoString) v).getBytes());
                } else if (v instanceof ProtoStruct) {
                    out.writeByte(TYPE_STRUCT);
                    writeBlock(out, ((ProtoStruct) v).toBytes());
                } else if (v instanceof Short) {
                    out.writeByte(TYPE_INT);
                    out.writeInt((Short) v);
                } else {
                    throw new IOException("unsupported value in field " + e.getKey());
                }
            }
        }
    }

    private static void writeBlock(DataOutputStream out, byte[] b) throws IOException {
        out.writeInt(b.length);
        out.write(b);
    }

    /** Adds the fields encoded in data to this struct; false (fields as they were) when malformed. */
    public final boolean decode(byte[] data) {
        if (data == null) {
            return false;
        }
        TreeMap<Integer, ArrayList<Object>> read = new TreeMap<Integer, ArrayList<Object>>();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
            while (in.available() > 0) {
                int t = in.readInt();
                Object v;
                byte type = in.readByte();
                switch (type) {
                    case TYPE_INT: v = in.readInt(); break;
                    case TYPE_LONG: v = in.readLong(); break;
                    case TYPE_BOOLEAN: v = in.readBoolean(); break;
                    case TYPE_BYTE: v = in.readByte(); break;
                    case TYPE_DOUBLE: v = in.readDouble(); break;
                    case TYPE_FLOAT: v = in.readFloat(); break;
                    case TYPE_BYTES: v = readBlock(in); break;
                    case TYPE_STRING: v = new ProtoString(readBlock(in)); break;
                    case TYPE_STRUCT:
                        ProtoStruct child = new ProtoStruct("", 0);
                        if (!child.decode(readBlock(in))) {
                            return false;
                        }
                        v = child;
                        break;
                    default:
                        return false;
                }
                ArrayList<Object> list = read.get(t);
                if (list == null) {
                    list = new ArrayList<Object>();
                    read.put(t, list);
                }
                list.add(v);
            }
        } catch (IOException e) {
            return false;
        }
        this.fields.putAll(read);
        return true;
    }

    private static byte[] readBlock(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > in.available()) {
            throw new IOException("bad length " + length);
        }
        byte[] b = new byte[length];
        in.readFully(b);
        return b;
    }
}
