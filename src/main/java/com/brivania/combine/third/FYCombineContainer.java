/*
 * Adapts the combine layer's container protocol to the UC game SDK, turning each request (init,
 * login, logout, pay, role data, exit) into an SDK call built from SDKParams. Results come back
 * asynchronously to the anonymous receiver, which wraps each one in an FYCombineResponse and hands
 * it to the stored callback. setCallback must therefore run before doInit, since doInit registers
 * the receiver and starts SDK init. The pay-result handlers read mOrderId and mCpOrderId, which
 * doPay stores before calling the SDK. Every SDK call targets the app's current top activity.
 */
package com.brivania.combine.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.brivania.combine.FYCombine;
import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombineInitInfo;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.combine.model.FYCombineUserCenterInfo;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FYCombineContainer implements FYCombine.FYCombineContainerProtocol {
    private FYCombine.FYCombineContainerCallback mCallback;
    private boolean isSwitch;
    private String mSid;
    private Boolean isInit = false;
    private String mOrderId;
    private String mCpOrderId;
    private String amount = "";
    private String productName = "";
    JSONObject data = new JSONObject();
    private int mPrice;
    /**
     * Set by onCreate when the top activity's intent was brought to the front and that activity
     * was finished.
     */
    public boolean mRepeatCreate = false;


    /**
     * Both config singletons are cached here, though the methods below call getInstance again
     * directly.
     */
    private FYCoreConfigManager mCoreConfig;
    private FYCombineConfigManager mCombineConfig;

    public FYCombineContainer() {
        this.mCoreConfig = FYCoreConfigManager.getInstance();
        this.mCombineConfig = FYCombineConfigManager.getInstance();
    }

    SDKEventReceiver receiver = new SDKEventReceiver() {
        // Init outcome: status 0 on this event, -1 on event 2, with no message passed on.
        @Subscribe(event = 1)
        private void onInitSucc() {
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(0);
            mCallback.initCallback(response);
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(-1);
            mCallback.initCallback(response);
        }

        // The only identifying value passed on is the token, which carries this handler's string
        // argument; user_id is fixed to "0" and the name and identity fields are blank.
        @Subscribe(event = 4)
        private void onLoginSucc(String userName) {
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(0);
            response.setDataValue("user_id", "0");
            response.setDataValue("nickname", "");
            response.setDataValue("username", "");
            response.setDataValue("token", userName);
            response.setDataValue("identity_birthday", "");
            response.setDataValue("identity_age", "");

            mCallback.loginCallback(response);
        }

        // Failure reports status 10001 with no data fields.
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(10001);
            mCallback.loginCallback(response);
        }

        // Order ids come from the fields doPay filled in before calling pay, so both pay handlers
        // echo the most recent doPay's ids.
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo info) {
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(0);
            response.setDataValue("order_id", mOrderId);
            response.setDataValue("game_order_id", mCpOrderId);
            response.setDataValue("cp_order_id", mCpOrderId);
            mCallback.payCallback(response);
        }

        // Same ids as success, but status 11005.
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo info) {
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(11005);
            response.setDataValue("order_id", mOrderId);
            response.setDataValue("game_order_id", mCpOrderId);
            response.setDataValue("cp_order_id", mCpOrderId);
            mCallback.payCallback(response);
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(0);
            mCallback.logoutCallback(response);
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(-1);
            mCallback.logoutCallback(response);
        }

        // No callback fires here, so the caller receives nothing when this event occurs.
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {//  退出界面被取消
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {//  退出游戏
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(0);
            mCallback.exitGameCallback(response);
        }
        // The incoming value is recorded in mSid and isSwitch is raised before logging out; the
        // logout result then reaches the callback through the event 13 or 14 handler.
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String request) {
            // 切换成另一个账号以后，该通知被触发
            // 通知包含的request参数可以认为是监听登录的一个sid参数
            FYLog.d("ON_ACCOUNT_SWITCH_REQUEST");
            isSwitch = true;
            mSid = request;
            doLogout();
        }
    };

    @Override
    public void setCallback(FYCombine.FYCombineContainerCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void doInit(FYCombineInitInfo info) {
        // The receiver is registered before initSdk so that the init result events have a
        // subscriber when they arrive.
        isInit = true;
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        // Pull-up info is the data URI of the top activity's launching intent, or null.
        String pullupInfo = getPullupInfo(FYAPP.getInstance().getTopActivity().getIntent());
        ucNetworkAndInitUCGameSDK(pullupInfo, FYAPP.getInstance().getTopActivity());
    }

    @Override
    public void doLogin() {
        // AliNotInitException is caught by the inner try and AliLackActivityException by the outer
        // one; both only print a stack trace, so no loginCallback is sent on those failures.
        try {
            ParamInfo info = new ParamInfo();
            info.setEnableUserChange(true);
            // A missing or non-numeric game_id makes parseInt throw NumberFormatException, which
            // is not caught here and reaches the caller.
            info.setGameId(Integer.parseInt(FYCombineConfigManager.getInstance().getCombineExtra("game_id")));
            // "0" maps to landscape and "1" to portrait; any other value leaves the orientation
            // unset.
            if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("0")) {
                info.setOrientation(UCOrientation.LANDSCAPE);
            } else if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("1")) {
                info.setOrientation(UCOrientation.PORTRAIT);
            }
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", info);
            sdkParams.put("pullup_info", getPullupInfo(FYAPP.getInstance().getTopActivity().getIntent()));
            try {
                UCGameSdk.defaultSdk().login(FYAPP.getInstance().getTopActivity(), sdkParams);
            } catch (AliNotInitException e) {
                e.printStackTrace();
            }
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void doLogout() {
        // Builds the same parameters as doLogin; the outcome arrives through the event 13 or 14
        // handler.
        try {
            ParamInfo info = new ParamInfo();
            info.setEnableUserChange(true);
            info.setGameId(Integer.parseInt(FYCombineConfigManager.getInstance().getCombineExtra("game_id")));
            if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("0")) {
                info.setOrientation(UCOrientation.LANDSCAPE);
            } else if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("1")) {
                info.setOrientation(UCOrientation.PORTRAIT);
            }
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", info);
            sdkParams.put("pullup_info", getPullupInfo(FYAPP.getInstance().getTopActivity().getIntent()));
            try {
                UCGameSdk.defaultSdk().logout(FYAPP.getInstance().getTopActivity(), sdkParams);
            } catch (AliNotInitException e) {
                e.printStackTrace();
            }
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doSwitchAccount() {
        // Account switching and the user center both reopen the SDK login, whose ParamInfo allows
        // user change.
        doLogin();
    }

    @Override
    public void doPay(FYCombinePayInfo info, FYCombineResponse response) {
        // order_id is the id from the server response that is passed into this method; the game's
        // own id goes to mCpOrderId, and the pay-result handlers report both.
        this.mOrderId = (String) response.getDataValue("order_id");
        this.mCpOrderId = info.getGameOrderId();
        // Integer division turns the amount from hundredths into whole units, so "1200" becomes 12
        // and any remainder under 100 is dropped.
        int price = (Integer.valueOf(info.getPayAmount()) / 100);
        String notifyUrl = (String) response.getDataValue("notify_url");
        // The response must carry a JSONObject under "data", whose uc_sign is sent as the SDK's
        // sign.
        JSONObject data = (JSONObject) response.getDataValue("data");
        String sign = data.optString("uc_sign");
        productName = info.getGoodsName();
        Map<String, String> parameter = new HashMap<>();
        parameter.put("notifyUrl",notifyUrl);
        parameter.put("amount",String.valueOf(price));
        // The SDK's cpOrderId receives the server order_id, not the game order id.
        parameter.put("cpOrderId",mOrderId);
        parameter.put("accountId",FYCombineUser.getInstance().getUserId());
        parameter.put("signType","MD5");
        SDKParams moreParams = new SDKParams();
        moreParams.putAll(parameter);
        moreParams.put("sign",sign);
        try {
            UCGameSdk.defaultSdk().pay(FYAPP.getInstance().getTopActivity(), moreParams);
        } catch (Exception e) {
            FYCombineResponse failed = new FYCombineResponse();
            failed.setStatus(-1);
            failed.setDataValue("order_id", mOrderId);
            failed.setDataValue("game_order_id", mCpOrderId);
            failed.setDataValue("cp_order_id", mCpOrderId);
            mCallback.payCallback(failed);
        }
    }

    @Override
    public void doUserCenter(FYCombineUserCenterInfo userCenterInfo) {
        doLogin();
    }

    @Override
    public void doCollectInfo(Map collectInfo) {
        // Role id, name, server name and method are cast to String, so a non-string value in any
        // of these throws ClassCastException.
        String roleId = (String) collectInfo.get("playerId");
        String roleName = (String) collectInfo.get("playerName");
        // String.valueOf turns a missing map value into the text "null", which isEmpty counts as empty.
        String roleLevel = String.valueOf(collectInfo.get("playerLevel"));
        String roleTime = String.valueOf(collectInfo.get("playerTime"));
        String zoneName = (String) collectInfo.get("serverName");
        // A numeric server id such as 3 becomes "3".
        String zoneId = String.valueOf(collectInfo.get("serverId"));
        String method = (String) collectInfo.get("method");
        if (FYStringUtils.isEmpty(roleLevel)) {
            roleLevel = "1";
        }
        // Non-numeric levels fall back to 1, so "45" gives 45 and "abc" gives 1.
        long roleLevelLong = FYStringUtils.isInteger(roleLevel) ? Long.parseLong(roleLevel) : 1;
        if (FYStringUtils.isEmpty(roleTime)) {
            // A missing creation time is replaced by the current time in milliseconds.
            roleTime = String.valueOf(System.currentTimeMillis());
        }
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", roleId);
        sdkParams.put("roleName", roleName);
        sdkParams.put("roleLevel", roleLevelLong);
        sdkParams.put("roleCTime", roleTime);
        sdkParams.put("zoneId", zoneId);
        sdkParams.put("zoneName", zoneName);
        try {
            UCGameSdk.defaultSdk().submitRoleData(FYAPP.getInstance().getTopActivity(), sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch(AliLackActivityException e){
            e.printStackTrace();
        }
    }

    @Override
    public void doExitGame() {
        try {
        // Orientation is fixed to landscape here, whatever FY_GAME_ORIENTATION holds.
        ParamInfo info = new ParamInfo();
        info.setEnableUserChange(true);
        info.setGameId(Integer.parseInt(FYCombineConfigManager.getInstance().getCombineExtra("game_id")));
        info.setOrientation(UCOrientation.LANDSCAPE);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", info);
        sdkParams.put("pullup_info", getPullupInfo(FYAPP.getInstance().getTopActivity().getIntent()));
            // The exit result comes back through the event 15 handler, which reports status 0.
            UCGameSdk.defaultSdk().exit(FYAPP.getInstance().getTopActivity(), sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryLocalProducts(List<String> productIds) {
        // Reports status -1 at once without querying the SDK.
        FYCombineResponse response = new FYCombineResponse();
        response.setStatus(-1);
        mCallback.queryLocalProductsCallback(response);
    }

    @Override
    public void onCreate() {
        // A bitwise test for FLAG_ACTIVITY_BROUGHT_TO_FRONT on the top activity's intent; when
        // set, that activity is finished.
        if ((FYAPP.getInstance().getTopActivity().getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            mRepeatCreate = true;
            FYAPP.getInstance().getTopActivity().finish();
        }
    }

    @Override
    public void onPaused() {
                isInit = true;
    }

    @Override
    public void onDestroy() {
        // After this, SDK events no longer reach any handler in the receiver.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Runs SDK init again with null pull-up info for every result, whatever the request and
        // result codes.
        ucNetworkAndInitUCGameSDK(null, FYAPP.getInstance().getTopActivity());
    }
    private void ucSdkInit(String pullUpInfo, Activity context){
        ParamInfo info = new ParamInfo();
            info.setEnableUserChange(true);
            // Builds the same game id and orientation parameters as login, plus the given pull-up
            // info, which may be null.
            info.setGameId(Integer.parseInt(FYCombineConfigManager.getInstance().getCombineExtra("game_id")));
            if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("0")) {
                info.setOrientation(UCOrientation.LANDSCAPE);
            } else if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("1")) {
                info.setOrientation(UCOrientation.PORTRAIT);
            }

            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", info);
            sdkParams.put("pullup_info", pullUpInfo);
        try {
            // Init targets the current top activity; the activity argument passed in is not used.
            UCGameSdk.defaultSdk().initSdk(FYAPP.getInstance().getTopActivity(), sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }
    private String getPullupInfo(Intent pullIntent) {
        if (pullIntent == null) {
            return null;
        }
        // Returns null when the intent has no data URI.
        return pullIntent.getDataString();
    }
    /**
     * Only forwards to ucSdkInit; both doInit and onActivityResult reach SDK init through here.
     */
    private void ucNetworkAndInitUCGameSDK(String pullupInfo, Activity context) {
            ucSdkInit(pullupInfo, context);
    }

    @Override
    public void setDev(boolean dev) {

    }

    @Override
    public void setDevURLMap(Map URLMap) {

    }

    @Override
    public void doSetting(boolean status) {

    }

    @Override
    public FYCombineResponse handleLoginResponse(FYCombineResponse response) {
        // Returns null rather than a transformed response.
        return null;
    }

    @Override
    public void doPause() {

    }

    @Override
    public void checkLoginCallback(FYCombineResponse response) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public String getPaySpecialParams(FYCombinePayInfo payInfo) {
        // No extra pay parameters: always the empty string.
        return "";
    }

    @Override
    public String getLoginSpecialParams() {
        // Returns null, unlike getPaySpecialParams.
        return null;
    }

    /**
     * This and the remaining lifecycle and application hooks are empty, so those events cause no
     * SDK calls.
     */
    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void doApplicationAttachBaseContext(Context context) {

    }

    @Override
    public void doApplicationOnCreate() {

    }
}
