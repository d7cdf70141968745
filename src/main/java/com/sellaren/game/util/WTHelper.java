/*
 * Reads the current process's name.
 */
package com.sellaren.game.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class WTHelper {
    /**
     * The current process's name, read from /proc for Android before 9, which has no
     * Application.getProcessName().
     */
    public static String getProcessName() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            // read returns -1 on an empty file, so the loop below is skipped and the result is an
            // empty string.
            int len = in.read(buf);
            // cmdline holds NUL-separated arguments, so the name ends at the first zero byte;
            // names longer than 256 bytes are cut off.
            int end = 0;
            while (end < len && buf[end] != 0) end++;
            return new String(buf, 0, end, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            LogUtil.eLog("getProcessName：" + e.getMessage());
            return null;
        }
    }
}
