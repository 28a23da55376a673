/*
 * Reads bookshelf data back out of the DataManager tables and out of novel files on storage.
 * loadNovels walks each row of the novel table and follows child slots to an offline file path, a
 * reading position and a latest chapter. It returns bookshelf entries and appends latest-chapter
 * records to novels. loadChapter reads one row of the extended table into a ChapterItem.
 * loadNovelInfo and parseChapterTextFile each build a BookCatalog of chapters with byte ranges:
 * the first from a serialized NovelInfo file whose classes readBackupInfo and isNovelInfoClass
 * restrict, the second by scanning a text file for id|name title lines.
 */
package com.MelvaLor.novel.cache2;

import android.text.TextUtils;

import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.book.NovelRecord;
import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.browser.novel.ChapterInfo;
import com.uc.browser.novel.NovelInfo;
import com.uc.util.system.StoragePaths;
import com.uc.util.codec.Base64Codec;
import com.ucweb.data.DataManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the novel records of the bookshelf.
 */
public final class NovelLibrary {
    /*
     * id of a missing record.
     */
    private final int invalidIndex = -1;

    /*
     * child slot 0 of a record.
     */
    private final int  bookIndex = 0;

    /*
     * child slot 1 of a record.
     */
    private final int chapterIndex = 1;

    /*
     * child slot of the reading record.
     */
    private final int offlineIndex = 2;

    private final int firstColumn = 0;

    private final int secondColumn = 1;

    public List     novels;/*
                             * novels of lastest_chapter record
                             */

    public NovelLibrary() {
        // Starts empty; loadNovels appends to it and nothing in this class clears it.
        this.novels = new ArrayList();
    }

    /**
     * build the latest chapter record of a book
     *
     * @return the record, or null if a value is missing
     */
    public static NovelRecord buildLatestChapter(String book_name,
            String author, ChapterItem chapter) {
        if (!TextUtils.isEmpty(book_name) && !TextUtils.isEmpty(author)
                && null != chapter) {
            NovelRecord book = new NovelRecord();
            book.title = book_name;
            book.author = author;
            // Chapter fields land in record fields with other names: contentKey goes to summary,
            // chapterId to coverUrl and chapterName to bookUrl, so readers of these records must
            // use the same mapping.
            book.summary = chapter.contentKey;
            book.coverUrl = chapter.chapterId;
            book.bookUrl = chapter.chapterName;
            book.lastUpdate = chapter.updateTime;
            return book;
        } else
            return null;

    }

    /**
     * read book from record
     *
     * @param row_id the id of record
     * @return the meta info of chapter
     */
    public static ChapterItem loadChapter(int row_id) {
        ChapterItem chapter = new ChapterItem();
        // A row id of -1 means no row and yields null; otherwise every field is read with a
        // default, so a row missing a column gives "" or 0 rather than failing.
        if (-1 != row_id) {
            DataManager dataManager = DataManager.getInstance();
            chapter.contentKey     = dataManager.getItemString("data_novel_ex", "content_key", row_id, "");
            chapter.chapterId      = dataManager.getItemString("data_novel_ex", "chapter_id", row_id, "");
            chapter.chapterName          = dataManager.getItemString("data_novel_ex", "chapter_name", row_id, "");
            chapter.cdnUrl         = dataManager.getItemString("data_novel_ex", "cdn_url", row_id, "");
            // Update and expiry times are stored as strings and turned into longs by
            // NovelUtils.parseLongOrDefault.
            chapter.updateTime     = NovelUtils.parseLongOrDefault(dataManager.getItemString("data_novel_ex", "chapter_update_time", row_id, ""));
            chapter.expiredTime    = NovelUtils.parseLongOrDefault(dataManager.getItemString("data_novel_ex", "chapter_expired_time", row_id, ""));
            chapter.indexStart     = dataManager.getItemInt("data_novel_ex", "chapter_start_index", row_id, 0);
            chapter.indexEnd       = dataManager.getItemInt("data_novel_ex", "chapter_end_index", row_id, 0);
            chapter.offlineFilePath    = dataManager.getItemString("data_novel_ex", "chapter_offline_path", row_id, "");
            chapter.readingIndex   = dataManager.getItemInt("data_novel_ex", "offline_reading_index", row_id, 0);
            // The flag is true only when the stored int is exactly 1; a missing column reads as 0
            // and gives false.
            chapter.isNewChapter      = 1 == dataManager.getItemInt("data_novel_ex", "is_show_new", row_id, 0);
            chapter.itemIndex      = dataManager.getItemInt("data_novel_ex", "chapter_item_index", row_id, 0);
        } else {
            chapter = null;
        }
        return chapter;
    }

