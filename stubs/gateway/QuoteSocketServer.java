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
 * stop_loss}, open_position {symbol, direction, volume, take_profit, stop_loss}, place_order
 * {symbol, order_type, direction, volume, price, take_profit, stop_loss, expireType},
 * modify_order {id, price, take_profit, stop_loss}, close_position {id}. Each is answered with the
 * same type and a code (0 ok, 1 refused, 401 not logged in); pushes: realtime {price},
 * force_logout {content}, deal_add {deal}. Closed deals go to GatewayData for the HTTP side
 * (/account/api/tradeInfo). Accounts and tokens come from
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
        /** Fee charged from the balance at the open. */
        double commission;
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
        /** Units of the account's currency per USD, from its session's currency. */
        double rate = 1;
    }

    static class Market {
        List<Symbol> symbols;
        JsonArray product_category;
        Map<String, Book> books;
        Map<String, Double> rates;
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
    /** Ids of new positions, orders and deals (the data's own ids are lower). */
    private long nextId = 10001;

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
            case "open_position":
            case "place_order":
            case "modify_order":
            case "close_position":
                if (session.accountNo.isEmpty()) {
                    return reply(type, 1, "请先登录交易账户");
                }
                if (type.equals("open_position")) {
                    return openPosition(conn, session, book, req);
                } else if (type.equals("place_order")) {
                    return placeOrder(conn, book, req);
                } else if (type.equals("modify_order")) {
                    return modifyOrder(conn, book, req);
                }
                return closePosition(conn, session, book, req);
            default:
                return reply(type, 1, "未知请求");
        }
    }

    /**
     * A buy opens at the ask, a sell at the bid. The commission is taken from the balance now; the
     * free margin must cover it and the margin (volume * price / leverage). The new list and
     * account go out before the reply, so the client has them when it hears the reply.
     */
    private JsonObject openPosition(WebSocket conn, Session session, Book book, JsonObject req) {
        Symbol s = symbols.get(req.get("symbol").getAsLong());
        int direction = req.get("direction").getAsInt();
        double volume = req.get("volume").getAsDouble();
        if (s == null || (direction != 1 && direction != 2) || volume <= 0) {
            return reply("open_position", 1, "下单参数错误");
        }
        Quote q = quotes.get(s.id);
        double price = direction == 1 ? q.ask : q.bid;
        double close = direction == 1 ? q.bid : q.ask;
        double tp = num(req, "take_profit");
        double sl = num(req, "stop_loss");
        if (!validTakeStop(direction, close, tp, sl)) {
            return reply("open_position", 1, "止盈止损价格无效");
        }
        double fee = commission(s, volume, book.rate);
        if (user(session).get("free_margin").getAsDouble() < volume * price / book.leverage * book.rate + fee) {
            return reply("open_position", 1, "可用保证金不足");
        }
        Pos p = new Pos();
        p.id = nextId++;
        p.symbol = s.id;
        p.direction = direction;
        p.volume = volume;
        p.open_price = price;
        p.open_time = System.currentTimeMillis() / 1000;
        p.take_profit = Math.max(tp, 0);
        p.stop_loss = Math.max(sl, 0);
        p.commission = fee;
        book.positions.add(p);
        book.balance -= fee;
        send(conn, positions(book));
        send(conn, account(session));
        JsonObject reply = reply("open_position", 0, "");
        reply.add("order", orderAdd(direction, volume, price, p.take_profit, p.stop_loss, 0));
        return reply;
    }

    /** A limit (2) or stop (4) order, waiting at its price; it holds no margin. */
    private JsonObject placeOrder(WebSocket conn, Book book, JsonObject req) {
        Symbol s = symbols.get(req.get("symbol").getAsLong());
        int type = req.get("order_type").getAsInt();
        int direction = req.get("direction").getAsInt();
        double volume = req.get("volume").getAsDouble();
        double price = num(req, "price");
        if (s == null || (direction != 1 && direction != 2) || volume <= 0) {
            return reply("place_order", 1, "下单参数错误");
        }
        if (!validPendingPrice(type, direction, price, quotes.get(s.id))) {
            return reply("place_order", 1, "挂单价格无效");
        }
        double tp = num(req, "take_profit");
        double sl = num(req, "stop_loss");
        if (!validTakeStop(direction, price, tp, sl)) {
            return reply("place_order", 1, "止盈止损价格无效");
        }
        int expireType = (int) num(req, "expireType");
        Ord o = new Ord();
        o.id = nextId++;
        o.symbol = s.id;
        o.type = type;
        o.direction = direction;
        o.request_volume = volume;
        o.request_price = price;
        o.take_profit = Math.max(tp, 0);
        o.stop_loss = Math.max(sl, 0);
        o.request_time = System.currentTimeMillis() / 1000;
        o.expireType = expireType == 2 || expireType == 4 ? expireType : 1;
        book.orders.add(o);
        send(conn, orders(book));
        JsonObject reply = reply("place_order", 0, "");
        reply.add("order", orderAdd(direction, volume, price, o.take_profit, o.stop_loss, o.expireType));
        return reply;
    }

    /** New price, take-profit and stop-loss of a pending order, checked as at placing. */
    private JsonObject modifyOrder(WebSocket conn, Book book, JsonObject req) {
        long id = req.get("id").getAsLong();
        Ord o = null;
        for (Ord each : book.orders) {
            if (each.id == id) {
                o = each;
            }
        }
        if (o == null) {
            return reply("modify_order", 1, "订单不存在");
        }
        double price = num(req, "price");
        double tp = num(req, "take_profit");
        double sl = num(req, "stop_loss");
        if (!validPendingPrice(o.type, o.direction, price, quotes.get(o.symbol))) {
            return reply("modify_order", 1, "挂单价格无效");
        }
        if (!validTakeStop(o.direction, price, tp, sl)) {
            return reply("modify_order", 1, "止盈止损价格无效");
        }
        o.request_price = price;
        o.take_profit = Math.max(tp, 0);
        o.stop_loss = Math.max(sl, 0);
        send(conn, orders(book));
        JsonObject reply = reply("modify_order", 0, "");
        reply.addProperty("id", id);
        return reply;
    }

    /**
     * Closes the whole position at the closing side's price: the P/L goes to the balance and the
     * deal to GatewayData. The list, the account and the fill (deal_add, type 8, the deal's own
     * side) go out before the reply.
     */
    private JsonObject closePosition(WebSocket conn, Session session, Book book, JsonObject req) {
        long id = req.get("id").getAsLong();
        Pos p = null;
        for (Pos each : book.positions) {
            if (each.id == id) {
                p = each;
            }
        }
        if (p == null) {
            return reply("close_position", 1, "持仓不存在");
        }
        Quote q = quotes.get(p.symbol);
        double close = p.direction == 1 ? q.bid : q.ask;
        double profit = Math.round(profit(book, p) * 100) / 100.0;
        book.positions.remove(p);
        book.balance += profit;

        GatewayData.Deal deal = new GatewayData.Deal();
        deal.dealId = String.valueOf(nextId++);
        deal.symbolName = p.symbol;
        deal.openDirection = p.direction == 1 ? "BUY" : "SELL";
        deal.tradeVolume = p.volume / symbols.get(p.symbol).contract_size;
        deal.openPrice = p.open_price;
        deal.tradePrice = close;
        deal.profit = profit;
        deal.commission = p.commission == 0 ? 0 : -p.commission; // not -0.0 ("-0.00 USD")
        deal.tradeTime = System.currentTimeMillis();
        data.addDeal(session.accountNo, deal);

        send(conn, positions(book));
        send(conn, account(session));
        JsonObject fill = new JsonObject();
        fill.addProperty("id", Long.parseLong(deal.dealId));
        fill.addProperty("symbol", p.symbol);
        fill.addProperty("type", 8);
        fill.addProperty("direction", p.direction == 1 ? 2 : 1);
        fill.addProperty("execute_price", close);
        fill.addProperty("execute_volume", p.volume);
        fill.addProperty("src_price", p.open_price);
        fill.addProperty("profit", profit);
        fill.addProperty("swap", 0);
        fill.addProperty("commission", deal.commission);
        JsonObject push = reply("deal_add", 0, "");
        push.add("deal", fill);
        send(conn, push);
        JsonObject reply = reply("close_position", 0, "");
        reply.addProperty("id", id);
        return reply;
    }

    /** Limit: buy below the ask, sell above the bid; stop: buy above the ask, sell below the bid. */
    private static boolean validPendingPrice(int type, int direction, double price, Quote q) {
        double market = direction == 1 ? q.ask : q.bid;
        if (price <= 0 || price == market || (type != 2 && type != 4)) {
            return false;
        }
        boolean below = price < market;
        return type == 2 ? below == (direction == 1) : below != (direction == 1);
    }

    /** Take-profit beyond the closing price, stop-loss short of it (0 = none). */
    private static boolean validTakeStop(int direction, double close, double tp, double sl) {
        int sign = direction == 1 ? 1 : -1;
        return !((tp > 0 && (tp - close) * sign <= 0) || (sl > 0 && (close - sl) * sign <= 0));
    }

    /**
     * commission per hand (contract_size units) when the symbol has a commission type, in the
     * account's currency (rate per USD), in cents.
     */
    private static double commission(Symbol s, double volume, double rate) {
        if (s.commission_type == null) {
            return 0;
        }
        return Math.round(s.commission * rate * volume / s.contract_size * 100) / 100.0;
    }

    /** The app's OrderAdd. */
    private static JsonObject orderAdd(int direction, double volume, double price, double tp, double sl, int expireType) {
        JsonObject o = new JsonObject();
        o.addProperty("direction", direction);
        o.addProperty("request_volume", volume);
        o.addProperty("request_price", price);
        o.addProperty("takeProfit", tp);
        o.addProperty("stopLoss", sl);
        o.addProperty("expireType", expireType);
        return o;
    }

    private JsonObject orders(Book book) {
        JsonObject reply = reply("orders", 0, "");
        reply.add("list", GSON.toJsonTree(book.orders));
        return reply;
    }

    private JsonObject account(Session session) {
        JsonObject reply = reply("account", 0, "");
        reply.add("user", user(session));
        return reply;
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
        // the commission per hand in the account's currency
        JsonArray symbolList = GSON.toJsonTree(market.symbols).getAsJsonArray();
        for (JsonElement symbol : symbolList) {
            JsonObject o = symbol.getAsJsonObject();
            o.addProperty("commission", o.get("commission").getAsDouble() * rate(session));
        }
        reply.add("symbols", symbolList);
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
        book.rate = rate(session);
        return book;
    }

    /** Units of the session's account currency per USD. */
    private double rate(Session session) {
        return market.rates.get(session.account.currency);
    }

    private JsonObject positions(Book book) {
        for (Pos p : book.positions) {
            p.profit = profit(book, p);
        }
        JsonObject reply = reply("positions", 0, "");
        reply.add("list", GSON.toJsonTree(book.positions));
        return reply;
    }

    /** Price difference to the closing side times volume (prices are in USD), in the account's currency. */
    private double profit(Book book, Pos p) {
        Quote q = quotes.get(p.symbol);
        return (p.direction == 1 ? (q.bid - p.open_price) * p.volume : (p.open_price - q.ask) * p.volume) * book.rate;
    }

    /**
     * The account at current prices, in its currency: margin = sum of volume * bid / leverage,
     * equity = balance + P/L, margin_level = equity / margin (-1 with no margin); rate, its units
     * per USD, converts the P/L the client computes from prices. A visitor gets zeros.
     */
    private JsonObject user(Session session) {
        JsonObject u = new JsonObject();
        u.addProperty("account_no", session.accountNo);
        u.addProperty("currency", session.account.currency);
        u.addProperty("rate", rate(session));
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
            margin += p.volume * quotes.get(p.symbol).bid / book.leverage * book.rate;
            pl += profit(book, p);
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

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

}
