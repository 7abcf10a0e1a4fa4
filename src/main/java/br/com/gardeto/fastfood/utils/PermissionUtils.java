/*
 * Asks only for the permissions not yet granted, and reports whether any were missing.
 */
package br.com.gardeto.fastfood.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    //Pede ao usuário as permissões ainda não concedidas
    //Retorna true quando todas já estavam concedidas
    public static boolean validate(Activity activity, int requestCode, String[] permissions) {
        List<String> faltando = new ArrayList<String>();
        for (String permissao : permissions) {
            // Activity.checkSelfPermission exists from API 23.
            if (activity.checkSelfPermission(permissao) != PackageManager.PERMISSION_GRANTED) {
                faltando.add(permissao);
            }
        }
        if (faltando.isEmpty()) {
            return true;
        }
        // The grant answer arrives later through the activity's permission callback with
        // requestCode. An empty array returns true without asking.
        activity.requestPermissions(faltando.toArray(new String[faltando.size()]), requestCode);
        return false;
    }
}
