/*
 * An empty parameter type for doUserCenter; the tests pass null.
 */
package com.brivania.combine.model;

public class FYCombineUserCenterInfo {
}
