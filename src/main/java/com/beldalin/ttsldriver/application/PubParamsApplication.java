/*
 * An Application subclass that holds process-wide state: the application context and instance in
 * static fields set in onCreate, a lazily built andfix PatchManager, a map of share templates
 * keyed by activity id, and a flag for whether a login-expiry dialog is showing. The
 * universal-image-loader singleton is set up at startup. The static getters return null until
 * onCreate has run.
 */
package com.beldalin.ttsldriver.application;

import android.app.Application;
import android.content.Context;

import com.alipay.euler.andfix.patch.PatchManager;
import com.beldalin.ttsldriver.bean.ActiveShareBean;
import com.beldalin.ttsldriver.util.AppHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口：全局上下文、活动分享模板缓存、登录失效对话框标志、热修复管理
 */
public class PubParamsApplication extends Application {
    private static Context appContext;
    private static PubParamsApplication instance;
    private static PatchManager patchManager;

    // 活动id -> 分享模板
    private Map<Integer, List<ActiveShareBean>> activeShareMap = new HashMap<>();
    // 登录失效/冻结对话框是否正在显示
    private boolean authDialogShowing = false;

    @Override
    public void onCreate() {
        // The static fields are set first, so the image loader setup below and any later caller of
        // getAppContext find them.
        appContext = getApplicationContext();
        instance = this;
        super.onCreate();
        initImageLoader();
    }

    private void initImageLoader() {
        try {
            // The isInited check keeps a second init from running; any exception during setup is
            // only logged, leaving the loader unconfigured.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appContext));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static PubParamsApplication getInstance() {
        return instance;
    }

    public static synchronized PatchManager getPatchManager() {
        // The manager is built once: it is initialised with the app version name, then loadPatch
        // loads the patches it has stored. The method is synchronized so concurrent first calls do
        // not create two managers.
        if (patchManager == null) {
            patchManager = new PatchManager(appContext);
            patchManager.init(AppHelper.getVersionName(appContext));
            patchManager.loadPatch();
        }
        return patchManager;
    }

    public Map<Integer, List<ActiveShareBean>> getActiveShareMap() {
        // Returns the live map rather than a copy, so a caller that changes it changes the shared
        // cache.
        return activeShareMap;
    }

    public void setActiveShareMap(Map<Integer, List<ActiveShareBean>> activeShareMap) {
        this.activeShareMap = activeShareMap;
    }

    public boolean isAuthDialogShowing() {
        return authDialogShowing;
    }

    /**
     * The flag only records what callers report; nothing here shows or hides a dialog.
     */
    public void setAuthDialogShowing(boolean authDialogShowing) {
        this.authDialogShowing = authDialogShowing;
    }
}
