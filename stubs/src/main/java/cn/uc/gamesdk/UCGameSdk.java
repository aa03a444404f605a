/* Stand-in of the UC game SDK, which no registry serves: the container's calls only. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Answers each call with the SDK's events, at once on the calling thread: 1 init ok, 2 init
 * failed, 4 login ok, 8 user left the payment, 13 and 14 logout ok and failed, 15 exit. As a
 * billing stand-in it never takes a payment.
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean inited;
    private String sid;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        enter("initSdk", activity, params);
        Object gameParams = params.get("gameParams");
        inited = gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0;
        if (inited) {
            send(1, null);
        } else {
            send(2, "gameParams has no valid game id");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        enterInited("login", activity, params);
        // The session id is a random UUID made on the device on each login, where the real SDK
        // hands back a session id from its own login.
        sid = UUID.randomUUID().toString();
        send(4, sid);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        enterInited("logout", activity, params);
        if (sid == null) {
            send(14, null);
        } else {
            sid = null;
            send(13, null);
        }
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        enterInited("pay", activity, params);
        send(8, new OrderInfo());
    }

    /**
     * Past the activity and init checks this stub drops the role data and sends no event.
     */
    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        enterInited("submitRoleData", activity, params);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        enterInited("exit", activity, params);
        send(15, "exit");
    }

    private void enter(String call, Activity activity, SDKParams params) throws AliLackActivityException {
        Log.d(TAG, call + " " + params);
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private void enterInited(String call, Activity activity, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        enter(call, activity, params);
        if (!inited) {
            throw new AliNotInitException();
        }
    }

    private void send(int event, Object arg) {
        for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    if (method.getParameterTypes().length == 1) {
                        method.invoke(receiver, arg);
                    } else {
                        method.invoke(receiver);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
