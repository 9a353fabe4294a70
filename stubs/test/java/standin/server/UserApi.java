// Part of the stand-in server (see StandInServer): the user/ paths, i.e. accounts, their
// passwords, profiles and login tokens, captchas and SMS codes.
package standin.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class UserApi {
    private static final String CODE_CHARS = "abcdefghjkmnpqrstuvwxyz23456789";
    private static final long SMS_CODE_LIFE_MS = 5 * 60 * 1000;

    /**
     * An account as the server keeps it.
     */
    public static class Account {
        public final String id;
        public volatile String email;
        public volatile String phone;
        public volatile String countryCode;
        public volatile String password;
        public volatile String name;
        public volatile String gender = "2";
        public volatile String birthday = "";
        public volatile String height = "";
        public volatile String weight = "";
        public volatile String icon = "";
        public volatile int raceExp;

        Account(String id) {
            this.id = id;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    private final Set<String> captchas = ConcurrentHashMap.newKeySet();
    private volatile String lastCaptcha;
    private volatile int nextId = 1;

    UserApi(StandInServer server) {
        server.route("user/getrandomcode", "1009", this::getRandomCode);
        server.route("user/getSMSVerifyCode", "1007", this::getSmsVerifyCode);
        server.route("user/register", "1001", this::register);
        server.route("user/login", "1002", this::login);
        server.route("user/refreshToken", "1010", this::refreshToken);
        server.route("user/logout", "1003", this::logout);
        server.route("user/update", "1004", this::update);
        server.route("user/forgetPWD", "1006", this::forgetPassword);
        server.route("user/resetPWD", "1006", this::resetPassword);
    }

    /**
     * Registers an account directly, as another user of the service would have.
     */
    public synchronized Account addAccount(String email, String password, String name) {
        Account account = new Account(String.valueOf(nextId++));
        account.email = email;
        account.password = password;
        account.name = name;
        accounts.put(account.id, account);
        return account;
    }

    /**
     * The account a login token belongs to; the token must be one the server gave and not revoked.
     */
    public Account accountFor(String token) throws StandInServer.ApiError {
        Account account = tokens.get(token);
        if (account == null) throw new StandInServer.ApiError("1143", "token error");
        return account;
    }

    public Account findByEmail(String email) {
        for (Account a : accounts.values()) if (email.equalsIgnoreCase(a.email)) return a;
        return null;
    }

    public String smsCodeFor(String countryCode, String phone) {
        SmsCode code = smsCodes.get(countryCode + "-" + phone);
        return code == null ? null : code.code;
    }

    /**
     * The answer of the captcha image the server drew last.
     */
    public String lastCaptcha() {
        return lastCaptcha;
    }

    private Account findByLogin(String login) {
        for (Account a : accounts.values()) {
            if (login.equalsIgnoreCase(a.email) || login.equals(a.phone)) return a;
        }
        return null;
    }

    private String code(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        return sb.toString();
    }

    private JsonObject getRandomCode(JsonObject body) {
        String code = code(4);
        captchas.add(code);
        lastCaptcha = code;
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x0D47A1));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        g.drawString(code, 14, 36);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject reply = StandInServer.ok(new JsonObject());
        reply.addProperty("randomCodeImg", Base64.getEncoder().encodeToString(png.toByteArray()));
        reply.addProperty("randomCodeVerify", code);
        return reply;
    }

    private JsonObject getSmsVerifyCode(JsonObject body) throws StandInServer.ApiError {
        String country = StandInServer.text(body, "countryCode");
        String phone = StandInServer.text(body, "phone");
        if (!country.matches("[0-9]+") || !phone.matches("[0-9]+")) {
            throw new StandInServer.ApiError("1134", "no SMS for this number");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(country + "-" + phone, new SmsCode(code, System.currentTimeMillis() + SMS_CODE_LIFE_MS));
        JsonObject reply = StandInServer.ok(new JsonObject());
        reply.addProperty("smsVerifyCode", code);
        return reply;
    }

    private void checkSmsCode(String country, String phone, String given) throws StandInServer.ApiError {
        SmsCode code = smsCodes.get(country + "-" + phone);
        if (code == null || !code.code.equals(given)) throw new StandInServer.ApiError("1136", "wrong SMS code");
        if (code.expires < System.currentTimeMillis()) throw new StandInServer.ApiError("1135", "SMS code expired");
    }

    private synchronized JsonObject register(JsonObject body) throws StandInServer.ApiError {
        String name = StandInServer.text(body, "name");
        String email = StandInServer.text(body, "email").trim().toLowerCase();
        String phone = StandInServer.text(body, "phone").trim();
        String country = StandInServer.text(body, "countryCode").trim();
        String password = StandInServer.text(body, "password");
        if (name.trim().isEmpty() || password.isEmpty() || (email.isEmpty() && phone.isEmpty())) {
            throw new StandInServer.ApiError("1001", "name and email or phone needed");
        }
        if ((!email.isEmpty() && findByLogin(email) != null) || (!phone.isEmpty() && findByLogin(phone) != null)) {
            throw new StandInServer.ApiError("1004", "already registered");
        }
        if (email.isEmpty()) {
            checkSmsCode(country, phone, StandInServer.text(body, "smsVerifyCode"));
            smsCodes.remove(country + "-" + phone);
        }
        Account account = addAccount(email.isEmpty() ? null : email, password, name);
        account.phone = phone.isEmpty() ? null : phone;
        account.countryCode = country;
        return StandInServer.ok(new JsonObject());
    }

    private JsonObject login(JsonObject body) throws StandInServer.ApiError {
        Account account = findByLogin(StandInServer.text(body, "email").trim());
        if (account == null || !account.password.equals(StandInServer.text(body, "password"))) {
            throw new StandInServer.ApiError("1011", "wrong account or password");
        }
        return StandInServer.ok(loginInfo(account, newToken(account)));
    }

    private String newToken(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    private JsonObject loginInfo(Account account, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("nameId", account.id);
        info.addProperty("name", account.name);
        info.addProperty("nameIcon", account.icon);
        info.addProperty("gender", account.gender);
        info.addProperty("birthday", account.birthday);
        info.addProperty("height", account.height);
        info.addProperty("weight", account.weight);
        info.addProperty("token", token);
        info.addProperty("tokenTimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject race = new JsonObject();
        race.addProperty("raceExp", String.valueOf(account.raceExp));
        info.add("raceUserInfo", race);
        return info;
    }

    private JsonObject refreshToken(JsonObject body) throws StandInServer.ApiError {
        String old = StandInServer.text(body, "token");
        Account account = tokens.remove(old);
        if (account == null) throw new StandInServer.ApiError("1141", "unknown token");
        JsonObject info = new JsonObject();
        info.addProperty("token", newToken(account));
        info.addProperty("tokenTimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        return StandInServer.ok(info);
    }

    private JsonObject logout(JsonObject body) throws StandInServer.ApiError {
        if (tokens.remove(StandInServer.text(body, "token")) == null) {
            throw new StandInServer.ApiError("1143", "unknown token");
        }
        return StandInServer.ok(new JsonObject());
    }

    private JsonObject update(JsonObject body) throws StandInServer.ApiError {
        String token = StandInServer.text(body, "token");
        if (token.isEmpty()) throw new StandInServer.ApiError("1016", "token missing");
        Account account = accountFor(token);
        account.name = StandInServer.text(body, "name");
        account.gender = StandInServer.text(body, "gender");
        account.birthday = StandInServer.text(body, "birthday");
        account.height = StandInServer.text(body, "height");
        account.weight = StandInServer.text(body, "weight");
        account.icon = StandInServer.text(body, "iconLarge");
        return StandInServer.ok(new JsonObject());
    }

    private JsonObject forgetPassword(JsonObject body) throws StandInServer.ApiError {
        String email = StandInServer.text(body, "email").trim();
        if (email.isEmpty()) throw new StandInServer.ApiError("1021", "email missing");
        if (!captchas.contains(StandInServer.text(body, "randomCode").toLowerCase())) {
            throw new StandInServer.ApiError("1021", "wrong captcha");
        }
        if (findByEmail(email) == null) throw new StandInServer.ApiError("1130", "not a registered email");
        return StandInServer.ok(new JsonObject());
    }

    private JsonObject resetPassword(JsonObject body) throws StandInServer.ApiError {
        String password = StandInServer.text(body, "password");
        if (password.isEmpty() || !password.equals(StandInServer.text(body, "confirmpassword"))) {
            throw new StandInServer.ApiError("1023", "passwords differ");
        }
        String email = StandInServer.text(body, "email").trim();
        Account account;
        if (!email.isEmpty()) {
            account = findByEmail(email);
        } else {
            String country = StandInServer.text(body, "countryCode");
            String phone = StandInServer.text(body, "phone");
            checkSmsCode(country, phone, StandInServer.text(body, "smsVerifyCode"));
            smsCodes.remove(country + "-" + phone);
            account = findByLogin(phone);
        }
        if (account == null) throw new StandInServer.ApiError("1137", "no such account");
        account.password = password;
        return StandInServer.ok(new JsonObject());
    }
}
