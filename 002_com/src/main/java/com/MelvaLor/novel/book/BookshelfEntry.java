/*
 * Wraps the stored bookshelf record with behaviour. The first time the image URL or background is
 * read empty, it fills it in: the image URL from name and author, the background at random. It
 * converts the nested NovelBookInfo to and from a detached ChapterItem. Local books (type 3) are
 * checked against the file path held in summary, and type drops to 1 when that file is gone. The
 * getters that fill defaults write them into the inherited fields, so later reads and
 * serialization see the stored value.
 */
package com.MelvaLor.novel.book;

import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.base.data.proto.ProtoString;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.util.Random;

@SuppressWarnings("unchecked")
public final class BookshelfEntry extends BookshelfEntryBase {

    /**
     * 获取书的封面图片地址
     */
    @Override
    public final String getImageUrl() {
        // 为空时根据书名和作者生成
        if (StringUtils.isEmpty(super.getImageUrl())) {
            // Generates only when name or author is non-empty; if encodeKey returns null, imageUrl
            // stays null and the next call tries again.
            if (!StringUtils.isEmpty(getAuthor()) || !StringUtils.isEmpty(getName())) {
                String encodeKey = NovelUtils.encodeKey(getName(), getAuthor());
                this.imageUrl = encodeKey == null ? null : ProtoString.fromString(encodeKey);
            }
        }
        return super.getImageUrl();
    }

    /**
     * Builds a new ChapterItem on every call, so edits to the returned item reach this entry only
     * through setReadingInfo; returns null when no reading info is stored.
     */
    public final ChapterItem getReadingInfo() {
        ChapterItem ret = null;
        NovelBookInfo protoReadingInfo = this.readingInfo;
        if (null == protoReadingInfo) {
            return ret;
        }
        ret = new ChapterItem();
        ret.cdnUrl = protoReadingInfo.url == null ? null : protoReadingInfo.url.toString();
        ret.author = protoReadingInfo.author == null ? null : protoReadingInfo.author.toString();
        ret.cover = protoReadingInfo.cover == null ? null : protoReadingInfo.cover.toString();
        ret.chapterName = protoReadingInfo.name == null ? null : protoReadingInfo.name.toString();
        ret.lastRead = protoReadingInfo.lastRead;
        ret.progress = protoReadingInfo.progress;
        ret.chapterCount = protoReadingInfo.chapterCount;
        ret.status = protoReadingInfo.status;
        ret.summary = protoReadingInfo.summary != null ? protoReadingInfo.summary.toString() : null;
        ret.type = protoReadingInfo.type;
        // subType travels in the proto's lastUpdate field; setReadingInfo maps it back the same
        // way.
        ret.subType = protoReadingInfo.lastUpdate;
        return ret;

    }

    public final void setReadingInfo(ChapterItem readingInfo) {
        if (null == readingInfo) {
            this.readingInfo = null;
            return;
        }
        // A fresh NovelBookInfo replaces the old one, so its version, sortOrder and flags start at
        // zero rather than being kept.
        NovelBookInfo protoReadingInfo = new NovelBookInfo();
        String url = readingInfo.cdnUrl;
        protoReadingInfo.url = url == null ? null : ProtoString.fromString(url);
        String author = readingInfo.author;
        protoReadingInfo.author = author == null ? null : ProtoString.fromString(author);
        String cover = readingInfo.cover;
        protoReadingInfo.cover = cover == null ? null : ProtoString.fromString(cover);
        String name = readingInfo.chapterName;
        protoReadingInfo.name = name == null ? null : ProtoString.fromString(name);
        protoReadingInfo.lastRead = readingInfo.lastRead;
        protoReadingInfo.progress = readingInfo.progress;
        protoReadingInfo.chapterCount = readingInfo.chapterCount;
        protoReadingInfo.status = readingInfo.status;
        String summary = readingInfo.summary;
        protoReadingInfo.summary = summary != null ? ProtoString.fromString(summary) : null;
        protoReadingInfo.type = readingInfo.type;
        protoReadingInfo.lastUpdate = readingInfo.subType;
        this.readingInfo = protoReadingInfo;
    }

    public final void updateReadingInfo(ChapterItem chapterItem) {
        new StringBuilder("setReadingInfo, name:").append(getName()).append(",mLastOptTime:").append(this.addTime);
        // Integer division truncates to whole seconds, e.g. 12345678 ms becomes 12345, and the
        // stamp is set before the reading info is replaced.
        this.addTime = System.currentTimeMillis() / 1000; // 以秒为单位来保存
        setReadingInfo(chapterItem);
    }

    /**
     * 判断本地小说是否存在，如果被删除，则将 type 置为 1
     *
     * @return true 验证成功; 否则非本地小说，或者文件不存在，均属于验证失败
     */
    public final boolean verifyLocalFile() {
        // A local book keeps its file path in summary; a missing file flips type to 1 and logs one
        // stats event, so later calls return false without touching the disk.
        if (3 == type && !StringUtils.isEmpty(getSummary())) {
            if (new File(getSummary()).exists()) {
                return true;
            } else {
                type = 1;
                StatsModel.asyncAddCustomStats("ksb_yf_w1");
                return false;
            }
        }
        return false;
    }

    /**
     * 是否已下载的书籍
     * 
     * @return true 已下载
     */
    public final boolean isDownloaded() {
        // Unlike verifyLocalFile this only reads: a type 3 entry whose file is missing is reported
        // as not downloaded but keeps its type.
        return type == 2 || (3 == type && !StringUtils.isEmpty(getSummary()) && new File(getSummary()).exists());
    }

    public final boolean hasReadingInfo() {
        ChapterItem readingInfo = getReadingInfo();
        // The whole reading info is converted just to read its type; a negative type counts as
        // having no reading info.
        return readingInfo != null && readingInfo.type >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            BookshelfEntry entity = (BookshelfEntry) obj;
            // Only the image URL is compared; getImageUrl may generate and store it on either
            // object, so calling equals can change both entries.
            if (getImageUrl() == null) {
                if (entity.getImageUrl() != null) {
                    return false;
                }
            } else if (!getImageUrl().equals(entity.getImageUrl())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String getBackground() {
        if (TextUtils.isEmpty(super.getBackground())) {
            String background = "bookshelf_default_bg_blue";
            Random rand = new Random();
            // Picks one of four colours; % keeps the sign, so abs is needed, e.g. nextInt() = -7
            // gives -7 % 4 = -3, abs 3, darkgreen, while 0 keeps blue.
            switch (Math.abs(rand.nextInt() % 4)) {
            case 1:
                background = "bookshelf_default_bg_green";
                break;
            case 2:
                background = "bookshelf_default_bg_purple";
                break;
            case 3:
                background = "bookshelf_default_bg_darkgreen";
                break;
            default:
                break;
            }
            // Stored, so the random choice is made once per entry and is then serialized with it.
            setBackground(background);
        }
        return super.getBackground();
    }
}
