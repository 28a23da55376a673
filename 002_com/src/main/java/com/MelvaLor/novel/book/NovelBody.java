/*
 * Describes a chapter body message with its own named schema. createStruct declares seven fields
 * by number, name and type code, and serializeTo and parseFrom move the fields by those same
 * numbers. Only text and key are public; the other fields are assigned only in parseFrom.
 */
package com.MelvaLor.novel.book;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoStruct;
import com.uc.base.data.proto.ProtoMessage;

/**
 * 小说正文协议
 */
public final class NovelBody extends ProtoMessage {
    public byte[] text;
    public int key;
    private byte[] novelId;
    private int chapterId;
    private byte[] url;
    private long timeCrawled; // 章节抓取时间
    private boolean isManual; // is_manual 标记

    @Override
    protected final ProtoFactory createQuake(int index) {
        // Returns a new NovelBody for any index, unlike the other messages, which first match a
        // type id.
        return new NovelBody();
    }

    @Override
    protected final ProtoStruct createStruct() {
        ProtoStruct struct = new ProtoStruct("NovelBody", 50);

        struct.addField(1, "novel_id", 1, 13);
        struct.addField(2, "chapter_id", 1, 2);
        struct.addField(3, "text", 1, 13); // 正文
        struct.addField(4, "url", 1, 13);
        struct.addField(5, "time_crawled", 1, 7);
        struct.addField(6, "is_manual", 1, 11);
        struct.addField(7, "key", 1, 2);
        return struct;
    }

    @Override
    protected final boolean serializeTo(ProtoStruct struct) {
        // Byte arrays are written only when non-null; the chapter id, crawl time, manual flag and
        // key are always written.
        if (novelId != null) {
            struct.putBytes(1, novelId);
        }
        struct.putInt(2, chapterId);
        if (text != null) {
            struct.putBytes(3, text);
        }
        if (url != null) {
            struct.putBytes(4, url);
        }
        struct.putLong(5, Long.valueOf(timeCrawled));
        struct.putBoolean(6, isManual);
        struct.putInt(7, key);
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct struct) {
        // Reads from the struct it is given as is, with no search of the extras chain as in the
        // other messages.
        novelId = struct.getBytes(1);
        chapterId = struct.getInt(2);
        text = struct.getBytes(3);
        url = struct.getBytes(4);
        timeCrawled = struct.getLong(5);
        isManual = struct.getBoolean(6);
        key = struct.getInt(7);
        return true;
    }
}
