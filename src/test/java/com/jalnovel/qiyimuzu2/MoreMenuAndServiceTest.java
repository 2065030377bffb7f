/*
 * Robolectric tests of the more menu and the background order check. Each test logs in against
 * Backend data whose newest version code it picks, then drives the update check, log out, and
 * service ticks run by hand. It keeps the ActivityController so the main screen can be paused,
 * stopped and destroyed to see what the service does afterwards.
 */
package com.jalnovel.qiyimuzu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuAndServiceTest {
	Backend backend;
	ActivityController<MainActivity> controller;
	MainActivity main;

	void logIn(int newestVersion) throws Exception {
		// The version code fills DATA's %d; 2 is offered as an update and 1 is not.
		backend = new Backend(String.format(Backend.DATA, newestVersion));
		controller = LoginTest.logIn();
		main = controller.get();
		assertTrue(Launcher.settle(() -> main.workSB.isEnabled() && main.orderInfoFragment.orderList.size() == 2, 20));
	}

	@After
	public void stopBackend() throws Exception {
		backend.stop();
	}

	void tapMenu(int item) {
		main.findViewById(R.id.more).performClick();
		// Each tap on more must leave the popup showing before its item is tapped.
		assertTrue(main.popMoreMenu.isShowing());
		main.popMoreMenu.getContentView().findViewById(item).performClick();
	}

	@Test
	public void checkUpdateOffersNewerVersionAndToastsRefusal() throws Exception {
		logIn(2);
		tapMenu(R.id.check_update);
		assertTrue(Launcher.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "新版本".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())), 20));
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		// The message gives version name, update date and description on separate lines; accepting
		// opens the version path with ACTION_VIEW.
		assertEquals("检查到新版本\n 9.9\n2026-12-01\n新功能", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launcher.settle(() -> false, 0);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/app.apk"), view.getData());

		backend.endSession();
		main.findViewById(R.id.more).performClick();
		tapMenu(R.id.check_update);
		assertTrue(Launcher.settle(() -> "失败".equals(ShadowToast.getTextOfLatestToast()), 20));
	}

	@Test
	public void checkUpdateSaysLatestWhenNotNewer() throws Exception {
		logIn(1);
		tapMenu(R.id.check_update);
		assertTrue(Launcher.settle(() -> "已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()), 20));
	}

	@Test
	public void logOutGoesOffWorkStopsTheCheckAndClearsPersonalInfo() throws Exception {
		logIn(2);
		MyCheckOrderService service = ((QYMZ2Application) main.getApplication()).coreService;
		tapMenu(R.id.check_update);
		// Waits until the check's background work is done, so its reply is already in hand when
		// log out starts.
		main.checkUpdataTask.get(20, TimeUnit.SECONDS);
		main.findViewById(R.id.more).performClick();
		tapMenu(R.id.login_out);
		// Log out finishes the screen and turns the switch off, and the off-work task it starts
		// returns true.
		assertTrue(main.isFinishing());
		assertFalse(main.workSB.isChecked());
		assertTrue(main.workTask.get(20, TimeUnit.SECONDS));
		controller.pause().stop().destroy();
		// After destroy, the service's timer is null and personal_info holds no entries.
		assertNull(service.timer);
		assertEquals(0, LoginTest.personalInfo().getAll().size());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The login screen is started as a new task that clears the old one, with exactly these
		// two flags.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
		Activity login = Launcher.open(next);
		// With nothing saved, it does not sign in by itself within 2 seconds, and the
		// application's user has no id.
		assertFalse(Launcher.settle(login::isFinishing, 2));
		assertNull(((QYMZ2Application) login.getApplication()).user.getId());
		// The update check still pending when the screen closed shows nothing.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
				&& "新版本".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))));

		// Logged in again, going off work and closing the main screen stops the check once more.
		Launcher.typeAndLogin(login, "13800000001", "123456");
		assertTrue(Launcher.settle(login::isFinishing, 20));
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		main = controller.get();
		assertTrue(Launcher.settle(main.workSB::isEnabled, 20));
		// The switch starts on after login, so this click goes off work before the screen is
		// destroyed.
		main.workSB.performClick();
		assertTrue(Launcher.settle(main.workSB::isEnabled, 20));
		controller.pause().stop().destroy();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	/** What the service's timer does every three minutes. */
	static void tick(MyCheckOrderService service) throws Exception {
		service.sendBroadcast(new Intent(MyCheckOrderService.ACTION_CHECK_DATA));
		Method check = MyCheckOrderService.class.getDeclaredMethod("checkNewTrade");
		check.setAccessible(true);
		check.invoke(service);
		assertTrue(Launcher.settle(() -> service.checkNewTradeTask.getStatus() == android.os.AsyncTask.Status.FINISHED, 20));
	}

	@Test
	public void serviceNotifiesNewAndCancelledOrdersAndStopsOffWork() throws Exception {
		logIn(1);
		MyCheckOrderService service = ((QYMZ2Application) main.getApplication()).coreService;
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		main.findViewById(R.id.time_table).performClick();
		assertTrue(Launcher.settle(() -> main.timeTableFragment.timeTable != null, 20));
		// Keeps the current time-table and order-list tasks so each tick can tell whether they
		// were replaced.
		Object table = main.timeTableFragment.workTask;
		Object orders = main.orderInfoFragment.getOrderListTask;
		// Titles expected from ticks one to four; null means the fourth tick shows no
		// notification.
		String[] expected = { "你有新的订单!", "你有新的订单!", "你的一个订单取消了", null };
		for (String title : expected) {
			notifications.cancelAll();
			tick(service);
			Launcher.settle(() -> false, 0);
			// The old task is read before the assignment. This checks that the tick started a new
			// time-table load and keeps the new task for the next round.
			assertNotSame(table, table = main.timeTableFragment.workTask);
			if (title == null) {
				assertEquals(0, shadowOf(notifications).size());
				assertSame(orders, main.orderInfoFragment.getOrderListTask);
			} else {
				Notification shown = shadowOf(notifications).getNotification(1002);
				assertEquals(title, shown.extras.getString(Notification.EXTRA_TITLE));
				assertNotSame(orders, orders = main.orderInfoFragment.getOrderListTask);
			}
			Launcher.settle(() -> main.orderInfoFragment.getOrderListTask.getStatus() == android.os.AsyncTask.Status.FINISHED, 20);
		}

		controller.pause().stop().destroy();
		// Destroying the screen while still on work leaves the timer running.
		assertNotNull(service.timer);
		// A main screen built with no intent, switched off work and then destroyed, stops both the
		// timer and the service.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		assertTrue(Launcher.settle(main.workSB::isEnabled, 20));
		main.workSB.performClick();
		assertTrue(Launcher.settle(main.workSB::isEnabled, 20));
		controller.pause().stop().destroy();
		assertNull(service.timer);
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(Robolectric.buildService(MyCheckOrderService.class).create().destroy().get().timer);
	}
}
