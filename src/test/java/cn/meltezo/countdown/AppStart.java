/*
 * Drives the launch sequence under Robolectric with native graphics: the launcher activity is set
 * up, the main looper advances past the welcome delay, the activity it started is set up, and
 * every service it queued is created and started before the decor view is drawn into a PNG.
 */
package cn.meltezo.countdown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.meltezo.countdown.prefs.PreferenceUtil;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example, not a test: plays the host's part, from the launcher activity to the screen
 * the app reaches, and saves that screen as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is loaded by name from the launch intent, so this follows whichever activity
		// the manifest marks as launcher.
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		// The clock moves on by the stored welcome time, so that a start the welcome activity
		// posted with that delay has run before the queue is read below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PreferenceUtil.getInt(app, "time_show_welcome")));

		Intent next = shadowOf(app).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		// Services are taken from the queue one at a time until none is left; each gets create and
		// a single start command with start id 1.
		for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
			Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
					.create().startCommand(0, 1);
		}
		// One more second of looper time lets work posted with delays of up to a second run before
		// the screen is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View decor = main.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// The relative path resolves against the working directory, so a target directory has to
		// exist there.
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Reached " + main.getClass().getName() + "; screen saved as target/app-start.png");
	}
}
