/*
 * Drives the seller app's order screens in Robolectric. Each test logs in to reach MainActivity,
 * reads the order numbers a pager page lists by walking its row views for words that start with
 * "LJ", and then taps, pulls or clicks its way to the detail, dial, goods-line and cancel screens.
 * Order state changes either through those screens or through setStatus, which posts with the
 * app's own HttpUtil. Every list expectation is checked through waitFor, because the lists fill
 * from HTTP answers that arrive after the action that asked for them. Page indices 0 to 3 hold
 * 待发货, 洗涤中, 已取消 and 已完成, and the tests click the indicator's fourth child before they read page 3.
 */
package com.weldetec.shop.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.CancelActivity;
import com.weldetec.shop.seller.activity.MainActivity;
import com.weldetec.shop.seller.activity.MyOrderDetailActivity;
import com.weldetec.shop.seller.activity.OrderDetailActivity;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.weldetec.shop.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The four order pages of 首页, order detail, confirm shipment and cancel, against the stub.
 */
public class OrdersTest extends AppTestBase {
    /**
     * Numbers of the three 待发货 orders, in the order page 0 lists them at the start of each test.
     */
    private static final String O3 = "LJ202501070003", O2 = "LJ202501060002", O1 = "LJ202501050001";

    /**
     * Checks every page's list and the 待发货 badge, then the reload paths: resuming the activity,
     * pulling 待发货 down, and the refresh button on 洗涤中.
     */
    @Test
    public void listsShowEachStatusAndReloadOnPullAndRefreshBar() throws Exception {
        MainActivity main = login();
        waitFor("待发货", () -> numbers(main, 0).equals(List.of(O3, O2, O1)));
        // text() joins every TextView of the row, each followed by a space, so contains checks
        // each shown value whatever the layout is.
        String row = text(row(list(main, 0), 0));
        for (String shown : new String[]{O3, "￥77.50", "4件商品", "01-07 08:45"}) {
            assertTrue(row, row.contains(shown));
        }
        // The badge shows how many orders 待发货 lists: 3 here, and 2 once O2 has moved on (see
        // below).
        assertEquals("3", badge(main));
        waitFor("洗涤中", () -> numbers(main, 1).equals(List.of("LJ202501030004")));
        waitFor("已取消", () -> numbers(main, 2).equals(List.of("LJ202501020005")));
        // Back in front, 已取消 empties for its reload and tells its list so before the answer.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        ListView cancelled = list(main, 2).getRefreshableView();
        // Runs main-looper tasks one at a time, at most 100, and stops as soon as the adapter is
        // empty, so the check below sees the cleared state before the reload's answer fills the
        // list again.
        for (int i = 0; i < 100 && cancelled.getAdapter().getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The ListView's own count only drops to 0 once the adapter has notified it, so comparing
        // both counts shows whether the list was told.
        assertEquals(List.of(0, 0), List.of(cancelled.getAdapter().getCount(), cancelled.getCount()));
        waitFor("已取消 reloaded", () -> numbers(main, 2).equals(List.of("LJ202501020005")));
        ((ViewGroup) main.findViewById(R.id.home_view_pager_indicator)).getChildAt(3).performClick();
        // Page 3 is only read after its indicator tab, the fourth child, has been clicked.
        waitFor("已完成", () -> numbers(main, 3).equals(List.of("LJ202501010006")));

        // With status "4", O2 is expected to leave 待发货 and show up on 洗涤中.
        setStatus(O2, "4");
        pullDown(list(main, 0));
        waitFor("pulled 待发货", () -> numbers(main, 0).equals(List.of(O3, O1)));
        // Three orders minus O2 gives a badge of 2.
        assertEquals("2", badge(main));
        // 洗涤中 reloads through its refresh button rather than a pull, and O2 is expected above
        // LJ202501030004.
        page(main, 1).getView().findViewById(R.id.home_wash_refresh).performClick();
        waitFor("refreshed 洗涤中", () -> numbers(main, 1).equals(List.of(O2, "LJ202501030004")));
    }

    /**
     * Follows O3 from its 待发货 row to the detail screen, the dial intent, one goods line's own
     * screen, and a second line screen started directly, checking the extras and texts each of
     * them shows.
     */
    @Test
    public void toShipRowOpensDetailWithGoodsBuyerRemarkAndLines() throws Exception {
        MainActivity main = login();
        Intent intent = tapOrder(main, 0, O3);
        // A page-0 row opens the detail as TO_SHIPPED and passes the price without the ￥ sign that
        // the row shows.
        assertEquals(OrderDetailActivity.TO_SHIPPED, intent.getIntExtra("type", 0));
        assertEquals("77.50", intent.getStringExtra("price"));
        OrderDetailActivity detail = detail(intent);
        ListView goods = detail.findViewById(R.id.order_detail_lv_goods_list);
        // Three goods lines, while the row said 4件商品, with the first line alone counting x2.
        assertEquals(3, goods.getCount());
        String first = text(goods.getAdapter().getView(0, null, goods));
        assertTrue(first, first.contains("毛衣") && first.contains("￥15.00") && first.contains("x2"));
        assertEquals("王五", text(detail, R.id.order_detail_tv_seller_name));
        // The address label uses a full-width colon and the remark a plain one; both texts are
        // compared exactly.
        assertEquals("地址：北京市东城区王府井大街3号", text(detail, R.id.addree));
        assertEquals("备注:周末上门取件", text(detail, R.id.beizhu));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.beizhu).getVisibility());
        assertEquals("77.50", text(detail, R.id.order_detail_tv_total_price));

