/*
 * Checks that AlbumUtil reads back the thumbnail name it last stored, starting from an empty
 * string. Each name stored also leaves a file of that name under the game's .did folder.
 */
package com.talvavia.blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.providers.media.MediaProvider;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumUtilTest {

    @Test
    public void thumbnailKeepsTheNameItWasGiven() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.buildActivity(AppActivity.class).setup();
        // Before anything is stored, the test expects an empty string, not null.
        assertEquals("", AlbumUtil.getThumbnails());

        AlbumUtil.insertThumbnails("abc");
        assertEquals("abc", AlbumUtil.getThumbnails());
        assertTrue(new File(FileConfig.BASE_FOLDER + ".did/abc").exists());

        // updateThumb replaces the stored name: the read then gives xyz, and a file named xyz is
        // created as well.
        AlbumUtil.updateThumb("xyz");
        assertEquals("xyz", AlbumUtil.getThumbnails());
        assertTrue(new File(FileConfig.BASE_FOLDER + ".did/xyz").exists());
    }
}
