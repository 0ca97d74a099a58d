/*
 * Robolectric replaces these methods of GoogleApiAvailability for any test class naming this
 * shadow in its @Config, as AppTestCase does, so the app's Play services check passes.
 */
package kr.co.galvazo.app.staff.testing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test phone has Google Play services: both availability checks answer SUCCESS.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesShadow {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * The requested minimum version is ignored; any version counts as present.
     */
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
