/*
 * Keeps a draggable floating icon on screen through WindowManager, along with a full-width bottom
 * strip that shows while dragging and a countdown strip used for anti-addiction. createFloatView
 * builds all three windows once per singleton and adds them. The touch listener moves the icon
 * window with the finger and re-arms an idle timer after every event. On release, the icon
 * animates to the nearer side edge, or it is hidden if dropped near the bottom. A Handler
 * serialises the idle rotate, the reset of that animation and timer restarts. hideFloatView either
 * removes the icon and countdown windows for showFloatView to re-add, or, once the SDK has exited,
 * tears everything down and clears the singleton.
 */
package com.evrinix.duola.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.puzzlegame.duola.R;
import com.evrinix.duola.cotrol.DuolaController;
import com.evrinix.duola.data.UserCenterManager;
import com.evrinix.duola.gamesdk.floatuser.FloatActivity;

/**
 * Manages the floating icon that is added through {@link WindowManager} and opens the user center.
 * <p>
 * The icon can be dragged around the screen and snaps back to the nearest side when released.
 * After an idle period it rotates, slides partly off screen and fades. Dropping it at the bottom
 * of the screen hides it.
 *
 * <p>When anti addiction applies, the remaining playtime is displayed as well.</p>
 */
public class FloatUtil {

    private static final String TAG = "duola-----FloatUtil-----";
    /**
     * Cleared by hideFloatView after SDK exit, so the next getInstance builds fresh windows.
     */
    private static FloatUtil instance;

    /**
     * Message codes handled by the handler below; MSG_ROTATE comes from the idle timer, the other
     * two from touches and show/hide calls.
     */
    public static final int MSG_ROTATE = 0;
    public static final int MSG_HIDE = 1;
    public static final int MSG_RESTART_TIMER = 2;

    /**
     * Defines how long the widget waits in idle state before it plays the rotate animation.
     */
    public static final long IDLE_DELAY_MS = 2000L;
    /**
     * Fraction of the icon width that rotate() slides toward the nearer edge, e.g. a 100px icon
     * moves 75px.
     */
    public static final float SLIDE_RATIO = 0.75f;
    /**
     * How much window alpha rotate() removes at its last frame: alpha goes from 1 to 1 - 0.5 =
     * 0.5.
     */
    public static final float FADE_ALPHA_STEP = 0.5f;

    private Context context;

    /** Params of the floating icon. */
    private WindowManager.LayoutParams floatParams;
    /** Param for the lightweight overlays (hide layout and countdown). */
    private WindowManager.LayoutParams hideParams;
    private WindowManager windowManager;

    /** Root container of the floating icon. */
    private RelativeLayout floatRoot;
    private ImageView floatImage;

    /** Bottom layout holding the background displayed when the widget is moving. */
    private RelativeLayout hideLayout;
    private ImageView bgImage;
    private RelativeLayout bgLayout;

    /** 倒计时 */
    private RelativeLayout timeLayout;
    private TextView timeText;


    /**
     * True while floatRoot and timeLayout are attached to the window manager; guards double add
     * and double remove.
     */
    private boolean shown = false;
    /**
     * Set false by DOWN/MOVE and true by UP; the idle timer only rotates the icon when this is
     * true at its finish.
     */
    private boolean isIdle = true;
    /**
     * Set by ACTION_MOVE once the finger drifts over 10px; read by the click listener to tell a
     * drag from a tap.
     */
    private boolean moved = false;
    /**
     * Finger position inside the icon at ACTION_DOWN, subtracted so the icon keeps the same grip
     * point while dragged.
     */
    private float oldX, oldY;
    private float touchX, touchY;
    private float newX, newY;
    /**
     * Left edge of the icon at release, computed from the finger's raw X; it decides which side
     * both the bounce and the rotate slide go to.
     */
    private int releaseX = 0;
    private int windowWidth, windowHeight;
    /**
     * Remaining anti-addiction count handed to the countdown timer, recomputed whenever the
     * countdown strip is shown.
     */
    private int countdownTime = 999999;
    private IdleTimer idleTimer;
    /**
     * Last rotate animator; MSG_HIDE and SDK exit use it to undo or stop the idle animation.
     */
    private ObjectAnimator animator;

