// Stand-in for the TMap API (com.skp.Tmap), which no package registry serves. The TMap app it
// drives is not installed here: authentication succeeds at once (there is no key server) and
// isTmapApplicationInstalled answers false, so callers take their fallback.
package com.skp.Tmap;

import android.content.Context;

public class TMapTapi {

    public interface OnAuthenticationListenerCallback {
        void SKPMapApikeySucceed();
        void SKPMapApikeyFailed(String key);
        void SKPMapBizAppIdSucceed();
        void SKPMapBizAppIdFailed(String key);
    }

    private final Context context;
    private String apiKey;

    public TMapTapi(Context context) {
        this.context = context;
    }

    public void setSKPMapAuthentication(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Reports the result of setSKPMapAuthentication: success when a key was given.
     */
    public void setOnAuthenticationListener(OnAuthenticationListenerCallback listener) {
        if (apiKey != null && !apiKey.isEmpty()) {
            listener.SKPMapApikeySucceed();
        } else {
            listener.SKPMapApikeyFailed(apiKey);
        }
    }

    public boolean isTmapApplicationInstalled() {
        return false;
    }

    /**
     * Without the app there is nothing to hand the route to.
     */
    public boolean invokeRoute(String name, float lng, float lat) {
        return false;
    }
}
