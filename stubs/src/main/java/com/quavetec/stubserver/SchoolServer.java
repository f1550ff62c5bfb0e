/*
 * Stand-in for the school's web service at Constans.WebservicePath: answers every ApiInterface
 * endpoint from a JSON data file (plain arrays per kind), reading the parameters from the request
 * headers. State (OTPs, leaves, delivered notices, visits, deleted photos) lives in memory.
 */
package com.quavetec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SchoolServer {
    public static final int PORT = 5000;
    public static final Path DEFAULT_DATA = Paths.get("stubs/school-data.json");
    private static SchoolServer instance;

    private final HttpServer http;
    private final int port;
    private final Path dataFile;
    private final JsonObject data;
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> visits = new HashMap<>();
    private final Set<String> delivered = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    private SchoolServer(int port, Path dataFile) throws IOException {
        this.port = port;
        this.dataFile = dataFile;
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Paths.get(args[0]) : DEFAULT_DATA);
        System.out.println("School service stand-in listening on port " + PORT);
    }

    public static SchoolServer start(Path dataFile) {
        return start(PORT, dataFile);
    }

    /** Starts the server once; the same port and file give back the running instance. */
    public static synchronized SchoolServer start(int port, Path dataFile) {
        if (instance != null && instance.port == port && instance.dataFile.equals(dataFile)) {
            return instance;
        }
        if (instance != null) {
            instance.stop();
        }
        try {
            instance = new SchoolServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return instance;
    }

    public void stop() {
        http.stop(0);
        synchronized (SchoolServer.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** The last OTP given to this mobile, or null. */
    public synchronized String getOtp(String mobile) {
        return otps.get(mobile);
    }

    /** Adds a record of a kind (e.g. a notice the school sends) to the running service. */
    public synchronized void add(String kind, JsonObject record) {
        kind(kind).add(record);
    }

    /** The visitdate last reported by SetLastVisit for this member, or null. */
    public synchronized String getLastVisit(String memid) {
        return visits.get(memid);
    }

    private void handle(HttpExchange ex) throws IOException {
        // The old service root (Constans.WebservicePath_old) is accepted as a path prefix too.
        String[] path = ex.getRequestURI().getPath().replaceFirst("^/(Service/ParentsService\\.svc/)?", "").split("/");
        int code = 200;
        JsonObject reply;
        try {
            synchronized (this) {
                reply = answer(path[0], path.length > 1 ? path[1] : "", ex.getRequestHeaders());
            }
            if (reply == null) {
                code = 404;
                reply = reply(0, "Unknown endpoint " + path[0]);
            }
        } catch (RuntimeException e) {
            code = 500;
            reply = reply(0, String.valueOf(e));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonObject answer(String endpoint, String pathArg, Headers h) {
        String memid = h.getFirst("memid");
        switch (endpoint) {
            case "GetOTP": {
                String mobile = h.getFirst("mobile");
                boolean known = !studentsOf(mobile).isEmpty();
                JsonObject r = reply(0, known ? "OTP sent" : "Mobile number is not registered");
                r.addProperty("Success", known ? "1" : "0"); // GetOtpResponse reads it as a string
                if (known) {
                    String otp = String.format(Locale.US, "%04d", random.nextInt(10000));
                    otps.put(mobile, otp);
                    r.addProperty("Password", otp);
                }
                return r;
            }
            case "GetParentsLoginTokenBase64": {
                // The app sends the login JSON as it is (not Base64); the students get their school's name, type and logo.
                JsonObject login = new JsonParser().parse(nz(h.getFirst("userlogin"))).getAsJsonObject();
                String mobile = str(login, "Mobile"), cmpId = str(login, "CmpID");
                if (!str(login, "Password").equals(otps.get(mobile)) || studentsOf(mobile).isEmpty()) {
                    return reply(0, "Invalid mobile number or password");
                }
                List<JsonObject> students = new ArrayList<>();
                for (JsonObject s : studentsOf(mobile)) {
                    JsonObject st = s.deepCopy();
                    for (JsonObject c : select("companies", "CmpKey", str(s, "Cmpkey"))) {
                        if (!cmpId.isEmpty() && !cmpId.equals("0") && !cmpId.equals(str(c, "CmpID"))) {
                            st = null;
                            break;
                        }
                        st.add("CmpName", c.get("Name"));
                        st.add("DealerType", c.get("DealerType"));
                        st.add("Logo", c.get("Logo"));
                    }
                    if (st != null) {
                        students.add(st);
                    }
                }
                return list("ParentsLogin", students);
            }
            case "GetCompany":
                return list("Company", byHeaders("companies", h, "cmpkey"));
            case "GetPublicNotice":
                return list("PublicNotice", byHeaders("publicNotices", h, "cmpid"));
            case "SetLastVisit":
                if (select("students", "MemID", memid).isEmpty()) {
                    return reply(0, "Unknown member");
                }
                visits.put(memid, h.getFirst("visitdate"));
                return reply(1, "Visit recorded");
            case "GetNoticeMobilebased": {
                boolean onlyNew = "New".equalsIgnoreCase(h.getFirst("show"));
                List<JsonObject> notices = new ArrayList<>();
                for (JsonObject n : select("notices", "MemID", memid, "Notice_Type", h.getFirst("noticetype"))) {
                    boolean fresh = delivered.add(memid + "|" + h.getFirst("mobile") + "|" + str(n, "NoticeID"));
                    if (fresh || !onlyNew) {
                        notices.add(n);
                    }
                }
                return list("StudNotice", notices);
            }
            case "SetLeave": {
                List<JsonObject> member = select("students", "MemID", memid);
                if (member.isEmpty()) {
                    return reply(0, "Unknown member");
                }
                JsonObject leave = new JsonObject();
                leave.addProperty("MemID", memid);
                leave.addProperty("Cmpkey", str(member.get(0), "Cmpkey"));
                leave.addProperty("LeaveFrom", day(h.getFirst("LeaveFrom")));
                leave.addProperty("LeaveTo", day(h.getFirst("LeaveTO")));
                leave.addProperty("LeaveReason", h.getFirst("LeaveReason"));
                leave.addProperty("Remarks", h.getFirst("Remarks"));
                String status = nz(h.getFirst("Status"));
                leave.addProperty("Status", status.isEmpty() ? 0 : Integer.parseInt(status));
                kind("leaves").add(leave);
                return reply(1, "Leave applied successfully");
            }
            case "GetLeave":
                return list("StudLeave", select("leaves", "MemID", memid));
            case "GetDailyAttendance": {
                JsonObject r = list("StudAttendance", select("dailyAttendance", "MemID", memid, "Date", day(h.getFirst("date"))));
                for (JsonObject s : select("students", "MemID", memid)) {
                    r.add("Standard", s.get("Std"));
                    r.add("Division", s.get("Division"));
                }
                return r;
            }
            case "GetMonthlyAttendances": {
                // One status per day: the first record of that date (the class attendance).
                String month = day(h.getFirst("date")).substring(0, 7);
                Map<String, String> days = new TreeMap<>();
                for (JsonObject a : select("dailyAttendance", "MemID", memid)) {
                    if (str(a, "Date").startsWith(month)) {
                        days.putIfAbsent(str(a, "Date"), str(a, "Status").toUpperCase(Locale.US));
                    }
                }
                List<JsonObject> marks = new ArrayList<>();
                Map<String, Integer> count = new HashMap<>();
                for (Map.Entry<String, String> d : days.entrySet()) {
                    JsonObject m = new JsonObject();
                    m.addProperty("Date", d.getKey());
                    m.addProperty("Status", d.getValue());
                    marks.add(m);
                    count.merge(d.getValue(), 1, Integer::sum);
                }
                JsonObject r = list("StudAttendance", marks);
                r.addProperty("AttendanceDay", days.size());
                r.addProperty("PresentDay", count.getOrDefault("P", 0));
                r.addProperty("AbsentDay", count.getOrDefault("A", 0));
                r.addProperty("LeaveDay", count.getOrDefault("L", 0));
                r.addProperty("HolliDay", count.getOrDefault("H", 0));
                return r;
            }
            case "GetExam": {
                List<JsonObject> exams = new ArrayList<>();
                for (JsonObject e : byHeaders("exams", h, "cmpkey", "Std", "Division")) {
                    if (LocalDate.parse(str(e, "Date")).getMonth().getDisplayName(TextStyle.SHORT, Locale.US).equalsIgnoreCase(h.getFirst("month"))) {
                        exams.add(e);
                    }
                }
                return list("Exam", exams);
            }
            case "GetFees": {
                List<JsonObject> fees = select("fees", "MemID", memid);
                BigDecimal charges = BigDecimal.ZERO, paid = BigDecimal.ZERO;
                for (JsonObject f : fees) {
                    BigDecimal amount = new BigDecimal(str(f, "FeesAmount"));
                    if (str(f, "FeesType").equals("1")) {
                        paid = paid.add(amount);
                    } else {
                        charges = charges.add(amount);
                    }
                }
                // The app shows Credit - Debit as the pending fee.
                JsonObject r = list("StudFee", fees);
                r.addProperty("Credit", charges.toPlainString());
                r.addProperty("Debit", paid.toPlainString());
                return r;
            }
            case "GetTimetable":
                return list("StudTimetable", byHeaders("timetable", h, "cmpkey", "Std", "Division"));
            case "SubjectList":
                return list("Exam", byHeaders("subjects", h, "cmpkey", "Std"));
            case "GetMonthlyTests": {
                String month = day(h.getFirst("datein")).substring(0, 7);
                List<JsonObject> tests = new ArrayList<>();
                for (JsonObject t : select("tests", "MemID", memid)) {
                    if (str(t, "Date").startsWith(month)) {
                        tests.add(t);
                    }
                }
                return list("StudTest", tests);
            }
            case "GetPhotoGallery":
                return list("Photos", byHeaders("photos", h, "cmpkey", "Std", "Division", "subject"));
            case "GetVideoGallery":
                return list("Videos", byHeaders("videos", h, "cmpkey", "Std", "Division", "subject"));
            case "GetPDFGallery":
                return list("PDF", byHeaders("pdfs", h, "cmpkey", "Std", "Division", "subject"));
            case "DeletePhoto": {
                List<JsonObject> photos = select("photos", "PhotoID", pathArg);
                photos.forEach(kind("photos")::remove);
                return photos.isEmpty() ? reply(0, "Photo not found") : reply(1, "Photo deleted");
            }
            default:
                return null;
        }
    }

    private List<JsonObject> studentsOf(String mobile) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : select("students")) {
            if (!nz(mobile).isEmpty() && (mobile.equals(str(s, "Mobile1")) || mobile.equals(str(s, "Mobile2")) || mobile.equals(str(s, "Mobile3")))) {
                out.add(s);
            }
        }
        return out;
    }

    private JsonArray kind(String kind) {
        if (!data.has(kind)) {
            data.add(kind, new JsonArray());
        }
        return data.getAsJsonArray(kind);
    }

    /** Records of a kind whose fields (names matched ignoring case) equal the given values: name, value, ... */
    private List<JsonObject> select(String kind, String... pairs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : kind(kind)) {
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) {
                match &= str(e.getAsJsonObject(), pairs[i]).equals(nz(pairs[i + 1]));
            }
            if (match) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** select() with each named request header's value for the field of the same name. */
    private List<JsonObject> byHeaders(String kind, Headers h, String... names) {
        String[] pairs = new String[names.length * 2];
        for (int i = 0; i < names.length; i++) {
            pairs[2 * i] = names[i];
            pairs[2 * i + 1] = h.getFirst(names[i]);
        }
        return select(kind, pairs);
    }

    private static String str(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
            }
        }
        return "";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** "2026-12-8" or "2026-12-08" to "2026-12-08"; the app sends both. */
    private static String day(String s) {
        String[] p = nz(s).trim().split("-");
        return String.format(Locale.US, "%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static JsonObject reply(int success, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("Success", success);
        r.addProperty("Message", message);
        return r;
    }

    /** A list reply; an empty list is a failure ("No data found"), as the screens expect. */
    private static JsonObject list(String key, List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        JsonObject r = reply(items.isEmpty() ? 0 : 1, items.isEmpty() ? "No data found" : "Success");
        r.add(key, a);
        return r;
    }
}
