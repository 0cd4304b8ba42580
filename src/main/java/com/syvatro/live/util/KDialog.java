/*
 * An AlertDialog subclass that paints its button text in the theme colour once shown. Its Builder
 * wires every button to a ButtonCallback through one DetachClickListener. A click runs from the
 * button to DetachClickListener, then Builder.clickListener, then the ButtonCallback method chosen
 * by button id. The Builder's dialog overrides dismiss so that, once its window detaches, the
 * listener drops its delegate. The buttons keep the wrapper, but it no longer reaches the
 * Builder's handler or callback.
 */
package com.syvatro.live.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;

public class KDialog extends AlertDialog {
    /**
     * Colours are read at construction and applied in show(), once the buttons exist.
     */
    private int positiveColor;
    private int negativeColor;
    private int neutralColor;

    protected KDialog(Context context)
    {
        super(context);
        initColors(context);
    }

    protected KDialog(Context context, int theme)
    {
        super(context, theme);
        initColors(context);
    }

    protected KDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        initColors(context);
    }

    /**
     * All three button colours come from R.color.theme_color.
     */
    private void initColors(Context context){
        Resources res = context.getResources();
        this.positiveColor = res.getColor(R.color.theme_color);
        this.negativeColor = res.getColor(R.color.theme_color);
        this.neutralColor = res.getColor(R.color.theme_color);
    }

    /**
     * AlertDialog.getButton returns null until the dialog has been created, for example by show();
     * calling these setters earlier changes nothing.
     */
    public void setNegativeColor(int colour)
    {
        final Button btn = this.getButton(BUTTON_NEGATIVE);
        if(btn!=null) btn.setTextColor(colour);
    }

    public void setNeutralColor(int colour) {
        final Button btn = this.getButton(BUTTON_NEUTRAL);
        if(btn!=null) btn.setTextColor(colour);
    }

    public void setPositiveColor(int colour)
    {
        final Button btn = this.getButton(BUTTON_POSITIVE);
        if(btn!=null) btn.setTextColor(colour);
    }

    @Override
    public void show() {
        // super.show() must come first so that the buttons exist for the colour setters.
        super.show();
        setPositiveColor(this.positiveColor);
        setNegativeColor(this.negativeColor);
        setNeutralColor(this.neutralColor);
    }

    public static class Builder {

        private KDialog dialog;
        private ButtonCallback callback;

        /**
         * The dialog is an anonymous subclass whose dismiss reads the Builder's fields. After the
         * first dismiss detachListener is null, so only one window-detach observer is ever
         * registered.
         */
        public Builder(Context context){
            dialog = new KDialog(context){
                @Override
                public void dismiss() {
                    if(detachListener != null) {
                        detachListener.clearOnDetach(dialog);
                        detachListener = null;
                    }
                    super.dismiss();
                }
            };
        }

        /**
         * Same dismiss handling as the single-argument constructor, with a theme passed to the
         * dialog.
         */
        public Builder(Context context, int theme){
            dialog = new KDialog(context, theme){
                @Override
                public void dismiss() {
                    if(detachListener != null) {
                        detachListener.clearOnDetach(dialog);
                        detachListener = null;
                    }
                    super.dismiss();
                }
            };
        }

        /**
         * Returns the single dialog instance configured so far; calling build again returns the
         * same object.
         */
        public KDialog build() {
            return dialog;
        }

        /**
         * Field initialisers run before the constructor bodies, and this field is declared before
         * detachListener, so wrap below receives a non-null listener.
         */
        private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface p1v, int p2id) {
                VdsAgent.onClick(this, p1v, p2id);
                // The callback is read at click time, so it may be set any time before a click. A
                // null callback ignores the click, and an unknown button id throws.
                switch (p2id) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (callback != null) callback.onPositive(p1v);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        if (callback != null) callback.onNegative(p1v);
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        if (callback != null) callback.onNeutral(p1v);
                        break;
                    default:
                        throw new IllegalArgumentException("Button does not exist");
                }
            }
        };

        /**
         * One wrapper is shared by all three buttons, and dismiss clears it through this field.
         */
        private DetachClickListener detachListener = DetachClickListener.wrap(clickListener);

        public Builder setButtonCallback(ButtonCallback callback){
            this.callback = callback;
            return this;
        }

        public Builder setCustomTitle(View customTitleView) {
            dialog.setCustomTitle(customTitleView);
            return this;
        }

        //<editor-fold desc="Setters">
        public Builder setMessage(int message) {
            // Resource ids are resolved through the dialog's Context and passed to the
            // CharSequence overloads.
            return setMessage(dialog.getContext().getString(message));
        }

        public Builder setNegativeButton(int text) {
            return setNegativeButton(dialog.getContext().getString(text));
        }

        public Builder setNeutralButton(int text) {
            return setNeutralButton(dialog.getContext().getString(text));
        }

        public Builder setPositiveButton(int text) {
            return setPositiveButton(dialog.getContext().getString(text));
        }

        public Builder setTitle(int text) {
            dialog.setTitle(text);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(CharSequence text) {
            // Buttons get the detachable wrapper, never clickListener directly.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, detachListener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, text, detachListener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, detachListener);
            return this;
        }

        public Builder setTitle(CharSequence text) {
            dialog.setTitle(text);
            return this;
        }
        //</editor-fold>
    }

    public static class DetachClickListener implements DialogInterface.OnClickListener {

        public static DetachClickListener wrap(DialogInterface.OnClickListener l) {
            return new DetachClickListener(l);
        }

        private DialogInterface.OnClickListener delegate;

        private DetachClickListener(DialogInterface.OnClickListener l) {
            delegate = l;
        }

        /**
         * Watches the decor view's window. When it detaches, delegate becomes null, and later
         * clicks forward nothing. getWindow() must be non-null here.
         */
        public void clearOnDetach(Dialog dialog) {
            //Drop our reference to the wrapped listener once the dialog window is detached
            dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                @Override
                public void onWindowAttached() {}

                @Override
                public void onWindowDetached() {
                    delegate = null;
                }
            });
        }

        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            //Cached variable in case called method modifies the reference
            //Avoid holding a permanent reference to dialog, which in itself holds references to all kinds of classes, such as activities
            DialogInterface.OnClickListener l = delegate;
            if(l != null) l.onClick(dialog,which);
        }
    }

    /**
     * Every method is an empty default, so a subclass overrides only the buttons it uses.
     */
    public static abstract class ButtonCallback {
        /**
         * Called when the positive button of a dialog is pressed.
         */
        public void onPositive(DialogInterface dialog) {
        }

        /**
         * Called when the negative button of a dialog is pressed.
         */
        public void onNegative(DialogInterface dialog) {
        }

        /**
         * Called when the neutral button of a dialog is pressed.
         */
        public void onNeutral(DialogInterface dialog) {
        }
    }
}
