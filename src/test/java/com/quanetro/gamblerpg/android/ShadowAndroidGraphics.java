package com.quanetro.gamblerpg.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * GPU stand-in for the tests: Robolectric has no GPU, and AndroidGraphics asks native EGL whether
 * OpenGL ES 2 is there. This shadow answers true so the activity can start (used with
 * instrumentedPackages "com.badlogic.gdx.backends.android").
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
