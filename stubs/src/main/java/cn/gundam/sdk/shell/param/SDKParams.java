/* Stand-in of the UC game SDK, which no registry serves: the container's calls only. */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
