package com.talsavex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginOfflineTest {

    @Test
    public void loginWithoutServiceReportsNetworkError() throws Exception {
        assertEquals("failed Network Error!", Reply.call(r -> GoodweAPIs.Login("alice", "sun2026", r)));
    }
}
