/*
 * Calls each GoodweAPIs request against the MonitorServer program, which is started once for the
 * class, and checks what its listener receives through Reply.call. All tests share that process
 * and its in-memory data, so writes such as U2's new details, new stations and push flags persist
 * into later tests.
 */
package com.talsavex.utils;

import static org.junit.Assert.*;
import static com.talsavex.utils.Reply.call;

import com.talsavex.MyApplication;
import com.talsavex.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GoodweAPIsTest {

    private static Process service;

    @BeforeClass
    public static void startService() throws Exception {
        // The service listens on the port in http.proxyPort, so requests routed through that proxy
        // reach it; the property must be set.
        String port = System.getProperty("http.proxyPort");
        // Runs the source file with the current JDK's java from the working directory, which must
        // be the project root; merging stderr lets a startup error appear below.
        service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/monitor/MonitorServer.java", port)
                .redirectErrorStream(true).start();
        // readLine blocks until the service prints, so no test starts early.
        System.out.println(// its first line, once it listens
                new BufferedReader(new InputStreamReader(service.getInputStream())).readLine());
    }

    @AfterClass
    public static void stopService() throws Exception {
        // Waiting for the exit frees the port before another class, such as LoginOfflineTest,
        // binds it.
        service.destroy();
        service.waitFor();
    }

    @Test
    public void loginAnswersByAccount() throws Exception {
        // Reply renders success as user id and role type; an unknown name or a wrong password must
        // give the matching string resource.
        assertEquals("success U1 1", call(r -> GoodweAPIs.Login("alice", "sun2026", r)));
        assertEquals("failed " + MyApplication.getContext().getString(R.string.toast_login_user_not_exist),
                call(r -> GoodweAPIs.Login("nobody", "sun2026", r)));
        assertEquals("failed " + MyApplication.getContext().getString(R.string.toast_login_password_error),
                call(r -> GoodweAPIs.Login("alice", "wrong", r)));
    }

    @Test
    public void stationListAndDetail() throws Exception {
        assertEquals("Alice Roof", new JSONArray(call(r -> GoodweAPIs.getMyStationList("U1", r))).getJSONObject(0).getString("stationName"));
        assertEquals(2, new JSONObject(call(r -> GoodweAPIs.getStationDetail("S1", r))).getInt("deviceCount"));
    }

    @Test
    public void mapTypeAndMapData() throws Exception {
        assertEquals("Google", new JSONObject(call(GoodweAPIs::getMapType)).getString("mapType"));
        assertEquals(31.23, new JSONArray(call(r -> GoodweAPIs.getMapData("U2", r))).getJSONObject(0).getDouble("latitude"), 0);
        assertEquals(13.405, new JSONObject(call(r -> GoodweAPIs.getMapDataById("S1", r))).getDouble("longitude"), 0);
    }

    @Test
    public void powerCurveOfOneDay() throws Exception {
        // Readings come back sorted by slot; the second reading of that day is slot 66 at 2400 W.
        JSONObject second = new JSONArray(call(r -> GoodweAPIs.getLineChart("S1", "2026-12-15", r))).getJSONObject(1);
        assertEquals(66, second.getInt("slot"));
        assertEquals(2400, second.getInt("pac"));
    }

    @Test
    public void energyBarsPerMonthOfTheYear() throws Exception {
        // queryType 1 groups the year 2026 by month, so the first bar is November; energy is
        // summed watts divided by 6000, so 1.15 kWh means readings totalling 6900 W.
        JSONArray bars = new JSONArray(call(r -> GoodweAPIs.getBarChart("S1", "2026-12-16", 1, r)));
        assertEquals(11, bars.getJSONObject(0).getInt("x"));
        assertEquals(1.15, bars.getJSONObject(1).getDouble("energy"), 1e-9);
    }

    @Test
    public void dayEnergy() throws Exception {
        assertEquals(0.65, new JSONObject(call(r -> GoodweAPIs.getEday("S1", "2026-12-15", r))).getDouble("eday"), 1e-9);
    }

    @Test
    public void deviceListAndWarranty() throws Exception {
        assertEquals("GW5000-DS", new JSONArray(call(r -> GoodweAPIs.getDeviceList("S1", r))).getJSONObject(0).getString("model"));
        assertEquals("2030-01-31", new JSONObject(call(r -> GoodweAPIs.getWarrantyMessage("20000DTU001", r))).getString("warrantyEnd"));
        // An unknown serial gets HTTP 400 from the service, and the listener is expected to
        // receive "error".
        assertEquals("failed error", call(r -> GoodweAPIs.getWarrantyMessage("NOSUCHSN", r)));
    }

    @Test
    public void userDetailReadAndUpdate() throws Exception {
        // setUserInfo is expected to send the default locale's language, which is read back as
        // "zh".
        Locale.setDefault(Locale.CHINA);
        // The & and the + must be URL-encoded, or the service would split the query at & and
        // decode + as a space.
        call(r -> GoodweAPIs.setUserInfo("U2", "bobby", "rain&2027", "bobby+pv@mail.example", r));
        JSONObject user = new JSONObject(call(r -> GoodweAPIs.getUserInfo("U2", r)));
        assertEquals("zh", user.getString("Language"));
        assertEquals("bobby+pv@mail.example", user.getString("Email"));
        assertEquals("success U2 2", call(r -> GoodweAPIs.Login("bobby", "rain&2027", r)));
    }

    @Test
    public void quickRegisterMakesAccountAndStationWhereThePhoneIs() throws Exception {
        Constants.currentLatitude = 48.137;
        Constants.currentLongitude = 11.575;
        // The service returns the generated user name and password, which must then log in; the
        // station sits at the position set in Constants.
        JSONObject account = new JSONObject(call(r -> GoodweAPIs.quickRegister("30000NSU001", r)));
        assertTrue(call(r -> GoodweAPIs.Login(account.optString("UserName"), account.optString("Password"), r)).startsWith("success"));
        JSONObject station = new JSONObject(call(r -> GoodweAPIs.getMapDataById(account.optString("stationId"), r)));
        assertEquals(48.137, station.getDouble("latitude"), 0);
        assertEquals(11.575, station.getDouble("longitude"), 0);
    }

    @Test
    public void createStationAndAddDeviceTakeFreeSerialsOnly() throws Exception {
        String stationId = new JSONObject(call(r -> GoodweAPIs.createPowerStation("U1", "30000NSU002", r))).getString("stationId");
        call(r -> GoodweAPIs.addDevice("U1", stationId, "30000NSU003", r));
        assertEquals(2, new JSONArray(call(r -> GoodweAPIs.getDeviceList(stationId, r))).length());
        // Serial 30000NSU003 now belongs to the new station, so adding it again fails.
        assertEquals("failed error", call(r -> GoodweAPIs.addDevice("U2", "S2", "30000NSU003", r)));
    }

    @Test
    public void pushSettingsReadAndSet() throws Exception {
        call(r -> GoodweAPIs.setReceivePush("U1", "0", r));
        call(r -> GoodweAPIs.setReceiveException("U1", "0", r));
        call(r -> GoodweAPIs.setReceiveDailyReport("U1", "0", r));
        // Every push flag starts at "1"; after the three setters, all of them read back "0".
        JSONObject push = new JSONObject(call(r -> GoodweAPIs.getPushSettings("U1", r)));
        assertEquals("0", push.getString("ReceivePushInfo"));
        assertEquals("0", push.getString("ReceivePushExceptionInfo"));
        assertEquals("0", push.getString("ReceivePushDailyReportInfo"));
    }

    @Test
    public void newVersion() throws Exception {
        assertEquals("2.3.1", new JSONObject(call(r -> GoodweAPIs.getNewVersion("SolarMonitor", r))).getString("version"));
        assertEquals("failed error", call(r -> GoodweAPIs.getNewVersion("Unknown", r)));
    }
}
