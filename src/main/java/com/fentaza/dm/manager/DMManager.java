package com.fentaza.dm.manager;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.SelfSymbol;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dm.websocket.bean.ProductionInfo;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.UserLoginInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The socket session: symbols, prices and the account of the login, and the requests screens
 * send over QuoteClient. Replies arrive on the main thread and are posted on RxBus:
 * "Login_suc"/"Login_Fail"/"LoginStatusError" (through DMLoginManager), "UserLogoutRet",
 * "UserForceLogoutRet" (JSON of ForceLogoutResp), "LastPrice" (ArrayList of LastPrice),
 * "ProductRealTimePrice" (RealtimePrice), "totalProfitLoss", "PositionListRet", "PendingListRet",
 * "AccountUpdateRet", "OrderCancelRet" (Integer code, 0 = cancelled), "PositionUpdateRet",
 * "PositionUpdateFail" (the server's message),
 * "OrderAddRet" (JSON of OrderAdd, "" when refused), "OrderUpdateRet" (Integer code),
 * "PositionCloseRet" (Integer code) and "DealAddRet" (JSON of DealAdd).
 */
public class DMManager implements QuoteClient.CallBack {
    private static DMManager mInstance = null;
    private final Gson gson = new Gson();

    public Map<Long, GroupSymbol> groupSymbolList = new LinkedHashMap<>();
    public ProductionInfo productionInfo;
    public ArrayList<GroupSymbol> selfSymbols = new ArrayList<>();
    public UserLoginInfo userLoginInfo;
    /** Latest prices by symbol id, from last-price answers and realtime pushes. */
    public Map<Long, QuotePrice> quotePriceList = new HashMap<>();
    /** Floating P/L of all positions at the latest prices. */
    public double mTotalProfitLoss;

    /** Token of the session; null after a logout, so a reopened socket does not log in again. */
    private String token;
    /** The realtime ids the screens asked for last. */
    private ArrayList<Long> realtimeIds = new ArrayList<>();

    public synchronized static DMManager getInstance() {
        if (mInstance == null) {
            mInstance = new DMManager();
        }
        return mInstance;
    }

    public GroupSymbol getGroupSymbolBySymbolId(long id) {
        return groupSymbolList.get(id);
    }

    /** Logs the socket in with a token from getAccountProperties; DMLoginManager hears the result. */
    void login(String token) {
        this.token = token;
        QuoteClient client = QuoteClient.getInstance();
        client.setCallBack(this);
        if (client.status == QuoteClient.WsStatus.CONNECT_SUCCESS) {
            sendLogin();
        } else {
            client.connect();
        }
    }

    /** One answer ("LastPrice") with the current prices of the ids. */
    public void subscribeLastPrice(ArrayList<Long> ids) {
        JsonObject msg = request("sub_last");
        msg.add("ids", gson.toJsonTree(ids));
        send(msg);
    }

    /**
     * Price pushes ("ProductRealTimePrice") for the ids from now on, replacing the ids of the last
     * call. The symbols of positions and pending orders stay subscribed for the P/L.
     */
    public void subscribeRealtimePrice(ArrayList<Long> ids) {
        realtimeIds = new ArrayList<>(ids);
        sendRealtime();
    }

    /** Subscribes the symbols of positions and pending orders (after "PositionListRet"). */
    public void subsribeLast() {
        JsonObject msg = request("sub_last");
        msg.add("ids", gson.toJsonTree(heldSymbols()));
        send(msg);
        sendRealtime();
    }

    /** Ends the session; "UserLogoutRet" follows. */
    public void sendLogout() {
        if (!send(request("logout"))) {
            token = null;
            RxBus.getInstance().post("UserLogoutRet", "");
        }
    }

    /**
     * Reloads the watchlist from the server into selfSymbols (the list object the watchlist page
     * holds) and posts "slef_symbol_changed"; a visitor has none.
     */
    public void updateSelfSymbols(boolean guest) {
        selfSymbols.clear();
        RxBus.getInstance().post("slef_symbol_changed", "");
        if (guest) {
            return;
        }
        DMHttpService.getAccountSelfSymbol(new HttpCallBack<ArrayList<SelfSymbol>>() {
            @Override
            public void onSuccess(ArrayList<SelfSymbol> data) {
                selfSymbols.clear();
                for (SelfSymbol item : data) {
                    GroupSymbol symbol = getGroupSymbolBySymbolId(Long.parseLong(item.getSymbolId()));
                    if (symbol != null) {
                        selfSymbols.add(symbol);
                    }
                }
                RxBus.getInstance().post("slef_symbol_changed", "");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /** Asks the account's figures again; "AccountUpdateRet" follows. */
    public void updateAccountInfo() {
        send(request("account"));
    }

    /** "OrderCancelRet" follows in every case (0 = cancelled). */
    public void cancelOrder(long orderId) {
        JsonObject msg = request("cancel_order");
        msg.addProperty("id", orderId);
        if (!send(msg)) {
            RxBus.getInstance().post("OrderCancelRet", -1);
        }
    }

    /**
     * Sets a position's take-profit and stop-loss (0 = none); "PositionUpdateRet" on success,
     * "PositionUpdateFail" when refused.
     */
    public void updateTakeStop(Position position, double takeProfit, double stopLoss) {
        JsonObject msg = request("take_stop");
        msg.addProperty("id", position.getId());
        msg.addProperty("take_profit", takeProfit);
        msg.addProperty("stop_loss", stopLoss);
        send(msg);
    }

    /**
     * Opens a position at the market price (volume in units; take-profit / stop-loss 0 = none).
     * "OrderAddRet" follows in every case: the JSON of the OrderAdd, or "" when refused.
     */
    public void openPosition(long symbolId, int direction, double volume, double takeProfit, double stopLoss) {
        JsonObject msg = request("open_position");
        msg.addProperty("symbol", symbolId);
        msg.addProperty("direction", direction);
        msg.addProperty("volume", volume);
        msg.addProperty("take_profit", takeProfit);
        msg.addProperty("stop_loss", stopLoss);
        if (!send(msg)) {
            RxBus.getInstance().post("OrderAddRet", "");
        }
    }

    /**
     * Places a pending order: type 2 limit, 4 stop; expireType 1 day, 2 week, 4 until cancelled.
     * "OrderAddRet" follows in every case, as for openPosition.
     */
    public void placeOrder(long symbolId, int type, int direction, double volume, double price,
                           double takeProfit, double stopLoss, int expireType) {
        JsonObject msg = request("place_order");
        msg.addProperty("symbol", symbolId);
        msg.addProperty("order_type", type);
        msg.addProperty("direction", direction);
        msg.addProperty("volume", volume);
        msg.addProperty("price", price);
        msg.addProperty("take_profit", takeProfit);
        msg.addProperty("stop_loss", stopLoss);
        msg.addProperty("expireType", expireType);
        if (!send(msg)) {
            RxBus.getInstance().post("OrderAddRet", "");
        }
    }

    /** Moves a pending order's price, take-profit and stop-loss; "OrderUpdateRet" follows in every case. */
    public void updateOrder(long orderId, double price, double takeProfit, double stopLoss) {
        JsonObject msg = request("modify_order");
        msg.addProperty("id", orderId);
        msg.addProperty("price", price);
        msg.addProperty("take_profit", takeProfit);
        msg.addProperty("stop_loss", stopLoss);
        if (!send(msg)) {
            RxBus.getInstance().post("OrderUpdateRet", -1);
        }
    }

    /**
     * Closes a whole position at the market price. "PositionCloseRet" follows in every case; on
     * success the fill comes first as "DealAddRet" (type 8).
     */
    public void closePosition(long positionId) {
        JsonObject msg = request("close_position");
        msg.addProperty("id", positionId);
        if (!send(msg)) {
            RxBus.getInstance().post("PositionCloseRet", -1);
        }
    }

    void getPositions() {
        send(request("positions"));
    }

    void getOrders() {
        send(request("orders"));
    }

    @Override
    public void onOpen() {
        if (token != null) {
            sendLogin();
        }
    }

    @Override
    public void onLost() {
        if (DMLoginManager.getInstance().onSocketLost()) {
            token = null;
        }
    }

    @Override
    public void onMessage(String text) {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        String type = msg.get("type").getAsString();
        int code = msg.has("code") ? msg.get("code").getAsInt() : 0;
        String info = msg.has("msg") ? msg.get("msg").getAsString() : "";
        if (code == 401) {
            // the session is gone (the server no longer knows this login)
            token = null;
            RxBus.getInstance().post("LoginStatusError", info);
            return;
        }
        switch (type) {
            case "login":
                onLogin(msg, code, info);
                break;
            case "logout":
                token = null;
                RxBus.getInstance().post("UserLogoutRet", "");
                break;
            case "force_logout":
                token = null;
                JsonObject kick = new JsonObject();
                kick.add("content", msg.get("content"));
                RxBus.getInstance().post("UserForceLogoutRet", kick.toString());
                break;
            case "last_price":
                ArrayList<LastPrice> lastPrices = gson.fromJson(msg.get("list"),
                        new TypeToken<ArrayList<LastPrice>>() {}.getType());
                for (LastPrice p : lastPrices) {
                    quotePriceList.put(p.getCode_id(),
                            new QuotePrice(p.getCode_id(), p.getBuy_price(), p.getSell_price(), p.getCur_price()));
                }
                RxBus.getInstance().post("LastPrice", lastPrices);
                updateProfits(false);
                break;
            case "realtime":
                RealtimePrice price = gson.fromJson(msg.get("price"), RealtimePrice.class);
                quotePriceList.put(price.getSym(),
                        new QuotePrice(price.getSym(), price.getA1(), price.getB1(), price.getCur()));
                RxBus.getInstance().post("ProductRealTimePrice", price);
                updateProfits(false);
                break;
            case "positions":
                DMPositionManager.getInstance().setPositions(
                        gson.<ArrayList<Position>>fromJson(msg.get("list"), new TypeToken<ArrayList<Position>>() {}.getType()));
                updateProfits(true);
                RxBus.getInstance().post("PositionListRet", "");
                break;
            case "orders":
                DMPendingManager.getInstance().setOrders(
                        gson.<ArrayList<Order>>fromJson(msg.get("list"), new TypeToken<ArrayList<Order>>() {}.getType()));
                RxBus.getInstance().post("PendingListRet", "");
                break;
            case "account":
                userLoginInfo = gson.fromJson(msg.get("user"), UserLoginInfo.class);
                DMAssetsManager.getInstance().updateAssets();
                RxBus.getInstance().post("AccountUpdateRet", "");
                break;
            case "cancel_order":
                if (code != 0) {
                    ToastUtils.showShort(info);
                }
                RxBus.getInstance().post("OrderCancelRet", code);
                break;
            case "take_stop":
                if (code == 0) {
                    RxBus.getInstance().post("PositionUpdateRet", "");
                } else {
                    ToastUtils.showShort(info);
                    RxBus.getInstance().post("PositionUpdateFail", info);
                }
                break;
            case "open_position":
            case "place_order":
                if (code != 0) {
                    ToastUtils.showShort(info);
                }
                RxBus.getInstance().post("OrderAddRet", code == 0 ? msg.get("order").toString() : "");
                break;
            case "modify_order":
                if (code != 0) {
                    ToastUtils.showShort(info);
                }
                RxBus.getInstance().post("OrderUpdateRet", code);
                break;
            case "close_position":
                if (code != 0) {
                    ToastUtils.showShort(info);
                }
                RxBus.getInstance().post("PositionCloseRet", code);
                break;
            case "deal_add":
                RxBus.getInstance().post("DealAddRet", msg.get("deal").toString());
                break;
            default:
                Logger.d("ws unknown message " + type);
        }
    }

    private void onLogin(JsonObject msg, int code, String info) {
        if (code != 0) {
            token = null;
            DMLoginManager.getInstance().onSocketLogin(false, info);
            return;
        }
        userLoginInfo = gson.fromJson(msg.get("user"), UserLoginInfo.class);
        List<GroupSymbol> symbols = gson.fromJson(msg.get("symbols"), new TypeToken<List<GroupSymbol>>() {}.getType());
        groupSymbolList.clear();
        for (GroupSymbol symbol : symbols) {
            groupSymbolList.put(symbol.getId(), symbol);
        }
        productionInfo = gson.fromJson(msg.get("product"), ProductionInfo.class);
        for (ProductCategory category : productionInfo.getProduct_category()) {
            if (category.getTagsList() == null) {
                continue;
            }
            for (ProductCategory.Tags tag : category.getTagsList()) {
                ArrayList<GroupSymbol> list = new ArrayList<>();
                if (tag.getCode_ids() != null) {
                    for (Long id : tag.getCode_ids()) {
                        GroupSymbol symbol = groupSymbolList.get(id);
                        if (symbol != null) {
                            list.add(symbol);
                        }
                    }
                }
                tag.setGroup_symbol_list(list);
            }
        }
        DMPositionManager.getInstance().setPositions(new ArrayList<Position>());
        DMPendingManager.getInstance().setOrders(new ArrayList<Order>());
        mTotalProfitLoss = 0;
        DMAssetsManager.getInstance().updateAssets();
        if (!realtimeIds.isEmpty()) {
            sendRealtime();
        }
        DMLoginManager.getInstance().onSocketLogin(true, info);
    }

    /**
     * Recomputes each position's profit from the latest prices: a buy closes at the bid
     * (sell_price), a sell at the ask (buy_price); profit = price difference * volume * the
     * account's rate. Posts "totalProfitLoss" when the total changed, or always when force is set.
     */
    private void updateProfits(boolean force) {
        double total = 0;
        for (Position position : DMPositionManager.getInstance().getPositions()) {
            QuotePrice price = quotePriceList.get(position.getSymbol());
            if (price != null) {
                double diff = position.getDirection() == 1
                        ? price.getSell_price() - position.getOpen_price()
                        : position.getOpen_price() - price.getBuy_price();
                position.setProfit(diff * position.getVolume() * userLoginInfo.getRate());
            }
            total += position.getProfit();
        }
        if (force || total != mTotalProfitLoss) {
            mTotalProfitLoss = total;
            RxBus.getInstance().post("totalProfitLoss", String.valueOf(total));
        }
    }

    private ArrayList<Long> heldSymbols() {
        Set<Long> ids = new LinkedHashSet<>();
        for (Position position : DMPositionManager.getInstance().getPositions()) {
            ids.add(position.getSymbol());
        }
        for (Order order : DMPendingManager.getInstance().getOrders()) {
            ids.add(order.getSymbol());
        }
        return new ArrayList<>(ids);
    }

    private void sendRealtime() {
        Set<Long> ids = new LinkedHashSet<>(realtimeIds);
        ids.addAll(heldSymbols());
        JsonObject msg = request("sub_realtime");
        msg.add("ids", gson.toJsonTree(new ArrayList<>(ids)));
        send(msg);
    }

    private void sendLogin() {
        JsonObject msg = request("login");
        msg.addProperty("token", token);
        send(msg);
    }

    private static JsonObject request(String type) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        return msg;
    }

    private boolean send(JsonElement msg) {
        return QuoteClient.getInstance().send(msg.toString());
    }
}