    /**
     * read the bookshelf entries from the novel table and collect the
     * latest chapter records in {@link #novels}
     *
     * @return list of book
     */
    public List loadNovels() {
        List bookshelf = new ArrayList();
        DataManager dataManager = DataManager.getInstance();
        int itemCount = dataManager.getItemCount("data_novel");
        // Positions run from 0 to the table's item count; each position is mapped to a record id,
        // and a position whose id is -1 builds no entry.
        for (int i = 0; i < itemCount; i++) {
            int record_id = dataManager.getItemId("data_novel", i);
            if (invalidIndex == record_id)
                continue;

            BookshelfEntry book = new BookshelfEntry();
            book.setName(dataManager.getItemString("data_novel",
                    "book_name", record_id, ""));
            book.setAuthor(dataManager.getItemString(
                    "data_novel", "author",
                    record_id, ""));
            book.setCoverUrl(dataManager.getItemString(
                    "data_novel",
                    "cover_image_url", record_id, ""));
            book.type = 3;

            // read offline cache file
            int offline_record_id = dataManager.getChildId(
                    "data_novel", bookIndex, record_id);
            if (invalidIndex != offline_record_id) {
                book.setSummary(dataManager.getItemString(
                        "data_novel",
                        "offliine_file_downloaded_full_path",
                        offline_record_id, ""));
            }

            // read terminal 1-reading chapter
            int reading_record_id = dataManager.getChildId(
                    "data_novel", offlineIndex, record_id);
            if (invalidIndex != reading_record_id) {
                ChapterItem reading_chapter = new ChapterItem();
                // reading time
                book.addTime = dataManager.getItemInt(
                        "data_novel",
                        "last_reading_time",
                        reading_record_id, -1);

                // offline reading position
                offline_record_id = dataManager.getChildId(
                        "data_novel", chapterIndex,
                        reading_record_id);
                if (invalidIndex != offline_record_id) {
                    reading_chapter.chapterName = dataManager.getItemString(
                            "data_novel",
                            "offline_reading_chapter_title",
                            offline_record_id, "");
                    reading_chapter.readingIndex = dataManager.getItemInt(
                            "data_novel",
                            "offline_reading_text_index",
                            offline_record_id, 0);
                    // The offline chapter's file is the download path already read into the
                    // summary above.
                    reading_chapter.offlineFilePath = book.getSummary();
                }

                // online reading position
                if (0 == reading_chapter.readingIndex) {
                    reading_chapter = new ChapterItem();
                    offline_record_id = dataManager.getChildId(
                            "data_novel", bookIndex,
                            reading_record_id);
                    if (invalidIndex != offline_record_id) {
                        reading_chapter.chapterName = dataManager.getItemString(
                                "data_novel",
                                "online_reading_chapter_title",
                                offline_record_id, "");
                        // The online index is stored as a string, defaulting to "0", and is parsed
                        // to an int.
                        reading_chapter.readingIndex = Integer.parseInt(dataManager.getItemString(
                                "data_novel",
                                "online_reading_chapter_index",
                                offline_record_id, "0"));
                    }
                }

                // no reading position
                if (TextUtils.isEmpty(reading_chapter.chapterName)) {
                    reading_chapter = null;
                } else if (reading_chapter.readingIndex <= 0) {
                    reading_chapter.readingIndex = 1;
                }
                book.setReadingInfo(reading_chapter);
            }

            // read terminal 2-latest chapter
            int latest_chapter_id = dataManager.getChildId("data_novel", chapterIndex, record_id);
            if (invalidIndex != latest_chapter_id) {
                ChapterItem last_chapter    = new ChapterItem();
                last_chapter.chapterId      = dataManager.getItemString( "data_novel", "latest_chapter_id", latest_chapter_id, "");
                last_chapter.chapterName          = dataManager.getItemString( "data_novel", "latest_chapter_title", latest_chapter_id, "");
                book.lastReadTime           = dataManager.getItemInt(  "data_novel", "latest_chapter_update_time", latest_chapter_id, -1);
                // The latest-chapter record reaches novels only when buildLatestChapter returns
                // one, that is when the entry's name and author are both non-empty.
                NovelRecord synced_book = buildLatestChapter(book.getName(), book.getAuthor(), last_chapter);
                if (null != synced_book)
                    this.novels.add(synced_book);
            }

            // Every row with a valid id yields an entry, even when none of its children exist.
            bookshelf.add(book);
        }
        return bookshelf;
    }



