/*
 * Runs an interactive session as a JUnit test, so the Robolectric runner sets up Android before
 * run reads any commands. main runs that single test through JUnitCore, prints each failure trace
 * and exits with 0 or 1. run boots the device and reads standard input line by line, putting in
 * the pay URL and SMS codes. It sends the device commands to Device and any other first word to a
 * static AppActivity method through call. After each command it steps the looper once more, so
 * posted work runs before the next line is read.
 */
package com.cocos.game;

import com.evrinix.duola.stub.GateServerStub;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: boots AppActivity with the stand-in hosts and plays the game's part from standard input, one call a
 * line (method name, then its arguments; the last argument takes the rest of the line, "$PAY" stands for the game
 * server's pay URL, "$SMS:<phone>" the SMS code the gate stand-in sent to that phone since the line that acted before
 * began, once it sent one), plus the device's `screen`, `type <id> <text>`, `click <id or text>`,
 * `wait <screen, id, text, toast, logged line or call into the game>`, `grant` and `refuse`; each waits for what it
 * acts on. Not a test: surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameConsole {

    public static void main(String[] args) {
        // Running through JUnitCore gives run the Robolectric environment it needs to boot the
        // activity.
        Result result = new JUnitCore().run(GameConsole.class);
        result.getFailures().forEach(f -> System.out.println("[console] " + f.getTrace()));
        // Exit code 0 only when run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Hosts hosts = Hosts.start();
        GateServerStub.addAccount("player1", "secret1");
        // Synchronized, and read under its lock in smsCode, so lines printed from any thread are
        // kept whole.
        List<String> printed = Collections.synchronizedList(new ArrayList<>());
        System.setOut(new PrintStream(System.out, true) { // keeps what is printed: the gate stand-in's SMS texts
            @Override
            public void println(String line) {
                // Only println(String) is overridden, so only lines printed that way are kept.
                printed.add(line);
                super.println(line);
            }
        });
        Device device = new Device();
        device.boot();
        device.step(0);
        System.out.println("[console] ready; account player1 / secret1; pay url " + hosts.payUrl() + " ($PAY)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int smsFrom = 0; // where the last line that acted began in what was printed
        for (String line; (line = in.readLine()) != null; ) {
            // The first word decides whether the line acts; wait and screen only look, so they
            // keep the earlier mark.
            String word = line.trim().split(" ", 2)[0];
            boolean acts = !word.isEmpty() && !word.equals("wait") && !word.equals("screen");
            int from = smsFrom; // a $SMS on this line reads from where the line that acted before it began
            if (acts) {
                device.mark();
                // Marks before the line runs, so waits and $SMS on later lines see only what this
                // line caused.
                smsFrom = printed.size();
            }
            // $PAY is replaced before matching. Each $SMS:phone then waits for a code and is
            // replaced by it: after a line that has a code sent to phone 123, a following line
            // with $SMS:123 gets the code printed since that line began.
            Matcher sms = Pattern.compile("\\$SMS:(\\d+)").matcher(line.trim().replace("$PAY", hosts.payUrl()));
            StringBuilder text = new StringBuilder();
            while (sms.find()) {
                String phone = sms.group(1);
                device.await(() -> smsCode(printed, from, phone) != null);
                sms.appendReplacement(text, String.valueOf(smsCode(printed, from, phone)));
            }
            String[] w = sms.appendTail(text).toString().split(" ", 2);
            // rest is everything after the first space, left for the command to split.
            String rest = w.length > 1 ? w[1] : "";
            if (w[0].isEmpty()) {
                continue;
            } else if (w[0].equals("screen")) {
                // Steps first so the dump shows what queued work has done; screen skips the step
                // at the end.
                device.step(0);
                System.out.print(device.screen());
                continue;
            } else if (w[0].equals("click")) {
                System.out.println("[device] " + (device.click(rest) ? "clicked " : "no clickable view ") + rest);
            } else if (w[0].equals("type")) {
                String[] a = rest.split(" ", 2);
                // type takes an id, then text that may contain spaces.
                System.out.println("[device] " + (device.type(a[0], a.length > 1 ? a[1] : "") ? "typed into " : "no text view ") + a[0]);
            } else if (w[0].equals("wait")) {
                System.out.println("[device] " + (device.waitFor(rest) ? "shown: " : "never shown: ") + rest);
            } else if (w[0].equals("grant") || w[0].equals("refuse")) {
                System.out.println("[device] " + (!device.answerPermissions(w[0].equals("grant")) ? "no permission request"
                        : w[0].equals("grant") ? "granted" : "refused"));
            } else {
                call(w[0], rest);
            }
            // Runs what the command posted before the next line is read.
            device.step(0);
        }
    }

    /** The code in the newest SMS text printed to the phone from the given line on, or null. */
    private static String smsCode(List<String> printed, int from, String phone) {
        // phone holds only digits from the \d+ group, so it goes into the pattern unquoted.
        Pattern text = Pattern.compile("\\[gate SMS to " + phone + "] verification code (\\d+)");
        String code = null;
        synchronized (printed) {
            for (String line : printed.subList(from, printed.size())) {
                Matcher m = text.matcher(line);
                // lookingAt anchors at the start of the line; a later match replaces an earlier
                // one, so the newest code wins.
                code = m.lookingAt() ? m.group(1) : code;
            }
        }
        return code;
    }

    private static void call(String name, String rest) {
        // Takes the first public static method with that name that getMethods returns, so
        // overloads are not told apart.
        for (Method m : AppActivity.class.getMethods()) {
            if (!m.getName().equals(name) || !Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            // Splitting into as many parts as there are parameters lets the last one keep its
            // spaces: "sdkCharge 600 order-1 gem {} $PAY" gives five arguments.
            String[] parts = types.length == 0 ? new String[0] : rest.split(" ", types.length);
            try {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Only int and String parameters are converted.
                    args[i] = types[i] == int.class ? Integer.valueOf(parts[i]) : parts[i];
                }
                Object result = m.invoke(null, args);
                System.out.println("[result] " + (m.getReturnType() == void.class ? "(void)" : result));
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                System.out.println("[console] " + name + " takes " + java.util.Arrays.toString(types));
            } catch (IllegalAccessException | InvocationTargetException e) {
                // An exception thrown by the method itself is printed by its cause rather than by
                // the reflection wrapper.
                System.out.println("[console] " + name + " threw " + (e.getCause() != null ? e.getCause() : e));
            }
            return;
        }
        System.out.println("[console] no call " + name);
    }
}
