/*
 * Pins down DeviceIdUtil's identity rules on a phone whose IMEI and ANDROID_ID each test sets. The
 * IMEI comes first, then the ANDROID_ID, and the result is null when neither is usable. A
 * generated id is kept in a file on external storage, and a fixed set of IMEIs counts as invalid.
 * getID keeps the first id it finds, while getDeviceId reads the phone again on every call.
 */
package com.talvavia.blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdUtilTest {

    private AppActivity activity;

    @Before
    public void openTheGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // READ_PHONE_STATE is granted up front so that the IMEI can be read. The last step of the
        // first test takes it away again through the telephony shadow.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void phone(String imei, String androidId) {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    @Test
    public void idComesFromTheImeiElseTheAndroidIdAndIsKept() {
        phone("861234567890123", "a148faa8d76b100a");
        assertEquals("imei_861234567890123", DeviceIdUtil.getID());
        phone("869999999999999", "a148faa8d76b100a");
        // A different IMEI set later still yields the first id, so getID keeps what it found
        // first.
        assertEquals("imei_861234567890123", DeviceIdUtil.getID());

        // An all-zero IMEI falls through to the ANDROID_ID, which comes back with the anid_
        // prefix.
        phone("000000000000000", "a148faa8d76b100a");
        assertEquals("anid_a148faa8d76b100a", DeviceIdUtil.getDeviceId(activity));
        phone(null, "9774d56d682e549c");
        // With no IMEI and this ANDROID_ID, the test expects null rather than an anid_ id.
        assertNull(DeviceIdUtil.getDeviceId(activity));
        phone(null, null);
        assertNull(DeviceIdUtil.getDeviceId(activity));

        phone("861234567890123", "a148faa8d76b100a");
        // Without the permission, the valid IMEI is passed over and the ANDROID_ID is used
        // instead.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("anid_a148faa8d76b100a", DeviceIdUtil.getDeviceId(activity));
    }

    @Test
    public void generatedIdIsKeptOnExternalStorageUntilCleared() {
        String id = DeviceIdUtil.getGenerateId();
        // The generated id is uuid_ followed by exactly 18 digits, and a second call returns the
        // same id.
        assertTrue(id.matches("uuid_\\d{18}"));
        assertEquals(id, DeviceIdUtil.getGenerateId());
        File kept = new File(Environment.getExternalStorageDirectory(), ".system_wid");
        assertTrue(kept.exists());

        // clearUid deletes the .system_wid file, and the next call then produces a different id.
        DeviceIdUtil.clearUid();
        assertFalse(kept.exists());
        assertNotEquals(id, DeviceIdUtil.getGenerateId());
    }

    @Test
    public void invalidImeis() {
        assertTrue(DeviceIdUtil.isInvalidImei(null));
        assertTrue(DeviceIdUtil.isInvalidImei(""));
        // Worked cases: nine digits ("123456789") is invalid and ten digits ("1234567890") is
        // valid. The fifteen-digit "012345678912345" is also invalid.
        assertTrue(DeviceIdUtil.isInvalidImei("123456789"));
        assertTrue(DeviceIdUtil.isInvalidImei("012345678912345"));
        assertFalse(DeviceIdUtil.isInvalidImei("1234567890"));
    }
}
