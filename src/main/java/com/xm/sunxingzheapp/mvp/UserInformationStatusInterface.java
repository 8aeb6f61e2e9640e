/*
 * View and presenter contracts for a user-status request that ends in success or fail.
 */
package com.xm.sunxingzheapp.mvp;

import android.app.Activity;

public interface UserInformationStatusInterface {

    interface UserInformationStatusPrestent {
        void getUserInformationStatusRequest(Activity activity);
    }

    interface UserInformationStatusUI {
        void success();

        void fail();
    }
}
