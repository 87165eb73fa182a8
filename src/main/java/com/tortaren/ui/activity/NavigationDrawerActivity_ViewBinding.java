/*
 * Binds NavigationDrawerActivity's imgMenu, title and drawer fields to required views under a root
 * view, and sends imgMenu clicks to its OnClick; unbind clears them. Unlike the binding for
 * NavigationDrawerActivityNew, it sets no expandable list.
 */
package com.tortaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortaren.R;

public class NavigationDrawerActivity_ViewBinding implements Unbinder {
  private NavigationDrawerActivity target;

  private View imgMenuView;

  @UiThread
  public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationDrawerActivity_ViewBinding(final NavigationDrawerActivity target, View source) {
    this.target = target;

    View view;
    // The imgMenu view is both cast into mImgMenu and kept in imgMenuView, so unbind can detach
    // its click listener.
    view = Utils.findRequiredView(source, R.id.imgMenu, "field 'mImgMenu' and method 'OnClick'");
    target.mImgMenu = Utils.castView(view, R.id.imgMenu, "field 'mImgMenu'", ImageView.class);
    imgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDrawerActivity target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgMenu = null;
    target.mTxtTitle = null;
    target.drawer = null;

    imgMenuView.setOnClickListener(null);
    imgMenuView = null;
  }
}
