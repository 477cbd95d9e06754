/*
 * Encodes gate-server requests into an encoded packet string, decodes the replies and stores each
 * successful payload through UserCenterManager. encodeRequest fills the packC header from SDK,
 * device and access-token state, places the encoded command struct in the extension text and
 * stamps it with a per-command sequence number. parseResponse decodes packS and rejects it unless
 * its seq equals the last number issued for that cmd. It then returns the server's error code if
 * there is one, and otherwise reads the cmd-specific output struct. The seqCounts map is the state
 * the two directions share, so a reply is accepted only if no newer request of the same cmd was
 * encoded after its own.
 */
package com.evrinix.duola.data;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.utils.AppConfig;
import com.evrinix.duola.utils.CryptoUtils;
import com.evrinix.duola.utils.DeviceInfo;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.TCertificationParamOut;
import com.evrinix.zxsdk.jce.ZXSDK.TInitSDKParamOut;
import com.evrinix.zxsdk.jce.ZXSDK.TLoginParamOut;
import com.evrinix.zxsdk.jce.ZXSDK.TQueryBalanceParamOut;
import com.evrinix.zxsdk.jce.ZXSDK.TQueryPayHistoryParamOut;
import com.evrinix.zxsdk.jce.ZXSDK.TReportTimeParamOut;
import com.evrinix.zxsdk.jce.ZXSDK.ZXSDKProtocol;

import java.util.HashMap;
import java.util.Map;

/***
 * Builds request packages for the gate server and parses its responses.
 */
public class ProtocolManager {
    private static final String logTag = "duola_protocal";
    /**
     * Requests are encoded into this fixed 10240-byte buffer, and the whole buffer, not only its
     * used part, is then encoded into the output string.
     */
    private static final int BUFFER_SIZE = 1024 * 10;
    private static ProtocolManager instance;
    /**
     * Holds the last sequence number issued for each cmd id; it starts empty and grows only
     * through nextSeq.
     */
    private Map<Integer, Integer> seqCounts;

    /**
     * Creates the shared instance lazily on first call. The public constructor also allows
     * separate instances, and each of those has its own counters.
     */
    public static ProtocolManager getInstance() {
        if (instance == null) {
            instance = new ProtocolManager();
        }
        return instance;
    }

    public ProtocolManager() {
        init();
    }

    /**
     * Replaces the counter map, so calling init again restarts every cmd at seq 1, and a reply
     * still in flight then fails checkSeq.
     */
    public void init() {
        seqCounts = new HashMap<Integer, Integer>();
        seqCounts.clear();
    }

    /**
     * Counting is per cmd. For example, the first request for cmd 5 gets seq 1 and the next gets
     * 2, and requests for other commands do not advance it.
     */
    private int nextSeq(int cmd) {
        int count = 1;
        if (seqCounts.containsKey(cmd)) {
            count = seqCounts.get(cmd) + 1;
            seqCounts.put(cmd, count);
        } else {
            seqCounts.put(cmd, count);
        }
        return count;
    }

    /**
     * Succeeds only when the seq equals the latest one issued for cmd. After two requests of one
     * cmd with seq 1 and 2, a reply carrying 1 fails and only a reply carrying 2 passes. A cmd
     * never sent from here always fails.
     */
    private boolean checkSeq(int cmd, int seqCode) {
        return (seqCounts.containsKey(cmd) && seqCounts.get(cmd) == seqCode);
    }

    public String encodeRequest(int cmd, JceStruct jceStruct) {
        ZXSDKProtocol protocol = new ZXSDKProtocol();
        protocol.packC.sdkVersion = AppConfig.getSdkVersionCode();
        protocol.packC.appId = DuolaController.getInstance().getSdkInfo().getAppId();
        protocol.packC.account = DeviceInfo.getDeviceId(DuolaController.getInstance().getContext());
        protocol.packC.version = 1;
        // The seq is drawn before encoding, so the counter already holds this value when the reply
        // arrives.
        protocol.packC.seq = nextSeq(cmd);
        // Seconds since the epoch, truncated to int.
        protocol.packC.timestamp = (int) (System.currentTimeMillis() / 1000);
        protocol.packC.extension.cmdInfo.cmdId = cmd;
        // The command struct is serialized, encoded and carried as text. Reply payloads come back
        // the same way and are read after CryptoUtils.decodeBytes.
        protocol.packC.extension.text = String.copyValueOf(CryptoUtils.encodeBytes(jceStruct.toByteArray()));
        protocol.packC.flags = 1;
        protocol.packC.hasExtension = 1;
        protocol.packC.magic = 1;
        protocol.packC.password = "1";
        protocol.packC.token = DuolaController.getInstance().getAccessToken();
        byte[] tmp = new byte[BUFFER_SIZE];
        protocol.packC.encode(tmp, BUFFER_SIZE, 0);
        return String.copyValueOf(CryptoUtils.encodeBytes(tmp));
    }

