/*
 * Receives Volley errors; ShortTimeImpl uses it to close its loading dialog.
 */
package com.xm.sunxingzheapp.myinterface;

import com.android.volley.VolleyError;

public interface DisssmissInterFace {
    void putError(VolleyError error);
}
