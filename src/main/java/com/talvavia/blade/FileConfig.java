package com.talvavia.blade;

import android.os.Environment;

/**
 * BASE_FOLDER already ends in a slash, so file names are appended to it directly.
 */
public class FileConfig {

    /** The game's folder on external storage **/
    public static final String BASE_FOLDER = Environment.getExternalStorageDirectory() + "/blade/";

}
