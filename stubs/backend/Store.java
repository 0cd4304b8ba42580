// Replaces the state of the app's backend server and of the Janus gateway of its live room:
// accounts, captcha codes, tokens, students, courses, lessons, exams, Janus sessions, ... kept in
// memory, loaded from /backend/seed.json, and the JSON answers computed from them (backend.Backend
// serves them).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String API = "https://www.vip.example", H5 = "https://m.vip.example";
    private static final SecureRandom RND = new SecureRandom();

    /** An answer other than 200: the status and the {"err","msg"} body the app reads. */
    static class Fail extends RuntimeException {
        final int status, err;

        Fail(int status, int err, String msg) {
            super(msg);
            this.status = status;
            this.err = err;
        }
    }

    final JsonObject seed;
    /** Seconds at load: seed times are minutes relative to it. */
    private final long t0 = now();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>(), courses = new HashMap<>(), teachers = new HashMap<>();
    private final List<JsonObject> lessons = new ArrayList<>(), exams = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>(), captchas = new HashMap<>(), uploads = new HashMap<>();
    private final Map<String, Long> captchaTimes = new HashMap<>();
    private final Map<String, String> ssoCodes = new HashMap<>();
    /** Human verification tokens that the verification page issued and no code request has used. */
    private final Set<String> verifications = new HashSet<>();
    /** Token -> phone of the account whose student the session uses since a switch (the session stays the phone's). */
    private final Map<String, String> switched = new HashMap<>();
    /** Phone -> phones of the accounts whose students are bound to it. */
    private final Map<String, List<String>> relations = new HashMap<>();
    private final Map<String, Integer> wrongPasswords = new HashMap<>();
    /** Joins of a video room so far (publisher or listener). */
    int joins;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> evaluations = new HashMap<>(), pdfJobs = new HashMap<>();
    private final Map<Long, Boolean> ready = new HashMap<>();
    private final Set<String> draws = new HashSet<>();
    private int nextStudent = 20001;

    Store() {
        seed = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("accounts")) accounts.put(s(e, "phone"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("courses")) courses.put(s(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("teachers")) teachers.put(s(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("lessons")) lessons.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("exams")) exams.add(e.getAsJsonObject());
        lessons.sort((a, b) -> Long.compare(n(a, "start"), n(b, "start")));
        for (JsonElement e : seed.getAsJsonArray("wrong_questions")) wrongQuestions.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("subject_versions")) subjectVersions.put(s(e, "student") + ":" + s(e, "subjectID"), e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- JSON helpers

    /** {"k1":v1,"k2":v2,...}; null values are left out when written. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String s(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static long n(JsonElement o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    static JsonArray a(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || !v.isJsonArray() ? new JsonArray() : v.getAsJsonArray();
    }

    /** First of the keys the body carries as a value, or null (request classes name fields variously). */
    static String pick(JsonObject body, String... keys) {
        for (String k : keys) if (body.has(k) && !body.get(k).isJsonNull()) return body.get(k).getAsString();
        return null;
    }

    /** Seconds of the real clock (java.time: in a Robolectric test, System.currentTimeMillis is its fake clock). */
    static long now() {
        return Instant.now().getEpochSecond();
    }

    static String random(int hexDigits) {
        StringBuilder b = new StringBuilder();
        while (b.length() < hexDigits) b.append(Integer.toHexString(RND.nextInt(16)));
        return b.toString();
    }

    // ---------------------------------------------------------------- accounts

    /** The account of the session's current student. */
    JsonObject auth(String authorization) {
        String token = authorization.replaceFirst("(?i)^eagle\\s+", "").trim(), phone = tokens.get(token);
        if (phone == null) throw new Fail(401, 10000000, "登录已过期，请重新登录");
        return accounts.get(switched.getOrDefault(token, phone));
    }

    /** The account of the phone that logged in: the students bound to it are the session's. */
    JsonObject session(String token) {
        auth(token);
        return accounts.get(tokens.get(token));
    }

    private static String sid(JsonObject acc) {
        return s(acc.get("student"), "id");
    }

    void sendCaptcha(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(400, 2700, "请输入正确的手机号");
        String code = String.format("%04d", RND.nextInt(10000));
        captchas.put(phone, code);
        captchaTimes.put(phone, now());
        System.out.println("[backend] captcha for " + phone + ": " + code);
    }

    String captchaOf(String phone) {
        return captchas.get(phone);
    }

    private void checkCaptcha(String phone, String code) {
        String kept = captchas.get(phone);
        if (kept == null || now() - captchaTimes.get(phone) > 300) throw new Fail(400, 2701, "验证码已失效，请重新获取");
        if (!kept.equals(code)) throw new Fail(400, 2702, "验证码错误");
        captchas.remove(phone);
    }

    private JsonObject login(JsonObject acc) {
        String token = random(32);
        tokens.put(token, s(acc, "phone"));
        return o("token", token, "student", student(acc));
    }

    JsonObject captchaLogin(JsonObject body) {
        String phone = s(body, "phone");
        checkCaptcha(phone, s(body, "captcha"));
        JsonObject acc = accounts.get(phone);
        if (acc == null) {
            acc = o("phone", phone, "password", "", "student", o("id", String.valueOf(nextStudent++), "name", "",
                    "gender", "-1", "grade", "", "location", "", "school", "", "avatar", "", "consultant", "t9"));
            accounts.put(phone, acc);
        }
        return login(acc);
    }

    JsonObject passwordLogin(JsonObject body) {
        String phone = s(body, "username");
        JsonObject acc = account(phone);
        // five wrong passwords lock password log-in for the day (error 3633); captcha log-in still works
        String today = phone + "@" + day(now());
        if (wrongPasswords.getOrDefault(today, 0) >= 5) throw new Fail(400, 3633, "今天内不能再使用密码登录");
        if (s(acc, "password").isEmpty()) throw new Fail(400, 3634, "该账号还没有密码，请用验证码登录");
        if (!s(acc, "password").equals(s(body, "password"))) {
            int wrong = wrongPasswords.merge(today, 1, Integer::sum);
            if (wrong >= 5) throw new Fail(400, 3633, "今天内不能再使用密码登录");
            throw new Fail(400, 3634, "手机号或密码错误");
        }
        return login(acc);
    }

    private JsonObject account(String phone) {
        JsonObject acc = accounts.get(phone);
        if (acc == null) throw new Fail(400, 11010002, "该手机号还没有注册");
        return acc;
    }

    private static void checkPassword(String password, String repeat) {
        if (password == null || !password.matches("[\\x21-\\x7e]{6,20}")) throw new Fail(400, 2707, "密码应为 6-20 位字母、数字或符号");
        if (repeat != null && !repeat.equals(password)) throw new Fail(400, 2708, "两次输入的密码不一致");
    }

    JsonObject setPassword(JsonObject acc, JsonObject body) {
        String password = pick(body, "password");
        checkPassword(password, pick(body, "repeat", "repeat_password", "password_repeat"));
        acc.addProperty("password", password);
        return new JsonObject();
    }

    JsonObject resetPassword(JsonObject body) {
        JsonObject acc = account(pick(body, "phone"));
        String password = pick(body, "password", "new_password");
        checkPassword(password, null);
        checkCaptcha(s(acc, "phone"), pick(body, "captcha", "code"));
        acc.addProperty("password", password);
        return new JsonObject();
    }

    JsonObject exist(JsonObject body) {
        JsonArray students = new JsonArray();
        students.add(student(account(s(body, "phone"))));
        return o("is_temp_student", false, "students", students);
    }

    /** The accounts whose students the account's phone may use: its own first, then those bound to it. */
    private List<JsonObject> studentAccounts(JsonObject acc) {
        List<JsonObject> list = new ArrayList<>();
        list.add(acc);
        for (String phone : relations.getOrDefault(s(acc, "phone"), new ArrayList<>())) list.add(accounts.get(phone));
        return list;
    }

    JsonArray studentIds(JsonObject acc, String phone) {
        if (!s(acc, "phone").equals(phone)) throw new Fail(403, 403, "只能查询本人手机号的学生");
        JsonArray ids = new JsonArray();
        for (JsonObject a : studentAccounts(acc)) ids.add(sid(a));
        return ids;
    }

    /** The user of the other app version: the token, the phone and its students (num: the current one). */
    JsonObject xiaoUser(JsonObject acc, JsonObject current, String token) {
        JsonArray students = new JsonArray();
        int num = 0;
        for (JsonObject a : studentAccounts(acc)) {
            if (a == current) num = students.size();
            students.add(student(a, acc));
        }
        return o("token", token, "userID", s(acc, "phone"), "phone", s(acc, "phone"), "studentList", students,
                "relationStudentMap", new JsonObject(), "num", num);
    }

    /** The students of another phone's account, after its captcha; isRelation tells those already bound here. */
    JsonArray phoneStudents(JsonObject acc, String phone, String captcha) {
        checkCaptcha(phone, captcha);
        JsonObject other = account(phone);
        JsonObject st = student(other);
        boolean related = relations.getOrDefault(s(acc, "phone"), new ArrayList<>()).contains(phone);
        JsonArray list = new JsonArray();
        list.add(o("id", s(st, "id"), "name", s(st, "name"), "grade", st.get("grade"), "isRelation", related));
        return list;
    }

    /** Binds the listed students of the phone's account here; the account's own and those bound already fail. */
    JsonObject relate(JsonObject acc, JsonObject body) {
        String phone = s(body, "phone");
        JsonObject other = account(phone);
        List<String> bound = relations.computeIfAbsent(s(acc, "phone"), k -> new ArrayList<>());
        JsonArray ok = new JsonArray(), failed = new JsonArray();
        for (JsonElement id : a(body, "studentIDList")) {
            if (!id.getAsString().equals(sid(other))) throw new Fail(400, 2721, "该学生不属于这个手机号");
            JsonObject item = o("id", sid(other), "name", s(other.get("student"), "name"));
            if (phone.equals(s(acc, "phone")) || bound.contains(phone)) {
                failed.add(item);
            } else {
                bound.add(phone);
                ok.add(item);
            }
        }
        return o("successList", ok, "failList", failed);
    }

    /** Makes one of the phone's students the session's current one; the token stays. */
    JsonObject switchStudent(JsonObject acc, String token, String studentId) {
        for (JsonObject a : studentAccounts(acc)) {
            if (!sid(a).equals(studentId)) continue;
            switched.put(token, s(a, "phone"));
            return o("token", token);
        }
        throw new Fail(400, 2720, "该学生未关联到当前手机号");
    }

    /** A one-time code that a web page of the account exchanges for its session (AuthApi.getLoginCode). */
    JsonObject ssoCode(JsonObject acc) {
        String code = random(16);
        ssoCodes.put(code, s(acc, "phone"));
        return o("code", code);
    }

    String ssoCodeOwner(String code) {
        return ssoCodes.get(code);
    }

    /** Sends a log-in code; answers the phones it went to. */
    JsonArray sendVerifyCode(String phone) {
        sendCaptcha(phone);
        JsonArray sent = new JsonArray();
        sent.add(phone);
        return sent;
    }

    /**
     * The human verification page (HumanVerificationActivity): its button hands the app, through the bridge the
     * activity registers, the data of a token issued here (CaptchaData's fields).
     */
    byte[] verificationPage() {
        String token = random(32);
        verifications.add(token);
        JsonObject data = o("appKey", "nc-captcha", "scene", "message", "token", token, "sig", random(16), "sessionId", random(16));
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>安全验证</title></head><body><p>请点击按钮完成安全验证</p>"
                + "<script>var data = " + GSON.toJson(data) + ";</script><button onclick=\"WebViewJavascriptBridge.redirect("
                + "'sendCaptchaResult', [JSON.stringify(data)])\">点击验证</button></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** Sends a code to the phone after a human verification (AuthApi.sendH5Captcha): each token serves once. */
    JsonObject sendVerifiedCaptcha(JsonObject body) {
        JsonElement data = body.get("data");
        String token = data != null && data.isJsonObject() ? s(data, "token") : "";
        if (!verifications.contains(token)) throw new Fail(400, 2703, "人机验证已失效，请重新验证");
        sendCaptcha(s(body, "phone"));
        verifications.remove(token);
        return new JsonObject();
    }

    JsonObject phoneStatus(String phone) {
        JsonObject acc = accounts.get(phone);
        return o("hasPassword", acc != null && !s(acc, "password").isEmpty(), "newUser", acc == null);
    }

    /** Whether the student still has to confirm the new school year's grade; a body sets it. */
    boolean gradeConfirm(JsonObject acc, JsonObject body) {
        if (body != null) acc.addProperty("needConfirm", body.has("needConfirm") && body.get("needConfirm").getAsBoolean());
        return !acc.has("needConfirm") || acc.get("needConfirm").getAsBoolean();
    }

    /** The student as a session sees it: bound to the phone that logged in. */
    JsonObject student(JsonObject acc, JsonObject session) {
        JsonObject st = student(acc);
        st.addProperty("phone", s(session, "phone"));
        return st;
    }

    /** The Student the app reads: id, name, phone, avatar, gender, grade{id,name}, location{...}, school, hasPassword. */
    JsonObject student(JsonObject acc) {
        JsonObject st = acc.getAsJsonObject("student");
        String grade = s(st, "grade"), gender = s(st, "gender");
        return o("id", s(st, "id"), "name", s(st, "name"), "phone", s(acc, "phone"), "avatar", s(st, "avatar"),
                "gender", gender.isEmpty() ? "-1" : gender, "grade", grade.isEmpty() ? null : o("id", grade, "name", gradeName(grade)),
                "location", location(s(st, "location")), "school", s(st, "school"),
                "hasPassword", !s(acc, "password").isEmpty(), "delivery", delivery(st));
    }

    private JsonObject delivery(JsonObject st) {
        if (!st.has("delivery")) return null;
        JsonObject d = st.getAsJsonObject("delivery");
        return o("address", s(d, "address"), "location", location(s(d, "locationID")), "phone", s(d, "phone"), "receiver", s(d, "receiver"));
    }

    /** Keeps the delivery address of the account's own student. */
    JsonObject setDelivery(JsonObject acc, String studentId, JsonObject body) {
        if (!studentId.equals(sid(acc))) throw new Fail(403, 403, "不能修改其他学生的地址");
        String phone = s(body, "phone"), location = s(body, "locationID");
        if (s(body, "receiver").isEmpty() || s(body, "address").isEmpty()) throw new Fail(400, 2712, "请完善收货信息");
        if (!phone.matches("1\\d{10}")) throw new Fail(400, 2700, "请输入正确的手机号");
        if (location(location) == null) throw new Fail(400, 2713, "没有这个地区");
        acc.getAsJsonObject("student").add("delivery", body);
        return new JsonObject();
    }

    private String gradeName(String id) {
        for (JsonElement g : seed.getAsJsonArray("grades")) if (s(g, "id").equals(id)) return s(g, "name");
        return "";
    }

    /** {"id":code,"province":..,"city":..,"district":..} of a code of the location tree, or null. */
    private JsonObject location(String code) {
        JsonObject tree = seed.getAsJsonObject("locations");
        List<String> names = new ArrayList<>();
        for (String c = code; !c.isEmpty() && !c.equals("100000"); ) {
            String parent = "";
            for (Map.Entry<String, JsonElement> e : tree.entrySet()) {
                if (e.getValue().getAsJsonObject().has(c)) {
                    parent = e.getKey();
                    names.add(0, s(e.getValue(), c));
                    break;
                }
            }
            c = parent;
        }
        if (names.isEmpty()) return null;
        while (names.size() < 3) names.add("");
        return o("id", code, "province", names.get(0), "city", names.get(1), "district", names.get(2));
    }

    JsonObject editStudent(JsonObject acc, JsonObject body) {
        JsonObject st = acc.getAsJsonObject("student");
        String name = pick(body, "name", "nick_name"), grade = pick(body, "grade_id", "grade", "gradeId"),
                loc = pick(body, "location_id", "location", "locationId", "region_id"), gender = pick(body, "gender"),
                avatar = pick(body, "avatar", "avatar_url"), school = pick(body, "school", "school_name");
        if (name != null && (name.trim().isEmpty() || name.length() > 20)) throw new Fail(400, 2710, "姓名应为 1-20 个字");
        if (grade != null && gradeName(grade).isEmpty()) throw new Fail(400, 2711, "没有这个年级");
        if (loc != null && location(loc) == null) throw new Fail(400, 2712, "没有这个地区");
        if (gender != null && !gender.matches("-1|0|1")) throw new Fail(400, 2713, "性别不正确");
        String[][] edits = {{"name", name}, {"grade", grade}, {"location", loc}, {"gender", gender}, {"avatar", avatar}, {"school", school}};
        for (String[] e : edits) if (e[1] != null) st.addProperty(e[0], e[0].equals("name") ? e[1].trim() : e[1]);
        return new JsonObject();
    }

    JsonObject uploadKey(JsonObject acc, Map<String, String> form) {
        String key = form.getOrDefault("key_path", "avatar") + "/" + sid(acc) + "-" + random(12) + form.getOrDefault("suffix", "");
        String signature = random(28);
        uploads.put(key, signature);
        JsonArray keys = new JsonArray();
        keys.add(o("access_id", "stand-in", "callback_body", "", "content", "expires:" + (now() + 3600), "key", key, "signature", signature));
        return o("object_keys", keys, "upload_url", API + "/upload");
    }

    JsonObject upload(Map<String, byte[]> parts) {
        String key = text(parts.get("key")), signature = text(parts.get("Signature"));
        if (!signature.equals(uploads.get(key)) || parts.get("file") == null) throw new Fail(403, 1003, "上传签名无效");
        uploads.remove(key);
        files.put(key, parts.get("file"));
        return o("url", API + "/files/" + key);
    }

    byte[] kept(String key) {
        return files.get(key);
    }

    byte[] file(String key) {
        byte[] b = files.get(key);
        if (b == null) throw new Fail(404, 404, "文件不存在");
        return b;
    }

    /** The student's avatar: the uploaded image where there is one, else a placeholder. */
    byte[] avatar(String studentId) {
        for (JsonObject acc : accounts.values()) {
            if (!sid(acc).equals(studentId)) continue;
            String url = s(acc.get("student"), "avatar"), uploaded = API + "/files/";
            return url.startsWith(uploaded) && files.containsKey(url.substring(uploaded.length()))
                    ? files.get(url.substring(uploaded.length())) : placeholder("avatar");
        }
        throw new Fail(404, 404, "学生不存在");
    }

    /** An image that the seed names (teacher photos and QR codes, note, material and wrong-question images) or the share logo: a placeholder of its kind. */
    byte[] image(String path) {
        Map<String, String> named = new HashMap<>();
        for (JsonObject t : teachers.values()) {
            named.put(s(t, "image_url"), "teacher");
            named.put(s(t, "wechat_qrcode_url"), "qr");
        }
        for (JsonObject l : lessons) for (JsonElement e : a(l, "notes")) named.put(s(e, "image"), "note");
        for (JsonElement m : seed.getAsJsonArray("materials")) if (s(m, "type").equals("image")) named.put(s(m, "url"), "material");
        for (JsonElement w : seed.getAsJsonArray("wrong_questions")) for (JsonElement e : a(w, "imageList")) named.put(s(e, "url"), "wrong");
        for (Map.Entry<String, String> e : named.entrySet()) {
            if (!e.getKey().isEmpty() && URI.create(e.getKey()).getPath().equals(path)) return placeholder(e.getValue());
        }
        if (path.startsWith("/file/logo/")) return placeholder("logo");
        throw new Fail(404, 404, "图片不存在");
    }

    /** A plain PNG: one disc on white, in a colour that tells the kind of image apart. */
    private static byte[] placeholder(String kind) {
        Map<String, Integer> colours = Map.of("avatar", 0x4A90D9, "teacher", 0x3CB371, "qr", 0x333333, "note", 0xF5A623, "material", 0x9B59B6, "wrong", 0xE74C3C, "logo", 0x1ABC9C);
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color(colours.get(kind)));
        g.fillOval(8, 8, 80, 80);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** The privacy page: plain HTML from the seed's title and paragraphs. */
    byte[] privacyPage() {
        JsonObject p = seed.getAsJsonObject("privacy");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(s(p, "title"))
                .append("</title></head><body><h1>").append(s(p, "title")).append("</h1>");
        for (JsonElement e : a(p, "paragraphs")) html.append("<p>").append(e.getAsString()).append("</p>");
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The file of the update JSON's downloadUrl/downloadUrl64: a small archive that holds its version name. */
    byte[] updateFile(String path) {
        JsonObject u = seed.getAsJsonObject("update");
        if (!URI.create(s(u, "downloadUrl")).getPath().equals(path) && !URI.create(s(u, "downloadUrl64")).getPath().equals(path)) {
            throw new Fail(404, 404, "文件不存在");
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(file)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(s(u, "buildVersionName").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file.toByteArray();
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /** A learning material's document: a one-page PDF that bears the material's name as its title. */
    byte[] document(String path) {
        for (JsonElement m : seed.getAsJsonArray("materials")) {
            if (s(m, "type").equals("document") && s(m, "url").endsWith(path)) return pdf(s(m, "name"));
        }
        throw new Fail(404, 404, "资料不存在");
    }

    private static byte[] pdf(String title) {
        StringBuilder name = new StringBuilder("FEFF");
        for (char c : title.toCharArray()) name.append(String.format("%04X", (int) c));
        String page = "0.2 0.4 0.8 rg 72 600 451 170 re f";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R >>",
                "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream", "<< /Title <" + name + "> >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R /Info 5 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    JsonObject teachers(JsonObject acc) {
        Map<String, JsonObject> list = new LinkedHashMap<>();
        for (JsonObject c : courses.values()) if (s(c, "student").equals(sid(acc))) list.put(s(c, "teacher"), teachers.get(s(c, "teacher")));
        return o("count", list.size(), "consultant", teachers.get(s(acc.get("student"), "consultant")), "teacher_list", list.values());
    }

    // ---------------------------------------------------------------- courses and lessons

    private long start(JsonObject l) {
        return t0 + n(l, "start") * 60;
    }

    private long end(JsonObject l) {
        return start(l) + n(l, "minutes") * 60;
    }

    /** 1 not started, 2 living, 3 finished. */
    private int status(JsonObject l) {
        return now() < start(l) ? 1 : now() < end(l) ? 2 : 3;
    }

    /** The room opens ten minutes before the start. */
    private boolean prepare(JsonObject l) {
        return now() >= start(l) - 600 && now() < end(l);
    }

    private long countdown(JsonObject l) {
        return Math.max(0, start(l) - 600 - now());
    }

    private JsonObject course(JsonObject l) {
        return courses.get(s(l, "course"));
    }

    private JsonObject teacher(JsonObject l) {
        return teachers.get(s(course(l), "teacher"));
    }

    private boolean hasPlayback(JsonObject l) {
        return status(l) == 3 && l.has("playback");
    }

    private String report(JsonObject l) {
        return l.has("report") && status(l) == 3 ? H5 + "/app/class-report?lesson_id=" + s(l, "id") : "";
    }

    private List<JsonObject> lessonsOf(JsonObject acc) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : lessons) if (s(course(l), "student").equals(sid(acc))) list.add(l);
        return list;
    }

    private JsonObject lesson(JsonObject acc, String key, String value) {
        for (JsonObject l : lessonsOf(acc)) if (s(l, key).equals(value)) return l;
        throw new Fail(400, 1, "课次不存在");
    }

    JsonObject lesson(JsonObject acc, String id) {
        return lesson(acc, "id", id);
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    JsonObject missions(JsonObject acc) {
        JsonArray today = new JsonArray(), tomorrow = new JsonArray(), finish = new JsonArray(), exam = new JsonArray();
        LocalDate now = day(now());
        for (JsonObject l : lessonsOf(acc)) {
            JsonObject t = teacher(l), c = course(l);
            JsonObject item = o("id", n(l, "id"), "name", s(l, "name"), "lecturer_portrait_url", s(t, "image_url"),
                    "lecturer_name", s(t, "name"), "start_at", start(l), "end_at", end(l), "is_enable_start", prepare(l),
                    "course_name", s(c, "name"), "subject", n(c, "subject"), "is_living", status(l) == 2, "type", n(l, "type"),
                    "afterclass_status", n(l, "homework"), "room_id", n(l, "room"), "evaluate_url", report(l), "countdown", countdown(l));
            if (status(l) == 3) {
                if (end(l) > now() - 7 * 86400) finish.add(item);
            } else if (status(l) == 2 || day(start(l)).equals(now)) {
                today.add(item);
            } else if (day(start(l)).equals(now.plusDays(1))) {
                tomorrow.add(item);
            }
        }
        JsonArray done = new JsonArray();
        for (int i = finish.size() - 1; i >= 0; i--) done.add(finish.get(i));
        for (JsonObject e : exams) if (s(e, "student").equals(sid(acc)) && n(e, "process_status") <= 1 && at(e, "deadline") > now()) exam.add(exam(e));
        return o("today", today, "tomorrow", tomorrow, "testing", new JsonArray(), "meeting", new JsonArray(),
                "exercise", new JsonArray(), "finish", done, "exam", exam);
    }

    JsonObject schedule(JsonObject acc, long from, long to) {
        JsonArray list = new JsonArray();
        for (JsonObject l : lessonsOf(acc)) if (start(l) >= from && start(l) <= to) list.add(start(l));
        return o("schedule_list", list);
    }

    JsonObject lessonsByTime(JsonObject acc, long from, long to) {
        JsonArray list = new JsonArray();
        for (JsonObject l : lessonsOf(acc)) {
            if (start(l) < from || start(l) > to) continue;
            JsonObject t = teacher(l), c = course(l);
            list.add(o("is_enable_start", prepare(l), "duration", n(l, "minutes"), "lesson_start_at", start(l), "lesson_end_at", end(l),
                    "lesson_type", n(l, "type"), "broadcast_status", status(l), "is_drop", false, "playback_id", hasPlayback(l) ? s(l, "id") : "",
                    "student_portrait_url", s(acc.get("student"), "avatar"), "student_name", s(acc.get("student"), "name"),
                    "lesson_name", s(l, "name"), "subject_id", n(c, "subject"), "subject_name", subject(c), "curriculum_name", s(c, "name"),
                    "lecturer_portrait_url", s(t, "image_url"), "lecturer_name", s(t, "name"), "lesson_room_id", n(l, "room"),
                    "playback_status", hasPlayback(l) ? 1 : 0, "lesson_id", n(l, "id")));
        }
        return o("lesson_list", list);
    }

    private String subject(JsonObject course) {
        return s(seed.get("subjects"), s(course, "subject"));
    }

    JsonArray courseList(JsonObject acc) {
        Map<String, JsonArray> byGrade = new LinkedHashMap<>();
        for (JsonObject c : courses.values()) {
            if (!s(c, "student").equals(sid(acc))) continue;
            int done = 0, count = 0;
            JsonObject next = null;
            boolean living = false;
            for (JsonObject l : lessons) {
                if (!s(l, "course").equals(s(c, "id"))) continue;
                count++;
                if (status(l) == 3) done++;
                else if (next == null) next = l;
                living |= status(l) == 2;
            }
            JsonArray lecturers = new JsonArray();
            lecturers.add(s(teachers.get(s(c, "teacher")), "name"));
            byGrade.computeIfAbsent(s(c, "grade"), g -> new JsonArray()).add(o("course_id", s(c, "id"), "course_name", s(c, "name"),
                    "course_type", n(c, "type"), "subject_code", n(c, "subject"), "subject_zh", subject(c), "term_zh", s(c, "term"),
                    "lecturer_name", lecturers, "finish_num", done, "lesson_num", count, "next_lesson_time", next == null ? 0 : start(next),
                    "room_id", next == null ? 0 : n(next, "room"), "is_living", living));
        }
        JsonArray list = new JsonArray();
        byGrade.forEach((g, l) -> list.add(o("grade_code", g, "grade_zh", gradeName(g), "course_list", l)));
        return list;
    }

    JsonArray courseDetail(JsonObject acc, String courseId) {
        JsonObject c = courses.get(courseId);
        if (c == null || !s(c, "student").equals(sid(acc))) throw new Fail(400, 1, "课程不存在");
        JsonArray list = new JsonArray();
        for (JsonObject l : lessons) {
            if (!s(l, "course").equals(courseId)) continue;
            list.add(o("id", s(l, "id"), "lesson_id", n(l, "id"), "lesson_name", s(l, "name"), "lesson_no", n(l, "no"),
                    "lesson_status", status(l), "lesson_start_at", start(l), "lesson_end_at", end(l), "room_id", n(l, "room"),
                    "evaluate_url", report(l), "has_playback", hasPlayback(l), "question_afterclass_publish", n(l, "homework") > 0,
                    "question_afterclass_unfinished", n(l, "homework") == 1, "has_question_in_class", a(l, "inclass").size() > 0,
                    "afterclass_status", n(l, "homework"), "question_inclass_count", a(l, "inclass").size(),
                    "question_aftercalss_count", a(l, "afterclass").size(), "is_prepare", prepare(l), "countdown", countdown(l)));
        }
        return list;
    }

    /** The course ids in order: a course's number (its curriculum and course-time package id) is 1000 + its place. */
    private List<String> courseIds() {
        List<String> ids = new ArrayList<>(courses.keySet());
        ids.sort(null);
        return ids;
    }

    /** The student's curricula (one per course) with their order and coupon pages. */
    JsonArray curricula(JsonObject acc) {
        JsonArray list = new JsonArray();
        List<String> ids = courseIds();
        for (String id : ids) {
            JsonObject c = courses.get(id);
            if (!s(c, "student").equals(sid(acc))) continue;
            int no = 1000 + ids.indexOf(id);
            list.add(o("id", no, "name", s(c, "name"), "hasZBBK", false, "hasZBYDY", true, "courseUrl", H5 + "/app/my-lesson?curriculumId=" + no,
                    "orderUrl", H5 + "/app/order?curriculumId=" + no, "couponUrl", H5 + "/app/coupon?curriculumId=" + no));
        }
        return list;
    }

    /** The number of the student's first curriculum, or "" without one. */
    String currentCurriculum(JsonObject acc) {
        JsonArray list = curricula(acc);
        return list.size() == 0 ? "" : s(list.get(0), "id");
    }

    /** Course-time packages: one per course of the student, its lessons the hours, the finished ones used. */
    private List<JsonObject> packagesOf(JsonObject acc) {
        List<String> ids = courseIds();
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject c = courses.get(id);
            if (!s(c, "student").equals(sid(acc))) continue;
            JsonArray used = new JsonArray();
            int total = 0;
            for (JsonObject l : lessons) {
                if (!s(l, "course").equals(id)) continue;
                total++;
                if (status(l) == 3) used.add(o("start_at", start(l), "end_at", end(l), "subject", s(c, "subject"),
                        "lesson_id", n(l, "id"), "teacher", o("name", s(teacher(l), "name")), "current_lesson_num", used.size() + 1));
            }
            for (JsonElement u : used) {
                long k = n(u, "current_lesson_num");
                u.getAsJsonObject().addProperty("total_consume_num", k);
                u.getAsJsonObject().addProperty("left_lesson_num", total - k);
            }
            int status = used.size() == 0 ? 0 : used.size() < total ? 1 : 2;
            list.add(o("order_goods_id", 1000 + ids.indexOf(id), "goods_name", s(c, "name"), "status", status,
                    "total_lesson_num", total, "consume_lesson_num", used.size(), "left_lesson_num", total - used.size(), "lessons", used));
        }
        return list;
    }

    JsonObject coursePackages(JsonObject acc, int from, int length) {
        JsonArray page = new JsonArray();
        List<JsonObject> all = packagesOf(acc);
        for (int i = from; i < all.size() && i < from + length; i++) {
            JsonObject p = all.get(i).deepCopy();
            p.remove("lessons");
            page.add(p);
        }
        return o("list", page, "total", all.size());
    }

    JsonObject coursePackage(JsonObject acc, long goodsId) {
        for (JsonObject p : packagesOf(acc)) {
            if (n(p, "order_goods_id") != goodsId) continue;
            return o("goods_name", s(p, "goods_name"), "status", n(p, "status"), "total", a(p, "lessons").size(), "list", a(p, "lessons"));
        }
        throw new Fail(400, 1, "课时包不存在");
    }

    JsonObject lessonDetail(JsonObject acc, String id) {
        JsonObject l = lesson(acc, id), c = course(l);
        JsonObject wrong = l.has("wrong") ? l.getAsJsonObject("wrong") : o("total", 0, "not_mastered", 0);
        return o("id", n(l, "id"), "name", s(l, "name"), "course_name", s(c, "name"), "subject", n(c, "subject"), "grade", n(c, "grade"),
                "start_at", start(l), "end_at", end(l), "lecturer_name", s(teacher(l), "name"), "countdown", countdown(l),
                "is_prepare", prepare(l), "playback_status", hasPlayback(l) ? 1 : 0, "wrong_question", wrong, "room", n(l, "room"),
                "classwork", a(l, "inclass").size(), "homework", n(l, "homework"), "note", a(l, "notes").size(),
                "course_ware", a(l, "courseware"), "broadcast", status(l), "evaluate", report(l), "has_playback", hasPlayback(l));
    }

    /** Key notes: the fields of both NoteEntity and KeyNoteEntity. */
    JsonArray notes(JsonObject acc, String lessonId) {
        JsonArray list = new JsonArray();
        int key = 1;
        for (JsonElement e : a(lesson(acc, lessonId), "notes")) {
            list.add(o("id", s(e, "id"), "image_url", s(e, "image"), "key", key++, "note", s(e, "note"), "offset", n(e, "offset"), "isNote", true));
        }
        return list;
    }

    JsonArray explains(List<String> ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonArray explains = new JsonArray();
            JsonObject q = seed.getAsJsonObject("questions").getAsJsonObject(id);
            if (q != null) explains.add(o("id", Long.parseLong(id), "answer", s(q, "answer"), "solution", s(q, "solution"), "train_thought", s(q, "train_thought")));
            list.add(o("explains", explains, "sub_questions", new JsonArray()));
        }
        return list;
    }

    JsonObject pdfJob(JsonObject acc, JsonObject body) {
        JsonObject l = lesson(acc, s(body, "lesson_id"));
        Set<String> known = new HashSet<>();
        for (JsonElement e : a(l, "notes")) {
            // the note preview sends the notes' image URLs, other callers their ids
            known.add(s(e, "id"));
            known.add(s(e, "image"));
        }
        for (JsonElement e : a(body, "keynote")) if (!known.contains(e.getAsString())) throw new Fail(400, 3101, "笔记不存在");
        String job = random(16);
        pdfJobs.put(job, body);
        return o("job_id", job);
    }

    /** In-class (list) or after-class answers of a lesson: per question its answer status (1 right, 2 none, 3 half, 4 wrong). */
    private JsonObject answers(JsonObject l, String kind) {
        JsonArray list = new JsonArray();
        int right = 0, i = 0;
        for (JsonElement e : a(l, kind)) {
            int status = e.getAsInt();
            if (status == 1) right++;
            JsonArray answer = new JsonArray();
            answer.add(o("status", status));
            list.add(o("teach_que_id", n(l, "id") * 100 + i, "ti_ku_id", 70000 + n(l, "id") * 100 + i++, "work_id", n(l, "id"),
                    "que_type", 1, "status", status == 2 ? 0 : 1, "source", "", "comment", "", "answer", answer, "sub_question", new JsonArray()));
        }
        return o("list", list, "count", list.size(), "accuracy", list.size() == 0 ? 0 : right / (double) list.size());
    }

    JsonObject inclass(JsonObject acc, String lessonId) {
        JsonObject r = answers(lesson(acc, lessonId), "inclass");
        r.add("last", new JsonArray());
        return r;
    }

    JsonObject afterclass(JsonObject acc, String lessonId) {
        JsonObject l = lesson(acc, lessonId), r = answers(l, "afterclass");
        r.addProperty("comment", s(l, "comment"));
        r.addProperty("homework_spent_time", n(l, "homework_seconds"));
        return r;
    }

    JsonObject playback(JsonObject acc, String lessonId) {
        JsonObject l = lesson(acc, lessonId);
        if (!hasPlayback(l)) throw new Fail(400, 3001, "本课次暂无回放");
        JsonObject p = l.getAsJsonObject("playback");
        return o("videoSD", s(p, "url"), "videoHD", s(p, "url"), "videoUD", s(p, "url"), "sizeSD", n(p, "size"), "sizeHD", n(p, "size"),
                "sizeUD", n(p, "size"), "duration", n(p, "duration"), "version", 1);
    }

    /** The recorded video that a finished lesson's playback URL names: an MP4 file-type box, then free space to the playback's size. */
    byte[] playbackFile(String lessonId) {
        for (JsonObject l : lessons) {
            if (s(l, "id").equals(lessonId) && hasPlayback(l)) return mp4((int) n(l.get("playback"), "size"));
        }
        throw new Fail(404, 404, "文件不存在");
    }

    /** A seed material of type video, served as a 1 MB file like a playback. */
    byte[] materialVideo(String path) {
        for (JsonElement m : seed.getAsJsonArray("materials")) {
            if (s(m, "type").equals("video") && s(m, "url").endsWith(path)) return mp4(1048576);
        }
        throw new Fail(404, 404, "资料不存在");
    }

    private static byte[] mp4(int size) {
        ByteBuffer file = ByteBuffer.allocate(size);
        file.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        file.putInt(file.capacity() - 24).put("free".getBytes(StandardCharsets.US_ASCII));
        return file.array();
    }

    // ---------------------------------------------------------------- curricula of the xiao host (a curriculum is a course)

    private JsonObject curriculum(JsonObject acc, String id) {
        JsonObject c = courses.get(id);
        if (c == null || !s(c, "student").equals(sid(acc))) throw new Fail(400, 1, "课程不存在");
        return c;
    }

    private List<JsonObject> lessonsOfCourse(String courseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : lessons) if (s(l, "course").equals(courseId)) list.add(l);
        return list;
    }

    /** A lesson as the curriculum screens read it (ZbooLessonEntity); times in seconds. */
    private JsonObject zbooLesson(JsonObject l) {
        return o("lesson_id", n(l, "id"), "lesson_num", n(l, "no"), "lesson_name", s(l, "name"), "lesson_start_time", start(l),
                "lesson_end_time", end(l), "room_id", n(l, "room"), "lecturer_name", s(teacher(l), "name"), "is_dropping", false);
    }

    JsonObject zbooCurriculum(JsonObject acc, String id) {
        JsonObject c = curriculum(acc, id), next = null;
        boolean living = false;
        int unread = 0;
        for (JsonObject l : lessonsOfCourse(id)) {
            living |= status(l) == 2;
            if (next == null && status(l) != 3) next = l;
            if (!report(l).isEmpty()) unread++;
        }
        return o("curriculum_name", s(c, "name"), "is_living", living, "unread_evaluation_count", unread,
                "next_oto_lesson", next == null ? null : zbooLesson(next));
    }

    /** The finished (isFinish) or coming lessons of a curriculum, a page of them and how many there are. */
    JsonObject zbooLessons(JsonObject acc, String id, boolean isFinish, int from, int length) {
        curriculum(acc, id);
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject l : lessonsOfCourse(id)) {
            if ((status(l) == 3) != isFinish) continue;
            if (total++ >= from && list.size() < length) list.add(zbooLesson(l));
        }
        return o("oto_lesson_list", list, "total", total);
    }

    /** A page of a curriculum's finished lessons that have a playback, with their video URLs and sizes. */
    JsonObject zbooPlaybacks(JsonObject acc, String id, int from, int length) {
        curriculum(acc, id);
        JsonArray list = new JsonArray();
        int i = 0;
        for (JsonObject l : lessonsOfCourse(id)) {
            if (!hasPlayback(l) || i++ < from || list.size() >= length) continue;
            JsonObject p = l.getAsJsonObject("playback");
            list.add(o("lesson_id", n(l, "id"), "curriculum_name", s(course(l), "name"), "lesson_num", n(l, "no"), "lesson_name", s(l, "name"),
                    "duration", n(p, "duration"), "broadcast_status", status(l), "playback_status", 1, "lesson_type", n(l, "type"),
                    "video_play_url", o("videoSD", s(p, "url"), "videoHD", s(p, "url"), "videoUD", s(p, "url"), "sizeSD", n(p, "size"),
                            "sizeHD", n(p, "size"), "sizeUD", n(p, "size"), "duration", n(p, "duration"), "version", 1),
                    "lecturer", o("name", s(teacher(l), "name"))));
        }
        return o("list", list);
    }

    /** How many of a curriculum's lessons have after-class homework not yet done. */
    JsonObject zbooUnfinished(JsonObject acc, String id) {
        curriculum(acc, id);
        int count = 0;
        for (JsonObject l : lessonsOfCourse(id)) if (n(l, "homework") == 1) count++;
        return o("count", count);
    }

    /** A curriculum's lessons with their in-class and after-class question counts. */
    JsonObject zbooQuestions(JsonObject acc, String id) {
        curriculum(acc, id);
        JsonArray list = new JsonArray();
        for (JsonObject l : lessonsOfCourse(id)) {
            list.add(o("lesson_id", n(l, "id"), "lesson_num", n(l, "no"), "lesson_name", s(l, "name"), "broadcast_status", status(l),
                    "question_inclass_count", a(l, "inclass").size(), "question_afterclass_count", a(l, "afterclass").size(),
                    "question_afterclass_unfinished", n(l, "homework") == 1));
        }
        return o("oto_lesson_question_list", list, "total", list.size());
    }

    /** A page of a curriculum's class reports (released once the lesson is over). */
    JsonObject zbooReports(JsonObject acc, String id, int from, int length) {
        curriculum(acc, id);
        JsonArray list = new JsonArray();
        int i = 0;
        for (JsonObject l : lessonsOfCourse(id)) {
            if (!l.has("report") || i++ < from || list.size() >= length) continue;
            list.add(o("lesson_id", n(l, "id"), "lesson_num", n(l, "no"), "lesson_type", n(l, "type"), "is_released", !report(l).isEmpty(),
                    "is_read", false, "lesson_name", s(l, "name"), "evaluate_url", report(l)));
        }
        return o("lesson_evaluation_list", list);
    }

    /**
     * The subject feed: a lesson's after-class homework is a learning task of its subject, handled
     * once done (homework above 1); newest first, a page of size older than timestamp (seconds).
     */
    JsonObject subjectFeed(JsonObject acc, String subject, int size, String timestamp, boolean handled) {
        List<JsonObject> tasks = new ArrayList<>(lessonsOf(acc));
        tasks.sort((a, b) -> Long.compare(end(b), end(a)));
        JsonArray feed = new JsonArray();
        for (JsonObject l : tasks) {
            JsonObject c = course(l), t = teacher(l);
            if (n(l, "homework") == 0 || (n(l, "homework") > 1) != handled || (!subject.isEmpty() && !subject.equals(s(c, "subject")))
                    || (!timestamp.isEmpty() && end(l) >= Long.parseLong(timestamp)) || feed.size() >= size) continue;
            feed.add(o("id", "hw" + s(l, "id"), "type", o("id", "NoticeKHZY"), "createdAt", end(l), "hasSubmitted", handled,
                    "createdBy", o("id", s(t, "id"), "name", s(t, "name"), "type", "teacher"),
                    "subject", o("id", s(c, "subject"), "name", subject(c)),
                    "content", o("text", s(l, "name") + " 课后作业", "curriculum", o("id", s(c, "id"), "name", s(c, "name"),
                            "lessonID", s(l, "id"), "lessonName", s(l, "name"), "lessonNo", n(l, "no")))));
        }
        return o("feedList", feed);
    }

    /** The calendar web page: the lessons of the day of timestamp (seconds; today when empty), each with its time, course and name. */
    byte[] calendarPage(JsonObject acc, String timestamp) {
        LocalDate date = day(timestamp.isEmpty() ? now() : Long.parseLong(timestamp));
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>" + date + " 课程表</h3><ul>");
        for (JsonObject l : lessonsOf(acc)) {
            if (!day(start(l)).equals(date)) continue;
            page.append("<li>").append(Instant.ofEpochSecond(start(l)).atZone(ZoneId.systemDefault()).toLocalTime()).append(" ")
                    .append(s(course(l), "name")).append(" 第").append(n(l, "no")).append("次课 ").append(s(l, "name")).append("</li>");
        }
        return page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    JsonObject offlineLessons(JsonObject acc, int from, int length) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject l : lessonsOf(acc)) {
            if (!l.has("offline") || total++ < from || list.size() >= length) continue;
            list.add(o("id", n(l, "id"), "name", s(l, "name"), "created_at", start(l) - 86400, "start_at", start(l), "end_at", end(l),
                    "grade", n(course(l), "grade"), "subject", n(course(l), "subject"), "has_playback", hasPlayback(l),
                    "room_id", n(l, "room"), "status", status(l), "watched_off", false));
        }
        return o("total", total, "lesson", list);
    }

    JsonObject materials(JsonObject acc) {
        JsonArray list = new JsonArray();
        for (JsonElement m : seed.getAsJsonArray("materials")) {
            if (s(m, "student").equals(sid(acc))) list.add(o("name", s(m, "name"), "type", s(m, "type"), "url", s(m, "url"), "update_at", at(m.getAsJsonObject(), "update")));
        }
        return o("list", list);
    }

    // ---------------------------------------------------------------- live room

    JsonObject room(JsonObject acc, String roomId) {
        JsonObject l = lesson(acc, "room", roomId), t = teacher(l);
        return o("lesson_id", n(l, "id"), "lesson_name", s(l, "name"), "curriculum_name", s(course(l), "name"), "lesson_room_id", roomId,
                "lecturer", o("id", s(t, "id"), "name", s(t, "name")), "student", o("id", sid(acc), "name", s(acc.get("student"), "name")),
                "room_host", API + "/janus", "janus_room_id", n(l, "room"), "whiteboard_enable", true, "upload_picture_enable", true,
                "is_scene_pdf_image", false, "status", status(l), "activity", new JsonArray(), "lesson_type", n(l, "type"),
                "stun_servers", new JsonArray());
    }

    JsonObject uploadPage(JsonObject acc, String roomId) {
        lesson(acc, "room", roomId);
        return o("url", H5 + "/app/upload-picture?room_id=" + roomId + "&student_id=" + sid(acc));
    }

    JsonObject ready(JsonObject acc, JsonObject body) {
        ready.put(n(lesson(acc, s(body, "lesson_id")), "id"), body.has("is_ready") && body.get("is_ready").getAsBoolean());
        return new JsonObject();
    }

    JsonObject remain(JsonObject acc, JsonObject body) {
        JsonObject l = lesson(acc, s(body, "lesson_id"));
        return o("remain_time", Math.max(0, end(l) - now()), "is_living", status(l) == 2);
    }

    private boolean permit(JsonObject acc, String kind, JsonObject body) {
        JsonObject l = lesson(acc, s(body, "lesson_id"));
        return status(l) != 1 && !draws.contains(kind + ":" + sid(acc) + ":" + s(l, "id"));
    }

    JsonObject lotteryStatus(JsonObject acc, String kind, JsonObject body) {
        return o("permit", permit(acc, kind, body));
    }

    JsonObject lottery(JsonObject acc, String kind, JsonObject body) {
        if (!permit(acc, kind, body)) throw new Fail(400, 5001, "本节课已经抽过奖了");
        draws.add(kind + ":" + sid(acc) + ":" + s(body, "lesson_id"));
        JsonArray prizes = seed.getAsJsonArray("prizes");
        return prizes.get(RND.nextInt(prizes.size())).getAsJsonObject();
    }

    JsonObject evaluate(JsonObject acc, JsonObject body) {
        lesson(acc, s(body, "lesson_id"));
        for (JsonElement answer : a(body, "answers")) {
            JsonObject question = null;
            for (JsonElement q : seed.getAsJsonArray("feedback")) if (s(q, "question_id").equals(s(answer, "question_id"))) question = q.getAsJsonObject();
            if (question == null) throw new Fail(400, 6001, "评价问题不存在");
            String options = question.get("options").toString();
            for (JsonElement id : a(answer, "option_id")) if (!options.contains("\"" + id.getAsString() + "\"")) throw new Fail(400, 6002, "评价选项不存在");
        }
        evaluations.put(sid(acc) + ":" + s(body, "lesson_id"), body);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- tests and wrong questions

    private long at(JsonObject o, String minutesKey) {
        return o.has(minutesKey) ? t0 + n(o, minutesKey) * 60 : 0;
    }

    private JsonObject exam(JsonObject e) {
        // an exam under way is handed in at its deadline, as the app then tells the user (my_test_time_up)
        if (n(e, "process_status") == 1 && at(e, "deadline") <= now()) {
            e.addProperty("process_status", 2);
            e.addProperty("submit", n(e, "deadline"));
            e.addProperty("report_id", "r" + s(e, "id").substring(1));
        }
        double total = 0;
        for (JsonElement q : a(e, "questions")) total += n(q, "score");
        long assign = at(e, "assign"), deadline = at(e, "deadline");
        return o("id", s(e, "id"), "period", 0, "apply_grade", n(e, "apply_grade"), "year", n(e, "year"), "stage", n(e, "stage"),
                "term", n(e, "term"), "student_type", 1, "title", s(e, "title"), "type", n(e, "type"), "assign_at", assign,
                "grade", s(e, "grade"), "subject", s(e, "subject"), "total_score", total, "questions_quantity", a(e, "questions").size(),
                "state", now() < assign ? 0 : now() < deadline ? 1 : 2, "name", s(teachers.getOrDefault(s(e, "teacher"), new JsonObject()), "name"), "url", s(e, "url"),
                "report_id", s(e, "report_id"), "update_time", at(e, "report"), "process_status", n(e, "process_status"),
                "submit_at", at(e, "submit"), "remain_time", Math.max(0, deadline - now()), "report_at", at(e, "report"),
                "is_start", now() >= assign && now() < deadline);
    }

    JsonObject examList(JsonObject acc, int from, int length) {
        JsonArray list = new JsonArray();
        int i = 0;
        for (JsonObject e : exams) if (s(e, "student").equals(sid(acc)) && i++ >= from && list.size() < length) list.add(exam(e));
        return o("list", list);
    }

    private JsonObject lessonExam(JsonObject acc, String lessonId) {
        lesson(acc, lessonId);
        for (JsonObject e : exams) if (s(e, "student").equals(sid(acc)) && s(e, "lesson").equals(lessonId)) return e;
        throw new Fail(400, 4001, "本课次没有入门测试");
    }

    JsonObject entryExam(JsonObject acc, String lessonId) {
        JsonObject e = lessonExam(acc, lessonId);
        return o("url", s(e, "url"), "assign_at", at(e, "assign"), "submit_at", at(e, "submit"));
    }

    JsonObject entryReport(JsonObject acc, String lessonId) {
        JsonObject e = lessonExam(acc, lessonId);
        if (n(e, "process_status") < 3) throw new Fail(400, 4002, "报告还没有生成");
        return o("url", s(e, "url"), "title", s(e, "title") + "报告");
    }

    JsonObject examResult(JsonObject acc, String id) {
        for (JsonObject e : exams) {
            if (!s(e, "student").equals(sid(acc)) || !(s(e, "report_id").equals(id) || s(e, "id").equals(id))) continue;
            if (n(e, "process_status") < 3) throw new Fail(400, 4002, "报告还没有生成");
            JsonArray list = new JsonArray();
            int right = 0, half = 0, i = 0;
            double score = 0, got = 0;
            for (JsonElement q : a(e, "questions")) {
                JsonArray answer = new JsonArray();
                answer.add(o("status", n(q, "status")));
                list.add(o("ti_ku_id", 80000 + i++, "score", n(q, "score"), "get_score", n(q, "got"), "answer", answer, "sub_question", new JsonArray()));
                right += n(q, "status") == 1 ? 1 : 0;
                half += n(q, "status") == 3 ? 1 : 0;
                score += n(q, "score");
                got += n(q, "got");
            }
            return o("list", list, "count", i, "right_count", right, "half_right_count", half, "score", score, "get_score", got,
                    "accuracy", i == 0 ? 0 : right / (double) i);
        }
        throw new Fail(400, 4003, "测试不存在");
    }

    JsonObject wrongSubjects(JsonObject acc) {
        Map<Long, JsonObject> subjects = new LinkedHashMap<>();
        for (JsonObject l : lessonsOf(acc)) {
            if (l.has("wrong")) subjects.put(n(course(l), "subject"), o("id", n(course(l), "subject"), "name", subject(course(l))));
        }
        return o("subject_list", subjects.values());
    }

    JsonObject wrongLessons(JsonObject acc, long subject, int from, int length) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject l : lessonsOf(acc)) {
            JsonObject c = course(l);
            if (!l.has("wrong") || n(c, "subject") != subject || total++ < from || list.size() >= length) continue;
            JsonObject w = l.getAsJsonObject("wrong");
            list.add(o("id", "w" + s(l, "id"), "lesson_id", n(l, "id"), "lesson_name", s(l, "name"), "curriculum_name", s(c, "name"),
                    "grade_id", n(c, "grade"), "subject_id", subject, "timestamp", start(l), "number", n(w, "not_mastered"),
                    "total", n(w, "total"), "count", n(w, "total") - n(w, "not_mastered")));
        }
        return o("total", total, "list", list);
    }

    // ---------------------------------------------------------------- question sets (TimuApi; part 2)

    /** Answers handed in, by student and question set ("workType/assignmentId/partId/lessonId"), then question id. */
    private final Map<String, JsonObject> workAnswers = new HashMap<>();

    private JsonObject questionSet(String workType, String assignmentId, String partId, String lessonId) {
        for (JsonElement e : seed.getAsJsonArray("question_sets")) {
            if (s(e, "work_type").equals(workType) && s(e, "assignment_id").equals(assignmentId)
                    && s(e, "part_id").equals(partId) && s(e, "lesson_id").equals(lessonId)) return e.getAsJsonObject();
        }
        throw new Fail(400, 7001, "题目不存在");
    }

    /** 1 right, 0 wrong, -1 handed in empty: choices compare as letter sets, other answers ignoring blanks. */
    private int mark(JsonObject q, String answer) {
        if (answer == null || answer.trim().isEmpty()) return -1;
        String right = s(q, "answer");
        if (q.has("options")) {
            Set<String> given = new HashSet<>(List.of(answer.replace(" ", "").split(",")));
            return given.equals(new HashSet<>(List.of(right.replace(" ", "").split(",")))) ? 1 : 0;
        }
        return answer.replace(" ", "").equals(right.replace(" ", "")) ? 1 : 0;
    }

    /** The questions of a set, with the student's answers and marks once handed in. */
    JsonObject workQuestions(JsonObject acc, String workType, String assignmentId, String partId, String lessonId) {
        JsonObject set = questionSet(workType, assignmentId, partId, lessonId);
        JsonObject given = workAnswers.get(sid(acc) + ":" + workType + "/" + assignmentId + "/" + partId + "/" + lessonId);
        JsonArray list = new JsonArray();
        int i = 1;
        for (JsonElement id : a(set, "questions")) {
            JsonObject q = seed.getAsJsonObject("question_bank").getAsJsonObject(id.getAsString());
            String answer = given == null || !given.has(id.getAsString()) ? null : s(given, id.getAsString());
            list.add(o("tikuId", id.getAsString(), "questionId", id.getAsString(), "questionNum", String.valueOf(i++),
                    "questionType", n(q, "type"), "questionUrl", "https://questions.example.com/question-bank/" + id.getAsString() + ".json",
                    "stuAnswer", answer, "rightFlag", given == null ? -2 : mark(q, answer), "correctFlag", given == null ? 0 : 2));
        }
        return o("finished", given != null, "timuList", list);
    }

    /** Keeps the answers of a set handed in (a later hand-in replaces them). */
    JsonObject submitWork(JsonObject acc, JsonObject body) {
        String workType = s(body, "workType"), assignmentId = s(body, "assignmentId"), partId = s(body, "partId"), lessonId = s(body, "lessonId");
        JsonObject set = questionSet(workType, assignmentId, partId, lessonId);
        JsonObject given = new JsonObject();
        for (JsonElement item : a(body, "submitQuestionList")) {
            if (!a(set, "questions").contains(new com.google.gson.JsonPrimitive(s(item, "questionId")))) throw new Fail(400, 7002, "题目不属于本次作业");
            given.addProperty(s(item, "questionId"), s(item, "stuAnswer"));
        }
        workAnswers.put(sid(acc) + ":" + workType + "/" + assignmentId + "/" + partId + "/" + lessonId, given);
        return new JsonObject();
    }

    /** A lesson's in-class questions (TimuApi.getZbooLiveKttInfo): open until handed in, then with marks. */
    JsonObject kttQuestions(JsonObject acc, String lessonId) {
        lesson(acc, lessonId);
        JsonObject set = null;
        for (JsonElement e : seed.getAsJsonArray("inclass_sets")) if (s(e, "lesson_id").equals(lessonId)) set = e.getAsJsonObject();
        if (set == null) return o("lesson_work_id", 0, "list", new JsonArray(), "last", new JsonArray(), "stu_accuracy", 0);
        JsonObject given = workAnswers.get(sid(acc) + ":ktt/" + lessonId);
        JsonArray list = new JsonArray();
        int i = 1, right = 0;
        for (JsonElement id : a(set, "questions")) {
            JsonObject q = seed.getAsJsonObject("question_bank").getAsJsonObject(id.getAsString());
            int mark = given == null ? -2 : mark(q, given.has(id.getAsString()) ? s(given, id.getAsString()) : null);
            right += mark == 1 ? 1 : 0;
            list.add(o("question_id", id.getAsString(), "question_num", String.valueOf(i++), "question_type", n(q, "type"),
                    "question_url", "https://questions.example.com/question-bank/" + id.getAsString() + ".json",
                    "correct_flag", given == null ? 0 : 2, "right_flag", mark, "submit_flag", given == null ? 0 : 1));
        }
        return o("lesson_work_id", n(set, "lesson_work_id"), "list", list, "last", new JsonArray(),
                "stu_accuracy", given == null || list.size() == 0 ? 0 : right / (double) list.size());
    }

    JsonObject kttTime(JsonObject acc, String lessonId) {
        for (JsonElement e : seed.getAsJsonArray("inclass_sets")) if (s(e, "lesson_id").equals(lessonId)) return o("remain_time", n(e, "seconds"));
        throw new Fail(400, 7003, "本课次没有课堂练习");
    }

    /** Keeps a lesson's in-class answers (TimuApi.zbooKttSubmit). */
    JsonObject submitKtt(JsonObject acc, JsonObject body) {
        String lessonId = s(body, "lesson_id");
        kttTime(acc, lessonId);
        JsonObject given = new JsonObject();
        for (JsonElement item : a(body, "stu_answer_detail_list")) given.addProperty(s(item, "teach_que_id"), s(item, "stu_answer"));
        workAnswers.put(sid(acc) + ":ktt/" + lessonId, given);
        return new JsonObject();
    }

    /** A question's file: stem, options, right answer and analysis. */
    JsonObject questionFile(String id) {
        JsonObject q = seed.getAsJsonObject("question_bank").getAsJsonObject(id);
        if (q == null) throw new Fail(404, 404, "no such question");
        return o("content", s(q, "content"), "options", q.get("options"), "answer", s(q, "answer"), "analysis", s(q, "analysis"));
    }

    // ---------------------------------------------------------------- wrong-question upload (WrongtitleApi, OssApi; part 2)

    /** Wrong questions filed, in order: student, subject, chapters or lesson, photos. */
    private final List<JsonObject> wrongQuestions = new ArrayList<>();
    private int nextWrongId = 1000;
    /** The textbook version each student chose per subject. */
    private final Map<String, JsonObject> subjectVersions = new HashMap<>();

    JsonObject publishVersions(String subjectId) {
        return o("versionList", seed.getAsJsonObject("textbooks").get(subjectId));
    }

    private JsonObject publishVersion(String subjectId, String publishVersionId) {
        for (JsonElement p : a(publishVersions(subjectId), "versionList")) if (s(p, "id").equals(publishVersionId)) return p.getAsJsonObject();
        throw new Fail(400, 7101, "教材版本不存在");
    }

    JsonArray bookVersions(String subjectId, String publishVersionId) {
        return a(publishVersion(subjectId, publishVersionId), "bookVersionList");
    }

    JsonObject chapters(String subjectId, String publishVersionId, String bookVersionId) {
        for (JsonElement b : bookVersions(subjectId, publishVersionId)) if (s(b, "id").equals(bookVersionId)) return o("knowledgeList", a(b, "knowledgeList"));
        throw new Fail(400, 7102, "教材不存在");
    }

    JsonObject setSubjectVersions(JsonObject acc, JsonObject body) {
        for (JsonElement v : a(body, "params")) {
            bookVersions(s(v, "subjectID"), s(v, "publishVersionID"));
            subjectVersions.put(sid(acc) + ":" + s(v, "subjectID"), v.getAsJsonObject());
        }
        return new JsonObject();
    }

    /** Files a wrong question under chapters (a textbook's) or under a lesson of the student's course. */
    JsonObject fileWrongQuestion(JsonObject acc, JsonObject body) {
        if (a(body, "imageList").size() == 0) throw new Fail(400, 7103, "请上传题目图片");
        if (body.has("lessonID")) lesson(acc, s(body, "lessonID"));
        JsonObject q = body.deepCopy();
        q.addProperty("student", sid(acc));
        q.addProperty("id", String.valueOf(nextWrongId++));
        wrongQuestions.add(q);
        return new JsonObject();
    }

    /** The lessons of a course, each with how many wrong questions the student filed under it. */
    JsonArray courseLessons(JsonObject acc, String curriculumId) {
        JsonArray list = new JsonArray();
        for (JsonObject l : lessonsOf(acc)) {
            if (!s(l, "course").equals(curriculumId)) continue;
            int count = 0;
            for (JsonObject q : wrongQuestions) if (s(q, "student").equals(sid(acc)) && s(q, "lessonID").equals(s(l, "id"))) count++;
            list.add(o("className", s(course(l), "name"), "courseId", s(l, "id"), "courseName", s(l, "name"),
                    "orderNumber", n(l, "no"), "count", count, "total", count));
        }
        return list;
    }

    // ---------------------------------------------------------------- wrong questions by course or chapter (part 2)

    /** The student's textbook per subject of their courses, chosen or not, with the textbooks to choose from. */
    JsonObject subjectVersionList(JsonObject acc) {
        Map<String, JsonObject> list = new LinkedHashMap<>();
        for (JsonObject c : courses.values()) {
            String subject = s(c, "subject");
            if (!s(c, "student").equals(sid(acc)) || !seed.getAsJsonObject("textbooks").has(subject) || list.containsKey(subject)) continue;
            JsonObject chosen = subjectVersions.getOrDefault(sid(acc) + ":" + subject, new JsonObject());
            list.put(subject, o("subjectID", subject, "subjectName", subject(c), "publishVersionID", s(chosen, "publishVersionID"),
                    "publishVersionName", s(chosen, "publishVersionName"), "bookVersionID", s(chosen, "bookVersionID"),
                    "bookVersionName", s(chosen, "bookVersionName"), "hasShow", true, "publishVersionList", seed.getAsJsonObject("textbooks").get(subject)));
        }
        return o("versionList", list.values());
    }

    List<String> wrongQuestionsOf(String studentId) {
        List<String> list = new ArrayList<>();
        for (JsonObject q : wrongQuestions) if (s(q, "student").equals(studentId)) list.add(GSON.toJson(q));
        return list;
    }

    private List<JsonObject> wrongOf(JsonObject acc, boolean revised) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : wrongQuestions) if (s(q, "student").equals(sid(acc)) && q.has("revised") == revised) list.add(q);
        return list;
    }

    /** The chapters of the chosen textbook that hold the subject's wrong questions, mastered or not. */
    JsonObject chapterWrongQuestions(JsonObject acc, String subjectId, boolean revised) {
        JsonObject chosen = subjectVersions.get(sid(acc) + ":" + subjectId);
        if (chosen == null) throw new Fail(400, 14040002, "请先选择教材版本");
        JsonArray list = new JsonArray();
        int total = 0, sort = 0;
        for (JsonElement chapter : a(chapters(subjectId, s(chosen, "publishVersionID"), s(chosen, "bookVersionID")), "knowledgeList")) {
            int count = 0;
            for (JsonObject q : wrongOf(acc, revised)) {
                if (s(q, "subjectID").equals(subjectId) && a(q, "chapters").toString().contains("\"id\":" + s(chapter, "id") + ",")) count++;
            }
            total += count;
            if (count > 0) list.add(o("id", n(chapter, "id"), "sort", ++sort, "name", s(chapter, "name"), "count", count));
        }
        return o("total", total, "list", list);
    }

    /** The student's courses of a subject, running ones and finished ones. */
    JsonObject wrongCurricula(JsonObject acc, String subjectName) {
        JsonArray opening = new JsonArray(), closed = new JsonArray();
        for (JsonObject c : courses.values()) {
            if (!s(c, "student").equals(sid(acc)) || !subject(c).equals(subjectName)) continue;
            boolean over = true;
            for (JsonObject l : lessonsOf(acc)) if (s(l, "course").equals(s(c, "id")) && start(l) > now()) over = false;
            (over ? closed : opening).add(o("id", s(c, "id"), "name", s(c, "name"), "type", s(c, "type"), "from", s(c, "type"),
                    "subject", s(c, "subject")));
        }
        return o("opening", opening, "closed", closed);
    }

    /** A course's lessons that hold wrong questions, mastered or not, each with its first question's photo. */
    JsonObject lessonWrongQuestions(JsonObject acc, String curriculumId, boolean revised) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject l : lessonsOf(acc)) {
            if (!s(l, "course").equals(curriculumId)) continue;
            List<JsonObject> filed = new ArrayList<>();
            for (JsonObject q : wrongOf(acc, revised)) if (s(q, "lessonID").equals(s(l, "id"))) filed.add(q);
            if (filed.isEmpty()) continue;
            total += filed.size();
            list.add(o("id", n(l, "id"), "orderNumber", n(l, "no"), "count", filed.size(), "createdAt", start(l),
                    "question", o("isTK", false, "imageList", a(filed.get(0), "imageList"))));
        }
        return o("total", total, "list", list);
    }

    /** Prints the chosen wrong questions to a PDF kept with the files; answers its share link. */
    JsonObject printWrongQuestions(JsonObject acc, JsonObject body) {
        int count = 0;
        for (String k : new String[]{"graspList", "notGraspList", "graspIDs", "notGraspIDs"}) count += a(body, k).size();
        if (count == 0) throw new Fail(400, 7201, "请选择你需要打印的错题");
        String key = "print/" + sid(acc) + "-" + random(12) + ".pdf";
        files.put(key, ("%PDF-1.4\n% " + body + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8));
        return o("title", s(acc.get("student"), "name") + "的错题本", "desc", s(body, "subjectName") + "错题 " + count + " 组",
                "shareUrl", API + "/files/" + key);
    }

    // ---------------------------------------------------------------- reviewing wrong questions (WrongTitleTimuApi; part 2)

    /** This week's review points per student. */
    private final Map<String, Integer> reviewPoints = new HashMap<>();

    private JsonObject wrongQuestion(JsonObject acc, String id) {
        for (JsonObject q : wrongQuestions) if (s(q, "student").equals(sid(acc)) && s(q, "id").equals(id)) return q;
        throw new Fail(404, 7301, "错题不存在");
    }

    /** The wrong questions to review: a subject's, not yet (or already) mastered, of a chapter or a lesson. */
    JsonArray reviewList(JsonObject acc, String subjectId, boolean revised, String knowledgeId, String lessonId) {
        JsonArray list = new JsonArray();
        for (JsonObject q : wrongOf(acc, revised)) {
            if (!s(q, "subjectID").equals(subjectId)) continue;
            if (!knowledgeId.isEmpty() && !a(q, "chapters").toString().contains("\"id\":" + knowledgeId + ",")) continue;
            if (!lessonId.isEmpty() && !s(q, "lessonID").equals(lessonId)) continue;
            JsonObject chosen = subjectVersions.getOrDefault(sid(acc) + ":" + subjectId, new JsonObject());
            list.add(o("id", n(q, "id"), "tkid", n(q, "tkid"), "relevantID", n(q, "relevantID"), "subID", 0,
                    "publishVersionID", s(chosen, "publishVersionID"), "publishVersionName", s(chosen, "publishVersionName"),
                    "bookVersionID", s(chosen, "bookVersionID"), "bookVersionName", s(chosen, "bookVersionName"),
                    "knowledgeList", a(q, "chapters"), "isShowKnowledge", true));
        }
        return list;
    }

    /** A question-bank question as the review shows it: stem, options, answer and analysis. */
    private JsonObject tkInfo(String bankId) {
        JsonObject b = seed.getAsJsonObject("question_bank").getAsJsonObject(bankId);
        JsonArray answers = new JsonArray(), solution = new JsonArray();
        answers.add(s(b, "answer"));
        solution.add(s(b, "analysis"));
        return o("questionContentTranslate", s(b, "content"), "optionList", b.get("options"), "answerTranslateList", answers,
                "solutionProcessTranslateList", solution, "mainQuestionContentTranslate", "");
    }

    /** A question's explanation videos, each in one definition. */
    private JsonArray videos(JsonObject question) {
        JsonArray list = new JsonArray();
        for (JsonElement v : a(question, "videos")) {
            list.add(o("videoId", s(v, "id"), "videoName", s(v, "name"), "videoPlayUrlLD", s(v, "url"), "videoPlayUrlOD", s(v, "url"),
                    "videoPlayUrlFD", s(v, "url"), "videoSize", n(v, "size"), "videoTime", s(v, "duration")));
        }
        return list;
    }

    /** A wrong question's detail: its bank question, or its photos with their type and answer; its chapters and last answer. */
    JsonObject wrongDetail(JsonObject acc, String id) {
        JsonObject q = wrongQuestion(acc, id);
        boolean bank = n(q, "tkid") > 0;
        JsonObject b = bank ? seed.getAsJsonObject("question_bank").getAsJsonObject(s(q, "tkid")) : null;
        return o("code", 0, "data", o("questionID", n(q, "id"), "tkid", n(q, "tkid"), "typeID", n(bank ? b : q, "type"),
                "sourceType", bank ? 1 : 2, "imageList", a(q, "imageList"), "knowledgeList", a(q, "chapters"),
                "studentAnswer", q.has("answer") ? s(q, "answer") : null, "questionAnswer", bank ? s(b, "answer") : pick(q, "questionAnswer"),
                "tkInfo", bank ? tkInfo(s(q, "tkid")) : null, "questionVideoList", videos(bank ? b : q)));
    }

    /** A question similar to a wrong one (a bank question), to answer. */
    JsonObject similarQuestion(String relevantId) {
        JsonObject b = seed.getAsJsonObject("question_bank").getAsJsonObject(relevantId);
        if (b == null) throw new Fail(404, 7302, "相似题不存在");
        return o("questionID", Long.parseLong(relevantId), "tkid", Long.parseLong(relevantId), "typeID", n(b, "type"), "sourceType", 1,
                "tkInfo", tkInfo(relevantId), "knowledgeList", new JsonArray(), "questionVideoList", videos(b));
    }

    JsonObject similarAnswer(JsonObject acc, JsonObject body) {
        JsonObject q = wrongQuestion(acc, s(body, "questionID"));
        q.add("similarAnswer", body);
        return new JsonObject();
    }

    /** Marks a wrong question mastered or not, or files it under chapters. */
    JsonObject revise(JsonObject acc, String id, JsonObject body) {
        JsonObject q = wrongQuestion(acc, id);
        if (body.has("knowledgeList")) q.add("chapters", body.get("knowledgeList"));
        if (body.has("hasRevised")) {
            if (body.get("hasRevised").getAsBoolean()) q.addProperty("revised", true);
            else q.remove("revised");
        }
        return new JsonObject();
    }

    JsonObject deleteWrong(JsonObject acc, String id) {
        wrongQuestions.remove(wrongQuestion(acc, id));
        return new JsonObject();
    }

    /** Marks answers to bank questions: 1 right, 0 wrong, by bank id. */
    JsonObject judge(JsonElement body) {
        JsonObject marks = new JsonObject();
        for (JsonElement item : body.getAsJsonArray()) {
            JsonObject b = seed.getAsJsonObject("question_bank").getAsJsonObject(s(item, "tkID"));
            if (b == null) throw new Fail(400, 7303, "题目不存在");
            marks.addProperty(s(item, "tkID"), mark(b, s(item, "stuAnswer")) == 1 ? 1 : 0);
        }
        return marks;
    }

    JsonObject reviewRewards(JsonObject acc) {
        return o("everyWeekTotal", n(seed.get("review_rewards"), "every_week_total"), "thisWeekGot", reviewPoints.getOrDefault(sid(acc), 0));
    }

    /** Claims review points, up to what is left of the week's allowance. */
    JsonObject claimReviewReward(JsonObject acc, JsonObject body) {
        int got = reviewPoints.getOrDefault(sid(acc), 0), total = (int) n(seed.get("review_rewards"), "every_week_total");
        int point = (int) Math.min(n(body, "point"), total - got);
        if (point <= 0) throw new Fail(400, 7304, "本周奖励已领完");
        reviewPoints.put(sid(acc), got + point);
        return o("point", point);
    }

    /** Object keys for photos put to the storage service (its replacement below), with the callback it answers. */
    JsonObject ossKeys(JsonObject acc, int count) {
        JsonArray keys = new JsonArray();
        for (int i = 0; i < Math.max(1, count); i++) {
            keys.add(o("key", "wrongtitle/" + sid(acc) + "-" + random(12), "callbackUrl", API + "/oss/callback",
                    "callbackBodyType", "application/json", "callbackBody", "{\"key\":${object}}"));
        }
        return o("host", "http://upload-bucket.oss.example", "bucket", "upload-bucket", "keys", keys);
    }

    JsonObject stsToken() {
        return o("accessKeyId", "stand-in", "accessKeySecret", random(30), "securityToken", random(40),
                "expiration", Instant.ofEpochSecond(now() + 3600).toString());
    }

    /** A put object: kept, and answered with what the callback would answer (storage id and url). */
    JsonObject ossPut(String key, byte[] body) {
        if (body.length == 0) throw new Fail(400, 400, "empty object");
        files.put(key, body);
        return o("storage_id", key, "url", API + "/files/" + key);
    }

    JsonObject logConfig() {
        return o("studentIds", seed.get("log_students"));
    }

    /** The log service's log groups by log store, in the order they came: each a list of logs. */
    private final Map<String, List<List<Map<String, String>>>> logGroups = new HashMap<>();

    /** Keeps a posted log group; a group without logs, or a log that is no object, is refused. */
    JsonObject postLogs(String logStore, JsonObject body) {
        List<Map<String, String>> group = new ArrayList<>();
        for (JsonElement log : a(body, "__logs__")) {
            if (!log.isJsonObject()) throw new Fail(400, 400, "a log is no object");
            Map<String, String> fields = new LinkedHashMap<>();
            log.getAsJsonObject().entrySet().forEach(f -> fields.put(f.getKey(), f.getValue().isJsonNull() ? "" : f.getValue().getAsString()));
            group.add(fields);
        }
        if (group.isEmpty()) throw new Fail(400, 400, "no logs");
        logGroups.computeIfAbsent(logStore, k -> new ArrayList<>()).add(group);
        return new JsonObject();
    }

    List<List<Map<String, String>>> logGroups(String logStore) {
        return new ArrayList<>(logGroups.getOrDefault(logStore, new ArrayList<>()));
    }

    // ---------------------------------------------------------------- Janus gateway (videoroom plugin)

    private static final class Session {
        final long id;
        final LinkedBlockingQueue<JsonObject> events = new LinkedBlockingQueue<>();
        final Map<Long, Handle> handles = new HashMap<>();

        Session(long id) {
            this.id = id;
        }
    }

    private static final class Handle {
        final long id;
        final Session session;
        long room, feed;
        String display = "";
        boolean publisher, published;

        Handle(long id, Session session) {
            this.id = id;
            this.session = session;
        }
    }

    /**
     * Sessions stay here until a destroy request comes. Janus also drops a session that stays idle
     * past its session timeout, which this stub never does.
     */
    private final Map<Long, Session> sessions = new ConcurrentHashMap<>();

    private static long newId() {
        return 1 + (RND.nextLong() >>> 12);
    }

    /** Answers a POST to /janus[/session[/handle]]; plugin results arrive later as events. */
    JsonObject janus(Long sessionId, Long handleId, JsonObject body) {
        String kind = s(body, "janus"), tr = s(body, "transaction");
        if (sessionId == null) {
            if (!kind.equals("create")) return janusError(tr, 453, "Unhandled request '" + kind + "' at this path");
            Session ses = new Session(newId());
            sessions.put(ses.id, ses);
            return o("janus", "success", "transaction", tr, "data", o("id", ses.id));
        }
        Session ses = sessions.get(sessionId);
        if (ses == null) return janusError(tr, 458, "No such session " + sessionId);
        JsonObject ok = o("janus", "success", "session_id", ses.id, "transaction", tr), ack = o("janus", "ack", "session_id", ses.id, "transaction", tr);
        if (handleId == null) {
            switch (kind) {
                case "attach":
                    if (!s(body, "plugin").equals("janus.plugin.videoroom")) return janusError(tr, 460, "No such plugin");
                    Handle h = new Handle(newId(), ses);
                    ses.handles.put(h.id, h);
                    ok.add("data", o("id", h.id));
                    return ok;
                case "destroy":
                    for (Handle each : ses.handles.values()) leave(each);
                    sessions.remove(ses.id);
                    return ok;
                case "keepalive":
                    return ack;
                default:
                    return janusError(tr, 453, "Unhandled request '" + kind + "' at this path");
            }
        }
        Handle h = ses.handles.get(handleId);
        if (h == null) return janusError(tr, 459, "No such handle " + handleId + " in session " + sessionId);
        switch (kind) {
            case "message":
                videoroom(h, body.getAsJsonObject("body"), body.getAsJsonObject("jsep"), tr);
                return ack;
            // Trickled ICE candidates are acknowledged and then dropped. Janus passes them on to
            // the handle's ICE agent.
            case "trickle":
                return ack;
            case "detach":
                leave(h);
                ses.handles.remove(h.id);
                return ok;
            default:
                return janusError(tr, 453, "Unhandled request '" + kind + "' at this path");
        }
    }

    private static JsonObject janusError(String tr, int code, String reason) {
        return o("janus", "error", "transaction", tr, "error", o("code", code, "reason", reason));
    }

    /** Waits up to 25 s for the next event of the session (long poll), else a keepalive. */
    JsonObject poll(long sessionId) throws InterruptedException {
        Session ses = sessions.get(sessionId);
        if (ses == null) throw new Fail(404, 458, "No such session " + sessionId);
        JsonObject e = ses.events.poll(25, TimeUnit.SECONDS);
        return e != null ? e : o("janus", "keepalive");
    }

    private static void event(Handle h, String tr, JsonObject data, JsonObject jsep) {
        h.session.events.add(o("janus", "event", "session_id", h.session.id, "sender", h.id, "transaction", tr,
                "plugindata", o("plugin", "janus.plugin.videoroom", "data", data), "jsep", jsep));
    }

    /** The publishers of a room other than h: the lecturer while its lesson is live, and the joined clients that have published. */
    private JsonArray publishers(long room, Handle h) {
        JsonArray list = new JsonArray();
        for (JsonObject l : lessons) {
            // The lecturer is listed as a publisher whenever the lesson is live, although no
            // client publishes that feed. In Janus, only participants that have actually published
            // show up in this list.
            if (n(l, "room") == room && status(l) == 2) list.add(o("id", lecturerFeed(room), "display", s(teacher(l), "id")));
        }
        for (Session ses : sessions.values()) {
            for (Handle other : ses.handles.values()) {
                if (other != h && other.room == room && other.published) list.add(o("id", other.feed, "display", other.display));
            }
        }
        return list;
    }

    private static long lecturerFeed(long room) {
        return 1_000_000_000L + room;
    }

    private void videoroom(Handle h, JsonObject req, JsonObject jsep, String tr) {
        String request = req == null ? "" : s(req, "request");
        switch (request) {
            case "join":
                joins++;
                // Any room number is accepted, with no room created beforehand. Janus's videoroom
                // answers a join to a room it does not have with error 426.
                h.room = n(req, "room");
                h.display = s(req, "display");
                // Any ptype other than publisher is handled as a subscriber here. Janus's
                // videoroom refuses a ptype it does not know.
                if (s(req, "ptype").equals("publisher")) {
                    h.publisher = true;
                    h.feed = newId();
                    event(h, tr, o("videoroom", "joined", "room", h.room, "description", "Room " + h.room, "id", h.feed,
                            "private_id", newId(), "publishers", publishers(h.room, h)), null);
                    return;
                }
                long feed = n(req, "feed");
                for (JsonElement p : publishers(h.room, h)) {
                    if (n(p, "id") == feed) {
                        h.feed = feed;
                        event(h, tr, o("videoroom", "attached", "room", h.room, "id", feed, "display", s(p, "display")),
                                o("type", "offer", "sdp", offer(h.room)));
                        return;
                    }
                }
                event(h, tr, o("videoroom", "event", "error_code", 428, "error", "No such feed (" + feed + ")"), null);
                return;
            case "configure":
                if (jsep != null && s(jsep, "type").equals("offer")) {
                    h.published = true;
                    event(h, tr, o("videoroom", "event", "room", h.room, "configured", "ok"), o("type", "answer", "sdp", answer(s(jsep, "sdp"))));
                    JsonArray me = new JsonArray();
                    me.add(o("id", h.feed, "display", h.display));
                    for (Handle other : roomPublishers(h)) event(other, null, o("videoroom", "event", "room", h.room, "publishers", me), null);
                } else {
                    event(h, tr, o("videoroom", "event", "room", h.room, "configured", "ok"), null);
                }
                return;
            // The start request is answered without looking at the jsep. Janus's videoroom expects
            // the subscriber's SDP answer with it to set up the media.
            case "start":
                event(h, tr, o("videoroom", "event", "room", h.room, "started", "ok"), null);
                return;
            case "leave":
                leave(h);
                event(h, tr, o("videoroom", "event", "room", h.room, "leaving", "ok"), null);
                return;
            default:
                event(h, tr, o("videoroom", "event", "error_code", 423, "error", "Unknown request '" + request + "'"), null);
        }
    }

    private List<Handle> roomPublishers(Handle h) {
        List<Handle> list = new ArrayList<>();
        for (Session ses : sessions.values()) {
            for (Handle other : ses.handles.values()) if (other != h && other.room == h.room && other.publisher) list.add(other);
        }
        return list;
    }

    private void leave(Handle h) {
        if (h.published) {
            for (Handle other : roomPublishers(h)) event(other, null, o("videoroom", "event", "room", h.room, "unpublished", h.feed), null);
        }
        h.published = false;
        h.room = 0;
    }

    private static String sdpHead(long room) {
        return "v=0\r\no=- " + newId() + " 2 IN IP4 127.0.0.1\r\ns=VideoRoom " + room + "\r\nt=0 0\r\n";
    }

    private static String sdpMedia(String mLine, String mid, String direction) {
        return mLine + "\r\nc=IN IP4 127.0.0.1\r\na=mid:" + mid + "\r\na=" + direction + "\r\na=ice-ufrag:" + random(8) + "\r\na=ice-pwd:"
                + random(24) + "\r\na=fingerprint:sha-256 " + random(64).replaceAll("(..)(?!$)", "$1:").toUpperCase()
                + "\r\na=setup:active\r\na=rtcp-mux\r\n";
    }

    /** The gateway's offer of a feed to a listener: audio, video and data. */
    private static String offer(long room) {
        return sdpHead(room) + sdpMedia("m=audio 9 UDP/TLS/RTP/SAVPF 111", "audio", "sendonly") + "a=rtpmap:111 opus/48000/2\r\n"
                + sdpMedia("m=video 9 UDP/TLS/RTP/SAVPF 96", "video", "sendonly") + "a=rtpmap:96 VP8/90000\r\n"
                + sdpMedia("m=application 9 UDP/DTLS/SCTP webrtc-datachannel", "data", "sendrecv") + "a=sctp-port:5000\r\n";
    }

    /** The gateway's answer to a publisher's offer: each offered section received, with its codecs. */
    private static String answer(String offer) {
        StringBuilder sdp = new StringBuilder(sdpHead(0));
        String mLine = null, mid = "0";
        List<String> codecs = new ArrayList<>();
        for (String line : (offer + "\nm=").split("\r?\n")) {
            if (line.startsWith("m=")) {
                if (mLine != null) {
                    String[] p = mLine.split(" ");
                    p[1] = "9";
                    sdp.append(sdpMedia(String.join(" ", p), mid, mLine.startsWith("m=application") ? "sendrecv" : "recvonly"));
                    for (String c : codecs) sdp.append(c).append("\r\n");
                }
                mLine = line.length() > 2 ? line : null;
                codecs.clear();
            } else if (line.startsWith("a=mid:")) {
                mid = line.substring(6);
            } else if (line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:") || line.startsWith("a=sctp-port:")) {
                codecs.add(line);
            }
        }
        return sdp.toString();
    }
}
