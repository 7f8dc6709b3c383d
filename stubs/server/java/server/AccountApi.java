/*
 * Router paths under the app's base path and the file-server prefix are bound to handler methods
 * of one instance sharing a single Store, and register first draws a one-colour PNG for each
 * advert banner and credit good so their image paths can be downloaded. Each handler reads its
 * request parameters, checks required ones with need, and usually locks the store while reading or
 * changing users, enterprises, files or credits. A handler either returns a map, list or Reply for
 * the response, or throws ApiError with a code and a message. SMS codes are stored under phone
 * plus purpose and are removed once they are used.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend (see StubServer), part 1: SMS codes, accounts and login,
 * enterprises, the region tree and system code lists, file upload and download, the update check,
 * adverts, feedback, sign-in and credits, static pages.
 * There is no reviewer: users and enterprises are approved at once (status "2") when registered
 * or changed. There is no SMS gateway: codes are printed to System.out.
 * The update check answers from system properties: stub.update.versionNo (newer versionCode),
 * stub.update.versionName, stub.update.file (APK path), stub.update.status ("1" optional, "2"
 * forced), stub.update.desc; without stub.update.versionNo there is no update.
 */
public class AccountApi {
    static final String BASE = "/logistics111";
    static final String FILES = "/fileserver/";

    private final Store store;
    private final Random random = new Random();

    private AccountApi(Store store) {
        this.store = store;
    }

    public static void register(Router r, Store store) {
        AccountApi a = new AccountApi(store);
        a.seedImages();
        r.on(BASE + "/verCode", a::verCode);
        r.on(BASE + "/register/user/new", a::registerUser);
        r.on(BASE + "/login", a::login);
        r.on(BASE + "/logout", a::logout);
        r.on(BASE + "/user/info", a::userInfo);
        r.on(BASE + "/user/updateUserInfo", a::updateUserInfo);
        r.on(BASE + "/resetPassword", a::resetPassword);
        r.on(BASE + "/register/enterprise", a::registerEnterprise);
        r.on(BASE + "/enterprise/queryName", a::enterpriseName);
        r.on(BASE + "/enterprise/queryInfo", a::enterpriseInfo);
        r.on(BASE + "/enterprise/queryDetailedInfo", a::enterpriseDetail);
        r.on(BASE + "/region/getRegionStruct", a::regionStruct);
        r.on(BASE + "/region/getRegionObject", a::regionObject);
        r.on("/organ/sys/sysCode/listByParentCodeForObject", a::sysCodes);
        r.on(FILES + "uploadFiles", a::upload);
        r.prefix(FILES, a::download);
        r.on(BASE + "/app/checkVersion", a::checkVersion);
        r.on(BASE + "/advertising/query", a::adverts);
        r.on(BASE + "/advertising/apply", a::advertApply);
        r.on(BASE + "/feedback/add", a::feedback);
        r.on(BASE + "/clock/record", a::clockRecord);
        r.on(BASE + "/clock", a::clock);
        r.on(BASE + "/everydayTask/getCredit", a::taskCredit);
        r.on(BASE + "/credit/getCreditGoods", a::creditGoods);
        r.on(BASE + "/user/credit", a::userCredit);
        r.prefix(BASE + "/code/staticHtml/", a::page);
        r.prefix("/logistics/code/staticHtml/", a::page);
    }

    // ---- accounts ----

    private Object verCode(Req req) {
        String phone = need(req, "loginTel", "请输入手机号");
        String type = req.param("type", "1");
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            if ("1".equals(type) && u != null) {
                throw new ApiError("400", "该手机号已注册");
            }
            if ("2".equals(type) && u == null) {
                throw new ApiError("400", "该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            store.smsCodes.put(phone + "|" + type, code);
            System.out.println("SMS code for " + phone + " (type " + type + "): " + code);
        }
        return Reply.message("验证码已发送");
    }

    /** Checks and uses up the SMS code sent to phone for the purpose. */
    private void useCode(String phone, String type, String code) {
        String sent = store.smsCodes.get(phone + "|" + type);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError("400", "验证码错误");
        }
        store.smsCodes.remove(phone + "|" + type);
    }

