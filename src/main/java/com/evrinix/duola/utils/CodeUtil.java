/*
 * Turns the app's numeric result codes into the Chinese messages shown to users, as a stateless
 * lookup.
 */
package com.evrinix.duola.utils;

public class CodeUtil {
    /**
     * Maps a result code to its message text.
     */
    public static String getString(int code) {
        // Default text for any code not listed, such as 0, 43 or a negative value.
        String str = "未知错误";
        // Codes group by tens: 1x initialization, 2x registration, 3x login, 4x payment, 5x
        // session, 6x verification and phone binding, 7x exit. 1 alone is the network error. Case
        // order has no effect on the result.
        switch (code) {
            case 20:
                str = "注册成功";
                break;
            case 21:
                str = "注册帐号失败";
                break;
            case 22:
                str = "获取验证码成功";
                break;
            case 30:
                str = "登录成功";
                break;
            case 31:
                str = "登录取消";
                break;
            case 32:
                str = "登录失败";
                break;
            case 33:
                str = "注销成功";
                break;
            case 34:
                str = "没有进行登录";
                break;
            case 35:
                str = "切换小号成功";
                break;
            case 36:
                str = "修改密码成功";
                break;
            case 61:
                str = "输入不能为空";
                break;
            case 62:
                str = "验证成功";
                break;
            case 63:
                str = "验证失败";
                break;
            case 64:
                str = "手机号不能为空";
                break;
            case 65:
                str = "绑定手机成功";
                break;
            // WXPayEntryActivity stores and dispatches 40, 41 and 42, so these texts stay correct
            // only while both use the same numbers.
            case 40:
                str = "支付成功";
                break;
            case 41:
                str = "支付取消";
                break;
            case 42:
                str = "支付失败";
                break;
            case 70:
                str = "退出成功";
                break;
            case 71:
                str = "退出取消";
                break;

            // 51 is the only 5x code with a message, so 50 or 52 fall back to the default text.
            case 51:
                str = "会话无效";
                break;
            case 10:
                str = "初始化成功";
                break;
            case 1:
                str = "网络出错";
                break;
            case 11:
                str = "初始化失败";
                break;
            case 12:
                str = "没有进行初始化";
                break;

        }
        // Never null, because every path either keeps the default or assigns a literal.
        return str;
    }

}
