/*
 * Stands in for the event's server: the conference app's event finder, container, account and
 * content server (www.conference-app.example, events.example, www.container-host.example,
 * www.conference-host.example and the image hosts), which cannot be had. It serves one small
 * made-up event from the files under stubs/data by request path, whatever the host, and answers
 * the account and sync requests from its data and from what was sent before.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EventStubServer {

    /** Favourite categories in FavPull's answer, as FavoriteableRegistry names them. */
    private static final String[] FAVORITE_TYPES = {
            "pres", "ex", "exv", "presenter", "posterpresenter", "posters", "appusers", "whoswho", "teammembers"};

    /** FavPush2016-02.asp: the id parameter that names the kind of favourite. */
    private static final String[][] FAV_PUSH_IDS = {
            {"presentationID", "pres"}, {"presenterID", "presenter"}, {"posterpresenterID", "posterpresenter"},
            {"appUserID", "appusers"}, {"whoswhoID", "whoswho"}, {"teamMemberID", "teammembers"}};

    /** Event feeds: path (lower case) to the file in data/events/&lt;event id&gt;/. */
    private static final Map<String, String> FEEDS = new HashMap<>();

    static {
        FEEDS.put("/app/config/configdocking.asp", "config.xml");
        FEEDS.put("/app/schedules/dockingpres2016-01.asp", "presentations.xml");
        FEEDS.put("/app/schedules/dockingschedule2018-01.asp", "schedule.xml");
        FEEDS.put("/app/schedules/speaker2016-01.asp", "speakers.xml");
        FEEDS.put("/app/posters/posterdocking2017-01.asp", "posters.xml");
        FEEDS.put("/app/schedules/dockingex2016-01.asp", "exhibitors.xml");
        FEEDS.put("/app/attendees/attendeedocking2016-01.asp", "attendees.xml");
        FEEDS.put("/app/appusers/appusers2016-01.asp", "appusers.xml");
        FEEDS.put("/app/news/newsdocking.asp", "news.xml");
        FEEDS.put("/app/tasks/tasks2014-01.asp", "tasks.xml");
        FEEDS.put("/app/documents/documents2018-01.asp", "documents.xml");
        FEEDS.put("/app/activityfeed/activitydocking2018-02.asp", "feed.xml");
        FEEDS.put("/app/whoswho/whoswhodocking.asp", "whoswho.xml");
        FEEDS.put("/app/logistics/meetingplanners/teammembers/teammembersdocking.asp", "teammembers.xml");
        FEEDS.put("/app/logistics/meetingplanners/todo/tododocking2016-01.asp", "todos.xml");
        FEEDS.put("/app/surveys/surveyquestions2014-01.asp", "surveys.xml");
    }

    private final Path data;
    private final Accounts accounts;
    /** Events of the containers: event id to {clientID, eventCode}. */
    private final Map<String, String[]> events = new HashMap<>();

    /** Favourites by "event|account", then by category, in the order they were added. */
    private final Map<String, Map<String, Set<String>>> favorites = new HashMap<>();
    /** Exhibitor notes by "event|account", then by "booth|company". */
    private final Map<String, Map<String, Map<String, String>>> exhibitorNotes = new HashMap<>();
    /** Poster notes by "event|account", then by poster id. */
    private final Map<String, Map<String, String>> posterNotes = new HashMap<>();
    /** Slide notes by "event|account", then by "presentation|slide|updated". */
    private final Map<String, Map<String, Map<String, String>>> slideNotes = new HashMap<>();
    /** Feed likes by "event|activity id": the accounts that like it (starts from feed.xml's likeAccounts). */
    private final Map<String, Set<String>> feedLikes = new HashMap<>();
    /** Messages sent between accounts, oldest first (fields as MessageData names them). */
    private final List<Map<String, String>> messages = new ArrayList<>();
    /** Task achievements by "event|account", then by task id: {status, atmpts}. */
    private final Map<String, Map<String, String[]>> achievements = new LinkedHashMap<>();
    /** Meetings by "event|account", then by guid: the saved fields of the last push, less those deleted since. */
    private final Map<String, Map<String, Map<String, String>>> meetings = new HashMap<>();
    /** Every accepted push, one line each (method, path and fields), for whoever checks. */
    private final List<String> pushes = Collections.synchronizedList(new ArrayList<>());

    private HttpServer server;
    private ExecutorService executor;

    /** Serves the data folder named by -Dstubserver.data, else stubs/data under the working folder. */
    public EventStubServer() throws IOException {
        this(Paths.get(System.getProperty("stubserver.data", "stubs/data")));
    }

    public EventStubServer(Path dataDir) throws IOException {
        this.data = dataDir.toAbsolutePath().normalize();
        this.accounts = new Accounts(data.resolve("accounts.tsv"));
        loadEvents();
    }

    /**
     * Binds 127.0.0.1 on the port (0 = any free port) and starts serving.
     *
     * @return the bound port
     */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // The app fetches images and feeds side by side.
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdownNow();
        }
    }

    /** The pushes accepted so far, oldest first. */
    public List<String> pushes() {
        synchronized (pushes) {
            return new ArrayList<>(pushes);
        }
    }

    /** Args: [port [data folder]]; port 0 or none picks a free port. Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        EventStubServer stub = args.length > 1 ? new EventStubServer(Paths.get(args[1])) : new EventStubServer();
        int bound = stub.start(port);
        System.out.println("Event stub server on http://127.0.0.1:" + bound + "/ serving " + stub.data);
    }

    private void loadEvents() throws IOException {
        Pattern app = Pattern.compile("<appInfo>(.*?)</appInfo>", Pattern.DOTALL);
        try (DirectoryStream<Path> files = Files.newDirectoryStream(data.resolve("containers"), "*.xml")) {
            for (Path file : files) {
                Matcher m = app.matcher(Files.readString(file));
                while (m.find()) {
                    String block = m.group(1);
                    events.put(leaf(block, "eventID"), new String[]{leaf(block, "clientID"), leaf(block, "eventCode")});
                }
            }
        }
    }

    private static String leaf(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
        return m.find() ? Xml.unescape(m.group(1).trim()) : "";
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request request = new Request(exchange);
            answer = route(request);
            System.out.println(request.method + " " + exchange.getRequestURI() + " -> " + answer.status);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            answer = Answer.text(500, "Server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
        exchange.close();
    }

    private Answer route(Request r) throws IOException {
        String path = r.path.toLowerCase(Locale.ROOT);
        if ("/app/activityfeed/activitydocking2018-02.asp".equals(path)) {
            return activityFeed(r);
        }
        if ("/app/appusers/appusers2016-01.asp".equals(path)) {
            return appUsers(r);
        }

        if (path.startsWith("/app/activityfeed/photos/")) {
            return feedPhoto(r.path.substring("/app/activityfeed/photos/".length()));
        }
        if (FEEDS.containsKey(path)) {
            return feed(r, FEEDS.get(path));
        }
        switch (path) {
            case "/app/janus/janusandroid2019-01.asp":
                return file("janus/JanusAndroid2019-01.json");
            case "/app/janus/eventlist2018-01.asp":
                return xmlFile("janus/EventList-" + safe(r.param("cid")) + ".xml");
            case "/app/containers/containerinfo2019-01.asp":
                return xmlFile("containers/" + safe(r.param("ContainerID")) + ".xml");
            case "/app/accounts/launchpad2019-02.asp":
                return login(r);
            case "/app/accounts/accountcreate2019-02.asp":
            case "/app/accounts/accountcreatelimited2019-02.asp":
                return createAccount(r, path.contains("limited"));
            case "/app/accounts/accountquery2019-01.asp":
                return forgotPassword(r);
            case "/app/accounts/accountregister2013-01.asp":
                return registerProfile(r);
            case "/app/accounts/accountupdate2019-01.asp":
                return accountUpdate(r);
            case "/app/privacy/pushconsent2018-01.asp":
                return pushConsent(r);
            case "/app/planner/favpush2016-02.asp":
                return favoritePush(r);
            case "/app/planner/favpushex2016-01.asp":
                return boothFavoritePush(r);
            case "/app/posters/posterbookmark2015-01.asp":
                return posterBookmarkPush(r);
            case "/app/planner/favpull2018-01.asp":
                return favoritePull(r);
            case "/app/exhibitors/exnotespush2015-01.asp":
                return exhibitorNotesPush(r);
            case "/app/exhibitors/exnotesdocking2013-01.asp":
                return exhibitorNotesPull(r);
            case "/app/posters/posternotespushwithimage2013-01.asp":
                return posterNotesPush(r);
            case "/app/posters/posternotesdocking2013-01.asp":
                return posterNotesPull(r);
            case "/app/posters/posterassets2020-01.asp":
                return posterAssets(r);
            case "/app/notes/slidenotespush2016-01.asp":
                return slideNotesPush(r);
            case "/app/activityfeed/likepush2017-01.asp":
                return likePush(r);
            case "/app/planner/commentpush2017-01.asp":
                return commentPush(r);
            case "/app/messages/messagepush.asp":
                return messagePush(r);
            case "/app/messages/messagedocking.asp":
                return messagePull(r);
            case "/app/tasks/achievementpush2014-01.asp":
                return achievementPush(r);
            case "/app/tasks/achievementspull2014-01.asp":
                return achievementPull(r);
            case "/app/logistics/meetingplanners/meetings/meetingpush2016-01.asp":
                return meetingPush(r);
            case "/app/logistics/meetingplanners/meetings/meetingdocking2016-01.asp":
                return meetingPull(r);
            case "/app/surveys/surveypush2014-01.asp":
                return surveyPush(r);
            case "/app/notes/summarylauncher.asp":
                return summaryRequest(r);
            case "/app/tasks/leaderboard2014-01.asp":
                return leaderboard(r);
            case "/app/stats/logpush2014-01.asp":
                return logPush(r);
            case "/app/stats/statspush.asp":
                return statsPush(r);
            case "/app/exhibitors/exhibitorssendmessage.asp":
                return exhibitorMessage(r);
            case "/app/exhibitors/exhibitortrackingupdate.asp":
                return exhibitorTracking(r);
            case "/app/metrics/getmertrics2016-02android.asp":
                return metricsPush(r);
            case "/app/checkin/presentationcheckin2020-01.asp":
            case "/app/checkin/presentationcheckinalternate2020-01.asp":
                return checkIn(r);
            case "/app/checkin/presentationcheckinstatus2020-01.asp":
                return checkInStatus(r);
            case "/app/accounts/hermescheckin2017-01.asp":
                return hermesCheckIn(r);
            case "/app/appusers/appuserpush2016-03.asp":
                return profilePush(r);
            case "/app/schedules/slidespeakers2019-01.asp":
                return slideSpeakers(r);
            default:
                break;
        }
        if (path.startsWith("/app/zips/") && path.endsWith(".zip")) {
            return zip(r.path.substring("/app/zips/".length()));
        }
        // Anything else is a file (images, documents) found under data/files by its path.
        if ("GET".equals(r.method)) {
            return file("files" + r.path);
        }
        return Answer.text(404, "Not found");
    }

    // ---------------------------------------------------------------- files

    /** An event feed chosen by the event id of the query. */
    private Answer feed(Request r, String name) throws IOException {
        String eventId = r.param("AppEventID", "EventID");
        if (eventId == null || !events.containsKey(eventId)) {
            return Answer.text(404, "Unknown event");
        }
        return xmlFile("events/" + eventId + "/" + name);
    }

    private Answer xmlFile(String relative) throws IOException {
        Path file = resolve(relative);
        if (file == null) {
            return Answer.text(404, "Not found");
        }
        return Answer.xml(Files.readString(file, StandardCharsets.UTF_8));
    }

    private Answer file(String relative) throws IOException {
        Path file = resolve(relative);
        if (file == null) {
            return Answer.text(404, "Not found");
        }
        return new Answer(200, typeOf(file.getFileName().toString()), Files.readAllBytes(file));
    }

    /**
     * A zip of one event file, "&lt;event id&gt;/&lt;name&gt;.zip" holding &lt;name&gt;.xml (encoded as
     * served), built when asked for.
     */
    private Answer zip(String rest) throws IOException {
        String[] parts = rest.split("/");
        if (parts.length != 2) {
            return Answer.text(404, "Not found");
        }
        String name = parts[1].substring(0, parts[1].length() - 4) + ".xml";
        Path file = resolve("events/" + safe(parts[0]) + "/" + safe(name));
        if (file == null) {
            return Answer.text(404, "Not found");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(Xml.encodeLeaves(Files.readString(file, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Answer(200, "application/zip", bytes.toByteArray());
    }

    /** The event's data file, or null for an unknown event or an absent file. */
    private Path eventFile(String eventId, String name) {
        return eventId != null && events.containsKey(eventId) ? resolve("events/" + eventId + "/" + name) : null;
    }

    /** The file under the data folder, or null when absent or outside it. */
    private Path resolve(String relative) {
        Path file = data.resolve(relative).normalize();
        return file.startsWith(data) && Files.isRegularFile(file) ? file : null;
    }

    private static String safe(String value) {
        return value == null ? "" : value.replaceAll("[^A-Za-z0-9._-]", "");
    }

    private static String typeOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".json")) return "application/json; charset=utf-8";
        if (lower.endsWith(".xml")) return "text/xml; charset=utf-8";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".zip")) return "application/zip";
        if (lower.endsWith(".html") || lower.endsWith(".htm")) return "text/html; charset=utf-8";
        if (lower.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- accounts

    /** launchpad: username + password, or aid (QR / web login), with eventID and clientID. */
    private Answer login(Request r) {
        String eventId = r.param("eventID");
        String[] event = events.get(eventId);
        if (event == null || !event[0].equals(r.param("clientID"))) {
            return Answer.xml(Accounts.errorXml("This event is not available."));
        }
        Map<String, String> account;
        String aid = r.param("aid");
        if (aid != null) {
            account = accounts.byId(aid);
            if (account == null || !eventId.equals(account.get("EventID"))) {
                return Answer.xml(Accounts.errorXml("This login code is not valid for this event."));
            }
        } else {
            account = accounts.byName(eventId, r.param("username"));
            String password = r.param("password");
            if (account == null || password == null || !password.equals(account.get("Password"))) {
                return Answer.xml(Accounts.errorXml("The username or password you entered is incorrect."));
            }
        }
        pushes.add("login " + account.get("AccountID") + " " + eventId);
        return Answer.xml(Accounts.detailsXml(account));
    }

    /** AccountCreate(Limited): FirstName, LastName, Email, ClientID, EventID, [EventCode], Option = Base64 password. */
    private Answer createAccount(Request r, boolean limited) {
        String eventId = r.param("EventID");
        String[] event = events.get(eventId);
        if (event == null || !event[0].equals(r.param("ClientID"))) {
            return Answer.xml(Accounts.errorXml("This event is not available."));
        }
        if (limited && !event[1].equalsIgnoreCase(nz(r.param("EventCode")).trim())) {
            return Answer.xml(Accounts.errorXml("The event code is not valid."));
        }
        String email = nz(r.param("Email")).trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Answer.xml(Accounts.errorXml("Please enter a valid email address."));
        }
        // No Option at all ("null" as the app formats it): the skip-registration placeholder account,
        // created afresh each time, without a password and whatever email it shares.
        boolean placeholder = r.param("Option") == null || "null".equals(r.param("Option"));
        if (!placeholder && accounts.byName(eventId, email) != null) {
            return Answer.xml(Accounts.errorXml("An account with this email already exists. Please log in."));
        }
        String password;
        try {
            password = new String(Base64.getMimeDecoder().decode(nz(r.param("Option")).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            password = "";
        }
        if (placeholder) {
            password = "";
        } else if (password.isEmpty()) {
            return Answer.xml(Accounts.errorXml("Please enter a password."));
        }
        Map<String, String> account = accounts.create(eventId, event[0], nz(r.param("FirstName")).trim(),
                nz(r.param("LastName")).trim(), email, password);
        pushes.add("account created " + account.get("AccountID") + " " + email);
        return Answer.xml(Accounts.detailsXml(account));
    }

    /** AccountQuery: "1" when the email has an account at the event (the mail is then "sent"). */
    private Answer forgotPassword(Request r) {
        Map<String, String> account = accounts.byName(nz(r.param("EventID")), r.param("Email"));
        if (account == null) {
            return Answer.text(200, "0");
        }
        pushes.add("password reminder " + account.get("AccountID") + " via " + r.param("transmitmethod"));
        return Answer.text(200, "1");
    }

    /** AccountRegister: stores the names (and email) of the account; 404 for an unknown account. */
    private Answer registerProfile(Request r) {
        Map<String, String> account = accounts.byId(r.param("AccountID"));
        if (account == null || !account.get("EventID").equals(r.param("EventID"))) {
            return Answer.text(404, "Unknown account");
        }
        accounts.update(account, "FirstName", r.param("FirstName"));
        accounts.update(account, "LastName", r.param("LastName"));
        accounts.update(account, "Email", r.param("Email"));
        pushes.add("profile " + account.get("AccountID") + " " + r.allParams());
        return Answer.text(200, "1");
    }

    /** The config's accountUpdateUrl: the account as stored now. */
    private Answer accountUpdate(Request r) {
        Map<String, String> account = accounts.byId(r.param("accountID"));
        if (account == null || !account.get("EventID").equals(r.param("eventID"))) {
            return Answer.xml(Accounts.errorXml("Account not found."));
        }
        return Answer.xml(Accounts.updateXml(account));
    }

    /** pushConsent: accountID, eventID, clientID, privacyConsent; "Fenwright" marks success. */
    private Answer pushConsent(Request r) {
        Map<String, String> account = accounts.byId(r.param("accountID"));
        if (account == null || !account.get("EventID").equals(r.param("eventID"))) {
            return Answer.text(403, "Unknown account");
        }
        accounts.update(account, "PrivacyConsent", r.param("privacyConsent"));
        pushes.add("consent " + account.get("AccountID") + " " + r.param("privacyConsent"));
        return Answer.text(200, "Fenwright");
    }

    // ---------------------------------------------------------------- favourites

    /** FavPush2016-02: eventID, accountID, accountKey, one of the id parameters, isScheduled 1/0. */
    private Answer favoritePush(Request r) {
        for (String[] kind : FAV_PUSH_IDS) {
            String id = r.param(kind[0]);
            if (id != null) {
                return setFavorite(r, r.param("eventID"), r.param("accountID"), r.param("accountKey"),
                        kind[1], id, r.param("isScheduled"));
            }
        }
        return Answer.text(400, "No favourite id");
    }

    /** FavPushEx: accountID, accountKey, eventId, boothId and isFav or isVisited. */
    private Answer boothFavoritePush(Request r) {
        String visited = r.param("isVisited");
        return setFavorite(r, r.param("eventId"), r.param("accountID"), r.param("accountKey"),
                visited != null ? "exv" : "ex", r.param("boothId"), visited != null ? visited : r.param("isFav"));
    }

    /** PosterBookmark: EventID, AccountID, AccountKey, posterid, posterBookmark. */
    private Answer posterBookmarkPush(Request r) {
        return setFavorite(r, r.param("EventID"), r.param("AccountID"), r.param("AccountKey"),
                "posters", r.param("posterid"), r.param("posterBookmark"));
    }

    private Answer setFavorite(Request r, String eventId, String accountId, String key, String type,
                               String id, String flag) {
        Map<String, String> account = accounts.check(accountId, key);
        if (account == null || id == null || id.isEmpty() || !account.get("EventID").equals(eventId)) {
            return Answer.text(403, "Unknown account or item");
        }
        synchronized (favorites) {
            Set<String> ids = favorites.computeIfAbsent(eventId + "|" + accountId, k -> new HashMap<>())
                    .computeIfAbsent(type, k -> new LinkedHashSet<>());
            if ("1".equals(flag) || "true".equalsIgnoreCase(flag)) {
                ids.add(id);
            } else {
                ids.remove(id);
            }
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    /**
     * FavPull: "type-ids" per category joined by '&amp;', ending in "@@@JohnDoe". Presentations
     * come as JSON [{id, source}], the others as comma-separated ids.
     */
    private Answer favoritePull(Request r) {
        Map<String, String> account = accounts.check(r.param("accountID"), r.param("accountKey"));
        String eventId = r.param("eventID");
        if (account == null || !account.get("EventID").equals(eventId)) {
            return Answer.text(403, "Unknown account");
        }
        StringBuilder out = new StringBuilder();
        synchronized (favorites) {
            Map<String, Set<String>> mine = favorites.getOrDefault(eventId + "|" + account.get("AccountID"),
                    Collections.emptyMap());
            for (String type : FAVORITE_TYPES) {
                Set<String> ids = mine.getOrDefault(type, Collections.emptySet());
                if (out.length() > 0) {
                    out.append('&');
                }
                out.append(type).append('-');
                if ("pres".equals(type) && !ids.isEmpty()) {
                    List<String> items = new ArrayList<>();
                    for (String id : ids) {
                        items.add("{\"id\":\"" + id + "\",\"source\":\"app\"}");
                    }
                    out.append('[').append(String.join(",", items)).append(']');
                } else {
                    out.append(String.join(",", ids));
                }
            }
        }
        return Answer.text(200, out.append("@@@JohnDoe").toString());
    }

    // ---------------------------------------------------------------- notes

    /** exNotesPush (multipart): AccountID, AccountKey, EventID, ClientID, BoothID, CompanyID, CompanyNotes [+ audio]. */
    private Answer exhibitorNotesPush(Request r) {
        Map<String, String> account = accounts.check(r.param("AccountID"), r.param("AccountKey"));
        String eventId = r.param("EventID");
        if (account == null || !account.get("EventID").equals(eventId) || r.param("BoothID") == null) {
            return Answer.text(403, "Unknown account or booth");
        }
        Map<String, String> note = new LinkedHashMap<>();
        note.put("notesEventID", eventId);
        note.put("notesClientID", nz(r.param("ClientID")));
        note.put("notesAccountID", account.get("AccountID"));
        note.put("notesBoothID", r.param("BoothID"));
        note.put("notesCompanyID", nz(r.param("CompanyID")));
        note.put("notesText", nz(r.param("CompanyNotes")));
        note.put("notesUNIXstamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (!r.files.isEmpty()) {
            note.put("notesAudioSize", String.valueOf(r.files.values().iterator().next()));
        }
        synchronized (exhibitorNotes) {
            Map<String, Map<String, String>> mine = exhibitorNotes.computeIfAbsent(
                    eventId + "|" + account.get("AccountID"), k -> new LinkedHashMap<>());
            String key = note.get("notesBoothID") + "|" + note.get("notesCompanyID");
            Map<String, String> old = mine.get(key);
            note.put("notesID", old != null ? old.get("notesID") : String.valueOf(mine.size() + 1));
            mine.put(key, note);
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    /** ExNotesDocking: the account's exhibitor notes as exNotes/exNote. */
    private Answer exhibitorNotesPull(Request r) {
        Map<String, String> account = accounts.byId(r.param("AccountID"));
        String eventId = r.param("EventID");
        if (account == null || !account.get("EventID").equals(eventId)) {
            return Answer.text(403, "Unknown account");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<exNotes>\n");
        synchronized (exhibitorNotes) {
            for (Map<String, String> note : exhibitorNotes.getOrDefault(eventId + "|" + account.get("AccountID"),
                    Collections.emptyMap()).values()) {
                xml.append("  <exNote>\n");
                for (Map.Entry<String, String> field : note.entrySet()) {
                    element(xml, field.getKey(), field.getValue());
                }
                xml.append("  </exNote>\n");
            }
        }
        return Answer.xml(xml.append("</exNotes>\n").toString());
    }

    /** PosterNotesPushWIthImage (multipart): AccountID, AccountKey, EventID, PosterID, PosterNotes. */
    private Answer posterNotesPush(Request r) {
        Map<String, String> account = accounts.check(r.param("AccountID"), r.param("AccountKey"));
        String eventId = r.param("EventID");
        if (account == null || !account.get("EventID").equals(eventId) || r.param("PosterID") == null) {
            return Answer.text(403, "Unknown account or poster");
        }
        synchronized (posterNotes) {
            posterNotes.computeIfAbsent(eventId + "|" + account.get("AccountID"), k -> new LinkedHashMap<>())
                    .put(r.param("PosterID"), nz(r.param("PosterNotes")));
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    /** PosterNotesDocking: posterNotes/notes with notesPosterID and notesText. */
    private Answer posterNotesPull(Request r) {
        Map<String, String> account = accounts.byId(r.param("AccountID"));
        String eventId = r.param("EventID");
        if (account == null || !account.get("EventID").equals(eventId)) {
            return Answer.text(403, "Unknown account");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<posterNotes>\n");
        synchronized (posterNotes) {
            for (Map.Entry<String, String> note : posterNotes.getOrDefault(eventId + "|" + account.get("AccountID"),
                    Collections.emptyMap()).entrySet()) {
                xml.append("  <notes>\n");
                element(xml, "notesPosterID", note.getKey());
                element(xml, "notesText", note.getValue());
                xml.append("  </notes>\n");
            }
        }
        return Answer.xml(xml.append("</posterNotes>\n").toString());
    }

    /** SlideNotesPush (multipart): one slide's notes and bookmark, kept per presentation and slide. */
    private Answer slideNotesPush(Request r) {
        Map<String, String> account = accounts.check(r.param("AccountID"), r.param("AccountKey"));
        String eventId = r.param("EventID");
        if (account == null || !account.get("EventID").equals(eventId) || r.param("PresentationID") == null) {
            return Answer.text(403, "Unknown account or presentation");
        }
        synchronized (slideNotes) {
            slideNotes.computeIfAbsent(eventId + "|" + account.get("AccountID"), k -> new LinkedHashMap<>())
                    .put(r.param("PresentationID") + "|" + r.param("SlideNumber") + "|" + r.param("UpdatedSlides"),
                            r.allParams());
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    // ---------------------------------------------------------------- feed likes

    /** ActivityDocking: feed.xml with each activity's likeAccounts as liked so far. */
    private Answer activityFeed(Request r) throws IOException {
        String eventId = r.param("eventID");
        Path file = eventFile(eventId, "feed.xml");
        if (file == null) {
            return Answer.text(404, "Unknown event");
        }
        Matcher m = Pattern.compile("<activity>(.*?)</activity>", Pattern.DOTALL).matcher(Files.readString(file));
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String block = m.group(1).replaceAll("\\s*<likeAccounts>[^<]*</likeAccounts>", "");
            Set<String> likes = likesOf(eventId, leaf(m.group(1), "id"), leaf(m.group(1), "likeAccounts"));
            if (!likes.isEmpty()) {
                block = block + "<likeAccounts>" + String.join("@@@", likes) + "</likeAccounts>\n  ";
            }
            block = withComments(eventId, leaf(m.group(1), "guid"), block);
            m.appendReplacement(out, Matcher.quoteReplacement("<activity>" + block + "</activity>"));
        }
        m.appendTail(out);
        return Answer.xml(out.toString().replace("</objects>", postedActivities(eventId) + "</objects>"));
    }

    private Set<String> likesOf(String eventId, String activityId, String fromFile) {
        synchronized (feedLikes) {
            Set<String> likes = feedLikes.get(eventId + "|" + activityId);
            if (likes == null) {
                likes = new LinkedHashSet<>();
                for (String id : fromFile.split("@@@")) {
                    if (!id.isBlank()) {
                        likes.add(id.trim());
                    }
                }
                feedLikes.put(eventId + "|" + activityId, likes);
            }
            return likes;
        }
    }

    /** likePush: EventID, ClientID, accountID, activityID, likeChoice 1/0, date; an activity of feed.xml or a post made through commentPush. */
    private Answer likePush(Request r) throws IOException {
        String eventId = r.param("EventID");
        Map<String, String> account = accounts.byId(r.param("accountID"));
        Path file = eventFile(eventId, "feed.xml");
        String activityId = nz(r.param("activityID"));
        if (account == null || file == null || !account.get("EventID").equals(eventId)) {
            return Answer.text(403, "Unknown account");
        }
        String fromFile = null;
        Matcher m = Pattern.compile("<activity>(.*?)</activity>", Pattern.DOTALL).matcher(Files.readString(file));
        while (fromFile == null && m.find()) {
            if (leaf(m.group(1), "id").equals(activityId)) {
                fromFile = leaf(m.group(1), "likeAccounts");
            }
        }
        synchronized (feedPosts) {
            if (fromFile == null && feedPosts.getOrDefault(eventId, Collections.emptyMap()).values().stream()
                    .noneMatch(post -> activityId.equals(post.get("id")))) {
                return Answer.text(404, "Unknown activity");
            }
        }
        synchronized (feedLikes) {
            Set<String> likes = likesOf(eventId, activityId, fromFile == null ? "" : fromFile);
            if ("1".equals(r.param("likeChoice"))) {
                likes.add(account.get("AccountID"));
            } else {
                likes.remove(account.get("AccountID"));
            }
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    // ---------------------------------------------------------------- messages

    /** messagePush: accountID (sender), eventID, clientID, toID, title, msg, link, guid. */
    private Answer messagePush(Request r) {
        Map<String, String> from = accounts.byId(r.param("accountID"));
        Map<String, String> to = accounts.byId(r.param("toID"));
        String eventId = r.param("eventID");
        if (from == null || to == null || !from.get("EventID").equals(eventId) || !to.get("EventID").equals(eventId)) {
            return Answer.text(403, "Unknown sender or recipient");
        }
        Map<String, String> message = new LinkedHashMap<>();
        message.put("eventID", eventId);
        message.put("guid", r.param("guid") != null && !r.param("guid").isEmpty()
                ? r.param("guid") : "m" + System.nanoTime());
        message.put("title", nz(r.param("title")));
        message.put("from", from.get("AccountID"));
        message.put("to", to.get("AccountID"));
        message.put("msg", nz(r.param("msg")));
        message.put("link", nz(r.param("link")));
        message.put("sentUnixTimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        message.put("type", "1");
        synchronized (messages) {
            messages.removeIf(old -> old.get("guid").equals(message.get("guid")));
            messages.add(message);
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    /** messageDocking: messages.xml (to everyone) and the messages sent to this account. */
    private Answer messagePull(Request r) throws IOException {
        String eventId = r.param("EventID");
        Map<String, String> account = accounts.byId(r.param("AccountID"));
        Path file = eventFile(eventId, "messages.xml");
        if (account == null || file == null || !account.get("EventID").equals(eventId)) {
            return Answer.text(403, "Unknown account");
        }
        StringBuilder mine = new StringBuilder();
        synchronized (messages) {
            for (Map<String, String> message : messages) {
                if (message.get("eventID").equals(eventId) && message.get("to").equals(account.get("AccountID"))) {
                    mine.append("  <message>\n");
                    for (Map.Entry<String, String> field : message.entrySet()) {
                        if (!"eventID".equals(field.getKey())) {
                            element(mine, field.getKey(), field.getValue());
                        }
                    }
                    mine.append("  </message>\n");
                }
            }
        }
        String xml = Files.readString(file);
        int end = xml.lastIndexOf("</messages>");
        return Answer.xml(xml.substring(0, end) + mine + xml.substring(end));
    }

    // ---------------------------------------------------------------- achievements

    /** AchievementPush (multipart): accountID, eventID, clientID, taskID, answer, status. */
    private Answer achievementPush(Request r) throws IOException {
        String eventId = r.param("eventID");
        Map<String, String> account = accounts.byId(r.param("accountID"));
        Path tasks = eventFile(eventId, "tasks.xml");
        String taskId = nz(r.param("taskID"));
        if (account == null || tasks == null || !account.get("EventID").equals(eventId)) {
            return Answer.text(403, "Unknown account");
        }
        if (!Files.readString(tasks).contains("<id>" + taskId + "</id>")) {
            return Answer.text(404, "Unknown task");
        }
        synchronized (achievements) {
            Map<String, String[]> mine = achievements.computeIfAbsent(eventId + "|" + account.get("AccountID"),
                    k -> new LinkedHashMap<>());
            String[] old = mine.get(taskId);
            int attempts = old == null ? 1 : Integer.parseInt(old[1]) + 1;
            mine.put(taskId, new String[]{nz(r.param("status")), String.valueOf(attempts)});
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    /** achievementsPull: aList of a {id, tid, status, atmpts} for the account. */
    private Answer achievementPull(Request r) {
        String eventId = r.param("eventID");
        Map<String, String> account = accounts.byId(r.param("AccountID"));
        if (account == null || !account.get("EventID").equals(eventId)) {
            return Answer.text(403, "Unknown account");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<aList>\n");
        synchronized (achievements) {
            for (Map.Entry<String, String[]> a : achievements.getOrDefault(eventId + "|" + account.get("AccountID"),
                    Collections.emptyMap()).entrySet()) {
                xml.append("  <a>\n");
                element(xml, "id", account.get("AccountID") + "-" + a.getKey());
                element(xml, "tid", a.getKey());
                element(xml, "status", a.getValue()[0]);
                element(xml, "atmpts", a.getValue()[1]);
                xml.append("  </a>\n");
            }
        }
        return Answer.xml(xml.append("</aList>\n").toString());
    }

    /** LogPush (usage statistics, multipart): recorded when the account is known. */
    private Answer logPush(Request r) {
        Map<String, String> account = accounts.byId(r.param("AccountID"));
        if (account == null || !account.get("EventID").equals(r.param("eventID"))) {
            return Answer.text(403, "Unknown account");
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    /** StatsPush (usage counts in the query): recorded when the account key belongs to the event. */
    private Answer statsPush(Request r) {
        for (Map<String, String> account : accounts.all()) {
            if (account.get("EventID").equals(r.param("eventID"))
                    && account.get("AccountKey").equals(r.param("accountKey"))) {
                pushes.add(r.method + " " + r.path + " " + r.allParams());
                return Answer.text(200, "1");
            }
        }
        return Answer.text(403, "Unknown account");
    }

    private static void element(StringBuilder xml, String name, String value) {
        if (value != null && !value.isEmpty()) {
            xml.append("    <").append(name).append('>').append(Xml.escape(value))
                    .append("</").append(name).append(">\n");
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    // ---- booths

    /** Whether the company is among the event's exhibitors. */
    private boolean isExhibitor(String eventId, String companyId) throws IOException {
        Path file = eventFile(eventId, "exhibitors.xml");
        return file != null && companyId != null && Files.readString(file).contains("<companyID>" + companyId + "</companyID>");
    }

    /** ExhibitorsSendMessage (multipart): AccountKey, eventID, companyID, exhibitorMessage. */
    private Answer exhibitorMessage(Request r) throws IOException {
        String eventId = r.param("eventID");
        if (accounts.byKey(eventId, r.param("AccountKey")) == null || !isExhibitor(eventId, r.param("companyID"))
                || nz(r.param("exhibitorMessage")).isEmpty()) {
            return Answer.text(403, "Unknown account, company or no message");
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    /** ExhibitorTrackingUpdate: EventId, ClientID, CompanyID, accountKey, AccountID. */
    private Answer exhibitorTracking(Request r) throws IOException {
        Map<String, String> account = accounts.check(r.param("AccountID"), r.param("accountKey"));
        String eventId = r.param("EventId");
        if (account == null || !account.get("EventID").equals(eventId) || !isExhibitor(eventId, r.param("CompanyID"))) {
            return Answer.text(403, "Unknown account or company");
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    // ---------------------------------------------------------------- answers

    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Answer text(int status, String text) {
            return new Answer(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** Plain XML in, the server's format (Base64 leaves) out. */
        static Answer xml(String plain) {
            return new Answer(200, "text/xml; charset=utf-8", Xml.encodeLeaves(plain).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- posters

    /** posterAssets2020-01: events/E/posterAssets.json, with only the asked presentation's entry. */
    private Answer posterAssets(Request r) throws IOException {
        String eventId = r.param("eventID");
        Path file = eventFile(eventId, "posterAssets.json");
        if (file == null) {
            return Answer.text(404, "Unknown event");
        }
        String json = Files.readString(file, StandardCharsets.UTF_8).trim();
        String poster = presentationEntry(json, r.param("presentationID"));
        return new Answer(200, "application/json", ("{\"eventID\":" + eventId + ",\"posters\":[" + poster + "]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The entry {"presHarvId":id, ...]} of a presentation in the JSON file's list, or "" when it has none. */
    private static String presentationEntry(String json, String harvId) {
        int at = json.indexOf("{\"presHarvId\":" + harvId + ",");
        return at < 0 ? "" : json.substring(at, json.indexOf("]}", at) + 2);
    }

    // ---- infra (metrics)

    /**
     * Metrics (form field data: Analytics' JSON with accountId, eventId and the metrics list):
     * recorded when the account belongs to the event, answered with the app's success marker.
     */
    private Answer metricsPush(Request r) {
        String data = nz(r.param("data"));
        java.util.regex.Matcher account = java.util.regex.Pattern.compile("\"accountId\":\"([^\"]*)\"").matcher(data);
        java.util.regex.Matcher event = java.util.regex.Pattern.compile("\"eventId\":\"([^\"]*)\"").matcher(data);
        Map<String, String> known = account.find() ? accounts.byId(account.group(1)) : null;
        if (known == null || !event.find() || !known.get("EventID").equals(event.group(1))) {
            return Answer.text(403, "Unknown account");
        }
        pushes.add(r.method + " " + r.path + " " + data);
        return Answer.text(200, "McLippert");
    }

    // ---- infra (check-in, Hermes)

    /** Check-ins so far: event|presentation to the account ids, in order. */
    private final Map<String, Set<String>> checkIns = new HashMap<>();

    /** Whether the event's feed file holds an element {@code <tag>value</tag>}. */
    private boolean has(String eventId, String feed, String tag, String value) throws IOException {
        Path file = eventFile(eventId, feed);
        return file != null && !nz(value).isEmpty() && Files.readString(file).contains("<" + tag + ">" + value + "</" + tag + ">");
    }

    /**
     * Presentation check-in (form: EventID, PresentationID, AccountID, code). The account is
     * AccountID (self check-in) or, when that is 0, the event's account whose id the scanned code
     * holds. JSON {status, msg, accountID, userName, showImage}; status 0 with no msg when the
     * presentation or account is unknown.
     */
    private Answer checkIn(Request r) throws IOException {
        String eventId = r.param("EventID");
        Map<String, String> account = accounts.byId(r.param("AccountID"));
        if (account == null) {
            for (Map<String, String> a : accounts.all()) {
                if (nz(r.param("code")).contains(a.get("AccountID"))) {
                    account = a;
                }
            }
        }
        if (account == null || !account.get("EventID").equals(eventId)
                || !has(eventId, "presentations.xml", "id", r.param("PresentationID"))) {
            return new Answer(200, "application/json", "{\"status\":\"0\",\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8));
        }
        boolean added;
        synchronized (checkIns) {
            added = checkIns.computeIfAbsent(eventId + "|" + r.param("PresentationID"), k -> new LinkedHashSet<>())
                    .add(account.get("AccountID"));
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        String json = "{\"status\":\"1\",\"msg\":\"" + (added ? "Checked in" : "Already checked in")
                + "\",\"accountID\":\"" + account.get("AccountID") + "\",\"userName\":\""
                + account.get("FirstName") + " " + account.get("LastName") + "\",\"showImage\":\"0\"}";
        return new Answer(200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Check-in status (EventID, PresentationID): how many have checked in so far. */
    private Answer checkInStatus(Request r) throws IOException {
        if (!has(r.param("EventID"), "presentations.xml", "id", r.param("PresentationID"))) {
            return Answer.text(404, "Unknown presentation");
        }
        synchronized (checkIns) {
            Set<String> in = checkIns.get(r.param("EventID") + "|" + r.param("PresentationID"));
            return Answer.text(200, (in == null ? 0 : in.size()) + " checked in");
        }
    }

    /**
     * Hermes (presenter station) sign-in: EventID, hid (the station's code) and PresenterID (a
     * speaker's harvest id, speakers.xml's hid) or AccountID (an account of the event). Answers
     * McBrindle|hid|Success or Failed|message|seconds.
     */
    private Answer hermesCheckIn(Request r) throws IOException {
        String eventId = r.param("EventID");
        String hid = nz(r.param("hid"));
        String presenter = r.param("PresenterID");
        Map<String, String> account = accounts.byId(r.param("AccountID"));
        boolean known = presenter != null ? has(eventId, "speakers.xml", "hid", presenter)
                : account != null && account.get("EventID").equals(eventId);
        if (!known || hid.isEmpty()) {
            return Answer.text(200, "McBrindle|" + hid + "|Failed|Unknown presenter or station|3");
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "McBrindle|" + hid + "|Success|Signed in at station " + hid + "|3");
    }

    // ---- people

    /** appuserpush field to the appusers.xml tag it changes. */
    private static final String[][] PROFILE_TAGS = {{"firstName", "firstName"}, {"lastName", "lastName"},
            {"position", "position"}, {"org", "organization"}, {"city", "city"}, {"state", "state"},
            {"country", "country"}, {"cellPhone", "cellPhone"}, {"officePhone", "officePhone"}, {"email", "email"},
            {"asf", "shareStatus"}, {"biography", "bio"}, {"twitter", "tw"}, {"facebook", "fb"},
            {"linkedin", "lin"}, {"blog", "blog"}, {"website", "web"}};
    /** Profiles pushed by appuserpush, by "event|account": appusers.xml tag to value. */
    private final Map<String, Map<String, String>> profiles = new LinkedHashMap<>();

    /** appuserpush (multipart): accountID, eventID, the share fields [+ photo "zzz"]; appusers then shows them. */
    private Answer profilePush(Request r) {
        Map<String, String> account = accounts.byId(r.param("accountID"));
        String eventId = r.param("eventID");
        if (account == null || !account.get("EventID").equals(eventId)) {
            return Answer.text(403, "Unknown account");
        }
        Map<String, String> profile = new LinkedHashMap<>();
        for (String[] tag : PROFILE_TAGS) {
            if (r.param(tag[0]) != null) {
                profile.put(tag[1], r.param(tag[0]));
            }
        }
        synchronized (profiles) {
            profiles.put(eventId + "|" + account.get("AccountID"), profile);
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams() + " files " + r.files);
        return Answer.text(200, "1");
    }

    /** appusers2016-01: appusers.xml with the pushed profiles written over their accounts' rows. */
    private Answer appUsers(Request r) throws IOException {
        String eventId = r.param("EventID");
        Path file = eventFile(eventId, "appusers.xml");
        if (file == null) {
            return Answer.text(404, "Unknown event");
        }
        String xml = Files.readString(file);
        synchronized (profiles) {
            for (Map.Entry<String, Map<String, String>> pushed : profiles.entrySet()) {
                String[] key = pushed.getKey().split("\\|");
                int at = xml.indexOf("<accountID>" + key[1] + "</accountID>");
                if (!key[0].equals(eventId) || at < 0) {
                    continue;
                }
                int end = xml.indexOf("</appuser>", at);
                String row = xml.substring(at, end);
                for (Map.Entry<String, String> field : pushed.getValue().entrySet()) {
                    row = row.replaceAll("<" + field.getKey() + ">[^<]*</" + field.getKey() + ">", "");
                    row += "<" + field.getKey() + ">" + Xml.escape(field.getValue()) + "</" + field.getKey() + ">";
                }
                xml = xml.substring(0, at) + row + xml.substring(end);
            }
        }
        return Answer.xml(xml);
    }

    // ---------------------------------------------------------------- feed posts and comments

    private static final String[] COMMENT_TAGS = {"commentAccounts", "commentTimes", "commentText"};
    /**
     * commentPush by event, then by activity guid: the comments posted on it ("@@@"-joined under
     * COMMENT_TAGS) and, for a post made through commentPush, its own fields.
     */
    private final Map<String, Map<String, Map<String, String>>> feedPosts = new HashMap<>();
    /** The photos of the posts, by "guid.jpg". */
    private final Map<String, byte[]> feedPhotos = new HashMap<>();

    /**
     * commentPush (multipart): eventID, clientID, commentGUID, accountID, comment, activityDate,
     * channel and an optional photo. A guid the feed does not hold yet is a new post, whose text is
     * its first comment, as in feed.xml.
     */
    private Answer commentPush(Request r) throws IOException {
        String eventId = r.param("eventID");
        Map<String, String> account = accounts.byId(r.param("accountID"));
        Path file = eventFile(eventId, "feed.xml");
        String guid = nz(r.param("commentGUID"));
        if (account == null || file == null || !account.get("EventID").equals(eventId) || guid.isEmpty()
                || nz(r.param("comment")).isEmpty()) {
            return Answer.text(403, "Unknown account or activity, or no comment");
        }
        synchronized (feedPosts) {
            Map<String, Map<String, String>> posts = feedPosts.computeIfAbsent(eventId, k -> new LinkedHashMap<>());
            Map<String, String> activity = posts.get(guid);
            if (activity == null) {
                activity = new LinkedHashMap<>();
                if (!Files.readString(file).contains("<guid>" + guid + "</guid>")) {
                    long count = posts.values().stream().filter(a -> a.containsKey("id")).count();
                    activity.put("id", String.valueOf(9501 + count));
                    activity.put("guid", guid);
                    activity.put("type", "1");
                    activity.put("channel", nz(r.param("channel")));
                    activity.put("accountID", account.get("AccountID"));
                    activity.put("label", account.get("FirstName") + " " + account.get("LastName"));
                    activity.put("text", r.param("comment"));
                    activity.put("date", nz(r.param("activityDate")));
                    byte[] photo = r.fileData.get("file");
                    java.awt.image.BufferedImage image = photo == null ? null
                            : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo));
                    if (image != null) {
                        feedPhotos.put(guid + ".jpg", photo);
                        activity.put("photo", "https://www.conference-host.example/app/activityfeed/photos/" + guid + ".jpg");
                        activity.put("photoWidth", String.valueOf(image.getWidth()));
                        activity.put("photoHeight", String.valueOf(image.getHeight()));
                    }
                }
                posts.put(guid, activity);
            }
            String[] values = {account.get("AccountID"), nz(r.param("activityDate")), r.param("comment")};
            for (int i = 0; i < COMMENT_TAGS.length; i++) {
                activity.merge(COMMENT_TAGS[i], values[i], (old, added) -> old + "@@@" + added);
            }
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    // ---- misc (tasks)

    /** Leaderboard (the config's leaderboardURL): huntData of player, the event's accounts with their correct achievements' points. */
    private Answer leaderboard(Request r) throws IOException {
        String eventId = r.param("EventID");
        if (eventId == null || !events.containsKey(eventId)) {
            return Answer.text(404, "Unknown event");
        }
        String tasks = Files.readString(resolve("events/" + eventId + "/tasks.xml"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<huntData>\n");
        for (Map<String, String> account : accounts.all()) {
            if (!account.get("EventID").equals(eventId)) {
                continue;
            }
            int points = 0;
            int done = 0;
            synchronized (achievements) {
                for (Map.Entry<String, String[]> a : achievements.getOrDefault(eventId + "|" + account.get("AccountID"),
                        Collections.<String, String[]>emptyMap()).entrySet()) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("<id>" + a.getKey()
                            + "</id>.*?<points>(\\d+)</points>", java.util.regex.Pattern.DOTALL).matcher(tasks);
                    if ("1".equals(a.getValue()[0]) && m.find()) {
                        done++;
                        points += Integer.parseInt(m.group(1));
                    }
                }
            }
            xml.append("  <player>\n");
            element(xml, "id", account.get("AccountID"));
            element(xml, "fn", account.get("FirstName"));
            element(xml, "ln", account.get("LastName"));
            element(xml, "points", String.valueOf(points));
            element(xml, "achievements", String.valueOf(done));
            element(xml, "uts", account.get("AccountID"));
            xml.append("  </player>\n");
        }
        return Answer.xml(xml.append("</huntData>\n").toString());
    }

    // ---- misc (personal summary)

    /** summarylauncher: with email=1 (POST), the account's request to have its summary e-mailed. */
    private Answer summaryRequest(Request r) {
        Map<String, String> account = accounts.check(r.param("AccountID"), r.param("AccountKey"));
        if (account == null || !account.get("EventID").equals(r.param("AccountEventID"))) {
            return Answer.text(403, "Unknown account");
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    /** An activity of feed.xml with the comments posted on it added to its own. */
    private String withComments(String eventId, String guid, String block) {
        synchronized (feedPosts) {
            Map<String, String> posted = feedPosts.getOrDefault(eventId, Collections.emptyMap()).get(guid);
            for (String tag : COMMENT_TAGS) {
                if (posted != null && posted.containsKey(tag)) {
                    String own = leaf(block, tag);
                    block = block.replaceAll("\\s*<" + tag + ">[^<]*</" + tag + ">", "") + "<" + tag + ">"
                            + Xml.escape(own.isEmpty() ? posted.get(tag) : own + "@@@" + posted.get(tag)) + "</" + tag + ">\n  ";
                }
            }
            return block;
        }
    }

    /** The posts made through commentPush, newest first, as activity elements. */
    private String postedActivities(String eventId) {
        StringBuilder xml = new StringBuilder();
        synchronized (feedPosts) {
            List<Map<String, String>> posts = new ArrayList<>(feedPosts.getOrDefault(eventId, Collections.emptyMap()).values());
            Collections.reverse(posts);
            for (Map<String, String> post : posts) {
                if (post.containsKey("id")) {
                    xml.append("  <activity>\n");
                    post.forEach((name, value) -> element(xml, name, value));
                    element(xml, "likeAccounts", String.join("@@@", likesOf(eventId, post.get("id"), "")));
                    xml.append("  </activity>\n");
                }
            }
        }
        return xml.toString();
    }

    private Answer feedPhoto(String name) {
        synchronized (feedPosts) {
            byte[] photo = feedPhotos.get(name);
            return photo == null ? Answer.text(404, "Not found") : new Answer(200, "image/jpeg", photo);
        }
    }

    // ---- misc (meetings)

    /** MeetingPush (multipart): a meeting of the account saved (status 0) or deleted (1), recorded. */
    private Answer meetingPush(Request r) {
        Map<String, String> account = accounts.byId(r.param("accountID"));
        if (account == null || !account.get("EventID").equals(r.param("eventID")) || r.param("guid") == null) {
            return Answer.text(403, "Unknown account");
        }
        synchronized (meetings) {
            Map<String, Map<String, String>> mine = meetings.computeIfAbsent(
                    r.param("eventID") + "|" + account.get("AccountID"), k -> new LinkedHashMap<>());
            if ("1".equals(r.param("status"))) {
                mine.remove(r.param("guid"));
            } else {
                Map<String, String> meeting = new LinkedHashMap<>();
                for (String key : new String[]{"guid", "title", "location", "with", "notes", "date", "time", "timeUnix", "status"}) {
                    meeting.put("with".equals(key) ? "withName" : key, r.param(key));
                }
                mine.put(r.param("guid"), meeting);
            }
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    /** MeetingDocking2016-01 (EventID, AccountID): meetings/meeting, the account's saved meetings in MeetingData's names. */
    private Answer meetingPull(Request r) {
        Map<String, String> account = accounts.byId(r.param("AccountID"));
        if (account == null || !account.get("EventID").equals(r.param("EventID"))) {
            return Answer.text(403, "Unknown account");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<meetings>\n");
        synchronized (meetings) {
            for (Map<String, String> meeting : meetings.getOrDefault(r.param("EventID") + "|" + account.get("AccountID"),
                    Collections.emptyMap()).values()) {
                xml.append("  <meeting>\n");
                meeting.forEach((name, value) -> element(xml, name, value));
                xml.append("  </meeting>\n");
            }
        }
        return Answer.xml(xml.append("</meetings>\n").toString());
    }

    // ---- misc (surveys)

    /** surveyPush (multipart): one answer of the account to a question (qid) of surveys.xml, recorded. */
    private Answer surveyPush(Request r) throws IOException {
        String eventId = r.param("eventID");
        Map<String, String> account = accounts.byId(r.param("accountID"));
        if (account == null || !events.containsKey(eventId) || !account.get("EventID").equals(eventId)) {
            return Answer.text(403, "Unknown account");
        }
        if (!Files.readString(resolve("events/" + eventId + "/surveys.xml")).contains("<id>" + r.param("qid") + "</id>")) {
            return Answer.text(404, "Unknown question");
        }
        pushes.add(r.method + " " + r.path + " " + r.allParams());
        return Answer.text(200, "1");
    }

    // ---- presenter slides

    /**
     * SlideSpeakers2019-01 (EventID, presHarvId): events/E/slideSpeakers.json, the slide data of each
     * speaker of a presentation, with only the asked presentation's entry (all of them for "0").
     */
    private Answer slideSpeakers(Request r) throws IOException {
        String eventId = r.param("EventID");
        Path file = eventFile(eventId, "slideSpeakers.json");
        if (file == null) {
            return Answer.text(404, "Unknown event");
        }
        String json = Files.readString(file, StandardCharsets.UTF_8).trim();
        String harvId = nz(r.param("presHarvId"));
        if (!"0".equals(harvId)) {
            json = "{\"presentations\":[" + presentationEntry(json, harvId) + "]}";
        }
        return new Answer(200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}
