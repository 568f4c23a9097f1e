/*
 * Settings screen that opens feedback, the privacy policy or the user agreement, and toggles
 * personalized recommendations through AdManager. initView sets the toggle icon from the current
 * AdManager state and shows the toggle only for one channel value. viewClick, wired to four views
 * by the binding class, acts on the id of the clicked view.
 */
package com.belrofen.quit.usix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.belrofen.quit.usix.ad.AdManager;
import com.belrofen.quit.usix.ad.BaseAdActivity;

public class SettingActivity extends BaseAdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;


    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener((view)-> onBackClick(view));

        // The icon shows the stored state at startup; viewClick then changes icon and state
        // together on each tap.
        if (AdManager.isPersonalRecommendEnabled()) {
            this.qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            this.qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        // On other channels the toggle is hidden with GONE, so it takes no space and cannot be
        // tapped.
        if("vivo".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        }else{
            qib_user_notice.setVisibility(View.GONE);
        }
    }


    @OnClick
    public void viewClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.feedback:
                intent = new Intent(this.context, FeedbackActivity.class);
                startActivity(intent);
                break;
            // The privacy row passes type 0 and the policy row passes type 1, which
            // PrivacyActivity shows as the privacy policy and the user agreement.
            case R.id.layoutPrivacy:
                PrivacyActivity.start(context, 0);
                break;
            case R.id.policy:
                PrivacyActivity.start(context, 1);
                break;
            case R.id.qib_user_notice:
                // Reads the current state and flips it, updating the icon before the stored
                // setting, then confirms with a short toast.
                if (AdManager.isPersonalRecommendEnabled()) {
                    this.qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdManager.setPersonalRecommendEnabled(false);
                    Toast.makeText(this.context, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    this.qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdManager.setPersonalRecommendEnabled(true);
                    Toast.makeText(this.context, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

}
