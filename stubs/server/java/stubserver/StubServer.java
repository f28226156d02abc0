/*
 * Stands in for the app's backend server (the REST API under /api/v2/), which can't be had.
 * JDK HttpServer on 127.0.0.1 with in-memory state seeded from stubs/server/data.json: users and
 * their passwords, organisations, jobs, surveys and job assignments. It checks credentials,
 * issues session ids, checks "Authorization: Basic <sessionId>", records assignments, registers
 * users, stores uploaded reports with their files and logs out.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * All state lives in memory in one instance. Every request is routed while holding this instance's
 * lock (see handle), so the plain maps and lists need no concurrent types.
 */
public final class StubServer {
    /**
     * Each served path starts with this prefix; Request strips it before routes are matched.
     */
    private static final String ROOT = "/api/v2/";
    /** Base URL of the server already running in this JVM (a test class loader may load this class again). */
    private static final String RUNNING = "stubserver.baseUrl";
    /**
     * Set once per class loader by shared(); a second class loader finds the URL in the JVM-wide
     * system property instead.
     */
    private static StubServer shared;

    /**
     * Ends with ROOT and its trailing slash, so url() can append the relative paths from the seed
     * data directly.
     */
    private final String baseUrl;
    /**
     * Declared as a TreeMap so that register can take lastKey() to pick the next id.
     */
    private final TreeMap<Integer, JsonObject> users = new TreeMap<>();
    /**
     * Keyed by each seed object's "id"; the maps hold the seed objects themselves, so handlers
     * copy them before changing a reply.
     */
    private final Map<Integer, JsonObject> organizations = new TreeMap<>();
    private final Map<Integer, JsonObject> jobs = new TreeMap<>();
    private final Map<Integer, JsonObject> surveys = new TreeMap<>();
    /** surveyor id -> ids of the jobs assigned to them */
    private final Map<Integer, Set<Integer>> assignments = new HashMap<>();
    /** session id -> user id */
    private final Map<String, Integer> sessions = new HashMap<>();
    /**
     * A report's id is its position plus one; reports are never removed, so ids run 1, 2, 3 and so
     * on.
     */
    private final List<JsonObject> reports = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Created lazily, by the first report that carries files.
     */
    private Path uploads;

