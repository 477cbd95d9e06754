// Stand-in for the device OAID SDK's result codes (com.bun.miitmdid.core.InfoCode).
package com.bun.miitmdid.core;

public class InfoCode {
    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_INFO_RESULT_DELAY = 1008614;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;
}
