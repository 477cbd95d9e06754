/*
 * Keeps the client-side account state: the current user and the saved login history in encrypted
 * JSON files, the last login result decoded by ProtocolManager, and per-request callbacks.
 * sendRequest stores a callback under a time-based http key and sends a GateRequest.
 * ProtocolManager writes the decoded payload into this singleton, and the dispatcher then hands
 * the BaseResponse to dataCallback, which finds and removes the callback by that key. initialize
 * must run first, because it opens the preferences, registers the listener and loads both files.
 * The loggedOut flag stops late login replies from restoring state after a logout.
 */
package com.evrinix.duola.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evrinix.bean.BaseResponse;
import com.evrinix.bean.OtherPlatformLoginUserInfo;
import com.evrinix.bean.TUserData;
import com.evrinix.bean.TUserHistoryData;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.utils.CodeUtil;
import com.evrinix.duola.utils.CryptoUtils;
import com.evrinix.duola.utils.FileCacheUtil;
import com.evrinix.duola.utils.TaggedLogger;
import com.evrinix.zxsdk.jce.ZXSDK.CmdType;
import com.evrinix.zxsdk.jce.ZXSDK.TInitSDKParamOut;
import com.evrinix.zxsdk.jce.ZXSDK.TLoginParamOut;
import com.evrinix.zxsdk.jce.ZXSDK.TPayHistory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manager class responsible for online operations of user level accounts.
 */
