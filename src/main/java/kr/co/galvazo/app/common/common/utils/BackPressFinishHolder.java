/*
 * Keeps the time of the last back press in an instance field. A second press within two seconds
 * finishes the activity, while a first or late press only shows a toast. The host activity keeps
 * one instance and forwards its onBackPressed to it.
 */
package kr.co.galvazo.app.common.common.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 뒤로 버튼을 짧은 시간 안에 두 번 누르면 화면을 닫는다.
 */
public class BackPressFinishHolder {
    private static final long FINISH_INTERVAL_MILLIS = 2000L;

    private final Activity activity;
    private final int messageResId;
    private long backPressedMillis;
    private Toast toast;

    /**
     * @param messageResId 첫 번째 누름에 보일 안내 문구
     */
    public BackPressFinishHolder(Activity activity, int messageResId) {
        this.activity = activity;
        this.messageResId = messageResId;
    }

    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // backPressedMillis starts at 0, so the very first press always takes the toast branch. A
        // press 2.5 s after the last one starts a new window instead of finishing.
        if (backPressedMillis > 0 && now - backPressedMillis <= FINISH_INTERVAL_MILLIS) {
            if (toast != null) {
                toast.cancel();
            }
            activity.finish();
        } else {
            backPressedMillis = now;
            toast = Toast.makeText(activity, messageResId, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
