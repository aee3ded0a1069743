/*
 * Static helpers for the driver app's screens: formatting text for display, reading device, screen
 * and package details, checking login and audit state, managing private cache files, and sending a
 * few server requests. Login checks read the phone number from the default AppPreferences and use
 * it to open the per-user AppPreferences, whose stored token and driver data decide the outcome.
 * Requests go through FinalHttp. Asynchronous replies go to ActivationStatusCallback or
 * SubmitCallback, while verifyMobileCode waits for its reply. Static state is limited to two
 * lazily filled half-screen widths, and pickShareBean also updates the share map held by
 * PubParamsApplication.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.android.codec.TextEncoder;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ActiveShareBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.jpush.PushManager;
import com.beldalin.ttsldriver.logon.SelStartActivity;
import com.beldalin.ttsldriver.main.CurrentPayBillService;
import com.beldalin.ttsldriver.view.EmoticonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {

    /**
     * Half the screen width in pixels, computed on first use by getCachedHalfWidth. The value 0
     * means not yet computed, so a zero result is recomputed on every call.
     */
    private static int cachedHalfWidth = 0;
    /**
     * Separate cache, filled the same way by getCachedHalfWidthAlt.
     */
    private static int cachedHalfWidthAlt = 0;
    /**
     * Endpoint used by postActivation, built once when the class loads from the URL prefix
     * returned at that moment.
     */
    private static String historyUrl = UrlBean.getUrlPrex() + "/InsPhoneHistoryOfGoodSource";

    /**
     * 处理内容
     *
     * @param c    上下文
     * @param s    话题,可传递空
     * @param b    Body
     * @param show 显示个数
     */
    public static SpannableStringBuilder buildHighlightedText(Context c, String s, String b, int show) {
        SpannableStringBuilder ssb;
        // A non-empty topic s is wrapped as "#s#" and prefixed to the body before truncation to
        // show characters. With topic "abc" the prefix is "#abc#", which is 5 characters long.
        String prompt = StringUtils.isEmptyOrNull(s) ? "" : "#" + s + "#";
        String str = StringUtils.truncate(prompt + b, show);
        // Without a topic the whole text goes through the emoticon parser. With one, the first
        // prompt.length() characters are colored and only the rest is parsed, so the topic itself
        // is never parsed for emoticons.
        if ("".equals(prompt)) {
            ssb = EmoticonParser.getInstance(c).parse(str);
        } else {
            ssb = new SpannableStringBuilder(str);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#368ee0")), 0, prompt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                // If parsing the tail throws, the exception is swallowed and the colored text is
                // returned with its tail left as plain text.
                ssb.replace(prompt.length(), str.length(), EmoticonParser.getInstance(c).parse(str.substring(prompt.length())));
            } catch (Exception e) {
            }
        }
        // The check uses the untruncated length. For "#abc#hello" (10 characters) with show 6, the
        // blue read-more suffix is added, while show -1 never adds it.
        if (show != -1 && show < (prompt + b).length()) {
            ssb.append("  查看全文");
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#368ee0")), ssb.length() - "  查看全文".length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Only an 11-character value is masked, keeping its first three and last four characters, so
     * "13812345678" becomes "138****5678". Null, empty or any other length returns an empty
     * string.
     */
    public static String maskPhone(String pm) {
        if (StringUtils.isEmptyOrNull(pm) || pm.length() != 11)
            return "";
        else
            return pm.substring(0, 3) + "****" + pm.substring(7, 11);
    }

    /**
     * Clicks are blocked for 1000 ms and then restored by ClickEnabler. The Handler binds to the
     * calling thread's Looper, so this must be called from a thread that has one, such as the main
     * thread.
     */
    public static void disableClickBriefly(final View view) {
        view.setClickable(false);
        new Handler().postDelayed(new ClickEnabler(view), 1000);
    }

    public static String trimOrEmpty(String s) {
        return s != null ? s.trim() : "";
    }

    public static Boolean isCurrentDriver(Activity activity, String s) {
        Boolean b = false;
        // The phone number saved in the default preferences selects the per-user preferences. A
        // stored token equal to the fixed placeholder string gives false; otherwise the result is
        // whether the stored driver ID equals s, so a null s gives false.
        AppPreferences prefs = new AppPreferences(activity);
        AppPreferences userPrefs = new AppPreferences(activity, prefs.getPhoneNum());
        if ("XXXXXXXXXXXXXXXX".equals(userPrefs.getLogonBean().getToken())) {
            b = false;
        } else {
            if (userPrefs.getLogonBean().getDriverID().equals(s)) {
                b = true;
            } else {
                b = false;
            }
        }
        return b;
    }

    public static void alignPaddingToWidth(final View a, final View b) {
        // Waits for a's next layout pass, then gives b a left padding equal to a's width (see
        // PaddingAligner).
        a.getViewTreeObserver().addOnGlobalLayoutListener(new PaddingAligner(a, b));
    }

    public static void moveCursorToEnd(EditText edittext) {
        Editable editable = edittext.getText();
        // Places the cursor after the last character so that typing continues at the end.
        edittext.setSelection(editable.toString().length());
    }

    public static String buildLocationInfo(Context context, int i) {
        // Builds a comma-separated key:value string such as
        // "phoneNum:<num>,locType:2,phoneName:<model>,android:<release>". Any exception returns an
        // empty string, because s is assigned only once the whole string is built.
        String s = "";
        try {
            StringBuilder user = new StringBuilder();
            user.append("phoneNum:").append(new AppPreferences(context).getPhoneNum()).append(",");// 手机号码
            user.append("locType:").append(i).append(",");
            user.append("phoneName:").append(getDeviceModel(context)).append(",");// 手机型号
            s = user.append("android:").append(getOsVersion())// Android 版本号
                    .toString();
        } catch (Exception e) {
        }
        return s;
    }

    public static String buildDeviceInfo(Context context) {
        String encoded = "";
        try {
            AppPreferences preferences = new AppPreferences(context);
            StringBuilder user = new StringBuilder().append("phoneNum:")
                    .append(preferences.getPhoneNum()).append(",");
            user.append("passWord:").append(preferences.getPwd()).append(",");
            user.append("phoneName:").append(getDeviceModel(context))
                    .append(",");
            user.append("android:").append(getOsVersion());
            // Same layout as buildLocationInfo, with the saved password in place of locType,
            // passed through TextEncoder. On any exception the result stays empty.
            encoded = new TextEncoder().encode(user.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoded;
    }

    public static String getOsVersion() {
        // Falls back to an empty string when the release name is null or empty; getDeviceModel
        // does the same with Build.MODEL.
        return StringUtils.isEmptyOrNull(Build.VERSION.RELEASE) ? "" : Build.VERSION.RELEASE;
    }

    public static String getDeviceModel(Context context) {
        return StringUtils.isEmptyOrNull(Build.MODEL) ? "" : Build.MODEL;
    }

    public static int getCachedHalfWidth(Activity activity) {
        // The first computed value is kept, so later calls return it even if the screen width
        // changes, for example on rotation.
        if (cachedHalfWidth == 0)
            cachedHalfWidth = getScreenWidth(activity) / 2;
        return cachedHalfWidth;
    }

    public static int getCachedHalfWidthAlt(Activity activity) {
        if (cachedHalfWidthAlt == 0)
            cachedHalfWidthAlt = getScreenWidth(activity) / 2;
        return cachedHalfWidthAlt;
    }

    public static FrameLayout.LayoutParams createDialogLayoutParams(Activity activity) {
        // Width is four fifths of the screen and height a third plus 20 pixels, so a 1080x1920
        // screen gives 864 by 660.
        return new FrameLayout.LayoutParams(getScreenWidth(activity) * 4 / 5,
                getScreenHeight(activity) / 3 + 20);
    }

    public static String getVersionName(Context context) {
        // Returns an empty string when the package lookup fails; getVersionCode likewise returns
        // 0.
        String name = "";
        try {
            name = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("msg", e.getMessage());
        }
        return name;
    }

    public static int getVersionCode(Context context) {
        int code = 0;
        try {
            code = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("msg", e.getMessage());
        }
        return code;
    }

    /**
     * 获取屏幕的宽度.
     *
     * @param activity:上下文
     * @return int：屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics in pixels through the activity's window manager;
        // getScreenHeight uses the same lookup.
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度.
     *
     * @param activity:上下文
     * @return int：屏幕高度
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 单位转换：dp转像素.
     *
     * @param context：上下文
     * @param dpValue：dp值
     * @return int
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10.3 dp at density 2.0 gives
        // 20.6 + 0.5 = 21.1, so 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取本地电话号码
     */
    public static String getPhoneNumber(Context context) {
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = phoneMgr.getLine1Number();
        // The pattern also matches the empty string, so both empty and all-zero numbers such as
        // "0000" become empty. A null number is turned into empty just below.
        if (number != null && Pattern.matches("^0*$", number)) {// 去掉全0
            number = "";
        }
        if (number == null) {
            number = "";
        }
        return number;
    }

    /**
     * Retrieves IMEI devise ID.
     *
     * @param context Context for device
     * @return Returns the current device ID, or the saved phone number when none is available
     */
    public static String getDeviceId(final Context context) {

        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        deviceId = tm.getDeviceId();

        // A null or empty device ID falls back to the phone number saved in the default
        // preferences, so the result may be a phone number rather than a device ID.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            return new AppPreferences(context).getPhoneNum();
        }
    }

    /**
     * Retrieves the json data from json object and parse it as string.
     *
     * @param jsonObject
     * @param key        Json data key
     * @return Returns empty string for the key is not available
     */
    public static String optJsonString(JSONObject jsonObject, String key) {
        try {
            // Returns the value only when the object is non-null and has the key. A null object, a
            // missing key or a JSONException all give an empty string.
            if (jsonObject != null && jsonObject.has(key)) return jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Boolean checkAuditStatus(Activity activity, int i) {
        Boolean isVerified = false;
        AppPreferences prefs = new AppPreferences(activity);
        AppPreferences userPrefs = new AppPreferences(activity, prefs.getPhoneNum());
        // A token equal to the fixed placeholder string shows the login prompt with i and returns
        // false.
        if ("XXXXXXXXXXXXXXXX".equals(userPrefs.getLogonBean().getToken())) {
            // 去登录
            AuthDialogs.showLoginPrompt(activity, i);
        } else {
            // 审核状态 1通过
            String auditStatus = userPrefs.getLogonBean().getAuditStatus();
            // Audit status "1" returns true with no dialog. "0" shows the audit prompt, and any
            // other value, including null, shows the certification prompt; both cases return
            // false.
            if ("1".equals(auditStatus)) {
                isVerified = true;
            } else if ("0".equals(auditStatus)) {
                AuthDialogs.showAuditPrompt(activity);
            } else {
                AuthDialogs.showCertifyPrompt(activity);
            }
        }
        return isVerified;
    }

    public static void logout(Context context) {
        AppPreferences prefs = new AppPreferences(context);
        // The per-user preferences are resolved from the saved phone number before any clearing
        // starts.
        AppPreferences userPrefs = new AppPreferences(context, prefs.getPhoneNum());
        // The steps run in order inside one try, so an exception skips the remaining cleanup, but
        // the start screen below is still opened.
        try {
            AppHelper.clearCacheFiles(context);
            userPrefs.clearUserPrefs();
            prefs.setPwd("");
            PushManager.stopPush(context);
            NotificationManager s = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification 9999 is cancelled before the service is stopped, and cancelAll then
            // removes any others.
            s.cancel(9999);
            context.stopService(new Intent(context, CurrentPayBillService.class));
            s.cancelAll();
            ActivityStack.getInstance().finishAll();
        } catch (Exception e) {
        }
        Intent intent = new Intent();
        intent.setClass(context, SelStartActivity.class);
        // NEW_TASK is needed because context may not be an Activity, and all activities were
        // finished above.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String readCacheFile(Context context, String fileName) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream bao = null;
        String content = "";
        try {
            fileInputStream = context.openFileInput(fileName);

            // The file is read in 512-byte chunks and decoded with the platform default charset,
            // which matches the getBytes() call in writeCacheFile.
            byte[] bytes = new byte[512];

            bao = new ByteArrayOutputStream();
            int read = 0;
            while ((read = fileInputStream.read(bytes)) != -1) {
                bao.write(bytes, 0, read);
            }
            content = bao.toString();
        } catch (FileNotFoundException ignored) {
            // A missing file is created empty, so this call returns an empty string and later
            // reads find the file.
            writeCacheFile(context, fileName, "");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeOutputStream(bao);
            FileUtils.closeInputStream(fileInputStream);
        }
        return content;
    }

    public static void writeCacheFile(Context context, String fileName, String content) {
        FileOutputStream fileOutputStream = null;
        try {
            // Null content writes nothing and leaves any existing file as it was. Otherwise
            // MODE_PRIVATE replaces the file's previous content.
            if (content != null) {
                fileOutputStream = context.openFileOutput(fileName,
                        Context.MODE_PRIVATE);
                fileOutputStream.write(content.getBytes());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeOutputStream(fileOutputStream);
        }
    }

    public static void clearCacheFiles(Context context) {

        List<File> files = Arrays.asList(context.getFilesDir().listFiles());

        for (File file : files) {
            // Deletes every file in the app's private files directory whose name contains
            // "_cache.json" anywhere, including names with more text after it.
            if (file.getName().contains("_cache.json")) {
                file.delete();
            }
        }

    }

    public static boolean verifyMobileCode(Activity context, String phoneNum, String mobileCode) {
        boolean flag = false;
        AppPreferences prefs = new AppPreferences(context);
        AppPreferences userPrefs = new AppPreferences(context, prefs.getPhoneNum());
        AjaxParams p = new AjaxParams();
        FinalHttp http = new FinalHttp();
        p.put("p", phoneNum);
        p.put("c", mobileCode);
        p.put("vc", String.valueOf(getVersionCode(context)));
        p.put("apptp", prefs.getBrandType() + "");
        // postSync blocks the calling thread until the server answers. The verification code, the
        // app's version code and the brand type are sent with the phone number.
        String result = (String) http.postSync(UrlBean.getUrlPrex() + "/VerificationMobileCode", p);
        try {
            // A blank reply or invalid JSON returns false; true requires both "s" and "r" to be
            // "1".
            if (StringUtils.isBlank(result)) return false;
            JSONObject jsonObject = new JSONObject(result);

            if ("1".equals(jsonObject.getString("s"))) {
                if ("1".equals(jsonObject.getString("r"))) {
                    flag = true;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 提交货源通话记录
     */
    public static void postActivation(String id, String type, Activity activity, String fw, String fb, SuccessListener callback) {
        AppPreferences prefs = new AppPreferences(activity);
        AppPreferences userPrefs = new AppPreferences(activity, prefs.getPhoneNum());
        FinalHttp http = new FinalHttp();
        // Common parameters come from RequestParamsFactory, and id, type and fw are added to them.
        // The reply goes to SubmitCallback, which calls callback.onComplete only when the server
        // reports success.
        AjaxParams p = RequestParamsFactory.createParams(activity);
        p.put("id", id);
        p.put("type", type);
        p.put("fw", fw);
        http.post(historyUrl, p, new SubmitCallback(callback, activity));
    }

    public static void dismissSafely(Dialog dialog) {
        // Dismisses only a non-null dialog that is currently showing, so calling it twice does
        // nothing the second time.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public static int[] getRankIcons(int i) {
        int[] ranks;
        // Levels 1 to 10 map to a pair whose first entry is the icon resource and whose second is
        // the title resource. Any other value returns null, so callers must check before indexing.
        switch (i) {
            case 1:
                ranks = new int[]{R.mipmap.icon_soldier, R.mipmap.title_shibing};
                break;
            case 2:
                ranks = new int[]{R.mipmap.icon_banzhang, R.mipmap.title_banzhang};
                break;
            case 3:
                ranks = new int[]{R.mipmap.icon_lianzhang, R.mipmap.title_lianzhang};
                break;
            case 4:
                ranks = new int[]{R.mipmap.icon_yinzhang, R.mipmap.title_yinzhang};
                break;
            case 5:
                ranks = new int[]{R.mipmap.icon_tuanzhang, R.mipmap.title_tuanzhang};
                break;
            case 6:
                ranks = new int[]{R.mipmap.icon_lvzhang, R.mipmap.title_lvzhang};
                break;
            case 7:
                ranks = new int[]{R.mipmap.icon_shizhang, R.mipmap.title_shizhang};
                break;
            case 8:
                ranks = new int[]{R.mipmap.icon_junzhang, R.mipmap.title_junzhang};
                break;
            case 9:
                ranks = new int[]{R.mipmap.icon_siling, R.mipmap.title_siling};
                break;
            case 10:
                ranks = new int[]{R.mipmap.icon_tongshuai, R.mipmap.title_tongshuai};
                break;
            default:
                ranks = null;
                break;
        }
        return ranks;
    }

    public static ActiveShareBean pickShareBean(int i) {
        // Draws a random entry from the share list for group i, preferring entries not yet used.
        // An i of -1, a missing map, or a missing or empty list returns null.
        if (i != -1) {
            Map<Integer, List<ActiveShareBean>> shareMap = PubParamsApplication.getInstance().getActiveShareMap();
            List<ActiveShareBean> shares = new ArrayList<>();
            if (shareMap != null) shares = shareMap.get(i);
            if (shares != null && shares.size() > 0) {
                int index;
                // Collects the positions of unused entries. With three entries where only position
                // 1 is unused, position 1 is always chosen.
                List<Integer> onceShare = new ArrayList<>();
                for (int pos = 0; pos < shares.size(); ++pos) {
                    if (!shares.get(pos).isHasUsed())
                        onceShare.add(pos);
                }
                if (onceShare.size() > 0) {
                    index = onceShare.get((int) (Math.random() * onceShare.size()));
                } else {
                    // When every entry has been used, all flags are reset and any entry may be
                    // picked, which starts a new round.
                    for (ActiveShareBean share : shares)
                        share.setHasUsed(false);
                    index = (int) (Math.random() * shares.size());
                }
                ActiveShareBean bean = shares.get(index);
                // The chosen entry is marked used and the map is stored back on the application,
                // so later calls skip it until the round resets.
                bean.setHasUsed(true);
                shareMap.put(i, shares);
                PubParamsApplication.getInstance().setActiveShareMap(shareMap);
                return bean;
            }
        }
        return null;
    }

    public static String padTwoDigits(int int_from) {
        String string_from = int_from + "";
        // Pads only 0 to 9 with a leading zero: 7 becomes "07", 12 stays "12" and -3 stays "-3".
        if (int_from < 10 && int_from >= 0) {
            string_from = "0" + int_from;
        }
        return string_from;
    }

    public static String getServicePhone(int activation) {
        // Returns the same fixed number whatever the argument; getCompanyName below likewise
        // returns one fixed name.
        return "0100-5550123";
    }

    public static String getCompanyName(int activation) {
        return "示例运输";
    }

    /**
     * 获取设备与存储信息
     */
    public static String buildSystemInfo(Activity activity) {
        String s = "";
        try {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            TelephonyManager TelephonyMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String phoneBrand = android.os.Build.BRAND;// 手机的品牌

            String phoneSerial = android.os.Build.MODEL;// 手机型号

            TelephonyMgr.getDeviceId();
            TelephonyMgr.getSubscriberId();
            TelephonyMgr.getLine1Number();
            TelephonyMgr.getSimOperatorName();

            long availableMemory = 0;

            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // Available memory comes from ActivityManager in bytes, while the total is read from
            // /proc/meminfo below.
            availableMemory = memoryInfo.availMem;

            long totalSize = 0;

            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String line = bufferedReader.readLine();
            String[] memory = line.split("\\s+");
            // meminfo 以 kB 为单位
            totalSize = Integer.valueOf(memory[1]).intValue() * 1024L;
            bufferedReader.close();

            String mTotalSizeStr = Formatter.formatFileSize(activity, totalSize);
            String mAvailSizeStr = Formatter.formatFileSize(activity, availableMemory);
            String androidVersion = Build.VERSION.RELEASE;
            s = "品牌:" + phoneBrand + "，型号:" + phoneSerial + "，Android OS:" + androidVersion + "，机身总内存:" + mTotalSizeStr
                    + "，机身可用内存:" + mAvailSizeStr + "，" + "SD卡总内存:"
                    + AppHelper.getSdTotalSize() + "，" + "SD卡可用内存:"
                    + AppHelper.getSdAvailableSize();

        } catch (IOException e) {
            // Only IOException is caught and yields an empty string. Other exceptions, such as a
            // missing or non-numeric meminfo token, propagate to the caller.
            e.printStackTrace();
        }
        return s;

    }

    //sd卡总存储
    private static String getSdTotalSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Block size and block count are longs, so large storage sizes do not overflow the
        // product; getSdAvailableSize uses the available block count instead.
        return Formatter.formatFileSize(PubParamsApplication.getAppContext(), blockSize * totalBlocks);
    }

    //sd卡可用存储
    private static String getSdAvailableSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(PubParamsApplication.getAppContext(), blockSize * availableBlocks);
    }

    public static void requestWaitLoadStatus(Activity activity) {
        String url = UrlBean.getUrlPrex() + "/GetWaitToBeLoadStatus";
        FinalHttp fh = new FinalHttp();
        AppPreferences prefs = new AppPreferences(activity);
        AppPreferences userPrefs = new AppPreferences(activity, prefs.getPhoneNum());
        // The request is sent only when the stored token differs from the fixed placeholder
        // string. ActivationStatusCallback then updates AppConfigStore and broadcasts a refresh.
        if (!"XXXXXXXXXXXXXXXX".equals(userPrefs.getLogonBean().getToken())) {
            fh.post(url, RequestParamsFactory.createParams(activity), new ActivationStatusCallback(activity));
        }
    }

}
