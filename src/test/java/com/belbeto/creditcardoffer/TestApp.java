/*
 * Shared helpers for the Robolectric tests. A static block starts the in-memory backend once and
 * puts its address in the backend.url system property. The methods drive screens the way a user
 * would: typing into fields, clicking views, and handing results back to activities started for a
 * result. signUp builds on fillSignup, which builds on launch. withServerError swaps backend.url
 * for a while, so that requests get HTTP 500.
 */
package com.belbeto.creditcardoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.belbeto.creditcardoffer.Activity.HomeActivity;
import com.belbeto.creditcardoffer.Activity.SignupActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import com.sun.net.httpserver.HttpServer;

/** Starts the backend stand-in once, and drives the app as a user would. */
class TestApp {

    static {
        try {
            // Port 0 lets the system pick a free port. Later calls to start return the same
            // address, so all test classes share one server.
            System.setProperty("backend.url", Backend.start(0));
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions. The wrapper makes TestApp fail
            // to initialize, so every test using it fails.
            throw new RuntimeException(e);
        }
    }

    /** Idles the main looper until the condition holds, for up to ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        // Up to 1000 rounds of idling plus a 10 ms sleep gives the ten seconds. The sleep lets
        // work off the main thread post its results before the next idle.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition is checked again after the loop, so a timeout fails with this message
        // instead of returning silently.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The launcher activity, started from the manifest's launcher intent. */
    static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the MAIN/LAUNCHER activity of this package from the manifest. If none is
        // declared, info is null and the next line throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Picks a picture through the gallery intent and fills every field. */
    static SignupActivity fillSignup(String name, String mobile) throws Exception {
        SignupActivity activity = (SignupActivity) launch();
        activity.findViewById(R.id.uploadProfilePic).performClick();
        // Clicking the picture view starts a pick for a result. Keeping that intent lets
        // receiveResult deliver the chosen image back to the same request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Taking the pick off the started-activity queue here means later waits for a started
        // activity only match the one sign-up starts.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        Uri uri = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG gives the content resolver real image bytes behind the URI, so the app can
        // decode and upload them.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Calls the activity's onActivityResult with RESULT_OK and the URI, as if the user had
        // picked that image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        type(activity, R.id.input_name, name);
        type(activity, R.id.input_mobile, mobile);
        type(activity, R.id.input_email, "user@example.com");
        type(activity, R.id.input_referral, "FRIEND");
        type(activity, R.id.input_password, "secret");
        type(activity, R.id.input_paytm, mobile);
        return activity;
    }

    /** Signs up a new user through the app and returns the intent that opens Home. */
    static Intent signUp(String mobile) throws Exception {
        SignupActivity activity = fillSignup("asha", mobile);
        activity.findViewById(R.id.txtSignup).performClick();
        // peek leaves the intent queued, so the next line can take it and check its target.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /**
     * Unlike Runnable, run may throw checked exceptions, so the steps can call throwing helpers
     * such as fillSignup directly.
     */
    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps against a server that answers every request with HTTP 500, then against the backend again. */
    static void withServerError(Steps steps) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 announces a body of unknown length, and closing the exchange ends it
            // empty, so every request gets a bare 500.
            exchange.sendResponseHeaders(500, 0);
            exchange.close();
        });
        server.start();
        // Uses the same form as the address Backend.start returns, including the trailing slash.
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            steps.run();
        } finally {
            // start returns the address it already holds, so nothing restarts. Doing this in
            // finally means a failing step cannot leave later tests pointed at the 500 server.
            System.setProperty("backend.url", Backend.start(0));
            server.stop(0);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
