/*
 * Checks each container call at both ends under Robolectric. One end is the responses the
 * container hands its callback, which a proxy captures; the other is the params UCGameSdk logged
 * on entry. Events UCGameSdk never raises by itself, such as 7 and 23, are injected by calling the
 * receiver's @Subscribe methods directly. Each test starts after doInit and ends with onDestroy,
 * which detaches the receiver.
 */
package com.brivania.combine.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.gundam.sdk.shell.even.Subscribe;

import com.brivania.combine.FYCombine;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FYCombineContainerTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Keeps only the latest response for each callback name, while calls keeps every callback in
     * order.
     */
    private final Map<String, FYCombineResponse> responses = new HashMap<>();
    private FYCombineContainer container;

    @Before
    public void setUp() {
        Robolectric.buildActivity(Activity.class).setup();
        container = new FYCombineContainer();
        container.setCallback((FYCombine.FYCombineContainerCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{FYCombine.FYCombineContainerCallback.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    responses.put(method.getName(), (FYCombineResponse) args[0]);
                    return null;
                }));
        container.doInit(null);
    }

    @After
    public void tearDown() {
        container.onDestroy();
    }

    private int status(String callback) {
        // Throws NullPointerException if that callback never fired, which fails the test.
        return responses.get(callback).getStatus();
    }

    private Object data(String callback, String key) {
        return responses.get(callback).getDataValue(key);
    }

    /** What the UC game SDK received in its latest call. */
    private String sdkReceived() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UCGameSdk");
        // The latest UCGameSdk log line, written when each call is entered as the call name
        // followed by its params; throws IndexOutOfBoundsException if there is none.
        return logs.get(logs.size() - 1).msg;
    }

    /** Sends an SDK event to the container's receiver, as the SDK itself would. */
    private void sdkEvent(int event, Object arg) throws Exception {
        // Works like UCGameSdk.send but always passes exactly one argument, so it suits only
        // one-parameter handlers; a zero-parameter handler would throw IllegalArgumentException.
        for (Method method : container.receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && subscribe.event() == event) {
                method.setAccessible(true);
                method.invoke(container.receiver, arg);
            }
        }
    }

    @Test
    public void initReportsSuccessAndRunsAgainOnActivityResult() {
        // The game id and orientation reach UCGameSdk inside ParamInfo. A game id of 0 or below
        // would make UCGameSdk send event 2 instead.
        assertEquals(0, status("initCallback"));
        assertTrue(sdkReceived().contains("gameId=123456, orientation=LANDSCAPE"));
        // onActivityResult runs init again, which produces a second initCallback.
        container.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(2, calls.size());
        assertEquals("initCallback", calls.get(1));
    }

    @Test
    public void loginSwitchAccountAndUserCenterEachGiveANewToken() {
        container.doLogin();
        assertEquals(0, status("loginCallback"));
        Object first = data("loginCallback", "token");
        // doSwitchAccount and doUserCenter both end in loginCallback. UCGameSdk.login draws a new
        // random sid on every call, which is why each token differs.
        container.doSwitchAccount();
        Object second = data("loginCallback", "token");
        container.doUserCenter(null);
        Object third = data("loginCallback", "token");
        assertNotEquals(first, second);
        assertNotEquals(second, third);
        assertEquals(0, status("loginCallback"));
    }

    @Test
    public void logoutSucceedsOnceAndAccountSwitchRequestLogsOut() throws Exception {
        container.doLogin();
        container.doLogout();
        assertEquals(0, status("logoutCallback"));
        // UCGameSdk has already cleared its sid, so this second logout gets event 14 and the
        // container reports -1.
        container.doLogout();
        assertEquals(-1, status("logoutCallback"));

        container.doLogin();
        // Cleared so that only a logoutCallback raised by the event can pass the check below.
        responses.clear();
        // Event 23 carries a new sid, an account change on the SDK side, and the container answers
        // by logging out.
        sdkEvent(23, "new-sid");
        assertEquals(0, status("logoutCallback"));
    }

    @Test
    public void payIsUnpaidUntilTheOrderIsCreated() throws Exception {
        FYCombineUser.getInstance().setUserId("u-7");
        FYCombinePayInfo info = new FYCombinePayInfo();
        info.setPayAmount("1250");
        info.setGameOrderId("game-1");
        info.setGoodsName("gems");
        FYCombineResponse order = new FYCombineResponse();
        order.setDataValue("order_id", "fy-1");
        order.setDataValue("notify_url", "https://notify");
        order.setDataValue("data", new JSONObject().put("uc_sign", "sig"));
        container.doPay(info, order);

        // UCGameSdk.pay sends event 8 right away, and the container reports it as 11005 with both
        // order ids.
        assertEquals(11005, status("payCallback"));
        assertEquals("fy-1", data("payCallback", "order_id"));
        assertEquals("game-1", data("payCallback", "game_order_id"));
        String sent = sdkReceived();
        // The 1250-cent amount reaches the SDK as amount=12. cpOrderId is the core's order id
        // rather than the game's, and sign is uc_sign taken from the order data. Each trailing
        // comma fixes where the value ends.
        for (String param : new String[]{"amount=12,", "cpOrderId=fy-1", "accountId=u-7", "sign=sig,"}) {
            assertTrue(sent, sent.contains(param));
        }

        // The test raises event 7 itself because UCGameSdk never sends it. The container then
        // reports success, with the game's order id as cp_order_id.
        sdkEvent(7, null);
        assertEquals(0, status("payCallback"));
        assertEquals("game-1", data("payCallback", "cp_order_id"));
    }

    @Test
    public void collectInfoFillsDefaultsAndSendsTheServerId() {
        Map<String, Object> role = new HashMap<>();
        role.put("serverId", "s9");
        role.put("serverName", "Nine");
        container.doCollectInfo(role);
        String sent = sdkReceived();
        // With no playerLevel, the level defaults to 1. With no playerTime, roleCTime holds 13
        // digits, as a current time in milliseconds does. The server id and name arrive as zoneId
        // and zoneName.
        assertTrue(sent, sent.contains("roleLevel=1,"));
        assertTrue(sent, sent.matches(".*roleCTime=\\d{13},.*"));
        assertTrue(sent, sent.contains("zoneId=s9,"));
        assertTrue(sent, sent.contains("zoneName=Nine"));

        // A level that is not an integer also falls back to 1, while a given playerTime passes
        // through unchanged.
        role.put("playerLevel", "12a");
        role.put("playerTime", "1700000000");
        container.doCollectInfo(role);
        sent = sdkReceived();
        assertTrue(sent, sent.contains("roleLevel=1,"));
        assertTrue(sent, sent.contains("roleCTime=1700000000"));
    }

    @Test
    public void exitGameAndLocalProducts() {
        container.doExitGame();
        assertEquals(0, status("exitGameCallback"));
        container.queryLocalProducts(new ArrayList<>());
        // An empty product list is answered with -1.
        assertEquals(-1, status("queryLocalProductsCallback"));
    }

    @Test
    public void onCreateFinishesOnlyALaunchBroughtToTheFront() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // Only a launch intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT is finished and sets
        // mRepeatCreate. Each onCreate looks at the activity set up just before it.
        container.onCreate();
        assertFalse(plain.isFinishing());
        assertFalse(container.mRepeatCreate);

        Intent front = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Activity repeated = Robolectric.buildActivity(Activity.class, front).setup().get();
        container.onCreate();
        assertTrue(repeated.isFinishing());
        assertTrue(container.mRepeatCreate);
    }

    @Test
    public void onDestroyStopsTheEvents() {
        // After onDestroy the receiver is unregistered, so doLogin produces no callback; tearDown
        // then calls onDestroy a second time.
        container.onDestroy();
        calls.clear();
        container.doLogin();
        assertTrue(calls.isEmpty());
    }
}
