/*
 * Runs the share flows end to end: invite posters, the goods share text and poster, the show-off
 * popup and the contacts SMS invite. Pictures named in the server's data load through that server,
 * which is set as the JVM's HTTP proxy in setUp, and tearDown undoes this. A share is observed
 * through the last log entry under the ShareSDK tag. sharedImage pulls the image path from that
 * entry, and qr decodes the QR code in an image with ZXing so the embedded link can be compared.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.Activity.PartnerShareActivity;
import com.p535311918.buy.Activity.ShareMoneyActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.pojo.ShopGoodInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.List;

/** Jobs J42-J45: invite poster, goods share, show-off share, contacts SMS share. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Before
    public void setUp() throws Exception {
        // proxyPictures reads the server's port from the buy.server property, and loginAs follows
        // so every screen opens as the logged-in test user.
        AppTestSupport.startServer();
        proxyPictures();
        AppTestSupport.loginAs("13800000000");
    }

    @After
    public void tearDown() {
        // Runs after every test so the proxy setting and Glide's loaded pictures do not carry into
        // other test classes.
        endPictures();
    }

    /** The pictures the stand-in's data names are fetched from the stand-in, as the HTTP proxy. */
    static void proxyPictures() {
        // These are the standard JVM proxy properties, so plain HTTP picture loads go to the
        // loopback address on the server's port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(System.getProperty("buy.server")).getPort()));
    }

    /** Stops that, and drops Glide with the pictures it keeps, so later tests load none. */
    static void endPictures() {
        // With no proxy host set, the default proxy selector connects directly again.
        System.clearProperty("http.proxyHost");
        Glide.tearDown();
    }

    static String qr(Bitmap b) throws Exception {
        // Copies the ARGB pixels row by row with a stride equal to the width, the layout that
        // RGBLuminanceSource expects. decode throws when no code is found, which fails the test.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    static String sharedImage() {
        // Takes the newest ShareSDK log entry, so it must be read right after the share click. The
        // greedy leading .* makes the regex capture the last imagePath= value, up to a comma or
        // closing brace. A message with no imagePath is returned whole, and an empty log throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
        return logs.get(logs.size() - 1).msg.replaceAll(".*imagePath=([^,}]*).*", "$1");
    }

    @Test
    public void j42InvitePostersCarryShareLinkQrAndAreShared() throws Exception {
        try (ActivityController<PartnerShareActivity> c = Robolectric.buildActivity(PartnerShareActivity.class).setup()) {
            PartnerShareActivity a = c.get();
            ViewPager posters = a.findViewById(R.id.share_viewPage);
            // The poster pager gets its adapter only after the server replies, so the count is
            // checked once it appears.
            assertTrue(AppTestSupport.waitFor(() -> posters.getAdapter() != null));
            assertEquals(3, posters.getAdapter().getCount());
            a.findViewById(R.id.buildPoster).performClick();
            // The share popup is found as the application's latest PopupWindow and is reused for
            // both targets below.
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            pop.findViewById(R.id.weixinFriend).performClick();
            // With that client absent, the weixinFriend target only toasts and logs no share, so
            // the next log entry belongs to sinaWeibo.
            assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
            pop.findViewById(R.id.sinaWeibo).performClick();
            assertTrue(sharedImage().endsWith("_A8K2M1.png"));
            // Decodes the shared file itself, proving that the saved poster carries the register
            // link with the invite code.
            assertEquals("http://share.mall.example/register?invite_code=A8K2M1", qr(BitmapFactory.decodeFile(sharedImage())));
            // The share-URL path opens its own popup and logs a url= value instead of an image.
            a.findViewById(R.id.tv_share_url).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sinaWeibo).performClick();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
            assertTrue(logs.get(logs.size() - 1).msg.contains("url=http://share.mall.example/register?invite_code=A8K2M1"));
        }
    }

    @Test
    public void j43GoodsShareMakesTklTextAndPoster() throws Exception {
        // Granted up front so the poster can be written to storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShopGoodInfo goods = new ShopGoodInfo();
        // Only the item id is set; the detail screen loads the rest from the server during the
        // settle below.
        goods.setTaobao_id("560000001117");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("data", goods);
        try (ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup()) {
            AppTestSupport.settle(1000);
            c.get().findViewById(R.id.ll_share_money).performClick();
            Intent[] next = new Intent[1];
            // The one-slot array lets the lambda keep the intent it finds. Each poll consumes one
            // started intent, and the loop ends on the first non-null one.
            assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(c.get()).getNextStartedActivity()) != null));
            // Robolectric records the started intent but does not launch it, so the share screen
            // is built here from that intent.
            try (ActivityController<ShareMoneyActivity> s = Robolectric.buildActivity(ShareMoneyActivity.class, next[0]).setup()) {
                ShareMoneyActivity a = s.get();
                assertEquals(View.VISIBLE, a.findViewById(R.id.poster_img_fl_two).getVisibility());
                assertEquals(View.GONE, a.findViewById(R.id.poster_img_fl_three).getVisibility());
                // Turns on the invite-code line before copying, so the clipboard text includes the
                // code.
                a.findViewById(R.id.invite_code).performClick();
                a.findViewById(R.id.tv_copy).performClick();
                assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
                String text = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
                // Only the prefix up to the copy line's token is fixed; the token itself comes
                // from the server. The text is passed as the message so a failure shows it.
                assertTrue(text, text.startsWith("韩版宽松显瘦碎花连衣裙夏季新款\n【在售价】129.00元\n【券后价】99.00元\n【注册邀请码】A8K2M1\n復至这条信息(￥"));
                a.findViewById(R.id.makeGoodsPoster).performClick();
                // Poster drawing and saving run asynchronously, so the test waits before sharing.
                AppTestSupport.settle(2000);
                a.findViewById(R.id.weixinFriend).performClick();
                assertTrue(sharedImage().matches(".*/goodqr_\\d+\\.jpg"));
                // The saved goods poster is 750 pixels wide, as decoded from the file.
                assertEquals(750, BitmapFactory.decodeFile(sharedImage()).getWidth());
            }
        }
    }

    @Test
    public void j44ShowOffPopupShowsQrOfShareLink() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            AppTestSupport.settle(1000);
            // Opens the mine tab first, because show_off_tv lives there.
            a.findViewById(R.id.rl_mine).performClick();
            a.findViewById(R.id.show_off_tv).performClick();
            AppTestSupport.settle(300);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("邀请码：A8K2M1", ((TextView) pop.getContentView().findViewById(R.id.show_off_code)).getText().toString());
            ImageView qr = pop.getContentView().findViewById(R.id.show_off_qr);
            // The QR code is read straight from the bitmap the popup's ImageView shows.
            assertEquals("http://share.mall.example/register?invite_code=A8K2M1", qr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
            pop.getContentView().findViewById(R.id.sinaWeibo).performClick();
            assertTrue(sharedImage().contains("showoff_"));
        }
    }

    /** The phone's contacts. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the uri, selection and sort, and returns the same three rows each time. Each
            // row has two values, so the caller's projection must have exactly two columns: name,
            // then number. The three numbers use spaces, dashes and plain digits respectively.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"张三", "139 0000 0001"});
            c.addRow(new Object[]{"李四", "139-0000-0002"});
            c.addRow(new Object[]{"王五", "13900000003"});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are inert; the screen under test only reads.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void j45ContactsShareSendsSmsToChosenContacts() throws Exception {
        // Registered under the contacts authority, so the screen's contact queries reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The fragmentName extra picks the fragment the single-pane screen shows, by its simple
        // name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePaneActivity.class).putExtra("fragmentName", "AddressBookShareFramgent");
        try (ActivityController<SinglePaneActivity> c = Robolectric.buildActivity(SinglePaneActivity.class, intent).setup()) {
            SinglePaneActivity a = c.get();
            AppTestSupport.settle(800);
            // Sending with no contact chosen is refused with a toast and starts nothing.
            a.findViewById(R.id.tv_send).performClick();
            assertEquals("请先选择联系人", ShadowToast.getTextOfLatestToast());
            RecyclerView list = MessageCommunityJobsTest.list(a.findViewById(android.R.id.content));
            // Position 2 holds the second contact, so contacts start at position 1. Its dashed
            // number is shown as plain digits.
            assertEquals("[李四, 13900000002, 邀请]", MessageCommunityJobsTest.texts(list.findViewHolderForAdapterPosition(2).itemView).toString());
            // Picks positions 1 and 3, the first and third contacts, and the send button's count
            // follows the selection.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_click).performClick();
            list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_click).performClick();
            assertEquals("立即发送(2)", ((TextView) a.findViewById(R.id.tv_send)).getText().toString());
            a.findViewById(R.id.tv_send).performClick();
            Intent sms = shadowOf(a).getNextStartedActivity();
            // The chosen numbers are joined with ";" in list order, and the spaces of the first
            // number are stripped.
            assertEquals("smsto:13900000001;13900000003", sms.getDataString());
            assertEquals("小券邀请您加入券说家，领券购物还能赚钱：http://share.mall.example/register?invite_code=A8K2M1", sms.getStringExtra("sms_body"));
        }
    }
}
