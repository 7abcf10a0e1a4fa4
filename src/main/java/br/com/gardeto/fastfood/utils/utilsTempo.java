package br.com.gardeto.fastfood.utils;

import java.util.Calendar;
import java.util.Date;

public class utilsTempo {

    //Soma (ou subtrai, se negativo) minutos na data
    public static Date addMinutos(Date data, int minutos) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(data);
        calendario.add(Calendar.MINUTE, minutos);
        return calendario.getTime();
    }
}
