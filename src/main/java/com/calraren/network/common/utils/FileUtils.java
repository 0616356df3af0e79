/*
 * Static helpers for making directories, deleting recursively and taking the last path segment.
 */
package com.calraren.network.common.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        // An existing plain file at the path gives false rather than a directory.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * 删除文件或目录（含其内容）
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        // listFiles gives null for a plain file, so it is deleted directly; a child that fails to
        // delete leaves the directory non-empty, and its own delete then fails.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * 最后一个 "/" 之后的部分，例如 ".../a/b.docx" 得到 "b.docx"
     */
    public static String getFileName(String path) {
        return getFileName(path, "/");
    }

    /**
     * 最后一个分隔符之后的部分；没有分隔符时返回原串
     */
    public static String getFileName(String path, String separator) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf(separator);
        // Uses the separator's length, so multi-character separators work: "x::y" with "::" gives
        // "y".
        return index == -1 ? path : path.substring(index + separator.length());
    }
}
