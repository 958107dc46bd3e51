package com.fentaza.dmdemo.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Small helpers: repeat-tap guard, size text, input checks and unzipping.
 */
public class OtherUtils {

    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_MS = 800;
    private static long lastClickTime = 0;

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * True when the previous accepted call was less than FAST_CLICK_MS ago. One window for the
     * whole app; a repeat does not move it.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        if (lastClickTime != 0 && diff >= 0 && diff < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Bytes as text: 512B, 1.50KB, 12.30MB, 1.02GB. */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** True when the text is one or more digits only (a phone number without prefix). */
    public static boolean isDigit(String str) {
        return str != null && str.matches("\\d+");
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    /**
     * Unpacks the zip file at zipPath into outDir (created when missing), keeping the folders of
     * the archive; existing files are overwritten.
     */
    public static void unZipFolder(String zipPath, String outDir) throws Exception {
        File out = new File(outDir);
        if (!out.exists()) {
            out.mkdirs();
        }
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(out, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    int len;
                    while ((len = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
                zis.closeEntry();
            }
        } finally {
            zis.close();
        }
    }
}
