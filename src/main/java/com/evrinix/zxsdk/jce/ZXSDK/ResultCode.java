/*
 * Defines the result codes, each both as an int constant usable in switch statements and as a
 * shared ResultCode instance carrying that code and its name. The private constructor runs only
 * from the static constants, appending each instance to __T in declaration order. fromValue and
 * fromName scan that table and return the same instance, which callers may compare with ==. Codes
 * are 0 for success, six scattered negatives, and a contiguous run from 2 to 42; no constant has
 * the code 1.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

public final class ResultCode {
    /**
     * These are compile-time constants, so they can label switch cases; each must equal the code
     * passed to its matching ResultCode instance below.
     */
    public static final int _RET_OK = 0;
    /**
     * The negative codes skip -2 and -4, so fromValue(-2) finds nothing and returns null.
     */
    public static final int _RET_ERR = -1;
    public static final int _RET_SYS = -999;
    public static final int _RET_INVALIDPARAM = -3;
    public static final int _RET_ERR_CONFIG = -5;
    public static final int _RET_ERR_VERSION_EXPIRE = -6;
    public static final int _RET_EER_SERVER_FULL = -7;

    /**
     * Positive codes run without gaps from 2 upward; a new code takes the next unused number and
     * needs its own instance below before fromValue can find it.
     */
    public static final int _RET_DATA_NOT_FOUND = 2;
    public static final int _RET_DB_TABLE_NAME_ERR = 3;
    public static final int _RET_DB_ERR = 4;
    public static final int _RET_DUPLICATE_ERR = 5;
    public static final int _RET_PASSWD_INCONSISTENT = 6;
    public static final int _RET_SESSION_EXPIRE = 7;
    public static final int _RET_SESSION_ERROR = 8;
    public static final int _RET_PACKNAME_INCONSISTENT = 9;
    public static final int _RET_USERNAME_GEN_ERR = 10;
    public static final int _RET_ACCOUNTTYPE_INVALID = 11;

    public static final int _RET_PHONE_BIND_CODE_HAD_SEND = 12;
    public static final int _RET_PHONE_BIND_CODE_OVERTIME = 13;
    public static final int _RET_PHONE_BIND_CODE_ERROR = 14;
    public static final int _RET_PHONE_BIND_CODE_USED = 15;
    public static final int _RET_PHONE_INCONSISTENT = 16;

    public static final int _RET_ACCOUNT_INVALID = 17;
    public static final int _RET_DUPLICATE_ORDER_ID = 18;
    public static final int _RET_HAD_CHARGED = 19;
    public static final int _RET_ERR_AMOUNT = 20;
    public static final int _RET_ACCOUNT_NOTENOUGH = 21;

    /**
     * These 21 codes, 22 through 42, bring the int constants to 48, matching the length of __T.
     */
    public static final int _RET_USER_INCONSISTENT = 22;
    public static final int _RET_PHONE_HAD_BIND = 23;
    public static final int _RET_PHONE_NOT_BIND = 24;
    public static final int _RET_USER_HAD_BIND_PHONE = 25;
    public static final int _RET_PWD_INVALID = 26;
    public static final int _RET_OVER_ROLE_LIMIT = 27;
    public static final int _RET_ACCOUNTTYPE_NULL = 28;
    public static final int _RET_ID_CARD_NULL = 29;
    public static final int _RET_ID_CARD_ILLEGAL = 30;
    public static final int _RET_USER_HAD_CERTIFICATION = 31;
    public static final int _RET_USER_HAD_MAX_CERTIFICATION = 32;
    public static final int _RET_CHARGE_AGE = 33;
    public static final int _RET_NEED_CERTIFICATION = 34;
    public static final int _RET_ERR_CERTIFICATION = 35;
    public static final int _RET_NO_IN_CERTIFICATION = 36;
    public static final int _RET_ERR_NO_REASON_CERTIFICATION = 37;
    public static final int _RET_LIMIT_LOGIN_LONG_TIME = 38;  //游戏时长已到
    public static final int _RET_LIMIT_LOGIN_BOY = 39;
    public static final int _RET_LIMIT_NO_EIGHT = 40;
    public static final int _RET_LIMIT_NO_SIXTHENN = 41;
    public static final int _RET_LIMIT_NO_EIGHTTHENN = 42;

    /**
     * No code outside the class can create instances, so the table holds only the declared
     * constants.
     */
    private ResultCode(int value, String name) {
        this.name = name;
        this.value = value;
        // values include negatives, so entries are stored in declaration order
        this.__T[size++] = this;
    }

    /**
     * Scans the table in declaration order and returns the first instance whose code matches; e.g.
     * fromValue(-999) checks RET_OK (0) and RET_ERR (-1), then returns RET_SYS at index 2.
     */
    public static ResultCode fromValue(int value) {
        for(int i = 0; i < __T.length; i++) {
            if(__T[i].value() == value)
                return __T[i];
        }

        // Reached for any unlisted code, such as 1 or 43, after all 48 comparisons.
        return null;
    }

    /**
     * Matches the exact, case-sensitive name passed to the constructor, which equals the field
     * name; fromName("ret_ok") returns null while fromName("RET_OK") returns RET_OK, and a null
     * name also yields null.
     */
    public static ResultCode fromName(String name) {
        for(int i = 0; i < __T.length; i++) {
            if(__T[i].toString().equals(name))
                return __T[i];
        }

        return null;
    }

    /**
     * Raw code, comparable with the underscore-prefixed int constants above.
     */
    public int value() {
        return value;
    }

    /**
     * Returns the name given at construction, the key fromName matches, so fromName(c.toString())
     * returns c for every constant.
     */
    public String toString() {
        return name;
    }

    private String name = new String();
    private int value;
    /**
     * Holds exactly 48 instances, one per constant below; adding a constant without enlarging this
     * array throws ArrayIndexOutOfBoundsException while the class initializes, and an unfilled
     * slot would make both lookups throw NullPointerException on reaching it. It must be declared
     * above the constants so it exists when their constructors run.
     */
    private static ResultCode __T[] = new ResultCode[48];
    /**
     * Next free index in __T; it has no initializer, so it starts at 0 and counts up as each
     * constant is built, ending at 48.
     */
    private static int size;

    /**
     * Declaration order sets table order and thus lookup order; the codes here need not be sorted.
     */
    public static final ResultCode RET_OK = new ResultCode(_RET_OK, "RET_OK");
    public static final ResultCode RET_ERR = new ResultCode(_RET_ERR, "RET_ERR");
    public static final ResultCode RET_SYS = new ResultCode(_RET_SYS, "RET_SYS");
    public static final ResultCode RET_INVALIDPARAM = new ResultCode(_RET_INVALIDPARAM, "RET_INVALIDPARAM");

    /**
     * 配置错误
     */
    public static final ResultCode RET_ERR_CONFIG = new ResultCode(_RET_ERR_CONFIG, "RET_ERR_CONFIG");
    /**
     * 版本过期
     */
    public static final ResultCode RET_ERR_VERSION_EXPIRE = new ResultCode(_RET_ERR_VERSION_EXPIRE, "RET_ERR_VERSION_EXPIRE");
    /**
     * 服务器满负荷
     */
    public static final ResultCode RET_EER_SERVER_FULL = new ResultCode(_RET_EER_SERVER_FULL, "RET_EER_SERVER_FULL");

    /**
     * From here the instances follow the positive codes in ascending order, 2 through 42.
     */
    public static final ResultCode RET_DATA_NOT_FOUND = new ResultCode(_RET_DATA_NOT_FOUND, "RET_DATA_NOT_FOUND");
    public static final ResultCode RET_DB_TABLE_NAME_ERR = new ResultCode(_RET_DB_TABLE_NAME_ERR, "RET_DB_TABLE_NAME_ERR");
    public static final ResultCode RET_DB_ERR = new ResultCode(_RET_DB_ERR, "RET_DB_ERR");
    public static final ResultCode RET_DUPLICATE_ERR = new ResultCode(_RET_DUPLICATE_ERR, "RET_DUPLICATE_ERR");
    public static final ResultCode RET_PASSWD_INCONSISTENT = new ResultCode(_RET_PASSWD_INCONSISTENT, "RET_PASSWD_INCONSISTENT");
    /**
     * 过期
     */
    public static final ResultCode RET_SESSION_EXPIRE = new ResultCode(_RET_SESSION_EXPIRE, "RET_SESSION_EXPIRE");
    /**
     * 无效的会话
     */
    public static final ResultCode RET_SESSION_ERROR = new ResultCode(_RET_SESSION_ERROR, "RET_SESSION_ERROR");
    public static final ResultCode RET_PACKNAME_INCONSISTENT = new ResultCode(_RET_PACKNAME_INCONSISTENT, "RET_PACKNAME_INCONSISTENT");
    public static final ResultCode RET_USERNAME_GEN_ERR = new ResultCode(_RET_USERNAME_GEN_ERR, "RET_USERNAME_GEN_ERR");
    public static final ResultCode RET_ACCOUNTTYPE_INVALID = new ResultCode(_RET_ACCOUNTTYPE_INVALID, "RET_ACCOUNTTYPE_INVALID");

    /**
     * The five phone-bind codes, 12 to 16, sit at indices 17 to 21.
     */
    public static final ResultCode RET_PHONE_BIND_CODE_HAD_SEND = new ResultCode(_RET_PHONE_BIND_CODE_HAD_SEND, "RET_PHONE_BIND_CODE_HAD_SEND");
    public static final ResultCode RET_PHONE_BIND_CODE_OVERTIME = new ResultCode(_RET_PHONE_BIND_CODE_OVERTIME, "RET_PHONE_BIND_CODE_OVERTIME");
    public static final ResultCode RET_PHONE_BIND_CODE_ERROR = new ResultCode(_RET_PHONE_BIND_CODE_ERROR, "RET_PHONE_BIND_CODE_ERROR");
    public static final ResultCode RET_PHONE_BIND_CODE_USED = new ResultCode(_RET_PHONE_BIND_CODE_USED, "RET_PHONE_BIND_CODE_USED");
    public static final ResultCode RET_PHONE_INCONSISTENT = new ResultCode(_RET_PHONE_INCONSISTENT, "RET_PHONE_INCONSISTENT");

    /**
     * Codes 17 to 21 occupy indices 22 to 26, so an instance's index cannot be derived from its
     * code, which is why the lookups scan.
     */
    public static final ResultCode RET_ACCOUNT_INVALID = new ResultCode(_RET_ACCOUNT_INVALID, "RET_ACCOUNT_INVALID");
    public static final ResultCode RET_DUPLICATE_ORDER_ID = new ResultCode(_RET_DUPLICATE_ORDER_ID, "RET_DUPLICATE_ORDER_ID");
    public static final ResultCode RET_HAD_CHARGED = new ResultCode(_RET_HAD_CHARGED, "RET_HAD_CHARGED");
    public static final ResultCode RET_ERR_AMOUNT = new ResultCode(_RET_ERR_AMOUNT, "RET_ERR_AMOUNT");
    public static final ResultCode RET_ACCOUNT_NOTENOUGH = new ResultCode(_RET_ACCOUNT_NOTENOUGH, "RET_ACCOUNT_NOTENOUGH");

    public static final ResultCode RET_USER_INCONSISTENT = new ResultCode(_RET_USER_INCONSISTENT, "RET_USER_INCONSISTENT");
    public static final ResultCode RET_PHONE_HAD_BIND = new ResultCode(_RET_PHONE_HAD_BIND, "RET_PHONE_HAD_BIND");
    public static final ResultCode RET_PHONE_NOT_BIND = new ResultCode(_RET_PHONE_NOT_BIND, "RET_PHONE_NOT_BIND");
    public static final ResultCode RET_USER_HAD_BIND_PHONE = new ResultCode(_RET_USER_HAD_BIND_PHONE, "RET_USER_HAD_BIND_PHONE");
    public static final ResultCode RET_PWD_INVALID = new ResultCode(_RET_PWD_INVALID, "RET_PWD_INVALID");
    public static final ResultCode RET_OVER_ROLE_LIMIT = new ResultCode(_RET_OVER_ROLE_LIMIT, "RET_OVER_ROLE_LIMIT");
    public static final ResultCode RET_ACCOUNTTYPE_NULL = new ResultCode(_RET_ACCOUNTTYPE_NULL, "RET_ACCOUNTTYPE_NULL");
    public static final ResultCode RET_ID_CARD_NULL = new ResultCode(_RET_ID_CARD_NULL, "RET_ID_CARD_NULL");
    public static final ResultCode RET_ID_CARD_ILLEGAL = new ResultCode(_RET_ID_CARD_ILLEGAL, "RET_ID_CARD_ILLEGAL");
    public static final ResultCode RET_USER_HAD_CERTIFICATION = new ResultCode(_RET_USER_HAD_CERTIFICATION, "RET_USER_HAD_CERTIFICATION");
    public static final ResultCode RET_USER_HAD_MAX_CERTIFICATION = new ResultCode(_RET_USER_HAD_MAX_CERTIFICATION, "RET_USER_HAD_MAX_CERTIFICATION");
    public static final ResultCode RET_CHARGE_AGE = new ResultCode(_RET_CHARGE_AGE, "RET_CHARGE_AGE");
    public static final ResultCode RET_NEED_CERTIFICATION = new ResultCode(_RET_NEED_CERTIFICATION, "RET_NEED_CERTIFICATION");
    public static final ResultCode RET_ERR_CERTIFICATION = new ResultCode(_RET_ERR_CERTIFICATION, "RET_ERR_CERTIFICATION");
    public static final ResultCode RET_NO_IN_CERTIFICATION = new ResultCode(_RET_NO_IN_CERTIFICATION, "RET_NO_IN_CERTIFICATION");
    public static final ResultCode RET_ERR_NO_REASON_CERTIFICATION = new ResultCode(_RET_ERR_NO_REASON_CERTIFICATION, "RET_ERR_NO_REASON_CERTIFICATION");

    /**
     * Codes 38 to 42 close the table at indices 43 to 47.
     */
    public static final ResultCode RET_LIMIT_LOGIN_LONG_TIME = new ResultCode(_RET_LIMIT_LOGIN_LONG_TIME, "RET_LIMIT_LOGIN_LONG_TIME");

    public static final ResultCode RET_LIMIT_LOGIN_BOY = new ResultCode(_RET_LIMIT_LOGIN_BOY, "RET_LIMIT_LOGIN_BOY");

    public static final ResultCode RET_LIMIT_NO_EIGHT = new ResultCode(_RET_LIMIT_NO_EIGHT, "RET_LIMIT_NO_EIGHT");

    public static final ResultCode RET_LIMIT_NO_SIXTHENN = new ResultCode(_RET_LIMIT_NO_SIXTHENN, "RET_LIMIT_NO_SIXTHENN");

    public static final ResultCode RET_LIMIT_NO_EIGHTTHENN = new ResultCode(_RET_LIMIT_NO_EIGHTTHENN, "RET_LIMIT_NO_EIGHTTHENN");
}
