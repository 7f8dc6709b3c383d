package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Stand-in for the app's backend (see StubServer): the in-memory store of accounts, enterprises,
 * SMS codes, uploaded files, credits, adverts and feedback, plus the region tree and system codes
 * read from the data files (server/regions.json, syscodes.json, credits.json, adverts.json).
 * Methods are synchronized on the store; code that changes several objects at once may hold
 * synchronized (store) too.
 */
public class Store {

    /** An account. Fields are those the app sends or reads. */
    public static class User {
        public String id;
        public String phone;
        public String password;
        public String token;
        public String name;
        public String userTele;
        public String idCard;
        public String idCardFrontPath;
        public String idCardReversePath;
        public String companyName;
        public String registerAddr;
        public String usualAddr;
        public String detailedAddr;
        /** "2" enterprise admin, "3" member / personal. */
        public String userType = "3";
        /** Review status: "1" reviewing, "2" approved, "3" rejected. */
        public String status = "2";
        public String enterpriseId;
        /** Avatar / shop photo path (logoPath in user/info). */
        public String avatar;
        public int credit;
        /** Credits earned by signing in. */
        public int clockCreditSum;
        /** Days signed in (yyyy-MM-dd), in order. */
        public final List<String> clockDays = new ArrayList<>();
        /** Daily tasks done and claimed, as "yyyy-MM-dd|taskNo". */
        public final Set<String> tasksDone = new LinkedHashSet<>();
        public final Set<String> tasksReceived = new LinkedHashSet<>();
        public String createTime;
    }

    /** An enterprise (company) with its network number dnid. */
    public static class Enterprise {
        public String id;
        public int dnid;
        public String name;
        public String adminUserId;
        public String registerAddr;
        public String enterprisePhone;
        public String itin;
        public String leaderName;
        public String leaderTele;
        public String storePhotoPath;
        public String blPath;
        public String logoPath;
        public String companyChopPath;
        public String taxPath;
        public String oocPath;
        /** Review status: "1" reviewing, "2" approved, "3" rejected. */
        public String status = "2";
        public String createTime;
    }

    /** An uploaded file. */
    public static class StoredFile {
        public String accessPath;
        public String fileName;
        public String contentType;
        public byte[] bytes;
        public String moduleName;
        public String orgId;
        public String createTime;
    }

    /** One region of the tree (code of 2, 4 or 6 characters). */
    public static class Region {
        public String code;
        public String name;
        public double lat;
        public double lng;
        public final List<Region> children = new ArrayList<>();
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Enterprise> enterprises = new LinkedHashMap<>();
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** SMS codes by phone + "|" + purpose ("1" register, "2" reset password). */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<JsonObject> adverts = new ArrayList<>();
    public final List<Map<String, Object>> advertApplies = new ArrayList<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Credit goods redeemed: userId, goodsId, address, addresseeName, addresseePhone, time. */
    public final List<Map<String, Object>> redemptions = new ArrayList<>();

    public final List<Region> regionTree = new ArrayList<>();
    public final Map<String, Region> regions = new LinkedHashMap<>();
    public final String regionVersion;
    /** System code lists by parent code value, e.g. "400105" -> {"40010501": [...], ...}. */
    public final JsonObject sysCodes;
    /** Sign-in rules, daily tasks and credit goods (server/credits.json). */
    public final JsonObject credits;
    /**
     * An enterprise's often-used lines as rows {startAddrName, endAddrName} (enterprise/queryDetailedInfo);
     * kept by part 2 (MarketApi), which sets this.
     */
    public volatile Function<String, List<?>> enterpriseLines = enterpriseId -> new ArrayList<>();

    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);
    private int nextDnid = 100001;

    public Store() {
        JsonObject r = readJson("/server/regions.json").getAsJsonObject();
        regionVersion = r.get("versionNo").getAsString();
        for (JsonElement e : r.getAsJsonArray("items")) {
            regionTree.add(region(e.getAsJsonObject()));
        }
        sysCodes = readJson("/server/syscodes.json").getAsJsonObject();
        credits = readJson("/server/credits.json").getAsJsonObject();
        for (JsonElement e : readJson("/server/adverts.json").getAsJsonArray()) {
            adverts.add(e.getAsJsonObject());
        }
    }

    static JsonElement readJson(String resource) {
        InputStream in = Store.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("missing resource " + resource);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Region region(JsonObject o) {
        Region g = new Region();
        g.code = o.get("region_id").getAsString();
        g.name = o.get("region_name").getAsString();
        g.lat = o.get("lat").getAsDouble();
        g.lng = o.get("lng").getAsDouble();
        regions.put(g.code, g);
        JsonArray children = o.getAsJsonArray("children");
        if (children != null) {
            for (JsonElement c : children) {
                g.children.add(region(c.getAsJsonObject()));
            }
        }
        return g;
    }

    /** A new id, unique across all kinds of rows. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The date-time shown by the app (release times etc.). */
    public String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Today as yyyy-MM-dd. */
    public String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized Enterprise enterprise(String id) {
        return id == null ? null : enterprises.get(id);
    }

    public synchronized Enterprise enterpriseByDnid(String dnid) {
        for (Enterprise e : enterprises.values()) {
            if (String.valueOf(e.dnid).equals(dnid)) {
                return e;
            }
        }
        return null;
    }

    public synchronized int newDnid() {
        return nextDnid++;
    }

    /** Records that the user did a daily task today (e.g. "TASK_10" published a car source). */
    public synchronized void taskDone(User u, String taskNo) {
        u.tasksDone.add(today() + "|" + taskNo);
    }

    /** The region's name, "" when unknown. */
    public String regionName(String code) {
        Region g = code == null ? null : regions.get(code);
        return g == null ? "" : g.name;
    }

    /** {lat, lng} of the region, or of its nearest known parent (2/4-character prefix); null if none. */
    public double[] regionLatLng(String code) {
        if (code == null) {
            return null;
        }
        for (int len : new int[] {code.length(), 6, 4, 2}) {
            Region g = len > code.length() ? null : regions.get(code.substring(0, len));
            if (g != null) {
                return new double[] {g.lat, g.lng};
            }
        }
        return null;
    }

    public synchronized StoredFile file(String accessPath) {
        return files.get(accessPath);
    }

    /** Stores bytes under accessPath (relative, no leading slash). */
    public synchronized StoredFile putFile(String accessPath, String fileName, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.accessPath = accessPath;
        f.fileName = fileName;
        f.contentType = contentType;
        f.bytes = bytes;
        f.createTime = now();
        files.put(accessPath, f);
        return f;
    }
}
