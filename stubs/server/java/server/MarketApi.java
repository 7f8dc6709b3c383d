/*
 * Serves the freight market's listing, application, order, fleet and line endpoints from maps held
 * in memory, with each handler working under the shared store's lock; nothing is written to a
 * database, so all of it is gone once the process stops.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (see StubServer), part 2: goods sources, car sources, the
 * enterprise's fleet cars and driver invitations, applications, orders and their route, special
 * lines, often-used enterprise lines, driver lines and browse records, all kept in memory.
 * Conventions the app's screens rely on:
 * - lists are bare JSON arrays paged by pageIndex (from 0) and pageSize, newest first; an empty
 *   page is data "" (several screens test data == "");
 * - a listing's msgStatus is 1 published, 2 in an order, 3 order finished, 0 cancelled; the
 *   "my" lists take msgStatus 1 (my published listings), 2 (my orders in progress: orderStatus
 *   "1", "2" or "4" = cancel asked by the shipper) or 3 (my finished orders, orderStatus "3");
 *   a cancelled order ("5") puts both listings back to 1;
 * - a carrier's application to a goods source (sourceGroods/apply) is kept as a car source of
 *   its own, hidden from the public lists, whose sourceCarId the goods owner orders with;
 * - area filters are code prefixes (2/4/6 characters); without a region code, a region name
 *   (e.g. the located city) filters instead; other values (the phone city code) filter nothing;
 * - filter labels: time 今天/三天内/一周内 (goods: loading date from today; cars: published
 *   within), ranges like 0-5方, 1-5吨, 1000-2000, 10000以上; a typed number means "at most" for
 *   goods weight/volume and "at least" for a car's capacity.
 */
public class MarketApi {
    private static final String B = AccountApi.BASE;
    private static final Pattern REGION = Pattern.compile("[1-9][0-9]([0-9]{2}){0,2}");
    private static final long DAY = 24 * 3600 * 1000L;

    /** A goods source: the publish form's parameters as sent, plus owner, status and time. */
    static class Goods {
        String id;
        String ownerId;
        final Map<String, String> p = new LinkedHashMap<>();
        int msgStatus = 1;
        long time;
        String releaseTime;
    }

    /** A car source; carrier applications to goods are car sources too (goodsId set, never listed). */
    static class CarSource {
        String id;
        String ownerId;
        String carId;
        String goodsId;
        final Map<String, String> p = new LinkedHashMap<>();
        int msgStatus = 1;
        long time;
        String releaseTime;
    }

    /** A fleet car of an enterprise (org = enterpriseId, or "u" + userId for a personal user). */
    static class Car {
        String id;
        String org;
        final Map<String, String> p = new LinkedHashMap<>();
        boolean deleted;
        /** Orgs that invited the car's driver -> verifyStatus ("1" waiting, "2" agreed, "3" refused). */
        final Map<String, String> invites = new LinkedHashMap<>();
    }

    /** An application linking a goods source and a car source. */
    static class Apply {
        String id;
        String goodsId;
        String carSourceId;
        String applicantId;
        /** true: a carrier applied his car to the goods; false: a shipper applied his goods to the car. */
        boolean byCar;
        /** "1" waiting, "2" ordered, "0" withdrawn. */
        String status = "1";
        long time;
    }

    static class Order {
        String id;
        String orderNo;
        String orderType;
        String goodsId;
        String carSourceId;
        String shipperId;
        String carrierId;
        /** "1" created, "2" under way, "3" finished, "4" cancel asked by the shipper, "5" cancelled. */
        String status = "1";
        String before;
        long created;
        long finished;
    }

    static class Footmark {
        String userId;
        int type;
        String id;
        long time;
    }

    /** A special line (owner = user, type "1"/"2") or an often-used enterprise line (owner = org). */
    static class Line {
        String id;
        String owner;
        String type;
        String startCode;
        String startName;
        String endCode;
        String endName;
        String status = "1";
        long time;
    }

    private final Store store;
    private final Map<String, Goods> goods = new LinkedHashMap<>();
    private final Map<String, CarSource> carSources = new LinkedHashMap<>();
    private final Map<String, Car> cars = new LinkedHashMap<>();
    private final Map<String, Apply> applies = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Footmark> footmarks = new ArrayList<>();
    private final Map<String, Line> specialLines = new LinkedHashMap<>();
    private final Map<String, Line> entLines = new LinkedHashMap<>();
    /** Notify switch by userId + "|" + specialLineType; "1" when absent. */
    private final Map<String, String> notify = new LinkedHashMap<>();

    private MarketApi(Store store) {
        this.store = store;
    }

    public static void register(Router r, Store store) {
        MarketApi a = new MarketApi(store);
        store.enterpriseLines = a::enterpriseLineInfos;
        String g = B + "/sourceGroods/";
        r.on(g + "saveOrUpdate", a::goodsSave);
        r.on(g + "queryByPage", a::goodsPage);
        r.on(g + "queryInfo", a::goodsInfo);
        r.on(g + "queryMyGoods", a::myGoods);
        r.on(g + "cancel", a::goodsCancel);
        r.on(g + "depart", a::goodsDepart);
        r.on(g + "applyList", a::goodsApplyList);
        r.on(g + "apply", a::goodsApply);
        r.on(g + "myApplyList", a::goodsMyApplyList);
        r.on(g + "queryMyGoodsByConsign", a::goodsForConsign);
        r.on(g + "goodsAndCar", a::home);
        r.on(g + "recommendSourceGoodsBySourceCarId", a::recommendGoods);
        String c = B + "/sourceCar/";
        r.on(c + "saveOrUpdate", a::carSave);
        r.on(c + "queryByPage", a::carPage);
        r.on(c + "queryInfo", a::carInfo);
        r.on(c + "queryMyCar", a::myCars);
        r.on(c + "cancel", a::carCancel);
        r.on(c + "applyList", a::carApplyList);
        r.on(c + "apply", a::carApply);
        r.on(c + "myApplyList", a::carMyApplyList);
        r.on(c + "recommendSourceCarBySourceGoodsId", a::recommendCars);
        r.on(B + "/car/page", a::fleetPage);
        r.on(B + "/car/saveOrUpdate", a::fleetSave);
        r.on(B + "/car/info", a::fleetInfo);
        r.on(B + "/car/deleteEnterpriseCar", a::fleetDelete);
        r.on(B + "/car/sendSms", a::sendSms);
        r.on(B + "/car/inviteDriverEnterEnterprise", a::invite);
        r.on(B + "/car/infoByPhone", a::infoByPhone);
        // not called by this app: the driver app's answer to invitations, which makes verifyStatus 2 / 3
        r.on(B + "/car/answerInvite", a::answerInvite);
        r.on(B + "/service/line/driver/page", a::driverPage);
        r.on(B + "/user/queryDriverAndLineInfo", a::driverInfo);
        r.on(B + "/specialLine/list", a::specialList);
        r.on(B + "/specialLine/add", a::specialAdd);
        r.on(B + "/specialLine/delete", a::specialDelete);
        r.on(B + "/specialLine/updateStatus", a::specialStatus);
        r.on(B + "/updateNotifyStatus", a::specialNotify);
        String e = B + "/service/line/enterprise/";
        r.on(e + "list", a::entLineList);
        r.on(e + "page", a::entLinePage);
        r.on(e + "queryInfo", a::entLineInfo);
        r.on(e + "saveOrUpdate", a::entLineSave);
        r.on(e + "delete", a::entLineDelete);
        r.on(B + "/order/create", a::orderCreate);
        r.on(B + "/order/cancel", a::orderCancel);
        r.on(B + "/order/revokeCancel", a::orderRevoke);
        r.on(B + "/order/finish", a::orderFinish);
        r.on(B + "/line/trace", a::trace);
        r.on(B + "/footmark/page", a::footmarkPage);
    }

    // ---- goods sources ----

