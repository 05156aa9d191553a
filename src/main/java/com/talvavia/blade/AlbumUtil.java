/*
 * Keeps a short filename in the media store's image thumbnail table, using a mini-kind thumbnail
 * row with the fixed image id -93688 whose data path is pref plus that filename. insertThumbnails
 * tries the external content URI first and uses the internal one only if the first attempt throws.
 * getThumbnails reads back in the same order and returns the last path segment of the first
 * matching row under pref. updateThumb rewrites matching external rows. Every call goes through
 * AppActivity.getInstance(), so an activity instance must already exist.
 */
package com.talvavia.blade;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.cocos2dx.javascript.AppActivity;

public class AlbumUtil {

    /** 缩略图位置前缀 **/
    public static String pref = FileConfig.BASE_FOLDER + ".did/";

    public static void insertThumbnails(String filename) {
        if (! insertThumbnails(filename, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI)) {
            insertThumbnails(filename, MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI);
        }
    }

    private static boolean insertThumbnails(String filename, Uri uri) {
        try {
            String path = pref + filename ;
            // Any exception here or below makes the method return false, which is what triggers
            // the internal-URI fallback.
            FileUtil.safeCreateFile(path);

            ContentResolver cr = AppActivity.getInstance().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Thumbnails.DATA, path);
            // The image id -93688 and MINI_KIND are the key that getThumbnails and updateThumb
            // select on, so all three places must use the same values.
            values.put(MediaStore.Images.Thumbnails.IMAGE_ID,-93688);
            values.put(MediaStore.Images.Thumbnails.KIND,MediaStore.Images.Thumbnails.MINI_KIND);
            values.put(MediaStore.Images.Thumbnails.WIDTH,270);
            values.put(MediaStore.Images.Thumbnails.HEIGHT,320);

            // The returned Uri is ignored, so a null result still counts as success and stops the
            // fallback.
            cr.insert(uri, values);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getThumbnails() {
        String name = getThumbnails(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI);
        // An empty string means no match or a caught exception, and either one leads to the
        // internal-URI query.
        if (TextUtils.isEmpty(name)) {
            name = getThumbnails(MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI);
        }
        return name;
    }

    private static String getThumbnails(Uri uri) {
        Cursor cursor = null;
        String filename = "";
        try {

            ContentResolver cr = AppActivity.getInstance().getContentResolver();
            cursor = cr.query(uri,new String[]{MediaStore.Images.Thumbnails.IMAGE_ID,MediaStore.Images.Thumbnails.DATA}
                    ,MediaStore.Images.Thumbnails.IMAGE_ID + " = -93688"+ " AND " + MediaStore.Images.Thumbnails.KIND +" = " + MediaStore.Images.Thumbnails.MINI_KIND ,null,null);

            // If query returned null, this throws, the catch logs it, and the method returns the
            // empty filename.
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                if (path != null) {
                    if (path.startsWith(pref)) {
                        // For a path of pref + "abc123", the last part after splitting on "/" is
                        // "abc123". A filename containing "/" comes back only from its last slash
                        // onward.
                        String[] parts = path.split("/");
                        filename = parts[parts.length-1];
                        break;
                    }
                }
            }

            // The cursor is set to null after closing, so the finally block does not close it a
            // second time.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            return filename;

        } catch (Exception e) {
            e.printStackTrace();
        }

        finally {
            if (cursor != null) {
                try {
                    cursor.close();
                    cursor = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Reached only after an exception, and it returns whatever filename held at that point,
        // normally "".
        return filename;
    }

    /**
     * Unlike insertThumbnails, this has no try/catch, so exceptions reach the caller. It only
     * touches the external URI and does not reset width or height. If no row matches, nothing is
     * written.
     */
    public static void updateThumb(String filename) {

        String path = pref + filename;
        FileUtil.safeCreateFile(path);

        ContentResolver cr = AppActivity.getInstance().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Thumbnails.DATA, path);
        values.put(MediaStore.Images.Thumbnails.IMAGE_ID,-93688);
        values.put(MediaStore.Images.Thumbnails.KIND,MediaStore.Images.Thumbnails.MINI_KIND);

        cr.update(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values,MediaStore.Images.Thumbnails.IMAGE_ID + " = -93688"+ " AND " + MediaStore.Images.Thumbnails.KIND +" = " + MediaStore.Images.Thumbnails.MINI_KIND, null);

    }

}