    /**
     * All timer and animation steps go through this handler, so they run on the thread whose
     * looper created it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_ROTATE:
                    rotate();
                    break;
                case MSG_HIDE:
                    // Stops the pending idle countdown so the icon does not rotate away while the
                    // user is touching it.
                    if (idleTimer.ticking) {
                        idleTimer.cancel();
                    }
                    if (floatImage != null) {
                        floatImage.clearAnimation();
                    }
                    // start() applies the animator's first frame (value 0), so rotation, slide and
                    // alpha go back to rest; cancel() then stops it there.
                    if (animator != null) {
                        animator.start();
                        animator.cancel();
                    }
                    break;
                // Sent after every touch event, so the 2 s idle wait always counts from the most
                // recent one.
                case MSG_RESTART_TIMER:
                    if (idleTimer.ticking) {
                        idleTimer.cancel();
                        idleTimer.start();
                    } else {
                        idleTimer.start();
                    }
                    break;
            }
        }
    };

    // 判断当前屏幕高度计时点再悬浮框下面
    private int nowHeight = 0;

    private FloatUtil(Context context) {
        init(context);
    }

    /**
     * Lazy-initialises (and caches) the singleton instance so the SDK can easily access it.
     */
    public static synchronized FloatUtil getInstance(Context context) {
        // The context is only used on first creation; later calls return the cached instance
        // whatever context is passed.
        if (instance == null) {
            instance = new FloatUtil(context);
        }
        return instance;
    }

    /**
     * Stores the context and immediately creates the overlay.
     */
    private void init(Context context) {
        Log.d(TAG + "init", "init");
        this.context = context;
        // Counts down IDLE_DELAY_MS with 1 s ticks; the ticks only flag that the timer is running.
        this.idleTimer = new IdleTimer(IDLE_DELAY_MS, 1000);
        createFloatView();
        // The windows were just added, so showFloatView skips re-adding them until hideFloatView
        // clears this.
        shown = true;
    }

    public boolean isFloatViewShown() {
        return shown;
    }