    /**
     * read the chapter index of a novel file from its serialized info file
     *
     * @return book meta, or null if the info file can't be read
     */
    public static BookCatalog loadNovelInfo(final String bookFile) {
        BookCatalog book = new BookCatalog();
        boolean error = true; // if read exception, return null;
        StringBuffer file_path = new StringBuffer();
        file_path.append(StoragePaths.getRootPath());
        file_path.append("UCDownloads/novels/novelinfo/");
        // The info file sits under the storage root in UCDownloads/novels/novelinfo/ and is named
        // by the Base64 encoding of the book path's bytes, so the same path always maps to the
        // same info file.
        String md5_path = Base64Codec.encode(bookFile.getBytes());
        file_path.append(md5_path);

        File file = new File(file_path.toString());

        // A missing info file, or one readBackupInfo rejects, leaves error true and gives null; a
        // readable file with zero chapters gives an empty, non-null catalog.
        if (file.exists()) {
            NovelInfo info = readBackupInfo(file_path.toString());
            if (null != info) {
                error = false;
                int index = 0;
                int last_index = 0;
                int size = info.chapters.size();
                for (int i = 0; i < size; i++) {
                    ChapterInfo simple_chapter = (ChapterInfo) info.chapters.get(i);
                    ChapterItem chapter = new ChapterItem();
                    chapter.chapterName       = simple_chapter.title;
                    chapter.indexStart  = (int) simple_chapter.index;
                    chapter.offlineFilePath = bookFile;
                    // index and last_index both equal i on each step, so itemIndex is the
                    // chapter's position in the list.
                    chapter.itemIndex   = index++;
                    // Only the last chapter takes its end from the book file's length, and only
                    // when that file exists; otherwise its end keeps ChapterItem's default.
                    if (i == size - 1) {
                        File bookFileToCaculate = new File(bookFile);
                        if (bookFileToCaculate.exists()) {
                            chapter.indexEnd = (int)bookFileToCaculate.length();
                        }
                    }

                    // Each chapter ends where the next begins: at each step the chapter at the
                    // previous position gets this chapter's start as its end. For chapters at 0,
                    // 120 and 300 and a book file of 500 bytes, the ranges are 0-120, 120-300 and
                    // 300-500.
                    if (last_index-1 >= 0) {
                        book.getChapter(last_index-1).indexEnd = (int)simple_chapter.index;
                    }
                    last_index++;
                    book.addChapter(chapter);
                }
            }
        }

        return error ? null : book;
    }

