/*
 * Shows custom toasts, either built from the view_x_toast layout (an optional image plus text) or
 * from a view the caller supplies. One static Toast is shared, so each new call cancels whatever
 * this class last showed before it shows its own. The convenience overloads resolve string
 * resources or a cached title-bar offset, then delegate to the full show or showCenter methods.
 * Every path patches the toast's window animation through setToastAnim before calling show().
 */
package com.syvatro.live.util;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvatro.live.R;

import java.lang.reflect.Field;
import cn.welvitor.player.util.DisplayUtil;

/**
 * 图片Toast
 */
public class XToast {

    /**
     * The toast this class last showed. Every show method cancels and replaces it, and cancle()
     * clears it, so a new call replaces the previous toast rather than queueing behind it.
     */
    private static Toast currentToast;

    /**
     * 取消Toast显示
     */
    public static void cancle() {
        // The reference is set to null after the cancel, so calling this twice is harmless and the
        // next show starts with no toast.
        if(currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    /**
     * 通过反射读取对象的私有属性
     * @param field 要读取的属性名
     */
    private static Object readPrivateField(Object obj, String field) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField looks only at fields declared on the object's own runtime class, not
        // inherited ones. It throws NoSuchFieldException when the name is absent, so missing
        // fields end up in the caller's catch.
        Field tnField = obj.getClass().getDeclaredField(field);
        if (tnField != null) {
            // This is needed because the field is private; without it, get() throws
            // IllegalAccessException.
            tnField.setAccessible(true);
            return tnField.get(obj);
        }
        return null;
    }

    /**
     * Replaces the window animation of a toast that is not yet shown, by reading its private mTN
     * object and then that object's mParams layout params. On API 29 and above it returns at once,
     * so toasts there keep the system animation. Any reflection failure is printed and swallowed,
     * and the toast is still shown with its default animation.
     */
    public static void setToastAnim(Toast toast, int animResId) {
        if (Build.VERSION.SDK_INT >= 29) {
            return;
        }
        try {
            Object tn = readPrivateField(toast, "mTN");
            if (tn != null) {
                Object params = readPrivateField(tn, "mParams");
                // The instanceof test also rejects null, so windowAnimations is written only when
                // mParams really is a WindowManager.LayoutParams.
                if ((params != null) && (params instanceof WindowManager.LayoutParams)) {
                    ((WindowManager.LayoutParams) params).windowAnimations = animResId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The full top-anchored form that the other top overloads reach. It inflates a fresh view on
     * every call and hides the image when imgResId is null. The toast is placed at top centre,
     * offset pixels down from the top edge.
     */
    public static void show(final Context context, String msg, final Integer imgResId, final int duration, final int offset) {
        if(context == null) {
            return;
        }
        // The application context is used for inflation and for the Toast, so the toast holds no
        // reference to the caller's Activity.
        final Context appContext = context.getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.view_x_toast, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.x_toast_imageview);
        TextView textView = (TextView) view.findViewById(R.id.x_toast_textview);
        view.setBackgroundResource(R.drawable.bg_x_toast_level_3);
        if(imgResId == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imgResId);
        }
        textView.setText(msg);

        // Cancelling before replacing makes the new message appear at once instead of waiting for
        // the old one to time out.
        if(currentToast != null) {
            currentToast.cancel();
        }

        currentToast = new Toast(appContext);
        // The animation is set before show(), so the patched params are already in place when the
        // toast is displayed.
        setToastAnim(currentToast, R.style.XToast_animation);
        currentToast.setDuration(duration);
        currentToast.setView(view);
        currentToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, offset);
        currentToast.show();
    }

    /**
     * The same as the top-anchored show, but the toast is centred on screen with no offset.
     * duration goes straight to Toast.setDuration.
     */
    public static void showCenter(final Context context, String msg, final Integer imgResId, final int duration) {
        if(context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.view_x_toast, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.x_toast_imageview);
        TextView textView = (TextView) view.findViewById(R.id.x_toast_textview);
        view.setBackgroundResource(R.drawable.bg_x_toast_level_3);
        if(imgResId == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imgResId);
        }
        textView.setText(msg);

        if(currentToast != null) {
            currentToast.cancel();
        }

        currentToast = new Toast(appContext);
        setToastAnim(currentToast, R.style.XToast_animation);
        currentToast.setDuration(duration);
        currentToast.setView(view);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }

    /**
     * Shows a view the caller built instead of the standard layout, anchored top right. With RIGHT
     * gravity the x offset counts in from the right edge, so the view sits 130dp from the right
     * and 24dp from the top. Both offsets are converted with DisplayUtil.dip2px.
     */
    public static void showTenCurrDetail(final Context context, View view, final int duration) {
        if(context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if(currentToast != null) {
            currentToast.cancel();
        }

        currentToast = new Toast(appContext);
        setToastAnim(currentToast, R.style.XToast_animation);
        currentToast.setDuration(duration);
        currentToast.setView(view);
        currentToast.setGravity(Gravity.TOP|Gravity.RIGHT, DisplayUtil.dip2px(appContext, 130f), DisplayUtil.dip2px(appContext, 24f));
        currentToast.show();
    }

    /**
     * The same as showTenCurrDetail, but with offsets of 133dp from the right and 9dp from the
     * top.
     */
    public static void showTenJKZY(final Context context, View view, final int duration) {
        if(context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if(currentToast != null) {
            currentToast.cancel();
        }

        currentToast = new Toast(appContext);
        setToastAnim(currentToast, R.style.XToast_animation);
        currentToast.setDuration(duration);
        currentToast.setView(view);
        currentToast.setGravity(Gravity.TOP|Gravity.RIGHT, DisplayUtil.dip2px(appContext, 133f), DisplayUtil.dip2px(appContext, 9f));
        currentToast.show();
    }

    /**
     * A variant of the standard layout with the bg_x_toast_jkzy background, placed top centre 24dp
     * down. color goes to TextView.setTextColor, so it must be an ARGB colour value, not a colour
     * resource id.
     */
    public static void showTenJKZY(final Context context, String msg, final Integer imgResId, final int duration, int color) {
        if(context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.view_x_toast, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.x_toast_imageview);
        TextView textView = (TextView) view.findViewById(R.id.x_toast_textview);
        textView.setTextColor(color);
        view.setBackgroundResource(R.drawable.bg_x_toast_jkzy);
        if(imgResId == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imgResId);
        }
        textView.setText(msg);

        if(currentToast != null) {
            currentToast.cancel();
        }

        currentToast = new Toast(appContext);
        setToastAnim(currentToast, R.style.XToast_animation);
        currentToast.setDuration(duration);
        currentToast.setView(view);
        currentToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dip2px(appContext, 24f));
        currentToast.show();
    }

    /**
     * Resolves resId against the caller's context, then delegates. getString throws
     * Resources.NotFoundException for an unknown id.
     */
    public static void show(Context context, int resId, Integer imgResId, int duration, int offset) {
        if(context == null) {
            return;
        }
        show(context, context.getString(resId), imgResId, duration, offset);
    }

    public static void showCenter(Context context, int resId, Integer imgResId, int duration) {
        if(context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        showCenter(appContext, appContext.getString(resId), imgResId, duration);
    }

    /**
     * The pixel offset for the four-argument show, computed once on first use. The value -1 marks
     * it as not yet computed.
     */
    private static int titleBarOffset = -1;

    public static void show(Context context, String msg, Integer imgResId, int duration) {
        if(context == null) {
            return;
        }
        if(titleBarOffset < 0) {
            // Integer arithmetic: a 48px title bar gives 48 * 5 / 4 = 60px, one and a quarter bar
            // heights below the top. The result is cached for the life of the process, so later
            // changes to the dimension are not picked up.
            titleBarOffset = context.getResources().getDimensionPixelSize(R.dimen.title_bar_height) * 5 / 4;
        }
        show(context, msg, imgResId, duration, titleBarOffset);
    }

    /**
     * Resolves the string with the application context, then goes through the overload that uses
     * the title-bar offset.
     */
    public static void show(Context context, int resId, Integer imgResId, int duration) {
        if(context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        show(appContext, appContext.getString(resId), imgResId, duration);
    }

}
