// Stand-in for a Fabric kit (see Fabric.java): a service that Fabric starts.
package io.fabric.sdk.android;

/**
 * Empty, unlike Fabric's generic Kit with its abstract methods.
 */
public abstract class Kit {
}
