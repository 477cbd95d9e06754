// Stand-in for the account SDK's own gate server (http://<gate host>/zxsdkgate/GateServer and
// .../UserServer), which can't be had: a JDK HttpServer on loopback keeping its accounts, sessions,
// SMS codes and balances in memory. It decodes each request with CryptoUtils, ZXSDKProtocol and the
// JCE structs, answers every command the client sends, echoes the request's seq and uses the codes
// of ResultCode / ResponseMessages. SMS codes are printed on its console, as a text message a person
// reads. Point the SDK at it with the system property duola.gate.host = start().
package com.evrinix.duola.stub;

import com.evrinix.duola.utils.CryptoUtils;
import com.evrinix.zxsdk.jce.ZXSDK.*;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.*;

public class GateServerStub {
    public static final String APP_PACKAGE = "com.zx.puzzlegame.duola";
    static final int MAX_ROLES = 10, MAX_ROLE_NAME = 8, MAX_CERT_TRIES = 5, DAY_LIMIT_SECONDS = 3600;
    static final long CODE_RESEND_MS = 60_000, CODE_VALID_MS = 5 * 60_000;

    static class Account {
        String name, password, phone = "", openid, birthday = "", pi = "";
        int balance, certNums;
        final ArrayList<String> roles = new ArrayList<>();
        final ArrayList<TPayHistory> payHistory = new ArrayList<>();
        final Map<String, Integer> onlineByDay = new HashMap<>();
    }

    static class SmsCode {
        int code;
        long sentAt;
        boolean verified, used;
    }

    private static HttpServer server;
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Account> sessions = new HashMap<>();
    private static final Map<String, SmsCode> codes = new HashMap<>();
    private static final Set<String> packages = new HashSet<>();
    private static final List<String> userServerReports = new ArrayList<>();
    private static int nextOpenid = 10001;
    private static Clock clock = Clock.systemDefaultZone();

    /** Starts the server once (later calls return the same address) and returns its host:port. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/zxsdkgate/GateServer", GateServerStub::handleGate);
            server.createContext("/zxsdkgate/UserServer", GateServerStub::handleUserServer);
            server.start();
        }
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets every account, session, code and report; only the game's package stays known. */
    public static synchronized void reset() {
        accounts.clear();
        sessions.clear();
        codes.clear();
        userServerReports.clear();
        packages.clear();
        packages.add(APP_PACKAGE);
        clock = Clock.systemDefaultZone();
    }

    // ---- hooks for tests and the start console ----

    /** Opens an account as registration by name would; returns its openid. */
    public static synchronized String addAccount(String name, String password) {
        return newAccount(name, password, "").openid;
    }

    /** An account with a bound phone. */
    public static synchronized String addAccount(String name, String password, String phone) {
        return newAccount(name, password, phone).openid;
    }

    /** Tops up the balance of an account (name, phone or openid) and records it in its pay history. */
    public static synchronized void credit(String account, int amount) {
        Account a = find(account);
        a.balance += amount;
        TPayHistory h = new TPayHistory();
        h.amount = amount;
        h.sOrderId = "T" + System.currentTimeMillis() + a.payHistory.size();
        h.sProductName = "多贝充值";
        h.sPayTIme = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        a.payHistory.add(h);
    }

    /** Gives an account the real-name data a certification would leave (birthday yyyyMMdd). */
    public static synchronized void certify(String account, String birthday) {
        Account a = find(account);
        a.birthday = birthday;
        a.pi = "pi" + hex(16);
    }

    public static synchronized int balance(String account) {
        return find(account).balance;
    }

    /** The last SMS code sent to the phone (any purpose), or null. */
    public static synchronized String lastSmsCode(String phone) {
        SmsCode last = null;
        for (Map.Entry<String, SmsCode> e : codes.entrySet()) {
            if (e.getKey().startsWith(phone + "/") && (last == null || e.getValue().sentAt >= last.sentAt)) {
                last = e.getValue();
            }
        }
        return last == null ? null : String.valueOf(last.code);
    }

