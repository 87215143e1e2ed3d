/*
 * Starts a game whose save holds a user_key and a user_id, with Gdx.net wrapped in a proxy. The
 * proxy records the body of each HTTP request and then passes every call on to the real Net. The
 * test expects the start to send the saved id in a ban_me_im_cheater body.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class CheatReportIdTest {

    @Test
    public void aTamperedSaveIsReportedWithItsSavedUserId() {
        GameHarness h = Casino.harness("1000");
        h.prefs("com.quanetro.gamblerpg.save").putString("user_key", "1234").putInteger("user_id", 4242);
        // The real Net is kept so the proxy can forward every call to it.
        final Net net = Gdx.net;
        final List<String> sent = new ArrayList<>();
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[]{Net.class}, (p, m, a) -> {
            if (m.getName().equals("sendHttpRequest")) sent.add(((Net.HttpRequest) a[0]).getContent());
            // Every method, including sendHttpRequest, is forwarded, so requests still go out
            // while their bodies are recorded.
            return m.invoke(net, a);
        });
        h.start();

        assertTrue(sent.toString(), sent.contains("ban_me_im_cheater=4242"));
    }
}
