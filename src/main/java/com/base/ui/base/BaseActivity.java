package com.base.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.tortaren.R;

/**
 * Base of the app's screens: sets the layout that getResourceLayout() names, and gives its
 * Toolbar (id toolbar) when the layout has one.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourceLayout());
    }

    protected abstract int getResourceLayout();

    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    protected boolean isToolbarAvailable() {
        return getToolbar() != null;
    }
}
