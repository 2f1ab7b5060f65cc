package com.veltalor.jw.util;

import com.google.gson.GsonBuilder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String s) {
        // Whitespace-only counts as empty: "  " gives true, unlike TextUtils.isEmpty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * Request parameters as a JSON object: numbers stay numbers, strings stay strings.
     */
    public static String toJson(Map<String, Object> params) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(params);
    }

    /**
     * The device's IPv4 address (first one not loopback), or the loopback address if it has no other.
     */
    public static String getIpAddress() {
        try {
            // Returns the first match in enumeration order. Any exception while enumerating falls
            // back to loopback.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
