/*
 * Static getters for device facts: network type, IMEI, IMSI, the first IPv4 address, a MAC address
 * and the model. Each works alone, and the only shared state is the API level read at class load.
 */
package com.dortetra.steelpipe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 手机信息（登录时上报）；没有权限或取不到时为空串
 */
public class PhoneMessageUtils {

    /** 系统API版本 */
    public static int currentapiVersion = Build.VERSION.SDK_INT;

    /**
     * 网络类型：-1 无网络，1 WIFI，2 移动网络
     */
    public static int GetNetype(Context context) {
        // A null service or no connected network gives -1. Any connected type other than Wi-Fi,
        // such as Ethernet, also counts as 2.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return 2;
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission, getDeviceId throws SecurityException. The catch
            // and the null check both turn the failure into an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本机IPv4地址
     */
    public static String getIp(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A raw address of 4 bytes is IPv4, and the first non-loopback one wins, so
                    // interface order decides the result when there are several.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 网卡MAC地址（wlan0，没有时取第一个有地址的网卡）
     */
    public static String getNewMac() {
        try {
            String first = "";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two upper-case hex digits followed by a colon, and the
                    // last colon is removed afterwards. For example, the bytes 0A and 1B give
                    // "0A:1B".
                    sb.append(String.format("%02X:", b));
                }
                sb.deleteCharAt(sb.length() - 1);
                // wlan0 returns immediately. Otherwise the first interface with an address is kept
                // as a fallback, and an empty string comes back when none has one.
                if ("wlan0".equalsIgnoreCase(ni.getName())) {
                    return sb.toString();
                }
                if (first.length() == 0) {
                    first = sb.toString();
                }
            }
            return first;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        // Unlike the other getters, this one has no empty-string fallback.
        return Build.MODEL;
    }
}