    /**
     * Used when another class loader already started the server. It keeps only the URL, leaves
     * every map empty and starts nothing.
     */
    private StubServer(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The seed must hold the arrays organizations, users, jobs and surveys and the objects
     * surveyDefaults and assignments. A missing one makes Gson return null, and the loop then
     * fails with an exception; shared() catches only IOException, so that exception reaches the
     * caller.
     */
    private StubServer(int port, Path data) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("organizations")) {
            put(organizations, e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            put(users, e);
        }
        for (JsonElement e : seed.getAsJsonArray("jobs")) {
            put(jobs, e);
        }
        JsonObject defaults = seed.getAsJsonObject("surveyDefaults");
        for (JsonElement e : seed.getAsJsonArray("surveys")) {
            JsonObject survey = e.getAsJsonObject();
            // A default is added only where the survey lacks that key. deepCopy gives each survey
            // its own element instead of one element shared by all of them.
            for (Map.Entry<String, JsonElement> d : defaults.entrySet()) {
                if (!survey.has(d.getKey())) {
                    survey.add(d.getKey(), d.getValue().deepCopy());
                }
            }
            put(surveys, survey);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("assignments").entrySet()) {
            for (JsonElement job : e.getValue().getAsJsonArray()) {
                // JSON object keys are strings, so surveyor ids are parsed. TreeSet keeps each
                // surveyor's jobs sorted, which sets the order of the assigned-jobs list.
                assignments.computeIfAbsent(Integer.parseInt(e.getKey()), k -> new TreeSet<>()).add(job.getAsInt());
            }
        }

        // Binds to loopback only. Port 0 lets the OS pick a free port, and backlog 0 leaves the
        // queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::handle);
        // Daemon threads do not keep the JVM alive after the tests finish. Requests may arrive in
        // parallel, but route still runs one request at a time.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    /**
     * A later object with the same id replaces the earlier one; an object without "id" fails with
     * an exception.
     */
    private static void put(Map<Integer, JsonObject> map, JsonElement e) {
        map.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
    }

    /**
     * Starts the server once per JVM on a free loopback port, seeded from stubs/server/data.json
     * (relative to the working directory), and points the app at it through "datahub.host".
     */
    public static synchronized StubServer shared() {
        // The static field is per class loader while system properties are per JVM, so a second
        // loader reuses the URL of the server that is already running.
        if (shared == null) {
            String running = System.getProperty(RUNNING);
            try {
                shared = running != null ? new StubServer(running) : new StubServer(0, Paths.get("stubs/server/data.json"));
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            // RUNNING lets other class loaders find this server; datahub.host is the property
            // through which the app is pointed at it.
            System.setProperty(RUNNING, shared.baseUrl);
            System.setProperty("datahub.host", shared.baseUrl);
        }
        return shared;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws IOException {
        // Runs the server on its own, on port 8080 unless a port is given, and prints the base
        // URL.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(new StubServer(port, Paths.get("stubs/server/data.json")).baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private static final class Reply {
        /**
         * One response: status code, body bytes and Content-Type. A zero-length body is sent with
         * no body at all (see handle).
         */
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    private static final class Request {
        final HttpExchange exchange;
        final String method;
        final String[] path;
        final byte[] body;

        /**
         * Reads the whole body before the lock in handle is taken, so a slow upload does not hold
         * up other requests.
         */
        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            // Splits the path after ROOT into segments: /api/v2/jobs/4341/assign gives [jobs,
            // 4341, assign]. split drops trailing empty strings, so a trailing slash matches the
            // same route.
            path = exchange.getRequestURI().getPath().substring(ROOT.length()).split("/");
            body = exchange.getRequestBody().readAllBytes();
        }

        /**
         * The method must match exactly and the segment count must be equal, and "*" matches any
         * one segment: is("GET", "surveys", "*") matches surveys/902 but not surveys/902/x.
         */
        boolean is(String m, String... p) {
            if (!method.equals(m) || path.length != p.length) {
                return false;
            }
            for (int i = 0; i < p.length; i++) {
                if (!p[i].equals("*") && !p[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }

        String contentType() {
            String t = exchange.getRequestHeaders().getFirst("Content-Type");
            // An empty string instead of null lets report call startsWith without a null check.
            return t == null ? "" : t;
        }
    }

    /**
     * A RuntimeException from parsing or routing (a bad number, bad JSON, a broken multipart body,
     * a missing JSON key) becomes a 400 reply carrying the exception's message. An IOException is
     * not caught, so no reply is written for it.
     */
    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request r = new Request(exchange);
            synchronized (this) {
                reply = route(r);
            }
        } catch (RuntimeException e) {
            reply = message(400, "Bad request: " + e.getMessage());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        // For sendResponseHeaders, -1 means no body and any other length is the exact length to
        // expect.
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /**
     * Order matters: the public lookups, login and registration come before the session check, so
     * they need no session. Every later route needs one, which means an unknown path answers 401
     * without a session and 404 with one. Integer.parseInt on a segment that is not a number
     * throws, and handle turns that into 400.
     */
    private Reply route(Request r) throws IOException {
        if (r.is("GET", "public", "users", "*")) {
            return publicUser(r.path[2]);
        }
        if (r.is("GET", "public", "organizations", "*")) {
            return publicOrganization(r.path[2]);
        }
        if (r.is("GET", "public", "images", "*")) {
            return image(r.path[2]);
        }
        if (r.is("POST", "surveyors", "login")) {
            return login(form(r));
        }
        if (r.is("POST", "users")) {
            return register(json(r).getAsJsonObject());
        }
        Integer me = sessionUser(r);
        if (me == null) {
            return message(401, "Session is missing or has expired");
        }
        if (r.is("POST", "users", "logout")) {
            return logout(r);
        }
        if (r.is("POST", "jobs", "*", "assign")) {
            return assign(Integer.parseInt(r.path[1]), json(r).getAsJsonObject());
        }
        if (r.is("GET", "jobs", "assign")) {
            return assignedJobs(me);
        }
        if (r.is("GET", "surveys", "*")) {
            return survey(me, Integer.parseInt(r.path[1]));
        }
        if (r.is("POST", "reports")) {
            return report(me, r);
        }
        if (r.is("GET", "reports", "assign")) {
            return myReports(me);
        }
        return message(404, "Not found");
    }

    // ---------------------------------------------------------------- users and sessions

    private JsonObject findUser(String identifier) {
        // The username must match exactly, while the email is matched ignoring case. The first
        // match in id order wins. Login, both public lookups and the duplicate check in register
        // all go through this method.
        for (JsonObject u : users.values()) {
            if (u.get("username").getAsString().equals(identifier) || u.get("email").getAsString().equalsIgnoreCase(identifier)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject publicUserJson(JsonObject u) {
        // Copies only these keys, leaving out the password, email and roles. A key the user lacks
        // is added as JSON null, and pic is turned into an absolute URL.
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "uuid", "username", "name", "organizationId"}) {
            o.add(k, u.get(k));
        }
        o.add("pic", url(u.get("pic")));
        return o;
    }

    /** An unknown user gives 200 with an empty "data" object, as the login screen expects. */
    private Reply publicUser(String username) {
        JsonObject u = findUser(username);
        return data(200, u == null ? new JsonObject() : publicUserJson(u));
    }

    /**
     * Expects a url-encoded form body. An unknown user and a wrong password give the same 400
     * message, and the role is checked only once the password matches. Each login issues a new
     * session, and earlier sessions of the same user stay valid.
     */
    private Reply login(Map<String, String> form) {
        String identifier = form.get("identifier");
        String password = form.get("password");
        if (identifier == null || identifier.isEmpty() || password == null || password.isEmpty()) {
            return message(400, "identifier and password are required");
        }
        JsonObject u = findUser(identifier);
        if (u == null || !MessageDigest.isEqual(u.get("password").getAsString().getBytes(StandardCharsets.UTF_8),
                password.getBytes(StandardCharsets.UTF_8))) {
            return message(400, "Wrong username or password");
        }
        if (!hasRole(u, "surveyor")) {
            return message(403, "Only surveyors can log in here");
        }
        String sessionId = newToken();
        sessions.put(sessionId, u.get("id").getAsInt());
        JsonObject auth = publicUserJson(u);
        auth.addProperty("sessionId", sessionId);
        auth.add("email", u.get("email"));
        auth.add("roles", u.get("roles"));
        auth.add("profiles", u.get("profiles"));
        return data(200, auth);
    }

    private Integer sessionUser(Request r) {
        String header = r.exchange.getRequestHeaders().getFirst("Authorization");
        // The header must start with "Basic " exactly, including case. The rest, trimmed, is the
        // session id itself and is not Base64-decoded.
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        return sessions.get(header.substring(6).trim());
    }

    /**
     * Reached only after sessionUser accepted the same header, so the prefix is known to be there.
     * Only this one session is removed.
     */
    private Reply logout(Request r) {
        String header = r.exchange.getRequestHeaders().getFirst("Authorization");
        sessions.remove(header.substring(6).trim());
        return message(200, "Logged out");
    }

    private static boolean hasRole(JsonObject u, String role) {
        for (JsonElement e : u.getAsJsonArray("roles")) {
            if (e.getAsString().equals(role)) {
                return true;
            }
        }
        return false;
    }

    private String newToken() {
        // 20 random bytes become 40 hex characters; %02x prints a negative byte such as -1 as ff,
        // so every byte gives exactly two characters.
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /**
     * Takes a JSON body. str treats a missing, null or empty value as absent. Both the username
     * and the email are checked against every user's username and email, so an email already used
     * as someone's username also gives 409. No session is issued, so the new user must still log
     * in.
     */
    private Reply register(JsonObject req) {
        String username = str(req, "username");
        String email = str(req, "email");
        String password = str(req, "password");
        if (username == null || email == null || password == null) {
            return message(400, "username, email and password are required");
        }
        if (findUser(username) != null || findUser(email) != null) {
            return message(409, "Username or email is already registered");
        }
        JsonElement org = JsonNull.INSTANCE;
        String orgId = str(req, "organizationId");
        if (orgId != null) {
            // The organization id may arrive as a JSON string or number, since getAsString reads
            // both, but it must be all digits and name a known organisation.
            if (!orgId.matches("\\d+") || !organizations.containsKey(Integer.parseInt(orgId))) {
                return message(400, "Unknown organization");
            }
            org = new JsonPrimitive(Integer.parseInt(orgId));
        }
        // Roles default to surveyor when the list is missing, empty or not an array, so a
        // registered user can log in through the surveyor login.
        JsonArray roles = req.has("roles") && req.get("roles").isJsonArray() && req.getAsJsonArray("roles").size() > 0
                ? req.getAsJsonArray("roles") : new JsonArray();
        if (roles.size() == 0) {
            roles.add("surveyor");
        }
        JsonObject profiles = req.has("profiles") && req.get("profiles").isJsonObject() ? req.getAsJsonObject("profiles") : new JsonObject();
        // The next id is one past the highest id: with a highest id of 7 the new user gets 8. A
        // gap left in the seed is never filled.
        int id = users.isEmpty() ? 1 : users.lastKey() + 1;
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("uuid", UUID.randomUUID().toString());
        u.addProperty("username", username);
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.add("name", profiles.has("name") ? profiles.get("name") : JsonNull.INSTANCE);
        u.add("pic", JsonNull.INSTANCE);
        u.add("organizationId", org);
        u.add("roles", roles);
        u.add("profiles", profiles);
        u.add("metas", req.has("metas") && req.get("metas").isJsonObject() ? req.get("metas") : new JsonObject());
        u.addProperty("createdAt", now());
        users.put(id, u);
        JsonObject out = publicUserJson(u);
        out.addProperty("email", email);
        out.add("roles", roles);
        out.add("profiles", profiles);
        return data(200, out);
    }

    /** Looks an organisation up by its slug, or else gives the organisation of the user with that username. */
    private Reply publicOrganization(String name) {
        // The slug is matched ignoring case. Otherwise the name is taken as a user, and a user
        // with no organisation or an unknown name gives 200 with an empty object.
        for (JsonObject o : organizations.values()) {
            if (o.get("slug").getAsString().equalsIgnoreCase(name)) {
                return data(200, organizationJson(o));
            }
        }
        JsonObject u = findUser(name);
        JsonObject o = u == null || u.get("organizationId").isJsonNull() ? null : organizations.get(u.get("organizationId").getAsInt());
        return data(200, o == null ? new JsonObject() : organizationJson(o));
    }

    private JsonObject organizationJson(JsonObject o) {
        // The copy keeps the stored organisation's pic relative while the reply carries an
        // absolute URL.
        JsonObject out = o.deepCopy();
        out.add("pic", url(o.get("pic")));
        return out;
    }

    // ---------------------------------------------------------------- jobs and surveys

    /** Body {"surveyorId":["<id>", ...]}. */
    private Reply assign(int jobId, JsonObject req) {
        if (!jobs.containsKey(jobId)) {
            return message(404, "Job not found");
        }
        // The body must hold a non-empty surveyorId array.
        if (!req.has("surveyorId") || !req.get("surveyorId").isJsonArray() || req.getAsJsonArray("surveyorId").size() == 0) {
            return message(400, "surveyorId must be a non-empty list");
        }
        // Every id is checked before any is recorded, so one bad id leaves all assignments
        // unchanged. Adding a job a surveyor already has changes nothing, and the reply echoes
        // surveyorId exactly as it was sent.
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : req.getAsJsonArray("surveyorId")) {
            String s = e.getAsString();
            // getAsString accepts a string or a number. A value that is not all digits, an unknown
            // user or a user without the surveyor role is refused.
            JsonObject u = s.matches("\\d+") ? users.get(Integer.parseInt(s)) : null;
            if (u == null || !hasRole(u, "surveyor")) {
                return message(400, "Unknown surveyor " + s);
            }
            ids.add(u.get("id").getAsInt());
        }
        for (int id : ids) {
            assignments.computeIfAbsent(id, k -> new TreeSet<>()).add(jobId);
        }
        JsonObject out = new JsonObject();
        out.addProperty("jobId", jobId);
        out.add("surveyorId", req.get("surveyorId"));
        out.addProperty("message", "Job assigned");
        return data(200, out);
    }

    /**
     * Lists the caller's jobs in ascending id order, each with its survey embedded without its
     * questions and with the survey's organisation added. Unlike most routes the body is not
     * wrapped by data(). There is one page, with totalPages 0 when the list is empty, and limit is
     * at least 20: 3 jobs give 20, 25 jobs give 25.
     */
    private Reply assignedJobs(int me) {
        JsonArray list = new JsonArray();
        for (int jobId : assignments.getOrDefault(me, new TreeSet<>())) {
            JsonObject job = jobs.get(jobId);
            JsonObject out = new JsonObject();
            for (String k : new String[]{"id", "name", "description", "startAt", "endAt"}) {
                out.add(k, job.get(k));
            }
            // Copied before "fields" is removed, so the stored survey keeps its questions.
            JsonObject survey = surveys.get(job.get("surveyId").getAsInt()).deepCopy();
            survey.remove("fields");
            survey.add("organization", organizationJson(organizations.get(survey.get("organizationId").getAsInt())));
            out.add("survey", survey);
            list.add(out);
        }
        JsonObject body = new JsonObject();
        body.add("data", list);
        body.add("metas", new JsonObject());
        body.addProperty("totalCount", list.size());
        body.addProperty("totalPages", list.size() == 0 ? 0 : 1);
        JsonObject cursor = new JsonObject();
        cursor.addProperty("offset", 0);
        cursor.addProperty("limit", Math.max(list.size(), 20));
        body.add("cursor", cursor);
        return json(200, body);
    }

    /**
     * True when any job assigned to the caller uses this survey.
     */
    private boolean surveyAssigned(int me, int surveyId) {
        for (int jobId : assignments.getOrDefault(me, new TreeSet<>())) {
            if (jobs.get(jobId).get("surveyId").getAsInt() == surveyId) {
                return true;
            }
        }
        return false;
    }

    /** The survey with its pages ("fields") of questions ("children"), as the survey screens parse it. */
    private Reply survey(int me, int surveyId) {
        // Existence is checked before assignment, so an unknown survey gives 404 even to a caller
        // who has no jobs.
        JsonObject survey = surveys.get(surveyId);
        if (survey == null) {
            return message(404, "Survey not found");
        }
        if (!surveyAssigned(me, surveyId)) {
            return message(403, "Survey is not in your assigned jobs");
        }
        // Works on a copy, so the added typeData and absolute image URLs never reach the stored
        // survey.
        JsonObject out = survey.deepCopy();
        for (JsonElement field : out.getAsJsonArray("fields")) {
            for (JsonElement c : field.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                // Every question must have an "options" object and "meta.name"; without them an
                // exception ends in a 400 reply from handle.
                JsonObject options = child.getAsJsonObject("options");
                String kind = child.getAsJsonObject("meta").get("name").getAsString();
                // A typeData already present in the seed is kept.
                if (!child.has("typeData")) {
                    child.addProperty("typeData", typeData(kind));
                }
                if (options.has("images")) {
                    JsonArray images = new JsonArray();
                    for (JsonElement i : options.getAsJsonArray("images")) {
                        images.add(url(i));
                    }
                    options.add("images", images);
                }
            }
        }
        return data(200, out);
    }

    /** How an answer of this kind is uploaded: as a file, as text, or not at all (static image). */
    private static String typeData(String kind) {
        // Any kind not listed here is uploaded as text.
        switch (kind) {
            case "photo":
            case "video":
            case "audio":
            case "signature":
                return "file";
            case "staticimage":
                return "answerImage";
            default:
                return "text";
        }
    }

    // ---------------------------------------------------------------- reports

    /**
     * Multipart (or, without files, url-encoded) report: idLocalDb, surveyId, jobId, data (JSON
     * array of {surveyFieldId, answer, time, row}), surveyee fields and files. Answers idLocalDb back.
     */
    private Reply report(int me, Request r) throws IOException {
        // Any content type other than multipart/form-data is read as url-encoded. Checks run in
        // order: required fields, digits, the job exists, it is assigned to the caller, it uses
        // this survey, it has not ended, every answer names a question of the survey. Nothing is
        // stored unless all of them pass.
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Object[]> files = new LinkedHashMap<>();
        if (r.contentType().startsWith("multipart/form-data")) {
            multipart(r, fields, files);
        } else {
            fields.putAll(form(r));
        }
        String idLocalDb = fields.get("idLocalDb");
        String surveyId = fields.get("surveyId");
        String jobId = fields.get("jobId");
        String data = fields.get("data");
        if (idLocalDb == null || surveyId == null || jobId == null || data == null) {
            return message(400, "idLocalDb, surveyId, jobId and data are required");
        }
        // A value with too many digits, such as 99999999999, passes this check but makes parseInt
        // throw, and handle answers 400.
        if (!idLocalDb.matches("\\d+") || !jobId.matches("\\d+") || !surveyId.matches("\\d+")) {
            return message(400, "idLocalDb, surveyId and jobId must be numbers");
        }
        JsonObject job = jobs.get(Integer.parseInt(jobId));
        if (job == null) {
            return message(404, "Job not found");
        }
        if (!assignments.getOrDefault(me, new TreeSet<>()).contains(job.get("id").getAsInt())) {
            return message(403, "Job is not assigned to you");
        }
        if (job.get("surveyId").getAsInt() != Integer.parseInt(surveyId)) {
            return message(400, "Survey does not belong to this job");
        }
        // endAt must be an ISO-8601 instant for Instant.parse; a job whose end is already past
        // refuses new reports.
        if (Instant.parse(job.get("endAt").getAsString()).isBefore(Instant.now())) {
            return message(400, "Job has ended");
        }
        // Collects the question ids from every page of the survey, because an answer may belong to
        // any page.
        Set<Integer> questions = new TreeSet<>();
        for (JsonElement field : surveys.get(Integer.parseInt(surveyId)).getAsJsonArray("fields")) {
            for (JsonElement c : field.getAsJsonObject().getAsJsonArray("children")) {
                questions.add(c.getAsJsonObject().get("id").getAsInt());
            }
        }
        // data must be a JSON array of objects that each have surveyFieldId; a single unknown id
        // rejects the whole report.
        JsonArray answers = JsonParser.parseString(data).getAsJsonArray();
        for (JsonElement a : answers) {
            if (!questions.contains(a.getAsJsonObject().get("surveyFieldId").getAsInt())) {
                return message(400, "Unknown surveyFieldId " + a.getAsJsonObject().get("surveyFieldId"));
            }
        }

        int id = reports.size() + 1;
        JsonObject report = new JsonObject();
        report.addProperty("id", id);
        report.addProperty("surveyorId", me);
        // Kept as the string that was sent and echoed back, so the app can match the reply to its
        // local record.
        report.addProperty("idLocalDb", idLocalDb);
        report.addProperty("surveyId", Integer.parseInt(surveyId));
        report.addProperty("jobId", Integer.parseInt(jobId));
        // These surveyee fields are copied only when the request sent them.
        for (String k : new String[]{"surveyeeName", "movementRecord", "location", "timezone", "createdDate"}) {
            if (fields.containsKey(k)) {
                report.addProperty(k, fields.get(k));
            }
        }
        report.add("data", answers);
        JsonObject stored = new JsonObject();
        if (!files.isEmpty()) {
            if (uploads == null) {
                uploads = Files.createTempDirectory("stubserver-reports");
            }
            // Each report gets a folder named after its id inside one temporary folder for the
            // whole server.
            Path dir = Files.createDirectories(uploads.resolve(String.valueOf(id)));
            for (Map.Entry<String, Object[]> f : files.entrySet()) {
                byte[] bytes = (byte[]) f.getValue()[1];
                // The file is named after the part name plus only the last segment of the sent
                // filename, so directory parts of the client's name are dropped.
                Path file = dir.resolve(f.getKey() + "-" + Paths.get((String) f.getValue()[0]).getFileName());
                Files.write(file, bytes);
                JsonObject o = new JsonObject();
                o.addProperty("filename", (String) f.getValue()[0]);
                o.addProperty("size", bytes.length);
                o.addProperty("path", file.toString());
                stored.add(f.getKey(), o);
            }
        }
        // Always present, and an empty object when no files were sent.
        report.add("files", stored);
        report.addProperty("createdAt", now());
        reports.add(report);

        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("idLocalDb", idLocalDb);
        out.addProperty("message", "Report saved");
        return data(200, out);
    }

    /**
     * Gives the caller's stored reports in upload order, including the stored file paths, without
     * the cursor fields of assignedJobs.
     */
    private Reply myReports(int me) {
        JsonArray list = new JsonArray();
        for (JsonObject report : reports) {
            if (report.get("surveyorId").getAsInt() == me) {
                list.add(report);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", list);
        body.addProperty("totalCount", list.size());
        return json(200, body);
    }

    // ---------------------------------------------------------------- request bodies

    private static Map<String, String> form(Request r) {
        // A pair without "=" gets an empty value, a repeated key keeps its last value, and "+"
        // decodes to a space: password=a%2Bb gives a+b. A malformed escape throws, which ends in a
        // 400 reply.
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(r.body, StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    /**
     * A body that is not valid JSON, or not an object where the caller calls getAsJsonObject,
     * throws, and handle answers 400.
     */
    private static JsonElement json(Request r) {
        return JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
    }

    /**
     * The leading ";" or space keeps this from matching inside filename="...": in name="photo";
     * filename="a.jpg" it finds photo.
     */
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Text parts go to fields, parts with a filename to files as {filename, bytes}. */
    private static void multipart(Request r, Map<String, String> fields, Map<String, Object[]> files) {
        // The boundary may be quoted or not; the quotes are not part of it.
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType());
        if (!bm.find()) {
            throw new IllegalArgumentException("multipart without boundary");
        }
        byte[] body = r.body;
        // ISO-8859-1 maps each character to exactly one byte, so the boundary can be searched for
        // in the raw bytes.
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // A delimiter followed by "--" is the closing delimiter, so parsing stops there.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // headersEnd may be -1 here; indexOf clamps a negative start to 0, and the check below
            // then rejects the body.
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                throw new IllegalArgumentException("broken multipart body");
            }
            // The header text starts with the CRLF that follows the delimiter, which the name
            // patterns ignore.
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            // Skips the 4-byte blank line and drops the CRLF before the next delimiter: with
            // headersEnd 100 and next 150, the content is bytes 104 to 147.
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            // A part with no name is skipped. A repeated part name keeps the last part, and file
            // bytes are kept raw while text parts are decoded as UTF-8.
            if (name.find()) {
                if (filename.find()) {
                    files.put(name.group(1), new Object[]{filename.group(1), content});
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- replies and helpers

    /** A small solid PNG for the image paths of the seed data; the colour follows the name. */
    private static Reply image(String name) throws IOException {
        if (!name.endsWith(".png")) {
            return message(404, "Not found");
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, out.toByteArray(), "image/png");
    }

    /** Seed image paths are relative to the API root; they become absolute URLs of this server. */
    private JsonElement url(JsonElement path) {
        // A missing key gives JSON null, and a JSON null or a string starting with "http" is
        // returned as it is. public/images/farm.png becomes the base URL followed by that path,
        // which route then serves through image().
        if (path == null) {
            return JsonNull.INSTANCE;
        }
        if (path.isJsonNull() || path.getAsString().startsWith("http")) {
            return path;
        }
        return new JsonPrimitive(baseUrl + path.getAsString());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing, null or empty value gives null, so callers need only one check; a value that
        // is not a primitive makes getAsString throw.
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static String now() {
        // An ISO-8601 UTC instant truncated to milliseconds.
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /**
     * Wraps a payload as {"data": ...}, the shape most replies take.
     */
    private static Reply data(int status, JsonElement data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(status, body);
    }

    /**
     * Errors and plain confirmations share the shape {"data": {"message": ...}}; only the status
     * tells them apart.
     */
    private static Reply message(int status, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        return data(status, data);
    }
}
