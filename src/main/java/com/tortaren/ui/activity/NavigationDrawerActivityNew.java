/*
 * Hosts a navigation drawer that swaps a HomeFragment into the main container. Each time, the
 * fragment gets a Bundle whose "url" entry names the portal page for the chosen entry. onCreate
 * binds views, fills the drawer header from stored preferences and shows the dashboard page, then
 * builds the expandable drawer list from a stored id list. The NavigationView menu,
 * expandable-list group clicks and child clicks all switch pages the same way: they write the
 * shared arg field first, then call replaceFragment, which reads it. The toolbar and menu-image
 * toggles only open and close the drawer.
 */
package com.tortaren.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.ui.base.BaseActivity;
import com.base.utils.PrefUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortaren.R;
import com.tortaren.model.NavModelItem;
import com.tortaren.ui.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NavigationDrawerActivityNew extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener{


    /**
     * Arguments for the next fragment. Each selection replaces this with a new Bundle holding only
     * the "url" key. replaceFragment attaches whatever it holds at call time, so it must be filled
     * before that call.
     */
    Bundle arg = new Bundle();
    /**
     * Stored list of enabled optional drawer ids, loaded in onCreate before prepareMenuData reads
     * it.
     */
    String visibleItemList = "";
    private TextView mTxtName;

    private FrameLayout mLayoutImage;

    // Expandable list view
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    CustomExpandableListAdapter expandableListAdapter;
    /**
     * Drawer groups in display order. A group click's position indexes this list, and optional
     * entries shift those positions, so the click handlers match on each item's id rather than a
     * fixed position.
     */
    List<NavModelItem> headerList = new ArrayList<>();
    /**
     * Sub-items per header, keyed by the header object itself. A header with no entry here has no
     * children, and onChildClick does nothing for it.
     */
    HashMap<NavModelItem, List<NavModelItem>> childList = new HashMap<>();
    @BindView(R.id.imgMenu)
    ImageView mImgMenu;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    /**
     * imgLogo and mTxtName are looked up by hand in onCreate because they sit in the
     * NavigationView header, not among the views ButterKnife binds.
     */
    ImageView imgLogo;
    private TextView mTxtEmail;
    ImageView imgCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns mImgMenu, mTxtTitle, drawer and expandableListView through the generated binding
        // and wires imgMenu to OnClick. Every use of those fields below depends on this having
        // run.
        ButterKnife.bind(this);

        // The ActionBar home button, shown with the menu icon, is handled in onOptionsItemSelected
        // as a drawer toggle.
        if(isToolbarAvailable()){
            setSupportActionBar(getToolbar());
            getSupportActionBar().setTitle("Dashboard");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        }

        mTxtTitle.setText("Dashboard");

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Header views are reached through the first header view of the NavigationView rather than
        // through the activity.
        View header = navigationView.getHeaderView(0);
        imgLogo = header.findViewById(R.id.imgLogo);
        mTxtName = header.findViewById(R.id.txtName);
        mLayoutImage = header.findViewById(R.id.layoutImg);

        visibleItemList = PrefUtils.getPrefString(NavigationDrawerActivityNew.this, "pref_config_array", "");


        // Loads the stored logo URL as a bitmap, showing R.drawable.logo until it arrives, and
        // caches it on disk so later loads can reuse it.
        Glide.with(imgLogo.getContext())
                .load(PrefUtils.getPrefString(NavigationDrawerActivityNew.this,"pref_logo_url",""))
                .asBitmap()
                .placeholder(R.drawable.logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgLogo);
        mTxtName.setText(PrefUtils.getPrefString(NavigationDrawerActivityNew.this,"pref_institute_name","")) ;

        navigationView.setNavigationItemSelectedListener(this);

        // The first page gets the same login URL the Dashboard entries build, with the stored user
        // id appended, before HomeFragment is placed.
        arg.putString("url", "http://portal.example/api/login/" + PrefUtils.getPrefString(NavigationDrawerActivityNew.this,"pref_user_id",""));
        replaceFragment("", new HomeFragment());

        // prepareMenuData must run first so the adapter is created over filled lists.
        prepareMenuData();
        populateExpandableList();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only with the drawer closed does it fall through to
        // the default behavior.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation_drawer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the ActionBar home button set up in onCreate. It toggles the drawer
        // and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            if(drawer.isDrawerOpen(GravityCompat.START)){
                drawer.closeDrawer(GravityCompat.START);
            }else {
                drawer.openDrawer(GravityCompat.START);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handles the NavigationView menu ids (nav_*), which are separate from the nav_*_1 ids
        // that the expandable list handler matches.
        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {
            mTxtTitle.setText("Dashboard");
            // A new Bundle per selection makes each fragment's arguments a separate object from
            // the one the next selection fills.
            arg = new Bundle();

            arg.putString("url", "http://portal.example/api/login/" + PrefUtils.getPrefString(NavigationDrawerActivityNew.this,"pref_user_id",""));
            replaceFragment("", new HomeFragment());
        }else if (id == R.id.nav_mytest) {
            mTxtTitle.setText("My Test");
            arg = new Bundle();

            arg.putString("url", "http://portal.example/student/test");
            replaceFragment("", new HomeFragment());
        }else if (id == R.id.nav_report) {
            mTxtTitle.setText("Report");
            arg = new Bundle();

            arg.putString("url", "http://portal.example/student/report");
            replaceFragment("", new HomeFragment());
        }else if (id == R.id.nav_ask_expert) {
            mTxtTitle.setText("Ask an Expert");
            arg = new Bundle();

            arg.putString("url", "http://portal.example/student/expert");
            replaceFragment("", new HomeFragment());
        }else if (id == R.id.nav_bookmark) {
            mTxtTitle.setText("Bookmark");
            arg = new Bundle();

            arg.putString("url", "http://portal.example/student/bookmark");
            replaceFragment("", new HomeFragment());
        }else if (id == R.id.nav_buy_package) {
            mTxtTitle.setText("Buy Package");
            arg = new Bundle();

            arg.putString("url", "http://portal.example/student/buy");
            replaceFragment("", new HomeFragment());
        }else if (id == R.id.nav_apply_coupon) {
            mTxtTitle.setText("Apply Coupon");
            arg = new Bundle();

            arg.putString("url", "http://portal.example/student/coupon/apply");
            replaceFragment("", new HomeFragment());
        }else if (id == R.id.nav_inbox) {
            mTxtTitle.setText("Inbox");
            arg = new Bundle();

            arg.putString("url", "http://portal.example/student/inbox");
            replaceFragment("", new HomeFragment());
        }else if (id == R.id.nav_upload) {
            mTxtTitle.setText("Upload");
            arg = new Bundle();

            arg.putString("url", "http://portal.example/student/test/upload");
            replaceFragment("", new HomeFragment());
        }else if (id == R.id.nav_profile) {
            mTxtTitle.setText("Profile");
            arg = new Bundle();

            arg.putString("url", "http://portal.example/student/profile/manage");
            replaceFragment("", new HomeFragment());
        } else if (id == R.id.nav_logout_1) {
            // Shows a confirmation dialog while the drawer still closes below. The page only
            // changes if the user confirms.
            logout();
        }

        // Runs for every id, including unmatched ones. Returning true lets NavigationView show the
        // item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces whatever sits in main_container with the given fragment and attaches the current
     * arg as its arguments. setArguments runs before commit, while the fragment is new and not yet
     * attached. commit schedules the change rather than applying it at once.
     */
    public void replaceFragment(String title, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.main_container, fragment);

        fragment.setArguments(arg);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    private void logout() {
        // The No button passes a null listener, so it only dismisses the dialog. Yes calls
        // PrefUtils.cleanAllPreferences, opens SignInActivity and finishes this activity so Back
        // does not return to the drawer.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.confirm))
                .setMessage(getString(R.string.confirm_logout))
                .setNegativeButton(getString(R.string.no), null)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        //clean all preferences

                        PrefUtils.cleanAllPreferences(NavigationDrawerActivityNew.this);
                        startActivity(new Intent(NavigationDrawerActivityNew.this, SignInActivity.class));
                        finish();
                    }
                })
                .create();

        dialog.show();
    }

    @OnClick(R.id.imgMenu)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.imgMenu:
                if(drawer.isDrawerOpen(GravityCompat.START)){
                    drawer.closeDrawer(GravityCompat.START);
                }else {
                    drawer.openDrawer(GravityCompat.START);
                }
                break;
        }
    }

    /**
     * Builds the drawer entries in display order. Optional entries depend on the whole ids listed
     * in visibleItemList: "51" adds Ask an Expert, "41" adds Apply Coupon and "42" adds Buy Package.
     * A stored "141,151" lists neither 41 nor 51.
     */
    private void prepareMenuData() {
        // Splits on runs of non-digits, so "42; 51" gives ["42", "51"]. With that list the drawer
        // reads Dashboard, My Test, Report, Ask an Expert, Bookmark, Buy Package, Inbox, Profile,
        // Log Out.
        List<String> visibleIds = Arrays.asList(visibleItemList.split("\\D+"));

        // Items are appended and the lists are never cleared, so this runs once. A second call
        // would list every entry twice.
        NavModelItem  dashboardItem = new NavModelItem(R.id.nav_dashboard_1,"Dashboard", R.drawable.ic_home);
        headerList.add(dashboardItem);

        NavModelItem myTestItem = new NavModelItem(R.id.nav_mytest_1,"My Test", R.drawable.ic_clipboards);
        headerList.add(myTestItem);

        NavModelItem  reportItem = new NavModelItem(R.id.nav_report_1,"Report", R.drawable.ic_line_chart);
        headerList.add(reportItem);

        // With an empty stored list, none of the three optional entries is added.
        if(!TextUtils.isEmpty(visibleItemList)) {
            if (visibleIds.contains("51")) {
                NavModelItem  askExpertItem = new NavModelItem(R.id.nav_ask_expert_1,"Ask an Expert", R.drawable.ic_man_user);
                headerList.add(askExpertItem);
            }
        }


        NavModelItem  bookmarkItem = new NavModelItem(R.id.nav_bookmark_1,"Bookmark", R.drawable.ic_bookmark);
        headerList.add(bookmarkItem);


        if(!TextUtils.isEmpty(visibleItemList)) {
            if (visibleIds.contains("41")) {
                NavModelItem  applyCouponItem = new NavModelItem(R.id.nav_apply_coupon_1,"Apply Coupon", R.drawable.ic_cloud);
                headerList.add(applyCouponItem);
            }

            if (visibleIds.contains("42")) {
                NavModelItem  buyPackageItem = new NavModelItem(R.id.nav_buy_package_1,"Buy Package", R.drawable.ic_paper_plane);
                headerList.add(buyPackageItem);
            }
        }

        // Inbox header (id 1) with its sub-items
        NavModelItem  inboxItem = new NavModelItem(1,"Inbox", R.drawable.ic_close_envelope);
        headerList.add(inboxItem);

        // The children get literal ids 11 to 13, which only onChildClick's switch matches.
        List<NavModelItem> inboxChildren = new ArrayList<>();
        inboxChildren.add(new NavModelItem(11,"Compose", R.drawable.ic_line_chart));
        inboxChildren.add(new NavModelItem(12,"Inbox", R.drawable.ic_line_chart));
        inboxChildren.add(new NavModelItem(13,"Sent", R.drawable.ic_line_chart));
        Log.d("API123","here");
        // Keyed by the same inboxItem instance that is in headerList, which is the key onChildClick
        // looks up.
        childList.put(inboxItem, inboxChildren);


        NavModelItem  profileItem = new NavModelItem(R.id.nav_profile_1,"Profile", R.drawable.ic_man_user);
        headerList.add(profileItem);

        // Log Out reuses R.id.nav_logout_1, the same id onNavigationItemSelected checks for its
        // logout item.
        NavModelItem  logoutItem = new NavModelItem(R.id.nav_logout_1,"Log Out", R.drawable.ic_logout);
        headerList.add(logoutItem);
    }

    /**
     * Creates the adapter over headerList and childList and installs the group and child click
     * handlers. It relies on prepareMenuData having filled both lists.
     */
    private void populateExpandableList() {
        expandableListAdapter = new CustomExpandableListAdapter(this, headerList, childList);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int itemIndex, long l) {
                // itemIndex is the group's position, used as an index into headerList in the order
                // prepareMenuData added the items.
                int menuId = headerList.get(itemIndex).id;
                // Inbox, with id 1, matches none of these branches, so clicking it changes no
                // page.
                if (menuId == R.id.nav_dashboard_1) {
                    mTxtTitle.setText("Dashboard");
                    arg = new Bundle();

                    arg.putString("url", "http://portal.example/api/login/" + PrefUtils.getPrefString(NavigationDrawerActivityNew.this,"pref_user_id",""));
                    replaceFragment("", new HomeFragment());
                }else if (menuId == R.id.nav_mytest_1) {
                    mTxtTitle.setText("My Test");
                    arg = new Bundle();

                    arg.putString("url", "http://portal.example/student/test");
                    replaceFragment("", new HomeFragment());
                }else if (menuId == R.id.nav_report_1) {
                    mTxtTitle.setText("Report");
                    arg = new Bundle();

                    arg.putString("url", "http://portal.example/student/report");
                    replaceFragment("", new HomeFragment());
                }else if (menuId == R.id.nav_ask_expert_1) {
                    mTxtTitle.setText("Ask an Expert");
                    arg = new Bundle();

                    arg.putString("url", "http://portal.example/student/expert");
                    replaceFragment("", new HomeFragment());
                }else if (menuId == R.id.nav_bookmark_1) {
                    mTxtTitle.setText("Bookmark");
                    arg = new Bundle();

                    arg.putString("url", "http://portal.example/student/bookmark");
                    replaceFragment("", new HomeFragment());
                }else if (menuId == R.id.nav_buy_package_1) {
                    mTxtTitle.setText("Buy Package");
                    arg = new Bundle();

                    arg.putString("url", "http://portal.example/student/buy");
                    replaceFragment("", new HomeFragment());
                }else if (menuId == R.id.nav_apply_coupon_1) {
                    mTxtTitle.setText("Apply Coupon");
                    arg = new Bundle();

                    arg.putString("url", "http://portal.example/student/coupon/apply");
                    replaceFragment("", new HomeFragment());
                }else if (menuId == R.id.nav_upload_1) {
                    mTxtTitle.setText("Upload");
                    arg = new Bundle();

                    arg.putString("url", "http://portal.example/student/upload");
                    replaceFragment("", new HomeFragment());
                }else if (menuId == R.id.nav_profile_1) {
                    mTxtTitle.setText("Profile");
                    arg = new Bundle();

                    arg.putString("url", "http://portal.example/student/profile/manage");
                    replaceFragment("", new HomeFragment());
                }  else if (menuId == R.id.nav_logout_1) {
                    logout();
                }
                // The inbox header only expands its children, so the drawer stays open
                if(menuId != 1)
                    drawer.closeDrawer(GravityCompat.START);
                // Returning false leaves the click to ExpandableListView, so Inbox, the group with
                // children, still expands or collapses.
                return false;

            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent,View v, int groupPosition, int childPosition, long id) {

                // A null lookup means the clicked group has no child list; nothing happens and the
                // drawer stays open.
                if(childList.get(headerList.get(groupPosition)) != null) {

                    // childPosition indexes that header's children in the order added: 0 is
                    // Compose, 1 is Inbox, 2 is Sent.
                    NavModelItem modelItem = childList.get(headerList.get(groupPosition)).get(childPosition);
                    // The title comes from the child's name, so it changes even for an id the
                    // switch does not handle.
                    mTxtTitle.setText(modelItem.name);

                    switch (modelItem.id) {
                        case 11:
                            arg = new Bundle();

                            arg.putString("url", "http://portal.example/student/inbox/create");
                            replaceFragment("", new HomeFragment());
                            break;

                        case 12:
                            arg = new Bundle();

                            arg.putString("url", "http://portal.example/student/inbox");
                            replaceFragment("", new HomeFragment());
                            break;

                        case 13:
                            arg = new Bundle();

                            arg.putString("url", "http://portal.example/student/inbox/sent");
                            replaceFragment("", new HomeFragment());
                            break;

                        default:
                            break;
                    }

                    // Closes the drawer after any child click, whether or not a page was loaded.
                    drawer.closeDrawer(GravityCompat.START);
                }
                // Returning false keeps the default child-click handling.
                return false;
            }
        });
    }


    /**
     * Layout handed to BaseActivity. It must contain the drawer_layout, txtTitle, imgMenu,
     * expandableListView, nav_view and main_container views used here.
     */
    @Override
    protected int getResourceLayout() {
        return R.layout.activity_navigation_drawer;
    }
}
