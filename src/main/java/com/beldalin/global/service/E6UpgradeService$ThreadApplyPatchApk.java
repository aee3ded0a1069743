package com.beldalin.global.service;

import android.os.Message;

import com.beldalin.global.api.E6UpgradeInterface;
import com.beldalin.global.event.E6UpgradeEventType;

import de.greenrobot.event.EventBus;

/**
 * 线程板：合成新版APK文件
 */
public class E6UpgradeService$ThreadApplyPatchApk extends Thread{
	final E6UpgradeService service;
	
	public E6UpgradeService$ThreadApplyPatchApk(E6UpgradeService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {	
		// 原APP安装路径		
		String oldApkSourcePath = service.mContext.getApplicationInfo().sourceDir;
		service.mCore.printd(oldApkSourcePath);
		// 合成后的新APK
		String newVersionPath = service.mCore.getApkPath() + "newVersion.apk";
		// 补丁文件
		String pathYamlPath = service.mCore.getApkPath() + service.mNewApkName;
		// 合成
		int apply_result = E6UpgradeInterface.applyPatchApk(oldApkSourcePath, newVersionPath,pathYamlPath);
		service.mCore.printd("apply patch return code:"+String.valueOf(apply_result));
		if( apply_result == 0){
			// 合成全量APK成功，需要对全量APK进行安装，并显示进度条
			service.mNewApkName = "newVersion.apk";
			Message msg = new Message();
			msg.what =  E6UpgradeEventType.APP_DO_DOWNLOAD_OVER.ordinal();
			EventBus.getDefault().post(msg);
		}else{
			service.mCore.printd("Synthesis of the new version of the APK failure.");
			// 通知直接关闭对话框
			Message m = new Message();
			m.what =  E6UpgradeEventType.APP_DO_STOP_ACTIVITY.ordinal();
			EventBus.getDefault().post(m);
			// 关闭本服务
			service.stopSelf();
		}
	}
}
