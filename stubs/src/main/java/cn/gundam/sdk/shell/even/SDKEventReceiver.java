/* Stand-in of the UC game SDK, which no registry serves: the container's calls only. */
package cn.gundam.sdk.shell.even;

/** Receives the SDK's results through its methods marked with {@link Subscribe}. */
public abstract class SDKEventReceiver {
}
