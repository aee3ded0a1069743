/* Stands in for AndFix's PatchManager (a hot-patch engine, not served by any registry): it keeps copies of
 * the patch files it is given in the app's files dir (apatch/), drops them when the app version changes,
 * and lists them on loadPatch; no code is swapped at run time. */
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatchManager {
    private final File patchDir;
    private final SharedPreferences prefs;
    private final List<File> loaded = new ArrayList<File>();

    public PatchManager(Context context) {
        patchDir = new File(context.getFilesDir(), "apatch");
        prefs = context.getSharedPreferences("_andfix_", Context.MODE_PRIVATE);
    }

    public void init(String appVersion) {
        patchDir.mkdirs();
        if (appVersion != null && !appVersion.equals(prefs.getString("version", null))) {
            removeAllPatch();
            prefs.edit().putString("version", appVersion).apply();
        }
    }

    public void loadPatch() {
        loaded.clear();
        File[] files = patchDir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            loaded.addAll(Arrays.asList(files));
        }
    }

    public void addPatch(String path) throws IOException {
        File source = new File(path);
        patchDir.mkdirs();
        File copy = new File(patchDir, source.getName());
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(copy);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        loaded.add(copy);
    }

    public void removeAllPatch() {
        File[] files = patchDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        loaded.clear();
    }
}
