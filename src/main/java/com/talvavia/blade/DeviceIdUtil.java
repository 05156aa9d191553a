/*
 * Builds one device identifier per process and caches it in sID. It tries a prefixed IMEI, then a
 * prefixed Android ID, then a number kept in a hidden file at the root of external storage. If
 * that file cannot be written or read, it uses a fresh random number that is not saved. The result
 * gets an "XposedBridge_" prefix when that framework is detected.
 */
package com.talvavia.blade;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Random;

import org.cocos2dx.javascript.AppActivity;

public class DeviceIdUtil {

	/**
	 * Set once by getID. Later calls return it unchanged, even after clearUid deletes the file.
	 */
	private static String sID = null;

	/**
	 * 1.imei
	 * 2.androidid
	 * 3.uuid
	 */
	public static String getID() {
		if (sID != null) {
			return sID;
		}

		String did = getDeviceId(AppActivity.getInstance());
		if (did == null) {
			did = getGenerateId();
		}

        // For example, "anid_X" becomes "XposedBridge_anid_X" when hasXposedBridge is true.
        sID = (hasXposedBridge() ? "XposedBridge_" : "") + did;

		return sID;
	}

	public static String getDeviceId(final Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone-state permission this throws SecurityException, which is
			// swallowed, and the code falls through to the Android ID.
			String imei = telephonyManager.getDeviceId();
			if (!isInvalidImei(imei)) {
				// 返回加前缀处理的imei
				return "imei_" + imei;
			}
		} catch (Exception e) {

		}
		try {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// Empty values and this one fixed value are rejected.
			if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
				// 返回加前缀处理的androidid
				return "anid_" + androidId;
			}

		} catch (Exception e) {

		}
		// Null only when both sources fail. getID then switches to getGenerateId.
		return null;
	}

	private static String[] invalidDidArray = { "123456789012345", "000000000000000", "812345678912345", "012345678912345", "unknown", "0"};

	public static boolean isInvalidImei(String imei) {
		if (TextUtils.isEmpty(imei)) {
			return true;
		}
		// For example, a 9-character value is rejected before the list is checked.
		if (imei.length() < 10) {
			return true;
		}
		for (String temp : invalidDidArray) {
			if (temp.equals(imei)) {
				return true;
			}
		}
		return false;
	}

	public static String getGenerateId() {
		try {
			String path = Environment.getExternalStorageDirectory() + "/.system_wid";
			File installation = new File(path);
			// The file is written only when missing, so later calls read back the same number.
			if (!FileUtil.fileExists(path)) {
				writeInstallationFile(installation);
			}
			// 返回加前缀处理的uuid
			return "uuid_" + readInstallationFile(installation);
		} catch (Exception e) {
			// 返回加前缀处理的随机uuid
			return "uuid_" + getRandomUuid();
		}
	}

	/**
	 * Current millis followed by five random digits. The loop pads to 18 characters only when that
	 * is shorter, so a 13-digit millis value gets no padding.
	 */
	private static String getRandomUuid() {
		StringBuilder tempSb = new StringBuilder();
		tempSb.append(System.currentTimeMillis());
		Random r = new Random();
		tempSb.append(r.nextInt(10));
		tempSb.append(r.nextInt(10));
		tempSb.append(r.nextInt(10));
		tempSb.append(r.nextInt(10));
		tempSb.append(r.nextInt(10));
		int len = tempSb.length();
		for (int i = len; i < 18; i++) {
			tempSb.append(r.nextInt(10));
		}
		return tempSb.toString();
	}

	private static String readInstallationFile(File installation) throws Exception {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		// Reads the whole file and decodes it with the platform default charset.
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);

	}

	private static void writeInstallationFile(File installation) throws Exception {
		if (!installation.getParentFile().exists()) {
			if (!installation.getParentFile().mkdirs()) {
				throw new RuntimeException("mkdir failed");
			}
		}
		FileOutputStream out = new FileOutputStream(installation);
		String id = getRandomUuid();
		out.write(id.getBytes());
		out.close();
	}

	public static void clearUid() {
		String path = Environment.getExternalStorageDirectory() + "/.system_wid";
		FileUtil.safeDeleteFile(path);
	}

	/**
	 * Checks the class path property for the name first, then tries loading the class through the
	 * system class loader.
	 */
	private static boolean hasXposedBridge() {
		String cpath = System.getProperty("java.class.path", ".");
		if (cpath.contains("XposedBridge")) {
			return true;
		}

		try {
			Class.forName("de.robv.android.xposed.XposedBridge", true, ClassLoader.getSystemClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

}
