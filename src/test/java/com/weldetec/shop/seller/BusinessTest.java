/*
 * Drives each entry of the seller's 商家 tab end to end against the stub backend. Each test logs in
 * and taps one entry through business(), then follows the started intents by hand, opening every
 * next screen with open() and checking texts, toasts and what the backend now answers. Goods lists
 * and toasts arrive from HTTP threads, so checks on them poll through waitFor instead of reading
 * once. State carried between steps lives in the backend, which the base class resets before each
 * test, and in MyApplication.mUser, which the hours test reads after a second login.
 */
package com.weldetec.shop.seller;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.BusinessDetailActivity;
import com.weldetec.shop.seller.activity.ChatActivity;
import com.weldetec.shop.seller.activity.GoodsManageActivity;
import com.weldetec.shop.seller.activity.LoginActivity;
import com.weldetec.shop.seller.activity.MainActivity;
import com.weldetec.shop.seller.activity.ModifyActivity;
import com.weldetec.shop.seller.vo.Product;
import com.weldetec.shop.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The entries of the 商家 tab. */
public class BusinessTest extends AppTestBase {
    /**
     * Logs in, switches the main screen to the tab at index 2 and taps the given entry; the
     * returned screen is where the caller reads the intent or dialog that tap produced.
     */
    static MainActivity business(int entry) throws InterruptedException {
        MainActivity main = login();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The tab switch commits its fragment through the main looper; idling runs it so the
        // entry's view exists before findViewById looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        return main;
    }

    /**
     * Fails with a cast or null error if the id is not a TextView on that screen, which makes a
     * wrong id show up at once.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a time row of ModifyActivity and moves the dialog's picker to h:m. */
    static void pickTime(ModifyActivity modify, int row, int hour, int minute) {
        modify.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) dialog.findViewById(R.id.tpPicker);
        // TimePicker.setMinute returns without notifying its listener when the minute already
        // matches, so stepping one past and back makes a change always reach the dialog.
        picker.setHour(hour);
        picker.setMinute(minute + 1);
        picker.setMinute(minute);
        dialog.findViewById(R.id.sure).performClick();
        // Confirming must close the dialog, or the next row tap would stack a second one and
        // getLatestDialog would still return the right one by luck.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shopDetailsShowAndNewHoursAndPriceReachTheBackend() throws Exception {
        MainActivity main = business(R.id.business_shop_means);
        assertEquals("干净洗衣店", text(main, R.id.business_shop_name));
        ActivityController<BusinessDetailActivity> controller = Robolectric.buildActivity(
                BusinessDetailActivity.class, nextStarted(main, BusinessDetailActivity.class)).setup();
        BusinessDetailActivity detail = controller.get();
        // Ids in on-screen order, matched against the list on the next check: name, phone,
        // address, price, opening hours joined as start-end, and closing time.
        int[] shown = {R.id.businsee_detail_name, R.id.businsee_detail_phone, R.id.businsee_detail_address,
                R.id.businsee_detail_phoneqbj, R.id.businsee_detail_kssjs, R.id.businsee_detail_phoneend};
        List<String> texts = new ArrayList<>();
        for (int id : shown) {
            texts.add(text(detail, id));
        }
        assertEquals(asList("干净洗衣店", SHOP_PHONE, "北京市朝阳区建国路88号", "20", "08:00-18:00", "18:00"), texts);

