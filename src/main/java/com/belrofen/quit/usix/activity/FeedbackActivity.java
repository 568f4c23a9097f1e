/*
 * Feedback screen with three text fields and a submit button. The fields are filled in by
 * FeedbackActivity_ViewBinding, which also routes submit clicks to onViewClick. Submitting shows a
 * toast and closes the screen unless every field is blank after trimming.
 */
package com.belrofen.quit.usix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.belrofen.quit.usix.base.BaseActivity;

/**
 * 问题反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;// 导航栏
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etContent1)
    EditText etContent1;
    @BindView(R.id.etContent2)
    EditText etContent2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        topBar.setTitle("问题反馈");
        // The top bar creates its own back button, so the listener here is the only thing that
        // closes the screen from it.
        topBar.addLeftBackImageButton().setOnClickListener(this::onTopBarBackClick);// 返回键
    }

    // 导航栏返回键点击事件
    private void onTopBarBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClick(View view) {// 按钮点击事件

        // The binder attaches this method only to btnSubmit, so this check passes for every click
        // it forwards.
        if (view.getId() == R.id.btnSubmit) {
            String contact = etContent1.getText().toString();
            String content = etContent.getText().toString();
            String phone = etContent2.getText().toString();

            // A field holding only spaces counts as blank, so "   " in all three shows the
            // warning, while text in any one field is enough to take the success branch.
            if (contact.trim().isEmpty() && content.trim().isEmpty() && phone.trim().isEmpty()) {
                Toast.makeText(context, "未输入内容", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }
}