    private Object registerUser(Req req) {
        String phone = need(req, "loginName", "请输入手机号");
        String pwd = need(req, "loginPwd", "请输入密码");
        synchronized (store) {
            if (store.userByPhone(phone) != null) {
                throw new ApiError("400", "该手机号已注册");
            }
            useCode(phone, "1", req.param("verCode", ""));
            Store.User u = new Store.User();
            u.id = store.newId();
            u.phone = phone;
            u.password = pwd;
            u.name = req.param("userName", "");
            u.userTele = req.param("phone", phone);
            u.idCard = req.param("idCard", "");
            u.idCardFrontPath = req.param("idCardFrontPath", "");
            u.idCardReversePath = req.param("idCardReversePath", "");
            u.avatar = req.param("storePhotoPath", "");
            u.companyName = req.param("enterpriseName", "").trim();
            u.registerAddr = req.param("registerAddr", "");
            u.createTime = store.now();
            u.status = "2";
            if (!u.companyName.isEmpty()) {
                Store.Enterprise e = enterpriseByName(u.companyName);
                if (e == null) {
                    e = new Store.Enterprise();
                    e.id = store.newId();
                    e.dnid = store.newDnid();
                    e.name = u.companyName;
                    e.registerAddr = u.registerAddr;
                    e.leaderName = u.name;
                    e.leaderTele = u.userTele;
                    e.storePhotoPath = u.avatar;
                    e.createTime = store.now();
                    store.enterprises.put(e.id, e);
                }
                // the first account naming an enterprise becomes its admin
                if (e.adminUserId == null) {
                    e.adminUserId = u.id;
                    u.userType = "2";
                }
                u.enterpriseId = e.id;
            }
            u.token = newToken();
            store.users.put(u.id, u);
            return Reply.of(loginBean(u), "注册成功");
        }
    }

