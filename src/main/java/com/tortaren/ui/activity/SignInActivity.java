package com.tortaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.ui.base.BaseActivity;
import com.base.utils.PrefUtils;
import com.tortaren.R;

/**
 * The app's start. The user id given here is stored as "pref_user_id", the id that the portal's
 * login url takes; with an id already stored, the drawer screen opens at once.
 */
public class SignInActivity extends BaseActivity {

    private EditText mEdtUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(PrefUtils.getPrefString(this, "pref_user_id", ""))) {
            openDrawerScreen();
            return;
        }
        mEdtUserId = findViewById(R.id.edtUserId);
        findViewById(R.id.btnSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
    }

    private void signIn() {
        String userId = mEdtUserId.getText().toString().trim();
        if (TextUtils.isEmpty(userId)) {
            mEdtUserId.setError(getString(R.string.error_user_id));
            return;
        }
        PrefUtils.setPrefString(this, "pref_user_id", userId);
        openDrawerScreen();
    }

    private void openDrawerScreen() {
        startActivity(new Intent(this, NavigationDrawerActivityNew.class));
        finish();
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_sign_in;
    }
}
