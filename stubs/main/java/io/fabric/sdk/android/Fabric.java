// Stand-in for Fabric, the crash-reporting service's start-up (not served by any registry): it
// starts no kit and reports nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Starts no kit and returns a new object, unlike Fabric, which initializes the kits and keeps
     * one instance.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
