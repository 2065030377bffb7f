/*
 * Robolectric tests of the login screen against a local Backend process. They cover input checks,
 * a login that stores the user and opens MainActivity, a refusal with its dialog, a reply missing
 * a field, sign-in from saved credentials and a server that never answers. Launcher types and taps
 * as a user would and settles the main looper until a condition holds. Each test that needs a
 * server starts its own Backend, and the After method stops it.
 */
package com.jalnovel.qiyimuzu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnovel.qiyimuzu2.net.NetInterface;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	Backend backend;

	@After
	public void stopBackend() throws Exception {
		// Tests that need no server, or that bind the port themselves, leave this null.
		if (backend != null) {
			backend.stop();
		}
	}

	/**
	 * The preferences file where the app keeps the logged-in user; tests read it to see what a
	 * login stored, and edit it to preset or clear credentials.
	 */
	static SharedPreferences personalInfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("personal_info", Context.MODE_PRIVATE);
	}

	/** Logs in from the login screen as a user would and opens the main screen it starts. */
	static ActivityController<MainActivity> logIn() {
		Activity login = Launcher.start();
		Launcher.typeAndLogin(login, "13800000001", "123456");
		// The login screen finishes once login succeeds, so waiting for isFinishing means waiting
		// for the server's reply, bounded at 20 seconds.
		assertTrue(Launcher.settle(login::isFinishing, 20));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume with the intent the login screen sent. The
		// controller is returned so callers can later pause and destroy the activity.
		return Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	@Test
	public void loginScreenOpensFromLauncherAndChecksInput() {
		Activity login = Launcher.start();
		assertTrue(login instanceof LoginActivity);
		assertTrue(Launcher.screen(login).contains("登录"));
		assertEquals("手机号", ((EditText) login.findViewById(R.id.login_user)).getHint().toString());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MyCheckOrderService.class.getName(), started.getComponent().getClassName());
		// Each case is phone, password and expected toast. The second has eleven digits yet is
		// still refused, so the check covers more than length.
		String[][] cases = { { "", "123456", "请输入手机号" }, { "23800000001", "123456", "请输入正确的11位手机号" }, { "13800000001", "", "密码不能为空" } };
		for (String[] c : cases) {
			Launcher.typeAndLogin(login, c[0], c[1]);
			// A zero-second settle still idles the looper once, because the deadline is only
			// checked after the first pass.
			Launcher.settle(() -> false, 0);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertNull(ShadowDialog.getLatestDialog());
		}
		assertNotNull(((QYMZ2Application) login.getApplication()).coreService);
	}

	@Test
	public void logInSavesPersonalInfoAndOpensMain() throws Exception {
		backend = new Backend();
		logIn();
		SharedPreferences info = personalInfo();
		assertEquals("1", info.getString("id", null));
		assertEquals("13800000001", info.getString("phone", null));
		assertEquals("张师傅", info.getString("name", null));
		assertEquals("123456", info.getString("pwd", null));
		// The session value from the server is stored whole and must be 32 characters long.
		assertEquals(32, info.getString("session", "").length());
	}

	@Test
	public void refusedLoginShowsDescAndStays() throws Exception {
		backend = new Backend();
		Activity login = Launcher.start();
		Launcher.typeAndLogin(login, "13800000001", "wrong1");
		assertTrue(Launcher.settle(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()), 20));
		// After the toast, one more idle lets the refusal dialog appear.
		Launcher.settle(() -> false, 0);
		AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals("提示", shadowOf(tip).getTitle().toString());
		assertEquals("手机号或密码错误", shadowOf(tip).getMessage().toString());
		assertFalse(login.isFinishing());
		assertNull(personalInfo().getString("id", null));

		// A reply that lacks a field the app reads is a failed login too.
		backend.stop();
		backend = new Backend(String.format(Backend.DATA, 1).replace(", \"photo\": \"\"", ""));
		// Clears the earlier 登录失败 toast; otherwise the next wait would pass at once.
		ShadowToast.reset();
		Launcher.typeAndLogin(login, "13800000001", "123456");
		assertTrue(Launcher.settle(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()), 20));
		assertFalse(login.isFinishing());
		assertNull(personalInfo().getString("id", null));
	}

	@Test
	public void savedLoginLogsInByItself() throws Exception {
		backend = new Backend();
		// With id, phone and password already saved, the login screen signs in by itself on start,
		// without any typing.
		personalInfo().edit().putString("id", "1").putString("phone", "13800000001").putString("pwd", "123456").commit();
		Activity login = Launcher.start();
		assertTrue(Launcher.settle(login::isFinishing, 20));
		assertEquals(MainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(32, personalInfo().getString("session", "").length());
	}

	@Test
	public void serverThatNeverAnswersGivesNetworkToast() throws Exception {
		// The socket listens but never accepts or replies, so the app's request hangs until it
		// times out.
		try (ServerSocket silent = new ServerSocket(Backend.port())) {
			Activity login = Launcher.start();
			Launcher.typeAndLogin(login, "13800000001", "123456");
			assertTrue(Launcher.settle(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()), 30));
			assertTrue(ShadowToast.showedToast("网络不给力"));
			// Called directly with no Context, the login call returns null when the server stays
			// silent.
			assertNull(NetInterface.login(null, "13800000001", "123456", "0", "0"));
		}
	}
}
