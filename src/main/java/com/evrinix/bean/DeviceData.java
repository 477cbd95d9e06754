/*
 * Collects device and request parameters as public string fields and turns them into URL-encoded
 * query strings. makeSign builds the parameter string, computes sign from it with
 * CommonUtils.md5Hex and appends it. getMap and getUrlString only read the sign field, so they
 * carry the value from the latest makeSign call, or an empty string before any call. makeSign
 * fixes the parameter order and can add from, token, type, word, rn and pn, while getUrlString
 * covers a fixed subset in HashMap order.
 */
package com.evrinix.bean;

import com.evrinix.duola.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DeviceData {
    public String from;
    public String token;
    public String type;
    public String secret;
    public String iv;
    public String os_version;

    public String model;
    public String dpi;
    public String apilevel;
    public String pver;
    public String resolution;
    public String brand;
    public String sign;
    public String word;
    public String rn;
    public String pn;


    //辅助数据
    public String bdi_imei;
    public String bdi_loc;
    public String bdi_uip;
    public String bdi_bear;

    /**
     * Gives all twenty fields a non-null starting value, which URLEncoder.encode needs; rn starts
     * at "5", pn at "0", type at "app", and the device fields start empty.
     */
    public DeviceData() {
        from = "YOUR_FROM_ID";
        token = "YOUR_TOKEN";
        type = "app";
        secret = "YOUR_SECRET";
        iv = "YOUR_IV";

        os_version = "";
        model = "";
        dpi = "";
        apilevel = "";
        pver = "";

        bdi_imei = "";
        bdi_loc = "";
        bdi_uip = "";
        bdi_bear = "";


        resolution = "";
        brand = "";
        sign = "";

        word = "";
        rn = "5";
        pn = "0";
    }

    /**
     * With simple false the string runs from, token, type, word, the four bdi fields, resolution,
     * dpi, apilevel, os_version, brand, model, pver, rn, pn. With simple true, from, token, type,
     * word, dpi, rn and pn are dropped and the string starts at bdi_imei; with the defaults that
     * gives
     * bdi_imei=&bdi_loc=&bdi_uip=&bdi_bear=&resolution=&apilevel=&os_version=&brand=&model=&pver=
     * before sign is added.
     */
    public String makeSign(boolean simple) {
        String res = "";
        try {
            if (simple) {
                res = "";
            } else {
                res = "from=" + URLEncoder.encode(from, "utf8");
                res += "&token=" + URLEncoder.encode(token, "utf8");
                res += "&type=" + URLEncoder.encode(type, "utf8");
                res += "&word=" + URLEncoder.encode(word, "utf8");
                res += "&";
            }

            res += ("bdi_imei=" + URLEncoder.encode(bdi_imei, "utf8"));
            res += "&";
            res += ("bdi_loc=" + URLEncoder.encode(bdi_loc, "utf8"));
            res += "&";
            res += ("bdi_uip=" + URLEncoder.encode(bdi_uip, "utf8"));
            res += "&";
            res += ("bdi_bear=" + URLEncoder.encode(bdi_bear, "utf8"));

            res += "&";
            res += ("resolution=" + URLEncoder.encode(resolution, "utf8"));

            if (simple) {
                res += "";
            } else {
                res += ("&dpi=" + URLEncoder.encode(dpi, "utf8"));
            }
            res += "&";
            res += ("apilevel=" + URLEncoder.encode(apilevel, "utf8"));
            res += "&";
            res += ("os_version=" + URLEncoder.encode(os_version, "utf8"));
            res += "&";
            res += ("brand=" + URLEncoder.encode(brand, "utf8"));
            res += "&";
            res += ("model=" + URLEncoder.encode(model, "utf8"));

            res += "&";
            res += ("pver=" + URLEncoder.encode(pver, "utf8"));


            if (simple) {
                res += "";
            } else {
                res += ("&rn=" + URLEncoder.encode(rn, "utf8"));
                res += "&";
                res += ("pn=" + URLEncoder.encode(pn, "utf8"));
            }
            // The hash input is the string without the sign parameter; the result is stored in
            // sign, where getMap later reads it, and is then appended as the last parameter.
            sign = CommonUtils.md5Hex(res);

            res += "&";
            res += ("sign=" + URLEncoder.encode(sign, "utf8"));

        } catch (Exception e) {
        }

        // If any encode call throws, for example on a field set to null, building stops and the
        // partial string is returned; when that happens before the hash step, sign keeps its
        // earlier value and is not appended.
        return res;
    }


    /**
     * Copies twelve fields into a new map and leaves out from, token, type, word, rn and pn; sign
     * holds whatever the last makeSign call stored.
     */
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("bdi_imei", bdi_imei);
        map.put("bdi_loc", bdi_loc);
        map.put("bdi_uip", bdi_uip);
        map.put("bdi_bear", bdi_bear);
        map.put("resolution", resolution);
        map.put("dpi", dpi);

        map.put("apilevel", apilevel);
        map.put("os_version", os_version);
        map.put("brand", brand);
        map.put("model", model);
        map.put("pver", pver);

        map.put("sign", sign);

        return map;
    }

    /**
     * Joins the getMap entries as key=value pairs separated by &, encoding each value and treating
     * null as empty; the order follows HashMap iteration, not the order of the put calls or of
     * makeSign.
     */
    public String getUrlString() {
        HashMap<String, String> map = getMap();
        StringBuffer tempUrl = new StringBuffer();
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            tempUrl.append(entry.getKey());
            tempUrl.append("=");

            String valueString = entry.getValue();
            if (valueString == null) {
                valueString = "";
            }
            try {
                String encValue = URLEncoder.encode(valueString, "utf8");
                tempUrl.append(encValue);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            tempUrl.append("&");
        }
        // Drops the trailing & left by the loop; the map always has twelve entries, so the buffer
        // is never empty here.
        tempUrl.setLength(tempUrl.length() - 1);

        return tempUrl.toString();
    }

}
