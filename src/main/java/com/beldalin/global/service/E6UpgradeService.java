/*
 * Checks a server for a newer app version, shows an upgrade dialog, then downloads either a full
 * APK or a patch and hands the result to the system installer. Every step is driven by EventBus
 * Message posts whose what is an E6UpgradeEventType ordinal, dispatched on the main thread by
 * onEventMainThread. The network check, download and patch merge run on worker threads that read
 * and write this service's fields directly, especially mUrlDownload, mNewApkName, mPatchLength and
 * mFlagIntercept. The download starts only when some other subscriber posts APP_DO_DOWNLOAD_START.
 */
package com.beldalin.global.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.beldalin.global.api.E6UpgradeInterface;
import com.beldalin.global.core.E6UpgradeCore;
import com.beldalin.global.event.E6UpgradeEventType;
import com.beldalin.global.ui.E6UpgradeDialogActivity;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service only; every result reaches the app through the listener held by E6UpgradeCore or
 * through EventBus events.
 */
public class E6UpgradeService extends Service{
	
	/**
	 * Set to this service in initData; the patch thread uses it to find the installed APK's
	 * sourceDir.
	 */
	Context mContext;
	// 更新过程核心管理类
	E6UpgradeCore mCore;
	// 升级文件下载地址
	String  mUrlDownload;
	// 是否拦截数据下载
	boolean mFlagIntercept;
	// 新版本APK文件名
	String mNewApkName;
	// 差异文件的大小:KB
	int mPatchLength;
	/**
	 * Copied once in initData; the progress and download-over methods read this copy, while
	 * doProgressExamineResult and the download thread query mCore each time.
	 */
	private boolean mIsDeltaUpdate;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered, so clients must use startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Registration comes before doExamineUpdate so the result event from the check thread
		// already has this subscriber to reach.
		EventBus.getDefault().register(this);
		
