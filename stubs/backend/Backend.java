// Stands in for the SDK's backend: every sdk/... and monitor/save endpoint the code posts to,
// served on a free loopback port and answered from what it was sent and what it holds in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replies are JSON {status, code, info, data}; code "10000" says the uid/token pair is unknown.
 * Tests start it, set the SDK setting serverBaseUrl to url(), and read received and codes.
 * googleCheck and googleYzc answer buy "1" only for what a test marked paid.
 */
public final class Backend implements HttpHandler {
    /** One request: its path, its form fields and the files of a multipart body. */
    public static final class Received {
        public final String path;
        public final Map<String, String> fields = new HashMap<>();
        public final List<byte[]> files = new ArrayList<>();

        Received(String path) {
            this.path = path;
        }
    }

    private static final class Account {
        String uid, account, password = "", recoverycode = "", did = "", token = "", areaCode = "";
        boolean guest;
        final Map<String, String> bound = new HashMap<>(); // login type -> email, phone or sign-in id
    }

    private static final class Order {
        String id, uid, goodsId, money, created, finished = "";
    }

    private static final class Ticket {
        String id, uid, type, title, content, status = "1", lastReply;
        int unread;
        final JSONArray replies = new JSONArray();
    }

    /** Login types 1 to 10 as thirdparty_list lists them (4 email, 7 phone; 2, 3, 10 sign-in). */
    private static final String[] TYPES = {"", "account", "facebook", "google", "email", "type5", "type6", "phone", "type8", "type9", "line"};
    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\"");

    public final List<Received> received = new CopyOnWriteArrayList<>();
    /** The last verification code sent to each address (area code + account). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** sdk/app/init's update flag: "0" none, "1" must update, "2" optional update. */
    public volatile String updateFlag = "0";
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private final List<byte[]> images = new ArrayList<>();
    private final Random random = new Random();
    private int lastUid = 100000, lastOrder = 999, lastTicket;
    private final HttpServer server;

    private Backend(HttpServer server) {
        this.server = server;
        server.createContext("/", this);
        server.start();
    }

    public static Backend start() throws IOException {
        return new Backend(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    public String url() {
        String host = server.getAddress().getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A test's purchase: this order id or purchase token counts as bought from now on. */
    public void markPaid(String orderOrPurchaseToken) {
        paid.add(orderOrPurchaseToken);
    }

    /** A support agent's answer on a ticket: it then waits for the user to confirm (status 3). */
    public synchronized void staffReply(String ticketId, String content) throws JSONException {
        for (Ticket t : tickets) {
            if (t.id.equals(ticketId)) {
                t.replies.put(reply(t, "1", "2", content, "support"));
                t.status = "3";
                t.lastReply = now();
                t.unread++;
            }
        }
    }

    /** The fields of the last request received on path (ending with it), or null. */
    public Map<String, String> last(String path) {
        Map<String, String> fields = null;
        for (Received r : received) {
            fields = r.path.endsWith(path) ? r.fields : fields;
        }
        return fields;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Received in = read(exchange);
        received.add(in);
        byte[] body;
        synchronized (this) {
            Object reply;
            try {
                reply = in.path.startsWith("/sdk/ticket/image/") ? image(in.path) : answer(in, exchange);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            body = reply == null ? null : reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body == null ? new byte[0] : body);
        }
    }

    private static Received read(HttpExchange exchange) throws IOException {
        Received in = new Received(exchange.getRequestURI().getPath());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(part);
                if (split < 0 || !name.find() || name.start() > split) {
                    continue;
                }
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) {
                    in.files.add(content);
                } else {
                    in.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
        } else {
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : ((query == null ? "" : query) + "&" + new String(body, StandardCharsets.UTF_8)).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    in.fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return in;
    }

    private Object answer(Received in, HttpExchange exchange) throws JSONException {
        Map<String, String> f = in.fields;
        String type = f.getOrDefault("login_type", "");
        String openid = f.getOrDefault("openid", "");
        switch (in.path) {
            case "/sdk/app/init":
                return ok(updateFlag.equals("0") ? "" : "A new version of the game is available. Please update.",
                        obj("login_types", new JSONArray("[\"10\",\"2\",\"3\"]"), "forum_list", new JSONArray(
                        "[{\"id\":\"1\",\"url\":\"https://facebook.com\"},{\"id\":\"3\",\"url\":\"https://discord.com\"}]"),
                        "delete_account", true, "login_switch", "1")).put("flag", updateFlag).put("url", "https://play.example/update");
            case "/sdk/app/getIp":
                return exchange.getRemoteAddress().getAddress().getHostAddress();
            case "/sdk/app/agreement":
                // Only a generated page naming the requested type is returned, not the text of any
                // agreement; a real agreement endpoint would serve the document itself.
                return "<html><body><h1>Agreement " + f.get("type") + "</h1></body></html>";
            case "/monitor/save":
                return ok("saved", null);
            case "/sdk/verification_code/send":
                // The code is only kept in codes for a test to read, and nothing is delivered to
                // the email or phone, whereas a real verification service sends it to that
                // address. String.format pads the draw to six digits, so 4821 is stored as
                // "004821".
                codes.put(f.get("area_code") + f.get("account"), String.format("%06d", random.nextInt(1000000)));
                return ok("code sent", null);
            case "/sdk/verification_code/check":
                return codeMatches(f, f.get("account")) ? ok("code verified", null) : fail("1", "wrong verification code");
            case "/sdk/register/temp": {
                Account a = null;
                for (Account each : accounts) {
                    a = each.guest && each.did.equals(f.get("did")) ? each : a;
                }
                if (a != null) {
                    return login(a, false);
                }
                a = newAccount();
                a.guest = true;
                a.did = f.get("did");
                a.account = "guest" + a.uid;
                a.recoverycode = Integer.toString(100000 + random.nextInt(900000));
                a.password = com.bumptech.glide.SdkUtils.hashPassword(a.recoverycode);
                return login(a, true);
            }
            case "/sdk/register/retrieve": {
                Account a = byLogin(f.getOrDefault("account", ""), "");
                return a != null && a.guest && com.bumptech.glide.SdkUtils.hashPassword(a.recoverycode).equals(f.get("password")) ? login(a, false)
                        : fail("1", "wrong account or recovery code");
            }
            case "/sdk/login/login": {
                Account a = byLogin(f.getOrDefault("account", ""), f.getOrDefault("area_code", ""));
                return a != null && !a.password.isEmpty() && a.password.equals(f.get("password")) ? login(a, false)
                        : fail("1", "wrong account or password");
            }
            case "/sdk/login/resetPassword": {
                Account a = byLogin(f.getOrDefault("account", ""), f.getOrDefault("area_code", ""));
                if (a == null || !codeMatches(f, f.get("account"))) {
                    return fail("1", a == null ? "account not found" : "wrong verification code");
                }
                a.password = f.get("password");
                return ok("password changed", null);
            }
            case "/sdk/login/thirdparty": {
                String id = openid.isEmpty() ? signedInUser(type, f.get("ptoken")) : openid;
                Account a = byBinding(type, id);
                if (a != null) {
                    return login(a, false);
                }
                a = newAccount();
                a.account = TYPES[Integer.parseInt(type)] + a.uid;
                a.bound.put(type, id);
                return login(a, true);
            }
            default:
                break;
        }
        Account me = null;
        for (Account a : accounts) {
            me = !a.token.isEmpty() && a.token.equals(f.get("token")) && a.uid.equals(f.get("uid")) ? a : me;
        }
        if (me == null) {
            return in.path.startsWith("/sdk/") ? fail("10000", "please log in again") : null;
        }
        Ticket ticket = null;
        for (Ticket t : tickets) {
            ticket = t.uid.equals(me.uid) && t.id.equals(f.get("ticket_id")) ? t : ticket;
        }
        String now = now();
        switch (in.path) {
            case "/sdk/user/checkToken":
                return ok("", user(me)).put("flag", "0").put("url", "");
            case "/sdk/user/getInfo":
                return ok("", user(me));
            case "/sdk/user/logout":
                me.token = "";
                return ok("logged out", null);
            case "/sdk/user/saveFcmToken":
                return ok("saved", null);
            case "/sdk/user/close":
                accounts.remove(me);
                orders.removeIf(o -> o.uid.equals(f.get("uid")));
                tickets.removeIf(t -> t.uid.equals(f.get("uid")));
                return ok("account closed", null);
            case "/sdk/user/bindThirdparty": {
                String id = openid.isEmpty() ? signedInUser(type, f.get("ptoken")) : openid;
                if ((type.equals("4") || type.equals("7")) && !codeMatches(f, id)) {
                    return fail("1", "wrong verification code");
                }
                if (byBinding(type, id) != null) {
                    return fail("1", "already bound to an account");
                }
                if (type.equals("4") || type.equals("7")) {
                    me.password = f.get("ptoken");
                    me.areaCode = type.equals("7") ? f.get("area_code") : me.areaCode;
                }
                me.bound.put(type, id);
                return ok("bound", user(me));
            }
            case "/sdk/user/unbindThirdparty":
                if ((type.equals("4") || type.equals("7")) && !codeMatches(f, openid)) {
                    return fail("1", "wrong verification code");
                }
                me.bound.remove(type);
                return ok("unbound", user(me));
            case "/sdk/order/place": {
                Order o = new Order();
                o.id = "M" + (++lastOrder);
                o.uid = me.uid;
                o.goodsId = f.get("goodsId");
                o.money = f.get("money");
                o.created = now;
                orders.add(o);
                return ok("", obj("OrderID", o.id, "dev_goodsid", o.goodsId, "usd_amount", o.money));
            }
            case "/sdk/order/googleCheck": {
                boolean first = true;
                Order order = null;
                for (Order o : orders) {
                    first &= !(o.uid.equals(me.uid) && !o.finished.isEmpty());
                    order = o.uid.equals(me.uid) && o.id.equals(f.get("order")) ? o : order;
                }
                if (order == null) {
                    return fail("1", "order not found");
                }
                boolean buy = paid.contains(order.id) || paid.contains(f.get("purchaseToken"));
                first &= buy;
                order.finished = buy && order.finished.isEmpty() ? now : order.finished;
                return ok("", obj("buy", buy ? "1" : "0", "is_first_pay", first ? "2" : "1"));
            }
            case "/sdk/order/googleYzc":
                return ok("", obj("buy", paid.contains(f.get("purchaseToken")) ? "1" : "0"));
            case "/sdk/order/list": {
                JSONArray list = new JSONArray();
                String state = f.getOrDefault("state", "1");
                for (Order o : orders) {
                    String s = o.finished.isEmpty() ? "3" : "2";
                    LocalDate day = LocalDate.parse(o.created.substring(0, 10));
                    if (o.uid.equals(me.uid) && (state.equals("1") || state.equals(s))
                            && !day.isBefore(date(f.get("start_date"))) && !day.isAfter(date(f.get("end_date")))) {
                        list.put(obj("order", o.id, "state", s, "state_text", s.equals("2") ? "paid" : "unpaid", "money", o.money,
                                "price_currency_code", "USD", "createtime", o.created, "finishtime", o.finished));
                    }
                }
                return ok("", obj("list", list));
            }
            case "/sdk/ticket/create": {
                Ticket t = new Ticket();
                t.id = Integer.toString(++lastTicket);
                t.uid = me.uid;
                t.type = f.get("type");
                t.title = f.get("title");
                t.content = f.get("content");
                t.lastReply = now;
                tickets.add(t);
                return ok("ticket created", obj("id", t.id));
            }
            case "/sdk/ticket/list": {
                JSONArray list = new JSONArray();
                for (Ticket t : tickets) {
                    if (t.uid.equals(me.uid)) {
                        list.put(obj("id", t.id, "type", t.type, "title", t.title, "content", t.content, "status", t.status,
                                "unread_count", Integer.toString(t.unread), "last_reply_time",
                                Long.toString(LocalDateTime.parse(t.lastReply.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toEpochSecond())));
                    }
                }
                return ok("", obj("count", Integer.toString(list.length()), "list", list));
            }
            case "/sdk/ticket/imageUpload":
                if (in.files.isEmpty()) {
                    return fail("1", "no image");
                }
                images.addAll(in.files);
                return ok("uploaded", obj("image_url", "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + "/sdk/ticket/image/" + (images.size() - in.files.size())));
            default:
                break;
        }
        if (ticket == null) {
            return in.path.startsWith("/sdk/ticket/") ? fail("1", "ticket not found") : null;
        }
        switch (in.path) {
            case "/sdk/ticket/reply":
                ticket.replies.put(reply(ticket, f.get("type"), "1", f.get("content"), me.account));
                ticket.status = "1";
                ticket.lastReply = now;
                return ok("reply sent", null);
            case "/sdk/ticket/replyList":
                ticket.unread = 0;
                return ok("", obj("list", ticket.replies));
            case "/sdk/ticket/confirm":
                ticket.status = "2".equals(f.get("is_resolved")) ? "4" : "1";
                return ok("confirmed", null);
            case "/sdk/ticket/evaluation":
                ticket.status = "5";
                return ok("thank you", null);
            default:
                return null;
        }
    }

    private Object image(String path) {
        int index = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        return index < images.size() ? images.get(index) : null;
    }

    private JSONObject login(Account a, boolean registered) throws JSONException {
        a.token = UUID.randomUUID().toString().replace("-", "");
        return ok("login succeeded", user(a).put("password", a.password).put("recoverycode", a.recoverycode).put("is_reg", registered));
    }

    private JSONObject user(Account a) throws JSONException {
        JSONArray list = new JSONArray();
        for (int id = 1; id < TYPES.length; id++) {
            String bound = a.bound.get(Integer.toString(id));
            list.put(obj("id", Integer.toString(id), "name", TYPES[id], "shortname", TYPES[id],
                    "is_bound", bound == null ? "0" : "1", "bound_id", bound == null ? "" : bound));
        }
        int unread = 0;
        for (Ticket t : tickets) {
            unread += t.uid.equals(a.uid) ? t.unread : 0;
        }
        return obj("uid", a.uid, "account", a.account, "token", a.token, "is_guest", a.guest && a.bound.isEmpty(),
                "phone", a.bound.getOrDefault("7", ""), "area_code", a.areaCode, "realname", "", "cardnum", "",
                "safelevel", Integer.toString(a.bound.size()), "state", "1", "unread_count", Integer.toString(unread),
                "thirdparty_list", list);
    }

    private JSONObject reply(Ticket t, String type, String replyType, String content, String name) throws JSONException {
        return obj("id", Integer.toString(t.replies.length() + 1), "type", type, "reply_type", replyType, "content", content,
                "name", name, "create_time", now(), "icon", "");
    }

    /**
     * Whom a sign-in service issued a token to, as the service tells a server that verifies it: a
     * LINE token's third part, a Google or Facebook token's first; the token itself otherwise.
     */
    private static String signedInUser(String type, String token) {
        String[] parts = token.split("\\.");
        return type.equals("10") ? parts[2] : type.equals("2") || type.equals("3") ? parts[0] : token;
    }

    private Account newAccount() {
        Account a = new Account();
        a.uid = Integer.toString(++lastUid);
        accounts.add(a);
        return a;
    }

    /** The account that logs in as name: its account name, bound email, or bound phone in area (any area when none is sent). */
    private Account byLogin(String name, String area) {
        for (Account a : accounts) {
            if (a.account.equals(name) || name.equals(a.bound.get("4")) || (name.equals(a.bound.get("7")) && (area.isEmpty() || area.equals(a.areaCode)))) {
                return a;
            }
        }
        return null;
    }

    private Account byBinding(String type, String id) {
        for (Account a : accounts) {
            if (id.equals(a.bound.get(type))) {
                return a;
            }
        }
        return null;
    }

    private boolean codeMatches(Map<String, String> f, String address) {
        String code = codes.get(f.getOrDefault("area_code", "") + address);
        return code != null && code.equals(f.get("verification_code"));
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** "2025-3-1" (the code does not pad month or day). */
    private static LocalDate date(String text) {
        String[] parts = text.split("-");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static JSONObject ok(String info, JSONObject data) throws JSONException {
        return obj("status", true, "code", "0", "info", info, "data", data == null ? new JSONObject() : data);
    }

    private static JSONObject fail(String code, String info) throws JSONException {
        return obj("status", false, "code", code, "info", info, "data", new JSONObject());
    }

    private static JSONObject obj(Object... keysAndValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }
}
