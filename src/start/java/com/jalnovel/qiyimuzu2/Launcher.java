/*
 * The start: the host's part of running the app under Robolectric. It creates the application
 * from the manifest, registers the real MyCheckOrderService for startService and bindService,
 * opens the launcher activity as a launcher would, and prints what the screen shows. Given
 * -Dphone and -Dpwd it types them, taps 登录 and prints the screen the app opens next.
 */
package com.jalnovel.qiyimuzu2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/** Does what the device does for the app, then opens the launcher activity. */
	public static Activity start() {
		MyCheckOrderService service = Robolectric.buildService(MyCheckOrderService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(service, MyCheckOrderService.class), service.onBind(null));
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).getComponentInfo().getComponentName());
		return open(intent);
	}

	/** Opens the activity an intent names, as the system would. */
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Types phone and password into the login screen and taps 登录. */
	public static void typeAndLogin(Activity login, String phone, String pwd) {
		((EditText) login.findViewById(R.id.login_user)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
		login.findViewById(R.id.login_login_btn).performClick();
	}

	/** Runs the main looper until the condition holds or the seconds run out. */
	public static boolean settle(BooleanSupplier until, int seconds) {
		long deadline = System.currentTimeMillis() + seconds * 1000L;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (until.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < deadline);
		return false;
	}

	/** What the screen shows: each visible text, field and button, in order. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
		describe(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof EditText) {
			out.append("  [").append(((EditText) view).getHint()).append(": ")
					.append(((EditText) view).getText()).append("]\n");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void run() {
		Activity login = start();
		System.out.println(screen(login));
		String phone = System.getProperty("phone");
		if (phone == null) {
			return;
		}
		typeAndLogin(login, phone, System.getProperty("pwd", ""));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		settle(() -> login.isFinishing() || ShadowToast.getLatestToast() != null, 30);
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("dialog: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		}
		Intent next = app.getNextStartedActivity();
		if (next != null) {
			Activity main = open(next);
			settle(() -> false, 3);
			System.out.println(screen(main));
		}
	}
}
