/*
 * Holds a bookshelf record as proto fields and maps each one to a numbered field in serializeTo
 * and parseFrom. String fields are kept as ProtoString and converted in the getters and setters,
 * with null passing through in both directions. createQuake and createStruct tie the message to
 * the type id in structType. parseFrom also uses that id to find its own struct in a chained
 * ProtoStruct. imageUrl and readingInfo are package-visible so BookshelfEntry can fill and convert
 * them directly.
 */
package com.MelvaLor.novel.book;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public class BookshelfEntryBase extends ProtoMessage {
    private ProtoString name;
    private ProtoString author;
    private ProtoString coverUrl;
    ProtoString imageUrl;
    NovelBookInfo readingInfo;
    public int status;
    public int type;
    private ProtoString bookUrl;
    private ProtoString lastChapter;
    private ProtoString summary;
    private ProtoString source; // 来源
    private ProtoString background; // 背景图片

    private int sortWeight;
    public boolean isTop;
    public boolean isUpdated;
    public long addTime;
    public long lastReadTime;
    public int unreadCount;

    /**
     * Computed per instance at construction; createQuake, createStruct and parseFrom all key on
     * this value.
     */
    protected final int structType = resolveTypeId(-1616718918);

    public final void setName(String s) {
        this.name = s == null ? null : ProtoString.fromString(s);
    }

    public final String getName() {
        return this.name == null ? null : this.name.toString();
    }

    public final void setAuthor(String s) {
        this.author = s == null ? null : ProtoString.fromString(s);
    }

    public final String getAuthor() {
        return this.author == null ? null : this.author.toString();
    }

    public final void setCoverUrl(String s) {
        this.coverUrl = s == null ? null : ProtoString.fromString(s);
    }

    public final String getCoverUrl() {
        return this.coverUrl == null ? null : this.coverUrl.toString();
    }

    public final void setBookUrl(String s) {
        this.bookUrl = s == null ? null : ProtoString.fromString(s);
    }

    public final String getBookUrl() {
        return this.bookUrl == null ? null : this.bookUrl.toString();
    }

    public final void setLastChapter(String s) {
        this.lastChapter = s == null ? null : ProtoString.fromString(s);
    }

    public final String getLastChapter() {
        return this.lastChapter == null ? null : this.lastChapter.toString();
    }

    public final void setSummary(String s) {
        this.summary = s == null ? null : ProtoString.fromString(s);
    }

    public final String getSummary() {
        return this.summary == null ? null : this.summary.toString();
    }

    public final void setSource(String s) {
        this.source = s == null ? null : ProtoString.fromString(s);
    }

    public final String getSource() {
        return this.source == null ? null : this.source.toString();
    }

    public final void setBackground(String s) {
        this.background = s == null ? null : ProtoString.fromString(s);
    }

    /**
     * getBackground and getImageUrl are the only non-final getters, so BookshelfEntry can override
     * both to supply defaults.
     */
    public String getBackground() {
        return this.background == null ? null : this.background.toString();
    }

    public String getImageUrl() {
        return this.imageUrl == null ? null : this.imageUrl.toString();
    }

    @Override
    protected ProtoFactory createQuake(int n) {

        // Returns a BookshelfEntry rather than a base instance, and only for a struct of this type
        // id whose typeKind is 1; any other id gets null.
        if(typeKind(n) == 1) {
            if(n == structType) {
                return new BookshelfEntry();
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
        // Strings and the nested reading info are written only when non-null, while numbers and
        // flags are always written, so zero or false is stored explicitly. Field numbers here must
        // match parseFrom: they run 1 to 19, and neither side uses 16.
        if(this.name != null) {
            serializer.setString(1, "", this.name);
        }

        if(this.author != null) {
            serializer.setString(2, "", this.author);
        }

        if(this.coverUrl != null) {
            serializer.setString(3, "", this.coverUrl);
        }

        if(this.readingInfo != null) {
            serializer.setMessage(4, "", this.readingInfo);
        }

        serializer.setInt(5, "", this.status);
        serializer.setInt(6, "", this.type);

        if(this.bookUrl != null) {
            serializer.setString(7, "", this.bookUrl);
        }

        if(this.lastChapter != null) {
            serializer.setString(8, "", this.lastChapter);
        }

        if(this.summary != null) {
            serializer.setString(9, "", this.summary);
        }

        if(this.source != null) {
            serializer.setString(10, "", this.source);
        }

        serializer.setBoolean(11, "", this.isTop);
        serializer.setBoolean(12, "", this.isUpdated);
        serializer.setLong(13, "", this.addTime);

        if(this.background != null) {
            serializer.setString(14, "", this.background);
        }

        serializer.setLong(15, "", this.lastReadTime);
        serializer.setInt(17, "", this.unreadCount);
        serializer.setInt(18, "", this.sortWeight);

        if(this.imageUrl != null) {
            serializer.setString(19, "", this.imageUrl);
        }

        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct parser) {
        // A null struct leaves every field as it was and still counts as success.
        if(parser == null) {
            return true;
        }

        // When the given tag is above this type's id, the extras chain is walked to the struct
        // with a matching tag; running off the end returns false before any field is assigned, and
        // a lower tag is read as is.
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

        // Every field is assigned from the struct, so parsing replaces the whole record rather
        // than merging into it.
        this.name = parser.getString(1);
        this.author = parser.getString(2);
        this.coverUrl = parser.getString(3);
        // Reading info is rebuilt from field 4 through a fresh NovelBookInfo, and whatever
        // serializeFrom returns replaces the old value.
        this.readingInfo = (NovelBookInfo) new NovelBookInfo().serializeFrom(parser, 4);
        this.status = parser.getInt(5);
        this.type = parser.getInt(6);
        this.bookUrl = parser.getString(7);
        this.lastChapter = parser.getString(8);
        this.summary = parser.getString(9);
        this.source = parser.getString(10);
        this.isTop = parser.getBoolean(11);
        this.isUpdated = parser.getBoolean(12);
        this.addTime = parser.getLong(13);
        this.background = parser.getString(14);
        this.lastReadTime = parser.getLong(15);
        this.unreadCount = parser.getInt(17);
        this.sortWeight = parser.getInt(18);
        this.imageUrl = parser.getString(19);
        return true;
    }
}
