/*
 * Stand-in for Fabric's kit type (the crash-reporting service is not available here).
 */
package io.fabric.sdk.android;

/**
 * Fabric's Kit takes a type parameter and declares abstract methods; this one does neither.
 */
public abstract class Kit {
}
