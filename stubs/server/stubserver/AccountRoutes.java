package stubserver;

import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Accounts: login, register with e-mail codes, password reset, logout, store creation, areas. */
public class AccountRoutes {
    static final String P = "seller/user/";
    /** account (lower case) -> the last code mailed to it */
    static final Map<String, String> codes = new HashMap<>();
    /** accounts whose reset code was verified */
    static final Set<String> verified = new HashSet<>();

    public static void register(ShopServer s) {
        s.route(P + "login_v2", AccountRoutes::login);
        s.route(P + "verifyAccount", r -> {
            checkEmail(r.str("account"));
            if (ShopServer.db().byAccount(r.str("account")) != null) return fail("This e-mail is already registered");
            checkPassword(r.str("pwd"));
            return Reply.ok(null);
        });
        s.route(P + "get_code", r -> {
            String account = r.str("account");
            checkEmail(account);
            String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
            synchronized (codes) {
                codes.put(account.toLowerCase(), code);
            }
            // In this stub the code is only written to the server log and no e-mail is sent, so
            // the code has to be read from the log.
            ShopServer.log("mail to " + account + ": code " + code);
            return Reply.ok(null);
        });
        s.route(P + "register", r -> {
            String account = r.str("account");
            checkEmail(account);
            checkPassword(r.str("pwd"));
            if (ShopServer.db().byAccount(account) != null) return fail("This e-mail is already registered");
            if (!codeMatches(account, r.str("code"))) return fail("Wrong verification code");
            codes.remove(account.toLowerCase());
            Seller seller = ShopServer.db().addSeller(account, r.str("pwd"));
            ShopServer.db().newToken(seller);
            return Reply.ok(seller);
        });
        s.route(P + "existAccount", r -> ShopServer.db().byAccount(r.str("account")) == null
                ? fail("This account does not exist") : Reply.ok(null));
        s.route(P + "verifyCode", r -> {
            String account = r.str("account");
            if (!codeMatches(account, r.str("code"))) return fail("Wrong verification code");
            codes.remove(account.toLowerCase());
            verified.add(account.toLowerCase());
            return Reply.ok(null);
        });
        s.route(P + "forgetPwd", r -> {
            Seller seller = ShopServer.db().byAccount(r.str("account"));
            if (seller == null || !verified.contains(seller.account.toLowerCase())) return fail("Please verify your e-mail first");
            if (!r.str("newPwd").equals(r.str("rePwd"))) return fail("The passwords do not match");
            checkPassword(r.str("newPwd"));
            seller.password = r.str("newPwd");
            verified.remove(seller.account.toLowerCase());
            return Reply.ok(null);
        });
        s.route(P + "out_login_v2", r -> {
            Seller seller = ShopServer.db().sellers.get(r.str("sellerid"));
            if (seller != null && seller.token != null && seller.token.equals(r.str("token"))) seller.token = null;
            return Reply.ok(null);
        });
        s.route(P + "storeInfo", r -> {
            Seller seller = r.seller();
            String name = r.str("name");
            if (name == null || name.trim().isEmpty()) return fail("Please enter the restaurant name");
            Store st = seller.store() != null ? seller.store() : ShopServer.db().addStore(seller);
            st.name = name;
            st.tax = r.str("tax");
            st.intro = r.str("intro");
            st.content = r.str("content");
            st.tableNum = r.str("tableNum");
            st.country = r.str("country");
            st.province = r.str("province");
            st.city = r.str("city");
            st.county = r.str("county");
            st.address = r.str("address");
            String logo = r.upload("logo");
            if (logo != null) st.logo = logo;
            return Reply.ok(seller);
        });
        s.route("seller/main/get_world_area", r -> Reply.ok(JsonParser.parseString(areas())));
        // The agreement page is a fixed short HTML text in this stub.
        s.route(P + "useragreement", r -> Reply.raw(("<html><body><h1>User agreement</h1>"
                + "<p>By using this app you agree to serve your guests well.</p></body></html>")
                .getBytes(StandardCharsets.UTF_8), "text/html"));
    }

    static Reply login(Req r) {
        Seller seller = ShopServer.db().byAccount(String.valueOf(r.str("account")));
        if (seller == null || !seller.password.equals(r.str("pwd"))) return fail("Wrong e-mail or password");
        ShopServer.db().newToken(seller);
        seller.app_websocket = ShopServer.get().websocketUrl;
        return seller.store() == null ? Reply.code(201, "Please create your restaurant first", seller) : Reply.ok(seller);
    }

    static Reply fail(String msg) {
        return Reply.code(0, msg, null);
    }

    static boolean codeMatches(String account, String code) {
        // the app sends the registration code as an int, so compare numbers
        String sent;
        synchronized (codes) {
            sent = account == null ? null : codes.get(account.toLowerCase());
        }
        return sent != null && code != null && code.trim().matches("\\d+")
                && Integer.parseInt(code.trim()) == Integer.parseInt(sent);
    }

    static void checkEmail(String account) {
        if (account == null || !account.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw Reply.fail(0, "Please enter a correct e-mail");
    }

    static void checkPassword(String pwd) {
        if (pwd == null || pwd.length() < 8 || pwd.length() > 20) throw Reply.fail(0, "The password must be 8-20 characters");
    }

    /** The world area list, shipped beside this file (world_area.json). */
    static String areas() throws Exception {
        return new String(Files.readAllBytes(new File("stubs/server/stubserver/world_area.json").toPath()), StandardCharsets.UTF_8);
    }
}
