/*
 * Static helpers for the novel cache: loading a catalog file through CatalogReader, reading byte
 * ranges from files, appending chapter data through NovelFileStore, unpacking gzip files, deleting
 * files and building cache paths. The path helpers all use NovelUtils.encodeKey(title, snsId), so
 * a book's folder, novel file and catalog name are derived from the same key. None of the methods
 * share any state.
 */
package com.MelvaLor.novel.cache;

import android.text.TextUtils;

import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.model.book.StoreResult;
import com.MelvaLor.novel.stats.NovelUtils;
import com.MelvaLor.novel.stats.ReadingStats;
import com.uc.util.system.StoragePaths;
import com.uc.util.ui.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * 小说目录、文件解析类
 */
public final class NovelFiles {

    /**
     * 读取小说包文件中的目录文件
     * @param path 小说缓存路径
     * @return BookCatalog
     */
    public static BookCatalog loadCatalog(String path) {
        BookCatalog catalog = null;

        // CatalogReader needs open() before readCatalog; when open fails the method returns null
        // and no fetch time is reported.
        CatalogReader catalogReader = new CatalogReader(path);
        long fetchTime = System.currentTimeMillis();
        if (catalogReader.open()) {
            catalog = catalogReader.readCatalog();
            fetchTime = System.currentTimeMillis() - fetchTime;
            // The time is reported together with whether a catalog was produced, so failed parses
            // are counted too.
            ReadingStats.reportFetchTime(catalog != null, fetchTime);
        }
        return catalog;
    }

