/*
 * Drives the menu screen end to end against the in-process server after a data load. Each test
 * reaches FrmConsultaCardapio through the intent another screen starts. It then taps group rows to
 * fill the card list and presses buttons on card rows built with getView. Items added from cards
 * land in the local order of table 1, which locais reads back; choosing a card returns its code to
 * the caller.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardapioTest extends Base {

    /**
     * Table 1 must be typed before the tap. The started intent is captured and then built by hand,
     * because Robolectric does not start it.
     */
    FrmConsultaCardapio cardapio() throws Exception {
        servidor();
        carga();
        FrmOpcoes opcoes = opcoes();
        escreve(opcoes, R.id.editMesa, "1");
        clica(opcoes, R.id.btnConsultaCardapio);
        Intent intent = aberta(opcoes);
        assertEquals(FrmConsultaCardapio.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FrmConsultaCardapio.class, intent).setup().get();
    }

    /**
     * performItemClick runs the listener at once, so the returned list already holds the group's
     * cards. posicao is a row, not a group code.
     */
    static ListView grupo(FrmConsultaCardapio tela, int posicao) {
        ((ListView) tela.findViewById(R.id.listGrupo)).performItemClick(null, posicao, posicao);
        return tela.findViewById(R.id.listCardapio);
    }

    static String quantidade(View linha) {
        return ((TextView) linha.findViewById(R.id.quantity)).getText().toString();
    }

    // A partir do pedido, inclui pelo cardápio e devolve o cartão escolhido
    @Test
    public void navegaGruposIncluiEDevolveCodigo() throws Exception {
        servidor();
        carga();
        // Sets up the order screen for table 1 in table mode; the menu later reads the same
        // pedido_mesa.
        prefs().edit().putString("pedido_mesa", "1").putString("modoMesa", "M").commit();
        FrmCodigo pedido = Robolectric.buildActivity(FrmCodigo.class).setup().get();
        // With the code field empty, the tap is expected to open the menu.
        clica(pedido, R.id.btnAtualizar);
        Intent intent = aberta(pedido);
        FrmConsultaCardapio tela = Robolectric.buildActivity(FrmConsultaCardapio.class, intent).setup().get();

        ListView grupos = tela.findViewById(R.id.listGrupo);
        assertEquals(4, grupos.getAdapter().getCount());
        assertEquals("10 Mais pedidos", ((Tb_Card_Grupo_VO) grupos.getAdapter().getItem(0)).getDescricao());
        assertEquals(4, grupo(tela, 0).getAdapter().getCount());

        ListView cards = grupo(tela, 1);
        assertEquals(2, cards.getAdapter().getCount());
        View linha = cards.getAdapter().getView(0, null, cards);
        assertEquals("Refrigerante Lata", ((TextView) linha.findViewById(R.id.txtCartao)).getText().toString());
        // Two plus taps from the starting quantity give 2, as the local row then shows.
        linha.findViewById(R.id.btMais).performClick();
        linha.findViewById(R.id.btMais).performClick();
        linha.findViewById(R.id.btAdicionar).performClick();
        sweet("Item incluído");
        assertEquals(201, locais("1").get(0).getCodigo());
        assertEquals(2.0, locais("1").get(0).getQtd(), 0);

        // Row 1 is "Suco Natural", code 202, which the order screen must show after the result.
        cards.performItemClick(null, 1, 1);
        assertTrue(tela.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        // Robolectric does not route results, so the result intent is handed to FrmCodigo by hand.
        // Its list still holds only the item added with the card button.
        shadowOf(pedido).receiveResult(intent, Activity.RESULT_OK, shadowOf(tela).getResultIntent());
        assertEquals("202", texto(pedido, R.id.editCartao));
        assertEquals("Suco Natural", texto(pedido, R.id.txtCartao));
        assertEquals(1, ((ListView) pedido.findViewById(R.id.listPedido)).getAdapter().getCount());
    }

    // Com fator a quantidade anda de fator em fator e nunca fica abaixo dele; sem fator, de um em um a partir de 1
    @Test
    public void passosPeloFator() throws Exception {
        FrmConsultaCardapio tela = cardapio();
        ListView cards = grupo(tela, 3);
        View pastel = cards.getAdapter().getView(0, null, cards);
        // Pastel has factor 6: plus gives 6 and 12, and minus returns to 6 and stays there.
        String[][] passos = {{"btMais", "6"}, {"btMais", "12"}, {"btMenos", "6"}, {"btMenos", "6"}};
        for (String[] passo : passos) {
            pastel.findViewById(passo[0].equals("btMais") ? R.id.btMais : R.id.btMenos).performClick();
            assertEquals(passo[1], quantidade(pastel));
        }
        View burguer = cards.getAdapter().getView(1, null, cards);
        // With no factor, minus from the start stops at 1, and plus then gives 2.
        burguer.findViewById(R.id.btMenos).performClick();
        assertEquals("1", quantidade(burguer));
        burguer.findViewById(R.id.btMais).performClick();
        assertEquals("2", quantidade(burguer));

        View salada = cards.getAdapter().getView(2, null, cards);
        // Adding the untouched salad stores quantity 1.
        salada.findViewById(R.id.btAdicionar).performClick();
        assertEquals("1", quantidade(salada));
        // Edits the shared static list and rebuilds the row, so the add uses the factor and
        // quantity 0 becomes 6.
        FrmConsultaCardapio.lstCard.get(0).setQuantidade("0");
        View pastel2 = cards.getAdapter().getView(0, null, cards);
        pastel2.findViewById(R.id.btAdicionar).performClick();
        // Index 1 is the pastel, added after the salad at index 0.
        assertEquals(6.0, locais("1").get(1).getQtd(), 0);
        assertEquals(1.0, locais("1").get(0).getQtd(), 0);
    }

    // Combo: as observações escolhidas respeitam o mínimo e o máximo do cartão
    @Test
    public void comboRespeitaMinimoEMaximo() throws Exception {
        FrmConsultaCardapio tela = cardapio();
        ListView cards = grupo(tela, 2);
        // Group 2, row 0 is combo card 301. Its add opens a multi-choice dialog titled with its
        // minimum 1 and maximum 2.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.btAdicionar).performClick();

        AlertDialog escolha = alerta("Escolha os itens. Quantidade mínima: 1 Quantidade máxima: 2");
        shadowOf(escolha).clickOnItem(0);
        shadowOf(escolha).clickOnItem(1);
        // Three picks exceed the maximum, so confirming shows an error and saves nothing.
        shadowOf(escolha).clickOnItem(2);
        botao(escolha, AlertDialog.BUTTON_POSITIVE);
        SweetAlertDialog erro = sweet("Selecione a quantidade minima e máxima de itens permitidos");
        assertEquals("Quantidade mínima: 1 Quantidade máxima: 2", erro.getContentText());
        assertEquals(0, locais("1").size());

        // Confirming the error reopens the choice dialog, and confirming again without new taps is
        // also rejected.
        erro.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        escolha = alerta("Escolha os itens. Quantidade mínima: 1 Quantidade máxima: 2");
        botao(escolha, AlertDialog.BUTTON_POSITIVE);
        sweet("Selecione a quantidade minima e máxima de itens permitidos").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        escolha = alerta("Escolha os itens. Quantidade mínima: 1 Quantidade máxima: 2");
        // Three choices are offered; picking two stays within 1..2 and saves the line.
        assertEquals(3, escolha.getListView().getAdapter().getCount());
        shadowOf(escolha).clickOnItem(2);
        shadowOf(escolha).clickOnItem(0);
        botao(escolha, AlertDialog.BUTTON_POSITIVE);
        sweet("Item incluído");
        assertEquals("[Salada, Batata frita]", locais("1").get(0).getObs());
        assertEquals(301, locais("1").get(0).getCodigo());

        // A second add cancelled with the negative button leaves only the first line.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.btAdicionar).performClick();
        botao(alerta("Escolha os itens. Quantidade mínima: 1 Quantidade máxima: 2"), AlertDialog.BUTTON_NEGATIVE);
        sweet("Inclusão de itens cancelada");
        assertEquals(1, locais("1").size());
    }
}
