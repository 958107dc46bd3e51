// Stand-in for the trading gateway's account store (with GatewayServer: the gateway and the
// config/CMS/switcher servers), used by tests and the start command, never at a fixed address.
package gateway;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accounts and countries from the classpath resource /gateway/gateway-data.json, the tokens
 * issued at login, and the closed deals per account number (the socket side adds them, the HTTP
 * side lists them). Tokens and deals live in memory only.
 */
public class GatewayData {

    public static class Account {
        public String mobilePhone;
        public String mobilePrefix;
        /** MD5 of the password, 32-char lower hex. */
        public String password;
        /** Real account number; empty when the customer has only a demo account. */
        public String accountNo;
        public String accountDemoNo;
        /** Customer status letter: "N" real, "D" demo only, "G" guest. */
        public String customerStatus;
        public String currency;
        public String name;
        /** For a password reset by email; may be empty. */
        public String email;
        /** Rise/fall colours the user saved (2 red rise, 1 green rise); 0 never saved. */
        public int colorType;
        /** Name and ID number of the last ID verification sent. */
        public String idName;
        public String idNo;
        /** Approval of the bank card and of the ID papers: "0" none (unset), "1" passed, "2" checking, "3" failed. */
        public String bankInfoStatus;
        public String idDocumentStatus;
    }

    public static class Country {
        public String code;
        public String prefix;
        public String name;
    }

    /** A closed deal as /account/api/tradeInfo lists it: symbolName is the symbol id, tradeVolume in hands, tradeTime in ms. */
    public static class Deal {
        public String dealId;
        public long symbolName;
        public String openDirection;
        public double tradeVolume;
        public double openPrice;
        public double tradePrice;
        public double profit;
        public double commission;
        public double swap;
        public long tradeTime;
    }

    private static class Session {
        final Account account;
        final String accountNo;

        Session(Account account, String accountNo) {
            this.account = account;
            this.accountNo = accountNo;
        }
    }

    public List<Account> accounts = new ArrayList<>();
    public List<Country> countries = new ArrayList<>();

    private transient Map<String, Session> sessions;
    private transient Map<String, List<Deal>> deals;

    public static GatewayData load() {
        try (Reader reader = new InputStreamReader(
                GatewayData.class.getResourceAsStream("/gateway/gateway-data.json"), StandardCharsets.UTF_8)) {
            GatewayData data = new Gson().fromJson(reader, GatewayData.class);
            data.sessions = new ConcurrentHashMap<>();
            data.deals = new ConcurrentHashMap<>();
            return data;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /gateway/gateway-data.json", e);
        }
    }

    /**
     * Finds an account by login name: phone number (with the prefix when one is given), real or
     * demo account number. Null when none matches.
     */
    public Account findAccount(String loginName, String prefix) {
        for (Account a : accounts) {
            boolean phone = loginName.equals(a.mobilePhone)
                    && (prefix == null || prefix.isEmpty() || prefix.equals(a.mobilePrefix));
            if (phone || loginName.equals(a.accountNo) || loginName.equals(a.accountDemoNo)) {
                return a;
            }
        }
        return null;
    }

    /** The account with this email (any case), or null. */
    public Account findByEmail(String email) {
        for (Account a : accounts) {
            if (!isEmpty(email) && email.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    /** Verification codes sent, by phone number or lower-case email. */
    private final transient Map<String, String> codes = new ConcurrentHashMap<>();

    /** A new 6-digit code for the phone number or email, replacing an earlier one. */
    public String issueCode(String phoneOrEmail) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        codes.put(phoneOrEmail.toLowerCase(), code);
        return code;
    }

    /** The code last sent to the phone number or email (what its owner reads), or null. */
    public String verifyCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail.toLowerCase());
    }

    /** Forgets the code of the phone number or email (it was used). */
    public void dropCode(String phoneOrEmail) {
        codes.remove(phoneOrEmail.toLowerCase());
    }

    /** A fresh guest account for a visitor login; it is not added to the account list. */
    public Account newGuest() {
        Account guest = new Account();
        guest.mobilePhone = "";
        guest.mobilePrefix = "";
        guest.password = "";
        guest.accountNo = "";
        guest.accountDemoNo = "";
        guest.customerStatus = "G";
        guest.currency = "USD";
        guest.name = "游客";
        return guest;
    }

    /** A token for the account's real number, or its demo number when it has no real one. */
    public String issueToken(Account account) {
        return issueToken(account, isEmpty(account.accountNo) ? account.accountDemoNo : account.accountNo);
    }

    /** A token for a session trading on the given account number (real or demo). */
    public String issueToken(Account account, String accountNo) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(account, accountNo));
        return token;
    }

    public Account accountByToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null ? null : s.account;
    }

    /** The account number the session logged in with; empty for a guest. */
    public String accountNoByToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null ? null : s.accountNo;
    }

    public void addDeal(String accountNo, Deal deal) {
        deals.computeIfAbsent(accountNo, k -> new CopyOnWriteArrayList<>()).add(deal);
    }

    /** The account's closed deals, oldest first; a copy. */
    public List<Deal> dealsOf(String accountNo) {
        List<Deal> list = deals.get(accountNo);
        return list == null ? new ArrayList<Deal>() : new ArrayList<>(list);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
