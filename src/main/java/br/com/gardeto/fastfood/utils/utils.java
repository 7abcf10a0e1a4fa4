package br.com.gardeto.fastfood.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class utils {

    //Converte o texto em inteiro
    //se o texto não for um número retorna 0
    public static Integer fRetornaInteiro(String texto) {
        try {
            return Integer.valueOf(texto);
        } catch (Exception e) {
            return 0;
        }
    }

    //Esconde o teclado virtual aberto para a view
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
