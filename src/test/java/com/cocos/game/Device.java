/*
 * Drives the device side for tests and the console. boot creates AppActivity; step runs the main
 * looper and keeps the stack field in line with the activities started and finished; await repeats
 * step with the real elapsed time until a condition holds. view, click and type find and act on
 * views across every reachable window. mark and waitFor let a caller wait only for logs, toasts
 * and game calls made after a point, and the permission methods answer requests that activities
 * have made. Every waiting method goes through await, so the looper only moves on while something
 * is being waited for.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.evrinix.duola.gamesdk.common.DebouncedClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device's part under Robolectric: runs started activities as a task stack and acts, as a finger would, on
 * every window the app shows. While it waits for something, the main looper's clock follows real time, as the
 * product's own real-time checks (System.currentTimeMillis, Timer) do.
 */
public class Device {
    /** How long a wait may take at most before it gives up: only ever reached when what it waits for never comes. */
    private static final long GIVE_UP_NANOS = Duration.ofSeconds(60).toNanos();
    /**
     * Activity controllers from root to top; index 0 is the booted AppActivity, and step never
     * removes it because its finish loop stops at index 1.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Requests already answered by answerPermissions; asking skips them even though the shadow
     * still returns each one as the last request.
     */
    private final List<PermissionsRequest> answered = new ArrayList<>();
    /**
     * Toast count at the last screen() call, so each dump names a toast only once.
     */
    private int toastsSeen;
    /**
     * Sizes of the log, toast and game-call lists at the last mark; waitFor only looks past them.
     */
    private int logsFrom, toastsFrom, callsFrom;

