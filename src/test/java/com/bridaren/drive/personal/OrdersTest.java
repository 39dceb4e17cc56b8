/*
 * Tests the order list, the order detail with its payment and expiry, and the pay-success screen
 * against the shared test server. Orders are created through TestSupport and one is reported paid
 * to the server. Screens are then built and waited on until their asynchronously loaded data
 * arrives. The payment deadline is checked by advancing the main looper's clock.
 */
package com.bridaren.drive.personal;

import static com.bridaren.drive.TestSupport.click;
import static com.bridaren.drive.TestSupport.text;
import static com.bridaren.drive.TestSupport.waitFor;
import static com.bridaren.drive.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bridaren.drive.MainActivity;
import com.bridaren.drive.R;
import com.bridaren.drive.TestSupport;
import com.bridaren.drive.base.util.DateUtil;
import com.bridaren.drive.pay.PaySuccessActivity;
import com.bridaren.drive.server.DriveServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private final DriveServer server = TestSupport.server();

    /**
     * Builds the Intent MyOrderDetailActivity reads, with the order number in the orderNo extra.
     */
    private static Intent detailOf(String orderNo) {
        return new Intent().setClassName("com.bridaren.drive", MyOrderDetailActivity.class.getName()).putExtra("orderNo", orderNo);
    }

    @Test
    public void orderListShowsStatusesAndOpensDetail() {
        TestSupport.loggedInUser("周九", TestSupport.newMobile(), "password1");
        String paid = TestSupport.order("101", 2, null);
        // Only the first order is reported paid; the second stays unpaid.
        server.notifyPaid(paid);
        String unpaid = TestSupport.order("102", 1, null);

        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        waitFor(() -> list.orders.size() == 2);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        // Row 0 holds the unpaid order created last, so the list runs newest first.
        View newest = listView.getAdapter().getView(0, null, listView);
        assertEquals("C2周末班", ((TextView) newest.findViewById(R.id.name)).getText().toString());
        assertEquals("5600元", ((TextView) newest.findViewById(R.id.price)).getText().toString());
        assertEquals("待支付", ((TextView) newest.findViewById(R.id.order_status_tv)).getText().toString());
        View older = listView.getAdapter().getView(1, null, listView);
        assertEquals("5000元", ((TextView) older.findViewById(R.id.price)).getText().toString());
        assertEquals("已支付", ((TextView) older.findViewById(R.id.order_status_tv)).getText().toString());
        // A click on row 0 opens the unpaid order's detail, passing its number.
        listView.performItemClick(null, 0, 0);
        assertEquals(unpaid, shadowOf(list).getNextStartedActivity().getStringExtra("orderNo"));

        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, detailOf(paid)).setup().get();
        waitFor(() -> detail.orderDetail != null);
        assertEquals("已支付", text(detail, R.id.order_status_tv));
        // The paid order's detail shows the 500 fee and hides the pay button.
        assertEquals("500元", text(detail, R.id.foreign_fee));
        assertEquals(View.GONE, detail.findViewById(R.id.pay_btn).getVisibility());
    }

    @Test
    public void noOrdersShowEmptyAndNoLoginShowsErrorWhoseRetryAsksAgain() {
        MyOrderListActivity anonymous = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        // Without a login the request fails, and the screen shows an error view with a retry
        // button. After logging in, retry replaces it with the empty-state text and hides the
        // button.
        waitFor(() -> anonymous.findViewById(R.id.retry_btn) != null);
        assertEquals("请先登录", text(anonymous, R.id.state_tv));
        TestSupport.loggedInUser("吴十", TestSupport.newMobile(), "password1");
        click(anonymous, R.id.retry_btn);
        waitFor(() -> anonymous.findViewById(R.id.state_tv) != null
                && "暂无数据".equals(text(anonymous, R.id.state_tv)));
        assertEquals(View.GONE, anonymous.findViewById(R.id.retry_btn).getVisibility());
    }

    @Test
    public void unpaidDetailShowsExpiryPaysAndExpires() {
        TestSupport.loggedInUser("郑一", TestSupport.newMobile(), "password1");
        String orderNo = TestSupport.order("101", 1, null);
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, detailOf(orderNo)).setup().get();
        waitFor(() -> detail.orderDetail != null);
        assertEquals("待支付", text(detail, R.id.order_status_tv));
        // The deadline is the creation time plus 45 minutes (45 × 60 × 1000 ms), formatted as a
        // time of day, which is what the pay button prints.
        String expiry = DateUtil.format(DateUtil.parse(detail.orderDetail.createDate, "yyyy-MM-dd HH:mm:ss") + 45 * 60 * 1000L, "HH:mm:ss");
        assertEquals("去支付（" + expiry + "订单过期）", text(detail, R.id.pay_btn));

        click(detail, R.id.pay_btn);
        // The pay dialog shows the discounted amount of 4500.
        assertEquals("￥4500", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.money_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_rl).performClick();
        // The first Alipay attempt reports failure. After PayTask.answerPaid(true), the next one
        // succeeds and opens PaySuccessActivity.
        waitForToast("支付失败");
        PayTask.answerPaid(true);
        click(detail, R.id.pay_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_rl).performClick();
        waitForToast("支付成功");
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // 46 minutes of looper time pass the 45-minute deadline. The open detail then turns to
        // expired and drops the pay button without being reloaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(46));
        assertEquals(View.GONE, detail.findViewById(R.id.pay_btn).getVisibility());
        assertEquals("已过期", text(detail, R.id.order_status_tv));
    }

    @Test
    public void paySuccessButtonsGoHomeOrToOrders() {
        TestSupport.loggedInUser("王二", TestSupport.newMobile(), "password1");
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        assertEquals("支付成功", text(success, R.id.common_title));
        click(success, R.id.back_to_main_btn);
        Intent home = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Going home uses FLAG_ACTIVITY_CLEAR_TOP, so screens above MainActivity are removed.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        click(success, R.id.see_order_btn);
        Intent orders = shadowOf(success).getNextStartedActivity();
        // Seeing orders goes through MainActivity with the extra_go_order flag, and MainActivity
        // then opens the order list itself.
        assertTrue(orders.getBooleanExtra("extra_go_order", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, orders).setup().get();
        assertEquals(MyOrderListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
