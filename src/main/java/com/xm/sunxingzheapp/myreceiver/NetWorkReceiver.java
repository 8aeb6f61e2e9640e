/*
 * Registered as a receiver, but onReceive is empty, so every intent it receives is ignored.
 */
package com.xm.sunxingzheapp.myreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
    }
}
