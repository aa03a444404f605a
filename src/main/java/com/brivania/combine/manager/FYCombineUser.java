/*
 * A lazily created singleton holding one user id for the whole process; it stays null until
 * setUserId is called.
 */
package com.brivania.combine.manager;

/** The logged-in user, set by the SDK core once it has checked a login. */
public class FYCombineUser {
    private static FYCombineUser instance;
    private String userId;

    public static synchronized FYCombineUser getInstance() {
        if (instance == null) {
            instance = new FYCombineUser();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
