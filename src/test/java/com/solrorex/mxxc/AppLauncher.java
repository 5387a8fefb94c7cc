/*
 * Resolves the launcher activity through the package manager, runs it through Robolectric's full
 * setup lifecycle, and prints the content view tree. Each view gets one line, indented by depth,
 * with its class, resource entry name and, for text views, its text.
 */
package com.solrorex.mxxc;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does (mvn -q test -Dtest=AppLauncher): the package's launch intent,
 * under Robolectric, which creates the manifest's application first; then prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solrorex.mxxc");
		assertNotNull("no launch intent", launch);
		// Loading the component by name lets the test follow whichever activity the manifest marks
		// as launcher.
		Class<? extends Activity> shown = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(shown, launch).setup().get();
		System.out.println("showing " + activity.getClass().getName());
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		// Views without an id print no name, since getResourceEntryName needs a real id.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		// Each level adds two spaces; for example, the content root prints at two spaces and a
		// TextView directly inside it at four.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
