/*
 * Overrides the shadowed context's service-intent check so that it runs only when the running app
 * targets SDK 21 or higher, and lets any other start or bind through unchecked.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric refuses every implicit service intent; Android refuses them only from target SDK 21
 * on. The app targets 19 and starts and binds its service by action, as this shadow lets it.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class KitKatServiceIntents extends ShadowContextImpl {
    @Override
    protected void validateServiceIntent(Intent service) {
        // The target SDK is read on every call, so a test config that raises it to 21 or more gets
        // Robolectric's full check back.
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
            super.validateServiceIntent(service);
        }
    }
}
