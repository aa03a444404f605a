/*
 * Defines the two-way link between the SDK core and one channel's container. The core calls
 * FYCombineContainerProtocol to pass on user actions and Activity and Application lifecycle
 * events. The container reports results back through the FYCombineContainerCallback it was given,
 * each as an FYCombineResponse. Only init, login, logout, pay, exit and local product queries have
 * a matching callback; the other calls return nothing or return their result directly.
 */
package com.brivania.combine;

import android.content.Context;
import android.content.Intent;

import com.brivania.combine.model.FYCombineInitInfo;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.combine.model.FYCombineUserCenterInfo;

import java.util.List;
import java.util.Map;

public class FYCombine {

    /** What the SDK core calls on a channel's container. */
    public interface FYCombineContainerProtocol {
        /**
         * Gives the container the sink for every later result; the tests set it before doInit.
         */
        void setCallback(FYCombineContainerCallback callback);

        void doInit(FYCombineInitInfo info);

        void doLogin();

        void doLogout();

        void doSwitchAccount();

        /**
         * The response carries the order the core created for this pay; the tests fill in
         * order_id, notify_url and a data JSONObject.
         */
        void doPay(FYCombinePayInfo info, FYCombineResponse response);

        void doUserCenter(FYCombineUserCenterInfo userCenterInfo);

        void doCollectInfo(Map collectInfo);

        void doExitGame();

        void queryLocalProducts(List<String> productIds);

        void onCreate();

        void onPaused();

        void onDestroy();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setDev(boolean dev);

        void setDevURLMap(Map URLMap);

        void doSetting(boolean status);

        FYCombineResponse handleLoginResponse(FYCombineResponse response);

        void doPause();

        void checkLoginCallback(FYCombineResponse response);

        void onStart();

        void onNewIntent(Intent intent);

        void onResumed();

        String getPaySpecialParams(FYCombinePayInfo payInfo);

        String getLoginSpecialParams();

        void onStop();

        void onRestart();

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        /**
         * These two are Application-level hooks, unlike the Activity hooks above.
         */
        void doApplicationAttachBaseContext(Context context);

        void doApplicationOnCreate();
    }

    /** How a container hands its channel's results back to the SDK core. */
    public interface FYCombineContainerCallback {
        void initCallback(FYCombineResponse response);

        void loginCallback(FYCombineResponse response);

        void logoutCallback(FYCombineResponse response);

        void payCallback(FYCombineResponse response);

        void exitGameCallback(FYCombineResponse response);

        void queryLocalProductsCallback(FYCombineResponse response);
    }
}
