/*
 * Starts the work that follows an accepted login, called from StartupRouter and
 * WaitStatusCallBack. It starts DriverHelpService, requests the active themes and sends a
 * device-info log entry of type 2.
 */
package com.beldalin.ttsldriver.logon;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.drivercommunity.DriverHelpService;
import com.beldalin.ttsldriver.drivercommunity.active.ActiveThemeLoader;
import com.beldalin.ttsldriver.location.LogReporter;
import com.beldalin.ttsldriver.util.AppHelper;

/**
 * 工具类：登录以后的动作
 */
public class LogonStarter {

    /**
     * 登录成功以后、启动司机服务
     * @param context
     */
    public static void startDriverServices(Context context){
        context.startService(new Intent(context, DriverHelpService.class));
        ActiveThemeLoader.requestThemes(context);
        LogReporter.sendLog(context, 2, AppHelper.buildDeviceInfo(context)); // 设备信息
    }

}
