// Start host for the README's start command (the real servers and a device can't be had here): starts the
// replacement servers (StubServers), writes the remote config, then opens SignInActivity under Robolectric via
// JUnitCore and prints the screen's visible texts. Not a test: its name must not end in Test/Tests.
package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.activity.SignInActivity;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

public final class StartHost {

    private StartHost() {
    }

    public static void main(String[] args) {
        // Makes Retrofit pick its Android platform, which delivers callbacks on the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        StubServers servers = StubServers.start();
        int exit = 1;
        try {
            servers.writeRemoteConfig(Collections.emptyMap());
            System.out.println("Diamond Tree API: " + servers.apiEndpoint());
            System.out.println("DonNamu API: " + servers.donNamuApiEndpoint());
            System.out.println("Gad API: " + servers.gadApiEndpoint());
            Result result = new JUnitCore().run(Host.class);
            for (Failure failure : result.getFailures()) {
                System.out.println("Failure: " + failure.getTestHeader());
                System.out.println(failure.getTrace());
            }
            exit = result.wasSuccessful() ? 0 : 1;
        } finally {
            servers.stop();
        }
        System.exit(exit);
    }

    /** The Robolectric host: opens the first screen and prints what it shows. */
    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    public static class Host {

        @Test
        public void showSignInScreen() throws InterruptedException {
            SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
            View signIn = activity.findViewById(R.id.signInRelativeLayout);
            long deadline = System.currentTimeMillis() + 20_000;
            while (!signIn.isShown() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: SignInActivity");
            print(activity.getWindow().getDecorView());
            Assert.assertTrue("the sign-in button did not show within 20 s", signIn.isShown());
        }

        private static void print(View view) {
            if (view instanceof TextView && view.isShown()) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    System.out.println("  " + text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }
    }
}
