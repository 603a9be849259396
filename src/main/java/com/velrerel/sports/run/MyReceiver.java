/*
 * Handles the step library's click broadcast by opening MainActivity, but only when the app is not
 * already in the foreground.
 */
package com.velrerel.sports.run;

import android.content.Context;
import android.content.Intent;

import com.velrerel.sports.App;
import com.velrerel.sports.ui.MainActivity;
import com.today.step.lib.BaseClickBroadcast;

public class MyReceiver extends BaseClickBroadcast {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isForeground = ((App) context.getApplicationContext()).isForeground();
        if (!isForeground) {
            Intent i = new Intent(context, MainActivity.class);
            // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP reuses an
            // existing MainActivity instead of stacking another one.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
    }

}
