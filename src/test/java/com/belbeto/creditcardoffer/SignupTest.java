package com.belbeto.creditcardoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.belbeto.creditcardoffer.Utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Test
    public void signupStoresTheSessionAndTasksThenOpensHome() throws Exception {
        Intent home = TestApp.signUp("9876500011");
        assertEquals(-1, home.getIntExtra("taskId", 0));
        PrefManager login = new PrefManager(RuntimeEnvironment.getApplication(), PrefManager.LOGIN_PREF);
        assertEquals("Asha", login.getString("name"));
        assertEquals("9876500011", Backend.tokens.get(login.getStringT("token")).mobile);
        assertNotNull(Backend.users.get("9876500011").pictureId);
        PrefManager tasks = new PrefManager(RuntimeEnvironment.getApplication(), PrefManager.TASK_PREF);
        assertEquals(2, tasks.getInteger("taskLength"));
        assertEquals(101, tasks.getInteger("taskId_0"));
    }
}
