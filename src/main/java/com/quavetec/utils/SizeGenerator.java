package com.quavetec.utils;

import java.util.Locale;

public class SizeGenerator {

    /**
     * Turns a byte count given as text into a readable size, e.g. "1536" gives "1.5 KB".
     */
    public static String bytes2String(String bytes) {
        double size = Double.parseDouble(bytes);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + " B" : String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
