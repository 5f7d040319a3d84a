/*
 * Builds four kinds of modal dialog: loading, one-button notify, two-button prompt and a two-row
 * archive picker. Each is an ImmersiveDialog with the same style, and its layout, views, strings
 * and colors are looked up by name through ResourceUtil. Every factory and every click handler
 * first asks PatchProxy.proxy and, when the result is supported, returns that result instead of
 * running its own body. No factory shows its dialog; the caller calls show(). Button taps go to
 * the listener interfaces declared at the end, and a null listener falls back to dismissing only
 * for the notify button and the prompt's negative button.
 */
package com.gs.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.base.view.widget.ImmersiveDialog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class DialogUtils {
    /**
     * Read by PatchProxy.proxy in each factory below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns an unshown dialog with the loading layout and no text of its own; since it cannot be
     * cancelled by back or by an outside touch, it closes only when code calls dismiss.
     */
    public static Dialog createLoadingDialog(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,10576,new Class[]{Context.class},Dialog.class);
        if(result.isSupported){
            return (Dialog) result.result;
        }
        // The style, layout and view ids are looked up by resource name through ResourceUtil, so
        // each name used here must exist in the app's resources.
        final Dialog dialog = new ImmersiveDialog(context,
                ResourceUtil.getStyleId(context, "gs_dialog_common"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "cs_layout_loading_dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Builds a one-button dialog; title and message are optional, and the button text falls back
     * to a string resource.
     */
    public static Dialog createNotifyDialog(final Context context,
                                            String title,
                                            String message,
                                            String btnText,
                                            final NotifyDialogClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,title,message,btnText,listener},null,changeQuickRedirect,true,10577,new Class[]{Context.class,String.class,String.class,String.class,NotifyDialogClickListener.class},Dialog.class);
        if(result.isSupported){
            return (Dialog) result.result;
        }
        final Dialog dialog = new ImmersiveDialog(context,
                ResourceUtil.getStyleId(context, "gs_dialog_common"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "cs_layout_notify_dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The notify layout must contain these three ids; otherwise findViewById returns null and
        // the setText calls below throw NullPointerException.
        TextView tvTitle = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_title"));
        TextView tvMessage = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_msg"));
        TextView tvBtn = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_btn"));
        // TextUtils.isEmpty treats null and "" alike; an absent title is made INVISIBLE so it
        // keeps its space, while an absent message is GONE and collapses.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(btnText)) {
            tvBtn.setText(btnText);
        } else {
            // setText(int) loads the text of the gs_confirm_2 string resource.
            tvBtn.setText(ResourceUtil.getStringId(context, "gs_confirm_2"));
        }
        tvBtn.setOnClickListener(new View.OnClickListener() {
            // Each anonymous listener carries its own changeQuickRedirect, which PatchProxy.proxy
            // consults before onClick runs its body.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,10580,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                // A listener takes over closing: the dialog is dismissed here only when no
                // listener was given, so onConfirmClicked must dismiss it itself if it should
                // close.
                if (listener != null) {
                    listener.onConfirmClicked(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Builds a two-button dialog with a title and up to two message lines; empty button texts fall
     * back to the gs_confirm and gs_cancel strings.
     */
    public static Dialog createPromptDialog(Context context,
                                            String title,
                                            String message1,
                                            String message2,
                                            String positive,
                                            String negative,
                                            final PromptDialogClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,title,message1,message2,positive,negative,listener},null,changeQuickRedirect,true,10578,new Class[]{Context.class,String.class,String.class,String.class,String.class,String.class,PromptDialogClickListener.class},Dialog.class);
        if(result.isSupported){
            return (Dialog) result.result;
        }
        final Dialog dialog = new ImmersiveDialog(context, ResourceUtil.getStyleId(context, "gs_dialog_common"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "cs_layout_prompt_dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_title"));
        TextView tvMessage1 = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_msg1"));
        TextView tvMessage2 = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_msg2"));
        TextView tvPositive = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_positive"));
        TextView tvNegative = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_negative"));
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(message1)) {
            tvMessage1.setText(message1);
            tvMessage1.setVisibility(View.VISIBLE);
        } else {
            tvMessage1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message2)) {
            tvMessage2.setText(message2);
            tvMessage2.setVisibility(View.VISIBLE);
        } else {
            tvMessage2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positive)) {
            tvPositive.setText(positive);
        } else {
            tvPositive.setText(ResourceUtil.getStringId(context, "gs_confirm"));
        }
        if (!TextUtils.isEmpty(negative)) {
            tvNegative.setText(negative);
        } else {
            tvNegative.setText(ResourceUtil.getStringId(context, "gs_cancel"));
        }
        tvPositive.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,10581,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                // With a null listener the positive button does nothing and the dialog stays open;
                // only the negative button falls back to dismiss.
                if (listener != null) {
                    listener.onPositiveClicked(dialog);
                }
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,10582,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                // The negative button dismisses by itself only when no listener was given; a
                // listener must close the dialog on its own.
                if (listener != null) {
                    listener.onNegativeClicked(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Builds a picker that shows two archive rows, each with a name, size and time, plus a close
     * icon; a tap on a row reports its position, 0 or 1.
     */
    public static Dialog createSelectArchiveDialog(Context context,
                                                   String archive0Name,
                                                   String archive0Size,
                                                   String archive0Time,
                                                   String archive1Name,
                                                   String archive1Size,
                                                   String archive1Time,
                                                   final SelectArchiveDialogClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,archive0Name,archive0Size,archive0Time,archive1Name,archive1Size,archive1Time,listener},null,changeQuickRedirect,true,10579,new Class[]{Context.class,String.class,String.class,String.class,String.class,String.class,String.class,SelectArchiveDialogClickListener.class},Dialog.class);
        if(result.isSupported){
            return (Dialog) result.result;
        }
        final Dialog dialog = new ImmersiveDialog(context, ResourceUtil.getStyleId(context, "gs_dialog_common"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "cs_layout_select_archive_dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ImageView ivClose = (ImageView) dialog.findViewById(ResourceUtil.getId(context, "iv_close"));
        View layoutArchive0 = dialog.findViewById(ResourceUtil.getId(context, "layout_archive0"));
        View layoutArchive1 = dialog.findViewById(ResourceUtil.getId(context, "layout_archive1"));
        // Both rows are tinted with cs_color_theme, read through context.getResources(), so when
        // those resources are a HookResources, a color registered in ResMapping is used instead.
        layoutArchive0.setBackgroundTintList(ColorStateList.valueOf(
                context.getResources().getColor(ResourceUtil.getColorId(context, "cs_color_theme"))));
        layoutArchive1.setBackgroundTintList(ColorStateList.valueOf(
                context.getResources().getColor(ResourceUtil.getColorId(context, "cs_color_theme"))));
        // Both rows reuse the same child ids, so each view is found inside its own row layout
        // rather than the whole dialog, which would return the first match for both.
        TextView tvArchive0Name = (TextView) layoutArchive0.findViewById(ResourceUtil.getId(context, "tv_name"));
        TextView tvArchive0Size = (TextView) layoutArchive0.findViewById(ResourceUtil.getId(context, "tv_size"));
        TextView tvArchive0Time = (TextView) layoutArchive0.findViewById(ResourceUtil.getId(context, "tv_time_content"));
        TextView tvArchive1Name = (TextView) layoutArchive1.findViewById(ResourceUtil.getId(context, "tv_name"));
        TextView tvArchive1Size = (TextView) layoutArchive1.findViewById(ResourceUtil.getId(context, "tv_size"));
        TextView tvArchive1Time = (TextView) layoutArchive1.findViewById(ResourceUtil.getId(context, "tv_time_content"));
        // Archive texts are set as passed, without the empty checks the other factories apply.
        tvArchive0Name.setText(archive0Name);
        tvArchive0Size.setText(archive0Size);
        tvArchive0Time.setText(archive0Time);
        tvArchive1Name.setText(archive1Name);
        tvArchive1Size.setText(archive1Size);
        tvArchive1Time.setText(archive1Time);
        // The close icon always dismisses, whatever listener was given.
        ivClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,10583,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                dialog.dismiss();
            }
        });
        layoutArchive0.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,10584,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                // Row taps leave the dialog open; the listener decides whether to dismiss it, and
                // with a null listener the tap is ignored.
                if (listener != null) {
                    listener.onArchiveClicked(dialog,0);
                }
            }
        });
        layoutArchive1.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,10585,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                if (listener != null) {
                    listener.onArchiveClicked(dialog,1);
                }
            }
        });
        return dialog;
    }

    /**
     * Receives the notify dialog's button tap; the dialog is passed so the handler can dismiss it.
     */
    public interface NotifyDialogClickListener {
        void onConfirmClicked(Dialog dialog);
    }

    /**
     * Receives the prompt dialog's two button taps; when a listener is set, neither path dismisses
     * the dialog for it.
     */
    public interface PromptDialogClickListener {
        void onNegativeClicked(Dialog dialog);

        void onPositiveClicked(Dialog dialog);
    }

    /**
     * Receives a tap on an archive row, with position 0 for the first row and 1 for the second.
     */
    public interface SelectArchiveDialogClickListener {
        void onArchiveClicked(Dialog dialog,int position);
    }
}
