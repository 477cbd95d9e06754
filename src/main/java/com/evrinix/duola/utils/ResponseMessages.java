/*
 * Maps integer status codes to fixed Chinese messages for display to the user. getString is the
 * only method and holds no state, so it can be called from any thread.
 */
package com.evrinix.duola.utils;

public class ResponseMessages {
    /**
     * Known codes are 0, 2 to 39, -3, -5, -6, -7, -11 and -999. Any other value, for example 1 or
     * -4, falls to default and returns the unknown-error text. The order of the case labels does
     * not matter, since each case ends in break.
     */
    public static String getString(int status){
        String message;
        switch(status){

            // 0 is the only success message; every other known code reports a failure or a notice.
            case 0:
                message = "操作成功";
                break;
            case 2:
                message = "数据不存在";
                break;
            case 3:
                message = "数据表错误";
                break;
            case 4:
                message = "数据库错误";
                break;
            case 5:
                message = "用户名被占用";
                break;
            case 6:
                message = "密码不一致";
                break;
            case 7:
                message = "登录身份已过期;请重新登录";
                break;
            case -3:
                message = "参数解析或者验证失败";
                break;
            case -7:
                message = "分区用户已满";
                break;
            case -6:
                message = "版本号过低;不能进入改分区;请更新版本";
                break;
            case -5:
                message = "配置错误";
                break;
            // Codes 7 and 8 both ask the user to log in again: 7 for an expired login, 8 for
            // failed login verification.
            case 8:
                message = "登录身份验证失败;请重新登录";
                break;
            case 9:
                message = "包名不一致";
                break;
            case 10:
                message = "用户名生成错误";
                break;
            // The text of 11 states the username rule: start with a lowercase letter and use 4 to
            // 16 lowercase letters and digits.
            case 11:
                message = "仅支持小写字母开头，4-16位小写字母加数字组合";
                break;
            // Codes 12 to 16 concern the phone-binding verification code and the phone number; 12
            // reports that the code was sent.
            case 12:
                message = "手机绑定验证码已发送";
                break;
            case 13:
                message = "手机绑定验证码超时";
                break;
            case 16:
                message = "手机号不一致";
                break;
            case 14:
                message = "手机绑定验证码错误";
                break;
            case 15:
                message = "手机绑定验证码已使用";
                break;
            case 17:
                message = "账户不存在";
                break;
            // Codes 18 to 21 concern orders and payment: duplicate order, already recharged, wrong
            // amount and insufficient balance.
            case 18:
                message = "重复订单";
                break;
            case 19:
                message = "已充值过";
                break;
            case 20:
                message = "错误的金额";
                break;
            case 21:
                message = "余额不足";
                break;
            case 22:
                message = "验证身份和真实用户不一致";
                break;
            case 23:
                message = "手机号码已经绑定";
                break;
            case 24:
                message = "手机号码尚未绑定";
                break;
            case 25:
                message = "该用户名已绑定手机";
                break;
            case 26:
                message = "密码非法";
                break;
            case 27:
                message = "超出小号上限";
                break;
            case 28:
                message = "用户名为空";
                break;
            // Codes 29 to 37 cover ID numbers and real-name verification. 33 and 38 apply age
            // limits to recharging and to login time.
            case 29:
                message = "身份证号为空";
                break;
            case 30:
                message = "身份证号非法";
                break;
            case 31:
                message = "该用户名已实名认证";
                break;
            case 32:
                message = "实名认证错误次数已达上限，无法再次认证";
                break;
            case 33:
                message = "年龄受限，充值失败";
                break;
            case 34:
                message = "操作受限，请先实名认证";
                break;
            case 35:
                message = "实名认证失败，核验结果不一致";
                break;
            case 36:
                message = "实名认证失败，库无";
                break;
            case 37:
                message = "实名认证失败";
                break;
            case 38:
                message = "未成年人今日登陆时长已达到上限";
                break;
            // 39 carries the full anti-addiction notice that limits minors to playing from 20:00
            // to 21:00 on Fridays, weekends and public holidays.
            case 39:
                message ="根据国家防沉迷通知的相关要求，由于您是未成年玩家，仅能在周五，周六，周日和法定节假日每日20时至21时登陆游戏，在上述时段之外无法游戏，请注意休息。";
                break;
            // -999 is a generic system error and -11 a network error.
            case -999:
                message = "系统异常";
                break;
            case -11:
                message = "网络出错";
                break;
            default:
                message = "未知错误";
                break;
        }
        return message;
    }

}
