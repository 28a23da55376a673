package com.MelvaLor.novel.cache;

import java.io.File;

/**
 * Started by NovelFiles.deleteFileAsync: deletes the file or folder at path, contents first.
 */
final class DeleteFileThread extends Thread {
    private final String path;

    DeleteFileThread(String name, String path) {
        super(name);
        this.path = path;
    }

    @Override
    public final void run() {
        NovelFiles.deleteRecursively(new File(path));
    }
}
