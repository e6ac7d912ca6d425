// Stand-in for the monitoring web service at GoodweAPIs.HOST: in-memory state seeded from monitor-data.txt,
// JSON answers computed from it. Start from the project's root: java stubs/monitor/MonitorServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.stream.*;

public class MonitorServer {

    record Station(String id, String userId, String name, double latitude, double longitude, double capacity) {
    }

    static final String[] USER = {"UserId", "UserName", "Password", "Email", "Language", "roleType"};
    static final String[] PUSH = {"ReceivePushInfo", "ReceivePushExceptionInfo", "ReceivePushDailyReportInfo"};
    static final Map<String, Map<String, String>> users = new LinkedHashMap<>(); // id -> USER and PUSH fields
    static final Map<String, Station> stations = new LinkedHashMap<>();
    static final Map<String, String[]> devices = new LinkedHashMap<>(); // sn -> sn, model, warranty end, stationId or ""
    static final List<String[]> readings = new ArrayList<>(); // stationId, date, slot, W
    static final Map<String, String[]> versions = new HashMap<>(); // softwareName -> version, address
    static String mapType;

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/monitor/monitor-data.txt"))) {
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "map" -> mapType = f[1];
                case "user" -> addUser(Arrays.copyOfRange(f, 1, 7));
                case "station" -> addStation(new Station(f[1], f[2], f[3], Double.parseDouble(f[4]), Double.parseDouble(f[5]), Double.parseDouble(f[6])));
                case "device" -> devices.put(f[1], Arrays.copyOfRange(f, 1, 5));
                case "power" -> readings.add(new String[]{f[1], f[2], f[3], f[4]});
                case "version" -> versions.put(f[1], new String[]{f[2], f[3]});
                default -> { } // comments and blank lines
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/Mobile/", MonitorServer::handle);
        server.start();
        System.out.println("Monitoring service stand-in on port " + args[0]);
    }

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> q = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            body = answer(exchange.getRequestURI().getPath().substring("/Mobile/".length()), q);
        } catch (RuntimeException e) {
            status = 400;
            body = obj("error", String.valueOf(e.getMessage()));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String answer(String call, Map<String, String> q) {
        return switch (call) {
            case "LoginForNotification" -> {
                Map<String, String> u = users.values().stream().filter(x -> x.get("UserName").equals(p(q, "username")))
                        .findFirst().orElse(null);
                if (u == null) yield obj("loginFlag", "1");
                if (!u.get("Password").equals(p(q, "password"))) yield obj("loginFlag", "2");
                yield obj("loginFlag", "0", "userID", u.get("UserId"), "roleType", u.get("roleType"));
            }
            case "GetMyPowerStationByUser" -> stationsOf(user(p(q, "userName")));
            case "GetMapData" -> stationsOf(user(p(q, "username")));
            case "GetMapDataByStationId", "GetMyPowerStationById" -> json(station(p(q, "stationId")));
            case "GetMapType" -> obj("mapType", mapType);
            case "GetPacLineChart" -> arr(day(q).sorted((a, b) -> Integer.parseInt(a[2]) - Integer.parseInt(b[2]))
                    .map(r -> obj("slot", Integer.parseInt(r[2]), "pac", Integer.parseInt(r[3]))));
            case "GetEDayForMobile" -> obj("eday", kWh(day(q)));
            case "GetPowerBarChart" -> { // queryType 0: days of the month, 1: months of the year, 2: years
                int type = Integer.parseInt(p(q, "queryType"));
                int[] period = {7, 4, 0}, from = {8, 5, 0}, to = {10, 7, 4};
                String prefix = p(q, "date").substring(0, period[type]);
                Map<Integer, List<String[]>> bars = readingsOf(station(p(q, "stationId")))
                        .filter(r -> r[1].startsWith(prefix))
                        .collect(Collectors.groupingBy(r -> Integer.parseInt(r[1].substring(from[type], to[type])),
                                TreeMap::new, Collectors.toList()));
                yield arr(bars.entrySet().stream().map(e -> obj("x", e.getKey(), "energy", kWh(e.getValue().stream()))));
            }
            case "GetMyDeviceListById" -> {
                String id = station(p(q, "stationId")).id();
                yield arr(devices.values().stream().filter(d -> id.equals(d[3])).map(d -> obj("sn", d[0], "model", d[1])));
            }
            case "QueryWarrantyMessageForSN" -> {
                String[] d = device(p(q, "sn"));
                yield obj("sn", d[0], "model", d[1], "warrantyEnd", d[2]);
            }
            case "GetUserDetail" -> pick(user(p(q, "UserId")), "UserId", "UserName", "Email", "Language");
            case "UpdateUserDetail" -> {
                Map<String, String> u = user(p(q, "UserId"));
                for (String key : List.of("UserName", "Password", "Email", "Language")) u.put(key, p(q, key));
                yield obj("result", "success");
            }
            case "OneClickRegister" -> {
                String[] d = freeDevice(q);
                Map<String, String> u = addUser("U" + (users.size() + 1), d[0],
                        String.format("%06d", new SecureRandom().nextInt(1_000_000)), "", p(q, "Language"), "1");
                d[3] = newStation(u, d, q).id();
                yield obj("UserName", u.get("UserName"), "Password", u.get("Password"), "stationId", d[3]);
            }
            case "CreatePowerStation" -> {
                Map<String, String> u = user(p(q, "UserId"));
                String[] d = freeDevice(q);
                d[3] = newStation(u, d, q).id();
                yield obj("stationId", d[3]);
            }
            case "AddDevice" -> {
                Station s = station(p(q, "stationId"));
                user(p(q, "UserId"));
                freeDevice(q)[3] = s.id();
                yield obj("result", "success");
            }
            case "GetPushConfiguration" -> pick(user(p(q, "UserId")), PUSH);
            case "SetPushConfigurationForReceivePushInfo", "SetPushConfigurationForReceivePushExceptionInfo",
                    "SetPushConfigurationForReceivePushDailyReportInfo" -> {
                String key = call.substring("SetPushConfigurationFor".length());
                user(p(q, "UserId")).put(key, p(q, key));
                yield obj("result", "success");
            }
            case "GetNewSoftwareVersion" -> {
                String[] v = versions.get(p(q, "softwareName"));
                if (v == null) throw new NoSuchElementException("unknown software");
                yield obj("version", v[0], "url", v[1]);
            }
            default -> throw new NoSuchElementException("no such call: " + call);
        };
    }

    static String p(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null) throw new IllegalArgumentException("missing " + name);
        return value;
    }

    static Map<String, String> addUser(String... values) {
        Map<String, String> u = new HashMap<>();
        for (int i = 0; i < USER.length; i++) u.put(USER[i], values[i]);
        for (String key : PUSH) u.put(key, "1");
        users.put(values[0], u);
        return u;
    }

    static Station addStation(Station s) {
        stations.put(s.id(), s);
        return s;
    }

    static Station newStation(Map<String, String> u, String[] d, Map<String, String> q) {
        return addStation(new Station("S" + (stations.size() + 1), u.get("UserId"), d[0],
                Double.parseDouble(p(q, "Latitude")), Double.parseDouble(p(q, "Longitude")), 0));
    }

    static Map<String, String> user(String id) {
        Map<String, String> u = users.get(id);
        if (u == null) throw new NoSuchElementException("no such user");
        return u;
    }

    static Station station(String id) {
        Station s = stations.get(id);
        if (s == null) throw new NoSuchElementException("no such station");
        return s;
    }

    static String[] device(String sn) {
        String[] d = devices.get(sn);
        if (d == null) throw new NoSuchElementException("unknown serial number");
        return d;
    }

    static String[] freeDevice(Map<String, String> q) {
        String[] d = device(p(q, "BarCodeInfo"));
        if (!d[3].isEmpty()) throw new IllegalArgumentException("serial number already registered");
        return d;
    }

    static Stream<String[]> readingsOf(Station s) {
        return readings.stream().filter(r -> r[0].equals(s.id()));
    }

    static Stream<String[]> day(Map<String, String> q) {
        String date = p(q, "date");
        return readingsOf(station(p(q, "stationId"))).filter(r -> r[1].equals(date));
    }

    // each reading holds for one 10-minute slot: W / 6 Wh
    static double kWh(Stream<String[]> readings) {
        return readings.mapToInt(r -> Integer.parseInt(r[3])).sum() / 6000.0;
    }

    static String stationsOf(Map<String, String> u) {
        return arr(stations.values().stream().filter(s -> s.userId().equals(u.get("UserId"))).map(MonitorServer::json));
    }

    static String json(Station s) {
        return obj("stationId", s.id(), "stationName", s.name(), "latitude", s.latitude(), "longitude", s.longitude(),
                "capacity", s.capacity(), "deviceCount", devices.values().stream().filter(d -> s.id().equals(d[3])).count());
    }

    static String pick(Map<String, String> fields, String... keys) {
        return obj(Stream.of(keys).flatMap(k -> Stream.of(k, fields.get(k))).toArray());
    }

    static String arr(Stream<String> items) {
        return items.collect(Collectors.joining(",", "[", "]"));
    }

    // strings are quoted, numbers written as they are
    static String obj(Object... keysAndValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            sb.append(i == 0 ? "" : ",").append(quote((String) keysAndValues[i])).append(':')
                    .append(v instanceof String ? quote((String) v) : v);
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
