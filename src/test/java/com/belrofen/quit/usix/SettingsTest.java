/*
 * Robolectric tests of the settings area. SettingActivity's rows open feedback and the privacy
 * page as type 0 or 1, and its switch flips AdManager's personal-recommendation state.
 * FeedbackActivity refuses input that is all blank. PrivacyActivity loads type 0 from the server
 * when the server answers and from a bundled asset when it cannot; type 1 always comes from an
 * asset. PickerMediaActivity lists pictures from a provider under the media store authority and
 * returns the chosen ones.
 */
package com.belrofen.quit.usix;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.quit.usix.activity.*;
import com.belrofen.quit.usix.ad.AdManager;
import com.belrofen.quit.usix.entity.MediaModel;
import com.belrofen.quit.usix.entity.PickerMediaParameter;
import com.weldelia.daka.smoking.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

import stubserver.StubServer;
import testsupport.Env;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings page, feedback, the privacy pages and the media picker. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StubServer stub;

    @After
    public void stopServer() {
        if (stub != null) stub.stop();
    }

    @Test
    public void setting_rowsOpenTheirScreens_switchFlipsKeptState() {
        SettingActivity setting = Env.start(SettingActivity.class);
        Quit.click(setting.findViewById(R.id.feedback));
        Quit.next(setting, FeedbackActivity.class);
        Quit.click(setting.findViewById(R.id.layoutPrivacy));
        assertEquals(0, Quit.next(setting, PrivacyActivity.class).getIntExtra("type", -1));
        Quit.click(setting.findViewById(R.id.policy));
        assertEquals(1, Quit.next(setting, PrivacyActivity.class).getIntExtra("type", -1));

        // The switch starts on, and each click flips the kept state. Turning it off shows a toast.
        View notice = setting.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(AdManager.isPersonalRecommendEnabled());
        Quit.click(notice);
        assertFalse(AdManager.isPersonalRecommendEnabled());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        Quit.click(notice);
        assertTrue(AdManager.isPersonalRecommendEnabled());
    }

    @Test
    public void feedback_allBlankRefused_anyTextSubmits() {
        FeedbackActivity feedback = Env.start(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.etContent)).setText("  ");
        Quit.click(feedback.findViewById(R.id.btnSubmit));
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.etContent2)).setText("13800000000");
        Quit.click(feedback.findViewById(R.id.btnSubmit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    /** Opens the privacy page of the type and waits until its web view loads a page. */
    private static String privacyPage(int type) throws InterruptedException {
        // Opens the page and waits for its web view to record a URL. It then idles 100 ms so the
        // loading dialog can close; no dialog, or one no longer showing, both pass.
        PrivacyActivity privacy = Env.start(PrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type));
        WebView web = privacy.findViewById(R.id.webView);
        Env.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        Quit.idle(100);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading == null || !loading.isShowing());
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void privacy_serverPageOn200_assetOnError_agreementFromAsset() throws Exception {
        stub = Env.startServer();
        // With the server answering, type 0 loads its page from the server. Type 1 loads the
        // bundled agreement without asking the server.
        assertEquals("http://203.0.113.10/m/policy/privacy-vivo.html", privacyPage(0));
        assertEquals("file:///android_asset/user_agreement.html", privacyPage(1));
        stub.stop();
        stub = null;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there.
        // Pointing "stub.server" at that port makes the request fail, so type 0 falls back to its
        // asset page.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("stub.server", "http://127.0.0.1:" + closed);
        assertEquals("file:///android_asset/privacy_policy.html", privacyPage(0));
    }

    /** A media store with three pictures. */
    public static class Pictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // MatrixCursor needs each row to have one value per column asked for. These three
            // values must therefore match a query for id, display name and MIME type, in that
            // order.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 1; i <= 3; i++) {
                cursor.addRow(new Object[]{i, "p" + i + ".jpg", "image/jpeg"});
            }
            return cursor;
        }

        /**
         * The picker only queries, so the remaining operations return nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Quit.idle(0);
    }

    private static String tip() {
        return Env.dialogTexts();
    }

    @Test
    public void picker_itemsFromMediaProvider_minAndMaxTips_result1000WithSelection() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the picker's media store queries to
        // Pictures.
        Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // Gives the app external storage and MANAGE_EXTERNAL_STORAGE before the picker starts.
        ShadowEnvironment.addExternalDir("media");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // min(2) and max(2) ask for exactly two pictures.
        PickerMediaActivity picker = Env.start(PickerMediaActivity.class, new Intent(app, PickerMediaActivity.class).putExtra("PickerMediaOptions", new PickerMediaParameter().picture().min(2).max(2)));
        RecyclerView list = picker.findViewById(R.id.recycler_picker_media);
        // Waits until all three rows are in the adapter and also laid out, because tap finds view
        // holders by position.
        Env.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        // One picture selected, then confirm, shows the minimum tip, and the picker stays open.
        tap(list, 0);
        Quit.click(picker.findViewById(R.id.top_bar_right_text));
        assertTrue(tip(), tip().contains("最少2张图片"));
        tap(list, 1);
        // A third tap past the maximum shows the tip and is not added: the result below holds only
        // the first two.
        tap(list, 2);
        assertTrue(tip(), tip().contains("最多2张图片"));

        Quit.click(picker.findViewById(R.id.top_bar_right_text));
        assertEquals(1000, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        List<MediaModel> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("PickerMediaOptions");
        assertEquals(2, chosen.size());
        assertEquals("p1.jpg", chosen.get(0).getName());
        // A path is the images content URI with the row id appended, here id 2.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2", chosen.get(1).getPath());
    }
}
