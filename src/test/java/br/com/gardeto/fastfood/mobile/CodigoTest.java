/*
 * Tests the order screen against the in-process server: looking up a card by code, stepping the
 * quantity, adding lines to the device's local order, deleting them, and sending the order for a
 * table or a comanda. pedido writes the preferences the screen reads during setup, so it must run
 * before each screen is built. Sends the server refuses leave the local lines in place, which
 * locais checks after each attempt.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CodigoTest extends Base {

    /**
     * qtdPessoas 3 is the value informaPessoasDaMesa expects the screen to show at start.
     */
    FrmCodigo pedido(String mesa, String modo) {
        prefs().edit().putString("pedido_mesa", mesa).putString("modoMesa", modo).putString("usu_codigo", "1").putInt("qtdPessoas", 3).commit();
        return Robolectric.buildActivity(FrmCodigo.class).setup().get();
    }

    static void consulta(FrmCodigo tela, String codigo) {
        escreve(tela, R.id.editCartao, codigo);
        clica(tela, R.id.btnAtualizar);
        // Idling runs the work the lookup posts to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void inclui(FrmCodigo tela, String codigo, String quantidade) {
        consulta(tela, codigo);
        escreve(tela, R.id.editQuantidade, quantidade);
        clica(tela, R.id.btnIncluir);
        // Closes the "Pedido" dialog with its negative button, so a later alerta("Pedido") can
        // only match a newly shown dialog.
        botao(alerta("Pedido"), AlertDialog.BUTTON_NEGATIVE);
    }

    static int itens(FrmCodigo tela) {
        return ((ListView) tela.findViewById(R.id.listPedido)).getAdapter().getCount();
    }

    @Test
    public void incluiItemPeloCodigoComObservacoes() throws Exception {
        servidor();
        carga();
        FrmCodigo tela = pedido("1", "M");
        assertEquals("Mesa: 1 - Pedido", texto(tela, R.id.txtTop));

        // The unknown code 999 is reported in a dialog.
        consulta(tela, "999");
        assertEquals("Codigo nao encontrado", mensagem(alerta("Consultar Codigo")));

        consulta(tela, "101");
        assertEquals("X-Burguer", texto(tela, R.id.txtCartao));
        assertEquals("R$ 12,50", texto(tela, R.id.txtPreco));
        Spinner obs = tela.findViewById(R.id.spiner_obs);
        assertEquals(2, obs.getCount());
        // setSelection without animation, followed by idle, fires the listener for each pick.
        // Picking entry 1 then entry 0 joins both texts with ", " in editObs.
        obs.setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        obs.setSelection(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sem cebola, Bem passado", texto(tela, R.id.editObs));

        // The quantity goes from 1 to 2, so the total is 2 × 12,50 = 25,00.
        clica(tela, R.id.btnMais);
        clica(tela, R.id.btnIncluir);
        assertEquals("Item incluido no pedido.", mensagem(alerta("Pedido")));
        assertEquals(1, itens(tela));
        assertEquals("R$ 25,00", texto(tela, R.id.total_price));
        Tb_Pedido_VO item = locais("1").get(0);
        assertEquals(101, item.getCodigo());
        assertEquals(2.0, item.getQtd(), 0);
        assertEquals(12.5, item.getPreco(), 0);
        assertEquals("Sem cebola, Bem passado", item.getObs());
    }

    // Passos da quantidade: 1 e 0,5 se alternam; acima de 1, de um em um
    @Test
    public void passosDaQuantidadeETotal() throws Exception {
        servidor();
        carga();
        FrmCodigo tela = pedido("1", "M");
        // Each row holds the starting text, the button and the expected text; for example, 0.2
        // minus gives 0.5, and a non-number gives 1 either way.
        String[][] passos = {{"1", "menos", "0.5"}, {"0.5", "menos", "1"}, {"0.5", "mais", "1"}, {"1", "mais", "2.0"},
                {"2.0", "menos", "1.0"}, {"0.2", "menos", "0.5"}, {"abc", "mais", "1"}, {"abc", "menos", "1"}};
        for (String[] passo : passos) {
            escreve(tela, R.id.editQuantidade, passo[0]);
            clica(tela, passo[1].equals("mais") ? R.id.btnMais : R.id.btnMenos);
            // The message names the failing step, such as "0.2 menos".
            assertEquals(passo[0] + " " + passo[1], passo[2], texto(tela, R.id.editQuantidade));
        }
        assertEquals("R$ 0,00", texto(tela, R.id.total_price));
        inclui(tela, "101", "0.5");
        inclui(tela, "201", "3");
        // 0.5 × 12,50 = 6,25, plus 3 × 6,00 = 18,00, gives 24,25.
        assertEquals("R$ 24,25", texto(tela, R.id.total_price));
    }

    // Exclui uma linha, depois todo o pedido não enviado da mesa
    @Test
    public void excluiItemEPedidoTodo() throws Exception {
        servidor();
        carga();
        // A line on table 2 checks that deletions stay within table 1.
        FrmCodigo outraMesa = pedido("2", "M");
        inclui(outraMesa, "202", "1");
        FrmCodigo tela = pedido("1", "M");
        inclui(tela, "101", "1");
        inclui(tela, "201", "1");

        ((ListView) tela.findViewById(R.id.listPedido)).performItemClick(null, 0, 0);
        // Deleting row 0, X-Burguer, leaves Refrigerante Lata at 6,00.
        botao(alerta("Deseja realmente excluir?"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Item excluído com sucesso!", mensagem(alerta("Pedido")));
        assertEquals(1, itens(tela));
        assertEquals("Refrigerante Lata", locais("1").get(0).getDescricao());
        assertEquals("R$ 6,00", texto(tela, R.id.total_price));

        // btnAtualizarSaldo asks to delete the whole unsent order of table 1, and table 2 keeps
        // its line.
        clica(tela, R.id.btnAtualizarSaldo);
        botao(alerta("Deseja realmente excluir todo o pedido?"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, itens(tela));
        assertEquals(0, locais("1").size());
        assertEquals(1, locais("2").size());
        assertEquals("R$ 0,00", texto(tela, R.id.total_price));
    }

    // Da tela de opções ao envio para a produção
    @Test
    public void enviaPedidoDaMesa() throws Exception {
        servidor();
        carga();
        FrmOpcoes opcoes = opcoes();
        escreve(opcoes, R.id.editMesa, "1");
        clica(opcoes, R.id.btnPedido);
        // Confirms the "Atenção" prompt, then gives 3 people before the order screen starts.
        botao(alerta("Atenção"), AlertDialog.BUTTON_POSITIVE);
        AlertDialog pessoas = alerta("Informe o número de pessoas");
        ((EditText) pessoas.findViewById(R.id.editQtdPessoas)).setText("3");
        botao(pessoas, AlertDialog.BUTTON_POSITIVE);
        Intent intent = aberta(opcoes);

        FrmCodigo tela = Robolectric.buildActivity(FrmCodigo.class, intent).setup().get();
        inclui(tela, "101", "2");
        inclui(tela, "201", "1");
        // Sending shows a success dialog, finishes with RESULT_OK and clears the local lines.
        clica(tela, R.id.txtEnviarPedido);
        assertEquals("O pedido foi enviado para produção.", mensagem(alerta("Pedido enviado com sucesso.")));
        espera(tela::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        assertEquals(0, locais("1").size());

        // On the server, the table ends with status A and 3 people, and both items are marked
        // IMPRESSO = 'S'; item 2 is Refrigerante Lata.
        assertEquals("A", valor("SELECT STATUS FROM TB_MESA WHERE NUMERO = 1"));
        assertEquals(3, valor("SELECT QTD_PESSOAS FROM TB_MESA WHERE NUMERO = 1"));
        Object pedido = valor("SELECT PEDIDO FROM TB_MESA WHERE NUMERO = 1");
        assertEquals(2L, ((Number) valor("SELECT COUNT(*) FROM TB_PEDIDO_ITEM WHERE IMPRESSO = 'S' AND PEDIDO = " + pedido)).longValue());
        assertEquals("Refrigerante Lata", valor("SELECT DESCRICAO FROM TB_PEDIDO_ITEM WHERE ITEM = 2 AND PEDIDO = " + pedido));

        // The result is handed back by hand, and the options screen then shows its own success
        // dialog.
        shadowOf(opcoes).receiveResult(intent, shadowOf(tela).getResultCode(), shadowOf(tela).getResultIntent());
        alerta("Pedido enviado com sucesso!!!");
    }

    // Comanda: o pedido vai para a comanda (mesa 0)
    @Test
    public void enviaPedidoDaComanda() throws Exception {
        servidor();
        carga();
        // In comanda mode, the number 50 goes in pedido_mesa and the header reads "Comanda".
        FrmCodigo tela = pedido("50", "C");
        assertEquals("Comanda: 50 - Pedido", texto(tela, R.id.txtTop));
        inclui(tela, "102", "1");
        // In this mode, btnAlterarSenha is the control the test taps to send.
        clica(tela, R.id.btnAlterarSenha);
        alerta("Pedido enviado com sucesso.");
        espera(tela::isFinishing);
        assertEquals(0, locais("50").size());
        // The server stores the order with MESA 0 and COMANDA 50.
        Object pedido = valor("SELECT CODIGO FROM TB_PEDIDO WHERE MESA = 0 AND COMANDA = 50 AND STATUS = 'A'");
        assertEquals("X-Salada", valor("SELECT DESCRICAO FROM TB_PEDIDO_ITEM WHERE IMPRESSO = 'S' AND PEDIDO = " + pedido));
    }

    // Aparelho em inglês: o preço em pt-BR não impede o envio
    @Test
    @Config(qualifiers = "en-rUS")
    public void enviaPedidoComAparelhoEmIngles() throws Exception {
        servidor();
        carga();
        FrmCodigo tela = pedido("1", "M");
        inclui(tela, "101", "1");
        // Success here means the local line was removed.
        clica(tela, R.id.txtEnviarPedido);
        alerta("Pedido enviado com sucesso.");
        assertEquals(0, locais("1").size());
    }

    // O que o servidor não aceita continua no aparelho
    @Test
    public void itensNaoEnviadosFicamNoAparelho() throws Exception {
        servidor();
        carga();
        FrmCodigo cobranca = pedido("4", "M");
        inclui(cobranca, "101", "1");
        clica(cobranca, R.id.txtEnviarPedido);
        // Table 4 is in COBRANÇA on the server, so the send is refused and the line stays.
        alerta("Mesa em COBRANÇA");
        assertEquals(1, locais("4").size());

        FrmCodigo semCadastro = pedido("99", "M");
        inclui(semCadastro, "101", "1");
        clica(semCadastro, R.id.txtEnviarPedido);
        // Table 99 has no server record, and the error keeps its line.
        alerta("Ocorreu um erro no envio do Pedido");
        assertEquals(1, locais("99").size());

        FrmCodigo tela = pedido("1", "M");
        inclui(tela, "101", "1");
        inclui(tela, "103", "1");
        // Card 103 is removed on the server only, so 101 is accepted and 103 comes back as the one
        // local line.
        sql("DELETE FROM TB_CARD WHERE CODIGO = 103");

        clica(tela, R.id.txtEnviarPedido);
        alerta("Ocorreu um erro no envio do Pedido");
        assertEquals(1, locais("1").size());
        assertEquals(103, locais("1").get(0).getCodigo());
        assertEquals("X-Burguer", valor("SELECT DESCRICAO FROM TB_PEDIDO_ITEM I JOIN TB_MESA M ON M.PEDIDO = I.PEDIDO WHERE M.NUMERO = 1"));

        // With the server stopped, the send fails with "Pedido Mesa- ERRO!" and the screen stays
        // open. servidor is set to null so paraServidor does not stop it twice.
        servidor.parar();
        servidor = null;
        clica(tela, R.id.txtEnviarPedido);
        alerta("Pedido Mesa- ERRO!");
        assertEquals(1, locais("1").size());
        assertTrue(!tela.isFinishing());
    }

    @Test
    public void informaPessoasDaMesa() throws Exception {
        // No data load is needed for this test.
        servidor();
        FrmCodigo tela = pedido("3", "M");
        // Shows 3, from the qtdPessoas preference set in pedido.
        assertEquals("3", texto(tela, R.id.txtQtdPessoas));
        clica(tela, R.id.txtQtdPessoas);
        AlertDialog dialogo = alerta("Informe o número de pessoas");
        ((EditText) dialogo.findViewById(R.id.editQtdPessoas)).setText("5");
        botao(dialogo, AlertDialog.BUTTON_POSITIVE);
        assertEquals("5", texto(tela, R.id.txtQtdPessoas));
        // The new count is saved both in preferences and on the server for table 3.
        assertEquals(5, prefs().getInt("qtdPessoas", 0));
        assertEquals(5, valor("SELECT QTD_PESSOAS FROM TB_MESA WHERE NUMERO = 3"));
    }
}
