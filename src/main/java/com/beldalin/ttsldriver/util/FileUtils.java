/*
 * Static file helpers: writing and reading strings in app-private storage, taking the name or
 * extension from a path, checking for an existing regular file, starting a URL download into a
 * directory, picking a cache directory, and closing streams. Read and write errors are printed or
 * logged instead of thrown. Callers get an empty string when the file cannot be opened, or null
 * when reading it fails partway.
 */
package com.beldalin.ttsldriver.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.tsz.afinal.FinalHttp;

/**
 * 文件操作工具类
 */
public class FileUtils {
	/**
	 * 写文件到存储区域
	 * 
	 * @param context
	 *            上下文
	 * @param fileName
	 *            文件名
	 * @param content
	 *            文件内容(字符串)
	 */
	public static void writeFile(Context context, String fileName,
			String content) {
		try {
			// Null content produces an empty file rather than an exception.
			if (content == null)
				content = "";
			// MODE_PRIVATE replaces any existing file of this name instead of appending.
			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			fos.write(content.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读文件
	 */
	public static String readFile(Context context, String fileName) {
		// Stays empty if openFileInput throws; if readStream fails it returns null, and that null
		// is returned.
		String fileSb = "";
		try {
			fileSb = readStream(context.openFileInput(fileName));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileSb;
	}

	/**
	 * 读文本文件内容
	 * 
	 * @return 返回字符串
	 */
	private static String readStream(FileInputStream fis) {
		String res = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int read = -1;
			while ((read = fis.read(buffer)) != -1) {
				bos.write(buffer, 0, read);
			}
			bos.close();
			fis.close();
			// Decodes with the platform default charset, matching the getBytes() call in
			// writeFile.
			res = bos.toString();
		} catch (IOException e) {
			Log.i("FileTest", e.getMessage());
		}
		return res;
	}

	/**
	 * 获取路径中的文件名
	 */
	public static String getFileName(String p_strFullName) {
		// Without a separator, lastIndexOf gives -1 and the whole string is returned; "a/b/c.apk"
		// gives "c.apk".
		return p_strFullName.substring(p_strFullName
				.lastIndexOf(File.separator) + 1);
	}

	/**
	 * @return 返回文件的后缀名
	 */
	public static String getExtension(String filename) {
		// With no dot, -1 + 1 is 0 and the whole name comes back: "readme" gives "readme",
		// "a.tar.gz" gives "gz".
		return StringUtils.isBlank(filename) ? "" : filename.substring(filename
				.lastIndexOf('.') + 1);
	}

	/**
	 * 判断文件是否存在
	 */
	public static Boolean isExistingFile(File file) {
		if (file == null) // Empty 文件为空
		{
			return false;
		}

		if (!file.isFile()) // file 不是文件
		{
			return false;
		}

		if (!file.exists()) // 文件不存在
		{
			return false;
		}

		return true;
	}

	/**
	 * 下载文件到指定目录
	 */
	public static void downloadFile(String url, String storePathName) {
		String fileName = "";
		if (!StringUtils.isEmptyOrNull(url)) {
			fileName = FileUtils.getFileName(url);

			// FinalHttp downloads asynchronously and reports through the callback, so this method
			// returns before the file exists.
			FinalHttp fh = new FinalHttp();
			// 调用download方法，开始下载
			fh.download(
					url,
					storePathName + File.separator + fileName,
					new DownloadCallBack());
		}
	}

	/**
	 * 获取缓存目录
	 */
	public static String getCacheDir(Context context) {
		String cachePath = null;
		// External storage is preferred when mounted; otherwise the internal app cache is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			// getExternalCacheDir can return null even when storage is mounted, so the standard
			// path is built by hand below.
			if (context.getExternalCacheDir() != null) {
				cachePath = context.getExternalCacheDir().getAbsolutePath();
			} else {
				cachePath = Environment.getExternalStorageDirectory().getPath()
						+ "/Android/data/"
						+ context.getApplicationContext().getPackageName()
						+ "/cache";

				// The hand-built directory may not exist yet, so it is created here.
				File path = new File(cachePath);
				if (!path.exists()) {
					path.mkdirs();
				}
			}
		} else {
			cachePath = context.getCacheDir().getAbsolutePath();
		}

		return cachePath;
	}

	/**
	 * 关闭输入流
	 */
	public static void closeInputStream(InputStream istream) {

		// A null stream is accepted and ignored, so callers can pass streams that were never
		// opened.
		if (istream != null) {
			try {
				istream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关闭输出流
	 */
	public static void closeOutputStream(OutputStream output) {
		if (output != null) {
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