    private Object goodsSave(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String id = req.param("sourceGoodsId", "");
            Goods g;
            if (id.isEmpty()) {
                g = new Goods();
            } else {
                g = ownGoods(u, id);
                if (g.msgStatus != 1) {
                    throw new ApiError("400", "该货源已进入订单，不能修改");
                }
            }
            Map<String, String> p = new LinkedHashMap<>(g.p);
            p.putAll(req.params());
            p.remove("token");
            // the publish form sends its dates as needTruckDateStr / needAogDateStr
            for (String k : new String[] {"needTruckDate", "needAogDate"}) {
                if (req.param(k) == null && req.param(k + "Str") != null) {
                    p.put(k, req.param(k + "Str"));
                }
            }
            if (code(p, "start").isEmpty()) {
                throw new ApiError("400", "请选择出发地");
            }
            if (code(p, "end").isEmpty()) {
                throw new ApiError("400", "请选择目的地");
            }
            g.p.clear();
            g.p.putAll(p);
            if (g.id == null) {
                g.id = store.newId();
                g.ownerId = u.id;
                g.time = System.currentTimeMillis();
                g.releaseTime = store.now();
                goods.put(g.id, g);
                store.taskDone(u, "TASK_20");
                return Reply.of(g.id, "发布成功");
            }
            return Reply.of(g.id, "修改成功");
        }
    }

    private Object goodsPage(Req req) {
        synchronized (store) {
            Filter f = filter(req, "startAreaCode", "startAreaName", "endAreaCode", "endAreaName");
            List<Object> rows = new ArrayList<>();
            for (Goods g : newest(goods.values())) {
                if (g.msgStatus == 1 && goodsFit(g, f)) {
                    rows.add(goodsRow(g, req.user()));
                }
            }
            return page(req, rows);
        }
    }

    private Object goodsInfo(Req req) {
        synchronized (store) {
            Goods g = goods.get(req.param("sourceGoodsId", ""));
            if (g == null || g.msgStatus == 0) {
                return Reply.of("", "该条信息已失效");
            }
            Store.User u = req.user();
            footmark(u, 1, g.id, g.ownerId);
            return goodsRow(g, u);
        }
    }

    private Object myGoods(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String status = req.param("msgStatus", "1");
            List<Object> rows = new ArrayList<>();
            if ("1".equals(status)) {
                for (Goods g : newest(goods.values())) {
                    if (g.ownerId.equals(u.id) && g.msgStatus == 1) {
                        Map<String, Object> m = goodsRow(g, u);
                        m.put("applyCount", countApplies(a -> a.byCar && a.goodsId.equals(g.id)));
                        rows.add(m);
                    }
                }
            } else {
                for (Order o : newest(orders.values())) {
                    if (o.shipperId.equals(u.id) && inTab(o, status)) {
                        Map<String, Object> m = goodsRow(goods.get(o.goodsId), u);
                        orderFields(m, o);
                        rows.add(m);
                    }
                }
            }
            return page(req, rows);
        }
    }

    private Object goodsCancel(Req req) {
        synchronized (store) {
            Goods g = ownGoods(req.requireUser(), req.param("sourceGoodsId", ""));
            if (g.msgStatus != 1) {
                throw new ApiError("400", "该货源已进入订单，不能取消");
            }
            g.msgStatus = 0;
            withdraw(a -> a.goodsId.equals(g.id));
            return Reply.message("取消成功");
        }
    }

    private Object goodsDepart(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String id = req.param("sourceGoodsId", "");
            if (id.isEmpty()) {
                throw new ApiError("400", "请选择要派车的货源");
            }
            Goods g = ownGoods(u, id);
            Store.Enterprise e = store.enterpriseByDnid(req.param("haulierDnid", ""));
            if (e == null) {
                throw new ApiError("400", "企业网号不存在");
            }
            String carNum = req.param("haulierCarNum", "");
            if (carNum.isEmpty()) {
                throw new ApiError("400", "请输入车牌号");
            }
            g.p.put("haulierDnid", String.valueOf(e.dnid));
            g.p.put("haulierName", e.name);
            g.p.put("haulierCarNum", carNum);
            return Reply.message("派车成功");
        }
    }

    /** Cars that applied to my goods source. */
    private Object goodsApplyList(Req req) {
        synchronized (store) {
            Goods g = ownGoods(req.requireUser(), req.param("sourceGoodsId", ""));
            List<Object> rows = new ArrayList<>();
            for (Apply a : newest(applies.values())) {
                if (a.byCar && a.status.equals("1") && a.goodsId.equals(g.id)) {
                    Map<String, Object> m = carRow(carSources.get(a.carSourceId), req.user());
                    m.put("cargoTypeName", nz(g.p.get("cargoTypeName")));
                    m.put("sourceGoodsId", g.id);
                    rows.add(m);
                }
            }
            return page(req, rows);
        }
    }

    /** A carrier applies one of his fleet cars to a goods source (or edits that application). */
    private Object goodsApply(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String copyId = req.param("sourceCarId", "");
            CarSource c;
            Goods g;
            if (!copyId.isEmpty()) {
                c = carSources.get(copyId);
                if (c == null || c.goodsId == null || !c.ownerId.equals(u.id) || c.msgStatus != 1) {
                    throw new ApiError("400", "该申请不能修改");
                }
                g = goods.get(c.goodsId);
            } else {
                c = new CarSource();
                g = goods.get(req.param("sourceGoodsId", ""));
                if (g == null || g.msgStatus != 1) {
                    throw new ApiError("400", "该货源已失效");
                }
                if (g.ownerId.equals(u.id)) {
                    throw new ApiError("400", "不能申请自己发布的货源");
                }
            }
            Car car = usableCar(u, req.param("carId", c.carId == null ? "" : c.carId));
            for (Apply a : applies.values()) {
                CarSource other = carSources.get(a.carSourceId);
                if (a.byCar && a.status.equals("1") && a.goodsId.equals(g.id) && other != c && car.id.equals(other.carId)) {
                    throw new ApiError("400", "该车辆已申请过该货源");
                }
            }
            c.p.putAll(req.params());
            c.p.remove("token");
            c.p.remove("oldsourceCarId");
            for (String side : new String[] {"start", "end"}) {
                if (!REGION.matcher(nz(c.p.get(side + "AreaCode"))).matches()) {
                    c.p.put(side + "AreaCode", code(g.p, side));
                    c.p.put(side + "AreaName", nz(g.p.get(side + "AreaName")));
                }
            }
            c.carId = car.id;
            if (c.id != null) {
                return Reply.message("修改成功");
            }
            c.id = store.newId();
            c.ownerId = u.id;
            c.goodsId = g.id;
            c.time = System.currentTimeMillis();
            c.releaseTime = store.now();
            carSources.put(c.id, c);
            newApply(g.id, c.id, u.id, true);
            return Reply.message("申请成功，请等待货主确认");
        }
    }

    /** My goods sources that I applied to the car source. */
    private Object goodsMyApplyList(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String carId = req.param("sourceCarId", "");
            List<Object> rows = new ArrayList<>();
            for (Apply a : newest(applies.values())) {
                if (!a.byCar && a.status.equals("1") && a.applicantId.equals(u.id) && a.carSourceId.equals(carId)) {
                    Map<String, Object> m = goodsRow(goods.get(a.goodsId), u);
                    m.put("sourceCarId", carId);
                    rows.add(m);
                }
            }
            return page(req, rows);
        }
    }

    /** My published goods sources to pick one for a consignment to the car source. */
    private Object goodsForConsign(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String carId = req.param("sourceCarId", "");
            List<Object> rows = new ArrayList<>();
            for (Goods g : newest(goods.values())) {
                if (g.ownerId.equals(u.id) && g.msgStatus == 1) {
                    Map<String, Object> m = goodsRow(g, u);
                    m.put("alreadyApply", countApplies(a -> !a.byCar && a.goodsId.equals(g.id) && a.carSourceId.equals(carId)) > 0);
                    rows.add(m);
                }
            }
            return page(req, rows);
        }
    }

    /** The home feed: published goods and car sources, newest first. */
    private Object home(Req req) {
        synchronized (store) {
            List<Object[]> all = new ArrayList<>();
            for (Goods g : goods.values()) {
                if (g.msgStatus == 1) {
                    all.add(new Object[] {Long.parseLong(g.id), goodsRow(g, req.user())});
                }
            }
            for (CarSource c : carSources.values()) {
                if (c.msgStatus == 1 && c.goodsId == null) {
                    all.add(new Object[] {Long.parseLong(c.id), carRow(c, req.user())});
                }
            }
            all.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
            List<Object> rows = new ArrayList<>();
            for (Object[] o : all) {
                rows.add(o[1]);
            }
            return page(req, rows);
        }
    }

    /** Published goods sources whose route meets the car source's route and whose needs fit the car. */
    private Object recommendGoods(Req req) {
        synchronized (store) {
            CarSource c = carSources.get(req.param("sourceCarId", ""));
            if (c == null) {
                throw new ApiError("400", "车源不存在");
            }
            List<Object[]> found = new ArrayList<>();
            for (Goods g : newest(goods.values())) {
                int degree = degree(g, c);
                if (g.msgStatus == 1 && !g.ownerId.equals(c.ownerId) && degree > 0) {
                    Map<String, Object> m = goodsRow(g, req.user());
                    m.put("degreeSum", String.valueOf(degree));
                    m.put("sourceCarId", c.id);
                    found.add(new Object[] {degree, m});
                }
            }
            return page(req, byDegree(found));
        }
    }

    // ---- car sources ----

    private Object carSave(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String id = req.param("sourceCarId", "");
            CarSource c;
            if (id.isEmpty()) {
                c = new CarSource();
            } else {
                c = ownCarSource(u, id);
                if (c.msgStatus != 1) {
                    throw new ApiError("400", "该车源已进入订单，不能修改");
                }
            }
            Car car = usableCar(u, req.param("carId", c.carId == null ? "" : c.carId));
            Map<String, String> p = new LinkedHashMap<>(c.p);
            p.putAll(req.params());
            p.remove("token");
            if (code(p, "start").isEmpty()) {
                throw new ApiError("400", "请选择出发地");
            }
            if (code(p, "end").isEmpty()) {
                throw new ApiError("400", "请选择目的地");
            }
            c.p.clear();
            c.p.putAll(p);
            c.carId = car.id;
            if (c.id == null) {
                c.id = store.newId();
                c.ownerId = u.id;
                c.time = System.currentTimeMillis();
                c.releaseTime = store.now();
                carSources.put(c.id, c);
                store.taskDone(u, "TASK_10");
                return Reply.of(c.id, "发布成功");
            }
            return Reply.of(c.id, "修改成功");
        }
    }

    private Object carPage(Req req) {
        synchronized (store) {
            Filter f = filter(req, "startAreaCode", "startAreaName", "endAreaCode", "endAreaName");
            List<Object> rows = new ArrayList<>();
            for (CarSource c : newest(carSources.values())) {
                if (c.msgStatus == 1 && c.goodsId == null && carFit(c, f)) {
                    rows.add(carRow(c, req.user()));
                }
            }
            return page(req, rows);
        }
    }

    private Object carInfo(Req req) {
        synchronized (store) {
            CarSource c = carSources.get(req.param("sourceCarId", ""));
            if (c == null || c.msgStatus == 0) {
                return Reply.of("", "该条信息已失效");
            }
            Store.User u = req.user();
            footmark(u, 2, c.id, c.ownerId);
            Map<String, Object> m = carRow(c, u);
            // the driver's ID card and phone: for the publisher and for a shipper ordering this car
            boolean shown = u != null && (u.id.equals(c.ownerId) || countOrders(o -> o.carSourceId.equals(c.id) && o.shipperId.equals(u.id)) > 0);
            Car car = cars.get(c.carId);
            m.put("driverIdCard", shown ? nz(car.p.get("driverIdCard")) : "");
            m.put("driverPhone", shown ? nz(car.p.get("driverPhone")) : "");
            // a photo not uploaded is left out (null), which the detail screen's photo grid checks
            m.entrySet().removeIf(e -> e.getKey().endsWith("PhotoPath") && "".equals(e.getValue()));
            return m;
        }
    }

    private Object myCars(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String status = req.param("msgStatus", "1");
            List<Object> rows = new ArrayList<>();
            if ("1".equals(status)) {
                for (CarSource c : newest(carSources.values())) {
                    if (c.ownerId.equals(u.id) && c.msgStatus == 1 && c.goodsId == null) {
                        Map<String, Object> m = carRow(c, u);
                        m.put("applyCount", countApplies(a -> !a.byCar && a.carSourceId.equals(c.id)));
                        rows.add(m);
                    }
                }
            } else {
                for (Order o : newest(orders.values())) {
                    if (o.carrierId.equals(u.id) && inTab(o, status)) {
                        Map<String, Object> m = carRow(carSources.get(o.carSourceId), u);
                        orderFields(m, o);
                        m.put("applyCount", 0);
                        rows.add(m);
                    }
                }
            }
            return page(req, rows);
        }
    }

    private Object carCancel(Req req) {
        synchronized (store) {
            CarSource c = ownCarSource(req.requireUser(), req.param("sourceCarId", ""));
            if (c.msgStatus != 1) {
                throw new ApiError("400", "该车源已进入订单，不能取消");
            }
            c.msgStatus = 0;
            withdraw(a -> a.carSourceId.equals(c.id));
            return Reply.message("取消成功");
        }
    }

    /** Goods sources that applied to my car source. */
    private Object carApplyList(Req req) {
        synchronized (store) {
            CarSource c = ownCarSource(req.requireUser(), req.param("sourceCarId", ""));
            List<Object> rows = new ArrayList<>();
            for (Apply a : newest(applies.values())) {
                if (!a.byCar && a.status.equals("1") && a.carSourceId.equals(c.id)) {
                    Map<String, Object> m = goodsRow(goods.get(a.goodsId), req.user());
                    m.put("sourceCarId", c.id);
                    rows.add(m);
                }
            }
            return page(req, rows);
        }
    }

    /** A shipper applies one of his goods sources to a car source (or moves that application to another goods). */
    private Object carApply(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            CarSource c = carSources.get(req.param("sourceCarId", ""));
            if (c == null || c.goodsId != null || c.msgStatus != 1) {
                throw new ApiError("400", "该车源已失效");
            }
            if (c.ownerId.equals(u.id)) {
                throw new ApiError("400", "不能申请自己发布的车源");
            }
            Goods g = ownGoods(u, req.param("sourceGoodsId", ""));
            if (g.msgStatus != 1) {
                throw new ApiError("400", "该货源已失效");
            }
            String old = req.param("oldSourceGoodsId", "");
            Apply same = findApply(a -> !a.byCar && a.goodsId.equals(g.id) && a.carSourceId.equals(c.id));
            if (!old.isEmpty() && !old.equals(g.id)) {
                Apply before = findApply(a -> !a.byCar && a.applicantId.equals(u.id) && a.goodsId.equals(old) && a.carSourceId.equals(c.id));
                if (before == null) {
                    throw new ApiError("400", "原申请不存在");
                }
                if (same != null) {
                    throw new ApiError("400", "该货源已申请过该车源");
                }
                before.goodsId = g.id;
                before.time = System.currentTimeMillis();
                return Reply.message("修改成功");
            }
            if (same != null) {
                return Reply.message("修改成功");
            }
            newApply(g.id, c.id, u.id, false);
            return Reply.message("申请成功，请等待车主确认");
        }
    }

    /** My car applications (hidden car sources) to the goods source. */
    private Object carMyApplyList(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String goodsId = req.param("sourceGoodsId", "");
            List<Object> rows = new ArrayList<>();
            for (Apply a : newest(applies.values())) {
                if (a.byCar && a.status.equals("1") && a.applicantId.equals(u.id) && a.goodsId.equals(goodsId)) {
                    rows.add(carRow(carSources.get(a.carSourceId), u));
                }
            }
            return page(req, rows);
        }
    }

    /** Published car sources whose route meets the goods source's route and that fit its needs. */
    private Object recommendCars(Req req) {
        synchronized (store) {
            Goods g = goods.get(req.param("sourceGoodsId", ""));
            if (g == null) {
                throw new ApiError("400", "货源不存在");
            }
            List<Object[]> found = new ArrayList<>();
            for (CarSource c : newest(carSources.values())) {
                int degree = degree(g, c);
                if (c.msgStatus == 1 && c.goodsId == null && !c.ownerId.equals(g.ownerId) && degree > 0) {
                    Map<String, Object> m = carRow(c, req.user());
                    m.put("degreeSum", String.valueOf(degree));
                    m.put("sourceGoodsId", g.id);
                    found.add(new Object[] {degree, m});
                }
            }
            return page(req, byDegree(found));
        }
    }

    // ---- fleet cars ----

    private Object fleetPage(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String org = org(u);
            String screen = req.param("screen", "");
            String carNum = req.param("carNum", "").toUpperCase();
            String driver = req.param("driverName", "");
            String goodsId = req.param("sourceGoodsId", "");
            List<Object> rows = new ArrayList<>();
            for (Car car : newest(cars.values())) {
                boolean self = org.equals(car.org);
                String verify = self ? "" : car.invites.get(org);
                // screen: "" all, "10" added by us, "12" usable (ours or driver agreed), else that verifyStatus
                boolean shown = screen.isEmpty() || "10".equals(screen) ? self || screen.isEmpty()
                        : "12".equals(screen) ? self || "2".equals(verify) : !self && screen.equals(verify);
                if (car.deleted || !self && verify == null || !shown
                        || !nz(car.p.get("carNum")).toUpperCase().contains(carNum)
                        || !nz(car.p.get("driverName")).contains(driver)) {
                    continue;
                }
                Map<String, Object> m = fleetRow(car, org);
                m.put("alreadyApply", !goodsId.isEmpty() && countApplies(a -> a.byCar && a.goodsId.equals(goodsId)
                        && car.id.equals(carSources.get(a.carSourceId).carId)) > 0);
                rows.add(m);
            }
            return page(req, rows);
        }
    }

    private Object fleetSave(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String org = org(u);
            String id = req.param("carId", "");
            Car car;
            if (id.isEmpty()) {
                car = new Car();
            } else {
                car = cars.get(id);
                if (car == null || car.deleted || !org.equals(car.org)) {
                    throw new ApiError("400", "车辆不存在");
                }
            }
            String carNum = req.param("carNum", "").trim().toUpperCase();
            if (carNum.isEmpty()) {
                throw new ApiError("400", "请输入车牌号");
            }
            for (Car other : cars.values()) {
                if (other != car && !other.deleted && org.equals(other.org) && carNum.equals(other.p.get("carNum"))) {
                    throw new ApiError("400", "该车牌号已存在");
                }
            }
            if (Double.isNaN(num(req.param("carMaxWeight"))) || Double.isNaN(num(req.param("carMaxBulk")))) {
                throw new ApiError("400", "请输入载重和体积");
            }
            for (String k : new String[] {"carNum", "carModelCode", "carModelName", "carLengthCode", "carLengthName",
                    "carMaxWeight", "carMaxBulk", "driverName", "driverIdCard", "driverPhone", "descInfo",
                    "drivingLicensePath", "drivingLicencePath", "carPhotoPath", "driverPhotoPath",
                    "driverIdCardFront", "driverIdCardReverse"}) {
                String v = req.param(k);
                if (v != null) {
                    car.p.put(k, v.trim());
                }
            }
            car.p.put("carNum", carNum);
            car.p.put("carMaxWeight", fmt(num(req.param("carMaxWeight"))));
            car.p.put("carMaxBulk", fmt(num(req.param("carMaxBulk"))));
            if (car.id == null) {
                car.id = store.newId();
                car.org = org;
                car.p.put("createUserId", u.id);
                cars.put(car.id, car);
                return Reply.message("添加成功");
            }
            return Reply.message("修改成功");
        }
    }

    /** The car's details for the edit form; data carId "" when the car is not one of mine. */
    private Object fleetInfo(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            Car car = cars.get(req.param("carId", ""));
            Map<String, Object> m = new LinkedHashMap<>();
            if (car == null || car.deleted || !org(u).equals(car.org) && !car.invites.containsKey(org(u))) {
                m.put("carId", "");
                return Reply.of(m, "车辆不存在");
            }
            return fleetRow(car, org(u));
        }
    }

    private Object fleetDelete(Req req) {
        synchronized (store) {
            String org = org(req.requireUser());
            Car car = cars.get(req.param("carId", ""));
            if (car == null || car.deleted || !invited(car, org)) {
                throw new ApiError("400", "车辆不存在");
            }
            // our own car is deleted; an invited driver's car only leaves our fleet
            if (org.equals(car.org)) {
                car.deleted = true;
            } else {
                car.invites.remove(org);
            }
            return Reply.message("删除成功");
        }
    }

    private Object sendSms(Req req) {
        String phone = req.param("driverPhone", "");
        if (!phone.matches("1[0-9]{10}")) {
            throw new ApiError("400", "请输入正确手机号");
        }
        String from;
        synchronized (store) {
            Store.User u = req.requireUser();
            Store.Enterprise e = store.enterprise(u.enterpriseId);
            from = e != null ? e.name : nz(u.name);
        }
        // No SMS is sent here: the text only goes to standard output, so the driver's phone never
        // receives it.
        System.out.println("SMS to " + phone + ": " + from + " 邀请您注册成为司机，下载地址 http://www.freight-portal.example/logistics/");
        return Reply.message("发送成功");
    }

    private Object invite(Req req) {
        synchronized (store) {
            String org = org(req.requireUser());
            Car car = cars.get(req.param("carId", ""));
            if (car == null || car.deleted) {
                throw new ApiError("400", "车辆不存在");
            }
            if (org.equals(car.org)) {
                throw new ApiError("400", "该车辆已是本企业车辆");
            }
            // a driver who refused ("3") may be invited again
            if (car.invites.containsKey(org) && !"3".equals(car.invites.get(org))) {
                throw new ApiError("400", "已邀请过该司机");
            }
            car.invites.put(org, "1");
            String phone = nz(car.p.get("driverPhone"));
            // The invitation text is only printed to standard output and not delivered to the
            // driver; the invite counts as waiting solely through the "1" entry put in invites
            // above.
            System.out.println("SMS to " + phone + ": 您收到一条企业入驻邀请，请在司机端确认");
            return Reply.message("邀请成功，等待司机同意");
        }
    }

    /** The driver (the car's driverPhone) agrees ("2") or refuses ("3") the waiting invitations of his car. */
    private Object answerInvite(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            Car car = cars.get(req.param("carId", ""));
            String answer = req.param("verifyStatus", "");
            if (car == null || car.deleted || !u.phone.equals(car.p.get("driverPhone")) || !answer.matches("[23]")) {
                throw new ApiError("400", "车辆不存在");
            }
            car.invites.replaceAll((org, status) -> "1".equals(status) ? answer : status);
            return Reply.message("操作成功");
        }
    }

    /** The car driven by the phone's owner, or isDriverRegister "0" when no account has that phone. */
    private Object infoByPhone(Req req) {
        synchronized (store) {
            String org = org(req.requireUser());
            String phone = req.param("driverPhone", "");
            Map<String, Object> m = new LinkedHashMap<>();
            if (store.userByPhone(phone) == null) {
                m.put("isDriverRegister", "0");
                m.put("enter", false);
                return m;
            }
            for (Car car : newest(cars.values())) {
                if (!car.deleted && phone.equals(car.p.get("driverPhone"))) {
                    return fleetRow(car, org);
                }
            }
            throw new ApiError("400", "该司机还没有车辆信息，请完善资料");
        }
    }

    /** Lines of registered drivers: the routes their cars were published on. */
    private Object driverPage(Req req) {
        synchronized (store) {
            Store.User u = req.user();
            Filter f = filter(req, "startAddrCode", "startAddrName", "endAddrCode", "endAddrName");
            List<Object> rows = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (CarSource c : newest(carSources.values())) {
                Car car = cars.get(c.carId);
                Store.User driver = store.userByPhone(car.p.get("driverPhone"));
                if (c.goodsId != null || c.msgStatus == 0 || driver == null || !carFit(c, f)
                        || !seen.add(driver.id + "|" + c.p.get("startAreaCode") + "|" + c.p.get("endAreaCode"))) {
                    continue;
                }
                Map<String, Object> m = carRow(c, u);
                m.put("userId", driver.id);
                m.put("driverPhone", nz(car.p.get("driverPhone")));
                m.put("invited", String.valueOf(u != null && invited(car, org(u))));
                rows.add(m);
            }
            return page(req, rows);
        }
    }

    private Object driverInfo(Req req) {
        synchronized (store) {
            Store.User u = req.user();
            Store.User driver = store.user(req.param("userId", ""));
            Car car = null;
            for (Car c : newest(cars.values())) {
                if (car == null && driver != null && !c.deleted && driver.phone.equals(c.p.get("driverPhone"))) {
                    car = c;
                }
            }
            if (car == null) {
                throw new ApiError("400", "该司机暂无车辆信息");
            }
            Map<String, Object> m = fleetRow(car, u == null ? "" : org(u));
            m.put("driverName", nz(car.p.get("driverName")).isEmpty() ? nz(driver.name) : car.p.get("driverName"));
            m.put("carMaxWeight", m.get("carMaxWeightStr"));
            m.put("carMaxBulk", m.get("carMaxBulkStr"));
            m.put("invited", String.valueOf(u != null && invited(car, org(u))));
            List<Object> lines = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (CarSource c : newest(carSources.values())) {
                Car used = cars.get(c.carId);
                if (c.goodsId == null && c.msgStatus != 0 && driver.phone.equals(used.p.get("driverPhone"))
                        && seen.add(code(c.p, "start") + "|" + code(c.p, "end"))) {
                    lines.add(lineInfo(regionPath(code(c.p, "start")), regionPath(code(c.p, "end"))));
                }
            }
            m.put("lineInfos", lines);
            return m;
        }
    }

    // ---- special lines ----

    private Object specialList(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            String type = req.param("specialLineType", "1");
            List<Object> list = new ArrayList<>();
            for (Line l : newest(specialLines.values())) {
                if (l.owner.equals(u.id) && l.type.equals(type)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("specialLineId", l.id);
                    m.put("specialLineType", l.type);
                    m.put("startAddrCode", l.startCode);
                    m.put("startAddrName", l.startName);
                    m.put("endAddrCode", l.endCode);
                    m.put("endAddrName", l.endName);
                    m.put("status", l.status);
                    m.put("isRead", "1");
                    m.put("userId", u.id);
                    m.put("oprUserId", u.id);
                    m.put("oprTime", String.valueOf(l.time));
                    list.add(m);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isNotify", notify.getOrDefault(u.id + "|" + type, "1"));
            m.put("list", list);
            return m;
        }
    }

    private Object specialAdd(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            Line l = newLine(req, "请选择出发地", "请选择目的地");
            l.owner = u.id;
            l.type = "1".equals(req.param("specialLineType", "1")) ? "1" : "2";
            for (Line other : specialLines.values()) {
                if (other.owner.equals(u.id) && other.type.equals(l.type) && other.startCode.equals(l.startCode) && other.endCode.equals(l.endCode)) {
                    throw new ApiError("400", "该专线已存在");
                }
            }
            specialLines.put(l.id, l);
            return Reply.message("添加成功");
        }
    }

    private Line ownSpecialLine(Req req) {
        Store.User u = req.requireUser();
        Line l = specialLines.get(req.param("specialLineId", ""));
        if (l == null || !l.owner.equals(u.id)) {
            throw new ApiError("400", "专线不存在");
        }
        return l;
    }

    private Object specialDelete(Req req) {
        synchronized (store) {
            specialLines.remove(ownSpecialLine(req).id);
            return Reply.message("删除成功");
        }
    }

    private Object specialStatus(Req req) {
        synchronized (store) {
            ownSpecialLine(req).status = "0".equals(req.param("status", "1")) ? "0" : "1";
            return Reply.message("修改成功");
        }
    }

    private Object specialNotify(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            notify.put(u.id + "|" + req.param("type", "1"), "0".equals(req.param("status", "1")) ? "0" : "1");
            return Reply.message("修改成功");
        }
    }

    // ---- often-used enterprise lines ----

    /** My lines, one row per start with its destinations joined. */
    private Object entLineList(Req req) {
        synchronized (store) {
            String org = org(req.requireUser());
            Map<String, Map<String, Object>> byStart = new LinkedHashMap<>();
            for (Line l : entLines.values()) {
                if (l.owner.equals(org)) {
                    Map<String, Object> m = byStart.get(l.startCode);
                    if (m == null) {
                        m = new LinkedHashMap<>();
                        m.put("startAddrCode", l.startCode);
                        m.put("startAddrName", l.startName);
                        m.put("endAddrName", l.endName);
                        byStart.put(l.startCode, m);
                    } else {
                        m.put("endAddrName", m.get("endAddrName") + "、" + l.endName);
                    }
                }
            }
            List<Object> rows = new ArrayList<>(byStart.values());
            Collections.reverse(rows);
            return rows.isEmpty() ? "" : rows;
        }
    }

    /** Enterprises with lines matching the start, end and name asked, each with those lines. */
    private Object entLinePage(Req req) {
        synchronized (store) {
            List<String> start = area(req.param("startAddrCode"), req.param("startAddrName"));
            List<String> end = area(req.param("endAddrCode"), req.param("endAddrName"));
            String name = req.param("enterpriseName", "").trim();
            Map<String, List<Object>> byOrg = new LinkedHashMap<>();
            for (Line l : newest(entLines.values())) {
                Store.Enterprise e = store.enterprise(l.owner);
                if (e != null && e.name.contains(name) && in(l.startCode, start) && in(l.endCode, end)) {
                    byOrg.computeIfAbsent(e.id, k -> new ArrayList<>()).add(lineInfo(l.startName, l.endName));
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, List<Object>> en : byOrg.entrySet()) {
                Store.Enterprise e = store.enterprise(en.getKey());
                Map<String, Object> ent = new LinkedHashMap<>();
                ent.put("enterpriseId", e.id);
                ent.put("enterpriseName", e.name);
                ent.put("storePhotoPath", first(e.storePhotoPath, e.logoPath));
                ent.put("logoPath", nz(e.logoPath));
                ent.put("registerAddr", nz(e.registerAddr));
                ent.put("dnid", String.valueOf(e.dnid));
                ent.put("enterpriseStatus", integer(e.status, 2));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("enterprise", ent);
                m.put("lineList", en.getValue());
                rows.add(m);
            }
            return page(req, rows);
        }
    }

    private Object entLineInfo(Req req) {
        synchronized (store) {
            String org = org(req.requireUser());
            String start = req.param("startAddrCode", "");
            List<Object> rows = new ArrayList<>();
            for (Line l : entLines.values()) {
                if (l.owner.equals(org) && l.startCode.equals(start)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("lineId", l.id);
                    m.put("startAddrCode", l.startCode);
                    m.put("startAddrName", l.startName);
                    m.put("endAddrCode", l.endCode);
                    m.put("endAddrName", l.endName);
                    rows.add(m);
                }
            }
            return rows.isEmpty() ? "" : rows;
        }
    }

    /** Replaces the destinations of my lines from the start with those sent in endAddrs. */
    private Object entLineSave(Req req) {
        synchronized (store) {
            String org = org(req.requireUser());
            String start = req.param("startAddrCode", "");
            if (!REGION.matcher(start).matches()) {
                throw new ApiError("400", "请选择出发地！");
            }
            List<Line> lines = new ArrayList<>();
            Set<String> ends = new LinkedHashSet<>();
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(req.param("endAddrs", "[]"));
            } catch (RuntimeException e) {
                throw new ApiError("400", "请选择目的地！");
            }
            for (JsonElement el : parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray()) {
                JsonObject o = el.getAsJsonObject();
                String end = o.has("endAddrCode") && !o.get("endAddrCode").isJsonNull() ? o.get("endAddrCode").getAsString() : "";
                if (REGION.matcher(end).matches() && ends.add(end)) {
                    Line l = new Line();
                    l.id = store.newId();
                    l.owner = org;
                    l.type = "";
                    l.startCode = start;
                    l.startName = req.param("startAddrName", regionPath(start));
                    l.endCode = end;
                    l.endName = o.has("endAddrName") && !o.get("endAddrName").isJsonNull() ? o.get("endAddrName").getAsString() : regionPath(end);
                    l.time = System.currentTimeMillis();
                    lines.add(l);
                }
            }
            if (lines.isEmpty()) {
                throw new ApiError("400", "请选择目的地！");
            }
            entLines.values().removeIf(l -> l.owner.equals(org) && l.startCode.equals(start));
            for (Line l : lines) {
                entLines.put(l.id, l);
            }
            return Reply.message("保存成功");
        }
    }

    private Object entLineDelete(Req req) {
        synchronized (store) {
            String org = org(req.requireUser());
            String start = req.param("startAddrCode", "");
            if (!entLines.values().removeIf(l -> l.owner.equals(org) && l.startCode.equals(start))) {
                throw new ApiError("400", "线路不存在");
            }
            return Reply.message("删除成功");
        }
    }

    /** store.enterpriseLines: the enterprise's lines as {startAddrName, endAddrName}. */
    private List<?> enterpriseLineInfos(String enterpriseId) {
        synchronized (store) {
            List<Object> out = new ArrayList<>();
            for (Line l : entLines.values()) {
                if (l.owner.equals(enterpriseId)) {
                    out.add(lineInfo(l.startName, l.endName));
                }
            }
            return out;
        }
    }

    // ---- orders ----

    private Object orderCreate(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            Goods g = goods.get(req.param("sourceGoodsId", ""));
            CarSource c = carSources.get(req.param("sourceCarId", ""));
            if (g == null || c == null) {
                throw new ApiError("400", "货源或车源不存在");
            }
            if (g.msgStatus != 1 || c.msgStatus != 1) {
                throw new ApiError("400", "该货源或车源已失效");
            }
            Apply a = findApply(x -> x.goodsId.equals(g.id) && x.carSourceId.equals(c.id));
            if (a == null) {
                throw new ApiError("400", "对方没有申请，不能建立订单");
            }
            // the side that received the application chooses it
            if (!u.id.equals(a.byCar ? g.ownerId : c.ownerId)) {
                throw new ApiError("403", "无权操作");
            }
            a.status = "2";
            Order o = new Order();
            o.id = store.newId();
            o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id.substring(Math.max(0, o.id.length() - 4));
            o.orderType = req.param("orderType", a.byCar ? "1" : "2");
            o.goodsId = g.id;
            o.carSourceId = c.id;
            o.shipperId = g.ownerId;
            o.carrierId = c.ownerId;
            o.created = System.currentTimeMillis();
            orders.put(o.id, o);
            g.msgStatus = 2;
            c.msgStatus = 2;
            return Reply.message("订单创建成功");
        }
    }

    private Order order(Req req) {
        Store.User u = req.requireUser();
        Order o = orders.get(req.param("orderId", ""));
        if (o == null || !u.id.equals(o.shipperId) && !u.id.equals(o.carrierId)) {
            throw new ApiError("400", "订单不存在");
        }
        return o;
    }

    /** The shipper asks to cancel ("4"); the carrier then agrees ("5", both listings published again). */
    private Object orderCancel(Req req) {
        synchronized (store) {
            Store.User u = req.user();
            Order o = order(req);
            if ("4".equals(o.status) && u.id.equals(o.carrierId)) {
                o.status = "5";
                goods.get(o.goodsId).msgStatus = 1;
                carSources.get(o.carSourceId).msgStatus = 1;
                withdraw(a -> a.goodsId.equals(o.goodsId) && a.carSourceId.equals(o.carSourceId));
                return Reply.message("订单已取消");
            }
            if (("1".equals(o.status) || "2".equals(o.status)) && u.id.equals(o.shipperId)) {
                o.before = o.status;
                o.status = "4";
                return Reply.message("已申请取消，等待承运方确认");
            }
            throw new ApiError("400", "当前订单不能取消");
        }
    }

    private Object orderRevoke(Req req) {
        synchronized (store) {
            Store.User u = req.user();
            Order o = order(req);
            if (!"4".equals(o.status) || !u.id.equals(o.shipperId)) {
                throw new ApiError("400", "当前订单没有取消申请");
            }
            o.status = o.before;
            return Reply.message("已撤回取消申请");
        }
    }

    private Object orderFinish(Req req) {
        synchronized (store) {
            Store.User u = req.user();
            Order o = order(req);
            if (!u.id.equals(o.shipperId) || !"1".equals(o.status) && !"2".equals(o.status)) {
                throw new ApiError("400", "当前订单不能确认收货");
            }
            o.status = "3";
            o.finished = System.currentTimeMillis();
            goods.get(o.goodsId).msgStatus = 3;
            carSources.get(o.carSourceId).msgStatus = 3;
            store.taskDone(u, "TASK_30");
            Store.User carrier = store.user(o.carrierId);
            if (carrier != null) {
                store.taskDone(carrier, "TASK_30");
            }
            return Reply.message("确认收货成功");
        }
    }

    /** The order's route: points on the straight way between its start and end places, at 60 km/h from the order's creation. */
    private Object trace(Req req) {
        synchronized (store) {
            Order o = order(req);
            Goods g = goods.get(o.goodsId);
            double[] a = store.regionLatLng(code(g.p, "start"));
            double[] b = store.regionLatLng(code(g.p, "end"));
            if (a == null || b == null) {
                return "";
            }
            // The route is computed, not recorded: ten evenly spaced points on the straight line
            // between the start and end region centres, timed at a fixed 60 km/h from the order's
            // creation, so it never shows where a vehicle actually is. For example, 120 km gives a
            // last point two hours after creation.
            double speed = 60;
            long end = o.created + (long) (km(a, b) / speed * 3600 * 1000);
            double bearing = Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
            List<Object> points = new ArrayList<>();
            int n = 10;
            for (int i = 0; i < n; i++) {
                double t = i / (double) (n - 1);
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("latitude", a[0] + (b[0] - a[0]) * t);
                p.put("longitude", a[1] + (b[1] - a[1]) * t);
                p.put("speed", (float) speed);
                p.put("bearing", (float) ((bearing + 360) % 360));
                p.put("time", o.created + (long) ((end - o.created) * t));
                points.add(p);
            }
            return points;
        }
    }

    // ---- browse records ----

    /** footmarkType 1: listings I opened; 2: listings I applied to. */
    private Object footmarkPage(Req req) {
        synchronized (store) {
            Store.User u = req.requireUser();
            List<Object> rows = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            if ("2".equals(req.param("footmarkType", "1"))) {
                for (Apply a : newest(applies.values())) {
                    if (a.applicantId.equals(u.id) && !"0".equals(a.status)
                            && seen.add(a.byCar ? "1|" + a.goodsId : "2|" + a.carSourceId)) {
                        rows.add(a.byCar ? goodsRow(goods.get(a.goodsId), u) : carRow(carSources.get(a.carSourceId), u));
                    }
                }
            } else {
                for (int i = footmarks.size() - 1; i >= 0; i--) {
                    Footmark f = footmarks.get(i);
                    if (f.userId.equals(u.id)) {
                        rows.add(f.type == 1 ? goodsRow(goods.get(f.id), u) : carRow(carSources.get(f.id), u));
                    }
                }
            }
            return page(req, rows);
        }
    }

    private void footmark(Store.User u, int type, String id, String ownerId) {
        if (u == null || u.id.equals(ownerId)) {
            return;
        }
        footmarks.removeIf(f -> f.userId.equals(u.id) && f.type == type && f.id.equals(id));
        Footmark f = new Footmark();
        f.userId = u.id;
        f.type = type;
        f.id = id;
        f.time = System.currentTimeMillis();
        footmarks.add(f);
    }

    // ---- rows ----

    /** A goods source as the app's goods beans read it: the sent parameters plus derived fields. */
    private Map<String, Object> goodsRow(Goods g, Store.User viewer) {
        Map<String, String> p = g.p;
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.remove("carriage");
        m.put("type", 1);
        m.put("sourceGoodsId", g.id);
        m.put("msgStatus", g.msgStatus);
        m.put("msgType", 1);
        areaFields(m, p, "start");
        areaFields(m, p, "end");
        String[] w = {bare(p.get("cargoWeightMin")), bare(p.get("cargoWeightMax"))};
        String[] v = {bare(p.get("cargoBulkMin")), bare(p.get("cargoBulkMax"))};
        m.put("cargoWeightMin", w[0]);
        m.put("cargoWeightMax", w[1]);
        m.put("cargoBulkMin", v[0]);
        m.put("cargoBulkMax", v[1]);
        m.put("cargoWeightMinStr", w[0]);
        m.put("cargoWeightMaxStr", w[1]);
        m.put("cargoBulkMinStr", v[0]);
        m.put("cargoBulkMaxStr", v[1]);
        m.put("cargoWeightStr", span(w, "吨"));
        m.put("cargoBulkStr", span(v, "方"));
        m.put("cargoTypeCode", nz(p.get("cargoTypeCode")));
        m.put("cargoTypeName", first(p.get("cargoTypeName"), codeNames("40010503", p.get("cargoTypeCode"))));
        String lengths = first(p.get("carLengthCodes"), p.get("carLengthCode"));
        String models = first(p.get("carModelCodes"), p.get("carModelCode"));
        m.put("carLengthCodes", lengths);
        m.put("carModelCodes", models);
        m.put("carLengthNames", first(p.get("carLengthNames"), p.get("carLengthName"), codeNames("40010502", lengths)));
        m.put("carModelNames", first(p.get("carModelNames"), p.get("carModelName"), codeNames("40010501", models)));
        m.put("carriageStr", money(p.get("carriage")));
        for (String k : new String[] {"needTruckDate", "needAogDate"}) {
            long t = date(p.get(k));
            m.put(k, t);
            m.put(k + "Str", t == 0 ? nz(p.get(k + "Str")) : dateStr(t));
        }
        m.put("isTailAfter", integer(p.get("isTailAfter"), 0));
        m.put("isPosition", integer(p.get("isPosition"), 0));
        m.put("positionType", integer(p.get("positionType"), 0));
        m.put("payType", integer(p.get("payType"), 1));
        m.put("contactName", nz(p.get("contactName")));
        m.put("contactPhone", nz(p.get("contactPhone")));
        m.put("descInfo", nz(p.get("descInfo")));
        m.put("goodsPhotos", list(first(p.get("goodsPhotos"), p.get("photoList"))));
        publisher(m, g.ownerId, viewer);
        m.put("releaseTime", g.releaseTime);
        m.put("oprTime", g.time);
        return m;
    }

    /** A car source as the app's car beans read it: the sent parameters, the car's fields, the publisher. */
    private Map<String, Object> carRow(CarSource c, Store.User viewer) {
        Map<String, String> p = c.p;
        Car car = cars.get(c.carId);
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.remove("oldsourceCarId");
        m.putAll(fleetRow(car, ""));
        for (String k : new String[] {"driverIdCard", "driverIdCardFront", "driverIdCardReverse",
                "drivingLicensePath", "drivingLicencePath", "isSelfAdd", "isRegister", "isDriverRegister", "verifyStatus", "enter"}) {
            m.remove(k);
        }
        m.put("driverPhone", "");
        m.put("type", 2);
        m.put("sourceCarId", c.id);
        m.put("msgStatus", c.msgStatus);
        m.put("msgType", 2);
        areaFields(m, p, "start");
        areaFields(m, p, "end");
        m.put("startAddrCode", m.get("startAreaCode"));
        m.put("endAddrCode", m.get("endAreaCode"));
        m.put("startAddrName", regionPath((String) m.get("startAreaCode")));
        m.put("endAddrName", regionPath((String) m.get("endAreaCode")));
        m.put("contactName", nz(p.get("contactName")));
        m.put("contactPhone", nz(p.get("contactPhone")));
        m.put("descInfo", nz(p.get("descInfo")));
        m.put("carriage", nz(p.get("carriage")).isEmpty() ? "面议" : bare(p.get("carriage")));
        m.put("carriageStr", money(p.get("carriage")));
        m.put("isPosition", integer(p.get("isPosition"), 0));
        m.put("positionType", integer(p.get("positionType"), 0));
        m.put("payType", integer(p.get("payType"), 1));
        double[] at = store.regionLatLng((String) m.get("startAreaCode"));
        m.put("latitude", at == null ? "0" : String.valueOf(at[0]));
        m.put("longitude", at == null ? "0" : String.valueOf(at[1]));
        publisher(m, c.ownerId, viewer);
        m.put("releaseTime", c.releaseTime);
        m.put("oprTime", c.time);
        return m;
    }

    /** A fleet car as seen by the org (isSelfAdd, verifyStatus, enter are about that org). */
    private Map<String, Object> fleetRow(Car car, String org) {
        Map<String, String> p = car.p;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("carId", car.id);
        for (String k : new String[] {"carNum", "carModelCode", "carLengthCode", "driverName", "driverPhone", "driverIdCard",
                "driverPhotoPath", "carPhotoPath", "driverIdCardFront", "driverIdCardReverse", "drivingLicensePath",
                "drivingLicencePath", "carMaxWeight", "carMaxBulk"}) {
            m.put(k, nz(p.get(k)));
        }
        m.put("carModelName", first(p.get("carModelName"), codeNames("40010501", p.get("carModelCode"))));
        m.put("carLengthName", first(p.get("carLengthName"), codeNames("40010502", p.get("carLengthCode"))));
        m.put("carMaxWeightStr", nz(p.get("carMaxWeight")).isEmpty() ? "" : p.get("carMaxWeight") + "吨");
        m.put("carMaxBulkStr", nz(p.get("carMaxBulk")).isEmpty() ? "" : p.get("carMaxBulk") + "方");
        m.put("drivername", m.get("driverName"));
        boolean self = org.equals(car.org);
        if (!self) {
            // the driver's papers are for the fleet that added the car
            for (String k : new String[] {"driverIdCard", "driverIdCardFront", "driverIdCardReverse", "drivingLicensePath", "drivingLicencePath"}) {
                m.put(k, "");
            }
        }
        String registered = store.userByPhone(p.get("driverPhone")) == null ? "0" : "1";
        m.put("isSelfAdd", self ? "1" : "0");
        m.put("verifyStatus", self ? "" : car.invites.getOrDefault(org, ""));
        m.put("isRegister", registered);
        m.put("isDriverRegister", registered);
        m.put("enter", invited(car, org));
        m.put("finishSum", String.valueOf(countOrders(o -> "3".equals(o.status) && car.id.equals(carSources.get(o.carSourceId).carId))));
        m.put("descInfo", nz(p.get("descInfo")));
        return m;
    }

    private void orderFields(Map<String, Object> m, Order o) {
        m.put("orderId", o.id);
        m.put("orderNo", o.orderNo);
        m.put("orderStatus", o.status);
        m.put("orderType", o.orderType);
        m.put("sourceGoodsId", o.goodsId);
        m.put("sourceCarId", o.carSourceId);
    }

    private void publisher(Map<String, Object> m, String userId, Store.User viewer) {
        Store.User u = store.user(userId);
        Store.Enterprise e = u == null ? null : store.enterprise(u.enterpriseId);
        m.put("oprUserId", userId);
        m.put("releaseName", u == null ? "" : nz(u.name));
        m.put("enterpriseId", e == null ? "" : e.id);
        m.put("enterpriseName", e != null ? e.name : u == null ? "" : nz(u.name));
        m.put("enterprisePhoto", e != null ? first(e.logoPath, e.storePhotoPath) : u == null ? "" : nz(u.avatar));
        m.put("enterpriseAddr", e != null ? nz(e.registerAddr) : u == null ? "" : first(u.registerAddr, u.usualAddr));
        m.put("enterpriseStatus", e == null ? 0 : integer(e.status, 2));
        m.put("msgSource", e != null ? "1" : "2");
        m.put("me", viewer != null && viewer.id.equals(userId));
    }

    /** Codes (and, when not sent, names) of a side's province, city and area. */
    private void areaFields(Map<String, Object> m, Map<String, String> p, String side) {
        String code = code(p, side);
        m.put(side + "AreaCode", code);
        String[] level = {"Province", "City"};
        for (int i = 0; i < 2; i++) {
            String c = code.length() >= 2 * (i + 1) ? code.substring(0, 2 * (i + 1)) : "";
            m.put(side + level[i] + "Code", first(p.get(side + level[i] + "Code"), c));
            m.put(side + level[i] + "Name", first(p.get(side + level[i] + "Name"), store.regionName(c)));
        }
        m.put(side + "AreaName", first(p.get(side + "AreaName"), store.regionName(code)));
        m.put(side + "DetailAddr", nz(p.get(side + "DetailAddr")));
    }

    private static Map<String, Object> lineInfo(String start, String end) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("startAddrName", start);
        m.put("endAddrName", end);
        return m;
    }

    // ---- filters and matching ----

    static class Filter {
        List<String> start;
        List<String> end;
        int days;
        double[] price;
        double[] bulk;
        double[] weight;
        String length;
        String model;
    }

    private Filter filter(Req req, String startCode, String startName, String endCode, String endName) {
        Filter f = new Filter();
        f.start = area(req.param(startCode), req.param(startName));
        f.end = area(req.param(endCode), req.param(endName));
        String time = clean(req.param("timeCriteria"));
        f.days = time.equals("今天") ? 1 : time.equals("三天内") ? 3 : time.equals("一周内") ? 7 : 0;
        f.price = range(req.param("priceCriteria"));
        f.bulk = range(req.param("bulkCriteria"));
        f.weight = range(req.param("weightCriteria"));
        f.length = clean(req.param("carLengthCode"));
        f.model = clean(req.param("carModelCode"));
        return f;
    }

    private boolean goodsFit(Goods g, Filter f) {
        Map<String, String> p = g.p;
        long today = startOfDay(System.currentTimeMillis());
        long truck = date(p.get("needTruckDate"));
        return in(code(p, "start"), f.start) && in(code(p, "end"), f.end)
                && (f.days == 0 || truck >= today && truck < today + f.days * DAY)
                && fits(f.price, num(p.get("carriage")), false)
                && fits(f.weight, value(p.get("cargoWeightMin"), p.get("cargoWeightMax")), false)
                && fits(f.bulk, value(p.get("cargoBulkMin"), p.get("cargoBulkMax")), false)
                && (f.length.isEmpty() || codes(first(p.get("carLengthCodes"), p.get("carLengthCode"))).contains(f.length))
                && (f.model.isEmpty() || codes(first(p.get("carModelCodes"), p.get("carModelCode"))).contains(f.model));
    }

    private boolean carFit(CarSource c, Filter f) {
        Map<String, String> car = cars.get(c.carId).p;
        long today = startOfDay(System.currentTimeMillis());
        return in(code(c.p, "start"), f.start) && in(code(c.p, "end"), f.end)
                && (f.days == 0 || c.time >= today - (f.days - 1) * DAY)
                && fits(f.weight, num(car.get("carMaxWeight")), true)
                && fits(f.bulk, num(car.get("carMaxBulk")), true)
                && (f.length.isEmpty() || f.length.equals(car.get("carLengthCode")))
                && (f.model.isEmpty() || f.model.equals(car.get("carModelCode")));
    }

    /**
     * How well the goods and the car source match, 0 when not at all: the routes must meet at both
     * ends (same code 30 points, one within the other 25, same city 20) and the goods must fit the car (weight,
     * volume, length and model; a length or model asked for 20 points, none asked 10).
     */
    private int degree(Goods g, CarSource c) {
        Map<String, String> car = cars.get(c.carId).p;
        int start = meet(code(g.p, "start"), code(c.p, "start"));
        int end = meet(code(g.p, "end"), code(c.p, "end"));
        double weight = value(g.p.get("cargoWeightMin"), g.p.get("cargoWeightMax"));
        double bulk = value(g.p.get("cargoBulkMin"), g.p.get("cargoBulkMax"));
        if (start == 0 || end == 0 || weight > num(car.get("carMaxWeight")) || bulk > num(car.get("carMaxBulk"))) {
            return 0;
        }
        int length = need(codes(first(g.p.get("carLengthCodes"), g.p.get("carLengthCode"))), car.get("carLengthCode"));
        int model = need(codes(first(g.p.get("carModelCodes"), g.p.get("carModelCode"))), car.get("carModelCode"));
        return length == 0 || model == 0 ? 0 : start + end + length + model;
    }

    private static int meet(String a, String b) {
        boolean sameCity = a.length() >= 4 && b.length() >= 4 && a.substring(0, 4).equals(b.substring(0, 4));
        return a.equals(b) ? 30 : a.startsWith(b) || b.startsWith(a) ? 25 : sameCity ? 20 : 0;
    }

    private static int need(List<String> asked, String have) {
        return asked.isEmpty() ? 10 : asked.contains(have) ? 20 : 0;
    }

    private static List<Object> byDegree(List<Object[]> found) {
        found.sort((x, y) -> Integer.compare((Integer) y[0], (Integer) x[0]));
        List<Object> rows = new ArrayList<>();
        for (Object[] o : found) {
            rows.add(o[1]);
        }
        return rows;
    }

    /**
     * The region codes an area filter stands for: the code when it is a region code, else the
     * regions named so (a name, or province+city+area names joined); null (no filter) otherwise.
     */
    private List<String> area(String code, String name) {
        code = clean(code);
        if (REGION.matcher(code).matches()) {
            return Collections.singletonList(code);
        }
        name = clean(name).replace(" ", "");
        if (name.isEmpty()) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (Store.Region r : store.regions.values()) {
            if (name.equals(r.name) || name.equals(regionPath(r.code)) || name.equals(fullPath(r.code))) {
                out.add(r.code);
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static boolean in(String code, List<String> filter) {
        if (filter == null) {
            return true;
        }
        for (String f : filter) {
            if (code.startsWith(f)) {
                return true;
            }
        }
        return false;
    }

    /** {low, high, typed}: a label range, "x以上", or a typed number (typed = 1); null for no filter. */
    private static double[] range(String s) {
        s = clean(s).replaceAll("[吨方元]", "");
        if (s.isEmpty() || s.equals("不限")) {
            return null;
        }
        if (s.endsWith("以上")) {
            return new double[] {num(s.substring(0, s.length() - 2)), Double.MAX_VALUE, 0};
        }
        int dash = s.indexOf('-');
        if (dash > 0) {
            return new double[] {num(s.substring(0, dash)), num(s.substring(dash + 1)), 0};
        }
        double n = num(s);
        return Double.isNaN(n) ? null : new double[] {n, n, 1};
    }

    /** A typed number is a ceiling for goods (atLeast false) and a floor for a car's capacity. */
    private static boolean fits(double[] r, double v, boolean atLeast) {
        if (r == null) {
            return true;
        }
        if (Double.isNaN(v)) {
            return false;
        }
        if (r[2] == 1) {
            return atLeast ? v >= r[0] : v <= r[0];
        }
        return v >= r[0] && v <= r[1];
    }

    /** The goods' amount: its maximum, else its minimum. */
    private static double value(String min, String max) {
        double v = num(max);
        return Double.isNaN(v) ? num(min) : v;
    }

    // ---- helpers ----

    private Goods ownGoods(Store.User u, String id) {
        Goods g = goods.get(id);
        if (g == null || g.msgStatus == 0) {
            throw new ApiError("400", "货源不存在");
        }
        if (!g.ownerId.equals(u.id)) {
            throw new ApiError("403", "无权操作");
        }
        return g;
    }

    private CarSource ownCarSource(Store.User u, String id) {
        CarSource c = carSources.get(id);
        if (c == null || c.msgStatus == 0) {
            throw new ApiError("400", "车源不存在");
        }
        if (!c.ownerId.equals(u.id)) {
            throw new ApiError("403", "无权操作");
        }
        return c;
    }

    /** A car my org may publish or apply with: its own, or one whose driver agreed to join. */
    private Car usableCar(Store.User u, String carId) {
        if (carId.isEmpty()) {
            throw new ApiError("400", "请选择车辆");
        }
        Car car = cars.get(carId);
        String org = org(u);
        if (car == null || car.deleted || !org.equals(car.org) && !"2".equals(car.invites.get(org))) {
            throw new ApiError("400", "该车辆不可用");
        }
        return car;
    }

    private static boolean invited(Car car, String org) {
        return org.equals(car.org) || car.invites.containsKey(org);
    }

    private static String org(Store.User u) {
        return u.enterpriseId != null && !u.enterpriseId.isEmpty() ? u.enterpriseId : "u" + u.id;
    }

    private void newApply(String goodsId, String carSourceId, String applicantId, boolean byCar) {
        Apply a = new Apply();
        a.id = store.newId();
        a.goodsId = goodsId;
        a.carSourceId = carSourceId;
        a.applicantId = applicantId;
        a.byCar = byCar;
        a.time = System.currentTimeMillis();
        applies.put(a.id, a);
    }

    private Apply findApply(Predicate<Apply> which) {
        for (Apply a : applies.values()) {
            if (a.status.equals("1") && which.test(a)) {
                return a;
            }
        }
        return null;
    }

    private int countApplies(Predicate<Apply> which) {
        int n = 0;
        for (Apply a : applies.values()) {
            n += a.status.equals("1") && which.test(a) ? 1 : 0;
        }
        return n;
    }

    private int countOrders(Predicate<Order> which) {
        int n = 0;
        for (Order o : orders.values()) {
            n += which.test(o) ? 1 : 0;
        }
        return n;
    }

    /** Withdraws the applications; a carrier's application listing goes with it. */
    private void withdraw(Predicate<Apply> which) {
        for (Apply a : applies.values()) {
            if (!a.status.equals("0") && which.test(a)) {
                a.status = "0";
                CarSource copy = carSources.get(a.carSourceId);
                if (a.byCar && copy.msgStatus == 1) {
                    copy.msgStatus = 0;
                }
            }
        }
    }

    private static boolean inTab(Order o, String msgStatus) {
        return "2".equals(msgStatus) ? "124".contains(o.status) : "3".equals(msgStatus) && "3".equals(o.status);
    }

    /** The side's region code: its area code, else its city or province code; "" when none. */
    private static String code(Map<String, String> p, String side) {
        for (String level : new String[] {"AreaCode", "CityCode", "ProvinceCode"}) {
            String c = clean(p.get(side + level));
            if (REGION.matcher(c).matches()) {
                return c;
            }
        }
        return "";
    }

    /** The region's names from the province down, a repeated name (北京市北京市) once. */
    private String regionPath(String code) {
        StringBuilder sb = new StringBuilder();
        String last = "";
        for (int len = 2; len <= code.length(); len += 2) {
            String name = store.regionName(code.substring(0, len));
            if (!name.equals(last)) {
                sb.append(name);
            }
            last = name;
        }
        return sb.toString();
    }

    private String fullPath(String code) {
        StringBuilder sb = new StringBuilder();
        for (int len = 2; len <= code.length(); len += 2) {
            sb.append(store.regionName(code.substring(0, len)));
        }
        return sb.toString();
    }

    /** The names of the system codes (ids, comma separated) under the parent code. */
    private String codeNames(String parent, String ids) {
        List<String> wanted = codes(ids);
        List<String> names = new ArrayList<>();
        JsonArray list = store.sysCodes.getAsJsonObject("400105").getAsJsonArray(parent);
        for (JsonElement e : list == null ? new JsonArray() : list) {
            JsonObject o = e.getAsJsonObject();
            if (wanted.contains(o.get("id").getAsString())) {
                names.add(o.get("codeName").getAsString());
            }
        }
        return String.join(",", names);
    }

    private static List<String> codes(String s) {
        List<String> out = new ArrayList<>();
        for (String c : clean(s).split("[,，、;\\s]+")) {
            if (!c.isEmpty()) {
                out.add(c);
            }
        }
        return out;
    }

    /** Paths sent as a JSON array or comma separated. */
    private static List<String> list(String s) {
        s = clean(s);
        List<String> out = new ArrayList<>();
        if (s.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) {
                out.add(e.getAsString());
            }
        } else if (!s.isEmpty()) {
            out.addAll(Arrays.asList(s.split(",")));
        }
        return out;
    }

    /** Epoch millis from millis, seconds or a date text; 0 when absent. */
    private static long date(String s) {
        s = clean(s);
        if (s.matches("[0-9]{10,13}")) {
            return s.length() == 10 ? Long.parseLong(s) * 1000 : Long.parseLong(s);
        }
        for (String f : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyy年MM月dd日"}) {
            try {
                return new SimpleDateFormat(f).parse(s).getTime();
            } catch (ParseException ignored) {
                // next format
            }
        }
        return 0;
    }

    private static String dateStr(long t) {
        return new SimpleDateFormat(t == startOfDay(t) ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm").format(new Date(t));
    }

    private static long startOfDay(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** "￥3000", or "面议" when no freight was given. */
    private static String money(String carriage) {
        double v = num(carriage);
        return Double.isNaN(v) ? "面议" : "￥" + fmt(v);
    }

    /** "5-10吨", "5吨" or "". */
    private static String span(String[] r, String unit) {
        if (r[0].isEmpty() && r[1].isEmpty()) {
            return "";
        }
        return (r[0].isEmpty() || r[1].isEmpty() ? r[0] + r[1] : r[0] + "-" + r[1]) + unit;
    }

    /** A number without its unit ("12吨" -> "12"), "" when not a number. */
    private static String bare(String s) {
        double v = num(s);
        return Double.isNaN(v) ? "" : fmt(v);
    }

    private static String fmt(double v) {
        return v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(clean(s).replaceAll("[吨方元￥¥]", ""));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static int integer(String s, int def) {
        double v = num(s);
        return Double.isNaN(v) ? def : (int) v;
    }

    /** The value without blanks; a missing value, sent as "null" by some screens, is "". */
    private static String clean(String s) {
        s = s == null ? "" : s.trim();
        return s.equals("null") ? "" : s;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!clean(v).isEmpty()) {
                return v;
            }
        }
        return "";
    }

    private static <T> List<T> newest(java.util.Collection<T> values) {
        List<T> out = new ArrayList<>(values);
        Collections.reverse(out);
        return out;
    }

    private Line newLine(Req req, String noStart, String noEnd) {
        Line l = new Line();
        l.startCode = req.param("startAddrCode", "");
        l.endCode = req.param("endAddrCode", "");
        if (!REGION.matcher(l.startCode).matches()) {
            throw new ApiError("400", noStart);
        }
        if (!REGION.matcher(l.endCode).matches()) {
            throw new ApiError("400", noEnd);
        }
        l.id = store.newId();
        l.startName = req.param("startAddrName", regionPath(l.startCode));
        l.endName = req.param("endAddrName", regionPath(l.endCode));
        l.time = System.currentTimeMillis();
        return l;
    }

    private static Object page(Req req, List<Object> rows) {
        int size = integer(req.param("pageSize"), 20);
        int from = Math.max(0, integer(req.param("pageIndex"), 0)) * Math.max(1, size);
        if (from >= rows.size()) {
            return "";
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Math.max(1, size))));
    }
}