    /** The stand-in's own time (the day online time counts for and the minors' playing hours). */
    public static synchronized void setClock(Clock c) {
        clock = c;
    }

    public static synchronized void setPackageKnown(String packageName, boolean known) {
        if (known) packages.add(packageName); else packages.remove(packageName);
    }

    /** The openid whose session the token is, or null. */
    public static synchronized String openidOfToken(String token) {
        Account a = sessions.get(token);
        return a == null ? null : a.openid;
    }

    public static synchronized List<String> userServerReports() {
        return new ArrayList<>(userServerReports);
    }

    // ---- HTTP ----

    private static void handleGate(HttpExchange ex) throws IOException {
        String reply;
        try {
            byte[] packet = CryptoUtils.decodeBytes(new String(readAll(ex.getRequestBody()), StandardCharsets.US_ASCII).trim());
            ZXSDKProtocol protocol = new ZXSDKProtocol();
            protocol.packC.decode(packet, packet.length, 0);
            reply = answer(protocol.packC);
        } catch (RuntimeException e) {
            send(ex, 400, "bad request: " + e);
            return;
        }
        send(ex, 200, reply);
    }

    private static void handleUserServer(HttpExchange ex) throws IOException {
        JSONObject out = new JSONObject();
        try {
            JSONObject in = new JSONObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            synchronized (GateServerStub.class) {
                Account a = sessions.get(in.optString("sToken"));
                if (!"CMD_LOGINOUT".equals(in.optString("cmd"))) {
                    out.put("ret", ResultCode._RET_INVALIDPARAM);
                } else if (a == null || !a.openid.equals(in.optString("uid"))) {
                    out.put("ret", ResultCode._RET_SESSION_ERROR);
                } else {
                    userServerReports.add(in.toString());
                    if (in.optInt("bt") == 0) sessions.remove(in.optString("sToken"));
                    out.put("ret", ResultCode._RET_OK);
                }
            }
        } catch (Exception e) {
            send(ex, 400, "bad request: " + e);
            return;
        }
        send(ex, 200, out.toString());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- the protocol ----

    /** A reply: the result code and the struct carried (may be null). */
    private static final class Reply {
        final int code;
        final JceStruct body;

        Reply(int code, JceStruct body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Reply fail(int code) {
        return new Reply(code, null);
    }

    private static Reply ok(JceStruct body) {
        return new Reply(ResultCode._RET_OK, body);
    }

    private static synchronized String answer(ZXSDKProtocol.PackC req) {
        int cmd = req.extension.cmdInfo.cmdId;
        byte[] data = CryptoUtils.decodeBytes(req.extension.text);
        Reply reply = dispatch(cmd, new JceInputStream(data), req.token);
        ZXSDKProtocol.PackS packS = new ZXSDKProtocol().packS;
        packS.seq = req.seq;
        packS.code = (short) reply.code;
        packS.hasExtension = ZXSDKProtocol.ProtocolConstants.ENABLED;
        packS.extension.cmdInfo.cmdId = cmd;
        packS.extension.text = reply.body == null ? "" : String.valueOf(CryptoUtils.encodeBytes(reply.body.toByteArray()));
        byte[] buffer = new byte[16 + 4 + packS.extension.text.length()];
        int length = packS.encode(buffer, buffer.length, 0);
        return String.valueOf(CryptoUtils.encodeBytes(Arrays.copyOf(buffer, length)));
    }

    private static Reply dispatch(int cmd, JceInputStream in, String token) {
        switch (cmd) {
            case CmdType._idLogin: {
                TLoginParamIn p = new TLoginParamIn();
                p.readFrom(in);
                return login(p);
            }
            case CmdType._idRegistry: {
                TRegistryParamIn p = new TRegistryParamIn();
                p.readFrom(in);
                return register(p);
            }
            case CmdType._idInitSdk: {
                TInitSDKParamIn p = new TInitSDKParamIn();
                p.readFrom(in);
                if (!packages.contains(p.sPackName)) return fail(ResultCode._RET_PACKNAME_INCONSISTENT);
                TInitSDKParamOut out = new TInitSDKParamOut();
                out.iCertifiSwitch = 2;
                out.iIndulgeSwitch = 1;
                return ok(out);
            }
            case CmdType._idSendPhoneBindMsg: {
                TSendPhoneBindMsgParamIn p = new TSendPhoneBindMsgParamIn();
                p.readFrom(in);
                Account owner = byPhone(p.sPhoneNum);
                if (p.iModType == ModPhoneType._MODPHONETYPE_REGISTRY && owner != null) return fail(ResultCode._RET_PHONE_HAD_BIND);
                if (p.iModType == ModPhoneType._MODPHONETYPE_RETRIEVE && owner == null) return fail(ResultCode._RET_PHONE_NOT_BIND);
                return sendCode(p.sPhoneNum, p.iModType);
            }
            case CmdType._idPhoneBindVerify: {
                TPhoneBindVerifyParamIn p = new TPhoneBindVerifyParamIn();
                p.readFrom(in);
                int ret = checkCode(p.sPhoneNum, p.iModType, p.iCode);
                if (ret == ResultCode._RET_OK) codes.get(p.sPhoneNum + "/" + p.iModType).verified = true;
                return fail(ret);
            }
            case CmdType._idSendPhoneModMsg: {
                TSendPhoneModMsgParamIn p = new TSendPhoneModMsgParamIn();
                p.readFrom(in);
                Account a = session(token, p.sOpenId);
                if (a == null) return fail(ResultCode._RET_SESSION_EXPIRE);
                int ret = phoneChangeAllowed(a, p.iModType, p.sPhoneNum);
                return ret != ResultCode._RET_OK ? fail(ret) : sendCode(p.sPhoneNum, p.iModType);
            }
            case CmdType._idUserModPhone: {
                TUserModPhoneParamIn p = new TUserModPhoneParamIn();
                p.readFrom(in);
                Account a = session(token, p.sOpenId);
                if (a == null) return fail(ResultCode._RET_SESSION_EXPIRE);
                int ret = phoneChangeAllowed(a, p.iModType, p.sPhoneNum);
                if (ret == ResultCode._RET_OK) ret = checkCode(p.sPhoneNum, p.iModType, p.iCode);
                if (ret != ResultCode._RET_OK) return fail(ret);
                codes.get(p.sPhoneNum + "/" + p.iModType).used = true;
                a.phone = p.iModType == ModPhoneType._MODPHONETYPE_BIND ? p.sPhoneNum : "";
                return ok(null);
            }
            case CmdType._idQueryBalance: {
                TQueryBalanceParamIn p = new TQueryBalanceParamIn();
                p.readFrom(in);
                Account a = session(token, p.sOpenId);
                if (a == null) return fail(ResultCode._RET_SESSION_EXPIRE);
                TQueryBalanceParamOut out = new TQueryBalanceParamOut();
                out.iBalance = a.balance;
                return ok(out);
            }
            case CmdType._idCreateRole: {
                TCreateRoleParamIn p = new TCreateRoleParamIn();
                p.readFrom(in);
                Account a = session(token, p.sOpenId);
                if (a == null) return fail(ResultCode._RET_SESSION_EXPIRE);
                String name = p.sRoleName.trim();
                if (name.isEmpty() || name.length() > MAX_ROLE_NAME) return fail(ResultCode._RET_INVALIDPARAM);
                if (a.roles.size() >= MAX_ROLES) return fail(ResultCode._RET_OVER_ROLE_LIMIT);
                a.roles.add(name);
                return ok(null);
            }
            case CmdType._idChangePassword: {
                TChangePassWordParamIn p = new TChangePassWordParamIn();
                p.readFrom(in);
                Account a = session(token, p.sOpenId);
                if (a == null) return fail(ResultCode._RET_SESSION_EXPIRE);
                if (!a.password.equals(p.sOldPwd) || !p.sNewPwd.equals(p.sPwdConfirm)) return fail(ResultCode._RET_PASSWD_INCONSISTENT);
                if (!validPassword(p.sNewPwd)) return fail(ResultCode._RET_PWD_INVALID);
                a.password = p.sNewPwd;
                return ok(null);
            }
            case CmdType._idRetrievePassword: {
                TRetrievePassWordParamIn p = new TRetrievePassWordParamIn();
                p.readFrom(in);
                Account a = byPhone(p.sPhoneNum);
                if (a == null) return fail(ResultCode._RET_PHONE_NOT_BIND);
                if (!p.sNewPwd.equals(p.sPwdConfirm)) return fail(ResultCode._RET_PASSWD_INCONSISTENT);
                if (!validPassword(p.sNewPwd)) return fail(ResultCode._RET_PWD_INVALID);
                int ret = consumeVerified(p.sPhoneNum, ModPhoneType._MODPHONETYPE_RETRIEVE);
                if (ret != ResultCode._RET_OK) return fail(ret);
                a.password = p.sNewPwd;
                return ok(null);
            }
            case CmdType._idQueryPayHistory: {
                TQueryPayHistoryParamIn p = new TQueryPayHistoryParamIn();
                p.readFrom(in);
                Account a = session(token, p.sOpenId);
                if (a == null) return fail(ResultCode._RET_SESSION_EXPIRE);
                TQueryPayHistoryParamOut out = new TQueryPayHistoryParamOut();
                out.vPayHistory = new ArrayList<>(a.payHistory);
                return ok(out);
            }
            case CmdType._idCertification: {
                TCertificationParamIn p = new TCertificationParamIn();
                p.readFrom(in);
                return certify(p);
            }
            case CmdType._idReportTime: {
                TReportTimeParamIn p = new TReportTimeParamIn();
                p.readFrom(in);
                Account a = find(p.uid);
                if (a == null) return fail(ResultCode._RET_ACCOUNT_INVALID);
                if (p.iTime <= 0) return fail(ResultCode._RET_INVALIDPARAM);
                if (isMinor(a) && !minorsMayPlay()) return fail(ResultCode._RET_LIMIT_LOGIN_BOY);
                a.onlineByDay.merge(today(), p.iTime, Integer::sum);
                TReportTimeParamOut out = new TReportTimeParamOut();
                out.iTotalTime = a.onlineByDay.get(today());
                return ok(out);
            }
            default:
                return fail(ResultCode._RET_INVALIDPARAM);
        }
    }

    private static Reply login(TLoginParamIn p) {
        Account a = byName(p.uid);
        if (a == null) a = byPhone(p.uid);
        if (a == null) return fail(ResultCode._RET_ACCOUNT_INVALID);
        if (!a.password.equals(p.pwd)) return fail(ResultCode._RET_PASSWD_INCONSISTENT);
        if (isMinor(a) && a.onlineByDay.getOrDefault(today(), 0) >= DAY_LIMIT_SECONDS) {
            return fail(ResultCode._RET_LIMIT_LOGIN_LONG_TIME);
        }
        return ok(session(a, p.iRoleIndex));
    }

    private static Reply register(TRegistryParamIn p) {
        if (p.uid.isEmpty()) return fail(ResultCode._RET_ACCOUNTTYPE_NULL);
        boolean byName = p.iAccountType == AccountType._idUsername;
        if (byName ? !p.uid.matches("[a-z][a-z0-9]{3,15}") : p.iAccountType != AccountType._idPhone || !validPhone(p.uid)) {
            return fail(ResultCode._RET_ACCOUNTTYPE_INVALID);
        }
        if (!p.pwd.equals(p.pwdconfirm)) return fail(ResultCode._RET_PASSWD_INCONSISTENT);
        if (!validPassword(p.pwd)) return fail(ResultCode._RET_PWD_INVALID);
        if (byName && byName(p.uid) != null) return fail(ResultCode._RET_DUPLICATE_ERR);
        if (!byName && byPhone(p.uid) != null) return fail(ResultCode._RET_PHONE_HAD_BIND);
        if (!byName) {
            int ret = consumeVerified(p.uid, ModPhoneType._MODPHONETYPE_REGISTRY);
            if (ret != ResultCode._RET_OK) return fail(ret);
        }
        Account a = byName ? newAccount(p.uid, p.pwd, "") : newAccount("p" + p.uid, p.pwd, p.uid);
        return ok(session(a, 0));
    }

    private static Reply certify(TCertificationParamIn p) {
        Account a = find(p.uid);
        if (a == null) return fail(ResultCode._RET_ACCOUNT_INVALID);
        TCertificationParamOut out = new TCertificationParamOut();
        int ret;
        String realName;
        try {
            realName = URLDecoder.decode(p.sFullName, "UTF-8").trim();
        } catch (Exception e) {
            realName = "";
        }
        if (!a.pi.isEmpty()) ret = ResultCode._RET_USER_HAD_CERTIFICATION;
        else if (a.certNums >= MAX_CERT_TRIES) ret = ResultCode._RET_USER_HAD_MAX_CERTIFICATION;
        else if (realName.isEmpty()) ret = ResultCode._RET_ACCOUNTTYPE_NULL;
        else if (p.sIdCard.isEmpty()) ret = ResultCode._RET_ID_CARD_NULL;
        else if (!validIdCard(p.sIdCard)) {
            a.certNums++;
            ret = ResultCode._RET_ID_CARD_ILLEGAL;
        } else {
            a.birthday = p.sIdCard.substring(6, 14);
            a.pi = "pi" + hex(16);
            ret = ResultCode._RET_OK;
        }
        out.sBirthDay = a.birthday;
        out.iCertifiNums = a.certNums;
        out.sPi = a.pi;
        return new Reply(ret, out);
    }

    private static TLoginParamOut session(Account a, int roleIndex) {
        String token = hex(16);
        sessions.put(token, a);
        TLoginParamOut out = new TLoginParamOut();
        out.loginData = new HashMap<>();
        out.loginData.put("token", token);
        out.loginData.put("openid", a.openid);
        out.loginData.put("username", a.name);
        out.loginData.put("phone", a.phone);
        out.loginData.put("roleindex", String.valueOf(roleIndex >= 0 && roleIndex < a.roles.size() ? roleIndex : 0));
        out.loginData.put("birthday", a.birthday);
        out.loginData.put("pi", a.pi);
        out.loginData.put("dayonlinetime", String.valueOf(a.onlineByDay.getOrDefault(today(), 0)));
        out.sRoleName = new ArrayList<>(a.roles);
        out.stLoginDataOut = new TLoginDataOut(0, a.balance);
        return out;
    }

    private static Account session(String token, String openid) {
        Account a = sessions.get(token);
        return a != null && a.openid.equals(openid) ? a : null;
    }

    private static Reply sendCode(String phone, int purpose) {
        if (!validPhone(phone)) return fail(ResultCode._RET_INVALIDPARAM);
        SmsCode old = codes.get(phone + "/" + purpose);
        if (old != null && !old.used && clock.millis() - old.sentAt < CODE_RESEND_MS) {
            return fail(ResultCode._RET_PHONE_BIND_CODE_HAD_SEND);
        }
        SmsCode c = new SmsCode();
        c.code = 100000 + random.nextInt(900000);
        c.sentAt = clock.millis();
        codes.put(phone + "/" + purpose, c);
        System.out.println("[gate SMS to " + phone + "] verification code " + c.code + " (purpose " + purpose + ")");
        return ok(null);
    }

    private static int checkCode(String phone, int purpose, int code) {
        SmsCode c = codes.get(phone + "/" + purpose);
        if (c == null || c.code != code) return ResultCode._RET_PHONE_BIND_CODE_ERROR;
        if (c.used) return ResultCode._RET_PHONE_BIND_CODE_USED;
        if (clock.millis() - c.sentAt > CODE_VALID_MS) return ResultCode._RET_PHONE_BIND_CODE_OVERTIME;
        return ResultCode._RET_OK;
    }

    /** A verified code for the phone and purpose, used up now. */
    private static int consumeVerified(String phone, int purpose) {
        SmsCode c = codes.get(phone + "/" + purpose);
        if (c == null || !c.verified) return ResultCode._RET_PHONE_BIND_CODE_ERROR;
        if (c.used) return ResultCode._RET_PHONE_BIND_CODE_USED;
        if (clock.millis() - c.sentAt > CODE_VALID_MS) return ResultCode._RET_PHONE_BIND_CODE_OVERTIME;
        c.used = true;
        return ResultCode._RET_OK;
    }

    private static int phoneChangeAllowed(Account a, int modType, String phone) {
        if (modType == ModPhoneType._MODPHONETYPE_BIND) {
            if (!a.phone.isEmpty()) return ResultCode._RET_USER_HAD_BIND_PHONE;
            if (byPhone(phone) != null) return ResultCode._RET_PHONE_HAD_BIND;
            return ResultCode._RET_OK;
        }
        if (modType != ModPhoneType._MODPHONETYPE_UNBIND) return ResultCode._RET_INVALIDPARAM;
        if (a.phone.isEmpty()) return ResultCode._RET_PHONE_NOT_BIND;
        return a.phone.equals(phone) ? ResultCode._RET_OK : ResultCode._RET_PHONE_INCONSISTENT;
    }

    private static Account newAccount(String name, String password, String phone) {
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.phone = phone;
        a.openid = "o" + (nextOpenid++);
        a.roles.add(name);
        accounts.put(a.openid, a);
        return a;
    }

    /** By user name, bound phone or openid. */
    static Account find(String key) {
        for (Account a : accounts.values()) {
            if (a.name.equals(key) || a.openid.equals(key) || (!a.phone.isEmpty() && a.phone.equals(key))) return a;
        }
        return null;
    }

    private static Account byName(String name) {
        for (Account a : accounts.values()) if (a.name.equals(name)) return a;
        return null;
    }

    private static Account byPhone(String phone) {
        for (Account a : accounts.values()) if (!a.phone.isEmpty() && a.phone.equals(phone)) return a;
        return null;
    }

    private static boolean isMinor(Account a) {
        if (a.birthday.isEmpty()) return false;
        Calendar adult = Calendar.getInstance();
        adult.clear();
        adult.set(Integer.parseInt(a.birthday.substring(0, 4)) + 18, Integer.parseInt(a.birthday.substring(4, 6)) - 1,
                Integer.parseInt(a.birthday.substring(6, 8)));
        return adult.after(now());
    }

    /** Minors play on Friday, Saturday and Sunday from 20:00 to 21:00 (ResponseMessages code 39). */
    private static boolean minorsMayPlay() {
        Calendar c = now();
        int day = c.get(Calendar.DAY_OF_WEEK);
        return (day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY) && c.get(Calendar.HOUR_OF_DAY) == 20;
    }

    private static Calendar now() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(clock.getZone()));
        c.setTimeInMillis(clock.millis());
        return c;
    }

    static boolean validPhone(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    static boolean validPassword(String pwd) {
        return pwd.length() >= 6 && pwd.length() <= 16;
    }

    /** 18-character resident ID: a real birth date and the ISO 7064 check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        f.setLenient(false);
        try {
            if (f.parse(id.substring(6, 14)).after(new Date())) return false;
        } catch (java.text.ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String today() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(clock.getZone()));
        return f.format(new Date(clock.millis()));
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.valueOf(CryptoUtils.encodeBytes(b));
    }
}
