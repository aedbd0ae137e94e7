/*
 * Robolectric tests of the sign-in screens. The welcome screen starts sign-in for a result and
 * starts registration. Email sign-in refuses a malformed name and sends a valid one on to the code
 * screen. The code screen shows where the code went, counts down the resend button, and refuses
 * empty and wrong codes. Registration loads its web page with a country code. Steps that wait on a
 * server reply go through Host.waitUntil, and the code sent is read back with SignInTest.sentCode.
 */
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

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.ui.login.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EuSignInScreensTest {

    @Test
    public void welcomeScreenOpensSignInForAResultAndRegistration() {
        StartUpLoginEUActivity activity = Robolectric.buildActivity(StartUpLoginEUActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_login).performClick();
        // Sign-in is started for a result, so it appears in the for-result queue, with request
        // code 1.
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);

        activity.findViewById(R.id.btn_register).performClick();
        // Registration is started plainly, so it appears in the ordinary started-activity queue.
        assertEquals(RegisterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emailSignInRefusesABadNameAndSendsAGoodOneOnToItsCode() throws Exception {
        final EmailLoginActivity activity = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.et_user_email);
        EditText password = (EditText) activity.findViewById(R.id.et_user_psd_email);
        Button login = (Button) activity.findViewById(R.id.btn_login_email);

        // The password is valid, so only the name, which has a space and no address form, is
        // refused.
        name.setText("bad name");
        password.setText("secret1!");
        login.performClick();
        assertEquals(activity.getString(R.string.eu_login_username_error), String.valueOf(name.getError()));
        // A refused name sets an error on the field and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        name.setText("user@example.com");
        login.performClick();
        // A valid name leads to a for-result start of the code screen, carrying the name and login
        // type "1".
        Intent code = Host.nextForResult(activity, InputValidationActivity.class).intent;
        assertEquals("user@example.com", code.getStringExtra("userName"));
        assertEquals("1", code.getStringExtra("loginType"));
        // The email screen stays open behind the code screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codeScreenShowsWhereTheCodeGoesAndRefusesAWrongCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputValidationActivity.class);
        intent.putExtra("userName", "user@example.com");
        intent.putExtra("loginType", "1");
        final InputValidationActivity activity =
                Robolectric.buildActivity(InputValidationActivity.class, intent).setup().get();
        // The test waits until a code has been sent for this address before reading the screen.
        Host.waitUntil(() -> SignInTest.sentCode("user@example.com") != null);
        final TextView error = (TextView) activity.findViewById(R.id.tv_validation_input_error_tip);

        assertEquals("user@example.com",
                ((TextView) activity.findViewById(R.id.tv_validation_address_or_number)).getText().toString());
        assertEquals(activity.getString(R.string.eu_verification_code_send_to_email),
                ((TextView) activity.findViewById(R.id.tv_validation_address_tip)).getText().toString());
        Button send = (Button) activity.findViewById(R.id.btn_validation_address_input);
        // While the countdown runs, the resend button is disabled and shows the seconds left.
        assertFalse(send.isEnabled());
        assertEquals("60", send.getText().toString());
        // One second of looper time moves the count from 60 to 59.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("59", send.getText().toString());

        // An empty code is refused at once with the empty-code message, with no server round trip.
        activity.findViewById(R.id.btn_validation_input_OK).performClick();
        assertEquals(activity.getString(R.string.eu_verification_code_empty), error.getText().toString());
        // Picks a six-digit code that differs from the one sent, whatever that was.
        String wrong = SignInTest.sentCode("user@example.com").equals("000000") ? "000001" : "000000";
        ((EditText) activity.findViewById(R.id.edit_validation_address_input)).setText(wrong);
        activity.findViewById(R.id.btn_validation_input_OK).performClick();
        final String refused = activity.getString(R.string.eu_verification_code_wrong);
        // A wrong code is checked asynchronously, so the test waits for the refusal text instead
        // of asserting at once.
        Host.waitUntil(() -> refused.equals(error.getText().toString()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registrationLoadsTheAccountPageForTheStoredOrDefaultCountry() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.register_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        // With no country stored, the page is requested with country code "de"; the URL is passed
        // as the message so a failure shows it.
        assertTrue(url, url.contains("&countryCode=de&"));
        assertEquals(View.VISIBLE, web.getVisibility());
        // Once the page loads, the web view is visible and the retry layout stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_retry).getVisibility());
    }
}
