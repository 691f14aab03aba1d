// Stands in for the app's back ends that can't be had here: the PHP server (ApiManager.SERVER_IP), the order
// platform (SERVER_IP_MTW) and the video host (BASE_VIDEO). One loopback HTTP server does the real work in memory
// over the seed data it ships (stubserver/seed.json) and serves the files under stubserver/Uploads and stubserver/vod.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers HTTP/1.1 on a loopback socket: acceptLoop hands each connection to a daemon pool thread,
 * serve reads keep-alive requests whose bodies are sized by Content-Length, and handle turns each
 * into {status, type, bytes}. A path under uploads or vod is served as a file; otherwise its first
 * two segments name the route, and the query, ThinkPHP key/value path pairs and the form or
 * multipart body merge into one parameter map, later sources winning. Test overrides and every
 * route call run under the Store lock, so handlers change its lists one at a time. Each "{base}"
 * in a JSON reply becomes the request's Host, and start keeps one instance per JVM.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 18089;
    static final List<String> USER_KEYS = Arrays.asList("id", "name", "phone", "card", "haddress", "naddress",
            "gongzhong", "gzaddress", "xinshui", "gzbanci", "hclass", "disclass", "dislevel", "md5check", "img_url",
            "discardno", "changepwd", "videochatid", "city");
    static final List<String> NODE_KEYS = Arrays.asList("id", "cname", "title", "type", "video", "content",
            "outurl", "img_url", "describe");
    static final String[] XINGQI = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static StubServer running;

    /** What the server holds; every record is a map of strings, newest last. */
    public static class Store {
        /** Seed users, including their "username" and current "password"; changed in place by password calls. */
        public final List<Map<String, String>> users = new CopyOnWriteArrayList<>();
        /** do_record: userid, cardno, catid, tag, day, sjd, tid, contact, type, from, title, time. */
        public final List<Map<String, String>> bookings = new CopyOnWriteArrayList<>();
        /** do_fujushenqing: userid, catid, title, contact, type, from, create_time. */
        public final List<Map<String, String>> aidApplications = new CopyOnWriteArrayList<>();
        /** applyJobinfo: userid, jobid, title, company, contact, from, create_time. */
        public final List<Map<String, String>> jobApplications = new CopyOnWriteArrayList<>();
        /** do_dengji: userid, peopletype, worktype, money, time. */
        public final List<Map<String, String>> jobRegistrations = new CopyOnWriteArrayList<>();
        /** ActionLog/DisabledApply: nickname, tel, identity, img, img2, img3, time. */
        public final List<Map<String, String>> disabledApplications = new CopyOnWriteArrayList<>();
        /** ActionLog/VolunteerApply: nickname, sex, tel, identity, time. */
        public final List<Map<String, String>> volunteerApplications = new CopyOnWriteArrayList<>();
        /** ActionLog/index: identity, number, types, time. */
        public final List<Map<String, String>> actionLogs = new CopyOnWriteArrayList<>();
        /** ActionLog/uploadadd: path (under /Uploads), file (on disk), filename, description, size. */
        public final List<Map<String, String>> uploads = new CopyOnWriteArrayList<>();
        /** do_error: version_code, error_info, time. */
        public final List<Map<String, String>> crashReports = new CopyOnWriteArrayList<>();
        /** do_score: catid, total, question (the JSON sent), content, time. */
        public final List<Map<String, String>> answers = new CopyOnWriteArrayList<>();
        /** forgetPassword: user id to the last code made for that user (removed once used). */
        public final Map<String, String> resetCodes = new ConcurrentHashMap<>();
        /** The seed as loaded (aboutus, nodes, schedules, questionnaires, jobs, mtw, release). */
        public JsonObject seed;
        /**
         * For tests: a route (as route() names it) to the reply sent in its place, {HTTP status, body}. Like
         * every reply it waits for the store's lock, so a test holding that lock keeps all replies back.
         */
        public final Map<String, Object[]> replies = new ConcurrentHashMap<>();

        public Map<String, String> user(String id) {
            for (Map<String, String> u : users) if (u.get("id").equals(id)) return u;
            return null;
        }

        public String resetCode(String userid) {
            return resetCodes.get(userid);
        }
    }

    public final Store store = new Store();
    public final int port;
    public final Path uploadDir;
    public final String releaseMd5;
    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();

    /** Starts the server on 127.0.0.1:port, or returns the one already running in this JVM. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) running = new StubServer(port);
        return running;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Thread.currentThread().join();
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = resource("seed.json")) {
            store.seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        for (JsonElement u : store.seed.getAsJsonArray("users")) store.users.add(strings(u.getAsJsonObject()));
        byte[] release;
        try (InputStream in = resource("Uploads" + store.seed.getAsJsonObject("release").get("url").getAsString())) {
            release = readAll(in);
        }
        releaseMd5 = md5(release);
        uploadDir = Files.createTempDirectory("stubserver-uploads");
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress("127.0.0.1", port));
        this.port = socket.getLocalPort();
        pool.execute(this::acceptLoop);
        System.out.println("StubServer listening on http://127.0.0.1:" + this.port + " (uploads in " + uploadDir + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    // ---------------------------------------------------------------- request plumbing
    // A plain socket loop rather than com.sun.net.httpserver: Retrofit leaves '[' and ']' raw in the do_score path,
    // which that server refuses (400, URISyntaxException) before any handler runs.

    private static final String JSON = "application/json; charset=utf-8";

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** HTTP/1.1 on one connection: requests one after another (keep-alive) until the client closes it. */
    private void serve(Socket s) {
        try (Socket c = s) {
            c.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            for (String line; (line = readLine(in, StandardCharsets.UTF_8)) != null; ) {
                if (line.isEmpty()) continue;
                String[] rl = line.split(" ");
                if (rl.length < 3) return;
                Map<String, String> headers = new HashMap<>();
                for (String h; !(h = readLine(in, StandardCharsets.ISO_8859_1)).isEmpty(); ) {
                    int i = h.indexOf(':');
                    if (i > 0) headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
                }
                byte[] body = readN(in, Integer.parseInt(headers.getOrDefault("content-length", "0")));
                int q = rl[1].indexOf('?');
                Object[] reply = handle(q < 0 ? rl[1] : rl[1].substring(0, q), q < 0 ? null : rl[1].substring(q + 1), headers, body);
                byte[] data = (byte[]) reply[2];
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || rl[2].equals("HTTP/1.0");
                out.write(("HTTP/1.1 " + reply[0] + " " + (reply[0].equals(200) ? "OK" : reply[0].equals(404) ? "Not Found" : "Error")
                        + "\r\nContent-Type: " + reply[1] + "\r\nContent-Length: " + data.length + "\r\n"
                        + (close ? "Connection: close\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(data);
                out.flush();
                if (close) return;
            }
        } catch (Exception e) {
            // the client went away or sent something that is not HTTP: drop the connection
        }
    }

    /** Answers one request: {status code, content type, bytes}. */
    private Object[] handle(String rawPath, String rawQuery, Map<String, String> headers, byte[] body) {
        try {
            List<String> seg = new ArrayList<>();
            for (String s : rawPath.split("/")) if (!s.isEmpty()) seg.add(pathDecode(s));
            if (!seg.isEmpty() && seg.get(0).equalsIgnoreCase("index.php")) seg.remove(0);
            String first = seg.isEmpty() ? "" : seg.get(0).toLowerCase();
            if (first.equals("uploads") || first.equals("vod")) return serveFile(first, String.join("/", seg.subList(1, seg.size())));
            String route = seg.size() < 2 ? first : first + "/" + seg.get(1).toLowerCase();
            List<String> rest = seg.size() < 2 ? new ArrayList<>() : seg.subList(2, seg.size());
            Object[] forced;
            synchronized (store) {
                forced = store.replies.get(route);
            }
            if (forced != null) return new Object[]{forced[0], JSON, ((String) forced[1]).getBytes(StandardCharsets.UTF_8)};
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(rawQuery, p);
            for (int i = 0; i + 1 < rest.size(); i += 2) p.put(rest.get(i), rest.get(i + 1)); // ThinkPHP key/value path
            String type = or(headers.get("content-type"));
            Map<String, byte[]> files = new LinkedHashMap<>();
            if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            } else if (type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, p, files);
            }
            JsonElement out;
            synchronized (store) {
                out = route(route, rest, p, files);
            }
            if (out == null) return new Object[]{404, JSON, "{\"status\":\"0\",\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8)};
            String host = headers.containsKey("host") ? headers.get("host") : "127.0.0.1:" + port;
            return new Object[]{200, JSON, gson.toJson(out).replace("{base}", "http://" + host).getBytes(StandardCharsets.UTF_8)};
        } catch (Exception e) {
            e.printStackTrace();
            return new Object[]{500, JSON, "{\"status\":\"0\",\"msg\":\"server error\"}".getBytes(StandardCharsets.UTF_8)};
        }
    }

    private JsonElement route(String route, List<String> rest, Map<String, String> p, Map<String, byte[]> files) throws Exception {
        switch (route) {
            case "interface/do_login2": return login(p);
            case "interface/forgetpassword": return forgetPassword(p);
            case "interface/validationrestpasswordcode": return validateResetCode(p);
            case "interface/changepassword": return changePassword(p);
            case "interface/resetpassword": return resetPassword(p);
            case "interface/do_dengji": return workReg(p);
            case "interface/do_aboutus": return ok("", store.seed.getAsJsonArray("aboutus").deepCopy());
            case "interface/do_video":
            case "interface/do_kangfu":
            case "interface/do_fujuclass":
            case "interface/do_zixun":
            case "interface/do_test": return ok("", nodes(p.get("catid")));
            case "interface/do_news": return ok("", nodes(p.get("id")));
            case "interface/do_newspaper": return ok("", nodes("newspaper"));
            case "interface/getpingxuaninfo": return ok("", nodes("pingxuan"));
            case "interface/getjobinfo": return ok("", store.seed.getAsJsonArray("jobs").deepCopy());
            case "interface/do_ques": return questions(p);
            case "interface/do_score": return score(p);
            case "interface/do_yuyue": return schedule(p);
            case "interface/do_record": return book(p);
            case "interface/do_recordlist": return list(store.bookings, p.get("userid"), "title", "yuyuetime", "sjd", "contact", "tid");
            case "interface/do_gangweiapplylist": return list(store.jobApplications, p.get("userid"), "title", "create_time", "contact", "company");
            case "interface/do_fujushenqing": return aidApply(p);
            case "interface/applyjobinfo": return jobApply(p);
            case "interface/do_error": return crash(p);
            case "interface/do_version": return version(p);
            case "actionlog/index": return actionLog(p);
            case "actionlog/uploadadd": return upload(p, files);
            case "actionlog/disabledapply": return formApply(store.disabledApplications, p, "nickname", "tel", "identity", "img", "img2", "img3");
            case "actionlog/volunteerapply": return formApply(store.volunteerApplications, p, "nickname", "sex", "tel", "identity");
            case "platform.fodp/query": return orders(rest);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement login(Map<String, String> p) {
        for (Map<String, String> u : store.users) {
            if (u.get("username").equals(p.get("username")) && u.get("password").equals(p.get("password"))) {
                JsonObject user = new JsonObject();
                for (String k : USER_KEYS) user.addProperty(k, or(u.get(k)));
                return ok("登录成功", user);
            }
        }
        return fail("用户名或密码错误");
    }

    private JsonElement forgetPassword(Map<String, String> p) {
        for (Map<String, String> u : store.users) {
            if (u.get("card").equalsIgnoreCase(or(p.get("cardno")))) {
                String code = String.format("%06d", random.nextInt(1000000));
                store.resetCodes.put(u.get("id"), code);
                System.out.println("[stubserver] SMS to " + u.get("phone") + ": reset code " + code + " for user " + u.get("id"));
                return codeResult("1", "验证码已发送", u.get("id"));
            }
        }
        return codeResult("0", "用户不存在", "");
    }

    private JsonElement validateResetCode(Map<String, String> p) {
        Map<String, String> u = store.user(or(p.get("userid")));
        String code = u == null ? null : store.resetCodes.get(u.get("id"));
        if (code == null || !code.equals(p.get("code"))) return codeResult("0", "验证码错误", or(p.get("userid")));
        store.resetCodes.remove(u.get("id"));
        u.put("password", or(p.get("newpassword")));
        return codeResult("1", "密码已重置", u.get("id"));
    }

    private JsonElement changePassword(Map<String, String> p) {
        if (!keytOk(p.get("keyt"))) return fail("校验失败");
        Map<String, String> u = store.user(or(p.get("userid")));
        if (u == null) return fail("用户不存在");
        if (!u.get("password").equals(p.get("oldpassword"))) return fail("原密码错误");
        u.put("password", or(p.get("newpassword")));
        return okVoid("修改成功");
    }

    private JsonElement resetPassword(Map<String, String> p) {
        if (!keytOk(p.get("keyt"))) return fail("校验失败");
        Map<String, String> u = store.user(or(p.get("userid")));
        if (u == null) return fail("用户不存在");
        u.put("password", or(p.get("newpassword")));
        u.put("changepwd", "1");
        return okVoid("修改成功");
    }

    /** keyt = md5(yyyy-MM-dd + "keyt") as PwdPresenter makes it; yesterday's and tomorrow's pass for zone edges. */
    private boolean keytOk(String keyt) {
        for (int d = -1; d <= 1; d++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, d);
            if (md5((new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + "keyt").getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(keyt)) return true;
        }
        return false;
    }

    private JsonElement workReg(Map<String, String> p) {
        if (store.user(or(p.get("userid"))) == null) return fail("用户不存在");
        store.jobRegistrations.add(record(p, "userid", "peopletype", "worktype", "money"));
        return okVoid("登记成功");
    }

    // ---------------------------------------------------------------- content

    private JsonArray nodes(String catid) {
        JsonArray out = new JsonArray();
        JsonArray list = catid == null ? null : store.seed.getAsJsonObject("nodes").getAsJsonArray(catid);
        if (list == null) return out;
        for (JsonElement e : list) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            for (String k : NODE_KEYS) if (!n.has(k)) n.addProperty(k, "");
            if (n.get("cname").getAsString().isEmpty()) n.addProperty("cname", n.get("title").getAsString());
            if (n.get("title").getAsString().isEmpty()) n.addProperty("title", n.get("cname").getAsString());
            if (n.get("img_url").getAsString().isEmpty()) n.addProperty("img_url", "/img/a.png");
            out.add(n);
        }
        return out;
    }

    /** Name of a node id anywhere in the content tree (for records that show what was booked or applied for). */
    private String nodeName(String id) {
        for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("nodes").entrySet()) {
            for (JsonElement n : e.getValue().getAsJsonArray()) {
                JsonObject o = n.getAsJsonObject();
                if (o.has("id") && o.get("id").getAsString().equals(id)) return o.has("cname") ? o.get("cname").getAsString() : o.get("title").getAsString();
            }
        }
        return "";
    }

    private JsonElement questions(Map<String, String> p) {
        JsonObject q = questionnaire(p.get("catid"));
        if (q == null) return fail("问卷不存在");
        JsonArray out = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("questions")) {
            JsonObject item = new JsonObject();
            item.addProperty("question", e.getAsJsonObject().get("question").getAsString());
            JsonArray ans = new JsonArray();
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("ans")) {
                JsonObject o = a.getAsJsonObject().deepCopy();
                o.addProperty("qid", e.getAsJsonObject().get("qid").getAsString());
                ans.add(o);
            }
            item.add("ans", ans);
            out.add(item);
        }
        return ok("", out);
    }

    private JsonElement score(Map<String, String> p) {
        JsonObject q = questionnaire(p.get("catid"));
        if (q == null) return fail("问卷不存在");
        int total;
        try {
            total = Integer.parseInt(or(p.get("total")).trim());
            gson.fromJson(or(p.get("question")), JsonArray.class);
        } catch (Exception e) {
            return fail("参数错误");
        }
        for (JsonElement e : q.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("min").getAsInt() <= total && total <= r.get("max").getAsInt()) {
                Map<String, String> a = record(p, "catid", "total", "question");
                a.put("content", r.get("content").getAsString());
                store.answers.add(a);
                JsonObject res = new JsonObject();
                res.addProperty("content", r.get("content").getAsString());
                return ok("", res);
            }
        }
        return fail("没有对应的评测结果");
    }

    private JsonObject questionnaire(String catid) {
        JsonObject all = store.seed.getAsJsonObject("questionnaires");
        return catid != null && all.has(catid) ? all.getAsJsonObject(catid) : null;
    }

    private JsonElement version(Map<String, String> p) {
        JsonObject r = store.seed.getAsJsonObject("release");
        int client;
        try {
            client = Integer.parseInt(or(p.get("version_code")).trim());
        } catch (NumberFormatException e) {
            client = Integer.MAX_VALUE;
        }
        JsonObject out = new JsonObject();
        out.addProperty("update", client < r.get("versionCode").getAsInt() ? "YES" : "NO");
        for (String k : new String[]{"versionCode", "newVersion", "url"}) out.addProperty(k, r.get(k).getAsString());
        out.addProperty("md5", releaseMd5);
        out.addProperty("updateMode", r.get("updateMode").getAsString());
        out.addProperty("log", r.get("log").getAsString());
        return out;
    }

    // ---------------------------------------------------------------- bookings

    /** The coming 14 days (two weeks, as DatePresenter pages them) of a category's slots. */
    private JsonElement schedule(Map<String, String> p) {
        String catid = p.get("catid");
        JsonObject s = sched(catid);
        if (s == null) return fail("该项目暂无预约安排");
        JsonArray date = s.getAsJsonArray("slots");
        JsonArray week = new JsonArray();
        Calendar day = today();
        for (int d = 0; d < 14; d++) {
            JsonObject w = new JsonObject();
            w.addProperty("day", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            w.addProperty("xingqi", XINGQI[day.get(Calendar.DAY_OF_WEEK) - 1]);
            JsonArray ts = new JsonArray();
            for (int i = 0; i < date.size(); i++) {
                JsonObject t = new JsonObject();
                t.addProperty("id", catid + "_" + new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + "_" + i);
                t.addProperty("sta", slotState(s, catid, day, i));
                ts.add(t);
            }
            w.add("timeStatus", ts);
            week.add(w);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject info = new JsonObject();
        info.add("date", date.deepCopy());
        info.add("week", week);
        return ok("", info);
    }

    /** "0" no service that day, "4" slot start has passed, "2" bookings reached capacity, "1" bookable. */
    private String slotState(JsonObject s, String catid, Calendar day, int i) {
        int dow = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 .. Sunday 7
        boolean served = false;
        for (JsonElement d : s.getAsJsonArray("days")) served |= d.getAsInt() == dow;
        if (!served) return "0";
        String[] hm = s.getAsJsonArray("slots").get(i).getAsString().split("-")[0].trim().split(":");
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        start.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        if (start.getTimeInMillis() <= System.currentTimeMillis()) return "4";
        int booked = 0;
        String tag = catid + "_" + new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + "_" + i;
        for (Map<String, String> b : store.bookings) if (b.get("tag").equals(tag)) booked++;
        return booked >= s.get("capacity").getAsInt() ? "2" : "1";
    }

    private JsonElement book(Map<String, String> p) throws ParseException {
        String catid = or(p.get("catid"));
        String tag = or(p.get("tag"));
        Map<String, String> u = store.user(or(p.get("userid")));
        if (u == null) return fail("用户不存在");
        JsonObject s = sched(catid);
        String[] t = tag.split("_");
        if (s == null || t.length != 3 || !t[0].equals(catid) || !t[2].matches("\\d+")
                || Integer.parseInt(t[2]) >= s.getAsJsonArray("slots").size() || !t[1].matches("\\d{8}")) {
            return fail("预约时段不存在");
        }
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("yyyyMMdd").parse(t[1]));
        int i = Integer.parseInt(t[2]);
        String sta = day.before(today()) ? "4" : slotState(s, catid, day, i);
        if (sta.equals("0")) return fail("该时段不提供服务");
        if (sta.equals("4")) return fail("该时段已过期");
        for (Map<String, String> b : store.bookings) {
            if (b.get("tag").equals(tag) && b.get("userid").equals(u.get("id"))) return fail("您已预约过该时段");
        }
        if (sta.equals("2")) return fail("该时段已约满");
        Map<String, String> b = record(p, "userid", "cardno", "catid", "tag", "tid", "type", "from");
        b.put("contact", or("2".equals(p.get("tid")) ? p.get("videochatid") : p.get("contact")));
        b.put("yuyuetime", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        b.put("sjd", s.getAsJsonArray("slots").get(i).getAsString());
        b.put("title", s.get("title").getAsString());
        store.bookings.add(b);
        return okVoid("预约成功");
    }

    private JsonObject sched(String catid) {
        JsonObject all = store.seed.getAsJsonObject("schedules");
        return catid != null && all.has(catid) ? all.getAsJsonObject(catid) : null;
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    // ---------------------------------------------------------------- applications and logs

    /** {"yuyue":[...]} of one user's records, with the keys the list screens read. */
    private JsonElement list(List<Map<String, String>> records, String userid, String... keys) {
        JsonArray items = new JsonArray();
        for (Map<String, String> r : records) {
            if (!r.get("userid").equals(userid)) continue;
            JsonObject o = new JsonObject();
            for (String k : keys) o.addProperty(k, or(r.get(k)));
            items.add(o);
        }
        JsonObject m = new JsonObject();
        m.add("yuyue", items);
        return ok("", m);
    }

    private JsonElement aidApply(Map<String, String> p) {
        if (store.user(or(p.get("userid"))) == null) return fail("用户不存在");
        for (Map<String, String> a : store.aidApplications) {
            if (a.get("userid").equals(p.get("userid")) && a.get("catid").equals(or(p.get("catid")))) return fail("你已申请过");
        }
        Map<String, String> a = record(p, "userid", "catid", "contact", "type", "from");
        a.put("title", nodeName(a.get("catid")));
        a.put("create_time", a.get("time"));
        store.aidApplications.add(a);
        return okVoid("申请已提交");
    }

    private JsonElement jobApply(Map<String, String> p) {
        if (store.user(or(p.get("userid"))) == null) return fail("用户不存在");
        JsonObject job = null;
        for (JsonElement e : store.seed.getAsJsonArray("jobs")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p.get("jobid"))) job = e.getAsJsonObject();
        }
        if (job == null) return fail("岗位不存在");
        for (Map<String, String> a : store.jobApplications) {
            if (a.get("userid").equals(p.get("userid")) && a.get("jobid").equals(p.get("jobid"))) return fail("你已申请过");
        }
        Map<String, String> a = record(p, "userid", "jobid", "contact", "from");
        a.put("title", job.get("name").getAsString());
        a.put("company", job.get("company").getAsString());
        a.put("create_time", a.get("time"));
        store.jobApplications.add(a);
        return okVoid("申请成功，请等待企业联系");
    }

    private JsonElement actionLog(Map<String, String> p) {
        store.actionLogs.add(record(p, "identity", "number", "types"));
        return subBean(200, "ok");
    }

    private JsonElement formApply(List<Map<String, String>> into, Map<String, String> p, String... keys) {
        for (Map<String, String> a : into) {
            if (a.get("identity").equalsIgnoreCase(or(p.get("identity")))) return subBean(400, "该身份证号已提交过申请");
        }
        into.add(record(p, keys));
        return subBean(200, "申请成功");
    }

    private JsonElement upload(Map<String, String> p, Map<String, byte[]> files) throws IOException {
        byte[] data = files.get("image");
        if (data == null) {
            JsonObject o = subBean(400, "没有上传文件");
            o.addProperty("data", "");
            return o;
        }
        String name = or(p.get("image.filename"));
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String rel = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + (store.uploads.size() + 1) + ext;
        Path f = uploadDir.resolve(rel);
        Files.createDirectories(f.getParent());
        Files.write(f, data);
        Map<String, String> u = new LinkedHashMap<>();
        u.put("path", "/" + rel);
        u.put("file", f.toString());
        u.put("filename", name);
        u.put("description", or(p.get("description")));
        u.put("size", String.valueOf(data.length));
        store.uploads.add(u);
        JsonObject o = subBean(200, "上传成功");
        o.addProperty("data", "/" + rel);
        return o;
    }

    private JsonElement crash(Map<String, String> p) {
        store.crashReports.add(record(p, "version_code", "error_info"));
        return okVoid("ok");
    }

    // ---------------------------------------------------------------- order platform

    /** platform.fodp/query/{pageNo}/{pageSize}/{idcard}/{version}/{appid}/{timestamp}/{sign} */
    private JsonElement orders(List<String> a) {
        if (a.size() != 7) return mtwFail("PARAM_ERROR", "参数错误");
        String secret = store.seed.getAsJsonObject("mtw").getAsJsonObject("apps").has(a.get(4))
                ? store.seed.getAsJsonObject("mtw").getAsJsonObject("apps").get(a.get(4)).getAsString() : null;
        if (secret == null) return mtwFail("APPID_ERROR", "应用不存在");
        String sign = md5((a.get(4) + "version" + a.get(3) + "securityKey" + secret + a.get(5)).getBytes(StandardCharsets.UTF_8));
        if (!sign.equalsIgnoreCase(a.get(6))) return mtwFail("SIGN_ERROR", "签名错误");
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            f.setLenient(false);
            if (Math.abs(f.parse(a.get(5)).getTime() - System.currentTimeMillis()) > 10 * 60 * 1000L) {
                return mtwFail("TIMESTAMP_ERROR", "请求已过期");
            }
        } catch (ParseException e) {
            return mtwFail("TIMESTAMP_ERROR", "时间戳错误");
        }
        int page, size;
        try {
            page = Integer.parseInt(a.get(0));
            size = Integer.parseInt(a.get(1));
        } catch (NumberFormatException e) {
            return mtwFail("PARAM_ERROR", "参数错误");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonObject("mtw").getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("card").getAsString().equalsIgnoreCase(a.get(2))) mine.add(e.getAsJsonObject());
        }
        JsonArray obj = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < mine.size() && i < page * size; i++) {
            JsonObject o = mine.get(i).deepCopy();
            o.remove("card");
            obj.add(o);
        }
        JsonObject out = mtw(true, "", "");
        out.getAsJsonObject("attributes").addProperty("total", mine.size());
        out.add("obj", obj);
        return out;
    }

    private JsonObject mtw(boolean success, String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("errorCode", code);
        o.addProperty("msg", msg);
        JsonObject attr = new JsonObject();
        attr.addProperty("total", 0);
        o.add("attributes", attr);
        o.add("obj", new JsonArray());
        return o;
    }

    private JsonObject mtwFail(String code, String msg) {
        return mtw(false, code, msg);
    }

    // ---------------------------------------------------------------- files

    private Object[] serveFile(String root, String rel) throws IOException {
        byte[] data = null;
        if (!rel.isEmpty() && !Arrays.asList(rel.split("/")).contains("..")) {
            if (root.equals("uploads")) {
                Path f = uploadDir.resolve(rel).normalize();
                if (f.startsWith(uploadDir) && Files.isRegularFile(f)) data = Files.readAllBytes(f);
                if (data == null) data = readResource("Uploads/" + rel);
            } else {
                data = readResource("vod/" + rel);
            }
        }
        if (data == null) {
            return new Object[]{404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8)};
        } else {
            String n = rel.toLowerCase();
            String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                    : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            return new Object[]{200, type, data};
        }
    }

    private byte[] readResource(String rel) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + rel)) {
            return in == null ? null : readAll(in);
        }
    }

    private static InputStream resource(String rel) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + rel);
        if (in == null) throw new IOException("missing resource stubserver/" + rel);
        return in;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(String msg, JsonElement message) {
        JsonObject o = okVoid(msg);
        o.add("message", message);
        return o;
    }

    /** For calls the app reads as BaseResult2<Void>: no "message" at all. */
    private static JsonObject okVoid(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject codeResult(String status, String message, String userid) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("userid", userid);
        return o;
    }

    private static JsonObject subBean(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static Map<String, String> record(Map<String, String> p, String... keys) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : keys) r.put(k, or(p.get(k)));
        r.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return r;
    }

    private static Map<String, String> strings(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), e.getValue().getAsString());
        return m;
    }

    private static String or(String s) {
        return s == null ? "" : s;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Percent-decoding of one path segment ('+' stays '+'). */
    private static String pathDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Text parts go to params; file parts go to files by part name, their file name to params "name.filename". */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = all.substring(start, headEnd);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            if (name != null) {
                if (filename != null) {
                    files.put(name, data);
                    params.put(name + ".filename", new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String readLine(InputStream in, java.nio.charset.Charset cs) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        String s = new String(b.toByteArray(), cs);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int off = 0, r; off < n; off += r) {
            if ((r = in.read(b, off, n - off)) < 0) throw new IOException("body cut short");
        }
        return b;
    }
}
