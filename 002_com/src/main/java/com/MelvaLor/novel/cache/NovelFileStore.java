/*
 * Writes chapter data to the end of a single novel file and reads back the index of the chapters
 * stored there. appendToFile adds one length-prefixed record per call and returns in a StoreResult
 * where the data bytes begin, so they can later be read with NovelFiles.readFileBytes. readNovel
 * opens the file, checks a version header string and a total length, then reads chapter entries
 * until that length is used up or an entry's size prefix does not match. The overridden readInt
 * decodes four little-endian bytes, and readLengthPrefixedString builds on it; both read from the
 * channel that open() set up in the base class.
 */
package com.MelvaLor.novel.cache;

import android.text.TextUtils;

import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.model.book.StoreResult;
import com.MelvaLor.novel.stats.NovelUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 小说文件读写类
 */
public final class NovelFileStore extends BinaryFileReader {

    /**
     * readNovel only reads the body when the file's first string is exactly this value; for any
     * other header it returns null.
     */
    private final String formatVersion = "novel_data_v1.0";

    public NovelFileStore(String path) {
        super(path);
    }
    /**
     * 将数据追加保存到文件中
     * @param key 值的key
     * @param data 要保存的数据
     * @return StoreResult 数据状态
     */
    final StoreResult saveData(String key, byte[] data) {
        // Null here means an IOException escaped appendToFile, for example from createNewFile or a
        // close; write errors inside appendToFile are shown by status 1 instead.
        StoreResult storeResult = null;
        try {
            storeResult = appendToFile(data, key);
        } catch (IOException e) {
        }
        return storeResult;
    }

    /**
     * 读取小说文件中各章节的索引信息
     * @return BookCatalog
     */
    public BookCatalog readNovel() {
        // open()'s result is not checked; if no channel opens, readInt returns -1 and
        // readLengthPrefixedString returns null, so the version check fails and the method returns
        // null.
        long unserializeStartTime = System.currentTimeMillis();
        BookCatalog catalog = null;
        try {
            // 开启文件输入流
            open();
            // 读取文件头信息
            String version = readLengthPrefixedString();
            // 版本适配
            if (version != null && version.equals(formatVersion)) {

                // 读取总长
                int totalLength = readInt();
                // 检查
                if (!canRead(totalLength)) {
                    return null;
                }

                // 保存一下即将开始 添加的位置
                long startPos = position();
                catalog = new BookCatalog();
                
                // totalLength is counted from the position right after the length int, so header
                // bytes are not part of it.
                while ((position() - startPos) < totalLength) {
                    // 每个ChapterItem的长度标识
                    int vcl = readInt();
                    // 记录章节数据的起始位置
                    long chapterPos = position();
                    ChapterItem chapter = new ChapterItem();
                    chapter.contentKey = readLengthPrefixedString();
                    chapter.indexStart = readInt();
                    chapter.indexEnd = readInt();
                    chapter.offlineFilePath = path;
                    // An entry's size prefix must equal the bytes just consumed: 4 + key bytes + 4
                    // + 4; for example a 6-byte key needs vcl to be 18. On the first mismatch
                    // reading stops and the entries read so far are kept.
                    if ((position() - chapterPos) == vcl) {
                        catalog.addChapter(chapter);
                    } else {
                        break;
                    }
                }
            }
        } catch (OutOfMemoryError e) {
        } finally {
            // The finally block runs on every path, including the early return null, so the
            // channel and stream from open() are always closed here.
            try {
                if (channel != null) {
                    channel.close();
                }
                if (null != this.stream) {
                    this.stream.close();
                }
            } catch (IOException e) {
            }
        }
        new StringBuilder("end unserialize novel file use ").append((System.currentTimeMillis() - unserializeStartTime));
        return catalog;
    }

