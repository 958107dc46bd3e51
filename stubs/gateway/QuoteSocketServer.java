// Stand-in for the trading gateway's quote/trade socket (the app's QuoteClient), used by tests and
// the start command beside GatewayServer, never at a fixed address (127.0.0.1, ephemeral port).
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * JSON text messages with a "type". Requests: login {token}, logout, sub_last {ids},
 * sub_realtime {ids}, positions, orders, account, cancel_order {id}, take_stop {id, take_profit,
 * stop_loss}. Each is answered with the same type and a code (0 ok, 1 refused, 401 not logged
 * in); pushes: realtime {price}, force_logout {content}. Accounts and tokens come from
 * GatewayData; symbols, pages and the books (balance, positions, orders) from the classpath
 * resource /gateway/market-data.json. Prices move every tick and go to each connection's
 * realtime subscribers.
 */
public class QuoteSocketServer extends WebSocketServer {

    private static final Gson GSON = new Gson();

    static class Symbol {
        long id;
        String code;
        String short_name;
        String simplified;
        String market_name_en;
        int market_id;
        int digits;
        double contract_size;
        double pips_ratio;
        String commission_type;
        double commission;
        double price;
        int spread;
    }

    static class Pos {
        long id;
        long symbol;
        int direction;
        double volume;
        double open_price;
        long open_time;
        double take_profit;
        double stop_loss;
        double profit;
    }

    static class Ord {
        long id;
        long symbol;
        int type;
        int direction;
        double request_volume;
        double request_price;
        double take_profit;
        double stop_loss;
        long request_time;
        int expireType;
    }

    static class Book {
        double balance;
        int leverage = 100;
        double margin_call_level = 100;
        double margin_stop_out = 50;
        List<Pos> positions = new ArrayList<>();
        List<Ord> orders = new ArrayList<>();
    }

    static class Market {
        List<Symbol> symbols;
        JsonArray product_category;
        Map<String, Book> books;
    }

    /** Bid, ask and the day's base price of a symbol. */
    private static class Quote {
        double bid;
        double ask;
        double yesterday;
    }

    /** A connection; account is null until it logs in, accountNo is "" for a visitor. */
    private static class Session {
        GatewayData.Account account;
        String accountNo;
        final Set<Long> realtime = ConcurrentHashMap.newKeySet();
    }

    private final GatewayData data;
    private final Market market;
    private final Map<Long, Symbol> symbols = new LinkedHashMap<>();
    private final Map<Long, Quote> quotes = new ConcurrentHashMap<>();
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Random random = new Random();

