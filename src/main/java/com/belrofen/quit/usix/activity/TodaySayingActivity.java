/*
 * Shows one line of the text file day.txt on a screen with a top bar that has a back button.
 * initData sets the bar title, wires the back button to finish the activity, reads the file
 * through FileUtils.readLines and places one randomly chosen line in the title view.
 */
package com.belrofen.quit.usix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.belrofen.quit.usix.base.BaseActivity;
import com.belrofen.quit.usix.util.FileUtils;

import java.util.List;
import java.util.Random;

public class TodaySayingActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.title)
    TextView title;

    /**
     * The view argument is ignored; pressing the back button just closes this activity.
     */
    private void onBackClick(View view) {
        finish();
    }
    @Override
    protected void initData() {

        topBar.setTitle("今日语录");
        // addLeftBackImageButton returns the button it creates, so the listener is attached to
        // that new button.
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));

        List<String> lines = FileUtils.readLines(context,"day.txt");

        // picks one of the first 49 lines at random
        int index = new Random().nextInt(49);

        // nextInt(49) yields 0 to 48, so get succeeds only when day.txt supplies at least 49
        // lines; a shorter list throws IndexOutOfBoundsException.
        String word = lines.get(index);
        title.setText(word);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_saying;
    }
}