public class UserCenterManager {
    public static final String PLATFORM_KEY = "platform";
    public static final String NICK_KEY = "nick";
    public static final String SEX_KEY = "sex";
    public static final String AVATAR_KEY = "avatar";
    /**
     * ProtocolManager.parseResponse returns this when a reply's sequence number does not match.
     */
    public static final int ERR_CHECK_FAILED = -99;
    public static final int ERR_INVALID_ARG = -2;
    public static final int STATUS_OK = 0;
    public static final int STATUS_LOGIN = 1;
    public static final int STATUS_REGISTER = 2;
    public static final int STATUS_LOGOUT = 3;
    private static UserCenterManager instance;
    /**
     * Assigned only in initialize. loadCurrentAccount, reloadPlatform and the other-platform
     * methods read it, so they need initialize to have run.
     */
    public SharedPreferences userPrefs;
    public SharedPreferences settingPrefs;
    private final String userPrefName = "duola_user";
    private final String curAccountFile = "duola_cur_account.txt";
    private final String historyFile = "duola_history_list.txt";
    private final String loginPlatformKey = "user_loginplatform_key";
    private final String otherPlatformKey = "other_platform_userdata";
    /**
     * Set from the init-SDK reply through onInitSdkResult, as is iIndulgeSwitch.
     */
    private int iCertifiSwitch;
    private int iIndulgeSwitch;
    private String verifiedPhone = "";
    private String realName = "";
    private String idCardNumber = "";
    private String account = "";
    private String lastPassword = "";
    /**
     * Role index of the user who was current at the last logout; it stays "0" until then.
     */
    private String lastIdx = "0";
    private long onlineTime = 0;
    /**
     * 0 means the account-and-password platform. Any other value is an other-platform type, and
     * recordHistory skips those.
     */
    private int loginPlatform = 0;
    private int iCertifiNums;
    /**
     * Null before login and after logout. Getters reading it fall back to defaults, while
     * setDayOnlineTime, setBalance, updatePhone and setRoleNames need it set.
     */
    private TLoginParamOut loginResult = null;
    private TUserData currentUser;
    private TUserHistoryData userHistory;
    private ArrayList<TPayHistory> payHistory;
    /**
     * Set true by onInitSdkResult, not by initialize. So initialize keeps reloading until the init
     * reply arrives, and unregisterDataCallback removes the listener only after it.
     */
    private boolean initialized = false;
    /**
     * Set by logout and smallChanger, and cleared when a login or registry request is sent.
     */
    private boolean loggedOut = false;
    private String TAG = "UserCenterManager";
    /**
     * Callbacks keyed by http key; each one fires at most once and is removed once its response is
     * handled.
     */
    private Map<String, ResultCallback> callbacks = new HashMap<String, ResultCallback>();
    private ResponseListener dataCallback = new ResponseListener() {
        @Override
        public void onResponse(BaseResponse baseResponse) {
            if (baseResponse == null) {
                return;
            }
            TaggedLogger.forTag(TAG).error("enter here mDataCallback | " + baseResponse.getResponseRetCode()
                    + " | " + baseResponse.getCmd() + " | " + loggedOut);
            // Routing by http key means only the request that registered a callback is answered.
            UserCenterManager.this.onResponse(baseResponse.getHttpKey(), baseResponse);
        }

        @Override
        public void onNullResponse() {
            Toast.makeText(DuolaController.getInstance().getContext(), CodeUtil.getString(1), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Creates the single instance lazily and checks again under the class lock, so concurrent
     * first calls still build only one.
     */
    public static UserCenterManager getInstance() {
        if (instance == null) {
            synchronized (UserCenterManager.class) {
                if (instance == null) instance = new UserCenterManager();
            }
        }
        return instance;
    }

    public interface ResultCallback {
        void onResult(Object obj);
    }

    public synchronized void unregisterDataCallback() {
        if (initialized) {
            initialized = false;
            DuolaController.getInstance().getResponseDispatcher().removeListener(dataCallback);
        }
    }

    /**
     * The key is the type, then "and", then the current millis. For example, cmd 3 sent at 1000 ms
     * gives "3and1000".
     */
    public void sendRequest(int type, Context context, String data, boolean isEncryted, ResultCallback callback) {
        if (type == CmdType._idLogin || type == CmdType._idRegistry) {
            // Starting a login or registry clears the logged-out flag, so its reply is applied in
            // onLoginSucceed and delivered in onResponse.
            loggedOut = false;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", String.valueOf(type));
        String idStr = buildRequestId(type + "and");
        // The callback is stored before sending, so it is in place whenever the reply is
        // dispatched. A null callback is not stored, and the reply is then ignored here.
        putCallback(idStr, callback);
        GateRequest request = new GateRequest(context);
        request.setHttpKey(idStr);
        request.setCmd(type);
        // The GateRequest serves as its own callback for the transport result.
        request.requestWithBody(params, request, isEncryted, data);
    }

    public void initialize() {
        if (!initialized) {
            userPrefs = DuolaController.getInstance().getContext().getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
            DuolaController.getInstance().getResponseDispatcher().addListener(dataCallback);
            currentUser = null;
            userHistory = null;
            payHistory = null;
            // Both files are read after the fields are reset, so a file that is missing leaves its
            // field null.
            loadCurrentAccount();
            loadHistory();
        }
    }

    public String getCurrentIdx() {
        if (currentUser == null) {
            return "0";
        }
        return currentUser.getIdx();
    }

    public void setCurrentIdx(String lastIdx) {
        if (currentUser == null) {
            return;
        }
        this.currentUser.setIdx(lastIdx);
    }

    public String getDayOnlineTime() {
        return getLoginValue("dayonlinetime");
    }

    /**
     * Needs a stored login result. For example, "3601" exceeds 3600 and brings up the
     * anti-addiction dialog plus a controller logout, while "3600" does not. A non-numeric value
     * throws NumberFormatException.
     */
    public void setDayOnlineTime(String total) {
        loginResult.loginData.put("dayonlinetime", total);
        if (Integer.parseInt(total) > 60 * 60) {
            DuolaController.getInstance().showAntiAddictionDialog();
            DuolaController.getInstance().logout();
        }
    }

    public long getOnlineTime(){
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime){
        this.onlineTime = onlineTime;
    }

    public int getCertifiSwitch(){
        return iCertifiSwitch;
    }

    public void setCertifiSwitch(int iCertifiSwitch){
        this.iCertifiSwitch = iCertifiSwitch;
    }

    public int getIndulgeSwitch(){
        return iIndulgeSwitch;
    }

    public void setIndulgeSwitch(int iIndulgeSwitch){
        this.iIndulgeSwitch = iIndulgeSwitch;
    }

    public int getCertifiNums(){
        return iCertifiNums;
    }

    public void setCertifiNums(int iCertifiNums){
        this.iCertifiNums = iCertifiNums;
    }

    /**
     * load current account form local file
     */
    public void loadCurrentAccount() {
        // A missing file (null bytes) leaves currentUser unchanged, while an empty file clears it.
        // The platform type is always reloaded from the preferences first.
        loginPlatform = userPrefs.getInt(loginPlatformKey, 0);
        byte[] data = FileCacheUtil.readFileBytes(FileCacheUtil.getFileInStorage(curAccountFile));
        if (null == data) {
            return;
        }
        String sAccountInfo = new String(data);

        Log.e(TAG, "enter here sAccountInfo = " + sAccountInfo);

        if(sAccountInfo.isEmpty()){
            currentUser = null;
            return;
        }

        // The stored text is encrypted JSON and is decrypted before parsing.
        sAccountInfo = CryptoUtils.decrypt(sAccountInfo);

        TypeReference<TUserData> typeRef = new TypeReference<TUserData>() {
        };
        currentUser = JSON.parseObject(sAccountInfo, typeRef);
        // A loaded account always starts out not logged in; saveCurrentAccount sets the flag again
        // after a successful login.
        currentUser.setLogin(false);

        Log.e(TAG, "enter here mCurUserAccountData = " + currentUser);
    }

    /**
     * save current account to local file
     */
    private void saveCurrentAccount() {
        if(currentUser == null){
            return;
        }

        // Marks the user logged in and copies roleindex from the login result before writing, so
        // the file reflects the latest login.
        currentUser.setLogin(true);
        currentUser.setIdx(getLoginValue("roleindex"));

        String jsonStr = JSON.toJSONString(currentUser);
        jsonStr = CryptoUtils.encrypt(jsonStr);
        File dataFile = FileCacheUtil.getFileInStorage(curAccountFile);
        FileCacheUtil.saveBytesToFile(jsonStr.getBytes(), dataFile);
    }

    private void loadHistory() {
        byte[] data = FileCacheUtil.readFileBytes(FileCacheUtil.getFileInStorage(historyFile));
        if (null == data) {
            return;
        }
        String historyData = new String(data);

        Log.e(TAG, "enter here historyData = " + historyData);

        if(historyData.isEmpty()){
            userHistory = null;
            return;
        }

        historyData = CryptoUtils.decrypt(historyData);

        TypeReference<TUserHistoryData> typeRef = new TypeReference<TUserHistoryData>() {
        };
        userHistory = JSON.parseObject(historyData, typeRef);
    }

    /**
     * Writes the current user as it is, without touching its login flag or index as
     * saveCurrentAccount does.
     */
    private void saveCurrentUser() {
        if (currentUser == null) {
            return;
        }
        String jsonStr = JSON.toJSONString(currentUser);
        jsonStr = CryptoUtils.encrypt(jsonStr);
        File dataFile = FileCacheUtil.getFileInStorage(curAccountFile);
        FileCacheUtil.saveBytesToFile(jsonStr.getBytes(), dataFile);
    }

    /**
     * Adds the current account and password to the saved history
     * when it is not there yet and the own platform is used.
     */
    private void recordHistory() {
        if (loginPlatform != 0) {
            return;
        }

        if (this.getAccount().isEmpty() || this.getPwd().isEmpty()) {
            return;
        }
        if (userHistory == null) {
            userHistory = new TUserHistoryData();
            HashMap<String, String> history = new HashMap<String, String>();
            userHistory.setHistory(history);
            HashMap<String, String> historyIdxMap = new HashMap<String, String>();
            userHistory.setHistoryIdxMap(historyIdxMap);
        }
        // An account already in the history keeps its stored password and index, and the file is
        // written only when a new account is added.
        if (!userHistory.getHistory().containsKey(getAccount())) {
            userHistory.getHistory().put(getAccount(), getPwd());
            // At this point saveCurrentAccount has already copied roleindex into currentUser, so
            // the index recorded is the one from this login.
            userHistory.getHistoryIdxMap().put(getAccount(), String.valueOf(getCurrentIdx()));

            String jsonStr = JSON.toJSONString(userHistory);
            jsonStr = CryptoUtils.encrypt(jsonStr);
            File dataFile = FileCacheUtil.getFileInStorage(historyFile);
            FileCacheUtil.saveBytesToFile(jsonStr.getBytes(), dataFile);
        }
    }

    private void saveHistory() {
        if (userHistory == null) {
            return;
        }
        String jsonStr = JSON.toJSONString(userHistory);
        jsonStr = CryptoUtils.encrypt(jsonStr);
        File historyFile = FileCacheUtil.getFileInStorage(this.historyFile);
        FileCacheUtil.saveBytesToFile(jsonStr.getBytes(), historyFile);
    }

    public void onInitSdkResult(TInitSDKParamOut initResult) {
        // Receiving the init reply is what marks the manager initialized.
        initialized = true;
        setCertifiSwitch(initResult.iCertifiSwitch);
        setIndulgeSwitch(initResult.iIndulgeSwitch);
        Log.e(TAG, "....iCertifiSwitch = " + getCertifiSwitch() + "....iIndulgeSwitch = " + getIndulgeSwitch());
    }

    public void onLoginSucceed(TLoginParamOut loginResult) {
        Log.e(TAG, "enter here afterLoginSucceed = " + loginResult);
        // A reply arriving after logout is dropped, so it cannot log the user back in or rewrite
        // the saved files.
        if (loggedOut) {
            return;
        }

        this.loginResult = loginResult;
        Log.e(TAG, "enter here afterLoginSucceed 11");
        saveCurrentAccount();
        recordHistory();
    }

    public void setBalance(int balance) {
        this.loginResult.stLoginDataOut.iBalance = balance;
    }

    /**
     * For other-platform accounts, the history entry for the old phone is removed. If the current
     * user was saved under that phone, it is switched to the username first. The new phone always
     * goes into the login data, which needs a login result.
     */
    public void updatePhone(boolean isOurPlatform, String phone) {
        String oldPhone = getLoginValue("phone");
        if (!isOurPlatform) {
            if (userHistory != null && userHistory.getHistory().containsKey(oldPhone)) {
                if(oldPhone.equalsIgnoreCase(currentUser.getSUin())){
                    currentUser.setSUin(getLoginValue("username"));
                    saveCurrentUser();
                }

                userHistory.getHistory().remove(oldPhone);
                userHistory.getHistoryIdxMap().remove(oldPhone);
                saveHistory();
            }
        }
        this.loginResult.loginData.put("phone", phone);
    }

    /**
     * Needs a current user. The history entries keyed by the account and by the phone both get the
     * new password. If the phone ends with the account name, the username from the login data
     * becomes the key instead: for example, account "1234" with phone "5551234".
     */
    public void updatePassword(String newPassword) {
        if(newPassword.isEmpty()){
            return;
        }
        lastPassword = newPassword;

        //current Account
        this.currentUser.setSPwd(newPassword);
        saveCurrentUser();

        String userName = currentUser.getSUin();
        String phone = getLoginValue("phone");
        if (phone.endsWith(userName)) {
            userName = getLoginValue("username");
        }

        //history
        if(userHistory != null && userHistory.getHistory().containsKey(userName)){
            userHistory.getHistory().put(userName, newPassword);
        }
        if(userHistory != null && userHistory.getHistory().containsKey(phone)){
            userHistory.getHistory().put(phone, newPassword);
        }
        saveHistory();
    }

    /**
     * Unlike updatePassword, this works without a current user and updates only the named history
     * entry.
     */
    public void updateSavedPassword(String name, String newPassword) {
        if(newPassword.isEmpty()){
            return;
        }

        //current Account
        if(this.currentUser != null){
            this.currentUser.setSPwd(newPassword);
            lastPassword = newPassword;
            saveCurrentUser();
        }

        //history
        if(userHistory != null && userHistory.getHistory().containsKey(name)){
            userHistory.getHistory().put(name, newPassword);
        }
        saveHistory();
    }

    public void setPayHistory(ArrayList<TPayHistory> history) {
        this.payHistory = history;
    }

    public void setBirthdayAndPi(String birthday, String pi) {
        if (this.loginResult != null) {
            this.loginResult.loginData.put("birthday", birthday);
            this.loginResult.loginData.put("pi", pi);
        }
    }

    public String getBirthday() {
        return getLoginValue("birthday");
    }

    public String getPi() {
        return getLoginValue("pi");
    }

    /**
     * The role index is kept in lastIdx before the user is dropped. The saved files are left as
     * they are, so loadCurrentAccount can restore the account later.
     */
    public void logout() {
        loggedOut = true;
        loginResult = null;
        if (currentUser != null) {
            lastIdx = currentUser.getIdx();
        }
        currentUser = null;
    }

    /**
     * Unlike logout, this keeps currentUser and saves it marked not logged in; it needs a current
     * user.
     */
    public void smallChanger() {
        loggedOut = true;
        loginResult = null;
        currentUser.setLogin(false);
        saveCurrentUser();
    }

    public boolean isLoggedOut() {
        return loggedOut;
    }

    private String buildRequestId(String prefix) {
        return prefix + System.currentTimeMillis();
    }

    private void onResponse(String id, BaseResponse baseResponse) {
        // A login reply arriving after logout has its callback removed without being called; every
        // other reply calls its callback once and then removes it. Unknown keys, such as those
        // from requests sent without a callback, are ignored.
        if (callbacks.containsKey(id)) {
            if (loggedOut && baseResponse.getCmd() == CmdType._idLogin) {
                callbacks.remove(id);
            } else {
                callbacks.get(id).onResult(baseResponse);
                callbacks.remove(id);
            }
        }
    }

    private void putCallback(String id, ResultCallback callback) {
        if (callback != null) {
            callbacks.put(id, callback);
        }
    }

    /**
     * True only when a current user has both a non-empty account and a non-empty password.
     */
    public boolean hasSavedCredentials() {
        if (this.getAccount().isEmpty() || this.getPwd().isEmpty()) {
            return false;
        }
        return true;
    }

    public String getAccount() {
        if(currentUser == null){
            return "";
        }
        return currentUser.getSUin();
    }

    public String getPwd() {
        if(currentUser == null){
            return "";
        }
        return currentUser.getSPwd();
    }

    public String getVerifiedPhone() {
        return this.verifiedPhone;
    }

    public void setVerifiedPhone(String verifiedPhone) {
        this.verifiedPhone = verifiedPhone;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isLogin() {
        if(currentUser == null){
            return false;
        }
        return currentUser.isLogin();
    }

    /**
     * Reads 0 before login and after logout.
     */
    public int getBalance() {
        if (this.loginResult == null) {
            return 0;
        }
        return this.loginResult.stLoginDataOut.iBalance;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public boolean hasBirthdayAndPi() {
        return !getLoginValue("birthday").equals("") && !getLoginValue("pi").equals("");
    }

    public ArrayList<String> getRoleNames() {
        if (loginResult == null) {
            return null;
        }
        return loginResult.sRoleName;
    }

    public void setRoleNames(List<String> roleNames) {
        // The list is cast, so it must be an ArrayList, and a login result must be stored.
        this.loginResult.sRoleName = (ArrayList<String>) roleNames;
    }

    public TLoginParamOut getLoginResult() {
        return loginResult;
    }

    /**
     * Returns "" when there is no login result; otherwise returns whatever the login data holds
     * for the key.
     */
    public String getLoginValue(String key) {
        if (loginResult == null) {
            return "";
        }
        return loginResult.getLoginData().get(key);
    }

    public TUserHistoryData getHistory() {
        return this.userHistory;
    }

    /**
     * Forces the own platform and creates a user if none exists. The pair is also kept as the last
     * credentials, which logout leaves in place.
     */
    public void setCurrentAccount(String account, String password, int loginType) {
        loginPlatform = 0;
        if (currentUser == null) {
            currentUser = new TUserData();
        }
        currentUser.setSUin(account);
        currentUser.setSPwd(password);

        this.account = account;
        this.lastPassword = password;
    }

    public void setLastCredentials(String account, String password) {
        this.account = account;
        this.lastPassword = password;
    }

    public String getLastAccount() {
        return this.account;
    }

    public String getLastIdx() {
        return lastIdx;
    }

    public String getLastPassword() {
        return this.lastPassword;
    }

    public ArrayList<TPayHistory> getPayHistoryList() {
        return this.payHistory;
    }

    public void reloadPlatform() {
        loginPlatform = userPrefs.getInt(loginPlatformKey, 0);
    }

    public void loginOtherPlatform(final Activity activity, OtherPlatformLoginUserInfo platformLoginUserInfo, ResultCallback callback) {
        if (platformLoginUserInfo == null) {
            return;
        }
        buildRequestId("loginOtherPlatform");
        loginPlatform = platformLoginUserInfo.getPlatfromType();
        String data = JSON.toJSONString(platformLoginUserInfo);
        // The platform user info is saved as JSON with a synchronous commit, so loadOtherPlatform
        // can read it back.
        SharedPreferences.Editor editor = userPrefs.edit();
        editor.putString(otherPlatformKey, data);
        editor.commit();
        Map<String, String> param = new HashMap<String, String>();
        param.put(PLATFORM_KEY, String.valueOf(platformLoginUserInfo.getPlatfromType()));
        param.put(NICK_KEY, platformLoginUserInfo.getName());
        param.put(SEX_KEY, String.valueOf(platformLoginUserInfo.getSex()));
        param.put(AVATAR_KEY, platformLoginUserInfo.getAvatar());
    }

    /**
     * load formerly-logged-in user
     */
    public void loadOtherPlatform(int platform) {
        // Nothing happens if no other-platform info was saved. Platform values 1, 2 and 3 select
        // the login, bind and unbind handlers, and any other value does nothing.
        String data = userPrefs.getString(otherPlatformKey, "");
        if (null == data || data.equals("")) {
            return;
        }
        OtherPlatformLoginUserInfo userInfo = JSON.parseObject(data, OtherPlatformLoginUserInfo.class);
        if (platform == 1) {
            onOtherPlatformLogin(userInfo);
            return;
        }

        if (platform == 2) {
            onOtherPlatformBind();
            return;
        }
        if (platform == 3) {
            onOtherPlatformUnbind();
            return;
        }
    }

    public boolean isOtherPlatformLogin() {
        if (loginPlatform == 0) {
            return false;
        } else {
            return true;
        }
    }

    private void onOtherPlatformLogin(OtherPlatformLoginUserInfo loginInfo) {
    }

    private void onOtherPlatformBind() {
    }

    private void onOtherPlatformUnbind() {
    }
}
