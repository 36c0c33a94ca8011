// Stand-in for the learning backend (the app's REST server), not the real service: a small HTTP server on
// 127.0.0.1 answering the endpoints the app calls (reference/jobs.md section B) from the seed data in
// stubs/server/seed/, keeping accounts, bindings, collections and messages in memory while it runs; it builds the
// per-student SQLite resource database and the EPUB books into a temp folder and serves them under /files/.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    /** One endpoint: request parameters (query, form or JSON body fields) in, the envelope's data out. */
    interface Api {
        Object call(Map<String, String> p) throws Exception;
    }

    /** A refused request: answered with code 500, this message and data null. */
    static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Api> api = new HashMap<>();
    private final long started = System.currentTimeMillis();
    private final File seed;
    private final File work;
    private HttpServer http;

    // Seed rows (column name -> value); students and keys change while the server runs.
    public final List<Map<String, String>> students, classes;
    private final List<Map<String, String>> keys, books, chapters, knowledge, quotes, courses, exams, teachers,
            news, learnFiles;
    private final Map<String, List<String>> paragraphs = new HashMap<>();
    /** studentId -> epoch ms of the last change of the student's resource data. */
    private final Map<String, Long> changed = new HashMap<>();
    /** Stores filled by the app's requests (public so a caller can look at what arrived). */
    public final List<Map<String, String>> collections = new ArrayList<>();
    public final List<Map<String, String>> messages = new ArrayList<>();
    public final List<Map<String, String>> questions = new ArrayList<>();
    private long nextId = 1;

    private BackendServer(File seed) throws IOException {
        this.seed = seed;
        students = load("accounts.txt", "id", "type", "name", "password", "nickName", "phone", "studentNumber", "sex",
                "major", "startTime", "endTime", "orgName", "classes");
        keys = load("keys.txt", "key", "kind", "target");
        classes = load("classes.txt", "id", "parentId", "level", "bookType", "name");
        books = load("books.txt", "id", "kind", "classId", "name", "author", "remark", "edition", "isbn", "money",
                "publishTime");
        chapters = new ArrayList<>();
        List<String> current = null;
        for (String line : lines("chapters.txt")) {
            if (line.startsWith("= ")) {
                String[] v = line.substring(2).split("\\s*\\|\\s*");
                chapters.add(row(new String[]{"id", "bookId", "page", "name"}, v));
                paragraphs.put(v[0].trim(), current = new ArrayList<>());
            } else if (current != null) {
                current.add(line.trim());
            }
        }
        knowledge = load("knowledge.txt", "id", "chapterId", "paragraph", "knowledge");
        quotes = load("quotes.txt", "chapterId", "bq", "note");
        courses = load("courses.txt", "id", "classId", "name", "ks", "note");
        exams = load("exams.txt", "id", "classId", "name", "duration", "note");
        teachers = load("teachers.txt", "id", "classId", "name", "email");
        news = load("news.txt", "id", "classId", "title", "userName", "createTime");
        learnFiles = load("learnfiles.txt", "id", "chapterId", "type", "typeName", "name", "file");
        for (Map<String, String> s : students) changed.put(s.get("id"), started);
        work = Files.createTempDirectory("backend").toFile();
        new File(work, "book").mkdirs();
        new File(work, "db").mkdirs();
        for (Map<String, String> b : rows(books, "kind", "book")) buildEpub(b);
        routes();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the seed of stubs/server/seed. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(new File("stubs/server/seed"));
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        for (String dir : new String[]{"book", "db"}) {
            File[] fs = new File(work, dir).listFiles();
            if (fs != null) for (File f : fs) f.delete();
            new File(work, dir).delete();
        }
        work.delete();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------------------------------------- endpoints

    private void routes() {
        on(p -> {
            Map<String, String> s = null;
            for (Map<String, String> r : students)
                if (r.get("type").equals(p.get("type")) && r.get("name").equals(p.get("name"))) s = r;
            if (s == null || !s.get("password").equals(p.get("password"))) throw new Fail("账号或密码错误");
            return profile(s);
        }, "/api/noStu/login");
        on(p -> {
            for (Map<String, String> s : students) {
                if (s.get("phone").equals(p.get("phone")) && s.get("studentNumber").equals(p.get("studentNumber"))
                        && s.get("name").equals(p.get("name"))) {
                    for (String k : new String[]{"major", "startTime", "endTime"})
                        if (!empty(p.get(k))) s.put(k, p.get(k));
                    return profile(s);
                }
            }
            throw new Fail("学员信息不存在");
        }, "/ztpxApi/ztpx/login");
        on(p -> {
            Map<String, String> k = find(keys, "key", p.get("key"));
            if (k == null || !"register".equals(k.get("kind"))) throw new Fail("二维码无效或已被注册");
            checkAccount(p, null);
            Map<String, String> s = new LinkedHashMap<>();
            long id = 0;
            for (Map<String, String> r : students) id = Math.max(id, Long.parseLong(r.get("id")));
            for (String c : students.get(0).keySet()) s.put(c, "");
            s.put("id", String.valueOf(id + 1));
            s.put("type", "1");
            s.put("name", p.get("name"));
            s.put("nickName", p.get("name"));
            s.put("password", p.get("password"));
            s.put("classes", k.get("target"));
            students.add(s);
            changed.put(s.get("id"), System.currentTimeMillis());
            k.put("kind", "student");
            k.put("target", s.get("id"));
            return profile(s);
        }, "/api/noStu/scan/register");
        on(p -> {
            Map<String, String> k = find(keys, "key", p.get("key"));
            Map<String, String> s = k == null || !"student".equals(k.get("kind")) ? null : find(students, "id", k.get("target"));
            if (s == null) throw new Fail("二维码无效");
            checkAccount(p, s);
            s.put("name", p.get("name"));
            s.put("password", p.get("password"));
            return profile(s);
        }, "/api/noStu/scan/retrieve");
        on(p -> {
            Map<String, String> s = student(p);
            long ts = empty(p.get("timestamp")) ? -1 : Long.parseLong(p.get("timestamp"));
            if (ts >= 0 && changed.get(s.get("id")) <= ts) return "";
            buildDb(s);
            return baseUrl() + "/files/db/" + s.get("id") + ".db";
        }, "/api/upload/sqlite");
        on(p -> {
            Map<String, String> s = student(p);
            Map<String, String> k = find(keys, "key", p.get("key"));
            if (k == null || !"book".equals(k.get("kind"))) throw new Fail("二维码无效");
            List<String> bound = new ArrayList<>(Arrays.asList(s.get("classes").split(",")));
            if (!bound.contains(k.get("target"))) bound.add(k.get("target"));
            s.put("classes", String.join(",", bound));
            changed.put(s.get("id"), System.currentTimeMillis());
            return obj("bookclassId", num(k.get("target")), "name", find(classes, "id", k.get("target")).get("name"));
        }, "/api/scan/scan");
        on(p -> {
            student(p);
            Map<String, String> ch = find(chapters, "id", p.get("key"));
            if (ch == null) throw new Fail("章节不存在");
            Map<String, String> b = find(books, "id", ch.get("bookId"));
            return obj("book", obj("name", b.get("name"), "author", b.get("author")), "chapter", obj("name", ch.get("name")),
                    "ztpxChapterResouces", files(ch.get("id"), null));
        }, "/ztpxApi/ztpx-scan/scanChapter");
        on(p -> String.join("\n", lines("agreement" + p.get("type") + ".txt")), "/ztpxApi/ztpx-person/getAgreement");
        on(p -> store(messages, p), "/ztpxApi/ztpx-person/setMessage", "/api/person/setMessage");
        on(p -> {
            student(p).put("nickName", p.get("nickName"));
            return p.get("nickName");
        }, "/ztpxApi/ztpx-person/setNickName");
        on(p -> store(questions, p), "/ztpxApi/ztpx-leaving/save");

        on(p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> c : rows(classes, "level", p.get("type")))
                if (c.get("bookType").equals(p.get("bookType"))) out.add(cls(c));
            return out;
        }, "/ztpxApi/ztpx-lesson/bookClassList");
        on(p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> c : rows(classes, "parentId", p.get("classId"))) {
                List<Object> items = new ArrayList<>();
                for (Map<String, String> g : rows(classes, "parentId", c.get("id"))) items.add(cls(g));
                Map<String, Object> o = cls(c);
                o.put("ztpxBookclassList", items);
                out.add(o);
            }
            return out;
        }, "/ztpxApi/ztpx-lesson/bookClassPList");
        on(p -> {
            List<String> bound = Arrays.asList(student(p).get("classes").split(","));
            List<Map<String, String>> readable = new ArrayList<>();
            for (Map<String, String> b : rows(books, "kind", "book")) if (bound.contains(b.get("classId"))) readable.add(b);
            return list(p, readable, "name", this::resBook);
        }, "/ztpxApi/ztpx-resource/getBkList", "/api/resource/getBkList");
        on(p -> list(p, rows(books, "kind", "res"), "name", this::resBook), "/ztpxApi/ztpx-resource/getBookList");
        on(p -> list(p, courses, "name", this::course), "/ztpxApi/ztpx-lesson/lessonList");
        on(p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> c : chaptersOf(p.get("lessonId")))
                out.add(obj("id", num(c.get("id")), "bookId", num(c.get("bookId")), "name", c.get("name"), "page", c.get("page")));
            return out;
        }, "/ztpxApi/ztpx-lesson/chapterList");
        on(p -> files(p.get("chapterId"), p.get("type")), "/ztpxApi/ztpx-lesson/chapterResouceList");
        on(p -> list(p, teachers, "name", t -> labelled(obj("id", num(t.get("id")), "name", t.get("name"),
                "logo", img("teacher" + t.get("id")), "email", t.get("email")), t.get("classId"))), "/ztpxApi/ztpx-teacher/teacherList");
        on(p -> list(p, exams, "name", e -> labelled(obj("id", num(e.get("id")), "name", e.get("name"),
                "duration", num(e.get("duration")), "note", e.get("note")), e.get("classId"))), "/ztpxApi/ztpx-paper/list");
        on(p -> list(p, news, "title", n -> labelled(obj("id", num(n.get("id")), "title", n.get("title"),
                "logo", img("news" + n.get("id")), "userName", n.get("userName"), "createTime", n.get("createTime")),
                n.get("classId"))), "/ztpxApi/ztpx-rail/list", "/api/rail/list");
        on(p -> {
            List<Object> array = new ArrayList<>();
            for (Map<String, String> c : chaptersOf(p.get("id"))) {
                List<Object> bq = new ArrayList<>();
                for (Map<String, String> q : rows(quotes, "chapterId", c.get("id")))
                    bq.add(obj("bq", empty(q.get("bq")) ? null : q.get("bq"), "chapter", c.get("name"), "note", q.get("note")));
                array.add(obj("bqarray", bq));
            }
            return obj("chapterArray", array);
        }, "/ztpxApi/kbpchaptertext/chapter");

        // Collections: one store for both path families; type 2 = course, 3 = resource/book.
        on(p -> {
            student(p);
            for (Map<String, String> c : collections)
                if (c.get("studentId").equals(p.get("studentId")) && c.get("type").equals(p.get("type"))
                        && c.get("resId").equals(p.get("resId")))
                    return num(c.get("id"));
            return store(collections, p);
        }, "/api/collection/submit", "/ztpxApi/ztpx-collectino/submit");
        on(p -> {
            for (Map<String, String> c : collections)
                if (c.get("studentId").equals(p.get("studentId")) && c.get("resId").equals(p.get("id"))) return 2;
            return 1;
        }, "/api/collection/isCollection", "/ztpxApi/ztpx-collectino/isCollection");
        on(p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> c : collections) {
                if (!c.get("studentId").equals(p.get("studentId")) || !c.get("type").equals(p.get("type"))) continue;
                if ("2".equals(c.get("type")))
                    out.add(obj("id", num(c.get("id")), "lessonVO", course(find(courses, "id", c.get("resId")))));
                else
                    out.add(obj("id", num(c.get("id")), "bookVO", resBook(find(books, "id", c.get("resId")))));
            }
            return out;
        }, "/api/collection/list", "/ztpxApi/ztpx-collectino/list");
        on(p -> {
            List<String> ids = Arrays.asList(p.get("id").split(","));
            int before = collections.size();
            collections.removeIf(c -> ids.contains(c.get("id")));
            return before - collections.size();
        }, "/api/collection/del", "/ztpxApi/ztpx-collectino/del");
    }

    private void on(Api a, String... paths) {
        for (String path : paths) api.put(path, a);
    }

    // ---------------------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        byte[] body = read(x.getRequestBody());
        if (path.startsWith("/files/")) {
            serveFile(x, path);
            return;
        }
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            Map<String, String> p = new HashMap<>();
            form(x.getRequestURI().getRawQuery(), p);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
            } else {
                form(text, p);
            }
            Api a = api.get(path);
            if (a == null) throw new Fail("no such endpoint: " + path);
            Object data = a.call(p);
            env.put("code", 200);
            env.put("msg", "操作成功");
            env.put("data", data);
        } catch (Exception e) {
            env.put("code", 500);
            env.put("msg", e instanceof Fail ? e.getMessage() : "服务器错误: " + e);
            env.put("data", null);
        }
        send(x, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange x, String path) throws IOException {
        String[] parts = path.split("/");   // "", "files", folder, name
        if ("img".equals(parts[2])) {
            send(x, 200, "image/png", PNG);
            return;
        }
        File f = new File("learn".equals(parts[2]) ? new File(seed, "files") : new File(work, parts[2]), parts[3]);
        if (!f.isFile()) {
            send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(x, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange x, int code, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String raw, Map<String, String> p) throws IOException {
        if (empty(raw)) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            if (!k.isEmpty()) p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    // ---------------------------------------------------------------------------------------------- data

    private List<String> lines(String file) throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(new File(seed, file).toPath(), StandardCharsets.UTF_8))
            if (!line.trim().isEmpty() && !line.startsWith("#")) out.add(line);
        return out;
    }

    private List<Map<String, String>> load(String file, String... cols) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines(file)) rows.add(row(cols, line.split("\\s*\\|\\s*")));
        return rows;
    }

    private static Map<String, String> row(String[] cols, String[] v) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < cols.length; i++) r.put(cols[i], i < v.length ? v[i].trim() : "");
        return r;
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String col, String value) {
        for (Map<String, String> r : rows) if (r.get(col).equals(value)) return r;
        return null;
    }

    /** The rows whose column col holds value. */
    private static List<Map<String, String>> rows(List<Map<String, String>> rows, String col, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) if (r.get(col).equals(value)) out.add(r);
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Object num(String s) {
        return Long.parseLong(s);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private Map<String, String> student(Map<String, String> p) throws Fail {
        Map<String, String> s = find(students, "id", p.get("studentId"));
        if (s == null) throw new Fail("学员不存在");
        return s;
    }

    private void checkAccount(Map<String, String> p, Map<String, String> self) throws Fail {
        for (Map<String, String> s : students)
            if (s != self && "1".equals(s.get("type")) && s.get("name").equals(p.get("name"))) throw new Fail("账号已存在");
    }

    private Map<String, Object> profile(Map<String, String> s) {
        return obj("id", num(s.get("id")), "name", s.get("name"), "nickName", s.get("nickName"), "phone", s.get("phone"),
                "studentNumber", s.get("studentNumber"), "sex", s.get("sex"), "major", s.get("major"),
                "startTime", s.get("startTime"), "endTime", s.get("endTime"), "orgName", s.get("orgName"),
                "avatar", img("avatar" + s.get("id")));
    }

    private Object store(List<Map<String, String>> list, Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>(p);
        m.put("id", String.valueOf(nextId++));
        list.add(m);
        return num(m.get("id"));
    }

    private String img(String name) {
        return baseUrl() + "/files/img/" + name + ".png";
    }

    private Map<String, Object> cls(Map<String, String> c) {
        return obj("id", num(c.get("id")), "name", c.get("name"), "type", num(c.get("level")));
    }

    /** Adds aName/bName/cName: the names of the item's class and its parents at levels 1, 2 and 3. */
    private Map<String, Object> labelled(Map<String, Object> o, String classId) {
        String[] names = {"", "", ""};
        for (Map<String, String> c = find(classes, "id", classId); c != null; c = find(classes, "id", c.get("parentId"))) {
            int level = Integer.parseInt(c.get("level"));
            if (level >= 1 && level <= 3) names[level - 1] = c.get("name");
        }
        o.put("aName", names[0]);
        o.put("bName", names[1]);
        o.put("cName", names[2]);
        return o;
    }

    /** Class filter (typeId at level type, matching the item's class or a parent), searchName keyword, page current/size. */
    private List<Map<String, String>> filter(List<Map<String, String>> rows, Map<String, String> p, String nameCol) {
        List<Map<String, String>> out = new ArrayList<>();
        String typeId = p.get("typeId"), level = p.get("type"), kw = p.get("searchName");
        for (Map<String, String> r : rows) {
            boolean in = empty(typeId);
            for (Map<String, String> c = find(classes, "id", r.get("classId")); c != null && !in; c = find(classes, "id", c.get("parentId")))
                in = c.get("id").equals(typeId) && c.get("level").equals(level);
            if (in && (empty(kw) || r.get(nameCol).toLowerCase().contains(kw.trim().toLowerCase()))) out.add(r);
        }
        int size = empty(p.get("size")) ? 0 : Integer.parseInt(p.get("size"));
        int current = empty(p.get("current")) ? 1 : Integer.parseInt(p.get("current"));
        if (size > 0) {
            int from = Math.min((current - 1) * size, out.size());
            out = new ArrayList<>(out.subList(from, Math.min(from + size, out.size())));
        }
        return out;
    }

    private Map<String, Object> resBook(Map<String, String> b) {
        String id = b.get("id");
        return labelled(obj("id", num(id), "name", b.get("name"), "author", b.get("author"), "remark", b.get("remark"),
                "imgUrl", img("book" + id), "bookFileUrl", bookUrl(b), "bookclassId", num(b.get("classId")),
                "edition", b.get("edition"), "isbn", b.get("isbn"), "money", b.get("money"),
                "publishTime", b.get("publishTime"), "timestamp", started), b.get("classId"));
    }

    private String bookUrl(Map<String, String> b) {
        return "book".equals(b.get("kind")) ? baseUrl() + "/files/book/" + b.get("id") + ".epub" : "";
    }

    private Map<String, Object> course(Map<String, String> c) {
        return obj("id", num(c.get("id")), "name", c.get("name"), "note", c.get("note"), "logo", img("course" + c.get("id")),
                "ks", num(c.get("ks")));
    }

    /** A list request of the student p names: the rows filter lets through, each as item makes it. */
    private List<Object> list(Map<String, String> p, List<Map<String, String>> rows, String nameCol,
                              Function<Map<String, String>, Object> item) throws Fail {
        student(p);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : filter(rows, p, nameCol)) out.add(item.apply(r));
        return out;
    }

    private List<Map<String, String>> chaptersOf(String bookId) {
        List<Map<String, String>> out = rows(chapters, "bookId", bookId);
        out.sort(Comparator.comparingInt(c -> Integer.parseInt(c.get("page"))));
        return out;
    }

    private List<Object> files(String chapterId, String type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> f : rows(learnFiles, "chapterId", chapterId)) {
            if (type != null && !f.get("type").equals(type)) continue;
            long size = new File(seed, "files/" + f.get("file")).length();
            out.add(obj("id", num(f.get("id")), "name", f.get("name"), "url", baseUrl() + "/files/learn/" + f.get("file"),
                    "wSize", String.format(java.util.Locale.ROOT, "%.1f", size / 1024.0), "typeName", f.get("typeName"),
                    "type", num(f.get("type")), "chapterId", num(f.get("chapterId"))));
        }
        return out;
    }

    private String paragraph(Map<String, String> k) {
        return paragraphs.get(k.get("chapterId")).get(Integer.parseInt(k.get("paragraph")) - 1);
    }

    // ---------------------------------------------------------------------------------------------- files

    /** The student's resource database: book classes, the student's bindings and the books, chapters and knowledge points of them. */
    private void buildDb(Map<String, String> s) throws Exception {
        File f = new File(work, "db/" + s.get("id") + ".db");
        Files.deleteIfExists(f.toPath());
        List<String> bound = Arrays.asList(s.get("classes").split(","));
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getPath()); Statement st = c.createStatement()) {
            st.executeUpdate("CREATE TABLE ztpx_bookclass (id INTEGER PRIMARY KEY, NAME TEXT, parent_id INTEGER, type INTEGER, is_deleted INTEGER)");
            st.executeUpdate("CREATE TABLE ztpx_student_rel_bookclass (student_id INTEGER, bookclass_id INTEGER)");
            st.executeUpdate("CREATE TABLE ztpx_book (id INTEGER PRIMARY KEY, name TEXT, author TEXT, remark TEXT, img_url TEXT,"
                    + " book_file_url TEXT, bookclass_id INTEGER, edition TEXT, isbn TEXT, money TEXT, publish_time TEXT,"
                    + " timestamp INTEGER, aName TEXT, bName TEXT, cName TEXT, is_deleted INTEGER)");
            st.executeUpdate("CREATE TABLE ztpx_chapter (id INTEGER PRIMARY KEY, book_id INTEGER, name TEXT, page INTEGER)");
            st.executeUpdate("CREATE TABLE ztpx_knowledge (id INTEGER PRIMARY KEY, book_id INTEGER, knowledge TEXT, charpter TEXT,"
                    + " paragraph TEXT, is_deleted INTEGER)");
            c.setAutoCommit(false);
            for (Map<String, String> k : classes)
                if ("1".equals(k.get("bookType")))
                    insert(c, "INSERT INTO ztpx_bookclass VALUES (?,?,?,?,0)", num(k.get("id")), k.get("name"), num(k.get("parentId")), num(k.get("level")));
            for (String id : bound) insert(c, "INSERT INTO ztpx_student_rel_bookclass VALUES (?,?)", num(s.get("id")), num(id));
            for (Map<String, String> b : books) {
                if (!bound.contains(b.get("classId"))) continue;
                Map<String, Object> r = resBook(b);
                insert(c, "INSERT INTO ztpx_book VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0)", r.get("id"), b.get("name"), b.get("author"),
                        b.get("remark"), r.get("imgUrl"), r.get("bookFileUrl"), r.get("bookclassId"), b.get("edition"), b.get("isbn"),
                        b.get("money"), b.get("publishTime"), started, r.get("aName"), r.get("bName"), r.get("cName"));
                for (Map<String, String> ch : chaptersOf(b.get("id"))) {
                    insert(c, "INSERT INTO ztpx_chapter VALUES (?,?,?,?)", num(ch.get("id")), r.get("id"), ch.get("name"), num(ch.get("page")));
                    for (Map<String, String> k : rows(knowledge, "chapterId", ch.get("id")))
                        insert(c, "INSERT INTO ztpx_knowledge VALUES (?,?,?,?,?,0)", num(k.get("id")), r.get("id"), k.get("knowledge"),
                                ch.get("name"), paragraph(k));
                }
            }
            c.commit();
        }
    }

    private static void insert(Connection c, String sql, Object... values) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            ps.executeUpdate();
        }
    }

    /** EPUB 2 of an e-book: one XHTML file per chapter, <h1>chapter title</h1> then one <p> per paragraph. */
    private void buildEpub(Map<String, String> b) throws IOException {
        String id = b.get("id");
        StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(work, "book/" + id + ".epub")))) {
            byte[] mime = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry e = new ZipEntry("mimetype");
            CRC32 crc = new CRC32();
            crc.update(mime);
            e.setMethod(ZipEntry.STORED);
            e.setSize(mime.length);
            e.setCrc(crc.getValue());
            z.putNextEntry(e);
            z.write(mime);
            z.closeEntry();
            put(z, "META-INF/container.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n<rootfiles>"
                    + "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles>\n</container>\n");
            int i = 0;
            for (Map<String, String> ch : chaptersOf(id)) {
                String file = "chapter" + (++i) + ".xhtml", title = esc(ch.get("name"));
                manifest.append("<item id=\"c").append(i).append("\" href=\"").append(file).append("\" media-type=\"application/xhtml+xml\"/>\n");
                spine.append("<itemref idref=\"c").append(i).append("\"/>\n");
                nav.append("<navPoint id=\"n").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>").append(title)
                        .append("</text></navLabel><content src=\"").append(file).append("\"/></navPoint>\n");
                StringBuilder h = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head><title>")
                        .append(title).append("</title></head>\n<body>\n<h1>").append(title).append("</h1>\n");
                for (String para : paragraphs.get(ch.get("id"))) h.append("<p>").append(esc(para)).append("</p>\n");
                put(z, "OEBPS/" + file, h.append("</body>\n</html>\n").toString());
            }
            put(z, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"bookid\">\n"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + esc(b.get("name")) + "</dc:title><dc:creator>"
                    + esc(b.get("author")) + "</dc:creator><dc:language>zh</dc:language><dc:identifier id=\"bookid\">book-" + id
                    + "</dc:identifier></metadata>\n<manifest>\n<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>\n"
                    + manifest + "</manifest>\n<spine toc=\"ncx\">\n" + spine + "</spine>\n</package>\n");
            put(z, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">\n<head><meta name=\"dtb:uid\" content=\"book-" + id
                    + "\"/></head>\n<docTitle><text>" + esc(b.get("name")) + "</text></docTitle>\n<navMap>\n" + nav + "</navMap>\n</ncx>\n");
        }
    }

    private static void put(ZipOutputStream z, String name, String text) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(text.getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
