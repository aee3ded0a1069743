/* Replaces the file-name helper of the com.android.util library (not served by any registry): a name part
 * unique within this process (time stamp plus a counter). */
package com.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileNameGenerator {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private FileNameGenerator() {
    }

    public static String generate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + "_" + COUNTER.incrementAndGet();
    }
}
