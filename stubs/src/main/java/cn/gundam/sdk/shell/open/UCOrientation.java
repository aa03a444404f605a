/* Stand-in of the UC game SDK, which no registry serves: the container's calls only. */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
