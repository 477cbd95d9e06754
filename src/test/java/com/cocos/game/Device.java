package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The device's part under Robolectric: runs started activities as a task stack and acts on the top screen. */
public class Device {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;

    public AppActivity boot() {
        ActivityController<AppActivity> c = Robolectric.buildActivity(AppActivity.class).setup();
        stack.add(c);
        return c.get();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper (advancing its clock by stepMs), starts started activities, drops finished ones. */
    public void step(long stepMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
        Intent next;
        while ((next = shadowOf(top()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                stack.get(stack.size() - 1).pause();
                stack.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("[device] " + next.getComponent().getClassName() + " did not start: " + e);
            }
        }
        for (int i = stack.size() - 1; i > 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                if (i == stack.size()) {
                    Activity below = top();
                    shadowOf(below).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    stack.get(i - 1).resume();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Steps until the condition holds (the main clock 50 ms a step), for at most about 10 s of real time. */
    public boolean await(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 500) {
                return false;
            }
            step(50);
            sleep(20);
        }
        return true;
    }

    /** Steps for about the given real time, the main clock running five times as fast. */
    public void settle(long realMs) {
        for (long i = 0; i < realMs / 20; i++) {
            step(100);
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    public View view(String idName) {
        View v = find(root(), idName);
        if (v == null) {
            v = find(top().getWindow().getDecorView(), idName);
        }
        return v;
    }

    private static View find(View v, String idName) {
        if (idName.equals(idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), idName);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Clicks after a second's pause, as a person would. */
    public boolean click(String idName) {
        step(1000);
        View v = view(idName);
        if (v != null) {
            v.performClick();
        }
        return v != null;
    }

    public boolean type(String idName, String text) {
        View v = view(idName);
        if (!(v instanceof TextView)) {
            return false;
        }
        ((TextView) v).setText(text);
        return true;
    }

    /** The top activity (or showing dialog) with each view's id name, class and text, then new toasts. */
    public String screen() {
        StringBuilder sb = new StringBuilder(top().getClass().getName()).append('\n');
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("dialog ").append(d.getClass().getSimpleName()).append('\n');
        }
        dump(root(), sb, "  ");
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            sb.append("toast ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        if (id != null || v instanceof TextView) {
            sb.append(indent).append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (v instanceof TextView) {
                sb.append(" \"").append(((TextView) v).getText()).append('"');
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), sb, indent + "  ");
            }
        }
    }
}
