/*
 * Robolectric test that starts whatever activity the manifest marks as launcher and checks it is
 * SignupActivity running under AppController, with every sign-up field visible. It then draws the
 * whole window into a bitmap and saves it as a PNG.
 */
package com.belbeto.creditcardoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belbeto.creditcardoffer.Activity.SignupActivity;
import com.belbeto.creditcardoffer.App.AppController;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app from its launcher intent; also writes target/first-screen.png for a look. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {

    @Test
    public void launcherOpensSignupWithItsFields() throws Exception {
        Activity activity = TestApp.launch();
        assertTrue(activity instanceof SignupActivity);
        assertTrue(activity.getApplication() instanceof AppController);
        for (int id : new int[]{R.id.uploadProfilePic, R.id.input_name, R.id.input_mobile, R.id.input_email,
                R.id.input_referral, R.id.input_password, R.id.input_paytm, R.id.txtSignup, R.id.link_login}) {
            // findViewById returns null for an id missing from the layout, so a missing view fails
            // here with a NullPointerException, not an assertion.
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }

        View root = activity.getWindow().getDecorView();
        // The width and height come from the 360x640dp xhdpi screen set in @Config, and native
        // graphics mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
