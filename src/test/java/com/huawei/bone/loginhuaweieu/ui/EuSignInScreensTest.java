package com.huawei.bone.loginhuaweieu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EuSignInScreensTest {

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void welcomeScreenOpensSignInForAResultAndRegistration() {
        StartUpLoginEUActivity activity = Robolectric.buildActivity(StartUpLoginEUActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_login).performClick();
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);

        activity.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emailSignInRefusesABadNameAndReportsTheFailedSignIn() throws Exception {
        final EmailLoginActivity activity = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.et_user_email);
        EditText password = (EditText) activity.findViewById(R.id.et_user_psd_email);
        Button login = (Button) activity.findViewById(R.id.btn_login_email);

        name.setText("bad name");
        password.setText("secret1!");
        login.performClick();
        assertEquals(activity.getString(R.string.eu_login_username_error), String.valueOf(name.getError()));
        assertNull(ShadowToast.getLatestToast());

        name.setText("user@example.com");
        login.performClick();
        final String failed = activity.getString(R.string.eu_login_failure);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals("user@example.com", activity.userName);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codeScreenShowsWhereTheCodeGoesAndThatItWasNotSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputValidationActivity.class);
        intent.putExtra("userName", "user@example.com");
        intent.putExtra("loginType", "1");
        final InputValidationActivity activity =
                Robolectric.buildActivity(InputValidationActivity.class, intent).setup().get();
        final TextView error = (TextView) activity.findViewById(R.id.tv_validation_input_error_tip);
        final String notSent = activity.getString(R.string.eu_verification_code_not_sent);
        waitFor(() -> error.getVisibility() == View.VISIBLE && notSent.equals(error.getText().toString()));

        assertEquals("user@example.com",
                ((TextView) activity.findViewById(R.id.tv_validation_address_or_number)).getText().toString());
        assertEquals(activity.getString(R.string.eu_verification_code_send_to_email),
                ((TextView) activity.findViewById(R.id.tv_validation_address_tip)).getText().toString());
        assertEquals(notSent, error.getText().toString());
        Button send = (Button) activity.findViewById(R.id.btn_validation_address_input);
        assertFalse(send.isEnabled());
        assertEquals("60", send.getText().toString());

        activity.findViewById(R.id.btn_validation_input_OK).performClick();
        assertEquals(activity.getString(R.string.eu_verification_code_empty), error.getText().toString());
    }

    @Test
    public void registrationLoadsTheAccountPageForTheStoredOrDefaultCountry() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.register_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.contains("&countryCode=de&"));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_retry).getVisibility());
    }
}
