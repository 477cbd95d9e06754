/*
 * Stateless static helpers: window width from the display metrics, regex input checks that reject
 * null, two CountDownTimer displays, the 18-year check on a yyyyMMdd birthday and MD5 request
 * signing. getResString relies on DuolaController holding a context.
 */
package com.evrinix.duola.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evrinix.duola.cotrol.DuolaController;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers the SDK screens share: window size, input rules, countdowns and the age check.
 */
public class CommonUtils {

    /** Mainland mobile number: 11 digits starting with 1 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Account name: a lowercase letter, then lowercase letters and digits, 4 to 16 in all */
    private static final Pattern ACCOUNT_NAME = Pattern.compile("^[a-z][a-z0-9]{3,15}$");
    /** SMS code */
    private static final Pattern PIN_CODE = Pattern.compile("^\\d{4,6}$");
    /** Birthday as the gate sends it */
    private static final String BIRTHDAY_FORMAT = "yyyyMMdd";

    /**
     * Sizes a dialog-style screen to the display width less the given margin (dp) on each side.
     */
    public static void adjustWindowWidth(Activity activity, int marginDp) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // With widthPixels 1080, density 3 and a 30 dp margin, 30 dp is 90 px, so the window is
        // 1080 - 180 = 900 px wide.
        params.width = metrics.widthPixels - 2 * dpToPx(marginDp);
        activity.getWindow().setAttributes(params);
    }

    public static int dpToPx(float dp) {
        // Uses the system density and adds 0.5 so that the cast rounds to the nearest value: 30 dp
        // at density 2.625 is 78.75, which gives 79.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * The account-name rule (reply code 11).
     */
    public static boolean isValidAccountName(String name) {
        return name != null && ACCOUNT_NAME.matcher(name).matches();
    }

    public static boolean isValidPinCode(String code) {
        return code != null && PIN_CODE.matcher(code).matches();
    }

    /**
     * Disables the button and counts down on it; at the end it is enabled again with its text back.
     */
    public static void startSmsCountdown(final Button button, int seconds) {
        // Saved before the countdown replaces it, so onFinish can put it back.
        final CharSequence text = button.getText();
        button.setEnabled(false);
        // CountDownTimer posts to the looper of the thread that creates it, so call this from the
        // main thread.
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up: with 59,400 ms left it shows 60s, and a tick never reads
                // 0s.
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }

    /**
     * Shows the playing time left as mm:ss, down to 00:00.
     */
    public static void startAntiAddictTimer(final TextView view, int seconds) {
        // A zero or negative count shows 00:00 and starts no timer.
        view.setText(formatTime(Math.max(seconds, 0)));
        if (seconds <= 0) {
            return;
        }
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText(formatTime((int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                view.setText(formatTime(0));
            }
        }.start();
    }

    private static String formatTime(int seconds) {
        // 125 gives 02:05; minutes are not capped, so 3600 gives 60:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * @param birthday yyyyMMdd
     * @return whether the holder is 18 or older today; false for a birthday that can't be read
     */
    public static boolean isAdult(String birthday) {
        if (birthday == null) {
            return false;
        }
        Date date;
        try {
            SimpleDateFormat format = new SimpleDateFormat(BIRTHDAY_FORMAT, Locale.US);
            // Strict parsing rejects a day or month out of range instead of rolling it over.
            format.setLenient(false);
            date = format.parse(birthday);
        } catch (ParseException e) {
            return false;
        }
        Calendar adult = Calendar.getInstance();
        adult.setTime(date);
        adult.add(Calendar.YEAR, 18);
        // True once the birthday plus 18 years has been reached, that day included, because the
        // shifted date falls at midnight.
        return !adult.after(Calendar.getInstance());
    }

    public static String getResString(int resId) {
        return DuolaController.getInstance().getContext().getResources().getString(resId);
    }

    /**
     * Signs a request's query text: the lower-case hex MD5 of its UTF-8 bytes.
     */
    public static String md5Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x on a Byte prints its unsigned value, so each byte gives two digits and the
                // result is 32 characters long.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this only wraps a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
