/*
 * Checks Login's failure messages when nothing listens and when the reply cannot be used.
 */
package com.talsavex.utils;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class LoginOfflineTest {

    @Test
    public void loginWithoutServiceReportsNetworkError() throws Exception {
        // Expects no server on the proxy port, so the connection fails.
        assertEquals("failed Network Error!", Reply.call(r -> GoodweAPIs.Login("alice", "sun2026", r)));
    }

    @Test
    public void loginReportsAReplyItCannotRead() throws Exception {
        // An array element, so the handler lambda sees the page change between the two logins.
        String[] page = {"<html>"};
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send a chunked body of any length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(page[0].getBytes());
            exchange.close();
        });
        server.start();
        try {
            assertEquals("failed Server Error!", Reply.call(r -> GoodweAPIs.Login("alice", "sun2026", r)));
            page[0] = "{\"loginFlag\":\"3\"}";
            // Valid JSON with an unexpected loginFlag must also give the server error.
            assertEquals("failed Server Error!", Reply.call(r -> GoodweAPIs.Login("alice", "sun2026", r)));
        } finally {
            server.stop(0);
        }
    }
}
