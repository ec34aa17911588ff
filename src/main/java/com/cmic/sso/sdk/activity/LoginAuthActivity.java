/*
 * Builds the auth page in code as a vertical layout and ties its lifetime to the shared
 * AuthnHelper. Creation registers the activity with the helper, destruction unregisters it, and
 * the back key reports a cancel. The number shown is whatever the helper keeps from the last
 * pre-login when the page is created.
 */
package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.auth.AuthnHelper;

import obfuse.NPStringFog;

/**
 * The carrier's auth page: the masked number of the pre-login, the privacy checkbox and text (id 0x7777) and the
 * login button (id 0x4444). Login asks AuthnHelper for the token; back cancels.
 */
public class LoginAuthActivity extends Activity {
    private AuthnHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = AuthnHelper.getInstance(this);
        // Registering lets AuthnHelper.quitAuthActivity finish this page later; the helper holds
        // the activity only through a weak reference.
        helper.onAuthActivityCreated(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(this);
        // The number is read once at creation, so a later pre-login does not update the text.
        number.setText(helper.getMaskedNumber());
        layout.addView(number);
        final CheckBox privacy = new CheckBox(this);
        layout.addView(privacy);
        TextView privacyText = new TextView(this);
        privacyText.setId(0x7777);
        privacyText.setText(NPStringFog.decode(""));
        layout.addView(privacyText);
        Button login = new Button(this);
        login.setId(0x4444);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while the box is unchecked is ignored silently, with no message and no
                // callback.
                if (privacy.isChecked()) {
                    helper.onLoginClicked();
                }
            }
        });
        layout.addView(login);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        // The cancel answer is sent before super finishes the activity.
        helper.onAuthCancelled();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The helper clears its reference only if it still points at this instance, so a newer
        // page stays registered.
        helper.onAuthActivityDestroyed(this);
        super.onDestroy();
    }
}
