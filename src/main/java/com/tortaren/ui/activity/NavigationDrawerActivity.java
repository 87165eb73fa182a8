/*
 * Screen whose layout holds a DrawerLayout: the layout is set by BaseActivity, then ButterKnife
 * binds the menu icon, title and drawer fields. A click on the menu icon toggles the start-side
 * drawer.
 */
package com.tortaren.ui.activity;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.ui.base.BaseActivity;
import com.tortaren.R;

/**
 * The drawer layout bound through NavigationDrawerActivity_ViewBinding: its menu icon opens and
 * closes the drawer.
 */
public class NavigationDrawerActivity extends BaseActivity {

    @BindView(R.id.imgMenu)
    ImageView mImgMenu;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, because the views only exist once BaseActivity has set
        // the layout. Bound earlier, these fields would stay null.
        ButterKnife.bind(this);
    }

    /**
     * Toggles on the current state: an open drawer is closed, and a closed one is opened.
     */
    @OnClick(R.id.imgMenu)
    public void OnClick(View view) {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_navigation_drawer;
    }
}
