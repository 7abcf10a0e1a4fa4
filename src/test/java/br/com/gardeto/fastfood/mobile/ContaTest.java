/*
 * Tests the bill screen for a table (mode "M") or a comanda (mode "C"). It covers loading and
 * refreshing items and totals, printing, sending to collection, removing the service charge and
 * paying with a prepaid card. Each test starts the test server and calls conta() to store the
 * order number, mode and user and build the screen. Results are checked on screen and in the
 * server database through sql() and valor().
 */
package br.com.gardeto.fastfood.mobile;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ContaTest extends Base {

    /**
     * Preferences are committed before the activity is built, so they are in place when it starts.
     * The method then waits until the subtotal leaves its initial "0.00". A loaded value is
     * written with a comma, so it never equals that.
     */
    FrmConta conta(String numero, String modo) {
        prefs().edit().putString("pedido_mesa", numero).putString("modoMesa", modo).putString("usu_codigo", "1").commit();
        FrmConta tela = Robolectric.buildActivity(FrmConta.class).setup().get();
        espera(() -> !texto(tela, R.id.txtSubTotal).equals("0.00"));
        return tela;
    }

    /**
     * Counts the rows in the bill list adapter. Adding one item on the server adds one row here
     * after a refresh.
     */
    static int linhas(FrmConta tela) {
        return ((ListView) tela.findViewById(R.id.listConta)).getAdapter().getCount();
    }

    @Test
    public void mostraContaDaMesaEAtualiza() throws Exception {
        servidor();
        FrmConta tela = conta("3", "M");
        assertEquals("Mesa: 3 - Pedido", texto(tela, R.id.txtTop));
        assertEquals(2, linhas(tela));
        ListView lista = tela.findViewById(R.id.listConta);
        TextView descricao = lista.getAdapter().getView(0, null, lista).findViewById(R.id.txtCartao);
        assertEquals("X-Burguer", descricao.getText().toString());
        // The service charge is 10% of the subtotal: 37,00 gives 3,70, for a total of 40,70.
        assertEquals("37,00", texto(tela, R.id.txtSubTotal));
        assertEquals("3,70", texto(tela, R.id.txtTaxaServico));
        assertEquals("40,70", texto(tela, R.id.txtTotal));

        // An 8.00 item raises the subtotal to 45,00. 10% of that is 4,50, so the refreshed total
        // is 49,50. The test polls for it because it does not appear at once.
        sql("INSERT INTO TB_PEDIDO_ITEM VALUES (1, 4, 202, 'Suco Natural', 1, 8.00, '', 'A', 'S', 1)");
        clica(tela, R.id.btnAtualizarConta);
        espera(() -> texto(tela, R.id.txtTotal).equals("49,50"));
        assertEquals(3, linhas(tela));
    }

    @Test
    public void imprimeConta() throws Exception {
        servidor();
        FrmConta tela = conta("3", "M");
        clica(tela, R.id.btnListarConta);
        assertEquals("A conta foi para impressão.", mensagem(alerta("Conta impressa")));
        // The printed text is read as UTF-8 from a file in the system temp directory, named after
        // the test server's port.
        String impresso = new String(Files.readAllBytes(new File(System.getProperty("java.io.tmpdir"),
                "fastfood-impressora-" + servidor.porta() + ".txt").toPath()), "UTF-8");
        assertTrue(impresso.contains("Mesa 3 - Pedido 1") && impresso.contains("Total: 40,70"));

        FrmConta comanda = conta("77", "C");
        assertEquals("Comanda: 77 - Pedido", texto(comanda, R.id.txtTop));
        clica(comanda, R.id.btnListarConta);
        // Comanda 77 has no open order, so printing fails and the reason is appended to the
        // message.
        assertEquals("Ocorreu um erro na impressão da conta. Erro: Comanda 77 sem pedido aberto.", mensagem(alerta("Erro")));
    }

    @Test
    public void enviaMesaParaCobranca() throws Exception {
        servidor();
        FrmConta tela = conta("3", "M");
        clica(tela, R.id.btnCobranca);
        assertEquals("A conta foi para COBRANÇA.", mensagem(alerta("Conta em Cobrança")));
        assertEquals("C", valor("SELECT STATUS FROM TB_MESA WHERE NUMERO = 3"));

        FrmConta comanda = conta("50", "C");
        clica(comanda, R.id.btnCobranca);
        // Collection is only for tables. In comanda mode the screen refuses with its own alert.
        assertEquals("No modo COMANDA não é permitido enviar conta para Cobrança", mensagem(alerta("4.4 Modo COMANDA")));
    }

    @Test
    public void retiraTaxaDeServicoSePermitido() throws Exception {
        servidor();
        FrmConta tela = conta("3", "M");
        clica(tela, R.id.btnRetirarServico);
        botao(alerta("Deseja realmente Retirar a Taxa de Serviço?"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Serviço retirado da conta.", mensagem(alerta("Serviço retirado")));
        assertEquals("0,00", texto(tela, R.id.txtTaxaServico));
        assertEquals("37,00", texto(tela, R.id.txtTotal));
        // The removal is stored on the order row as TAXA_CANCELADA = 'S', and the total drops back
        // to the 37,00 subtotal.
        assertEquals("S", valor("SELECT TAXA_CANCELADA FROM TB_PEDIDO WHERE CODIGO = 1"));

        // Once this configuration flag is set, the same button shows a warning instead of asking
        // for confirmation.
        sql("UPDATE TB_CONFIG SET FASTFOOD_MOBILE_TAXA_NAO_CANCEL = 'S'");
        clica(tela, R.id.btnRetirarServico);
        SweetAlertDialog aviso = sweet("Função não disponível na configuração atual");
        assertEquals(SweetAlertDialog.WARNING_TYPE, aviso.getAlertType());
    }

    static void autoriza(FrmConta tela, String cartao, String senha) {
        clica(tela, R.id.btnCartao);
        cartaoESenha("Autorizar Cartão", cartao, senha);
    }

    @Test
    public void recebeContaComCartao() throws Exception {
        servidor();
        FrmConta tela = conta("3", "M");
        // Three attempts run in order: a wrong password, then card 1004 without enough balance,
        // then card 1001, which pays.
        autoriza(tela, "1001", "0000");
        alerta("Cartão não validado");
        autoriza(tela, "1004", "1234");
        alerta("Saldo insuficiente");
        autoriza(tela, "1001", "1234");
        AlertDialog recebida = alerta("Conta recebida");
        assertEquals("A conta foi recebida e impressa. O valor total foi debitado do cartão.", mensagem(recebida));
        // The negative button closes the bill screen. Only after it finishes are the card balance,
        // the table and the order checked, the last two as closed ('F').
        botao(recebida, AlertDialog.BUTTON_NEGATIVE);
        espera(tela::isFinishing);
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 109.3 would not equal 109.30.
        assertEquals(0, new java.math.BigDecimal("109.30").compareTo((java.math.BigDecimal) valor("SELECT SALDO FROM TB_CARTAO WHERE NUMERO = 1001")));
        assertEquals("F", valor("SELECT STATUS FROM TB_MESA WHERE NUMERO = 3"));
        assertEquals("F", valor("SELECT STATUS FROM TB_PEDIDO WHERE CODIGO = 1"));

        // Table 1 has no open order, so paying it reports that the bill was not found.
        FrmConta livre = conta("1", "M");
        autoriza(livre, "1001", "1234");
        alerta("Conta não encontrada");

        FrmConta comanda = conta("50", "C");
        clica(comanda, R.id.btnCartao);
        assertEquals("Opção disponível apenas para receber mesa", mensagem(alerta("4.5 Recebimento Cartao Pré")));
    }
}
