// Stand-in for the Kakao navigation SDK (com.kakao.kakaonavi), which no package registry serves.
// The navigation app it drives is not installed here.
// It reports the app as not installed, so callers take their fallback.
package com.kakao.kakaonavi;

import android.content.Context;

public class KakaoNaviService {

    private static final KakaoNaviService instance = new KakaoNaviService();

    public static KakaoNaviService getInstance() {
        return instance;
    }

    public boolean isKakaoNaviInstalled(Context context) {
        return false;
    }

    /**
     * Without the app there is nothing to hand the route to.
     */
    public void navigate(Context context, KakaoNaviParams params) {
        throw new IllegalStateException("Kakao navigation app is not installed");
    }
}
