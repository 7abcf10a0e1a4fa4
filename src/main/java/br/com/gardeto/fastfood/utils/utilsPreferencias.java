package br.com.gardeto.fastfood.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class utilsPreferencias {

    public static final String pref_fastfood = "fastfood";

    //Grava a quantidade de pessoas da mesa
    public static void fSetQtdPessoas(Context context, Integer qtdPessoas) {
        SharedPreferences.Editor dados = context.getSharedPreferences(pref_fastfood, Context.MODE_PRIVATE).edit();
        dados.putInt("qtdPessoas", qtdPessoas);
        dados.commit();
    }

    //Lê a quantidade de pessoas da mesa, 1 quando não foi gravada
    public static Integer fGetQtdPessoas(Context context) {
        return context.getSharedPreferences(pref_fastfood, Context.MODE_PRIVATE).getInt("qtdPessoas", 1);
    }
}