    public int parseResponse(String response) {
        ZXSDKProtocol protocol = new ZXSDKProtocol();
        // This reverses the outer encoding from encodeRequest. The cmd id read from the reply's
        // extension picks both the seq counter and the handler.
        byte[] responseInBytes = CryptoUtils.decodeBytes(response);
        protocol.packS.decode(responseInBytes, responseInBytes.length, 0);

        int cmd = protocol.packS.extension.cmdInfo.cmdId;
        if (!checkSeq(cmd, protocol.packS.seq)) {
            TaggedLogger.forTag(logTag).error("enter here | parseResonse | checkRequestValide false | iMsgSeq = " + protocol.packS.seq);
            // Returns before the payload is read, so a stale or unexpected reply changes no stored
            // state.
            return UserCenterManager.ERR_CHECK_FAILED;
        }
        if (protocol.packS.code != 0) {
            TaggedLogger.forTag(logTag).error("enter here | parseResonse fail | protocal.server.shResultId = " + protocol.packS.code);
            // Even with an error code, a certification reply carries a payload, and its
            // certification count is recorded before the code is returned.
            if (cmd == CmdType._idCertification) {
                TCertificationParamOut authParam = new TCertificationParamOut();
                authParam.readFrom(new JceInputStream(CryptoUtils.decodeBytes(protocol.packS.extension.text)));
                UserCenterManager.getInstance().setCertifiNums(authParam.iCertifiNums);
            }
            return protocol.packS.code;
        }

        TaggedLogger.forTag(logTag).info("enter here parseResonse success | cmd = " + cmd);
        // Command ids without a case here store nothing but still return 0.
        switch (cmd) {
            case CmdType._idLogin:
            case CmdType._idRegistry:
                handleLogin(cmd, protocol.packS.extension.text);
                break;
            case CmdType._idInitSdk:
                handleInitSdk(cmd, protocol.packS.extension.text);
                break;
            case CmdType._idQueryBalance:
                handleBalance(cmd, protocol.packS.extension.text);
                break;
            case CmdType._idQueryPayHistory:
                handlePayHistory(cmd, protocol.packS.extension.text);
                break;
            case CmdType._idCertification:
                handleCertification(cmd, protocol.packS.extension.text);
                break;
            case CmdType._idReportTime:
                handleReportTime(cmd, protocol.packS.extension.text);
                break;
        }
        return 0;
    }

    private void handleReportTime(int cmd, String data) {
        TReportTimeParamOut dataOut = new TReportTimeParamOut();
        dataOut.readFrom(new JceInputStream(CryptoUtils.decodeBytes(data)));
        if (UserCenterManager.getInstance().isLogin()) {
            // The total is stored only while logged in. setDayOnlineTime may then show the
            // anti-addiction dialog and log out if the total exceeds 3600.
            UserCenterManager.getInstance().setDayOnlineTime(dataOut.iTotalTime + "");
            TaggedLogger.forTag(logTag).info("iTotalTime = " + UserCenterManager.getInstance().getDayOnlineTime());
        }
    }

    private void handleLogin(int cmd, String data) {
        TLoginParamOut loginOut = new TLoginParamOut();
        loginOut.readFrom(new JceInputStream(CryptoUtils.decodeBytes(data)));
        // onLoginSucceed drops the result if the user has logged out since the request was sent.
        UserCenterManager.getInstance().onLoginSucceed(loginOut);
    }

    private void handleInitSdk(int cmd, String data) {
        TInitSDKParamOut initParamOut = new TInitSDKParamOut();
        initParamOut.readFrom(new JceInputStream(CryptoUtils.decodeBytes(data)));
        // switch values are fixed here, whatever the server sent
        initParamOut.iCertifiSwitch = 2;
        initParamOut.iIndulgeSwitch = 1;
        UserCenterManager.getInstance().onInitSdkResult(initParamOut);
    }

    private void handleBalance(int cmd, String data) {
        TQueryBalanceParamOut balanceOut = new TQueryBalanceParamOut();
        balanceOut.readFrom(new JceInputStream(CryptoUtils.decodeBytes(data)));
        // setBalance writes into the stored login result, so a login reply has to be stored before
        // a balance reply arrives.
        UserCenterManager.getInstance().setBalance(balanceOut.iBalance);
    }

    private void handlePayHistory(int cmd, String data) {
        TQueryPayHistoryParamOut payHistoryOut = new TQueryPayHistoryParamOut();
        payHistoryOut.readFrom(new JceInputStream(CryptoUtils.decodeBytes(data)));
        UserCenterManager.getInstance().setPayHistory(payHistoryOut.vPayHistory);
    }

    private void handleCertification(int cmd, String data) {
        TCertificationParamOut authInfoOut = new TCertificationParamOut();
        authInfoOut.readFrom(new JceInputStream(CryptoUtils.decodeBytes(data)));
        // Kept only if a login result exists; otherwise setBirthdayAndPi discards the values.
        UserCenterManager.getInstance().setBirthdayAndPi(authInfoOut.sBirthDay, authInfoOut.sPi);
    }
}