		initData();
		doExamineUpdate();
		mCore.printd("E6UpgradeService is onCreate.");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		mCore.printd("E6UpgradeService is onDestroy.");
		mCore.clear();
	}

	private void initData() {
		mContext = this;
		mCore =  E6UpgradeCore.the();
		// Starts as the version-check URL and is replaced by iPath or fPath before any download
		// can begin.
		mUrlDownload = mCore.getmUrlExamineUpdate();
		mFlagIntercept = false;
		mNewApkName = "";
		mPatchLength = 0;
		mIsDeltaUpdate = mCore.ismIsDeltaUpdate();
		// The stored package name is what the getIdentifier lookups in doProgressExamineResult use
		// to find this app's string resources.
		mCore.setmPackageName(this.getPackageName());
	}

	/**
	 * 开启检测更新线程
	 */
	private void doExamineUpdate() {
		int versionCode = E6UpgradeCore.the().getVersionCode() ;
		mCore.printd("versionCode="+versionCode);
		// A version code of -1 reports listener code 3, the same code used for every other error
		// in this file.
		if( versionCode == -1){
			// 返回-1表示获取本地版本错误
			mCore.printd("It is failured to get code version.");
			if( mCore.getmUpgradeListener()!=null )
				mCore.getmUpgradeListener().onUpgradeResult(3);
			stopSelf();
		}else{
			// 若本地版本获取正常工作
			new ThreadExamineUpdate(this, versionCode).start();
		}
	}
	
	/**
	 * Form-posts cVersion to the check URL and returns the body, or an empty string when the
	 * status is not 200 or the request fails.
	 */
	final String doConnectHttpToExamineUpdate1(int intVersionCode){
		Map<String, String> params = new HashMap<String, String>();
		params.put("cVersion", String.valueOf(intVersionCode));
		String retJson = MethodPostResponse(mCore.getmUrlExamineUpdate(), params);
		return retJson;
	}
	
	// 连接服务器获取json字符串
	private String doConnectHttpToExamineUpdate(int intVersionCode){
		String result = "";
		String uriPram = "";
		uriPram  += "cVersion=";
		uriPram += intVersionCode;
		try {
			URL url = new URL(mCore.getmUrlExamineUpdate());
			mCore.printd("HttpConnecttion:  "+url.toString());
			mCore.printd("version:  "+intVersionCode);
			HttpURLConnection HttpConn = (HttpURLConnection) url.openConnection();
	        HttpConn.setDoOutput(true);
	        HttpConn.setDoInput(true);
	        HttpConn.setConnectTimeout(20000);
	        PrintWriter writer  = new PrintWriter(HttpConn.getOutputStream());
	        writer.print(uriPram);
	        writer.flush();
	        writer.close();
	        
	        BufferedReader Reader = new BufferedReader(new InputStreamReader(HttpConn.getInputStream()));
	        String line=null;
	        while ((line = Reader.readLine()) != null){
	            result += line;
	        }
	        Reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			sendMsgToCallbackFailure();
			// 发送关闭Service消息
			Message m = new Message();
			m.what =  E6UpgradeEventType.APP_DO_STOP_SERVICE.ordinal();
			EventBus.getDefault().post(m);
		}    
		finally{
			mCore.printd("result=  "+result);
		}
		// An empty reply, including one left by an IOException above, reports failure and stops
		// the service.
		if( result == null || "".equals(result) ){
			sendMsgToCallbackFailure();
	        mCore.printd("The examine update result is null.");
	        stopSelf();
	    }
		return result;
	}
	
	
	 // POST请求获取返回
    private String MethodPostResponse(String URL1, Map<String, String> params) {
        String result = "";
        mCore.printd("url: "+URL1);
        HttpPost httpPost = new HttpPost(URL1);
        List nvps = new ArrayList();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            nvps.add(new BasicNameValuePair(key, params.get(key)));
        }
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            //请求超时
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
            //读取超时
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int resposeSatusCode = httpResponse.getStatusLine().getStatusCode();
            mCore.printd("resposeSatusCode"+resposeSatusCode);
            if (resposeSatusCode == HttpStatus.SC_OK){
                // The return value is discarded; the body is read on the next line with
                // EntityUtils.
                httpResponse.getEntity().getContentEncoding();
                result = EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            sendMsgToCallbackFailure();
            mCore.printd("HttpConnecttion" + e.toString());
            mCore.printd("Internet error.");
            // 发送关闭Service消息
            Message m = new Message();
			m.what =  E6UpgradeEventType.APP_DO_STOP_SERVICE.ordinal();
			EventBus.getDefault().post(m);
        }catch (ClientProtocolException e) {
            e.printStackTrace();
            sendMsgToCallbackFailure();
            mCore.printd("HttpConnecttion" + e.toString());
            mCore.printd("Internet error.");
            // 发送关闭Service消息
            Message m = new Message();
			m.what =  E6UpgradeEventType.APP_DO_STOP_SERVICE.ordinal();
			EventBus.getDefault().post(m);
        } catch (Exception e) {
            e.printStackTrace();
            sendMsgToCallbackFailure();
            mCore.printd("HttpConnecttion" + e.toString());
            mCore.printd("Internet error.");
            // 发送关闭Service消息
            Message m = new Message();
			m.what =  E6UpgradeEventType.APP_DO_STOP_SERVICE.ordinal();
			EventBus.getDefault().post(m);
        }
        return result;
    }
    
    /**
	 * 解析JSON对象,进行检测更新进程
	 * @param ExaminationResult        检测更新结果字符串JSON
	 */
	private void doProgressExamineResult(String ExaminationResult){
		try {
			JSONObject jsonObj = new JSONObject(ExaminationResult);
			mCore.printd("the result of examine update version is " + jsonObj.toString());
			
			// A missing stat makes getString in the else branch throw JSONException, so the
			// service stops without any listener call; an empty result string ends up the same
			// way.
			if( jsonObj.has("stat") && jsonObj.getString("stat").equals("1")){
				
				mCore.printd("stat:"+ jsonObj.getString("stat") + ",msg:"+jsonObj.getString("msg"));
				if( ( jsonObj.has("sVersion")) && (Integer.parseInt(jsonObj.getString("sVersion")) > mCore.getVersionCode())){
					
					// 含有新版本的情况下，调用升级状态回调进行相应的提示处理
					if(mCore.getmUpgradeListener()!=null)mCore.getmUpgradeListener().onUpgradeResult(1);
					
					// 是否为差异更新
					if(mCore.ismIsDeltaUpdate()){
						if(jsonObj.has("iPath") && (!jsonObj.getString("iPath").equals(""))){
							mUrlDownload=jsonObj.getString("iPath");
							if(mUrlDownload.endsWith(".patch")){
								// The file name after the last slash, such as app_5.patch from
								// /dir/app_5.patch, is used later as the local file name.
								mNewApkName = mUrlDownload.substring(mUrlDownload.lastIndexOf("/") + 1);
								// 判断当前版本是不是比目标版本小：可能存在跨大的版本来差异更新的问题
								if( mCore.getVersionCode() < Integer.parseInt(jsonObj.getString("mVersion")))
									// 设置为必须升级
									mCore.setmIsMustUpdate(true);
								// 跳转到升级提示页面
								Bundle bundle = new Bundle();
								StringBuffer versionRemarkSB = new StringBuffer(256);
								// The must-update flag is only ever set to true in this file, so a
								// value set earlier in mCore also adds the reminder line.
								if(mCore.ismIsMustUpdate()){
									versionRemarkSB.append(getString(getResources().getIdentifier("str_upgrade_remind_min_version", "string", mCore.getmPackageName())));
									versionRemarkSB.append("\n");
								}
								// sz is given in KB and is the basis for delta download progress.
								mPatchLength = Integer.parseInt(jsonObj.getString("sz"));
								// 解析说明-----------------
								JSONArray jsonArr = jsonObj.getJSONArray("remarks");
								if( jsonArr.length() > 0){
									versionRemarkSB.append(getString(getResources().getIdentifier("str_upgrade_new_version_remark", "string", mCore.getmPackageName())));
									versionRemarkSB.append("\n");
								}
								// Each remark but the last gets a newline, so remarks "a" and "b"
								// add "a\nb" after the heading line.
								for( int i=0;i<jsonArr.length();i++){
									if( i != jsonArr.length()-1 )
										versionRemarkSB.append(jsonArr.getJSONObject(i).getString("remark")+"\n");
									else
										// 最后一位尾符不加"\n"
										versionRemarkSB.append(jsonArr.getJSONObject(i).getString("remark"));
								}
								// The dialog activity gets this bundle under the intent key
								// versionRemark, with the text under remark.
								bundle.putString("remark",versionRemarkSB.toString());
								// 进入升级提示对话框
								enterUpgradeActivity(bundle);
							}else{
								mCore.printd("The url of download is invalid.");
								stopSelf();
							}
						}else{
	                        mCore.printd("The url of download is invalid.");
	                        stopSelf();
						}
					}
					else{
						// Same as the delta branch except that sz is not read, because
						// full-download progress uses the HTTP content length.
						if(jsonObj.has("fPath") && (!jsonObj.getString("fPath").equals(""))){
							mUrlDownload=jsonObj.getString("fPath");
							if(mUrlDownload.endsWith(".apk")){
								mNewApkName = mUrlDownload.substring(mUrlDownload.lastIndexOf("/") + 1);
								// 判断当前版本是不是比目标版本小：可能存在跨大的版本来差异更新的问题
								if( mCore.getVersionCode() < Integer.parseInt(jsonObj.getString("mVersion")))
									// 设置为必须升级
									mCore.setmIsMustUpdate(true);
								// 跳转到升级提示页面
								Bundle bundle = new Bundle();
								StringBuffer versionRemarkSB = new StringBuffer(256);
								if(mCore.ismIsMustUpdate()){
									versionRemarkSB.append(getString(getResources().getIdentifier("str_upgrade_remind_min_version", "string", mCore.getmPackageName())));
									versionRemarkSB.append("\n");
								}
								// 解析说明-----------------
								JSONArray jsonArr = jsonObj.getJSONArray("remarks");
								if( jsonArr.length() > 0){
									versionRemarkSB.append(getString(getResources().getIdentifier("str_upgrade_new_version_remark", "string", mCore.getmPackageName())));
									versionRemarkSB.append("\n");
								}
								for( int i=0;i<jsonArr.length();i++){
									if( i != jsonArr.length()-1 )
										versionRemarkSB.append(jsonArr.getJSONObject(i).getString("remark")+"\n");
									else
										// 最后一位尾符不加"\n"
										versionRemarkSB.append(jsonArr.getJSONObject(i).getString("remark"));
								}
								bundle.putString("remark",versionRemarkSB.toString());
								// 进入升级提示对话框
								enterUpgradeActivity(bundle);
							}else{
								mCore.printd("The url of download is invalid.");
								stopSelf();
							}
						}else{
	                        mCore.printd("The url of download is invalid.");
	                        stopSelf();
						}
					}
				}
				else{
					  // 不含新版本情况下的处理
					mCore.printd("It is latest.");
					// 当前已经是最新版本
					if(mCore.getmUpgradeListener()!=null)mCore.getmUpgradeListener().onUpgradeResult(2);
					stopSelf();
				}
			}else{
				mCore.printd("stat:"+ jsonObj.getString("stat") + ",msg:"+jsonObj.getString("msg"));
				// 升级错误
				if(mCore.getmUpgradeListener()!=null)mCore.getmUpgradeListener().onUpgradeResult(3);
				stopSelf();
			}
		} catch (JSONException e) {
			// Malformed or incomplete JSON stops the service without notifying the listener.
			mCore.printd(e.getMessage());
			stopSelf();
		}
	}
	
	/**
	 * 执行下载APK文件
	 */
	private void doDownLoadApkFile(){
		// Runs once the dialog side posts APP_DO_DOWNLOAD_START; it reads mUrlDownload and
		// mNewApkName as set by doProgressExamineResult.
		new ThreadDownLoadApkFile(this).start();
	}
	
	/**
	 * 跳转到升级对话框提示详情页面
	 * @param bundle 升级信息
	 */
	private void enterUpgradeActivity(Bundle bundle){
		// The context comes from mCore, and FLAG_ACTIVITY_NEW_TASK is needed to start an activity
		// from outside an activity.
		Intent intent =new Intent(mCore.getmContext(), E6UpgradeDialogActivity.class);
		intent.putExtra("versionRemark", bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/**
	 * execute shell command
	 * @param command command to exe
	 * @return 命令的错误输出与标准输出
	 */
	public String changeFilePermissions(String[] command) {
		// Runs the command and returns its standard error, then a newline, then its standard
		// output, or an empty string if starting or reading fails.
		ProcessBuilder processBuilder = new ProcessBuilder(command);
		Process process = null; 
		InputStream errIs = null;
		InputStream inIs = null;
		String result = "";
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			process = processBuilder.start();
	 
			int read = -1;
			errIs = process.getErrorStream();
			// Standard error is read to its end before standard output is touched.
			while((read=errIs.read()) != -1){
						baos.write(read);
			}
			baos.write('\n');
			inIs = process.getInputStream();
			while((read=inIs.read()) != -1){
						baos.write(read);
			}
			byte[] data = baos.toByteArray();
			result = new String(data);
	 
		} catch (IOException e) {
			e.printStackTrace();
	 
		} catch (Exception e) {
				e.printStackTrace();
		} finally {
			try {
				if (errIs != null) {
					errIs.close();
				}
				if (inIs != null) {
					inIs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
		return result;
	}
	
	/**
	 * 执行安装APK包
	 * @param path APK文件路径
	 */
	private void doInstallApk(String path){
		File file = new File(path);
        // If the file does not exist nothing is launched, but the caller still stops the service.
        if (file.exists()) {
        	// 加入文件修改权限
    		String command[] = { "chmod", "755", file.getParent() };
    		changeFilePermissions(command);
    		command = new String[]{"chmod","644",path};
    		changeFilePermissions(command);
    		// 开始安装
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		intent.setDataAndType(Uri.parse("file://" + file.toString()),"application/vnd.android.package-archive");
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		startActivity(intent);
        }
	}
	
	// 发送消息给升级回调
	private void sendMsgToCallbackFailure(){
		// Handled in onEventMainThread, where it becomes listener code 3.
		Message m = new Message();
		m.what =  E6UpgradeEventType.APP_DO_FAILURE_GET_VERSION.ordinal();
		EventBus.getDefault().post(m);
	}
	
	/**
	 * onEventMainThread has no case for APP_DO_STOP_ACTIVITY, so this event only reaches other
	 * subscribers.
	 */
	final void sendMsgToStopActivity(){
		// 发送消息到升级提示框,通知其关闭对话框
		Message downloadMsg = new Message();
		downloadMsg.what =  E6UpgradeEventType.APP_DO_STOP_ACTIVITY.ordinal();
		EventBus.getDefault().post(downloadMsg);
	}
	
	// 发送消息到升级提示框
	final void sendMsgUpdateProgress(int percent){
		Message downloadMsg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("updateProgress", percent);
		downloadMsg.setData(bundle);
		downloadMsg.what =  E6UpgradeEventType.APP_DO_DOWNLOAD_PROGRESS.ordinal();

		if(mIsDeltaUpdate){
			// 差异升级，拉下载事件0到98进度，其余进度留给合成安装包用
			if(percent <= 98){
				EventBus.getDefault().post(downloadMsg);
			}
		}else{
			EventBus.getDefault().post(downloadMsg);
		}
	}
	
	// 下载完成：差异更新时合成新的全量APK，否则直接通知安装
	final void sendMsgDownloadOver(){
		if(mIsDeltaUpdate){
			// 开启应用补丁线程，合成新的全量APK
			new ThreadApplyPatchApk(this).start();
		}else{
			// 发送消息通知进行安装
			Message msg = new Message();
			msg.what =  E6UpgradeEventType.APP_DO_DOWNLOAD_OVER.ordinal();
			EventBus.getDefault().post(msg);
		}
	}
	
	// 在主线程中处理升级事件消息
	public void onEventMainThread(Message msg) {
		int what = msg.what;
		Bundle data = msg.getData();
		switch (E6UpgradeEventType.values()[what]) {
		case APP_DO_DOWNLOAD_OVER:
			// mNewApkName is the downloaded .apk name, or newVersion.apk after a successful patch
			// merge.
			doInstallApk(mCore.getApkPath() + mNewApkName);
			stopSelf();
			break;
		case APP_DO_DOWNLOAD_START:
			doDownLoadApkFile();
			break;
		case APP_DO_STOP_SERVICE:
			// The download loop checks this flag after each chunk, so a running download ends at
			// its next pass.
			mFlagIntercept = true;
			stopSelf();
			break;
		case APP_DO_GET_NEW_VERSION:
			// 获取最新的版本,然后将结果显示出来
			String ExaminationResult = data.getString("examineResult");
			doProgressExamineResult(ExaminationResult);
			break;
		case APP_DO_FAILURE_GET_VERSION:
			// 3表示升级过程发生意外
			if(mCore.getmUpgradeListener()!=null)mCore.getmUpgradeListener().onUpgradeResult(3);
			break;
		default:
			break;
		}
		
	}

	/**
	 * 线程板：检测更新功能          需要在子线程进行更新
	 */
	static class ThreadExamineUpdate extends Thread{
		final E6UpgradeService service;
		private int versionCode = 0;

		public ThreadExamineUpdate(E6UpgradeService service, int versionCode) {
			super();
			this.service = service;
			this.versionCode = versionCode;
		}

		@Override
		public void run() {
			String result = service.doConnectHttpToExamineUpdate1(versionCode);
			// 发送消息到另一个线程处理
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("examineResult", result);
			msg.setData(bundle);
			msg.what = E6UpgradeEventType.APP_DO_GET_NEW_VERSION.ordinal();
			EventBus.getDefault().post(msg);
		}
	}

	/**
	 * 线程板：下载最新版APK文件
	 */
	static class ThreadDownLoadApkFile extends Thread{
		final E6UpgradeService service;

		ThreadDownLoadApkFile(E6UpgradeService service) {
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
	            	// Delta example: sz 200 means 204800 bytes, so 102400 bytes read gives 50;
	            	// full example: length 1000000 with 250000 read gives 25.
	            	count += numread;
	            	if(service.mCore.ismIsDeltaUpdate()){
	            		// mPatchLength表示以KB为单位
	            		percent = (int)((float) count / (service.mPatchLength*1024) * 100);
	            	}else{
	            		percent = (int)((float) count / length * 100);
	            	}
	            	// 更新进度条
	            	service.sendMsgUpdateProgress(percent);
					// A read of -1 marks the end of the stream, which triggers the completion step
					// before the loop exits.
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

	/**
	 * 线程板：合成新版APK文件
	 */
	public static class ThreadApplyPatchApk extends Thread{
		final E6UpgradeService service;
	
		public ThreadApplyPatchApk(E6UpgradeService service) {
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
			int apply_result = E6UpgradeInterface.applyPatchApk(oldApkSourcePath, pathYamlPath, newVersionPath);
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
}
