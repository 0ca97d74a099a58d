/*
 * Opens the dialer with the number reduced to its digits. ACTION_DIAL only shows the number and
 * does not place the call.
 */
package kr.co.galvazo.app.common.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 다른 앱 연결 (전화)
 */
public class LinkUtils {

    /**
     * 전화 앱에 번호를 넘긴다. 번호가 없으면 아무것도 하지 않는다.
     */
    public static void call(Context context, String telNo) {
        if (context == null || TextUtils.isEmpty(telNo)) {
            return;
        }
        String number = PhoneUtils.digits(telNo);
        // Text with no digits at all yields an empty number and stops here.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 전화 앱이 없는 기기
        }
    }
}
