/* Stand-in of the UC game SDK, which no registry serves: the container's calls only. */
package cn.gundam.sdk.shell.open;

public class ParamInfo {
    private boolean enableUserChange;
    private int gameId;
    private UCOrientation orientation;

    public void setEnableUserChange(boolean enableUserChange) {
        this.enableUserChange = enableUserChange;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "ParamInfo{gameId=" + gameId + ", orientation=" + orientation
                + ", enableUserChange=" + enableUserChange + "}";
    }
}
