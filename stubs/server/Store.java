// The stand-in server's in-memory store: the seed file's collections plus what the app changes while it runs
// (sessions, SMS codes it would have sent, uploads). reset() goes back to the seed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    private JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    /** mobile → the SMS code the server would have sent, with the time it was sent. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1000;

    static Store load() throws IOException {
        Store s = new Store();
        s.reset();
        return s;
    }

    /** Back to the seed file's contents; sessions, codes and uploads are forgotten. */
    public synchronized void reset() throws IOException {
        File seed = new File(System.getProperty("lantingji.seed", "stubs/server/seed.json"));
        data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // the seed was written in its "seedMonth": its dates move by whole months to today's, so "this month" stays this month
        YearMonth seedMonth = YearMonth.parse(data.get("seedMonth").getAsString());
        rebase(data, seedMonth.until(YearMonth.now(), ChronoUnit.MONTHS));
        sessions.clear();
        smsCodes.clear();
        uploads.clear();
    }

    private static void rebase(JsonElement e, long months) {
        if (months == 0) return;
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isDate(a.get(i))) a.set(i, shift(a.get(i).getAsString(), months, false)); else rebase(a.get(i), months);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                // what already happened (createDate, shipDate…) stays in the past; validity dates (dateEnd, expiredDate) don't
                boolean happened = f.getKey().endsWith("Date") && !f.getKey().startsWith("date") && !f.getKey().startsWith("expired");
                if (isDate(f.getValue())) f.setValue(shift(f.getValue().getAsString(), months, happened)); else rebase(f.getValue(), months);
            }
        }
    }

    private static boolean isDate(JsonElement v) {
        return v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("\\d{4}-\\d{2}-\\d{2}.*");
    }

    private static JsonElement shift(String date, long months, boolean notAfterToday) {
        LocalDate d = LocalDate.parse(date.substring(0, 10)).plusMonths(months);
        if (notAfterToday && d.isAfter(LocalDate.now())) d = LocalDate.now();
        return new JsonPrimitive(d + date.substring(10));
    }

    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public JsonObject config() {
        return data.getAsJsonObject("config");
    }

    /** The elements of a collection whose field equals the value. */
    public List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    public JsonObject first(String name, String field, String value) {
        List<JsonObject> l = where(name, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    // ---- sessions ----

    public String signIn(JsonObject user) {
        // letters only (digits as g-p): the app looks for user ids inside a string that begins with the token (Params.IDLIST)
        StringBuilder token = new StringBuilder();
        for (char ch : UUID.randomUUID().toString().replace("-", "").toCharArray()) {
            token.append(Character.isDigit(ch) ? (char) ('g' + ch - '0') : ch);
        }
        sessions.put(token.toString(), user.get("id").getAsString());
        return token.toString();
    }

    public JsonObject userByToken(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : first("users", "id", id);
    }

    // ---- SMS codes (there is no SMS gateway: the server keeps what it would send) ----

    public String sendSms(String mobile) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        return code;
    }

    /** The code last sent to this phone, for a run that plays the user reading the SMS. */
    public String smsCode(String mobile) {
        String[] c = smsCodes.get(mobile);
        return c == null ? null : c[0];
    }

    /** A code is good once, for ten minutes, and only the last one sent. */
    public boolean useSms(String mobile, String code) {
        String[] c = smsCodes.get(mobile);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000) return false;
        smsCodes.remove(mobile);
        return true;
    }

    // ---- uploads ----

    public String keep(String name, byte[] content) {
        String path = "upload/" + newId() + "-" + name;
        uploads.put(path, content);
        return path;
    }

    public synchronized byte[] upload(String path) {
        return uploads.get(path);
    }
}
