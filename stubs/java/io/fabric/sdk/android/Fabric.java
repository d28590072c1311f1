/*
 * Stand-in for Fabric: starts no kit and reports nowhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric SINGLETON = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        // The kits are ignored here; Fabric.with initializes each one given.
        return SINGLETON;
    }
}
