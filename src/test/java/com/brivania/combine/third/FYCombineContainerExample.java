/*
 * Runs one container through its whole life in a single test: creation, init, login, a pay, a role
 * report, logout, exit and destroy, in the order the core would call them. Nothing is asserted, so
 * a wrong status shows up only in the printed trace.
 */
package com.brivania.combine.third;

import android.app.Activity;

import com.brivania.combine.FYCombine;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the SDK core's part for the container under Robolectric, the Android host: run it with
 * mvn -q test -Dtest=FYCombineContainerExample. Each callback and each call that reaches the
 * UC game SDK stand-in (tag UCGameSdk) is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class FYCombineContainerExample {

    @Test
    public void run() throws Exception {
        // An activity must exist before the container calls into UCGameSdk, which throws
        // AliLackActivityException when it is given none.
        Robolectric.buildActivity(Activity.class).setup();
        // Set before the container calls so that their log lines reach standard output.
        ShadowLog.stream = System.out;
        FYCombineContainer container = new FYCombineContainer();
        container.onCreate();
        container.setCallback((FYCombine.FYCombineContainerCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{FYCombine.FYCombineContainerCallback.class},
                (proxy, method, args) -> {
                    System.out.println(method.getName() + ": " + args[0]);
                    return null;
                }));

        container.doInit(null);
        container.doLogin();
        // Set before doPay; FYCombineContainerTest shows this id reaching the SDK as accountId.
        FYCombineUser.getInstance().setUserId("10001");

        FYCombinePayInfo payInfo = new FYCombinePayInfo();
        payInfo.setPayAmount("600");
        payInfo.setGameOrderId("game-order-1");
        payInfo.setGoodsName("60 gems");
        // Plays the order the core created. FYCombineContainerTest shows order_id reaching the SDK
        // as cpOrderId, and uc_sign from data reaching it as sign.
        FYCombineResponse order = new FYCombineResponse();
        order.setDataValue("order_id", "fy-order-1");
        order.setDataValue("notify_url", "https://pay.example.com/uc/notify");
        order.setDataValue("data", new JSONObject().put("uc_sign", "0f3c9a1e"));
        container.doPay(payInfo, order);

        Map<String, Object> role = new HashMap<>();
        role.put("playerId", "role-1");
        role.put("playerName", "Hero");
        role.put("playerLevel", "12");
        role.put("serverId", "s1");
        role.put("serverName", "Server One");
        container.doCollectInfo(role);

        container.doLogout();
        container.doExitGame();
        // Comes last, because after it the container receives no more SDK events.
        container.onDestroy();
    }
}
