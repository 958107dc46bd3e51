// Stand-in for the trading gateway and for the config/CMS/switcher servers the app starts with,
// used by tests and the start command, never at a fixed address (127.0.0.1, ephemeral port).
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes by path only; the client rewrites every host to url(). Gateway replies use the
 * envelope {"code":"0","msg":"","data":...}; the start-path servers answer in their own shapes.
 */
public class GatewayServer {

    /**
     * Binds an HttpServer to a loopback ephemeral port on a cached thread pool and sends every
     * request through handle(), an if-chain on the path that reads the body as UTF-8 (uploads
     * raw), hands the remaining known paths to GatewayContent and answers 404 otherwise; an
     * exception thrown while handling becomes a 500 carrying its text. The volatile settings can
     * be changed by the setters while the server runs and shape the config, CMS, switcher and
     * version replies. accountProperties issues the tokens the session endpoints look up in
     * GatewayData, where a null account number means an unknown token and an empty one a guest.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final GatewayData data;
    /** Messages, deposits, news and calendar, the MJ face's sources (GatewayContent). */
    private final GatewayContent content = new GatewayContent();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final long configDate = System.currentTimeMillis();
    private final Map<String, String> popRecords = new ConcurrentHashMap<>();
    private final String cmsTemplate;
    private final byte[] png;
    /** The symbols of /gateway/market-data.json, for the product search and the watchlist. */
    private final List<SymbolInfo> symbols;
    /** Watchlist symbol ids per account number. */
    private final Map<String, List<String>> selfSymbols = new ConcurrentHashMap<>();

    private volatile String approvalState = "5";
    private volatile String exceptZone = "";
    private volatile String h5Url;
    private volatile String socketUrl = "ws://127.0.0.1:1/websocket";
    private volatile int forceStatus = -1;
    private volatile String upAddress = "";
    private volatile String versionDes = "";
    private volatile int versionNo = 100;
    private volatile int frontPageVersion = 100;
    /** The OAID each account last reported. */
    private final Map<String, String> oaids = new ConcurrentHashMap<>();

    private GatewayServer(GatewayData data) throws IOException {
        this.data = data;
        this.cmsTemplate = readResource("/gateway/cms.json");
        this.png = makePng();
        this.symbols = GSON.fromJson(readResource("/gateway/market-data.json"), MarketSymbols.class).symbols;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        h5Url = url() + "/h5/index.html";
    }

    public static GatewayServer start() {
        return start(GatewayData.load());
    }