    private Object login(Req req) {
        String phone = need(req, "loginName", "请输入手机号");
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            if (u == null) {
                throw new ApiError("400", "该手机号未注册");
            }
            if (!u.password.equals(req.param("loginPwd", ""))) {
                throw new ApiError("400", "密码错误");
            }
            // one token per account, kept until logout (a second login gets the same one)
            if (u.token == null) {
                u.token = newToken();
            }
            return Reply.of(loginBean(u), "登录成功");
        }
    }

    private Object logout(Req req) {
        synchronized (store) {
            Store.User u = req.user();
            if (u != null) {
                u.token = null;
            }
        }
        return Reply.message("退出成功");
    }

    private Object userInfo(Req req) {
        synchronized (store) {
            Store.User u = req.user();
            if (u == null) {
                u = store.user(req.param("userId"));
            }
            if (u == null) {
                throw new ApiError("401", Req.NOT_LOGGED_IN);
            }
            Store.Enterprise e = store.enterprise(u.enterpriseId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", u.id);
            m.put("userName", nz(u.name));
            m.put("userTele", nz(u.userTele));
            m.put("loginTel", u.phone);
            m.put("idCard", nz(u.idCard));
            m.put("idCardFrontPath", nz(u.idCardFrontPath));
            m.put("idCardReversePath", nz(u.idCardReversePath));
            m.put("usualAddr", nz(u.usualAddr));
            m.put("detailedAddr", nz(u.detailedAddr));
            m.put("logoPath", nz(u.avatar));
            m.put("userType", u.userType);
            m.put("status", u.status);
            m.put("enterpriseId", nz(u.enterpriseId));
            m.put("enterpriseName", e == null ? "" : e.name);
            m.put("dnid", e == null ? "" : String.valueOf(e.dnid));
            m.put("enterpriseStatus", e == null ? "" : e.status);
            return m;
        }
    }

    private Object updateUserInfo(Req req) {
        synchronized (store) {
            Store.User u = req.user();
            if (u == null) {
                u = store.user(req.param("userId"));
            }
            if (u == null) {
                throw new ApiError("401", Req.NOT_LOGGED_IN);
            }
            u.name = req.param("userName", u.name);
            u.userTele = req.param("userTele", u.userTele);
            u.idCard = req.param("idCard", u.idCard);
            u.idCardFrontPath = req.param("idCardFrontPath", u.idCardFrontPath);
            u.idCardReversePath = req.param("idCardReversePath", u.idCardReversePath);
            u.usualAddr = req.param("usualAddr", u.usualAddr);
            u.detailedAddr = req.param("detailedAddr", u.detailedAddr);
            String dnid = req.param("dnid", "");
            if (!dnid.isEmpty()) {
                Store.Enterprise e = store.enterpriseByDnid(dnid);
                if (e == null) {
                    throw new ApiError("400", "企业网号不存在");
                }
                u.enterpriseId = e.id;
                u.userType = u.id.equals(e.adminUserId) ? "2" : "3";
            }
            u.status = "2";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userName", nz(u.name));
            m.put("status", u.status);
            return Reply.of(m, "提交成功");
        }
    }

    private Object resetPassword(Req req) {
        String phone = need(req, "loginTel", "请输入手机号");
        String pwd = need(req, "loginPwd", "请输入密码");
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            if (u == null) {
                throw new ApiError("400", "该手机号未注册");
            }
            useCode(phone, "2", req.param("verCode", ""));
            u.password = pwd;
        }
        return Reply.message("密码重置成功");
    }

    private Map<String, Object> loginBean(Store.User u) {
        Store.Enterprise e = store.enterprise(u.enterpriseId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("userName", nz(u.name));
        m.put("userType", u.userType);
        m.put("loginName", u.phone);
        m.put("loginTel", u.phone);
        m.put("loginPwd", "");
        m.put("token", u.token);
        m.put("status", u.status);
        m.put("enterpriseId", nz(u.enterpriseId));
        m.put("enterpriseStatus", e == null ? "" : e.status);
        m.put("dnid", e == null ? "" : String.valueOf(e.dnid));
        return m;
    }

    // ---- enterprises ----

    private Store.Enterprise enterpriseByName(String name) {
        for (Store.Enterprise e : store.enterprises.values()) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    private Object registerEnterprise(Req req) {
        synchronized (store) {
            String id = req.param("enterpriseId", "");
            Store.Enterprise e;
            String message;
            if (!id.isEmpty()) {
                e = store.enterprise(id);
                if (e == null) {
                    throw new ApiError("400", "企业不存在");
                }
                Store.User u = req.requireUser();
                if (!"2".equals(u.userType) || !id.equals(u.enterpriseId)) {
                    throw new ApiError("403", "您不是管理员，无法修改企业信息");
                }
                message = "修改成功";
            } else {
                e = new Store.Enterprise();
                message = "注册成功";
            }
            String name = req.param("enterpriseName", e.name == null ? "" : e.name).trim();
            if (name.isEmpty()) {
                throw new ApiError("400", "请输入企业名称");
            }
            Store.Enterprise same = enterpriseByName(name);
            if (same != null && same != e) {
                throw new ApiError("400", "企业名称已存在");
            }
            e.name = name;
            e.registerAddr = param(req, "registerAddr", e.registerAddr);
            e.itin = param(req, "itin", e.itin);
            e.enterprisePhone = param(req, "enterprisePhone", e.enterprisePhone);
            e.leaderName = param(req, "leaderName", e.leaderName);
            e.leaderTele = param(req, "leaderTele", e.leaderTele);
            e.storePhotoPath = param(req, "storePhotoPath", e.storePhotoPath);
            e.blPath = param(req, "blPath", e.blPath);
            e.logoPath = param(req, "logoPath", e.logoPath);
            e.companyChopPath = param(req, "companyChopPath", e.companyChopPath);
            e.taxPath = param(req, "taxPath", e.taxPath);
            e.oocPath = param(req, "oocPath", e.oocPath);
            e.status = "2";
            if (e.id == null) {
                e.id = store.newId();
                e.dnid = store.newDnid();
                e.createTime = store.now();
                store.enterprises.put(e.id, e);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dnid", e.dnid);
            m.put("enterpriseId", e.id);
            m.put("enterpriseName", e.name);
            m.put("leaderName", nz(e.leaderName));
            m.put("leaderTele", nz(e.leaderTele));
            m.put("registerAddr", nz(e.registerAddr));
            m.put("enterprisePhone", nz(e.enterprisePhone));
            m.put("itin", nz(e.itin));
            m.put("blPath", nz(e.blPath));
            m.put("storePhotoPath", nz(e.storePhotoPath));
            m.put("logoPath", nz(e.logoPath));
            m.put("enterpriseStatus", Integer.parseInt(e.status));
            return Reply.of(m, message);
        }
    }

    private Object enterpriseName(Req req) {
        Store.Enterprise e = store.enterpriseByDnid(req.param("dnid", ""));
        if (e == null) {
            throw new ApiError("400", "企业网号不存在");
        }
        return Reply.message(e.name);
    }

    private Store.Enterprise enterpriseOf(Req req) {
        String id = req.param("enterpriseId", "");
        if (id.isEmpty()) {
            Store.User u = req.user();
            id = u == null ? "" : nz(u.enterpriseId);
        }
        Store.Enterprise e = store.enterprise(id);
        if (e == null) {
            throw new ApiError("400", "企业不存在");
        }
        return e;
    }

    private Object enterpriseInfo(Req req) {
        synchronized (store) {
            Store.Enterprise e = enterpriseOf(req);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("enterpriseId", e.id);
            m.put("enterpriseName", e.name);
            m.put("dnid", String.valueOf(e.dnid));
            m.put("leaderName", nz(e.leaderName));
            m.put("leaderTele", nz(e.leaderTele));
            m.put("registerAddr", nz(e.registerAddr));
            m.put("enterprisePhone", nz(e.enterprisePhone));
            m.put("itin", nz(e.itin));
            // a photo not uploaded is left out (null): the company screen shows an empty slot for it
            m.put("blPath", photo(e.blPath));
            m.put("storePhotoPath", photo(e.storePhotoPath));
            m.put("logoPath", photo(e.logoPath));
            m.put("companyChopPath", photo(e.companyChopPath));
            m.put("oocPath", photo(e.oocPath));
            m.put("taxPath", photo(e.taxPath));
            m.put("enterpriseStatus", Integer.parseInt(e.status));
            return m;
        }
    }

    private Object enterpriseDetail(Req req) {
        Store.Enterprise e;
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (store) {
            e = enterpriseOf(req);
            m.put("enterpriseId", e.id);
            m.put("dnid", e.dnid);
            m.put("enterpriseName", e.name);
            m.put("registerAddr", nz(e.registerAddr));
            m.put("enterprisePhone", nz(e.enterprisePhone));
            m.put("leaderName", nz(e.leaderName));
            m.put("leaderTele", nz(e.leaderTele));
            m.put("enterpriseStatus", Integer.parseInt(e.status));
            List<String> photos = new ArrayList<>();
            for (String p : new String[] {e.storePhotoPath, e.blPath, e.logoPath, e.companyChopPath, e.taxPath, e.oocPath}) {
                if (p != null && !p.isEmpty()) {
                    photos.add(p);
                }
            }
            m.put("photoList", photos);
        }
        m.put("lineInfos", store.enterpriseLines.apply(e.id));
        return m;
    }

    // ---- regions and system codes ----

    private Object regionStruct(Req req) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("versionNo", store.regionVersion);
        m.put("items", regionItems(store.regionTree));
        return m;
    }

    private static List<Object> regionItems(List<Store.Region> list) {
        List<Object> out = new ArrayList<>();
        for (Store.Region g : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("region_id", g.code);
            m.put("region_name", g.name);
            m.put("children", regionItems(g.children));
            out.add(m);
        }
        return out;
    }

    private Object regionObject(Req req) {
        Map<String, String> objs = new LinkedHashMap<>();
        for (Store.Region g : store.regions.values()) {
            objs.put(g.code, g.name);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("versionNo", store.regionVersion);
        m.put("objs", objs);
        return m;
    }

    private Object sysCodes(Req req) {
        JsonElement e = store.sysCodes.get(req.param("parentCodeValue", ""));
        return e == null ? new JsonObject() : e;
    }

    // ---- files ----

    private Object upload(Req req) {
        List<Req.Part> parts = new ArrayList<>(req.files());
        if (parts.isEmpty()) {
            throw new ApiError("400", "没有上传文件");
        }
        // results answer the parts in the order of their names' numbers (file0, file1, ...)
        parts.sort((a, b) -> Integer.compare(partIndex(a.name), partIndex(b.name)));
        String module = req.param("moduleName", "file").replaceAll("[^A-Za-z0-9_]", "");
        if (module.isEmpty()) {
            module = "file";
        }
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        List<Map<String, Object>> results = new ArrayList<>();
        for (Req.Part p : parts) {
            String name = p.filename == null ? "" : p.filename;
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot).replaceAll("[^A-Za-z0-9.]", "") : ".jpg";
            String path = module + "/" + day + "/" + store.newId() + ext;
            Store.StoredFile f = store.putFile(path, name, p.contentType, p.bytes);
            f.moduleName = module;
            f.orgId = req.param("orgId", "");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("accessPath", path);
            m.put("fileName", name);
            m.put("size", p.bytes.length);
            results.add(m);
        }
        Reply r = Reply.results(results);
        r.message = "上传成功";
        return r;
    }

    private static int partIndex(String name) {
        String digits = name == null ? "" : name.replaceAll("\\D", "");
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }

    private Object download(Req req) {
        Store.StoredFile f = store.file(req.path.substring(FILES.length()));
        if (f == null) {
            Reply r = Reply.raw("not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            r.status = 404;
            return r;
        }
        return Reply.raw(f.bytes, f.contentType != null ? f.contentType : contentType(f.accessPath));
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    // ---- update check ----

    private Object checkVersion(Req req) throws IOException {
        String newest = System.getProperty("stub.update.versionNo", "");
        int installed;
        try {
            installed = Integer.parseInt(req.param("versionNo", "0"));
        } catch (NumberFormatException e) {
            installed = 0;
        }
        if (newest.isEmpty() || Integer.parseInt(newest) <= installed) {
            return Reply.of("", "已是最新版本");
        }
        String path = "app/" + newest + ".apk";
        synchronized (store) {
            if (store.file(path) == null) {
                String file = System.getProperty("stub.update.file", "");
                byte[] bytes = file.isEmpty() ? new byte[0] : Files.readAllBytes(Paths.get(file));
                store.putFile(path, file.isEmpty() ? "app.apk" : Paths.get(file).getFileName().toString(),
                        "application/vnd.android.package-archive", bytes);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("versionId", newest);
        m.put("productId", "1");
        m.put("versionType", req.param("versionType", "1"));
        m.put("versionNo", newest);
        m.put("versionName", System.getProperty("stub.update.versionName", newest));
        m.put("versionDesc", System.getProperty("stub.update.desc", ""));
        m.put("updateStatus", System.getProperty("stub.update.status", "1"));
        m.put("fileUrl", "http://app-server.example" + FILES + path);
        m.put("pubishDate", store.now());
        return m;
    }

    // ---- adverts and feedback ----

    private Object adverts(Req req) {
        String source = req.param("bannerSource", "1");
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject a : store.adverts) {
                if (!source.equals(a.get("bannerSource").getAsString()) || a.get("status").getAsInt() != 1) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[] {"bannerId", "bannerType", "backgroundImagePath", "bannerDesc", "bannerUrl"}) {
                    m.put(k, a.get(k).getAsString());
                }
                m.put("status", 1);
                m.put("oprTime", 0L);
                m.put("oprUserId", "");
                out.add(m);
            }
        }
        return out.isEmpty() ? "" : out;
    }

    private Object advertApply(Req req) {
        String tele = need(req, "applyPersonTele", "请输入联系电话");
        Map<String, Object> m = new LinkedHashMap<>();
        Store.User u = req.user();
        m.put("userId", u == null ? "" : u.id);
        m.put("applyPersonName", req.param("applyPersonName", ""));
        m.put("applyPersonTele", tele);
        m.put("leaveMessage", req.param("leaveMessage", ""));
        m.put("createTime", store.now());
        synchronized (store) {
            store.advertApplies.add(m);
        }
        return Reply.message("提交成功，我们会尽快与您联系");
    }

    private Object feedback(Req req) {
        String desc = need(req, "feedbackDesc", "请输入反馈内容");
        List<String> photos = new ArrayList<>();
        String list = req.param("photoList", "");
        if (!list.isEmpty()) {
            for (JsonElement e : com.google.gson.JsonParser.parseString(list).getAsJsonArray()) {
                photos.add(e.getAsString());
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        Store.User u = req.user();
        m.put("userId", u == null ? "" : u.id);
        m.put("feedbackDesc", desc);
        m.put("photoList", photos);
        m.put("createTime", store.now());
        synchronized (store) {
            store.feedback.add(m);
        }
        return Reply.message("感谢您的反馈！");
    }

    // ---- sign-in and credits ----

    /** Days signed in a row, ending today or yesterday. */
    private int streak(Store.User u) {
        String day = u.clockDays.contains(store.today()) ? store.today() : dayBefore(store.today());
        int n = 0;
        while (u.clockDays.contains(day)) {
            n++;
            day = dayBefore(day);
        }
        return n;
    }

    private static String dayBefore(String day) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.format(new Date(f.parse(day).getTime() - 12 * 3600 * 1000L));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object clockRecord(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String today = store.today();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("credit", u.credit);
            m.put("clockDaySum", streak(u));
            m.put("clockCreditSum", u.clockCreditSum);
            m.put("clock", u.clockDays.contains(today));
            m.put("clockRuleList", store.credits.get("clockRuleList"));
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (JsonElement e : store.credits.getAsJsonArray("everyDayTask")) {
                JsonObject t = e.getAsJsonObject();
                String no = t.get("taskNo").getAsString();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("taskNo", no);
                row.put("desc", t.get("desc").getAsString());
                row.put("isFinish", u.tasksDone.contains(today + "|" + no));
                row.put("isReceive", u.tasksReceived.contains(today + "|" + no));
                row.put("androidUrl", t.get("androidUrl").getAsString());
                tasks.add(row);
            }
            m.put("everyDayTask", tasks);
            List<Map<String, Object>> goods = new ArrayList<>();
            for (JsonElement e : store.credits.getAsJsonArray("creditGoodsList")) {
                JsonObject g = e.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goodsId", g.get("goodsId").getAsString());
                row.put("goodsName", g.get("goodsName").getAsString());
                row.put("goodsPhotoPath", g.get("goodsPhotoPath").getAsString());
                row.put("price", g.get("price").getAsInt());
                goods.add(row);
            }
            m.put("creditGoodsList", goods);
            return m;
        }
    }

    private Object clock(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String today = store.today();
            if (u.clockDays.contains(today)) {
                return Reply.message("今日已签到,请勿重复签到");
            }
            u.clockDays.add(today);
            JsonArray rules = store.credits.getAsJsonArray("clockRuleList");
            int day = streak(u);
            int credit = rules.get((day - 1) % rules.size()).getAsJsonObject().get("credit").getAsInt();
            u.credit += credit;
            u.clockCreditSum += credit;
            return Reply.message("签到成功,获得" + credit + "积分");
        }
    }

    private Object taskCredit(Req req) {
        String no = need(req, "taskNo", "任务不存在");
        synchronized (store) {
            Store.User u = req.requireUser();
            JsonObject task = null;
            for (JsonElement e : store.credits.getAsJsonArray("everyDayTask")) {
                if (no.equals(e.getAsJsonObject().get("taskNo").getAsString())) {
                    task = e.getAsJsonObject();
                }
            }
            String key = store.today() + "|" + no;
            if (task == null) {
                return Reply.message("任务不存在");
            }
            if (!u.tasksDone.contains(key)) {
                return Reply.message("任务未完成");
            }
            if (u.tasksReceived.contains(key)) {
                return Reply.message("今日已领取");
            }
            u.tasksReceived.add(key);
            u.credit += task.get("credit").getAsInt();
            return Reply.message("领取成功!");
        }
    }

    private Object creditGoods(Req req) {
        String goodsId = need(req, "goodsId", "商品不存在");
        String address = need(req, "address", "请输入完整信息！");
        String name = need(req, "addresseeName", "请输入完整信息！");
        String phone = need(req, "addresseePhone", "请输入完整信息！");
        synchronized (store) {
            Store.User u = req.requireUser();
            JsonObject goods = null;
            for (JsonElement e : store.credits.getAsJsonArray("creditGoodsList")) {
                if (goodsId.equals(e.getAsJsonObject().get("goodsId").getAsString())) {
                    goods = e.getAsJsonObject();
                }
            }
            if (goods == null) {
                throw new ApiError("400", "商品不存在");
            }
            int price = goods.get("price").getAsInt();
            if (u.credit < price) {
                throw new ApiError("400", "积分不足");
            }
            u.credit -= price;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", u.id);
            m.put("goodsId", goodsId);
            m.put("address", address);
            m.put("addresseeName", name);
            m.put("addresseePhone", phone);
            m.put("createTime", store.now());
            store.redemptions.add(m);
            return Reply.message("兑换成功,我们将尽快为您寄出");
        }
    }

    private Object userCredit(Req req) {
        Store.User u = req.user();
        return u == null ? 0 : u.credit;
    }

    // ---- static pages ----

    private Object page(Req req) throws IOException {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        InputStream in = name.matches("[A-Za-z0-9_]+\\.html") ? AccountApi.class.getResourceAsStream("/server/staticHtml/" + name) : null;
        if (in == null) {
            Reply r = Reply.raw("<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
            r.status = 404;
            return r;
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            s.transferTo(out);
            return Reply.raw(out.toByteArray(), "text/html;charset=utf-8");
        }
    }

    // ---- helpers ----

    /** Pictures the data files name (advert banners, credit goods), drawn as plain PNGs. */
    private void seedImages() {
        List<JsonObject> all = new ArrayList<>(store.adverts);
        for (JsonElement e : store.credits.getAsJsonArray("creditGoodsList")) {
            all.add(e.getAsJsonObject());
        }
        for (JsonObject o : all) {
            String path = o.has("backgroundImagePath") ? o.get("backgroundImagePath").getAsString() : o.get("goodsPhotoPath").getAsString();
            JsonArray c = o.getAsJsonArray("color");
            store.putFile(path, path.substring(path.lastIndexOf('/') + 1), "image/png",
                    png(64, 32, c.get(0).getAsInt(), c.get(1).getAsInt(), c.get(2).getAsInt()));
        }
    }

    /** A PNG of one colour. */
    static byte[] png(int w, int h, int r, int g, int b) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(r);
                        z.write(g);
                        z.write(b);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {(byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                    (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[] {(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    private static String need(Req req, String name, String message) {
        String v = req.param(name, "");
        if (v.isEmpty()) {
            throw new ApiError("400", message);
        }
        return v;
    }

    /** The param when sent (even empty), else the current value. */
    private static String param(Req req, String name, String current) {
        String v = req.param(name);
        return v != null ? v : current;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String photo(String path) {
        return path == null || path.isEmpty() ? null : path;
    }
}