    /**
     * 把章节内容追加保存到文件中
     * @param srcBuf 数据源
     * @param chapterName 章节名称
     * @return StoreResult 数据状态
     * @throws IOException
     */
    private StoreResult appendToFile(byte[] srcBuf, String chapterName) throws IOException {
        // A null srcBuf returns a StoreResult with its fields left as the constructor set them and
        // writes nothing to the file.
        StoreResult storeResult = new StoreResult();
        do {
            if (srcBuf == null) {
                break;
            }
            if (TextUtils.isEmpty(chapterName)) {
                // An empty name is written as a zero-length name, so the record layout stays the
                // same.
                chapterName = "";
            }
            // 如果缓存文件不存在，先创建这个文件，在把内容添加到这个文件中
            File file = new File(this.path);
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }

            ByteArrayInputStream inByte = null;
            FileOutputStream os = null;
            FileChannel channel = null;
            long buffLen = srcBuf.length;
            long totalFileLen = file.length();
            try {

                inByte = new ByteArrayInputStream(srcBuf);
                os = new FileOutputStream(file, true);
                channel = os.getChannel();
                // Record layout: [int record length][int name length][name bytes][int data
                // length][data]. The record length counts everything after itself. Lengths use the
                // byte count of getBytes() in the platform default charset, not the character
                // count.
                byte[] data = NovelUtils.intToBytes((int) (chapterName.getBytes().length + 4 + 4 + buffLen));
                
                byte[] isLength = NovelUtils.intToBytes(chapterName.getBytes().length);
                byte[] idLength = NovelUtils.intToBytes((int) buffLen);
                // Offset of the first data byte. Example: appending to an empty file with a 2-byte
                // name and 100 bytes of data gives a record length of 2+4+4+100 = 110 and an
                // offset of 0+4+4+2+4 = 14.
                storeResult.offset = (int) (totalFileLen + 4 + 4 + chapterName.getBytes().length + 4);
                // 写入文件
                channel.write(ByteBuffer.wrap(data));
                channel.write(ByteBuffer.wrap(isLength));
                channel.write(ByteBuffer.wrap(chapterName.getBytes()));
                channel.write(ByteBuffer.wrap(idLength));
                channel.write(ByteBuffer.wrap(srcBuf));
                channel.close();
                // Setting the channel to null after closing keeps the finally block from closing
                // it a second time.
                channel = null;
                storeResult.length = (int) buffLen;
                storeResult.path = this.path;
                storeResult.status = 0;
                // This break and the one after the finally both leave the do-while(false); the
                // status value is what tells success from failure.
                break;
            } catch (FileNotFoundException e) {
                storeResult.status = 1;
            } catch (IOException e) {
                storeResult.status = 1;
            } finally {
                if (channel != null) {
                    channel.close();
                }
                if (null != inByte) {
                    inByte.close();
                }
                if (null != os) {
                    os.close();
                }
            }
            break;
        } while (false);
        return storeResult;
    }

    @Override
    protected final int readInt() {
        // Returns -1 when there is no channel, when fewer than 4 bytes are read (end of file) or
        // when an IOException occurs.
        int retVal = -1;
        if (channel != null) {
            ByteBuffer bb = ByteBuffer.allocate(4);
            try {
                if (4 == channel.read(bb)) {
                    byte[] data = bb.array();
                    if (data != null) {
                        // Little-endian: bytes 01 02 00 00 give 0x00000201 = 513. The masks keep
                        // sign extension of negative bytes out of the higher bits.
                        retVal = (0x0 | data[0] & 0x000000FF) | (data[1] << 8 & 0x0000FF00)
                                | (data[2] << 16 & 0x00FF0000) | (data[3] << 24 & 0xFF000000);
                    }
                }
            } catch (IOException e) {
            }
        }
        return retVal;
    }
    
    @Override
    protected final String readLengthPrefixedString() {
        String value = null;
        if (channel != null) {
            do {
                // The string is a length int followed by that many bytes; a length that canRead
                // rejects, including -1 from a failed readInt, gives null.
                int length = readInt();
                if (!canRead(length)) {
                    break;
                }
                value = readString(length);
            } while (false);
        }
        return value;
    }

}