        detail.findViewById(R.id.xgsj).performClick();
        ModifyActivity modify = open(ModifyActivity.class, nextStarted(detail, ModifyActivity.class));
        // Pausing the detail screen now lets controller.resume() further down run the real resume
        // step, as when the modify screen covers it.
        controller.pause();
        // Confirmed unmoved, the picker gives the time it shows; it opens at the time of day, noon here.
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset makes local time read 12 o'clock: with the UTC hour at 3 the zone becomes
        // GMT+9, and at 20 it becomes GMT-8, so 3+9 and 20-8 both give 12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
        modify.findViewById(R.id.endtimes).performClick();
        // Restored straight after the tap, once the dialog has read the clock, so nothing later in
        // this or another test runs in the shifted zone.
        TimeZone.setDefault(zone);
        Dialog opened = ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) opened.findViewById(R.id.tpPicker);
        // Recorded before confirming, so the check two lines down compares against what the picker
        // showed rather than a computed time.
        String time = String.format("%02d:%02d", picker.getHour(), picker.getMinute());
        opened.findViewById(R.id.sure).performClick();
        assertEquals(time, text(modify, R.id.endtime));
        pickTime(modify, R.id.statetimes, 9, 30);
        pickTime(modify, R.id.endtimes, 20, 5);
        assertEquals("09:30", text(modify, R.id.statetime));
        assertEquals("20:05", text(modify, R.id.endtime));
        ((EditText) modify.findViewById(R.id.qbjedit)).setText("25");
        // The save goes over HTTP; the success toast is posted back on the main looper, hence the
        // poll instead of a direct read.
        modify.findViewById(R.id.shure).performClick();
        waitFor("修改成功", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(modify.isFinishing());

        // Back on the detail screen after the pause above, the new price and hours must show, with
        // the hours joined as 09:30-20:05.
        controller.resume();
        assertEquals("25", text(detail, R.id.businsee_detail_phoneqbj));
        assertEquals("09:30-20:05", text(detail, R.id.businsee_detail_kssjs));
        // A fresh login comes between the save and this check, so the matching values come from
        // the backend's login answer and not only from the screen that saved them.
        login();
        assertEquals(asList("25", "09:30", "20:05"), asList(MyApplication.mUser.getSfprice(),
                MyApplication.mUser.getStatetime(), MyApplication.mUser.getEndtime()));
    }

    /**
     * Finds a pager page by the tag FragmentPagerAdapter gives its fragments, "android:switcher:"
     * plus the pager id plus the page index, and unwraps the pull-to-refresh list inside; page 0
     * holds goods on the shelf and page 1 those off it.
     */
    static ListView list(GoodsManageActivity goods, int page) {
        View view = goods.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.goods_manage_view_pager + ":" + page).getView();
        return ((PullToRefreshListView) view.findViewById(R.id.goods_manage_list_lv)).getRefreshableView();
    }

    static List<String> names(GoodsManageActivity goods, int page) {
        ListView list = list(goods, page);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((Product) list.getItemAtPosition(i)).getCmname());
        }
        return names;
    }

    /**
     * Both pages must match exactly and in order, since List.equals compares position by position.
     */
    static void shows(GoodsManageActivity goods, List<String> on, List<String> off) throws InterruptedException {
        waitFor("goods " + on + " / " + off, () -> names(goods, 0).equals(on) && names(goods, 1).equals(off));
    }

    /**
     * Builds a fresh row with no view to reuse, so the button is read and clicked outside the
     * visible list, with the same text and listener the adapter gives.
     */
    static TextView shelfButton(GoodsManageActivity goods, int page, int position) {
        ListView list = list(goods, page);
        return (TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.goods_manage_list_item_on_or_off_shelves);
    }

    @Test
    public void goodsAreListedSearchedAndTakenOffTheShelf() throws Exception {
        GoodsManageActivity goods = open(GoodsManageActivity.class,
                nextStarted(business(R.id.business_goods_manage), GoodsManageActivity.class));
        // The seeded goods: four on the shelf, two off it.
        shows(goods, asList("衬衫", "西装", "羽绒服", "毛衣"), asList("窗帘", "羊毛大衣"));
        assertEquals("下 架", shelfButton(goods, 0, 0).getText().toString());
        assertEquals("上 架", shelfButton(goods, 1, 0).getText().toString());
        // The right indicator and the pager stay in step both ways: clicking moves the pager to
        // page 1, and moving the pager back checks the left indicator.
        goods.findViewById(R.id.goods_manage_tab_indicator_right).performClick();
        assertEquals(1, ((ViewPager) goods.findViewById(R.id.goods_manage_view_pager)).getCurrentItem());
        ((ViewPager) goods.findViewById(R.id.goods_manage_view_pager)).setCurrentItem(0);
        assertTrue(((RadioButton) goods.findViewById(R.id.goods_manage_tab_indicator_left)).isChecked());

        View bar = goods.getActionBar().getCustomView();
        EditText keyword = (EditText) bar.findViewById(R.id.actionbar_layout_et);
        TextView search = (TextView) bar.findViewById(R.id.actionbar_layout_btn_right);
        // Searching filters both pages by keyword: "衬" leaves one shirt on the shelf and nothing
        // off it, and the button turns to "取消" until the keyword is edited again.
        keyword.setText("衬");
        search.performClick();
        shows(goods, asList("衬衫"), asList());
        assertEquals("取消", search.getText().toString());
        keyword.setText("衣");
        assertEquals("搜索", search.getText().toString());
        search.performClick();
        // "衣" matches one item on each page.
        shows(goods, asList("毛衣"), asList("羊毛大衣"));

        // Taking 毛衣 off while the filter holds empties the shelf page and puts it ahead of 羊毛大衣 on
        // the other.
        shelfButton(goods, 0, 0).performClick();
        shows(goods, asList(), asList("毛衣", "羊毛大衣"));
        // With a search active the button cancels it, clearing the keyword and bringing back both
        // full lists.
        search.performClick();
        assertEquals("", keyword.getText().toString());
        shows(goods, asList("衬衫", "西装", "羽绒服"), asList("毛衣", "窗帘", "羊毛大衣"));
        // Position 1 of the off page is now 窗帘; putting it back on the shelf adds it after the
        // three shirts and coats.
        shelfButton(goods, 1, 1).performClick();
        shows(goods, asList("衬衫", "西装", "羽绒服", "窗帘"), asList("毛衣", "羊毛大衣"));
    }

    /**
     * Fills the newest alert dialog's old password field and both new-password fields with the
     * same value, then presses its positive button.
     */
    static void changePassword(String oldPwd, String newPwd) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_oldpwd)).setText(oldPwd);
        ((EditText) dialog.findViewById(R.id.et_newpwd)).setText(newPwd);
        ((EditText) dialog.findViewById(R.id.et_checkedpwd)).setText(newPwd);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldPassword() throws Exception {
        MainActivity main = business(R.id.business_password_modify);
        // A wrong old password gives the 修改失败 toast and starts no screen.
        changePassword("000000", "654321");
        waitFor("修改失败", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        // The dialog closed on the failed try, so the entry is tapped again to reopen it.
        main.findViewById(R.id.business_password_modify).performClick();
        changePassword(SHOP_PASSWORD, "654321");
        waitFor("修改成功", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful change sends the user back to the login screen, where only the new password
        // is tried; nextStarted asserts it reaches the main screen.
        LoginActivity login = open(LoginActivity.class, nextStarted(main, LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText(SHOP_PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText("654321");
        login.findViewById(R.id.login).performClick();
        nextStarted(login, MainActivity.class);
    }

    @Test
    public void customerServiceOpensTheChatWith10001() throws Exception {
        MainActivity main = business(R.id.business_contact_customer_service);
        Intent chat = nextStarted(main, ChatActivity.class);
        // The chat opens with the customer service account as username and its display name as
        // extra.
        assertEquals("10001", chat.getStringExtra("username"));
        assertEquals("在线客服", chat.getStringExtra("name"));
    }

    @Test
    public void shareStartsTheChooserWithTheText() throws Exception {
        MainActivity main = business(R.id.business_share_app);
        // Sharing starts the chooser within the tap itself, so it is read directly with no
        // waitFor.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("选择分享应用", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(asList(Intent.ACTION_SEND, "text/plain", "欢迎使用力净洗衣卖家版"),
                asList(send.getAction(), send.getType(), send.getStringExtra(Intent.EXTRA_TEXT)));
    }
}
