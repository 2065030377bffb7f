/*
 * Robolectric tests of MainActivity after login against Backend's default data, where technician 1
 * has two booked trades, one finished and one cancelled. They cover the work switch, the order
 * list, the three-day time table, the my-orders pages and their detail screen, and finishing an
 * order. They also check what happens after Backend.endSession makes the server refuse. Helpers
 * read list sizes, row texts and selected slots, so each test waits through Launcher.settle for a
 * state instead of a fixed time.
 */
package com.jalnovel.qiyimuzu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovel.qiyimuzu.entity.Order;
import com.jalnovel.qiyimuzu2.net.NetInterface;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	Backend backend;
	MainActivity main;

	@Before
	public void logIn() throws Exception {
		backend = new Backend();
		main = LoginTest.logIn().get();
		// Two rows are the two booked trades; the finished and cancelled ones are not listed.
		assertTrue(Launcher.settle(() -> main.workSB.isEnabled() && rows(R.id.order_info_lv) == 2, 20));
	}

	@After
	public void stopBackend() throws Exception {
		backend.stop();
	}

	int rows(int listId) {
		ListView list = (ListView) main.findViewById(listId);
		// Returns -1 while the list or its adapter does not exist yet, so a wait on a count can
		// tell not loaded from empty.
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/**
	 * Joins the text of every TextView under a row, depth-first, each followed by a bar, so views
	 * showing A and B give A|B|. Buttons count too, and visibility is not checked.
	 */
	static String texts(View row) {
		StringBuilder out = new StringBuilder();
		if (row instanceof TextView) {
			out.append(((TextView) row).getText()).append('|');
		} else if (row instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
				out.append(texts(((ViewGroup) row).getChildAt(i)));
			}
		}
		return out.toString();
	}

	@Test
	public void switchGoesOnAndOffWorkAndFlipsBackOnRefusal() throws Exception {
		SwitchButton sb = main.workSB;
		assertTrue(sb.isChecked());
		assertEquals("上班", main.workTV.getText().toString());
		// The label follows the click at once; the wait below is for the server's reply, after
		// which the switch is usable again.
		sb.performClick();
		assertEquals("下班", main.workTV.getText().toString());
		assertTrue(Launcher.settle(sb::isEnabled, 20));
		assertFalse(sb.isChecked());
		assertFalse(ShadowToast.showedToast("失败"));
		// Once the session has ended, the next request is refused. The switch, which this click
		// turns on, must fall back to off and toast 失败.
		backend.endSession();
		sb.performClick();
		assertTrue(Launcher.settle(() -> "失败".equals(ShadowToast.getTextOfLatestToast()), 20));
		assertFalse(sb.isChecked());
		assertTrue(sb.isEnabled());
		assertEquals("下班", main.workTV.getText().toString());
	}

	@Test
	public void orderInfoTabListsBookedTradesInFull() {
		ListView list = (ListView) main.findViewById(R.id.order_info_lv);
		// Row 1 is trade 102, booked tomorrow at 14:30 for 90 minutes. It shows order time, type,
		// name with minutes, service time, address, customer and phone, in that order.
		String row = texts(list.getAdapter().getView(1, null, list));
		assertEquals("2026-12-01 09:00:00|足疗|足底按摩90分钟|" + Backend.day(1) + " 14:30:00|幸福路102号|赵女士|1390000102|", row);

		// Once the last booked order is finished, the list empties.
		for (String id : new String[] { "101", "102" }) {
			// Finishes both booked trades directly through NetInterface with the logged-in user's
			// id and session, then reloads and waits for the list task to end.
			assertTrue(NetInterface.setOrderFinish(null, id, main.app.user.getId(), main.app.user.getSessionId()));
		}
		main.orderInfoFragment.fetchData();
		assertTrue(Launcher.settle(() -> main.orderInfoFragment.getOrderListTask.getStatus() == AsyncTask.Status.FINISHED, 20));
		assertEquals(0, rows(R.id.order_info_lv));
	}

	static String selectedSlots(TimeTableFragment table) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < table.timePoints.size(); i++) {
			if (table.timePoints.get(i).isSelected()) {
				out.append(i).append(' ');
			}
		}
		return out.toString();
	}

	@Test
	public void timeTableStepsThroughThreeDays() {
		main.findViewById(R.id.time_table).performClick();
		TimeTableFragment table = main.timeTableFragment;
		assertTrue(Launcher.settle(() -> table.timeTable != null, 20));
		assertTrue(main.findViewById(R.id.time_table).isSelected());
		assertFalse(main.findViewById(R.id.order_info).isSelected());
		assertEquals("今天", table.popDate.getText().toString());
		assertEquals(View.INVISIBLE, table.before.getVisibility());
		// Today holds trade 101 from midnight for 90 minutes, and the expected slots are 0 and 1;
		// tomorrow's 90-minute booking at 14:30 expects 14 and 15.
		assertEquals("0 1 ", selectedSlots(table));
		table.after.performClick();
		assertEquals("明天", table.popDate.getText().toString());
		assertEquals(View.VISIBLE, table.before.getVisibility());
		assertEquals("14 15 ", selectedSlots(table));
		table.after.performClick();
		assertEquals("后天", table.popDate.getText().toString());
		assertEquals(View.INVISIBLE, table.after.getVisibility());
		// The third day holds only the cancelled trade 104, so no slot is selected. The after
		// control is hidden because paging stops at three days.
		assertEquals("", selectedSlots(table));
		table.before.performClick();
		table.before.performClick();
		assertEquals("今天", table.popDate.getText().toString());
		assertEquals(View.INVISIBLE, table.before.getVisibility());
		assertEquals(View.VISIBLE, table.after.getVisibility());
		assertEquals("0 1 ", selectedSlots(table));
	}

	ViewGroup tabs() {
		return (ViewGroup) main.findViewById(R.id.order_tip_bar);
	}

	ListView page(int i) {
		return (ListView) ((ViewGroup) main.findViewById(R.id.order_vp)).getChildAt(i);
	}

	int pageRows(int i) {
		return page(i) == null ? -1 : page(i).getAdapter().getCount();
	}

	/**
	 * The chosen tab's text is main_pink and its pointer is visible; the other tab's text is black
	 * and its pointer is gone.
	 */
	void assertHighlighted(int tab) {
		for (int i = 0; i < 2; i++) {
			TextView text = (TextView) tabs().getChildAt(i).findViewById(R.id.tab_text);
			assertEquals(i == tab ? main.getResources().getColor(R.color.main_pink) : android.graphics.Color.BLACK,
					text.getCurrentTextColor());
			assertEquals(i == tab ? View.VISIBLE : View.GONE, tabs().getChildAt(i).findViewById(R.id.tab_pointer).getVisibility());
		}
	}

	/** Opens the my-orders tab and waits for its booked page. */
	void openMyOrders(int booked) {
		main.findViewById(R.id.my_order).performClick();
		assertTrue(Launcher.settle(() -> pageRows(0) == booked, 20));
	}

	Intent tapRow(int pageIndex, int position) {
		ListView list = page(pageIndex);
		// Clicks a freshly built row view and returns the intent the click started for a result.
		// The test can then open that activity and later hand the result back.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	@Test
	public void myOrdersPagesListBookedAndHistoryAndOpenDetail() {
		openMyOrders(2);
		assertTrue(main.findViewById(R.id.my_order).isSelected());
		assertEquals("预约订单|历史订单|", texts(tabs()));
		assertHighlighted(0);
		assertEquals("足底按摩90分钟|" + Backend.day(1) + " 14:30:00|", texts(page(0).getAdapter().getView(1, null, page(0))));
		tabs().getChildAt(1).performClick();
		assertHighlighted(1);
		// The history page lists only trade 103; the cancelled trade is not shown.
		assertTrue(Launcher.settle(() -> pageRows(1) == 1, 20));
		Intent history = tapRow(1, 0);
		assertEquals("finish", history.getStringExtra("status"));
		assertEquals("103", ((Order) history.getSerializableExtra("order")).getId());
		Activity detail = Launcher.open(history);
		assertEquals(View.GONE, detail.findViewById(R.id.order_finish_btn).getVisibility());
		((android.support.v4.view.ViewPager) main.findViewById(R.id.order_vp)).setCurrentItem(0);
		// Moving the pager directly moves the highlight too, not only tapping a tab.
		assertHighlighted(0);
		Intent booked = tapRow(0, 0);
		assertEquals(OrderDetailActivity.class.getName(), booked.getComponent().getClassName());
		assertEquals("unfinish", booked.getStringExtra("status"));
		detail = Launcher.open(booked);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.order_finish_btn).getVisibility());
		// Trade 101's detail lists order time, type, service time today at midnight, address,
		// customer, phone and the 完成 button label.
		assertEquals("2026-12-01 09:00:00|足疗|" + Backend.day(0) + " 00:00:00|幸福路101号|王先生|1390000101|完成|",
				texts(detail.findViewById(R.id.content_view)));
	}

	@Test
	public void finishingOrdersAsksForFutureOnesAndReloadsBookedList() throws Exception {
		openMyOrders(2);
		// Row 1 is trade 102, booked for tomorrow, so finishing it asks for confirmation first.
		Intent future = tapRow(0, 1);
		OrderDetailActivity detail = (OrderDetailActivity) Launcher.open(future);
		detail.findViewById(R.id.order_finish_btn).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("此服务还没开始，是否确定完成？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launcher.settle(() -> false, 1);
		assertFalse(detail.isFinishing());
		detail.findViewById(R.id.order_finish_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Launcher.settle(detail::isFinishing, 20));
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// Hands RESULT_OK back as the system would. The booked page then reloads with one fewer
		// trade, and history gains the finished one.
		shadowOf(main).receiveResult(future, Activity.RESULT_OK, null);
		assertTrue(Launcher.settle(() -> pageRows(0) == 1, 20));
		tabs().getChildAt(1).performClick();
		assertTrue(Launcher.settle(() -> pageRows(1) == 2, 20));

		// A start time already past finishes at once; a refusal toasts 失败 and stays.
		Intent past = tapRow(0, 0);
		detail = (OrderDetailActivity) Launcher.open(past);
		backend.endSession();
		detail.findViewById(R.id.order_finish_btn).performClick();
		assertTrue(Launcher.settle(() -> "失败".equals(ShadowToast.getTextOfLatestToast()), 20));
		assertFalse(detail.isFinishing());
		detail.titleBar.getLeftView().performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void refusedAndEmptyListsKeepWhatIsShown() throws Exception {
		backend.endSession();
		// A refused reload toasts 失败 and keeps the two rows already shown.
		main.orderInfoFragment.fetchData();
		assertTrue(Launcher.settle(() -> "失败".equals(ShadowToast.getTextOfLatestToast()), 20));
		assertEquals(2, rows(R.id.order_info_lv));
		main.findViewById(R.id.time_table).performClick();
		// A refused time table leaves no slot selected and the date still on today.
		assertTrue(Launcher.settle(() -> "获取时间表失败".equals(ShadowToast.getTextOfLatestToast()), 20));
		assertEquals("", selectedSlots(main.timeTableFragment));
		assertEquals("今天", main.timeTableFragment.popDate.getText().toString());
		backend.stop();
		// Restarts the server with every booked trade marked finished. Saved credentials are
		// cleared so the login screen waits for typing instead of signing in by itself.
		backend = new Backend(String.format(Backend.DATA, 1).replace("\"booked\"", "\"finished\""));
		LoginTest.personalInfo().edit().clear().commit();
		main = LoginTest.logIn().get();
		assertTrue(Launcher.settle(main.workSB::isEnabled, 20));
		assertEquals(0, rows(R.id.order_info_lv));
		main.findViewById(R.id.my_order).performClick();
		// With nothing booked, the order list is empty and my orders shows a toast instead.
		assertTrue(Launcher.settle(() -> "还没有订单".equals(ShadowToast.getTextOfLatestToast()), 20));
	}
}