    /**
     * parse original text file and cache its meta info.
     *
     * @param file
     * @return the meta info of chapter
     */
    public static BookCatalog parseChapterTextFile(final String file) {

        BookCatalog chapters = new BookCatalog();

        // A title line starts with optional whitespace, one or more digits and a pipe; the ^
        // anchor means only the line's start can match, so a pipe later in an ordinary line does
        // not make a title.
        Pattern titlePattern = Pattern.compile("^\\s*([0-9]+\\|)");
        int chapterItemIndex = 0;
        int chapterIndex = 0;
        int index = 0;
        // Chapter names are cut to their first 20 characters.
        int MAX_LENGTH = 20;
        String line = null;

        File infoFile = new File(file);
        // A missing file gives null, unlike a read failure, which keeps whatever chapters were
        // added before it.
        if (!infoFile.exists()) {
            chapters = null;
        } else {
            try {
                FileInputStream inputStream = new FileInputStream(infoFile);
                BufferedReader read = new BufferedReader(new InputStreamReader(
                        inputStream), 8192);

                line = read.readLine();
                while (line != null) {

                    if (line.contains("|")) {
                        Matcher titleMatch = titlePattern.matcher(line);

                        if (titleMatch.find()) {
                            String chapterName = line.replaceFirst(
                                    "^\\s*([0-9]+\\|)", "");

                            if (chapterName.length() > MAX_LENGTH) {
                                chapterName = chapterName.substring(0,
                                        MAX_LENGTH);
                            }

                            // chapter_id|chapter_name
                            ChapterItem chapter = new ChapterItem();
                            int last_index = index;
                            // The id is everything before the first pipe, leading whitespace
                            // included; for "  7|Start" the id is "  7" and the name is "Start".
                            chapter.chapterId = line.substring(0,
                                    line.indexOf("|"));
                            chapter.chapterName = chapterName;
                            // The chapter starts at the byte offset of its title line, and the
                            // previous chapter ends there; this loop never sets the last chapter's
                            // end.
                            chapter.indexStart = last_index;
                            chapter.offlineFilePath = file;
                            // set chapter item number
                            chapter.itemIndex = chapterItemIndex++;
                            if (chapterIndex - 1 >= 0) {
                                chapters.getChapter(chapterIndex - 1).indexEnd = last_index;
                            }
                            chapterIndex++;
                            chapters.addChapter(chapter);
                        }

                    }

                    // The offset counts each line's UTF-8 bytes plus one byte for its line ending,
                    // so the line "12|Intro" advances it by 9.
                    int lineSize = line.getBytes("UTF-8").length;
                    index += lineSize;
                    index += "\n".getBytes().length;

                    line = read.readLine();
                }

                read.close();
                inputStream.close();

            } catch (IOException e) {
            } catch (OutOfMemoryError e) {
            }
        }

        return chapters;
    }

    /**
     * Deserializes one object from the file, with resolveClass throwing InvalidClassException for
     * any class isNovelInfoClass rejects. Any exception, including a missing file or a refused
     * class, gives null, as does an object that is not a NovelInfo.
     */
    private static NovelInfo readBackupInfo(String file) {
        try {
            FileInputStream istream = new FileInputStream(file);
            ObjectInputStream indata = new ObjectInputStream(istream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    Class<?> cls = super.resolveClass(desc);
                    if (!isNovelInfoClass(cls)) {
                        throw new java.io.InvalidClassException(desc.getName());
                    }
                    return cls;
                }
            };
            Object object = indata.readObject();
            indata.close();
            if(object instanceof NovelInfo) {
            	return (NovelInfo) object;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Judges a class by its element type: arrays are unwrapped to their component, primitives
     * pass, and other classes pass only when their name starts with NovelInfo's package plus the
     * dot, java.lang. or java.util. For String[][] the check sees java.lang.String and accepts it.
     */
    private static boolean isNovelInfoClass(Class<?> cls) {
        while (cls.isArray()) {
            cls = cls.getComponentType();
        }
        if (cls.isPrimitive()) {
            return true;
        }
        String name = cls.getName();
        String infoName = NovelInfo.class.getName();
        String infoPackage = infoName.substring(0, infoName.lastIndexOf('.') + 1);
        return name.startsWith(infoPackage)
                || name.startsWith("java.lang.")
                || name.startsWith("java.util.");
    }
}
