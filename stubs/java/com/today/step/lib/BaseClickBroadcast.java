// Stand-in for TodayStepCounter (not served): the receiver base class for the step notification's
// click; the app's subclass implements onReceive.
package com.today.step.lib;

import android.content.BroadcastReceiver;

public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
