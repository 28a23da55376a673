package com.uc.framework;

/**
 * A notification: its type, one of the NotificationCenter NOTIFY_ constants, and the data it carries.
 * The type is readable as id as well, the data as obj.
 */
public class Message2 {
	public final byte type;
	public final byte id;
	public final Object data;
	public final Object obj;

	public Message2(byte type) {
		this(type, null);
	}

	public Message2(byte type, Object data) {
		this.type = type;
		this.id = type;
		this.data = data;
		this.obj = data;
	}
}
