/* Stand-in of the UC game SDK, which no registry serves: the container's calls only. */
package cn.gundam.sdk.shell.open;

/** The order that a pay event is about. */
public class OrderInfo {
}
