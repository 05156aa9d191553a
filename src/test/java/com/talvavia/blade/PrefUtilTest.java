/*
 * Checks that PrefUtil reads back a stored string and returns an empty string, not null, for a key
 * that was never set. The activity is started before either call.
 */
package com.talvavia.blade;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilTest {

    @Test
    public void storedStringIsReadBackAndAnUnsetOneIsEmpty() {
        Robolectric.buildActivity(AppActivity.class).setup();
        PrefUtil.setString("level", "7");
        assertEquals("7", PrefUtil.getString("level"));
        assertEquals("", PrefUtil.getString("unset"));
    }
}
