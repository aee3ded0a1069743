package com.beldalin.global.service;

import android.os.Message;

import com.beldalin.global.event.E6UpgradeEventType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 线程板：下载最新版APK文件
 */
class E6UpgradeService$ThreadDownLoadApkFile extends Thread{
	final E6UpgradeService service;

	E6UpgradeService$ThreadDownLoadApkFile(E6UpgradeService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		try {
			// 1. 开启下载连接句柄
		    HttpURLConnection conn = (HttpURLConnection) new URL(service.mUrlDownload).openConnection();
		    conn.connect();
		    // 2. 选定下载文件大小
		    int length = conn.getContentLength();
		    InputStream is = conn.getInputStream();
		    // 3. 准备本地下载的空文件
		    String path = service.mCore.getApkPath();
		    String apkFile = path + service.mNewApkName;
		    File ApkFile = new File(apkFile);
		    FileOutputStream fos = new FileOutputStream(ApkFile);
		    // 4. 开始下载
		    int count = 0;
		    byte[] buffer = new byte[1024];    // 代表每次下载1KB
		    int numread = -1;
		    do {
		    	numread = is.read(buffer);
		    	int percent = 0;
            	count += numread;
            	if(service.mCore.ismIsDeltaUpdate()){
            		// mPatchLength表示以KB为单位
            		percent = (int)((float) count / (service.mPatchLength*1024) * 100);
            	}else{
            		percent = (int)((float) count / length * 100);
            	}
            	// 更新进度条
            	service.sendMsgUpdateProgress(percent);
				if (numread <= 0) {     // 下载已经完成，否则继续下载
					service.sendMsgDownloadOver();
					break;
				} else {
					fos.write(buffer, 0, numread);  //下载buffer[]+写FIle
				}
		    } while (!service.mFlagIntercept);      // 点击取消就停止下载.
		    // 5.收尾工作
		    fos.close();
		    is.close();
		} catch (MalformedURLException e) {
			service.mCore.printd("MalformedURLException" + e.toString());
			service.sendMsgToStopActivity();
			Message m = new Message();
			m.what =  E6UpgradeEventType.APP_DO_STOP_SERVICE.ordinal();
			EventBus.getDefault().post(m);
		} catch (IOException e) {
			service.mCore.printd("HttpConnecttion" + e.toString());
			service.mCore.printd("Internet_error.");
			service.sendMsgToStopActivity();
			Message m = new Message();
			m.what =  E6UpgradeEventType.APP_DO_STOP_SERVICE.ordinal();
			EventBus.getDefault().post(m);
		}
	}
}
