/*
 * Collects what a GoodweAPIs listener callback receives into one string, so tests can compare
 * plain text.
 */
package com.talsavex.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talsavex.listener.DataReceiveListener;
import com.talsavex.listener.LoginListener;

import java.util.function.Consumer;

class Reply implements LoginListener, DataReceiveListener {

    /**
     * Stays null until a callback fires, which is how call knows the job is done.
     */
    private String result;

    @Override
    public void onLoginSuccess(String userId, String roleType) {
        result = "success " + userId + " " + roleType;
    }

    @Override
    public void onLoginFailed(String message) {
        result = "failed " + message;
    }

    @Override
    public void onSuccess(String data) {
        result = data;
    }

    @Override
    public void onFailed(String message) {
        result = "failed " + message;
    }

    // runs a GoodweAPIs job and waits for what it hands its listener on the main thread
    static String call(Consumer<Reply> job) throws InterruptedException {
        Reply reply = new Reply();
        job.accept(reply);
        // Runs at most 1000 rounds of 20 ms, about 20 s; idle runs the main-looper tasks where
        // OkHttpUtil posts its callbacks, and on timeout null is returned.
        for (int i = 0; reply.result == null && i < 1000; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply.result;
    }
}
