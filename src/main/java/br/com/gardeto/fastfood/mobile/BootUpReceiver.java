/*
 * Launches FrmPrincipal in a new task on every broadcast received, whatever its action.
 */
package br.com.gardeto.fastfood.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootUpReceiver  extends BroadcastReceiver {
	
	@Override
    public void onReceive(Context context, Intent intent) {
        Intent dialogIntent = new Intent(context, FrmPrincipal.class);
        // Needed to start an activity from a non-activity context.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialogIntent);
    }

}
