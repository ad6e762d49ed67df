/*
 * Sends a real login request through CallServer to the local server and records, in order, which
 * CustomHttpListener callbacks run and with what code, message and cache flag. Success gives
 * doWork then onFinally; another result code gives onFinally alone with the server's message; a
 * refused connection shows a toast and, when a response was cached under the same key, replays it
 * with the cache flag set.
 */
package com.evnorix.lantingji;

import android.app.Activity;

import com.evnorix.lantingji.bean.LoginM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** CustomHttpListener's branches, through CallServer and the NoHttp stand-in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HttpListenerTest {

    private Activity activity;
    private String base;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() {
        // Built from the port AppRun's server listens on, so each run uses whatever port it bound.
        base = "http://127.0.0.1:" + AppRun.server().port() + "/api/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Cache key and the network-failed-read-cache mode let a later failed request with this key
     * fall back to the last good response.
     */
    private Request<String> login(String url, String pwd) {
        Request<String> r = NoHttp.createStringRequest(url, com.yolanda.nohttp.RequestMethod.POST);
        r.setCacheKey("login-cache");
        r.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        r.add("accountName", "13800000001");
        r.add("password", pwd);
        r.add("loginType", "mobile");
        return r;
    }

    private void send(Request<String> r) {
        // Cleared per send, so each check sees only the calls of the latest request.
        seen.clear();
        CallServer.getRequestInstance().add(activity, 0, r, new CustomHttpListener<LoginM>(activity, true, LoginM.class) {
            @Override
            public void doWork(LoginM data, String code, String json) {
                seen.add("doWork " + code + " " + (data.getObject().getToken() != null));
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                // super.onFinally runs first, so the listener's own failure handling, such as the
                // toast, still happens.
                super.onFinally(jo, code, isCache);
                seen.add("onFinally " + code + " " + jo.optString("msg") + " " + isCache);
            }
        }, true, true);
        // The callbacks arrive asynchronously; polling isFinished keeps the assertions from
        // reading an empty list.
        AppRun.waitFor(r::isFinished);
    }

    @Test
    public void successParsesTheBeanThenFinally() {
        send(login(base + "login_sub.rm", "abc123"));
        assertEquals("doWork 100 true", seen.get(0));
        assertEquals("onFinally 100 登录成功 false", seen.get(1));
    }

    @Test
    public void anotherCodeOnlyReachesFinallyWithTheServersMsg() {
        send(login(base + "login_sub.rm", "wrong1"));
        assertEquals(1, seen.size());
        assertEquals("onFinally 103 账号或密码错误 false", seen.get(0));
    }

    @Test
    public void aNetworkFailureTellsTheUserAndFallsBackToTheCache() throws Exception {
        int closed;
        // Port 0 picks a free port, and closing the socket leaves it unused, so connecting to it
        // fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + closed + "/api/login_sub.rm";
        Request<String> r = login(dead, "abc123");
        // A key never filled means no cache fallback, so only onFinally runs, with an empty code.
        r.setCacheKey("never-cached");
        send(r);
        assertNotNull(AppRun.lastToast());
        assertTrue(seen.toString(), seen.size() == 1 && seen.get(0).startsWith("onFinally  "));

        // This good login fills the login-cache key; the dead request after it reads that cache,
        // so doWork runs and isCache is true.
        send(login(base + "login_sub.rm", "abc123"));
        send(login(dead, "abc123"));
        assertEquals("doWork 100 true", seen.get(0));
        assertEquals("onFinally 100 登录成功 true", seen.get(1));
    }
}
