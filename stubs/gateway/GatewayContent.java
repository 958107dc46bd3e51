// Stand-in for the gateway's message and deposit endpoints and for the content servers the app
// reaches through fixed hosts (news and calendar, the MJ face's iyuba news and health sources, the
// client-IP lookup); GatewayServer hands their paths here. Used by tests and the start command.
package gateway;

import static gateway.GatewayServer.error;
import static gateway.GatewayServer.ok;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Data from the classpath resource /gateway/content-data.json, read once; the messages (per
 * account phone, with their read state) and the deposit records (per account number) live in
 * memory. Times in the data are relative to the moment this object is made.
 */
public class GatewayContent {

    /**
     * Serves the message, deposit, news, calendar and MJ-face requests from one JSON resource
     * loaded in the constructor, whose seed messages are copied into a shared, mutable list.
     * GatewayServer first asks handles(), which matches the PATHS entries ending in "/" as
     * prefixes, the others and "/api" exactly, then calls reply(), which parses the JSON body,
     * looks the token header up in GatewayData and dispatches by path. Message and deposit calls
     * read and change the in-memory lists, so a deposit application shows up in later message
     * queries, and the list endpoints share page() for 1-based slicing.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] PATHS = {"/account/message/", "/account/front/deposit_currency_convert",
            "/account/front/channel/list", "/account/front/deposit/", "/api/article/newsListByTypeByPage",
            "/api/canlendar/listByDate", "/cmsApi/getMyNewsList.jsp", "/cmsApi/getText.jsp", "/cityjson"};

    static class MessageType {
        String type;
        String name;
        int unread;
    }

    static class Message {
        transient String phone;
        String id;
        String type;
        String title;
        String content;
        long create_time;
        /** 0 unread, 1 read. */
        int status;
    }

    static class Channel {
        String pay_method;
        String gateway_type;
        String gateway_code;
        transient String currency;
    }

    static class Record {
        String pno;
        String remark;
        String status;
        String account_currency;
        double exchange_rate;
        double final_amount;
        double pay_amount;
        double fee;
        String trans_currency;
        String proposal_date;
        String update_date;
        String approve_date;
        double trans_amount;
    }

    private static class Data {
        List<MessageType> messageTypes;
        List<JsonObject> messages;
        Deposit deposit;
        List<JsonObject> news;
        List<JsonObject> calendar;
        List<JsonObject> mjNews;
        List<JsonObject> mjHealth;
    }

    private static class Deposit {
        Map<String, Double> rates;
        double feeRate;
        List<JsonObject> channels;
    }

    private final Data content;
    private final long now = System.currentTimeMillis();
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private final Map<String, List<Record>> records = new ConcurrentHashMap<>();
    private final AtomicLong pnoSeq = new AtomicLong(1);

    public GatewayContent() {
        try (Reader reader = new InputStreamReader(
                GatewayContent.class.getResourceAsStream("/gateway/content-data.json"), StandardCharsets.UTF_8)) {
            content = GSON.fromJson(reader, Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /gateway/content-data.json", e);
        }
        for (JsonObject o : content.messages) {
            Message m = GSON.fromJson(o, Message.class);
            m.phone = o.get("phone").getAsString();
            m.create_time = hoursAgo(o);
            messages.add(m);
        }
    }

    public boolean handles(String path) {
        for (String p : PATHS) {
            if (p.endsWith("/") ? path.startsWith(p) : path.equals(p)) {
                return true;
            }
        }
        return path.equals("/api");
    }

    /** The reply to a path handles() accepted; baseUrl is the stand-in's address. */
    public String reply(GatewayData data, String baseUrl, HttpExchange ex, String body) {
        String path = ex.getRequestURI().getPath();
        String token = ex.getRequestHeaders().getFirst("token");
        JsonObject req = body.isEmpty() || !body.trim().startsWith("{") ? new JsonObject()
                : JsonParser.parseString(body).getAsJsonObject();
        JsonObject d = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        if (path.startsWith("/account/message/")) {
            GatewayData.Account account = data.accountByToken(token);
            return account == null ? error("401", "登录已失效，请重新登录") : message(path, account.mobilePhone, d);
        }
        if (path.startsWith("/account/front/")) {
            String accountNo = data.accountNoByToken(token);
            return accountNo == null ? error("401", "登录已失效，请重新登录")
                    : deposit(path, accountNo, data.accountByToken(token).mobilePhone, d, baseUrl);
        }
        switch (path) {
            case "/api/article/newsListByTypeByPage":
                return news(req, baseUrl);
            case "/api/canlendar/listByDate":
                return calendar(req);
            case "/cmsApi/getMyNewsList.jsp":
                return mjNews(query(ex));
            case "/cmsApi/getText.jsp":
                return mjText(query(ex));
            case "/api":
                return mjHealth(req, baseUrl);
            default:
                return "var returnCitySN = {\"cip\": \"" + ex.getRemoteAddress().getAddress().getHostAddress()
                        + "\", \"cid\": \"CN\", \"cname\": \"CHINA\"};";
        }
    }

    // ---- messages: type, total, sign, page, get, del; a visitor (no phone) has none ----

    private String message(String path, String phone, JsonObject d) {
        List<Message> mine = new ArrayList<>();
        for (Message m : messages) {
            if (!phone.isEmpty() && m.phone.equals(phone)) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> Long.compare(b.create_time, a.create_time));
        List<String> ids = split(str(d, "ids"));
        switch (path) {
            case "/account/message/type":
                return ok(types(mine, 0));
            case "/account/message/total":
                Map<String, Integer> total = new LinkedHashMap<>();
                total.put("total", filter(mine, str(d, "types"), str(d, "status")).size());
                return ok(total);
            case "/account/message/sign":
                for (Message m : mine) {
                    if (ids.contains(m.id)) {
                        m.status = 1;
                    }
                }
                return ok(true);
            case "/account/message/page":
                List<Message> list = filter(mine, str(d, "types"), str(d, "status"));
                int size = d.has("page_size") && d.get("page_size").getAsInt() > 0 ? d.get("page_size").getAsInt() : 20;
                int page = Math.max(1, d.has("page_no") ? d.get("page_no").getAsInt() : 1);
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("total", list.size());
                p.put("data", page(list, page, size));
                return ok(p);
            case "/account/message/get":
                // Unread counts per type of the messages newer than offset (ms).
                long offset = str(d, "offset").isEmpty() ? 0 : Long.parseLong(str(d, "offset"));
                return ok(types(mine, offset));
            case "/account/message/del":
                for (Message m : mine) {
                    if (ids.contains(m.id)) {
                        messages.remove(m);
                    }
                }
                mine.removeIf(m -> ids.contains(m.id));
                return ok(types(mine, 0));
            default:
                return error("404", "not found");
        }
    }

    private List<MessageType> types(List<Message> mine, long after) {
        List<MessageType> list = new ArrayList<>();
        for (MessageType t : content.messageTypes) {
            MessageType c = new MessageType();
            c.type = t.type;
            c.name = t.name;
            for (Message m : mine) {
                c.unread += m.type.equals(t.type) && m.status == 0 && m.create_time > after ? 1 : 0;
            }
            list.add(c);
        }
        return list;
    }

    /** types: comma list, empty for all; status: "0" unread, "1" read, empty for all. */
    private static List<Message> filter(List<Message> mine, String types, String status) {
        List<String> t = split(types);
        List<Message> list = new ArrayList<>();
        for (Message m : mine) {
            if ((t.isEmpty() || t.contains(m.type)) && (status.isEmpty() || status.equals(String.valueOf(m.status)))) {
                list.add(m);
            }
        }
        return list;
    }

    // ---- deposit: convert, channels, apply, list (per account number; a visitor cannot) ----

    /** An application also sends the account a trade message (type 2) with its number. */
    private String deposit(String path, String accountNo, String phone, JsonObject d, String baseUrl) {
        switch (path) {
            case "/account/front/deposit_currency_convert": {
                Double rate = content.deposit.rates.get(str(d, "src") + "-" + str(d, "dest"));
                double amount = amount(str(d, "amount"));
                if (rate == null || amount < 0) {
                    return error("400", "请求参数错误");
                }
                Map<String, Double> r = new LinkedHashMap<>();
                double fee = round(amount * content.deposit.feeRate);
                r.put("change_rate", rate);
                r.put("fee", fee);
                r.put("final_amount", round((amount - fee) * rate));
                r.put("trans_amount", amount);
                return ok(r);
            }
            case "/account/front/channel/list": {
                List<Channel> list = new ArrayList<>();
                for (JsonObject o : content.deposit.channels) {
                    if (o.get("currency").getAsString().equals(str(d, "currency"))) {
                        list.add(GSON.fromJson(o, Channel.class));
                    }
                }
                return ok(list);
            }
            case "/account/front/deposit/apply": {
                if (accountNo.isEmpty()) {
                    return error("1004", "请先登录");
                }
                boolean known = false;
                for (JsonObject o : content.deposit.channels) {
                    known |= o.get("pay_method").getAsString().equals(str(d, "pay_method"));
                }
                Double rate = content.deposit.rates.get(str(d, "currency") + "-CNY");
                double amount = amount(str(d, "amount"));
                if (!known || rate == null || amount <= 0) {
                    return error("400", "请求参数错误");
                }
                Record r = new Record();
                r.pno = "D" + accountNo + String.format("%04d", pnoSeq.getAndIncrement());
                r.remark = str(d, "remark");
                r.status = "pending";
                r.account_currency = str(d, "currency");
                r.trans_currency = "CNY";
                r.exchange_rate = rate;
                r.trans_amount = amount;
                r.fee = round(amount * content.deposit.feeRate);
                r.final_amount = round(amount - r.fee);
                r.pay_amount = amount;
                r.proposal_date = String.valueOf(System.currentTimeMillis() / 1000);
                r.update_date = "";
                r.approve_date = "";
                records.computeIfAbsent(accountNo, k -> new CopyOnWriteArrayList<>()).add(0, r);
                Message m = new Message();
                m.phone = phone;
                m.id = r.pno;
                m.type = "2";
                m.title = "入金申请已提交";
                m.content = "入金单 " + r.pno + "，金额 " + str(d, "amount") + " " + r.account_currency + "，请尽快完成支付。";
                m.create_time = System.currentTimeMillis();
                messages.add(m);
                Map<String, String> u = new LinkedHashMap<>();
                u.put("url", baseUrl + "/h5/pay?pno=" + r.pno + "&method=" + str(d, "pay_method"));
                return ok(u);
            }
            case "/account/front/deposit/list": {
                List<Record> list = records.getOrDefault(accountNo, new ArrayList<>());
                int size = d.has("page_size") && d.get("page_size").getAsInt() > 0 ? d.get("page_size").getAsInt() : 20;
                int page = Math.max(1, d.has("page_no") ? d.get("page_no").getAsInt() : 1);
                int pages = (list.size() + size - 1) / size;
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("total", list.size());
                p.put("pages", pages);
                p.put("page_total", pages);
                p.put("page_no", page);
                p.put("page_size", size);
                p.put("data", page(new ArrayList<>(list), page, size));
                return ok(p);
            }
            default:
                return error("404", "not found");
        }
    }

    // ---- news server: articles by type and page, calendar by day ----

    private String news(JsonObject req, String baseUrl) {
        int type = req.has("type") ? req.get("type").getAsInt() : 0;
        int size = req.has("pageSize") && req.get("pageSize").getAsInt() > 0 ? req.get("pageSize").getAsInt() : 20;
        int page = Math.max(1, req.has("page") ? req.get("page").getAsInt() : 1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : content.news) {
            if (o.get("type").getAsInt() == type) {
                JsonObject item = GSON.fromJson(o.toString().replace("${url}", baseUrl), JsonObject.class);
                item.addProperty("updatetime", hoursAgo(o) / 1000);
                list.add(item);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("updatetime").getAsLong(), a.get("updatetime").getAsLong()));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("total", list.size());
        p.put("page", page);
        p.put("data", page(list, page, size));
        return plain(p);
    }

    /** The items of the local day that starts at or contains timestamp (ms), in time order. */
    private String calendar(JsonObject req) {
        long ts = req.has("timestamp") ? req.get("timestamp").getAsLong() : now;
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = new Date(ts).toInstant().atZone(zone).toLocalDate();
        LocalDate today = new Date(now).toInstant().atZone(zone).toLocalDate();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : content.calendar) {
            LocalDate date = today.plusDays(o.get("day").getAsInt());
            if (date.equals(day)) {
                JsonObject item = o.deepCopy();
                item.addProperty("updatetime", date.atTime(LocalTime.parse(o.get("time").getAsString()))
                        .atZone(zone).toEpochSecond());
                list.add(item);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("updatetime").getAsLong(), b.get("updatetime").getAsLong()));
        return plain(list);
    }

    // ---- MJ face: iyuba news list and text, health list ----

    private String mjNews(Map<String, String> q) {
        int category = q.containsKey("categoryId") ? Integer.parseInt(q.get("categoryId")) : 0;
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("pageCounts", "20")));
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("pageNum", "1")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : content.mjNews) {
            if (category <= 0 || o.get("categoryId").getAsInt() == category) {
                JsonObject item = o.deepCopy();
                item.remove("sentences");
                item.addProperty("creatTime", dateTime(hoursAgo(o)));
                list.add(item);
            }
        }
        list.sort((a, b) -> b.get("creatTime").getAsString().compareTo(a.get("creatTime").getAsString()));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("result", 1);
        p.put("total", list.size());
        p.put("data", page(list, page, size));
        return GSON.toJson(p);
    }

    private String mjText(Map<String, String> q) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (JsonObject o : content.mjNews) {
            if (o.get("newsId").getAsString().equals(q.get("NewsId"))) {
                p.put("result", 1);
                p.put("data", o.get("sentences"));
                return GSON.toJson(p);
            }
        }
        p.put("result", 0);
        p.put("data", new ArrayList<>());
        return GSON.toJson(p);
    }

    private String mjHealth(JsonObject req, String baseUrl) {
        if (!"get_page_list".equals(str(req, "execution"))) {
            return "{\"code\":1,\"msg\":\"unknown execution\",\"data\":[]}";
        }
        int size = req.has("page_count") && req.get("page_count").getAsInt() > 0 ? req.get("page_count").getAsInt() : 20;
        int page = Math.max(1, req.has("page_index") ? req.get("page_index").getAsInt() : 1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : content.mjHealth) {
            JsonObject item = GSON.fromJson(o.toString().replace("${url}", baseUrl), JsonObject.class);
            item.addProperty("create_time", dateTime(hoursAgo(o)));
            list.add(item);
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("code", 0);
        p.put("data", page(list, page, size));
        return GSON.toJson(p);
    }

    // ---- helpers ----

    private long hoursAgo(JsonObject o) {
        return now - o.get("hoursAgo").getAsLong() * 3600_000L;
    }

    private static String dateTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = (int) Math.min((long) (page - 1) * size, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static List<String> split(String s) {
        List<String> list = new ArrayList<>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                list.add(p.trim());
            }
        }
        return list;
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The news server's envelope: numeric code. */
    private static String plain(Object payload) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("code", 0);
        o.put("msg", "");
        o.put("data", payload);
        return GSON.toJson(o);
    }
}
