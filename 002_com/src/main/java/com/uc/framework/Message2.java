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
	/** The type once more, for listeners that read it as a message's what. */
	public final byte what;
	/** Extras that some senders attach: a number, an event object, a language code. */
	public int value;
	public Object payload;
	public String language;

	public Message2(byte type) {
		this(type, null);
	}

	public Message2(byte type, Object data) {
		this.type = type;
		this.id = type;
		this.data = data;
		this.obj = data;
		this.what = type;
	}
}