    public static GatewayServer start(GatewayData data) {
        try {
            GatewayServer gs = new GatewayServer(data);
            gs.server.start();
            return gs;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The accounts, sessions and codes behind this server. */
    public GatewayData data() {
        return data;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Switcher approval_state: "0" review face, "1"/"5" trading app, other: H5 face. */
    public void setApprovalState(String approvalState) {
        this.approvalState = approvalState;
    }

    /** Comma list matched against the location JSON text. */
    public void setExceptZone(String exceptZone) {
        this.exceptZone = exceptZone;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    /** The socket url put in the config file. */
    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    /** Offers a version from checkVersion: forceStatus 1 forced, 0 optional, -1 none. */
    public void setLatestVersion(int versionNo, int forceStatus, String upAddress, String versionDes) {
        this.versionNo = versionNo;
        this.forceStatus = forceStatus;
        this.upAddress = upAddress;
        this.versionDes = versionDes;
    }

    /** The CMS front_page version; above the app's (100 at first) it fetches the home H5 package. */
    public void setFrontPageVersion(int frontPageVersion) {
        this.frontPageVersion = frontPageVersion;
    }

    /** The OAID the account last reported, or null. */
    public String oaidOf(String accountNo) {
        return oaids.get(accountNo);
    }

    public static void main(String[] args) {
        GatewayServer gs = start();
        System.out.println(gs.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api/base/upload")) {
                sendJson(ex, 200, upload(ex.getRequestHeaders().getFirst("token"),
                        ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes()));
                return;
            }
            String body = readAll(ex.getRequestBody());
            if (path.equals("/api/app/checkConfig")) {
                JsonObject d = new JsonObject();
                d.addProperty("configDate", String.valueOf(configDate));
                d.addProperty("configUrl", url() + "/platform/appconfig/config.json");
                sendJson(ex, 200, plain(d));
            } else if (path.equals("/api/app/checkVersion")) {
                JsonObject d = new JsonObject();
                d.addProperty("versionNo", versionNo);
                d.addProperty("forceStatus", forceStatus);
                d.addProperty("upAddress", upAddress);
                d.addProperty("versionDes", versionDes);
                sendJson(ex, 200, plain(d));
            } else if (path.equals("/platform/appconfig/config.json")) {
                sendJson(ex, 200, config());
            } else if (path.equals("/platform/appconfig/conf.json")) {
                JsonObject cms = JsonParser.parseString(cmsTemplate.replace("${url}", url())).getAsJsonObject();
                cms.getAsJsonObject("front_page").addProperty("version", frontPageVersion);
                sendJson(ex, 200, cms.toString());
            } else if (path.startsWith("/platform/switcher/") && path.endsWith(".json")) {
                JsonObject c = new JsonObject();
                c.addProperty("approval_state", approvalState);
                c.addProperty("except_zone", exceptZone);
                c.addProperty("h5_url", h5Url);
                JsonObject o = new JsonObject();
                o.add("config", c);
                sendJson(ex, 200, o.toString());
            } else if (path.equals("/account/open/checkRealMobileIsExit") || path.equals("/account/open/checkEmail")
                    || path.equals("/account/open/sendVerifyRealCode") || path.equals("/account/open/checkResetPwd")
                    || path.equals("/account/open/resetPwd")) {
                sendJson(ex, 200, passwordReset(path, body));
            } else if (path.equals("/account/api/updatePassword") || path.equals("/account/front/modifyUserInfo")
                    || path.equals("/account/appProperties/saveOrUpdateUserConfiInfo")
                    || path.equals("/account/appProperties/getUserConfiInfo")) {
                sendJson(ex, 200, accountSettings(path, ex.getRequestHeaders().getFirst("token"), body));
            } else if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
                send(ex, 200, "image/jpeg", uploads.get(path.substring(8)));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png);
            } else if (path.equals("/customConfig.json")) {
                sendJson(ex, 200, "{}");
            } else if (path.equals("/json/") || path.equals("/json")) {
                sendJson(ex, 200, location());
            } else if (path.equals("/account/appProperties/getAccountProperties")) {
                sendJson(ex, 200, accountProperties(body));
            } else if (path.equals("/account/api/tradeInfo")) {
                sendJson(ex, 200, tradeInfo(ex.getRequestHeaders().getFirst("token"), body));
            } else if (path.equals("/account/selfSymbol/list") || path.equals("/account/selfSymbol/addSelfSymbol")
                    || path.equals("/account/selfSymbol/deleteSelfSymbol")) {
                sendJson(ex, 200, selfSymbol(path, ex.getRequestHeaders().getFirst("token"), body));
            } else if (path.equals("/account/front/productSearch")) {
                sendJson(ex, 200, productSearch(body));
            } else if (path.equals("/third/getUserActivity") || path.equals("/third/updateActivity")) {
                sendJson(ex, 200, userActivity(path, ex.getRequestHeaders().getFirst("token"), body));
            } else if (path.equals("/account/front/userStatus") || path.equals("/account/open/mobile/imei")
                    || path.startsWith("/pay/")) {
                sendJson(ex, 200, accountPages(path, ex.getRequestHeaders().getFirst("token"), body));
            } else if (!upAddress.isEmpty() && path.equals(java.net.URI.create(upAddress).getPath())) {
                send(ex, 200, "application/vnd.android.package-archive", zip("AndroidManifest.xml", "dmdemo " + versionNo));
            } else if (path.equals("/h5/front_page.zip")) {
                send(ex, 200, "application/zip", zip("en03_homehtml/home.html",
                        "<html><body>home " + frontPageVersion + "</body></html>"));
            } else if (content.handles(path)) {
                sendJson(ex, 200, content.reply(data, url(), ex, body));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The activity server: keeps each user's popup record (the app's JSON, as extendData) by the
     * token header it sends.
     */
    private String userActivity(String path, String token, String body) {
        String key = token == null ? "" : token;
        if (path.endsWith("/updateActivity")) {
            popRecords.put(key, body);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("ok", true);
        o.addProperty("extendData", popRecords.getOrDefault(key, ""));
        return o.toString();
    }

    /**
     * The session account's pages and records: userStatus (the account's bankInfoStatus and
     * idDocumentStatus, "0" when unset), mobile/imei (keeps data.imei), the /pay/ pages (the
     * account's deposit, withdrawal or personal info address). Guests have none.
     */
    private String accountPages(String path, String token, String body) {
        GatewayData.Account account = data.accountByToken(token);
        String accountNo = data.accountNoByToken(token);
        if (account == null) {
            return error("401", "登录已失效，请重新登录");
        }
        if (accountNo.isEmpty()) {
            return error("1004", "请先登录");
        }
        Map<String, String> reply = new LinkedHashMap<>();
        if (path.equals("/account/front/userStatus")) {
            reply.put("bankInfoStatus", GatewayData.isEmpty(account.bankInfoStatus) ? "0" : account.bankInfoStatus);
            reply.put("idDocumentStatus", GatewayData.isEmpty(account.idDocumentStatus) ? "0" : account.idDocumentStatus);
        } else if (path.equals("/account/open/mobile/imei")) {
            oaids.put(accountNo, str(reqData(body), "imei"));
        } else if (path.equals("/pay/fundDepositOnline/v2") || path.equals("/pay/fundDrawings/v2")
                || path.equals("/pay/user/userSelfInfo/v2")) {
            String page = path.contains("Deposit") ? "deposit" : path.contains("Drawings") ? "withdraw" : "info";
            reply.put("url", url() + "/h5/pay/" + page + "?accountNo=" + accountNo);
        } else {
            return error("404", "not found");
        }
        return ok(reply);
    }

    /** A zip of one text file. */
    private static byte[] zip(String name, String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(out)) {
            z.putNextEntry(new java.util.zip.ZipEntry(name));
            z.write(text.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return out.toByteArray();
    }

    /**
     * Password reset, no session: checkRealMobileIsExit / checkEmail (is there such an account),
     * sendVerifyRealCode (a new code for the account's phone or email, kept in GatewayData),
     * checkResetPwd (the code is the one sent), resetPwd (the same check, then the new password is
     * stored as MD5 and the code used up). The account is named by data.email or data.mobilePhone
     * (a phone number with data.mobilePhonePrefix, none: any, or an email).
     */
    private String passwordReset(String path, String body) {
        JsonObject d = reqData(body);
        String name = str(d, "email").isEmpty() ? str(d, "mobilePhone") : str(d, "email");
        GatewayData.Account account = name.contains("@") ? data.findByEmail(name)
                : data.findAccount(name, str(d, "mobilePhonePrefix"));
        if (account != null && !name.contains("@") && !name.equals(account.mobilePhone)) {
            account = null;
        }
        if (path.endsWith("/checkRealMobileIsExit") || path.endsWith("/checkEmail")) {
            return ok(account != null);
        }
        if (account == null) {
            return error("1001", "账号不存在");
        }
        if (path.endsWith("/sendVerifyRealCode")) {
            data.issueCode(name);
            return ok("");
        }
        String code = data.verifyCode(name);
        if (code == null || !code.equals(str(d, "checkCode"))) {
            return error("1006", "验证码错误");
        }
        if (path.endsWith("/resetPwd")) {
            if (str(d, "newPassword").isEmpty()) {
                return error("400", "请求参数错误");
            }
            account.password = GatewayData.md5(str(d, "newPassword"));
            data.dropCode(name);
        }
        return ok(true);
    }

    /** Uploaded images by id, served at /upload/ID. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /**
     * The signed-in user's settings: updatePassword (data.password the old one, password1 and
     * password2 the new, stored as MD5), saveOrUpdateUserConfiInfo / getUserConfiInfo (the rise/fall
     * colours data.type, 1 or 2; none before the first save), modifyUserInfo (the ID verification:
     * name, ID number and both card images, uploaded here; the ID papers are then "2" checking).
     */
    private String accountSettings(String path, String token, String body) {
        GatewayData.Account account = data.accountByToken(token);
        if (account == null) {
            return error("401", "登录已失效，请重新登录");
        }
        if (data.accountNoByToken(token).isEmpty()) {
            return error("1004", "请先登录");
        }
        JsonObject d = reqData(body);
        if (path.endsWith("/updatePassword")) {
            if (!GatewayData.md5(str(d, "password")).equals(account.password)) {
                return error("1002", "密码错误");
            }
            if (str(d, "password1").isEmpty() || !str(d, "password1").equals(str(d, "password2"))) {
                return error("400", "请求参数错误");
            }
            account.password = GatewayData.md5(str(d, "password1"));
            return ok(true);
        }
        if (path.endsWith("/modifyUserInfo")) {
            JsonObject user = d.has("userInfo") ? d.getAsJsonObject("userInfo") : new JsonObject();
            JsonObject cert = user.has("cert") ? user.getAsJsonObject("cert") : new JsonObject();
            String prefix = url() + "/upload/";
            for (String k : new String[]{"id_url1", "id_url2"}) {
                String u = str(cert, k);
                if (!u.startsWith(prefix) || !uploads.containsKey(u.substring(prefix.length()))) {
                    return error("400", "请求参数错误");
                }
            }
            if (str(user, "name").isEmpty() || str(cert, "id").isEmpty()) {
                return error("400", "请求参数错误");
            }
            account.idName = str(user, "name");
            account.idNo = str(cert, "id");
            account.idDocumentStatus = "2";
            return ok(true);
        }
        if (path.endsWith("/saveOrUpdateUserConfiInfo")) {
            int type = d.has("type") ? d.get("type").getAsInt() : 0;
            if (type != 1 && type != 2) {
                return error("400", "请求参数错误");
            }
            account.colorType = type;
        }
        Map<String, Integer> reply = new LinkedHashMap<>();
        reply.put("type", account.colorType);
        return ok(account.colorType == 0 ? null : reply);
    }

    /**
     * /api/base/upload: the multipart part "file" of a signed-in user, kept and served at
     * /upload/ID; the reply is {"code":"0","msg":"","data":{"url":...}}.
     */
    private String upload(String token, String contentType, byte[] body) {
        String accountNo = data.accountNoByToken(token);
        if (accountNo == null) {
            return error("401", "登录已失效，请重新登录");
        }
        if (accountNo.isEmpty()) {
            return error("1004", "请先登录");
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + (contentType == null ? "" : contentType.replaceFirst(".*boundary=", ""));
        int part = text.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start + 4);
        if (end <= start + 4) {
            return error("400", "请求参数错误");
        }
        String id = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        uploads.put(id, text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        Map<String, String> d = new LinkedHashMap<>();
        d.put("url", url() + "/upload/" + id);
        return ok(d);
    }

    /** {"code":0,"msg":"","data":d} as the config/version servers reply. */
    private static String plain(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        o.add("data", d);
        return o.toString();
    }

    static String ok(Object payload) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("code", "0");
        o.put("msg", "");
        o.put("data", payload);
        return GSON.toJson(o);
    }

    static String error(String code, String msg) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("code", code);
        o.put("msg", msg);
        return GSON.toJson(o);
    }

    private String config() {
        JsonObject http = new JsonObject();
        http.add("baseUrl", entry("gateway", url()));
        http.add("businessDomain", entry("h5", url() + "/h5"));
        http.add("businessDomain2", entry("h5", url() + "/h5"));
        http.add("businessDomain3", entry("h5", url() + "/h5"));
        http.add("socketUrl", entry("socket", socketUrl));
        http.add("cmsUrl", entry("cms", url() + "/platform/appconfig/conf.json"));
        http.add("switcherUrl", entry("switcher", url() + "/platform/switcher/dzg1.json"));
        http.add("domainList", entry("probe domains", "mirror-one.example,mirror-two.example"));
        http.add("replaceList", entry("replaced domains", "portal-four.example"));
        JsonObject o = new JsonObject();
        o.add("http", http);
        return o.toString();
    }

    private static JsonObject entry(String des, String url) {
        JsonObject e = new JsonObject();
        e.addProperty("des", des);
        e.addProperty("url", url);
        return e;
    }

    private static String location() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("country", "中国");
        o.addProperty("countryCode", "CN");
        o.addProperty("regionName", "广东省");
        o.addProperty("city", "深圳");
        o.addProperty("timezone", "Asia/Shanghai");
        o.addProperty("query", "127.0.0.1");
        return o.toString();
    }

    /**
     * Login by phone or account number; an empty data is a visitor login (a guest session).
     * Errors: "1001" unknown account, "1002" wrong password, "1003" no real account.
     */
    private String accountProperties(String body) {
        JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject d = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        String accountNo = str(d, "accountNo");
        GatewayData.Account account;
        String tradeNo;
        if (accountNo.isEmpty()) {
            account = data.newGuest();
            tradeNo = "";
        } else {
            account = data.findAccount(accountNo, str(d, "mobilePhonePrefix"));
            if (account == null) {
                return error("1001", "账号不存在");
            }
            String pass = str(d, "passWord");
            boolean raw = d.has("rawPassword") && d.get("rawPassword").getAsBoolean();
            String hash = raw ? GatewayData.md5(pass) : pass.toLowerCase();
            if (!hash.equals(account.password)) {
                return error("1002", "密码错误");
            }
            if ("demo".equalsIgnoreCase(str(d, "accountType"))) {
                tradeNo = account.accountDemoNo;
            } else if (!GatewayData.isEmpty(account.accountNo)) {
                tradeNo = account.accountNo;
            } else {
                return error("1003", "该账号尚未开通真实账户");
            }
        }
        String token = data.issueToken(account, tradeNo);

        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("accountNo", account.accountNo);
        vo.put("accountDemoNo", account.accountDemoNo);
        vo.put("mobilePhone", account.mobilePhone);
        vo.put("mobilePhonePrefix", account.mobilePrefix);
        vo.put("openId", GatewayData.isEmpty(account.accountNo) ? account.accountDemoNo : account.accountNo);
        vo.put("customerStatus", account.customerStatus);
        vo.put("currency", account.currency);
        vo.put("name", account.name);

        Map<String, Object> trans = new LinkedHashMap<>();
        trans.put("onlineService", url() + "/h5/cs?lang=zh-CN");
        trans.put("allowEmail", "true");

        List<Map<String, String>> countries = new ArrayList<>();
        for (GatewayData.Country c : data.countries) {
            Map<String, String> ci = new LinkedHashMap<>();
            ci.put("country_code", c.prefix);
            ci.put("country_name", c.name);
            countries.add(ci);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageName", "countryList");
        page.put("items", countries);
        List<Object> uiPageList = new ArrayList<>();
        uiPageList.add(page);

        Map<String, Object> p = new LinkedHashMap<>();
        p.put("toKenCompanyInfoVo", vo);
        p.put("transBaseConfigVo", trans);
        p.put("authorization", token);
        p.put("uiPageList", uiPageList);
        return ok(p);
    }

    /** The symbol fields the search answers with. */
    private static class SymbolInfo {
        long id;
        String code;
        String short_name;
        String simplified;
        String market_name_en;
    }

    private static class MarketSymbols {
        List<SymbolInfo> symbols;
    }

    private static JsonObject reqData(String body) {
        JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        return req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
    }

    /**
     * The session's closed deals (GatewayData, from the socket side), newest first: the one with
     * data.dealId when it is set, else those whose day (at UTC+gmt) lies from beginTime to endTime
     * ("yyyy-MM-dd", both included). A guest has none.
     */
    private String tradeInfo(String token, String body) {
        String accountNo = data.accountNoByToken(token);
        if (accountNo == null) {
            return error("401", "登录已失效，请重新登录");
        }
        JsonObject d = reqData(body);
        long dealId = d.has("dealId") ? d.get("dealId").getAsLong() : 0;
        ZoneOffset zone = ZoneOffset.ofHours(d.has("gmt") ? d.get("gmt").getAsInt() : 8);
        long begin = str(d, "beginTime").isEmpty() ? Long.MIN_VALUE
                : LocalDate.parse(str(d, "beginTime")).atStartOfDay(zone).toInstant().toEpochMilli();
        long end = str(d, "endTime").isEmpty() ? Long.MAX_VALUE
                : LocalDate.parse(str(d, "endTime")).plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        List<GatewayData.Deal> list = new ArrayList<>();
        for (GatewayData.Deal deal : data.dealsOf(accountNo)) {
            boolean match = dealId != 0 ? String.valueOf(dealId).equals(deal.dealId)
                    : deal.tradeTime >= begin && deal.tradeTime < end;
            if (match) {
                list.add(0, deal);
            }
        }
        return ok(list);
    }

    /**
     * The watchlist of the session's account number: list ([{symbolId}]), addSelfSymbol
     * (data.symbolId, a known symbol; kept once), deleteSelfSymbol (data = ids). Guests have none.
     */
    private String selfSymbol(String path, String token, String body) {
        String accountNo = data.accountNoByToken(token);
        if (accountNo == null) {
            return error("401", "登录已失效，请重新登录");
        }
        if (accountNo.isEmpty()) {
            return error("1004", "请先登录");
        }
        List<String> ids = selfSymbols.computeIfAbsent(accountNo, k -> new CopyOnWriteArrayList<>());
        if (path.endsWith("/list")) {
            List<Map<String, String>> list = new ArrayList<>();
            for (String id : ids) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("symbolId", id);
                list.add(item);
            }
            return ok(list);
        }
        JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (path.endsWith("/addSelfSymbol")) {
            String id = str(reqData(body), "symbolId");
            boolean known = false;
            for (SymbolInfo s : symbols) {
                known |= String.valueOf(s.id).equals(id);
            }
            if (!known) {
                return error("400", "请求参数错误");
            }
            if (!ids.contains(id)) {
                ids.add(id);
            }
            Map<String, String> item = new LinkedHashMap<>();
            item.put("symbolId", id);
            return ok(item);
        }
        if (req.has("data") && req.get("data").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("data")) {
                ids.remove(e.getAsString());
            }
        }
        return ok(true);
    }

    /** Symbols whose code, short name or Chinese name contains data.code (any case), at most data.pageSize. */
    private String productSearch(String body) {
        JsonObject d = reqData(body);
        String keyword = str(d, "code").trim().toLowerCase();
        int pageSize = d.has("pageSize") ? d.get("pageSize").getAsInt() : 20;
        List<Map<String, Object>> list = new ArrayList<>();
        for (SymbolInfo s : symbols) {
            if (keyword.isEmpty() || list.size() >= pageSize) {
                break;
            }
            if (s.code.toLowerCase().contains(keyword) || s.short_name.toLowerCase().contains(keyword)
                    || s.simplified.contains(keyword)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("symbolId", s.id);
                item.put("code", s.code);
                item.put("short_name", s.short_name);
                item.put("simplified", s.simplified);
                item.put("market_name_en", s.market_name_en);
                list.add(item);
            }
        }
        return ok(list);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String readResource(String name) throws IOException {
        try (InputStream in = GatewayServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing resource " + name);
            }
            return readAll(in);
        }
    }

    /** A 16x16 orange square. */
    private static byte[] makePng() throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, 0xF08A24);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
