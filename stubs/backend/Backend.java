// Replaces the app's backend server (the hosts of XinghuoLineUrls, RootUrls, WebUrls, the update
// and log-config URLs, the log service) and the Janus gateway of the live room: answers the calls of the app's jobs
// over HTTPS (port 443) and HTTP (port 80) with JSON computed from the state in backend.Store.
// The app keeps its URLs: the JVM maps their host names to 127.0.0.1 with
// -Djdk.net.hosts.file=stubs/backend/hosts and trusts the certificate made here with
// -Djavax.net.ssl.trustStore=<backend.dir>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit.
package backend;

import static backend.Store.o;
import static backend.Store.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class Backend {
    /** Password of the key store and of the trust store. */
    public static final String PASSWORD = "changeit";

    private interface Handler {
        Object run(Req r) throws Exception;
    }

    /** The route table: method, path pattern, handler, whether it runs under the state's lock. */
    private static final List<Object[]> ROUTES = new ArrayList<>();
    private static Store store;
    private static HttpsServer https;
    private static HttpServer http;
    private static final Map<String, Integer> SERVED = new HashMap<>();

    private static void on(String method, String path, Handler h) {
        ROUTES.add(new Object[]{method, Pattern.compile(path), h, true});
    }

    static {
        String e = "/eagle/api/";
        // account (O2OLoginApi)
        on("GET", e + "v3.0/user/send/captcha", r -> {
            store.sendCaptcha(r.q("phone"));
            return new JsonObject();
        });
        on("POST", e + "v3.0/auth/captcha/login", r -> store.captchaLogin(r.json()));
        on("POST", e + "v2.0/auth/login", r -> store.passwordLogin(r.json()));
        on("PUT", e + "v3.0/user/set/password", r -> store.setPassword(r.account(), r.json()));
        on("PUT", e + "v3.0/user/reset/password", r -> store.resetPassword(r.json()));
        on("POST", e + "v3.0/user/exist", r -> store.exist(r.json()));
        on("GET", e + "v3.0/user/info", r -> store.student(r.account(), r.session()));
        on("POST", e + "v3.0/user/info/edit/h5", r -> store.editStudent(r.account(), r.json()));
        on("GET", e + "v3.0/grade", r -> o("grade_list", store.seed.get("grades")));
        on("GET", e + "v3.0/location", r -> store.seed.get("locations"));
        on("POST", e + "v1.5/storage/resource/upload/key", r -> store.uploadKey(r.account(), r.form()));
        on("POST", "/upload", r -> store.upload(r.multipart()));
        on("GET", "/files/(.+)", r -> store.file(r.m.group(1)));
        // images the app is handed or builds: avatars (Student.getPortraitUrl), seed teacher, note, material and wrong-question images, the report's share logo
        on("GET", "/tequila/student/(\\d+)/avatar", r -> store.avatar(r.m.group(1)));
        on("GET", "/(teacher|note|material|wrong|file/logo)/[^/]+\\.png", r -> store.image(r.path));
        on("GET", e + "v2.0/user/teachers/list", r -> store.teachers(r.account()));
        on("GET", e + "v3.0/mission/list", r -> store.missions(r.account()));
        // courses and lessons (O2oCurriculumApi)
        on("GET", e + "v1.0/lesson/oto/schedule", r -> store.schedule(r.account(), r.n("start_time"), r.n("end_time")));
        on("GET", e + "v2.0/lesson/list/by_time", r -> store.lessonsByTime(r.account(), r.n("start_time"), r.n("end_time")));
        on("GET", e + "v2.0/course/list", r -> store.courseList(r.account()));
        on("GET", e + "v2.0/course", r -> store.courseDetail(r.account(), r.q("course_id")));
        on("GET", e + "v2.0/lesson/detail/(\\d+)", r -> store.lessonDetail(r.account(), r.m.group(1)));
        on("GET", e + "v2.0/keynote/list", r -> store.notes(r.account(), r.q("lesson_id")));
        on("GET", e + "v2.0/question/detail", r -> store.explains(r.all("id")));
        on("POST", e + "v2.0/keynote/export/pdf", r -> store.pdfJob(r.account(), r.json()));
        on("GET", e + "v2.0/learn/material/list", r -> store.materials(r.account()));
        on("GET", "/material/[^/]+\\.pdf", r -> store.document(r.path));
        on("GET", "/material/[^/]+\\.mp4", r -> store.materialVideo(r.path));
        on("GET", e + "v2.0/offline/lesson/list", r -> store.offlineLessons(r.account(), (int) r.n("start"), (int) r.n("length")));
        on("GET", e + "v2.0/lesson/question/afterclass", r -> store.afterclass(r.account(), r.q("lesson_id")));
        on("GET", e + "v2.0/lesson/question/inclass", r -> store.inclass(r.account(), r.q("lesson_id")));
        on("GET", e + "v2.0/lesson/playback", r -> store.playback(r.account(), r.q("lesson_id")));
        on("GET", e + "v2.1/feedback/question", r -> store.seed.get("feedback"));
        on("POST", e + "v2.1/feedback/question", r -> store.evaluate(r.account(), r.json()));
        // live room, tests, lottery (O2oApi, O2oTimuApi)
        on("GET", e + "v1.0/room/oto/info", r -> store.room(r.account(), r.q("room_id")));
        on("GET", e + "v1.0/room/scene/qr/code/upload/url", r -> store.uploadPage(r.account(), r.q("room_id")));
        on("PUT", e + "v2.0/lesson/readyornot", r -> store.ready(r.account(), r.json()));
        on("POST", e + "v1.0/lesson/remain/time", r -> store.remain(r.account(), r.json()));
        on("GET", e + "v3.0/entryexam", r -> store.entryExam(r.account(), r.q("lesson_id")));
        on("GET", e + "v3.0/entryexam/report", r -> store.entryReport(r.account(), r.q("lesson_id")));
        on("GET", e + "v3.0/entryexam/student", r -> store.examList(r.account(), (int) r.n("start"), (int) r.n("length")));
        on("GET", e + "v3.1/exam/([^/]+)/exam/detail", r -> store.examResult(r.account(), r.m.group(1)));
        on("POST", e + "v3.0/lottery/check/permit", r -> store.lotteryStatus(r.account(), "1212", r.json()));
        on("POST", e + "v3.0/lottery", r -> store.lottery(r.account(), "1212", r.json()));
        on("POST", e + "v3.0/lottery/check/permit/2021618", r -> store.lotteryStatus(r.account(), "618", r.json()));
        on("POST", e + "v3.0/lottery/draw/2021618", r -> store.lottery(r.account(), "618", r.json()));
        // wrong-question book (O2oWrongTitleApi)
        on("GET", e + "v1.0/wrong_question/subject/list", r -> store.wrongSubjects(r.account()));
        on("GET", e + "v1.0/wrong_question/lesson/list",
                r -> store.wrongLessons(r.account(), r.n("subject_id"), (int) r.n("start"), (int) r.n("length")));
        // left-out screens of the other app version: legacy log-in, students, orders, course hours
        on("GET", e + "v2.0/lesson/personal/list", r -> store.coursePackages(r.account(), (int) r.n("start"), (int) r.n("length")));
        on("GET", e + "v1.0/lesson/personal/detail/list", r -> store.coursePackage(r.account(), r.n("order_goods_id")));
        on("POST", "/tequila/captcha", r -> store.sendVerifyCode(s(r.json(), "phone")));
        on("GET", "/app/nc-captcha", r -> store.verificationPage());
        on("POST", "/tequila/captcha/common", r -> store.sendVerifiedCaptcha(r.json()));
        on("GET", "/tequila/([^/]+)/status", r -> store.phoneStatus(r.m.group(1)));
        on("POST", "/tequila/student/byPhone", r -> store.studentIds(r.session(), s(r.json(), "phone")));
        on("GET", "/tequila/student", r -> store.xiaoUser(r.session(), r.account(), r.token()));
        on("GET", "/tequila/user", r -> store.xiaoUser(r.session(), r.account(), r.token()));
        on("PUT", "/tequila/user/student", r -> store.switchStudent(r.session(), r.token(), s(r.json(), "studentID")));
        on("GET", "/tequila/curriculum/current", r -> store.currentCurriculum(r.account()).getBytes(StandardCharsets.UTF_8));
        on("GET", "/tequila/student/notLogin", r -> store.phoneStudents(r.session(), r.q("phone"), r.q("captcha")));
        on("POST", "/tequila/student/relation", r -> store.relate(r.session(), r.json()));
        on("GET", "/tequila/sso", r -> store.ssoCode(r.account()));
        on("GET", "/tequila/curriculum/v3/list", r -> store.curricula(r.account()));
        on("PUT", "/tequila/student/([^/]+)/delivery", r -> store.setDelivery(r.account(), r.m.group(1), r.json()));
        on("GET", "/tequila/student/grade/confirm", r -> o("needConfirm", store.gradeConfirm(r.account(), null)));
        on("POST", "/tequila/student/grade/confirm", r -> o("needConfirm", store.gradeConfirm(r.account(), r.json())));
        // xiao host (ZbooCurriculumApi, DynamicApi) and the video CDN: curricula, lesson downloads, subject feed
        on("GET", "/playback/(\\d+)\\.mp4", r -> store.playbackFile(r.m.group(1)));
        on("GET", "/h5/calendar", r -> store.calendarPage(store.auth(r.q("token")), r.q("timestamp")));
        String z = "/zhibo/sloth/api/";
        on("GET", z + "v2.0/lesson/leopard/curriculum/detail", r -> store.zbooCurriculum(r.account(), r.q("curriculum_id")));
        on("GET", z + "v1.0/lesson/leopard/curriculum/detail/list", r -> store.zbooLessons(r.account(), r.q("curriculum_id"),
                Boolean.parseBoolean(r.q("is_finish")), (int) r.n("start"), (int) r.n("length")));
        on("GET", z + "v1.0/lesson/playback/list/with/url", r -> store.zbooPlaybacks(r.account(), r.q("curriculum_id"), (int) r.n("start"), (int) r.n("length")));
        on("GET", z + "v2.0/lesson/leopard/lesson/question/unfinished", r -> store.zbooUnfinished(r.account(), r.q("curriculum_id")));
        on("GET", z + "v2.0/lesson/leopard/lesson/question/list", r -> store.zbooQuestions(r.account(), r.q("curriculum_id")));
        on("GET", z + "v2.0/lesson/evaluation/leopard/list", r -> store.zbooReports(r.account(), r.q("curriculum_id"), (int) r.n("start"), (int) r.n("length")));
        on("GET", "/martini/home/v3/feedList", r -> store.subjectFeed(r.account(), r.q("subject"), (int) r.n("size"),
                r.q("timestamp"), Boolean.parseBoolean(r.q("hasHandled"))));
        // part 2, xiao host (TimuApi) and question files: question sets, in-class questions
        on("GET", "/tequila/questions", r -> store.workQuestions(r.account(), r.q("workType"), r.q("assignmentId"), r.q("partId"), r.q("lessonId")));
        on("POST", "/tequila/questions/submitWorkAnswer", r -> store.submitWork(r.account(), r.json()));
        on("GET", "/question-bank/(\\d+)\\.json", r -> store.questionFile(r.m.group(1)));
        on("GET", "/zhibo/sloth/api/v1.0/lesson/question/inclass", r -> store.kttQuestions(r.account(), r.q("lesson_id")));
        on("GET", "/zhibo/sloth/api/v1.0/lesson/question/inclass/time", r -> store.kttTime(r.account(), r.q("lesson_id")));
        on("POST", "/zhibo/sloth/api/v1.0/lesson/question/submit", r -> store.submitKtt(r.account(), r.json()));
        // part 2, xiao host (WrongtitleApi, AuthApi, OssApi) and the storage service: wrong-question upload, lists and review
        on("GET", "/vodka/version/configuration/options", r -> store.publishVersions(r.q("subjectID")));
        on("GET", "/vodka/wrongQuestion/bookVersionList/options", r -> store.bookVersions(r.q("subjectID"), r.q("publishVersionID")));
        on("GET", "/vodka/wrongQuestion/knowledgeList/options", r -> store.chapters(r.q("subjectID"), r.q("publishVersionID"), r.q("bookVersionID")));
        on("POST", "/vodka/version/subjectList", r -> store.setSubjectVersions(r.account(), r.json()));
        on("POST", "/vodka/wrongQuestion", r -> store.fileWrongQuestion(r.account(), r.json()));
        on("GET", "/vodka/wrongQuestion/lessonList", r -> store.courseLessons(r.account(), r.q("id")));
        on("GET", "/vodka/version/subjectList", r -> store.subjectVersionList(r.account()));
        on("GET", "/vodka/wrongQuestion/v3/knowledges/questionList", r -> store.chapterWrongQuestions(r.account(), r.q("subjectID"), Boolean.parseBoolean(r.q("hasRevised"))));
        on("GET", "/vodka/wrongQuestion/curriculumList", r -> store.wrongCurricula(r.account(), r.q("subjectName")));
        on("GET", "/vodka/wrongQuestion/v3/lessonList", r -> store.lessonWrongQuestions(r.account(), r.q("id"), Boolean.parseBoolean(r.q("hasRevised"))));
        on("POST", "/vodka/wrongQuestion/print/(curriculum|knowledges)", r -> store.printWrongQuestions(r.account(), r.json()));
        on("GET", "/vodka/wrongQuestion/v2/allQuestion/config", r -> store.reviewList(r.account(), r.q("subjectID"),
                Boolean.parseBoolean(r.q("hasRevised")), r.q("knowledgeID"), r.q("lessonId")));
        on("GET", "/vodka/newWrongQuestion/questionDetail", r -> store.wrongDetail(r.account(), r.q("questionID")));
        on("GET", "/vodka/wrongQuestion/v3/relevantQuestion/detail", r -> store.similarQuestion(r.q("relevantID")));
        on("PUT", "/vodka/wrongQuestion/v3/upload/relevantQuestion", r -> store.similarAnswer(r.account(), r.json()));
        on("PUT", "/vodka/wrongQuestion/revised/(\\d+)", r -> store.revise(r.account(), r.m.group(1), r.json()));
        on("DELETE", "/vodka/wrongQuestion/delete/(\\d+)", r -> store.deleteWrong(r.account(), r.m.group(1)));
        on("POST", "/vodka/wrongQuestion/check/answer", r -> store.judge(JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8))));
        on("GET", "/xPoint/point/review", r -> store.reviewRewards(r.account()));
        on("POST", "/xPoint/point/review", r -> store.claimReviewReward(r.account(), r.json()));
        on("GET", "/xPoint/point/system", r -> store.seed.get("xpoint_system"));
        on("GET", "/tequila/storage/image/upload", r -> store.ossKeys(r.account(), (int) r.n("count")));
        on("GET", "/tequila/storage/sts", r -> store.stsToken());
        on("PUT", "/(?:upload-bucket/)?(wrongtitle/.+)", r -> store.ossPut(r.m.group(1), r.body));
        // full URLs: update check (O2oApi.getUpdateInfo), remote log config (CustomUrlApi)
        on("GET", "/product/update/android/version\\.json", r -> store.seed.get("update"));
        on("GET", "/android/app/log_stu\\.txt", r -> store.logConfig());
        // log service (AliLogSdk's LOGClient): log groups posted to a log store
        on("POST", "/logstores/([^/]+)", r -> store.postLogs(r.m.group(1), r.json()));
        // privacy page (UserAgreementActivity, UserPrivacyActivity), update file (downloadUrl/downloadUrl64)
        on("GET", "/product/protocol/privacyPolicy\\.html|/protocol/privacyPolicy\\.htm", r -> store.privacyPage());
        on("GET", "/product/[^/]+\\.apk", r -> store.updateFile(r.path));
        // Janus gateway (XJanusRetrofitHttpApi); the event long poll runs outside the lock
        on("POST", "/janus", r -> store.janus(null, null, r.json()));
        on("POST", "/janus/(\\d+)", r -> store.janus(Long.valueOf(r.m.group(1)), null, r.json()));
        on("POST", "/janus/(\\d+)/(\\d+)", r -> store.janus(Long.valueOf(r.m.group(1)), Long.valueOf(r.m.group(2)), r.json()));
        on("GET", "/janus/(\\d+)", r -> store.poll(Long.parseLong(r.m.group(1))));
        ROUTES.get(ROUTES.size() - 1)[3] = false;
    }

    /**
     * Starts the server alone: java -cp target/classes:<gson jar> backend.Backend. With the argument
     * "certs" it only makes the certificate and trust store (the build does so before the tests, whose
     * JVM reads the trust store when it first opens a TLS connection) and ends.
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("certs")) {
            tls(Paths.get(System.getProperty("backend.dir", "target/backend")));
            return;
        }
        start();
        Thread.currentThread().join();
    }

    /**
     * Starts both servers once (later calls do nothing). Ports: -Dbackend.https.port (443),
     * -Dbackend.http.port (80); certificate and trust store in -Dbackend.dir (target/backend),
     * made with keytool on the first start. Tests call it from a BeforeClass method.
     */
    public static synchronized void start() throws Exception {
        if (https != null) return;
        SSLContext tls = tls(Paths.get(System.getProperty("backend.dir", "target/backend")));
        store = new Store();
        ExecutorService pool = Executors.newCachedThreadPool(job -> {
            Thread t = new Thread(job, "backend");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer secure = HttpsServer.create(new InetSocketAddress(loopback, Integer.getInteger("backend.https.port", 443)), 50);
        HttpServer plain = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("backend.http.port", 80)), 50);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls) {
            @Override
            public void configure(HttpsParameters params) {
                // each engine keeps the defaults of the provider that made it
            }
        });
        for (HttpServer s : new HttpServer[]{secure, plain}) {
            s.createContext("/", Backend::handle);
            s.setExecutor(pool);
            s.start();
        }
        https = secure;
        http = plain;
        System.out.println("[backend] serving https on " + https.getAddress() + ", http on " + http.getAddress());
    }

    public static synchronized void stop() {
        if (https == null) return;
        https.stop(0);
        http.stop(0);
        https = null;
        http = null;
        store = null;
    }

    /** How many video-room joins the gateway has answered (for tests). */
    public static synchronized int janusJoins() {
        return store == null ? 0 : store.joins;
    }

    /** How many requests a path has had (for tests); "https:" and a path counts those over HTTPS alone. */
    public static synchronized int served(String path) {
        return SERVED.getOrDefault(path, 0);
    }

    /** Sets a number of the update JSON (buildVersion, minSetupVersion, minUpdateVersion), as a release does. */
    public static void setUpdate(String key, int value) {
        synchronized (store) {
            store.seed.getAsJsonObject("update").addProperty(key, value);
        }
    }

    /** The captcha code last issued to a phone and not yet used (for tests; a person reads it in the log). */
    public static synchronized String captcha(String phone) {
        return store == null ? null : store.captchaOf(phone);
    }

    /** The phone of the account that a one-time web log-in code was issued to, else null (for tests). */
    public static String ssoCodeOwner(String code) {
        Store state = store;
        if (state == null) return null;
        synchronized (state) {
            return state.ssoCodeOwner(code);
        }
    }

    /** The wrong questions that a student filed, oldest first, as JSON (for tests). */
    public static List<String> wrongQuestions(String studentId) {
        Store state = store;
        if (state == null) return new ArrayList<>();
        synchronized (state) {
            return state.wrongQuestionsOf(studentId);
        }
    }

    /** A file that the storage service keeps (a put photo, an upload), by its key, else null (for tests). */
    public static byte[] file(String key) {
        Store state = store;
        if (state == null) return null;
        synchronized (state) {
            return state.kept(key);
        }
    }

    /** The log groups that the log service took into a log store, oldest first (for tests). */
    public static List<List<Map<String, String>>> logs(String logStore) {
        Store state = store;
        if (state == null) return new ArrayList<>();
        synchronized (state) {
            return state.logGroups(logStore);
        }
    }

    // ---------------------------------------------------------------- TLS

    private static SSLContext tls(Path dir) throws Exception {
        Path keys = dir.resolve("server.p12"), trust = dir.resolve("truststore.p12"), cert = dir.resolve("server.crt");
        if (!Files.exists(keys) || !Files.exists(trust)) {
            Files.createDirectories(dir);
            Files.deleteIfExists(keys);
            Files.deleteIfExists(trust);
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
            for (String host : hostNames()) san.append(",dns:").append(host);
            keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=backend stand-in", "-ext", san.toString(), "-keystore", keys.toString(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", "backend", "-keystore", keys.toString(), "-storepass", PASSWORD, "-file", cert.toString());
            keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert.toString(), "-keystore", trust.toString(),
                    "-storetype", "PKCS12", "-storepass", PASSWORD);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = Files.newInputStream(keys)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        KeyManager[] managers = kmf.getKeyManagers();
        Map<String, SSLContext> made = new HashMap<>();
        // Each connection's engine comes from the first provider's TLS: once Robolectric has put
        // Conscrypt first, SunJSSE's server handshake fails (its key shares come from Conscrypt).
        SSLContextSpi spi = new SSLContextSpi() {
            private synchronized SSLContext pick() {
                Provider first = Security.getProviders()[0];
                String name = first.getName().equals("Conscrypt") ? "Conscrypt" : "SunJSSE";
                return made.computeIfAbsent(name, n -> {
                    try {
                        SSLContext c = SSLContext.getInstance("TLS", n.equals("Conscrypt") ? first : Security.getProvider(n));
                        c.init(managers, null, null);
                        return c;
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
            }

            // Calling init on the context built below does nothing: every engine uses the key
            // managers captured above, no matter which managers are passed. A JDK SSLContext, by
            // contrast, installs the managers it is given.
            protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random) {
            }

            protected SSLSocketFactory engineGetSocketFactory() {
                return pick().getSocketFactory();
            }

            protected SSLServerSocketFactory engineGetServerSocketFactory() {
                return pick().getServerSocketFactory();
            }

            protected SSLEngine engineCreateSSLEngine() {
                return pick().createSSLEngine();
            }

            protected SSLEngine engineCreateSSLEngine(String host, int port) {
                return pick().createSSLEngine(host, port);
            }

            protected SSLSessionContext engineGetServerSessionContext() {
                return pick().getServerSessionContext();
            }

            protected SSLSessionContext engineGetClientSessionContext() {
                return pick().getClientSessionContext();
            }
        };
        // getProvider on this context reports SunJSSE even when pick hands out Conscrypt engines.
        // A context from SSLContext.getInstance reports the provider that actually made it.
        return new SSLContext(spi, Security.getProvider("SunJSSE"), "TLS") {
        };
    }

    /** The names of the hosts file (on the class path as /backend/hosts, else stubs/backend/hosts). */
    private static List<String> hostNames() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/backend/hosts");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/backend/hosts"));
        List<String> names = new ArrayList<>();
        try (BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = lines.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+");
                if (!line.trim().startsWith("#")) for (int i = 1; i < words.length; i++) names.add(words[i]);
            }
        }
        return names;
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        command.addAll(List.of(args));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }

    // ---------------------------------------------------------------- requests

    private static void handle(HttpExchange ex) {
        int status = 200;
        Object out;
        try {
            Req req = new Req(ex);
            synchronized (Backend.class) {
                SERVED.merge(req.path, 1, Integer::sum);
                if (ex instanceof HttpsExchange) SERVED.merge("https:" + req.path, 1, Integer::sum);
            }
            out = route(req);
        } catch (Store.Fail f) {
            status = f.status;
            out = o("err", f.err, "msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = o("err", 500, "msg", String.valueOf(e));
        }
        if (!ex.getRequestURI().getPath().startsWith("/janus/") || status != 200) {
            System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + (status >= 400 ? " " + out : ""));
        }
        try (OutputStream body = ex.getResponseBody()) {
            byte[] bytes = out instanceof byte[] ? (byte[]) out : Store.GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            String type = out instanceof byte[] ? URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes)) : "application/json;charset=UTF-8";
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(status, bytes.length);
            body.write(bytes);
        } catch (IOException e) {
            System.out.println("[backend] answer not sent: " + e);
        }
    }

    private static Object route(Req r) throws Exception {
        Store state = store;
        for (Object[] route : ROUTES) {
            r.m = ((Pattern) route[1]).matcher(r.path);
            if (!route[0].equals(r.method) || !r.m.matches()) continue;
            if (!(Boolean) route[3]) return ((Handler) route[2]).run(r);
            synchronized (state) {
                return ((Handler) route[2]).run(r);
            }
        }
        throw new Store.Fail(404, 404, "no such call: " + r.method + " " + r.path);
    }

    private static final class Req {
        final HttpExchange ex;
        final String method, path;
        final byte[] body;
        final Map<String, List<String>> query = new HashMap<>();
        Matcher m;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath();
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            body = ex.getRequestBody().readAllBytes();
            parse(ex.getRequestURI().getRawQuery(), query);
        }

        private static void parse(String raw, Map<String, List<String>> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                into.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null ? "" : v.get(0);
        }

        List<String> all(String name) {
            return query.getOrDefault(name, new ArrayList<>());
        }

        long n(String name) {
            try {
                return Long.parseLong(q(name));
            } catch (NumberFormatException e) {
                throw new Store.Fail(400, 400, "bad parameter " + name);
            }
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        JsonObject account() {
            return store.auth(token());
        }

        JsonObject session() {
            return store.session(token());
        }

        /** The session token: the authorization header, or the x-token header that some calls send instead. */
        String token() {
            String auth = ex.getRequestHeaders().getFirst("authorization");
            if (auth == null) auth = ex.getRequestHeaders().getFirst("x-token");
            return auth == null ? "" : auth.replaceFirst("(?i)^eagle\\s+", "").trim();
        }

        Map<String, String> form() {
            Map<String, List<String>> fields = new HashMap<>();
            parse(new String(body, StandardCharsets.UTF_8), fields);
            Map<String, String> form = new HashMap<>();
            fields.forEach((k, v) -> form.put(k, v.get(0)));
            return form;
        }

        /** The parts of a multipart/form-data body by name. */
        Map<String, byte[]> multipart() {
            Map<String, byte[]> parts = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.contains("boundary=")) return parts;
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) continue;
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }
    }
}
