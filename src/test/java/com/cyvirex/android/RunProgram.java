package com.cyvirex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvirex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the stand-in server, then a declared screen (the LAUNCHER unless
 * -Dscreen=CLASS names another), following the screens it opens (-Dsteps, default 3). Prints what
 * each shows and saves target/screen-N-NAME.png. Run with: mvn test -Dtest=RunProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RunProgram {
	@Test
	public void run() throws Exception {
		StubServer.start();
		String screen = System.getProperty("screen", SplashActivity.class.getName());
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
		int steps = Integer.getInteger("steps", 3);
		for (int i = 1; intent != null && i <= steps; i++) {
			Activity activity = Host.start(intent);
			Host.settle(1500);
			Host.advance(3000); // the start screens wait 1.5 s (SplashActivity) or 3 s (activity.StartActivity)
			Host.settle(1500);
			String name = activity.getClass().getSimpleName();
			System.out.println("== screen " + i + ": " + activity.getClass().getName());
			for (String text : Host.texts(activity)) {
				System.out.println("   " + text);
			}
			Host.savePng(activity, "target/screen-" + i + "-" + name + ".png");
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}
}
