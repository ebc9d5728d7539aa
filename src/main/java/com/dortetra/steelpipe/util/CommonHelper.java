/*
 * Static helpers for formatting a day, checking whether a package is installed, and turning a
 * picker's Uri into a filesystem path. getPath first sorts the Uri by kind. A document Uri is
 * split by its provider authority and document id, and then either built into a path directly or
 * turned into a content Uri. Plain content Uris and those built content Uris both go to
 * getDataColumn, which reads the DATA column. A file Uri returns its own path, and every case that
 * cannot be resolved returns null.
 */
package com.dortetra.steelpipe.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonHelper {

    /** 服务器上的新版本，检查更新时写入 */
    public static String serverVersionName = "";
    public static int serverVersionCode = 0;

    /**
     * 日期格式化为 yyyy-MM-dd
     */
    public static String FormatDate2Day(Date date) {
        // A new formatter is built on each call, so no formatter state is shared between callers.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isSpecialApplInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters. An absent package makes getPackageInfo
            // throw NameNotFoundException, which becomes false, and flags 0 asks for no extra
            // detail.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 相册等返回的 Uri 转成文件路径，取不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // For document Uris the location is encoded in the document id, and the form of that id
        // depends on the provider authority checked below.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // primary:DCIM/xx.jpg
                String[] split = docId.split(":");
                // Only the primary volume is mapped. Any other volume, or an id with nothing after
                // the colon, falls through to the null below. For example,
                // "primary:Pictures/a.png" gives the external storage root followed by
                // "/Pictures/a.png".
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // An id that starts with "raw:" already holds the full path, so only the
                // four-character prefix is removed.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Other download ids are treated as numeric row ids and appended to the public
                    // downloads Uri. A non-numeric id makes parseLong throw, and the method
                    // returns null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // image:123
                String[] split = docId.split(":");
                Uri contentUri = null;
                // The part before the colon picks the media collection. For example, "video:42"
                // queries the video table for _id 42, while any other type leaves contentUri null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Guards against both an unknown media type and an id with no part after the
                // colon, before split[1] is read.
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        // A non-document content Uri is queried as it is, with no selection.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the DATA column is requested, since it holds the file path of a media row.
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // Only the first row is read. A null cursor, an empty cursor or an exception thrown by
            // the query all end in null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return inside the try block.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