    private QuoteSocketServer(GatewayData data, Market market) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.data = data;
        this.market = market;
        for (Symbol s : market.symbols) {
            symbols.put(s.id, s);
            Quote q = new Quote();
            q.bid = s.price;
            q.ask = s.price + s.spread * point(s);
            q.yesterday = s.price;
            quotes.put(s.id, q);
        }
        setReuseAddr(true);
    }

    /** Starts on an ephemeral port with the accounts and tokens of data (share it with GatewayServer). */
    public static QuoteSocketServer start(GatewayData data) {
        return start(data, 500);
    }

    public static QuoteSocketServer start(GatewayData data, long tickMillis) {
        QuoteSocketServer server = new QuoteSocketServer(data, loadMarket());
        server.start();
        try {
            if (!server.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("socket stand-in did not start");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        server.ticker.scheduleAtFixedRate(server::tick, tickMillis, tickMillis, TimeUnit.MILLISECONDS);
        return server;
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/websocket";
    }

    public void shutdown() {
        ticker.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Market loadMarket() {
        try (Reader reader = new InputStreamReader(
                QuoteSocketServer.class.getResourceAsStream("/gateway/market-data.json"), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, Market.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /gateway/market-data.json", e);
        }
    }

    private static double point(Symbol s) {
        return Math.pow(10, -s.digits);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        sessions.put(conn, new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        sessions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        Session session = sessions.get(conn);
        if (session == null) {
            return;
        }
        JsonObject req = JsonParser.parseString(text).getAsJsonObject();
        String type = req.get("type").getAsString();
        JsonObject reply = reply(type, 0, "");
        switch (type) {
            case "login":
                reply = login(conn, session, str(req, "token"), reply);
                break;
            case "sub_last":
                JsonArray list = new JsonArray();
                for (long id : ids(req)) {
                    Quote q = quotes.get(id);
                    if (q != null) {
                        JsonObject p = new JsonObject();
                        p.addProperty("code_id", id);
                        p.addProperty("buy_price", q.ask);
                        p.addProperty("sell_price", q.bid);
                        p.addProperty("cur_price", q.bid);
                        p.addProperty("yesterday_price", q.yesterday);
                        list.add(p);
                    }
                }
                reply = reply("last_price", 0, "");
                reply.add("list", list);
                break;
            case "sub_realtime":
                session.realtime.clear();
                session.realtime.addAll(ids(req));
                break;
            case "logout":
                session.account = null;
                session.accountNo = null;
                break;
            default:
                if (session.account == null) {
                    reply = reply(type, 401, "未登录");
                } else {
                    reply = trade(conn, session, type, req, reply);
                }
        }
        if (reply != null) {
            send(conn, reply);
        }
    }

    /** The requests of a logged-in connection; null when the reply was sent already. */
    private JsonObject trade(WebSocket conn, Session session, String type, JsonObject req, JsonObject reply) {
        Book book = book(session);
        switch (type) {
            case "positions":
                return positions(book);
            case "orders":
                reply = reply("orders", 0, "");
                reply.add("list", GSON.toJsonTree(book.orders));
                return reply;
            case "account":
                reply.add("user", user(session));
                return reply;
            case "cancel_order": {
                long id = req.get("id").getAsLong();
                reply.addProperty("id", id);
                if (!book.orders.removeIf(o -> o.id == id)) {
                    return reply(type, 1, "订单不存在");
                }
                send(conn, reply);
                JsonObject orders = reply("orders", 0, "");
                orders.add("list", GSON.toJsonTree(book.orders));
                return orders;
            }
            case "take_stop": {
                long id = req.get("id").getAsLong();
                Pos pos = null;
                for (Pos p : book.positions) {
                    if (p.id == id) {
                        pos = p;
                    }
                }
                if (pos == null) {
                    return reply(type, 1, "持仓不存在");
                }
                double tp = req.get("take_profit").getAsDouble();
                double sl = req.get("stop_loss").getAsDouble();
                Quote q = quotes.get(pos.symbol);
                // a buy closes at the bid, a sell at the ask: take-profit beyond it, stop-loss short of it
                double close = pos.direction == 1 ? q.bid : q.ask;
                int sign = pos.direction == 1 ? 1 : -1;
                if ((tp > 0 && (tp - close) * sign <= 0) || (sl > 0 && (close - sl) * sign <= 0)) {
                    return reply(type, 1, "止盈止损价格无效");
                }
                pos.take_profit = Math.max(tp, 0);
                pos.stop_loss = Math.max(sl, 0);
                send(conn, reply);
                return positions(book);
            }
            default:
                return reply(type, 1, "未知请求");
        }
    }

    /**
     * Logs the connection in with a token that GatewayServer issued. An account number that is
     * logged in on another connection is forced out there.
     */
    private JsonObject login(WebSocket conn, Session session, String token, JsonObject reply) {
        GatewayData.Account account = data.accountByToken(token);
        if (account == null) {
            return reply("login", 1, "登录已失效，请重新登录");
        }
        String accountNo = data.accountNoByToken(token);
        if (!accountNo.isEmpty()) {
            for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) {
                Session other = e.getValue();
                if (e.getKey() != conn && accountNo.equals(other.accountNo)) {
                    other.account = null;
                    other.accountNo = null;
                    JsonObject kick = reply("force_logout", 0, "");
                    kick.addProperty("content", "您的账号已在其他设备登录");
                    send(e.getKey(), kick);
                    e.getKey().close(1000, "force logout");
                }
            }
        }
        session.account = account;
        session.accountNo = accountNo;
        reply.add("user", user(session));
        reply.add("symbols", GSON.toJsonTree(market.symbols));
        JsonObject product = new JsonObject();
        product.add("product_category", market.product_category);
        reply.add("product", product);
        return reply;
    }

    private Book book(Session session) {
        Book book = market.books.get(session.accountNo);
        if (book == null) {
            book = new Book();
            market.books.put(session.accountNo, book);
        }
        return book;
    }

    private JsonObject positions(Book book) {
        for (Pos p : book.positions) {
            p.profit = profit(p);
        }
        JsonObject reply = reply("positions", 0, "");
        reply.add("list", GSON.toJsonTree(book.positions));
        return reply;
    }

    /** Price difference to the closing side times volume (prices are in USD). */
    private double profit(Pos p) {
        Quote q = quotes.get(p.symbol);
        return p.direction == 1 ? (q.bid - p.open_price) * p.volume : (p.open_price - q.ask) * p.volume;
    }

    /**
     * The account at current prices: margin = sum of volume * bid / leverage, equity = balance +
     * P/L, margin_level = equity / margin (-1 with no margin). A visitor gets zeros.
     */
    private JsonObject user(Session session) {
        JsonObject u = new JsonObject();
        u.addProperty("account_no", session.accountNo);
        u.addProperty("currency", session.account.currency);
        if (session.accountNo.isEmpty()) {
            u.addProperty("balance", 0);
            u.addProperty("margin", 0);
            u.addProperty("margin_call_level", 100);
            u.addProperty("margin_stop_out", 50);
            return u;
        }
        Book book = book(session);
        double margin = 0;
        double pl = 0;
        for (Pos p : book.positions) {
            margin += p.volume * quotes.get(p.symbol).bid / book.leverage;
            pl += profit(p);
        }
        double equity = book.balance + pl;
        u.addProperty("leverage", book.leverage);
        u.addProperty("balance", book.balance);
        u.addProperty("equity", equity);
        u.addProperty("margin", margin);
        u.addProperty("free_margin", equity - margin);
        u.addProperty("margin_level", margin > 0 ? equity / margin : -1);
        u.addProperty("margin_call_level", book.margin_call_level);
        u.addProperty("margin_stop_out", book.margin_stop_out);
        return u;
    }

    /** Moves every price by up to 3 points and pushes it to the connections that subscribed it. */
    private synchronized void tick() {
        for (Symbol s : symbols.values()) {
            Quote q = quotes.get(s.id);
            int steps = random.nextInt(7) - 3;
            if (steps == 0) {
                steps = random.nextBoolean() ? 1 : -1;
            }
            double scale = Math.pow(10, s.digits);
            q.bid = Math.round((q.bid + steps * point(s)) * scale) / scale;
            q.ask = Math.round((q.bid + s.spread * point(s)) * scale) / scale;
            JsonObject price = new JsonObject();
            price.addProperty("sym", s.id);
            price.addProperty("a1", q.ask);
            price.addProperty("b1", q.bid);
            price.addProperty("cur", q.bid);
            JsonObject push = reply("realtime", 0, "");
            push.add("price", price);
            for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) {
                if (e.getValue().realtime.contains(s.id)) {
                    send(e.getKey(), push);
                }
            }
        }
    }

    private static JsonObject reply(String type, int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static void send(WebSocket conn, JsonObject msg) {
        try {
            conn.send(msg.toString());
        } catch (WebsocketNotConnectedException e) {
            // closed meanwhile
        }
    }

    private static List<Long> ids(JsonObject req) {
        List<Long> ids = new ArrayList<>();
        if (req.has("ids") && req.get("ids").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("ids")) {
                ids.add(e.getAsLong());
            }
        }
        return ids;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

}