    /**
     * 读取文件中指定区间的数据
     * @param path 文件路径
     * @param offset 在文件中的偏移, -1表示读取整个文件
     * @param length 读取长度, 0或-1表示读到文件末尾
     * @return byte[]
     */
    public static byte[] readFileBytes(String path, int offset, int length) {
        byte[] retBuf = null;
        FileInputStream is = null;
        do {
            if (TextUtils.isEmpty(path)) {
                break;
            }
            File pathFile = new File(path);
            if (!pathFile.exists()) {
                break;
            }
            try {
                int len = 0;
                // Example: offset 10 and length 10 read bytes 10 to 19. Offset 10 and length 0
                // read from byte 10 to the end. A negative len reads nothing and returns null.
                if (-1 == offset) {
                    // With offset -1 the length argument is ignored and the whole file is read
                    // from the start.
                    len = (int) pathFile.length();
                    offset = 0;
                } else if (0 == length || -1 == length) {
                    len = (int) pathFile.length() - offset;
                } else {
                    len = length;
                }
                if (len >= 0) {
                    retBuf = new byte[len];
                    is = new FileInputStream(path);
                    // The results of skip and read are not compared with the requested amounts;
                    // only a negative read result turns the buffer into null, so a short read
                    // leaves the unread tail of the buffer as zeros.
                    is.skip(offset);
                    int ret = is.read(retBuf, 0, len);
                    if (ret < 0) {
                        retBuf = null;
                    }
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } catch (OutOfMemoryError e) {
            } finally {
                IoUtils.closeInputStream(is);
            }
        } while (false);
        return retBuf;
    }

    /**
     * 把数据追加保存到小说文件中
     * @param key 数据的key
     * @param filePath 小说文件路径
     * @param data 数据
     * @return StoreResult
     */
    public static StoreResult saveNovelData(String key, String filePath, byte[] data) {
        // A new store is made for each call, and data is always appended at the end of the file at
        // filePath.
        NovelFileStore nf = new NovelFileStore(filePath);
        return nf.saveData(key, data);
    }

    /**
     * 把gzip文件解压到目标文件, 目标文件所在目录不存在时先创建目录
     * @param gzipedFileName gzip文件
     * @param unzipedFileName 解压后的文件
     */
    public static boolean gunzipFile(String gzipedFileName, String unzipedFileName) {
        long current = System.currentTimeMillis();

        boolean bRet = false;
        GZIPInputStream gzipInputStream = null;
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;

        File unzipedFile = new File(unzipedFileName);
        // The parent folder of the target is created before the source is checked, so it can exist
        // even when the source file is missing.
        if (!unzipedFile.getParentFile().exists()) {
            unzipedFile.getParentFile().mkdirs();
        }
        File f = new File(gzipedFileName);
        if (f.exists()) {
            try {
                fileInputStream = new FileInputStream(gzipedFileName);
                gzipInputStream = new GZIPInputStream(fileInputStream, 4096);

                // FileOutputStream without append replaces any existing target file.
                fileOutputStream = new FileOutputStream(unzipedFileName);
                byte[] data = new byte[4096];
                while (true) {
                    int nRead = gzipInputStream.read(data, 0, data.length);
                    if (-1 == nRead) {
                        break;
                    } else {
                        fileOutputStream.write(data, 0, nRead);
                    }
                }
                // true is set only after the whole stream has been copied; any exception leaves it
                // false, and a target that was already opened may then hold only part of the data.
                bRet = true;
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } catch (Exception e) {
            } finally {
                IoUtils.closeInputStream(fileInputStream);
                IoUtils.closeInputStream(gzipInputStream);
                IoUtils.closeOutputStream(fileOutputStream);
            }
        }
        current = System.currentTimeMillis() - current;
        return bRet;
    }

    /**
     * 启动新线程删除文件
     * @param path 路径
     * @return DeleteFileThread
     */
    public static Thread deleteFileAsync(String path) {
        Thread thd = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        thd = new DeleteFileThread("NovelDeleteFile", path);
        // Priority 3 is below Thread.NORM_PRIORITY (5), so the delete thread runs behind
        // normal-priority work.
        thd.setPriority(3);
        thd.start();

        return thd;
    }

    /**
     * 递归删除文件及文件夹
     * @param file 文件
     * @return 是否删除成功
     */
    public static boolean deleteRecursively(File file) {
        // Deletes depth-first; a path that does not exist returns false.
        boolean bOk = false;

        if (file.exists()) {
            if (file.isDirectory()) { // 判断是否是文件夹
                String[] sonList = file.list();
                if (sonList == null || sonList.length <= 0) {
                } else {
                    for (int i = 0; i < sonList.length; i++) { // 遍历文件夹
                        if (!deleteRecursively(new File(file, sonList[i]))) { // 递归删除下层文件
                            // The first child that cannot be deleted stops the walk and returns
                            // false, leaving the remaining children and the folder in place.
                            return bOk;
                        }
                    }
                }
            }
            // An empty folder, or one whose list() returned null, is deleted directly here.
            bOk = file.delete(); // 删除文件或已清空的文件夹
        }
        return bOk;
    }

    /**
     * 小说存放目录
     * @param title 小说名称
     * @param snsId 小说唯一id
     * @return 小说默认存放目录
     */
    public static String novelDir(String title, String snsId) {
        // Without a non-empty title and snsId only the shared novels folder is returned; otherwise
        // a per-book subfolder named by the encoded key is added, ending with "/".
        String novelDir = StoragePaths.getRootDir() + "UCDownloads/novels/";
        if (title != null && !TextUtils.isEmpty(title) && snsId != null && !TextUtils.isEmpty(snsId)) {
            novelDir += NovelUtils.encodeKey(title, snsId) + "/";
        }
        return novelDir;
    }

    /**
     * 目录文件名
     * @param title 小说名称
     * @param snsId 小说唯一id
     * @return 小说目录文件名
     */
    public static String zipFileName(String title, String snsId) {
        // Returns only a file name without a folder; the caller joins it with a directory.
        String str = NovelUtils.encodeKey(title, snsId) + ".uczip";
        return str;
    }

    /**
     * 小说文件名
     * @param title 小说名称
     * @param snsId 小说唯一id
     * @return 小说文件名
     */
    public static String novelFilePath(String title, String snsId) {
        // Same book key as novelDir, so the novel file always lies inside that book's folder.
        String novelFile = novelDir(title, snsId) + NovelUtils.encodeKey(title, snsId) + ".ucnovel";
        return novelFile;
    }

}
