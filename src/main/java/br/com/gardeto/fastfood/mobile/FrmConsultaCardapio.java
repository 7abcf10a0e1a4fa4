/*
 * Lists the menu groups read from the local database and, when one is tapped, fills a second list
 * with that group's cards. onCreate reads pedido_mesa from preferences before any group is shown,
 * so the card rows see the current table. ConsultarGrupo replaces the static lstCard, and the card
 * click handler indexes that same list, so the tapped row and the returned code match. Tapping a
 * card ends the screen with RESULT_OK and the card code under "codigo".
 */
package br.com.gardeto.fastfood.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Consulta do cardápio: os grupos locais e os cartões do grupo escolhido. Os botões de cada
 * cartão (CardAdapter) incluem itens para pedido_mesa; escolher o cartão devolve o código.
 */
public class FrmConsultaCardapio extends Activity {

    /**
     * The utilities and tests use this same file name, so every screen reads and writes one
     * preferences file.
     */
    public static final String pref_fastfood = "fastfood";

    // Lidos pelo CardAdapter na posição da linha
    public static List<Tb_Card_VO> lstCard = new ArrayList<Tb_Card_VO>();
    /**
     * Static, and reset in every onCreate; it is "0" when no table was saved.
     */
    public static String pedido_mesa;

    List<Tb_Card_Grupo_VO> lstCardGrupo;
    CardAdapter adapter;
    ListView listCardapio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_consulta_cardapio);

        SharedPreferences prefs = getSharedPreferences(pref_fastfood, MODE_PRIVATE);
        pedido_mesa = prefs.getString("pedido_mesa", "0");

        Tb_Card_Grupo_DAO lCardGrupoDAO = new Tb_Card_Grupo_DAO(this);
        lCardGrupoDAO.open();
        lstCardGrupo = lCardGrupoDAO.Consultar();
        lCardGrupoDAO.close();

        ListView listGrupo = (ListView) findViewById(R.id.listGrupo);
        listGrupo.setAdapter(new CardGrupoAdapter(this, lstCardGrupo));
        listGrupo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the group's code, not the row position, so list order and group codes may
                // differ.
                ConsultarGrupo(lstCardGrupo.get(position).getCodigo());
            }
        });

        // Gets no adapter here, so it stays empty until ConsultarGrupo runs.
        listCardapio = (ListView) findViewById(R.id.listCardapio);
        listCardapio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("FrmConsultaCardapio", "Escolheu: " + lstCard.get(position).getCodigo());
                Intent intent = new Intent();
                intent.putExtra("codigo", lstCard.get(position).getCodigo());
                // The result is set before finish so the calling screen receives it.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    // Grupo 0 ("10 Mais pedidos") traz os cartões da view dos mais pedidos
    public void ConsultarGrupo(int grupo) {
        Tb_Card_DAO lCardDAO = new Tb_Card_DAO(this);
        lCardDAO.open();
        // Builds the filter by concatenation, so grupo 3 gives " GRUPO = 3".
        lstCard = lCardDAO.Consulta_Par(" GRUPO = " + grupo);
        lCardDAO.close();

        adapter = new CardAdapter(this, lstCard);
        listCardapio.setAdapter(adapter);
    }
}
