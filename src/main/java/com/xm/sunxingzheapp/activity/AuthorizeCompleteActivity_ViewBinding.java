/*
 * Binds the two TextView fields of AuthorizeCompleteActivity from a view tree and nulls them on
 * unbind, with the one-argument constructor using the activity's decor view as the root.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class AuthorizeCompleteActivity_ViewBinding implements Unbinder {
  private AuthorizeCompleteActivity target;

  @UiThread
  public AuthorizeCompleteActivity_ViewBinding(AuthorizeCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorizeCompleteActivity_ViewBinding(AuthorizeCompleteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or is not a TextView, and the quoted
    // field name appears in that error.
    target.tvUploadSuppert = Utils.findRequiredViewAsType(source, R.id.tv_upload_suppert, "field 'tvUploadSuppert'", TextView.class);
    target.tvUploadFace = Utils.findRequiredViewAsType(source, R.id.tv_upload_face, "field 'tvUploadFace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizeCompleteActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUploadSuppert = null;
    target.tvUploadFace = null;
  }
}
