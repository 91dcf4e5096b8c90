package com.tordania.CubeParty;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: launches MainActivity and, for each ';'-separated call in -Dcalls, invokes the public
 * method of that name with the space-separated string arguments (the last takes the rest) from a thread of
 * its own, as Unity's script thread does, then runs the main looper. Every log line goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScriptExample {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] nameAndRest = call.trim().split(" ", 2);
			for (Method method : MainActivity.class.getMethods()) {
				if (method.getName().equals(nameAndRest[0])) {
					int count = method.getParameterCount();
					Object[] args = count == 0 ? new Object[0] : nameAndRest[1].split(" ", count);
					onUnityThread(() -> method.invoke(activity, args));
				}
			}
		}
	}

	interface Call {
		void run() throws Exception;
	}

	/** Runs the call on a thread other than the main one, then runs the main looper. */
	static void onUnityThread(Call call) throws Exception {
		FutureTask<Void> task = new FutureTask<>(() -> {
			call.run();
			return null;
		});
		new Thread(task).start();
		task.get();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
