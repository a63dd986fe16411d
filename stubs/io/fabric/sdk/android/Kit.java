// Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit), written for this build: a marker base class.
package io.fabric.sdk.android;

public abstract class Kit {
}
