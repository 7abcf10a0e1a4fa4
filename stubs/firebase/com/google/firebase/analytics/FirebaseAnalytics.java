// Stand-in for Google's Firebase Analytics (not served by Maven Central): events go to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    private static FirebaseAnalytics instancia;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instancia == null) {
            instancia = new FirebaseAnalytics();
        }
        return instancia;
    }

    public void logEvent(String nome, Bundle parametros) {
        StringBuilder texto = new StringBuilder(nome);
        for (String chave : parametros.keySet()) {
            texto.append(' ').append(chave).append('=').append(parametros.get(chave));
        }
        Log.i("FirebaseAnalytics", texto.toString());
    }
}
