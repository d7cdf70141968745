/*
 * Reads device and app facts: version name and code, package name, brand, model, language, OS
 * release, platform and device ids. The two phone-id methods fall back to the Android id wherever
 * the platform version or a missing permission stops them from reading the hardware id.
 */
package com.sellaren.game.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class SystemUtil {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.eLog("packageInfo：" + e.getMessage());
            // An empty PackageInfo on failure gives a null version name and version code 0 instead
            // of an exception.
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String applicationId(Context context) {
        return context.getPackageName();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemLanguage() {
        // This is only the language code, such as en for an English locale, without a country.
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The IMEI; from Android 10 no app may read it, so the Android id stands in for it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEICode(Context context) {
        // getImei exists only from Android 8 (O), so older systems use getDeviceId through
        // getIMEIDeviceId, and from Android 10 that method returns the Android id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return getIMEIDeviceId(context);
        }
        try {
            // Without READ_PHONE_STATE this throws SecurityException, which is answered with the
            // Android id.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (SecurityException e) {
            return getAndroidId(context);
        }
    }

    /**
     * The device id; from Android 10 no app may read it, so the Android id stands in for it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEIDeviceId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getAndroidId(context);
        }
        try {
            // This also needs READ_PHONE_STATE; a SecurityException falls back to the Android id
            // here as well.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return getAndroidId(context);
        }
    }
}
