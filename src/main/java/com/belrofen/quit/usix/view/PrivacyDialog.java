package com.belrofen.quit.usix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.belrofen.quit.usix.activity.PrivacyActivity;
import com.weldelia.daka.smoking.R;

/**
 * The consent dialog of the first start. Once agreed, it is not shown again.
 */
public final class PrivacyDialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private static final String SP_NAME = "privacy";
    private static final String KEY_AGREED = "agreed";

    private PrivacyDialog() {
    }

    /**
     * Shows the dialog and answers true while the user has not agreed yet. Agreeing is kept and
     * calls onPositiveClick; disagreeing calls onNegtiveClick. Once agreed it answers false and shows
     * nothing.
     */
    public static boolean showPrivacy(final Activity activity, final OnClickBottomListener listener) {
        final SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_privacy);
        dialog.setCancelable(false);

        // 《用户协议》 opens the user agreement (type 1), 《隐私政策》 the privacy policy (type 0)
        String content = activity.getString(R.string.quit_privacy_content);
        SpannableString text = new SpannableString(content);
        link(text, content, "《用户协议》", activity, 1);
        link(text, content, "《隐私政策》", activity, 0);
        TextView tvContent = dialog.findViewById(R.id.tv_privacy_content);
        tvContent.setText(text);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.findViewById(R.id.btn_privacy_agree).setOnClickListener(v -> {
            sp.edit().putBoolean(KEY_AGREED, true).apply();
            dialog.dismiss();
            listener.onPositiveClick();
        });
        dialog.findViewById(R.id.btn_privacy_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNegtiveClick();
        });
        dialog.show();
        return true;
    }

    private static void link(SpannableString text, String content, String word, final Activity activity, final int type) {
        int start = content.indexOf(word);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
