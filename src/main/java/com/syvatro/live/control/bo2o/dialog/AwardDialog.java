/*
 * Runs a lottery dialog: two coupons are shown, and tapping one slides it to the centre, plays a
 * box-opening and then a loading animation, and calls the lottery endpoint picked by type. A
 * result with an index below 1 shows the no-prize picture, and any other result shows a red packet
 * labelled with the returned name. Either outcome starts a five-second countdown that closes the
 * dialog. A failure shows a toast plus close and retry buttons. All sizes are fractions of screen
 * height out of 375. setLessonId and setType should be called before a coupon is tapped, and
 * dismissing the dialog cancels pending requests and the countdown.
 */
package com.syvatro.live.control.bo2o.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.glide.GlideApp;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.params.LotteryParams;
import com.syvatro.live.params.LotteryReturn;
import com.syvatro.live.util.KLog;
import cn.welvitor.player.util.DisplayUtil;
import com.syvatro.live.util.XToast;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AwardDialog extends DialogFragment {
    private ImageView cancelButton;
    private long lessonId;

    public static final int TYPE_1212 = 25;
    public static final int TYPE_618 = 27;
    public static final long REST_TIME = 10 * 60 * 1000;

    /**
     * Picks the endpoint in requestLottery: TYPE_618 uses lottery618, and any other value uses
     * lottery1212.
     */
    private int type = TYPE_1212;
    private Timer timer;
    private TimerTask task;

    private Animation fadeInAnimation;

    /**
     * Set by the first coupon tap so a second tap on either coupon cannot start another animation
     * or request.
     */
    private boolean clickAction = false;
    private List<Disposable> subscriptions = new ArrayList<>();
    int redPacketNumBottomMargin;
    int extraGapB;
    int tinyGap;
    int successBottomMargin;
    int largeGap;
    int smallGap;
    int redPacketWidth;
    int redPacketBottomMargin;
    int oldManHeight;
    int boxBottomMargin;
    int loadingTextBottomMargin;
    int waitingBottomMargin;
    int failBottomMargin;
    int couponHeight;
    int mediumGap;
    int extraGapA;
    int gifViewWidth;
    int oldManBottomMargin;
    private LinearLayout btnContainer;
    private ImageView sure;
    private View box;
    private View couponFirst;
    private View couponSecond;

    private int screenHeight;
    private int screenWidth;
    int couponWidth;
    int gifViewHeight;
    int oldManWidth;
    private ImageView gifView;
    private ImageView redPacketImage;
    private TextView redPacketNumText; // 红包数量
    private View redPacketNumContainer;
    private TextView loadingText;
    private TextView waitingText;
    private ImageView awardFlag;
    private TextView awardContent;

    /**
     * Guards the single dismissal shared by the countdown thread and the button clicks, so
     * whichever fires first closes the dialog and the other does nothing.
     */
    private volatile AtomicBoolean close = new AtomicBoolean(false);
    /**
     * Written by startCountdown and lowered on the UI thread after each shown tick; the timer
     * thread closes the dialog once it reads 0.
     */
    private int countTime = 0;

    // coupon向左或者向右侧滑出消失
    private void slideOutCoupon(final View first, final View second, final boolean direction) {
        // Moves the tapped coupon's centre to the dialog's horizontal centre. boxMiddle is half
        // the window width, which is set to screenHeight*300/375. With screenHeight 750 the width
        // is 600 and boxMiddle 300, so a coupon centred at 150 slides 150 to the right.
        int couponMiddle = (first.getRight() - first.getLeft()) / 2 + first.getLeft();
        int boxMiddle = screenHeight * 300 / 375 / 2;
        AnimationSet animSet = new AnimationSet(true);
        TranslateAnimation translateAnim;
        translateAnim = new TranslateAnimation(0, boxMiddle - couponMiddle, 0, 0);
        translateAnim.setDuration(1200);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hides the other coupon as the slide begins, and at the end both are removed from
                // layout, so the animation never has to return to its start.
                second.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                first.setVisibility(View.GONE);
                second.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animSet.addAnimation(translateAnim);
        first.startAnimation(animSet);
    }

    private void requestLottery(final long lessonId) {
        // Both branches add their subscriber to subscriptions so onDismiss can cancel a request
        // still in flight.
        if (type == TYPE_618) {
            // 1. 请求奖励
            LotteryParams params = new LotteryParams();
            params.setLessonId(lessonId);
            BaseSubscriber subscriber = KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oApi().lottery618(params), new BaseSubscriber<LotteryReturn>() {
                @Override
                public void onSuccess(LotteryReturn lr) {
                    // The UI is updated before the debug JSON logging, so a logging failure caught
                    // below cannot block the result.
                    lotterySuccess(lr);
                    try {
                        String brandsJsonString = JSON.toJSON(lr).toString();
                        KLog.d("AwardDialog", brandsJsonString);
                    } catch (Exception e) {
                        KLog.d("AwardDialog", "eagle/api/v3.0/lottery/draw/2021618接口返回数据解析出错");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String message, boolean handled) {
                    lotteryFail(message);
                }
            });
            subscriptions.add(subscriber);
        } else {
            // 1. 请求奖励
            LotteryParams params = new LotteryParams();
            params.setLessonId(lessonId);
            BaseSubscriber subscriber = KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oApi().lottery1212(params), new BaseSubscriber<LotteryReturn>() {
                @Override
                public void onSuccess(LotteryReturn lr) {
                    lotterySuccess(lr);
                    try {
                        String brandsJsonString = JSON.toJSON(lr).toString();
                        KLog.d("AwardDialog", brandsJsonString);
                    } catch (Exception e) {
                        KLog.d("AwardDialog", "eagle/api/v3.0/lottery接口返回数据解析出错");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String message, boolean handled) {
                    lotteryFail(message);
                }
            });
            subscriptions.add(subscriber);
        }
    }

    // 开启宝箱gif
    private void playBoxOpenAnimation() {
        // Chains fixed delays from the tap: 1200 ms, matching the coupon slide, until the box
        // opens; 2200 ms more until the loading animation; then 2000 ms until the request. The
        // request goes out 5400 ms after the tap.
        gifView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gifView.setVisibility(View.VISIBLE);
                FitCenter fitCenter = new FitCenter();
                GlideApp.with(getContext())
                        .load(R.drawable.box_open)
                        .optionalTransform(fitCenter)
                        // 动态webp同样应用FitCenter
                        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(fitCenter))
                        .into(gifView);
                waitingText.setVisibility(View.VISIBLE);
                waitingText.setText("开箱中，请稍等...");
                gifView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FitCenter fitCenter = new FitCenter();
                        GlideApp.with(getContext())
                                .load(R.drawable.box_loading)
                                .optionalTransform(fitCenter)
                                // 动态webp同样应用FitCenter
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(fitCenter))
                                .into(gifView);
                        // 2. 请求接口，判断是否中奖
                        gifView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestLottery(lessonId);
                            }
                        }, 2000);
                    }
                }, 2200);
            }
        }, 1200);
    }

    // 倒计时5秒后关闭dialog
    private void startCountdown(final String text, final boolean isClaim, final String s) {
        // Each tick shows countTime and then lowers it on the UI thread. If each update runs
        // before the next tick, ticks at 0 to 4 s show 5 to 1, and the tick at 5 s reads 0 and
        // closes the dialog.
        countTime = 5;
        try {
            if (timer == null) {
                timer = new Timer();
            }
            // A new task is only built after stopTimeLockTimer has cleared the old one. Calling
            // this twice while a countdown runs makes schedule throw for the already scheduled
            // task, and the catch turns that into stopping the countdown.
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        if (countTime == 0) {
                            if (!close.get()) {
                                // 关闭当前dialog
                                close.set(true);
                                // Runs on the Timer thread, so the timer is stopped from inside
                                // its own task; the toast is posted to the UI thread because it
                                // cannot be shown from here.
                                dismissAllowingStateLoss();
                                stopTimeLockTimer();
                                if (isClaim) {
                                    // 若用户未手动领取，系统自动领取奖学金
                                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            XToast.show(MainApplication.getApplication(), "系统自动领取啦", null, Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            }
                        } else {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingText.setText(countTime + text);
                                    countTime--;
                                }
                            });
                        }
                    }
                };
            }
            if (timer != null && task != null) {
                timer.schedule(task, 0, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopTimeLockTimer();
        }
    }

    /**
     * 取消当前所有接口
     */
    public void cancelAllRetrofitSubscriber() {
        // Cancels every request this dialog started and empties the list, so a retry starts with a
        // clean list.
        for (Disposable disposable : subscriptions) {
            KRetrofit.unsubscriber(disposable);
        }
        subscriptions.clear();
    }

    public void lotteryFail(String errorMsg) {
        // Returns when the fragment is no longer attached, so a late failure does not touch the
        // views.
        if (getActivity() == null) {
            return;
        }
        String tips = "网络错误，请稍后重试";
        // Uses the server's "msg" field when the error text is a JSON object that has one; any
        // other text, including non-JSON, keeps the default network-error tip.
        try {
            JSONObject jsonObject = new JSONObject(errorMsg);
            if (jsonObject.has("msg")) {
                tips = jsonObject.getString("msg");
            }
        } catch (Exception e) {
        }
        XToast.show(getContext(), tips, null, Toast.LENGTH_SHORT);
        // 按钮
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = failBottomMargin;
        btnContainer.setLayoutParams(params);
        btnContainer.setVisibility(View.VISIBLE);
        sure.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        sure.setImageResource(R.drawable.award_btn4_coupon_nor);
        cancelButton.setImageResource(R.drawable.award_btn3_coupon_nor);
        waitingText.setText("_(:з」∠)_开箱出了点问题，请重试…");
        // In the failure state "sure" closes the dialog and the cancel button retries the same
        // lesson through requestLottery.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLottery(lessonId);
            }
        });
    }

    public void lotterySuccess(LotteryReturn lr) {
        // 将交互按钮于底部显示
        FrameLayout.LayoutParams btnLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.gravity = Gravity.BOTTOM;
        btnLayoutParams.bottomMargin = successBottomMargin;
        btnContainer.setLayoutParams(btnLayoutParams);
        waitingText.setVisibility(View.GONE);
        // An index below 1 means no prize: the old-man picture is sized from oldManWidth and
        // oldManHeight, and the countdown closes without the auto-claim toast.
        if (lr.getIndex() < 1) {
            // 没有中奖的老头👵
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    oldManWidth, oldManHeight);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.bottomMargin = oldManBottomMargin;
            gifView.setLayoutParams(params);
            FitCenter fitCenter = new FitCenter();
            gifView.setImageResource(R.drawable.old_man);
            startCountdown("s后自动关闭", false, null);
            loadingText.setVisibility(View.VISIBLE);
            btnContainer.setVisibility(View.VISIBLE);
            sure.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            sure.setImageResource(R.drawable.award_btn2_coupon_nor);
            awardFlag.setImageResource(R.drawable.award_words3_coupon);
            awardContent.setText("遗憾...与学霸擦肩而过，下次再来！");
            // The close check stops a tap from dismissing again after the countdown has already
            // closed the dialog, and the reverse.
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!close.get()) {
                        close.set(true);
                        stopTimeLockTimer();
                        dismiss();
                    }
                }
            });
        } else {
            // 中奖：体现优惠券面值及具体领取操作
            awardFlag.setImageResource(R.drawable.award_words2_coupon);
            awardContent.setText("恭喜你成功召唤学霸，拿到奖学金红包！");
            btnContainer.setVisibility(View.VISIBLE);
            sure.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            sure.setImageResource(R.drawable.award_btn1_coupon_nor);
            // The claim toast shows only on a manual tap; if the countdown runs out instead,
            // startCountdown shows its own toast because isClaim is true here.
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!close.get()) {
                        close.set(true);
                        stopTimeLockTimer();
                        dismiss();
                        XToast.show(MainApplication.getApplication(), "领取成功！", null, Toast.LENGTH_SHORT);
                    }
                }
            });
            gifView.setVisibility(View.GONE);
            redPacketImage.setVisibility(View.VISIBLE);
            redPacketNumContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    redPacketWidth, gifViewHeight);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.bottomMargin = redPacketBottomMargin;
            redPacketImage.setLayoutParams(params);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params1.bottomMargin = redPacketNumBottomMargin;
            redPacketNumContainer.setLayoutParams(params1);
            // The amount on the red packet comes from the result's name field, not its index.
            redPacketNumText.setText(lr.getName());
            loadingText.setVisibility(View.VISIBLE);
            startCountdown("s后自动获取哦～", true, "系统自动领取啦");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back presses and outside taps cannot close the dialog, so it only closes through its
        // buttons or the countdown.
        setCancelable(false);
        View view = getView();
        clickAction = false;
        screenHeight = DisplayUtil.getDisplayHeight(getContext());
        screenWidth = DisplayUtil.getDisplayWidth(getContext());
        box = view.findViewById(R.id.box);
        couponFirst = view.findViewById(R.id.coupon_first);
        couponSecond = view.findViewById(R.id.coupon_second);
        gifView = (ImageView) view.findViewById(R.id.gif_view);
        redPacketImage = (ImageView) view.findViewById(R.id.red_packet);
        redPacketNumText = (TextView) view.findViewById(R.id.red_packet_num);
        loadingText = (TextView) view.findViewById(R.id.loading_text);
        waitingText = (TextView) view.findViewById(R.id.waiting);
        btnContainer = (LinearLayout) view.findViewById(R.id.btn_container);
        sure = (ImageView) view.findViewById(R.id.sure);
        cancelButton = (ImageView) view.findViewById(R.id.cancel);
        awardFlag = (ImageView) view.findViewById(R.id.award_flag);
        awardContent = (TextView) view.findViewById(R.id.award_content);
        redPacketNumContainer = view.findViewById(R.id.red_packet_num_container);
        couponFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap on either coupon counts; the tapped coupon slides and the
                // other is hidden.
                if (clickAction) {
                    return;
                }
                clickAction = true;
                slideOutCoupon(couponFirst, couponSecond, true);
                playBoxOpenAnimation();
            }
        });
        couponSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAction) {
                    return;
                }
                clickAction = true;
                slideOutCoupon(couponSecond, couponFirst, false);
                playBoxOpenAnimation();
            }
        });
        // 适配等比缩小
        mediumGap = screenHeight * 69 / 375;
        smallGap = screenHeight * 12 / 375;
        tinyGap = screenHeight * 35 / 375;
        extraGapA = screenHeight * 87 / 375;
        extraGapB = screenHeight * 115 / 375;
        largeGap = screenHeight * 124 / 375;
        boxBottomMargin = screenHeight * 91 / 375;
        failBottomMargin = screenHeight * 24 / 375;
        successBottomMargin = screenHeight * 36 / 375;
        waitingBottomMargin = screenHeight * 67 / 375;
        redPacketBottomMargin = screenHeight * 90 / 375;
        redPacketNumBottomMargin = screenHeight * 103 / 375;
        loadingTextBottomMargin = screenHeight * 16 / 375;
        oldManBottomMargin = screenHeight * 80 / 375;
        couponWidth = screenHeight * 82 / 375;
        redPacketWidth = screenHeight * 200 / 375;
        oldManWidth = screenHeight * 135 / 375;
        couponHeight = screenHeight * 64 / 375;
        gifViewHeight = screenHeight * 140 / 375;
        oldManHeight = screenHeight * 170 / 375;
        gifViewWidth = screenHeight * 122 / 375;
        FrameLayout.LayoutParams boxlp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        boxlp.gravity = Gravity.BOTTOM;
        boxlp.bottomMargin = boxBottomMargin;
        box.setLayoutParams(boxlp);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) couponFirst.getLayoutParams();
        lp1.width = couponWidth;
        lp1.height = couponHeight;
        couponFirst.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) couponSecond.getLayoutParams();
        lp2.width = couponWidth;
        lp2.height = couponHeight;
        couponSecond.setLayoutParams(lp2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = loadingTextBottomMargin;
        loadingText.setLayoutParams(lp);
        FrameLayout.LayoutParams lp0 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp0.gravity = Gravity.BOTTOM;
        lp0.bottomMargin = waitingBottomMargin;
        waitingText.setLayoutParams(lp0);
        FrameLayout.LayoutParams gifViewLayoutParams = new FrameLayout.LayoutParams(
                gifViewWidth, gifViewHeight);
        gifViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        gifViewLayoutParams.bottomMargin = boxBottomMargin;
        gifView.setLayoutParams(gifViewLayoutParams);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window is sized from screen height alone: 80% of it wide and 88% tall, so for 1080
        // that gives 864 by 950.
        wlp.width = screenHeight * 300 / 375;
        wlp.height = screenHeight * 330 / 375;
        window.setAttributes(wlp);

        // Sets the window's entry and exit animation and a transparent background so only the
        // inflated layout is visible.
        window.setWindowAnimations(R.style.dialog_anim_timu_guide);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setWindowAnimations(R.style.dialog_anim_timu_guide);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_award, container, false);
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops network results and countdown ticks from reaching the views after the dialog
        // closes, however it was dismissed.
        cancelAllRetrofitSubscriber();
        stopTimeLockTimer();
    }

    /**
     * A null or non-numeric id leaves lessonId at 0, because the parse exception is swallowed.
     */
    public void setLessonId(String lessonId) {
        long id = 0;
        try {
            id = Long.valueOf(lessonId);
        } catch (Exception e) {

        }
        this.lessonId = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Synchronized because it is called both from the Timer thread and from UI click handlers;
     * clearing both fields lets the next startCountdown build a fresh Timer and task.
     */
    public synchronized void stopTimeLockTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