    public AppActivity boot() {
        ShadowChoreographer.setPaused(true); // frames wait for the clock instead of moving it on
        // setup runs create, start and resume and makes the window visible, as a launch would.
        ActivityController<AppActivity> c = Robolectric.buildActivity(AppActivity.class).setup();
        stack.add(c);
        return c.get();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper, advancing its clock by stepMs a frame at a time (a frame's wait for drawing holds the
     * other messages back), starts started activities, drops finished ones.
     */
    public void step(long stepMs) {
        // With a 16 ms frame delay, step(40) idles 16, 16 and then 8 ms; step(0) skips the loop
        // and only handles starts, finishes and messages already due.
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        for (long left = stepMs; left > 0; left -= frame) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, frame)));
        }
        // Repeats because a newly started activity may start another one at once; each pass reads
        // the starts from the new top.
        for (List<Intent> started; !(started = started()).isEmpty(); ) {
            for (Intent next : started) {
                start(next);
            }
        }
        // Goes from the top down to index 1; each finished activity's result goes to the one
        // below, which resumes only if it has become the top.
        for (int i = stack.size() - 1; i > 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                // Pops and tears down the finished activity before its result is delivered to the
                // one below.
                stack.remove(i).pause().stop().destroy();
                shadowOf(stack.get(i - 1).get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                // After the removal, stack.size() equals i only when the removed activity was the
                // top.
                if (i == stack.size()) {
                    stack.get(i - 1).resume();
                }
            }
        }
        // Runs what the start and finish handling posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activities started since the last look, in the order they were started. */
    private List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(top()).getNextStartedActivity()) != null; ) {
            started.add(0, next); // Robolectric hands the newest first
        }
        return started;
    }

    /** Starts the activity on top, or tells of a permission request or an intent for another app. */
    private void start(Intent next) {
        // Permission requests arrive as started intents; the answer comes later from
        // answerPermissions, so here the request is only printed.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            PermissionsRequest r = pendingPermissions();
            System.out.println("[device] permission request " + (r == null ? "?" : r.requestCode) + " for "
                    + Arrays.toString(next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        } else if (next.getComponent() == null) {
            System.out.println("[device] another app was asked: " + next);
        } else {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The old top is paused before the new activity is set up above it, as a launch
                // orders it.
                stack.get(stack.size() - 1).pause();
                stack.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("[device] " + next.getComponent().getClassName() + " did not start: " + e);
            }
        }
    }

    /** Steps until the condition holds, the main clock following real time; false if it never does. */
    public boolean await(BooleanSupplier done) {
        // start bounds the whole wait; clock is the real time up to which the looper has been
        // moved.
        long start = System.nanoTime();
        long clock = start;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() - start > GIVE_UP_NANOS) {
                return false;
            }
            // Sleeps 5 ms so some real time passes between checks.
            sleep();
            // Whole milliseconds since clock: if 5.7 ms have gone, it steps 5 and keeps 0.7 ms for
            // the next round, so looper time never runs ahead of real time.
            long ms = (System.nanoTime() - clock) / 1_000_000;
            clock += ms * 1_000_000;
            step(ms);
        }
        return true;
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the wait loop itself goes on.
            Thread.currentThread().interrupt();
        }
    }

    /** The windows a finger reaches, newest first: all the app shows but the activities covered by the top one. */
    private List<View> windows() {
        // Decor views of every activity below the top: they stay in the window manager's list, but
        // a finger cannot reach them.
        List<View> covered = new ArrayList<>();
        for (int i = 0; i < stack.size() - 1; i++) {
            covered.add(stack.get(i).get().getWindow().peekDecorView());
        }
        List<View> shown = new ArrayList<>();
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!covered.contains(w) && w.getVisibility() == View.VISIBLE) {
                // Inserting at 0 reverses the window manager's order, so windows added later are
                // searched first.
                shown.add(0, w);
            }
        }
        return shown;
    }

    /** A shown view whose id name or text is the given one, or null. */
    public View view(String idOrText) {
        // The first match wins, so a view in a dialog above the activity is found before one
        // behind it.
        for (View w : windows()) {
            View v = find(w, idOrText);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, String idOrText) {
        // An invisible or gone view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches on id name or on text, parent before children; EditText is a TextView, so typed
        // text matches too.
        if (idOrText.equals(idName(v)) || v instanceof TextView && idOrText.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), idOrText);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            // Ids made at run time have no resource entry, so the lookup throws and the view
            // counts as unnamed.
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Marks the start of a line that acts: a logged line, a toast or a call into the game meets a wait only after it. */
    public void mark() {
        // The toast and call lists are rebuilt on each call, so their sizes are read through the
        // same methods waitFor uses.
        logsFrom = ShadowLog.getLogs().size();
        toastsFrom = toasts().size();
        callsFrom = calls().size();
    }

    /**
     * Waits until a screen of that name is on top or a view with that id name or text is shown, or, since the mark,
     * the app logged it, toasted it, or made a call into the game that begins with it.
     */
    public boolean waitFor(String what) {
        // The screen and view checks look at the present state, while the log, toast and call
        // checks only look at entries after the mark, so an old line never ends the wait.
        return await(() -> top().getClass().getSimpleName().equals(what) || view(what) != null
                || ShadowLog.getLogs().stream().skip(logsFrom).anyMatch(l -> what.equals(l.msg))
                || toasts().stream().skip(toastsFrom).anyMatch(what::equals)
                || calls().stream().skip(callsFrom).anyMatch(c -> c.startsWith(what)));
    }

    /** The texts of the toasts shown so far. */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The shadow keeps the toast text in a private field named text, which is read here by
            // reflection.
            texts.add(ReflectionHelpers.getField(Shadow.extract(t), "text"));
        }
        return texts;
    }

    /** The calls into the game so far. */
    private static List<String> calls() {
        // Copies while holding the list's lock, so the caller iterates a snapshot.
        synchronized (CocosJavascriptJavaBridge.evaluated) {
            return new ArrayList<>(CocosJavascriptJavaBridge.evaluated);
        }
    }

    /**
     * Waits for the view (id name or shown text), then taps it once a tap is taken (the SDK's buttons ignore a
     * tap within 800 ms of the last one): the nearest clickable view from it up takes the tap, or a list row
     * through its list.
     */
    public boolean click(String idOrText) {
        if (!await(() -> view(idOrText) != null)
                || !await(() -> System.currentTimeMillis() - DebouncedClickListener.lastClickTime >= 800)) {
            return false;
        }
        // Walks from the matched view up through its parents until one takes clicks, so a text
        // inside a button clicks the button.
        for (View v = view(idOrText); v != null; ) {
            ViewParent parent = v.getParent();
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return true;
            }
            // A row of an AdapterView gets an item click with its position and item id, as a tap
            // on the list would.
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return true;
            }
            // Reaching the root, whose parent is not a View, ends the walk with false.
            v = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    /** Waits for the text view, then puts the text in it. */
    public boolean type(String idName, String text) {
        // Waits until the id names a TextView; setText then replaces the text without sending key
        // events.
        if (!await(() -> view(idName) instanceof TextView)) {
            return false;
        }
        ((TextView) view(idName)).setText(text);
        return true;
    }

    /** The activity on the stack, newest first, whose last permission request has no answer yet, or null. */
    private Activity asking() {
        // Newest first, so a request from the screen on top is answered before one from below.
        for (int i = stack.size() - 1; i >= 0; i--) {
            PermissionsRequest r = shadowOf(stack.get(i).get()).getLastRequestedPermission();
            if (r != null && !answered.contains(r)) {
                return stack.get(i).get();
            }
        }
        return null;
    }

    /** The permission request that has no answer yet, or null. */
    public PermissionsRequest pendingPermissions() {
        Activity a = asking();
        return a == null ? null : shadowOf(a).getLastRequestedPermission();
    }

    /** Answers the pending permission request, granting or refusing all it asks, as Android hands it over. */
    public boolean answerPermissions(boolean grant) {
        Activity a = asking();
        if (a == null) {
            return false;
        }
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        answered.add(r);
        if (grant) {
            // Grants in the application shadow first, so permission checks made in the callback
            // already see the grant.
            shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        }
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Calls the activity's callback directly with the request's own code and permissions, with
        // every result the same.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        return true;
    }

    /** The top activity, then each window a finger reaches with each view's id name, class and text, then new toasts. */
    public String screen() {
        StringBuilder sb = new StringBuilder(top().getClass().getName()).append('\n');
        // Only the newest dialog is named here; older dialogs still appear below as windows.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("dialog ").append(d.getClass().getSimpleName()).append('\n');
        }
        for (View w : windows()) {
            sb.append(" window\n");
            dump(w, sb, "  ");
        }
        // A toast is reported once, only when the count has grown since the last dump, and then
        // only the latest one.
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
        // Only views with an id name or text are printed, but their children are still walked, one
        // indent deeper per level.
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