        detail.findViewById(R.id.order_detail_iv_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // This number is the same one later passed to startMyOrderDetailActivity as its first and
        // eighth argument.
        assertEquals("tel:13900000003", dial.getDataString());

        goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, goods.getItemIdAtPosition(0));
        MyOrderDetailActivity line = open(MyOrderDetailActivity.class, nextStarted(detail, MyOrderDetailActivity.class));
        assertEquals("毛衣 ¥15.00 ×2 ¥30.00 王五 待发货", text(line, R.id.tv_brand) + " " + text(line, R.id.tv_price)
                + " " + text(line, R.id.tv_num) + " " + text(line, R.id.tv_totalprice) + " "
                + text(line, R.id.tv_buyer) + " " + text(line, R.id.tv_isfahuo));
        // Starts the screen directly with price 19.90 and quantity 3 to check the computed total:
        // 19.90 × 3 = 59.70, shown in both tv_totalprice and tv_spje1.
        MyOrderDetailActivity.startMyOrderDetailActivity(detail, "13900000003", "upload/goods/7.jpg", "被套", "19.90", "3",
                "2025-01-07 08:45:00", "王五", "13900000003", "北京市东城区王府井大街3号", "1", "", O3);
        line = open(MyOrderDetailActivity.class, nextStarted(detail, MyOrderDetailActivity.class));
        assertEquals("¥59.70 ¥59.70", text(line, R.id.tv_totalprice) + " " + text(line, R.id.tv_spje1));
    }

    /**
     * Each of the other pages opens the detail with its own type constant (洗涤中 gives WASH, 已取消
     * gives SHIPPED, 已完成 gives UNPAID), and O2, which has no remark, keeps the remark view GONE.
     */
    @Test
    public void otherPagesOpenTheirDetailTypeAndNoRemarkStaysHidden() throws Exception {
        MainActivity main = login();
        assertEquals(OrderDetailActivity.WASH, tapOrder(main, 1, "LJ202501030004").getIntExtra("type", 0));
        assertEquals(OrderDetailActivity.SHIPPED, tapOrder(main, 2, "LJ202501020005").getIntExtra("type", 0));
        ((ViewGroup) main.findViewById(R.id.home_view_pager_indicator)).getChildAt(3).performClick();
        assertEquals(OrderDetailActivity.UNPAID, tapOrder(main, 3, "LJ202501010006").getIntExtra("type", 0));

        // detail() returns only once the goods list has an adapter, so the texts read below are
        // filled in.
        OrderDetailActivity detail = detail(tapOrder(main, 0, O2));
        assertEquals(View.GONE, detail.findViewById(R.id.beizhu).getVisibility());
        assertEquals("李四", text(detail, R.id.order_detail_tv_seller_name));
    }

    /**
     * Confirming shipment of O3 ends the detail screen with a toast. Each page only shows the move
     * after its own reload: 洗涤中 gains O3 at the top and 待发货 drops it.
     */
    @Test
    public void confirmShipmentMovesOrderToWashing() throws Exception {
        MainActivity main = login();
        OrderDetailActivity detail = detail(tapOrder(main, 0, O3));
        detail.findViewById(R.id.sure).performClick();
        // The detail finishes itself once the shipment is confirmed, so isFinishing is the signal
        // to wait for.
        waitFor("shipped", detail::isFinishing);
        assertEquals("确认发货成功", ShadowToast.getTextOfLatestToast());
        page(main, 1).getView().findViewById(R.id.home_wash_refresh).performClick();
        waitFor("洗涤中 reloaded", () -> numbers(main, 1).equals(List.of(O3, "LJ202501030004")));
        pullDown(list(main, 0));
        waitFor("待发货 reloaded", () -> numbers(main, 0).equals(List.of(O2, O1)));
    }

    /**
     * Cancelling O3 with the second listed reason passes the order number to CancelActivity, then
     * lands in a new MainActivity whose 已取消 page lists O3 first and whose 待发货 page no longer has
     * it.
     */
    @Test
    public void cancelWithReasonMovesOrderToCancelled() throws Exception {
        MainActivity main = login();
        OrderDetailActivity detail = detail(tapOrder(main, 0, O3));
        detail.findViewById(R.id.qvxiao).performClick();
        Intent intent = nextStarted(detail, CancelActivity.class);
        assertEquals(O3, intent.getStringExtra("typeNum"));
        CancelActivity cancel = open(CancelActivity.class, intent);
        ListView reasons = cancel.findViewById(R.id.note);
        // Position 1 is the second reason; the label then reads 理由是： followed by that reason.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        assertEquals("理由是：没有货了", text(cancel, R.id.liyou));
        cancel.findViewById(R.id.shure).performClick();
        // The cancel screen starts a new MainActivity, so the checks below read that instance,
        // back, and not main.
        MainActivity back = open(MainActivity.class, nextStarted(cancel, MainActivity.class));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        waitFor("已取消", () -> numbers(back, 2).equals(List.of(O3, "LJ202501020005")));
        waitFor("待发货", () -> numbers(back, 0).equals(List.of(O2, O1)));
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.home_view_pager);
    }

    /**
     * list() reads this fragment's view, so getItem has to hand back the instance the pager holds;
     * a fresh fragment would have no view.
     */
    private static Fragment page(MainActivity main, int index) {
        return ((FragmentPagerAdapter) pager(main).getAdapter()).getItem(index);
    }

    /**
     * Gives null while the page's fragment has no view; numbers() reads that as an empty list.
     */
    private static PullToRefreshListView list(MainActivity main, int page) {
        View view = page(main, page).getView();
        return view == null ? null : find(view);
    }

    /**
     * Depth-first search of the view tree, the view itself included, for the first
     * PullToRefreshListView; null when there is none.
     */
    private static PullToRefreshListView find(View view) {
        if (view instanceof PullToRefreshListView) {
            return (PullToRefreshListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PullToRefreshListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds a fresh row view from the adapter rather than reading on-screen children, so rows
     * count even when they have not been laid out.
     */
    private static View row(PullToRefreshListView list, int position) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter().getView(position, null, lv);
    }

    /** The order numbers a page lists, in order; empty while it is not shown. */
    private static List<String> numbers(MainActivity main, int page) {
        List<String> numbers = new ArrayList<>();
        PullToRefreshListView list = list(main, page);
        for (int i = 0; list != null && i < list.getRefreshableView().getCount(); i++) {
            // Splits on the spaces text() puts after each TextView and takes each word starting
            // with LJ as an order number.
            for (String word : text(row(list, i)).split(" ")) {
                if (word.startsWith("LJ")) {
                    numbers.add(word);
                }
            }
        }
        return numbers;
    }

    /**
     * Concatenates TextView texts depth-first, each followed by one space; for example, a row with
     * "LJ202501070003" and "￥77.50" gives "LJ202501070003 ￥77.50 ". Views that are not text leaves
     * add nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /**
     * Gives the exact text, without the trailing space text(View) adds, so assertEquals can
     * compare it.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The badge is read as the second child of the indicator's first tab, and a badge that is not
     * VISIBLE reads as "".
     */
    private static String badge(MainActivity main) {
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.home_view_pager_indicator))
                .getChildAt(0)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Taps the row of that order on a page, once listed, and returns the detail screen's Intent. */
    private static Intent tapOrder(MainActivity main, int page, String number) throws InterruptedException {
        waitFor(number, () -> numbers(main, page).contains(number));
        ListView lv = list(main, page).getRefreshableView();
        // indexOf matches the row position only while each row holds exactly one LJ word.
        int position = numbers(main, page).indexOf(number);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getItemIdAtPosition(position));
        Intent intent = nextStarted(main, OrderDetailActivity.class);
        // The detail intent has to carry the tapped order's number as typeNum.
        assertEquals(number, intent.getStringExtra("typeNum"));
        return intent;
    }

    private static OrderDetailActivity detail(Intent intent) throws InterruptedException {
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        ListView goods = detail.findViewById(R.id.order_detail_lv_goods_list);
        waitFor("goods lines", () -> goods.getAdapter() != null);
        return detail;
    }

    /**
     * One drag gesture at x=50: down at y=10, moves to y=210 and then y=410, up at y=410, 50 ms
     * apart over 150 ms, all sharing down time t.
     */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 210, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 410, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 410, 0));
    }

    /** Through the app's HTTP client, as another screen would. */
    private static void setStatus(String typeNum, String status) throws InterruptedException {
        // Posts shopid 1, the order number and the new status to order/interfaceorderState.
        RequestParams params = new RequestParams();
        params.put("shopid", "1");
        params.put("typeNum", typeNum);
        params.put("type", status);
        // A one-element array, because the callback can only capture effectively final locals but
        // still has to set the flag.
        boolean[] done = new boolean[1];
        HttpUtil.getInstance().post("order/interfaceorderState", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                done[0] = "00".equals(response.optString("code"));
            }
        });
        // Only a success answer with code "00" sets done; any other answer leaves it false, so
        // this wait would not pass.
        waitFor("status " + status, () -> done[0]);
    }
}
