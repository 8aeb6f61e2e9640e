/*
 * Shows a bottom sheet for picking a photo from storage or the camera. Each choice first closes
 * the sheet and then asks for runtime permissions through AndroidTool.callPermissions. The
 * OnClickPhoto listener is reached only from the agree callback. onCreate reads activity for both
 * the permission requests and the screen width, and only the one-argument constructor sets that
 * field.
 */
package com.xm.sunxingzheapp.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.tools.AndroidTool;

public class SelectPhotoDialog extends Dialog {

    private OnClickPhoto l;

    public void setL(OnClickPhoto l) {
        this.l = l;
    }

    public SelectPhotoDialog(Context context, int theme) {
        super(context, theme);
    }

    android.app.Activity activity;

    public SelectPhotoDialog(Activity activity) {
        this(activity, R.style.share_Dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectphoto);
        findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        findViewById(R.id.phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The sheet closes first; the listener runs later, from agree, and only when one
                // is set.
                dismiss();
                AndroidTool.callPermissions(activity, new AndroidTool.PermissionsCallBack() {
                    @Override
                    public void agree() {
                        if (l != null) {
                            l.takePhotoFromSrc();
                        }
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });
        findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                AndroidTool.callPermissions(activity, new AndroidTool.PermissionsCallBack() {
                    @Override
                    public void agree() {
                        if (l != null) {
                            l.takePhotoFramCamera();
                        }
                    }
                }, perms);
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        // Pins the sheet to the bottom at the default display's full width, fully opaque.
        wl.gravity = Gravity.BOTTOM;
        WindowManager wm = activity.getWindowManager();

        wl.width = wm.getDefaultDisplay().getWidth();
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * An instance field, so it is set during construction, before onCreate can attach the camera
     * listener that reads it.
     */
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface OnClickPhoto {
        void takePhotoFromSrc();

        void takePhotoFramCamera();
    }
}
