// Stand-in for Fabric's Kit: a named SDK part that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
    public abstract String getIdentifier();
}