    /**
     * Inflates the layouts, adds them to the window and wires up touch listeners/animations.
     */
    public void createFloatView() {
        TaggedLogger.forTag(TAG).info("···createFloatView···" + "Create buoy");
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        windowWidth = metrics.widthPixels;
        windowHeight = metrics.heightPixels;
        // Views come from resource ids looked up by name through ResourceUtil.
        floatRoot = (RelativeLayout) LinearLayout.inflate(context,
                ResourceUtil.getResourceId(context, "layout", "duola_float_image"), null);
        hideLayout = (RelativeLayout) LinearLayout.inflate(context,
                ResourceUtil.getResourceId(context, "layout", "duola_float_hide"), null);
        floatImage = floatRoot.findViewById(ResourceUtil.getResourceId(context, "id", "float_img"));
        bgLayout = hideLayout.findViewById(ResourceUtil.getResourceId(context, "id", "float_bg"));
        bgImage = hideLayout.findViewById(ResourceUtil.getResourceId(context, "id", "float_bg_img"));
        bgLayout.setVisibility(View.GONE);
        // 倒计时
        timeLayout = (RelativeLayout) LinearLayout.inflate(context,
                ResourceUtil.getResourceId(context, "layout", "duola_float_time"), null);
        timeText = timeLayout.findViewById(ResourceUtil.getResourceId(context, "id", "duola_show_time"));
        timeLayout.setVisibility(View.GONE);
        floatParams = new WindowManager.LayoutParams();
        hideParams = new WindowManager.LayoutParams();
        // Both window kinds use the application window type, so they sit above this app's
        // activities only.
        floatParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        hideParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        floatParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 闲置时宽度
        // The shared hideParams place the bottom strip and the countdown strip full width at the
        // bottom of the screen.
        hideParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        floatParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 闲置时高度
        hideParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Because of CENTER_VERTICAL, floatParams.y is an offset from the screen's vertical
        // centre, not from the top; x is from the left edge.
        floatParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        hideParams.gravity = Gravity.BOTTOM;
        floatParams.alpha = 1.0f;
        floatParams.format = PixelFormat.RGBA_8888; // 背景透明
        hideParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal: touches outside the small icon window still reach the
        // activity below.
        floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        hideParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        floatParams.x = 0;
        floatParams.y = 0;
        hideParams.x = 0;
        hideParams.y = 0;
        // Add order matters for stacking: the bottom strip goes first so the icon is drawn above
        // it, and the countdown strip is added last.
        windowManager.addView(hideLayout, hideParams); // 加载隐藏布局
        windowManager.addView(floatRoot, floatParams); // 加载图标布局
        windowManager.addView(timeLayout, hideParams); // 加载倒计时布局
        TaggedLogger.forTag(TAG).debug("createFloatView  "
                + "1==> " + UserCenterManager.getInstance().hasBirthdayAndPi()
                + " 2 ==> " + !CommonUtils.isAdult(UserCenterManager.getInstance().getBirthday())
                + " 3 ==> " + (UserCenterManager.getInstance().getIndulgeSwitch() == 1)
                + " 4 ==> " + DuolaController.getInstance().getSdkInfo().getCheckMode());
        // 未成年防沉迷触发
        if(UserCenterManager.getInstance().hasBirthdayAndPi()) {
            if (!CommonUtils.isAdult(UserCenterManager.getInstance().getBirthday())) {
                if (UserCenterManager.getInstance().getIndulgeSwitch() == 1) {
                    if (DuolaController.getInstance().getSdkInfo().getCheckMode()) {
                        // Remaining count is 3600 minus the day's online time, e.g. "1200" gives
                        // 2400.
                        countdownTime = 60 * 60 - Integer.parseInt(UserCenterManager.getInstance().getDayOnlineTime());
                        timeLayout.setVisibility(View.VISIBLE);
                        CommonUtils.startAntiAddictTimer(timeText, countdownTime);
                    } else {
                        timeLayout.setVisibility(View.GONE);
                    }
                } else {
                    timeLayout.setVisibility(View.GONE);
                }
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        }else{
            timeLayout.setVisibility(View.GONE);
        }
        TaggedLogger.forTag(TAG).debug("createFloatView mLayoutTime："+timeLayout.getVisibility());
        floatImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        moved = false;
                        isIdle = false;
                        // 获得按住悬浮球时的坐标
                        oldX = event.getX();
                        oldY = event.getY();
                        // Where the finger went down on the screen; a drag is measured from here.
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        // Undoes any idle rotation before dragging; resetFloatPosition then clears
                        // the image offset and restores full alpha.
                        handler.sendEmptyMessage(MSG_HIDE);
                        resetFloatPosition();
                        TaggedLogger.forTag(TAG).info("···按下···" + " " + " oldX =" + oldX + "  oldY =" + oldY);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        bgLayout.setVisibility(View.VISIBLE);
                        isIdle = false;
                        // 更新坐标
                        newX = event.getRawX();
                        // Converts the raw Y into a centre-based offset. With a screen height of
                        // 1920 and a 100px icon, (1920-100)/2 = 910, so rawY 1000 with oldY 50
                        // gives y = 40.
                        newY = event.getRawY() - (windowHeight - floatImage.getHeight()) / 2;
                        floatParams.x = (int) (newX - oldX);
                        floatParams.y = (int) (newY - oldY);
                        // A drift on the screen over 10px in either axis counts as a drag (the
                        // window follows the finger, so the point inside the icon barely moves).
                        // The click listener then skips opening the user center.
                        if (Math.abs((int) (event.getRawX() - touchX)) > 10 || Math.abs((int) (event.getRawY() - touchY)) > 10) {
                            moved = true;
                        }
                        // 更新悬浮窗位置
                        windowManager.updateViewLayout(floatRoot, floatParams);
                        // Y used for the bottom-drop test: the raw finger Y plus half the icon
                        // height.
                        nowHeight = (int) event.getRawY() + floatImage.getHeight() / 2;
                        // Y轴上不能移动到底部   //
                        if ((windowHeight - CommonUtils.dpToPx(60)) > nowHeight) { // 这里修改60是防居中判断，根据实际情况修改
                            bgImage.setImageResource(R.color.duola_white);
                        } else {
                            bgImage.setImageResource(com.bun.miitmdid.R.color.tm);
                        }
                        TaggedLogger.forTag(TAG).info("···移动··· rawY:" + nowHeight + "······" + windowHeight);

                        break;

                    case MotionEvent.ACTION_UP:
                        isIdle = true;
                        bgLayout.setVisibility(View.GONE);
                        TaggedLogger.forTag(TAG).info("···抬起···");
                        // 使横坐标反弹
                        releaseX = (int) event.getRawX() - floatImage.getWidth() / 2;
                        nowHeight = (int) event.getRawY() + floatImage.getHeight() / 2;
                        // The animated property only supplies a 0-to-1 value over 300 ms; the
                        // listener does the positioning.
                        ObjectAnimator bounceAnimator = ObjectAnimator
                                .ofFloat(floatImage, "xxx", 0, 1)
                                .setDuration(300);
                        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                                        //  控制悬浮球的横坐标
                                        float value = Float.parseFloat(animation.getAnimatedValue().toString());
                                        // Right half: x runs from releaseX to the right edge. With
                                        // width 1080, icon 100 and releaseX 700, maxX is 980 and x
                                        // = 700 + 280*value. Left half: x = releaseX*(1 - value),
                                        // ending at 0.
                                        if (releaseX > windowWidth / 2) {
                                            int maxX = windowWidth - floatImage.getWidth();
                                            floatParams.x = (int) (releaseX + maxX * value - releaseX * value);
                                        } else {
                                            floatParams.x = (int) (releaseX - releaseX * value);
                                        }
                                        // the icon may already have been removed from the window,
                                        // or dropped when the SDK exited
                                        if (floatRoot != null && floatRoot.getParent() != null) {
                                            windowManager.updateViewLayout(floatRoot, floatParams);
                                        }
                                    }
                                });
                        bounceAnimator.start();
                        // 在最底部移除
                        if ((windowHeight - CommonUtils.dpToPx(60)) < nowHeight) {
                            hideFloatView();
                            Toast.makeText(context, "手机摇一摇，浮标会重新出现喔", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Every touch event re-arms the idle timer. Returning false leaves the event
                // unconsumed, so the ImageView's own handling can still deliver the click below.
                handler.sendEmptyMessage(MSG_RESTART_TIMER);
                return false;
            }
        });
        floatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only: after a drag over 10px the user center is not opened.
                if (!moved) {
                    // 未拖动时才打开界面
                    Intent intent = new Intent(context, FloatActivity.class);
                    // Opens FloatActivity with "load" set to 1, then hides the icon while that
                    // screen is up.
                    intent.putExtra("load", 1);
                    context.startActivity(intent);
                    hideFloatView();
                }
            }
        });
    }

    /**
     * 显示悬浮窗，此处分两种情况：1，已显示，更新位置到最贴近屏幕距离及其他字段。2，未显示，加载到屏幕
     */
    public void showFloatView() {

        // A logged-out user gets both views set to GONE; the attach logic below still runs.
        if (UserCenterManager.getInstance().isLogin()) {
            handler.sendEmptyMessage(MSG_RESTART_TIMER);
            floatRoot.setVisibility(View.VISIBLE);
            TaggedLogger.forTag(TAG).info("···showFloatView···Display buoy icon display");
            TaggedLogger.forTag(TAG).debug("showFloatView "
                    + "1==> " + UserCenterManager.getInstance().hasBirthdayAndPi()
                    + " 2 ==> " + !CommonUtils.isAdult(UserCenterManager.getInstance().getBirthday())
                    + " 3 ==> " + (UserCenterManager.getInstance().getIndulgeSwitch() ==1)
                    + " 4 ==> " + DuolaController.getInstance().getSdkInfo().getCheckMode());

            // Same four-condition rule as in createFloatView, with the countdown restarted from
            // the latest online time.
            if(UserCenterManager.getInstance().hasBirthdayAndPi()) {

                if (!CommonUtils.isAdult(UserCenterManager.getInstance().getBirthday())) {
                    if (UserCenterManager.getInstance().getIndulgeSwitch() ==1) {

                        if(DuolaController.getInstance().getSdkInfo().getCheckMode()){
                            timeLayout.setVisibility(View.VISIBLE);
                            countdownTime = 60 * 60 - Integer.parseInt(UserCenterManager.getInstance().getDayOnlineTime());
                            TaggedLogger.forTag(TAG).debug("showFloatView timeCountdown："+countdownTime);
                            CommonUtils.startAntiAddictTimer(timeText, countdownTime);
                        }else{
                            timeLayout.setVisibility(View.GONE);
                        }
                    }else{
                        timeLayout.setVisibility(View.GONE);
                    }
                }else{
                    timeLayout.setVisibility(View.GONE);
                }
            }else{
                timeLayout.setVisibility(View.GONE);
            }
            TaggedLogger.forTag(TAG).debug("showFloatView mLayoutTime："+timeLayout.getVisibility());
        } else {
            timeLayout.setVisibility(View.GONE);
            floatRoot.setVisibility(View.GONE);
            TaggedLogger.forTag(TAG).info("···showFloatView···Display buoy icon hidden");
        }

        // After hideFloatView, the removed windows are attached again; if a view somehow still has
        // a parent, only its layout is refreshed.
        if (!shown) {
            if (null != floatRoot) {
                if (floatRoot.getParent() == null) {

                    windowManager.addView(floatRoot, floatParams);
                } else {
                    windowManager.updateViewLayout(floatRoot, floatParams);
                }
            }

            if (null != timeLayout) {
                if (timeLayout.getParent() == null) {
                    windowManager.addView(timeLayout, hideParams);
                } else {
                    windowManager.updateViewLayout(timeLayout, hideParams);
                }
            }
            shown = true;
            handler.sendEmptyMessage(MSG_RESTART_TIMER);
            // Brings the icon back unrotated, with no slide and at full alpha.
            resetFloatPosition();
        }
    }

    /**
     * Clears the slide that rotate() applies as an inner X offset and restores window alpha; it
     * does not move the window itself.
     */
    private void resetFloatPosition() {
        floatImage.setX(0);
        floatParams.alpha = 1;
        windowManager.updateViewLayout(floatRoot, floatParams);
    }

    /**
     * 隐藏悬浮窗并移除图标和倒计时布局；SDK已退出时移除悬浮窗并清理单例
     */
    public void hideFloatView() {
        // Before SDK exit, hiding keeps the singleton and the bottom strip so showFloatView can
        // re-add the icon cheaply.
        if (!DuolaController.getInstance().hasExited()) {
            if (shown) {
                TaggedLogger.forTag(TAG).info("···hideFloatView···Hidden buoy");
                // Stops the idle timer and resets the rotate animation before the views leave the
                // window.
                handler.sendEmptyMessage(MSG_HIDE);
                shown = false;
                windowManager.removeViewImmediate(floatRoot);
                windowManager.removeViewImmediate(timeLayout);
            }
        } else {
            // SDK退出，移除悬浮窗，清理单例缓存
            TaggedLogger.forTag(TAG).info("···deleteFloatView···Delete buoy");
            // Nothing that is still pending may rotate or move the views dropped below.
            idleTimer.cancel();
            handler.removeCallbacksAndMessages(null);
            if (animator != null) {
                animator.cancel();
            }
            // The icon and countdown may already be gone if they were hidden earlier; the bottom
            // strip is attached for the whole life of the instance.
            if (shown) {
                windowManager.removeViewImmediate(floatRoot);
                windowManager.removeViewImmediate(timeLayout);
            }
            windowManager.removeViewImmediate(hideLayout);
            windowManager = null;
            floatRoot = null;
            timeLayout = null;
            // Dropping the singleton makes the next getInstance build new windows with a new
            // context.
            instance = null;
        }
    }

    /**
     * Runs when the idle timer finishes. Over 450 ms the icon turns twice (720 degrees), slides
     * SLIDE_RATIO of its width toward the side it rests on and fades to half alpha.
     */
    private void rotate() {
        if (floatImage == null) {
            return;
        }
        animator = ObjectAnimator.ofFloat(floatImage, "XXX", 0, 1).setDuration(450);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                float value = Float.parseFloat(animation.getAnimatedValue().toString());
                floatImage.setRotation(720F * value);
                // 向所在的屏幕边缘滑出一部分
                if (releaseX > windowWidth / 2) {
                    float dis = floatImage.getWidth() * SLIDE_RATIO;
                    floatImage.setTranslationX(0 + dis * value);
                } else {
                    float dis = floatImage.getWidth() * SLIDE_RATIO;
                    floatImage.setTranslationX(0 - dis * value);
                }
                // 控制悬浮球透明度
                floatParams.alpha = 1 - (value * FADE_ALPHA_STEP);
                // Window updates are skipped once the icon has been removed from the window
                // manager, for example by hideFloatView during the animation.
                if (floatRoot.getParent() != null) {
                    windowManager.updateViewLayout(floatRoot, floatParams);
                }
            }
        });
        animator.start();
    }

    /**
     * Idle countdown; ticking tells the handler whether to cancel it before restarting.
     */
    private class IdleTimer extends CountDownTimer {
        boolean ticking = false;

        public IdleTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // If a touch is in progress the rotate is skipped. ticking is left true here, so the
            // next restart cancels before starting.
            if (!isIdle) {
                return; // 不在空闲状态
            }
            handler.sendEmptyMessage(MSG_ROTATE);
            ticking = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ticking = true;
        }
    }
}
