/*
 * Stand-in for the app's backend and its SMS gateway, neither of which can be had here: a small
 * HTTP server on 127.0.0.1 that keeps users, wallets, markets, bids, game rates, notices,
 * transactions, push tokens and the app's switches in memory, starting from
 * stubs/backend-data.json, and answers every call of the app's Api and SmsApi from that state.
 * An unknown path, app_id, user or pair is answered as an error (404, {"response":"error"}).
 * A test can make the calls to some paths fail: answered as an error, or dropped unanswered.
 *
 * By hand: mvn -q compile exec:java -Dexec.args=8080   (the port; 0 picks a free one)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class StandInBackend {
    public static final String DATA_FILE = "stubs/backend-data.json";

    /** The user's fields that each update call sets, named as its parameters. */
    private static final Map<String, List<String>> UPDATES = Map.of(
            "update_bank", List.of("bank_name", "bank_ac", "ifsc_code", "holder_name"),
            "update_address", List.of("address", "city", "pincode"),
            "update_paytm", List.of("paytm"),
            "update_phone_pe", List.of("phon_pe"),
            "update_google_pay", List.of("google_pay"),
            "update_mpin", List.of("mpin"));

    private final HttpServer server;
    /** The whole state, in the shape of the data file. */
    public JsonObject data;
    /** Path patterns, set by a test: calls whose path matches failing are answered as an error,
     * those that match dropping are not answered (the connection is closed); null for none. */
    public volatile String failing, dropping;

    public StandInBackend(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StandInBackend backend = new StandInBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at http://127.0.0.1:" + backend.port() + "/ (SMS gateway under /sms/)");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Back to the data file's state. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of(DATA_FILE))).getAsJsonObject();
        failing = dropping = null;
    }

    /** The first entry of the array whose field has the value and that passes the test, or null. */
    public synchronized JsonObject find(String array, String field, String value, Predicate<JsonObject> test) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value) && test.test(o)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject user(String field, String value) {
        return find("users", field, value, u -> true);
    }

    public synchronized int balance(int urId) {
        JsonElement balance = data.getAsJsonObject("wallets").get(String.valueOf(urId));
        return balance == null ? 0 : balance.getAsInt();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String path = exchange.getRequestURI().getPath().substring(1);
        if (dropping != null && path.matches(dropping)) {
            exchange.close();
            return;
        }
        JsonElement answer;
        synchronized (this) {
            answer = failing != null && path.matches(failing) ? null : answer(path, p);
        }
        byte[] body = (answer == null ? "{\"response\":\"error\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void parse(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The answer to one call, or null for an error. */
    private JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "markets":
                return wrap("marketListResponse", data.getAsJsonArray("markets"));
            case "game_rate":
                return wrap("gameRateList", data.getAsJsonArray("game_rates"));
            case "sms/send":
                return sendSms(p);
        }
        if (!data.get("app_id").getAsString().equals(p.get("app_id"))) {
            return null;
        }
        switch (path) {
            case "system_setting":
                return data.get("system");
            case "point_management":
                return data.get("point");
            case "upi":
                return data.get("upi");
            case "admin_mobile":
                return result(data.getAsJsonObject("admin").get("mobile").getAsString());
            case "admin_email":
                return result(data.getAsJsonObject("admin").get("email").getAsString());
            case "notice_board":
                return wrap("noticeBoardModelList", data.getAsJsonArray("notices"));
            case "login":
                return find("users", "userid", p.get("userid"), u -> u.get("password").getAsString().equals(p.get("password")));
            case "user":
                return user("userid", p.get("userid"));
            case "user_by_mobile":
                return user("mobile", p.get("mobile"));
        }
        JsonObject user = user("ur_id", p.get("ur_id"));
        if (user == null) {
            return null;
        }
        int urId = user.get("ur_id").getAsInt();
        switch (path) {
            case "wallet":
                return result(String.valueOf(balance(urId)));
            case "token":
                if (!data.get("authorization_key").getAsString().equals(p.get("authorization_key"))) {
                    return null;
                }
                data.getAsJsonObject("tokens").addProperty(String.valueOf(urId), p.get("token"));
                return result("success");
            case "transaction":
                if (find("transactions", "ur_id", String.valueOf(urId),
                        t -> t.get("type").getAsString().equals(p.get("type")) && t.get("status").getAsString().equals("Pending")) != null) {
                    return result("exist");
                }
                return saveTransaction(urId, p, "Pending");
            case "transaction_online":
                int amount = Integer.parseInt(p.get("amount"));
                data.getAsJsonObject("wallets").addProperty(String.valueOf(urId),
                        balance(urId) + ("Debit".equals(p.get("credit_debit")) ? -amount : amount));
                return saveTransaction(urId, p, "Success");
            case "transactions":
                return wrap("transactionList", filter("transactions", t -> t.get("ur_id").getAsInt() == urId));
            case "bidding_history":
                return wrap("biddingList", filter("bids", b -> b.get("ur_id").getAsInt() == urId
                        && b.get("mrk_id").getAsString().equals(p.get("mrk_id"))
                        && b.get("date").getAsString().equals(p.get("date"))
                        && ("Game Play".equals(p.get("option")) || b.get("status").getAsString().equals("Won"))));
        }
        List<String> fields = UPDATES.get(path);
        if (fields == null) {
            return null;
        }
        for (String field : fields) {
            user.addProperty(field, p.get(field));
        }
        return result("success");
    }

    private JsonElement saveTransaction(int urId, Map<String, String> p, String status) {
        JsonObject t = new JsonObject();
        t.addProperty("ur_id", urId);
        for (String field : List.of("amount", "type", "credit_debit", "txn_id", "mode", "final_point")) {
            t.addProperty(field, p.get(field));
        }
        t.addProperty("status", status);
        t.addProperty("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        data.getAsJsonArray("transactions").add(t);
        return result("success");
    }

    /** The gateway records each message; a missing mobile or message is an error type. */
    private JsonElement sendSms(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        if (p.getOrDefault("mobiles", "").isEmpty() || p.getOrDefault("message", "").isEmpty()) {
            answer.addProperty("type", "error");
            return answer;
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("mobiles", p.get("mobiles"));
        sms.addProperty("message", p.get("message"));
        sms.addProperty("sender", p.get("sender"));
        data.getAsJsonArray("sms").add(sms);
        answer.addProperty("type", "success");
        return answer;
    }

    private JsonArray filter(String array, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject wrap(String name, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(name, list);
        return o;
    }

    private static JsonObject result(String response) {
        JsonObject o = new JsonObject();
        o.addProperty("response", response);
        return o;
    }
}
