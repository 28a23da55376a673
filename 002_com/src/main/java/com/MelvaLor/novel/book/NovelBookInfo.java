/*
 * Carries one book's reading state as the nested message that BookshelfEntryBase stores in its
 * field 4. BookshelfEntry's ChapterItem conversion fills and reads its package-visible fields.
 * version, sortOrder and flags are private and travel only through serialization. Serialization
 * follows the same type-id pattern as BookshelfEntryBase, including the extras-chain search in
 * parseFrom.
 */
package com.MelvaLor.novel.book;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public class NovelBookInfo extends ProtoMessage {

    private int version;
    ProtoString name;
    ProtoString author;
    int status;
    ProtoString cover;
    ProtoString summary;
    ProtoString url;
    private int sortOrder;
    int type;
    long lastUpdate;
    int chapterCount;
    int progress;
    long lastRead;
    private int flags;

    protected final int structType = resolveTypeId(44068014);

    @Override
    protected ProtoFactory createQuake(int n) {
        // Only a struct whose id equals structType and whose typeKind is 1 yields a new
        // NovelBookInfo; anything else yields null.
        if(typeKind(n) == 1) {
            if(n == structType) {
                return new NovelBookInfo();
            }
        }
        return null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("", structType);
    }

    @Override
    protected boolean serializeTo(ProtoStruct serializer) {
        // The five strings are skipped when null, but every number is always written, so the
        // zeroed version, sortOrder and flags from setReadingInfo are stored as 0; numbers here
        // must match parseFrom.
        if(this.name != null) {
            serializer.setString(1, "", this.name);
        }

        if(this.author != null) {
            serializer.setString(2, "", this.author);
        }

        if(this.cover != null) {
            serializer.setString(3, "", this.cover);
        }

        if(this.url != null) {
            serializer.setString(4, "", this.url);
        }

        if(this.summary != null) {
            serializer.setString(5, "", this.summary);
        }

        serializer.setLong(6, "", this.lastUpdate);
        serializer.setLong(7, "", this.lastRead);
        serializer.setInt(8, "", this.chapterCount);
        serializer.setInt(9, "", this.progress);
        serializer.setInt(10, "", this.sortOrder);
        serializer.setInt(11, "", this.status);
        serializer.setInt(12, "", this.type);
        serializer.setInt(13, "", this.flags);
        serializer.setInt(14, "", this.version);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct parser) {
        if(parser == null) {
            return true;
        }

        // A higher tag sends the search down the extras chain; reaching null returns false and
        // leaves every field untouched.
        if(parser.tag > structType) {
            while(true) {
                parser = parser.extras;
                if(parser == null) {
                    return false;
                }

                if(parser.tag == structType) {
                    break;
                }
            }
        }

        this.name = parser.getString(1);
        this.author = parser.getString(2);
        this.cover = parser.getString(3);
        this.url = parser.getString(4);
        this.summary = parser.getString(5);
        this.lastUpdate = parser.getLong(6);
        this.lastRead = parser.getLong(7);
        this.chapterCount = parser.getInt(8);
        this.progress = parser.getInt(9);
        this.sortOrder = parser.getInt(10);
        this.status = parser.getInt(11);
        this.type = parser.getInt(12);
        this.flags = parser.getInt(13);
        this.version = parser.getInt(14);
        return true;
    }
}
