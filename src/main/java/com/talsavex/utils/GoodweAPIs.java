/*
 * Wraps each server endpoint as a static method that builds a GET URL on API_URL, sends it through
 * OkHttpUtil.get and answers through a listener. Most methods pass the raw reply text to
 * DataReceiveListener.onSuccess unparsed, and report any transport error to onFailed with the
 * fixed text "error". Only Login parses JSON itself. Some requests read shared state as the URL is
 * built: Constants.ChannelId, the Constants location fields and LocaleUtil.getLocale. That state
 * must therefore be set before the call.
 */
package com.talsavex.utils;

import android.net.Uri;

import com.squareup.okhttp.Request;
import com.talsavex.MyApplication;
import com.talsavex.R;
import com.talsavex.listener.DataReceiveListener;
import com.talsavex.listener.LoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodweAPIs {

    /**
     * API_URL appends "/Mobile/" directly to this value, so a trailing slash here would put a
     * double slash into every request path.
     */
    public final static String HOST = "http://www.inverter-monitor.example";//host without ending '/'
    /**
     * Every endpoint method joins an action name and its query string straight onto this prefix.
     */
    public final static String API_URL = HOST + "/Mobile/";

    /**
     * The result arrives asynchronously. Success calls onLoginSuccess with the userID and roleType
     * fields; any failure calls onLoginFailed with a message ready to show.
     */
    public static void Login(String strUsername, String strPassword, final LoginListener listener) {
        // Username and password pass through Uri.encode, so an & or = inside them cannot split the
        // query. deviceToken is whatever Constants.ChannelId holds when this line runs, so it must
        // be set before login. deviceType is always sent as 2.
        String url = API_URL + "LoginForNotification?username=" + Uri.encode(strUsername) +
                "&password=" + Uri.encode(strPassword) +
                "&deviceToken=" + Constants.ChannelId +
                "&deviceType=2";

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A transport failure gets this fixed text, which keeps it distinct from the
                // server-side failures handled below.
                listener.onLoginFailed("Network Error!");
            }

            @Override
            public void onResponse(Object response) {
                if (response != null) {
                    try {
                        // The body is parsed as a JSON object. A body that is not valid JSON, or
                        // that has no loginFlag, throws JSONException and ends in the Server Error
                        // branch.
                        JSONObject jo = new JSONObject(response.toString());
                        String loginFlag = jo.getString("loginFlag");
                        // loginFlag is compared as a string. "0" means success, "1" and "2" map to
                        // the user-not-found and wrong-password string resources, and any other
                        // value, such as "3", becomes Server Error!.
                        if (loginFlag.equals("0")) {
                            // If loginFlag is "0" but userID or roleType is missing, getString
                            // throws, and the user sees Server Error! instead of a success.
                            listener.onLoginSuccess(jo.getString("userID"), jo.getString("roleType"));
                        } else if (loginFlag.equals("1")) {
                            listener.onLoginFailed(MyApplication.getContext().getString(R.string.toast_login_user_not_exist));
                        } else if (loginFlag.equals("2")) {
                            listener.onLoginFailed(MyApplication.getContext().getString(R.string.toast_login_password_error));
                        } else {
                            listener.onLoginFailed("Server Error!");
                        }
                    } catch (JSONException e) {
                        // The stack trace is only printed. The listener still receives a failure,
                        // so a malformed reply still ends in a callback.
                        e.printStackTrace();
                        listener.onLoginFailed("Server Error!");
                    }
                }
            }
        });
    }

    /**
     * The userID is sent in the userName parameter without encoding. The reply text is handed on
     * unparsed for the caller to interpret.
     */
    public static void getMyStationList(String userID, final DataReceiveListener listener) {
        String url = API_URL + "GetMyPowerStationByUser?userName=" + userID;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                // The response object is turned into its string form and passed over whole. No
                // status or content check happens in this class.
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Takes no input besides the listener, so the reply depends on the server alone.
     */
    public static void getMapType(final DataReceiveListener listener) {
        String url = API_URL + "GetMapType";

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Same request shape as getMyStationList, but the parameter is named username. userID is
     * appended unencoded.
     */
    public static void getMapData(String userID, final DataReceiveListener listener) {
        String url = API_URL + "GetMapData?username=" + userID;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Queries one station by id instead of the user's whole set. The id is appended unencoded.
     */
    public static void getMapDataById(String stationId, final DataReceiveListener listener) {
        String url = API_URL + "GetMapDataByStationId?stationId=" + stationId;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Fetches a single station's detail. The reply is forwarded unparsed, like the map and list
     * queries.
     */
    public static void getStationDetail(String stationId, final DataReceiveListener listener) {
        String url = API_URL + "GetMyPowerStationById?stationId=" + stationId;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * timeSelect is appended unencoded as the date parameter. The caller must pass it in a form
     * the server accepts that needs no escaping.
     */
    public static void getLineChart(String stationID, String timeSelect, final DataReceiveListener listener) {
        // OkHttpUtil.cancelAll runs before the new request is queued, so whatever it cancels
        // cannot include this chart request itself.
        OkHttpUtil.cancelAll();

        String url = API_URL + "GetPacLineChart?stationId=" + stationID +
                "&date=" + timeSelect;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Uses the same cancel-then-request order as getLineChart.
     */
    public static void getBarChart(String stationID, String timeSelect, int queryType, final DataReceiveListener listener) {
        OkHttpUtil.cancelAll();//每次请求前取消未完成的请求

        // queryType is written in its decimal form, and its range is not checked here. The date is
        // appended unencoded after it.
        String url = API_URL + "GetPowerBarChart?stationId=" + stationID +
                "&queryType=" + queryType +
                "&date=" + timeSelect;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Uses the same cancel-then-request order as getLineChart and getBarChart, with stationId and
     * date passed unencoded.
     */
    public static void getEday(String stationID, String timeSelect, final DataReceiveListener listener) {
        OkHttpUtil.cancelAll();

        String url = API_URL + "GetEDayForMobile?stationId=" + stationID +
                "&date=" + timeSelect;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Lists the devices of one station. The id is appended as given.
     */
    public static void getDeviceList(String stationID, final DataReceiveListener listener) {
        String url = API_URL + "GetMyDeviceListById?stationId=" + stationID;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * The serial number is appended without encoding, so it must contain only characters that are
     * valid in a query string.
     */
    public static void getWarrantyMessage(String sn, final DataReceiveListener listener) {
        String url = API_URL + "QueryWarrantyMessageForSN?sn=" + sn;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * The parameter name here is UserId with a capital U. The server receives it exactly as built
     * on this line.
     */
    public static void getUserInfo(String userId, final DataReceiveListener listener) {
        String url = API_URL + "GetUserDetail?UserId=" + userId;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    public static void setUserInfo(String userId, String userName, String pwd, String mail, final DataReceiveListener listener) {
        // Name, password and email are encoded, but userId is not. Language is always "zh" or
        // "en", as decided by LocaleUtil.
        String url = API_URL + "UpdateUserDetail?UserId=" + userId +
                "&UserName=" + Uri.encode(userName) +
                "&Password=" + Uri.encode(pwd) +
                "&Email=" + Uri.encode(mail) +
                "&Language=" + LocaleUtil.getLocale();

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    public static void quickRegister(String barcode, final DataReceiveListener listener) {
        // Location is read from Constants.currentLatitude and currentLongitude as they stand. If
        // nothing has updated them, both are sent as 0.0, in Java's double-to-string form.
        String url = API_URL + "OneClickRegister?BarCodeInfo=" + barcode +
                "&Language=" + LocaleUtil.getLocale() +
                "&Latitude=" + Constants.currentLatitude +
                "&Longitude=" + Constants.currentLongitude;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Like quickRegister, plus the owning userId, so it reads the same shared location fields at
     * call time.
     */
    public static void createPowerStation(String userID, String barcode, final DataReceiveListener listener) {
        String url = API_URL + "CreatePowerStation?UserId=" + userID +
                "&BarCodeInfo=" + barcode +
                "&Language=" + LocaleUtil.getLocale() +
                "&Latitude=" + Constants.currentLatitude +
                "&Longitude=" + Constants.currentLongitude;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Unlike the two registration calls, this one sends no location. stationId, barcode and userId
     * are appended unencoded.
     */
    public static void addDevice(String userId,String stationId, String barcode, final DataReceiveListener listener) {
        String url = API_URL + "AddDevice?stationId=" + stationId +
                "&BarCodeInfo=" + barcode +
                "&Language=" + LocaleUtil.getLocale() +
                "&UserId=" + userId;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Reads the user's push configuration. The reply is forwarded as raw text.
     */
    public static void getPushSettings(String userId, final DataReceiveListener listener) {
        String url = API_URL + "GetPushConfiguration?UserId=" + userId;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * onoff is passed as given, without checking, so the caller must supply the value format the
     * server expects.
     */
    public static void setReceivePush(String userId, String onoff, final DataReceiveListener listener) {
        String url = API_URL + "SetPushConfigurationForReceivePushInfo?UserId=" + userId +
                "&ReceivePushInfo=" + onoff +
                "&Language=" + LocaleUtil.getLocale();

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Same pattern as setReceivePush, but for the exception-notification switch. The language code
     * goes along with it.
     */
    public static void setReceiveException(String userId, String onoff, final DataReceiveListener listener) {
        String url = API_URL + "SetPushConfigurationForReceivePushExceptionInfo?UserId=" + userId +
                "&ReceivePushExceptionInfo=" + onoff +
                "&Language=" + LocaleUtil.getLocale();

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * Same pattern as setReceivePush, but for the daily-report switch. onoff is again unchecked.
     */
    public static void setReceiveDailyReport(String userId, String onoff, final DataReceiveListener listener) {
        String url = API_URL + "SetPushConfigurationForReceivePushDailyReportInfo?UserId=" + userId +
                "&ReceivePushDailyReportInfo=" + onoff +
                "&Language=" + LocaleUtil.getLocale();

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }

    /**
     * appName is appended unencoded as softwareName. The reply text goes to the caller unparsed.
     */
    public static void getNewVersion(String appName, final DataReceiveListener listener) {
        String url = API_URL + "GetNewSoftwareVersion?softwareName=" + appName;

        OkHttpUtil.get(url, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onFailed("error");
            }

            @Override
            public void onResponse(Object response) {
                listener.onSuccess(response.toString());
            }
        });
    }
}
