/*
 * Reads the app's version data from the PackageManager, supplies a device identifier and starts
 * one runtime-permission request. getDeviceId prefers the system ANDROID_ID. When that is empty it
 * falls back to a random UUID stored through PreferenceHelper, so later calls return the same
 * value until the stored preferences are cleared.
 */
package kr.co.galvazo.app.common.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.UUID;

/**
 * 앱, 기기 정보
 */
public class EnvironmentUtils {

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed package lookup yields 0, the same as a real version code of 0.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 기기 식별값. ANDROID_ID 를 쓰고, 없으면 한 번 만든 값을 저장해 두고 쓴다.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        deviceId = preferenceHelper.getDeviceUuid();
        // The UUID is generated and saved only when none is stored yet. Later calls read it back,
        // so the id stays the same across launches while ANDROID_ID stays empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            preferenceHelper.setDeviceUuid(deviceId);
        }
        return deviceId;
    }

    /**
     * 권한이 없으면 요청한다. rationale 이 있고 다시 묻는 경우이면 그 안내를 먼저 보인다.
     *
     * @return 이미 권한이 있으면 true
     */
    public static boolean requestPermission(Activity activity, int requestCode, String permission, String rationale) {
        // Below API 23 permissions are granted at install time, so the method reports true without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (!TextUtils.isEmpty(rationale) && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, rationale, Toast.LENGTH_SHORT).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        // false means the answer comes later, through the activity's permission-result callback
        // with the same requestCode.
        return false;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
