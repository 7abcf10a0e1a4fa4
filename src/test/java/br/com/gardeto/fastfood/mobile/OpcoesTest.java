/*
 * Covers the options screen: its header, the mode spinner, the table grid coloured by status,
 * barcode reading, and starting an order or a bill in table, comanda or card mode. Tests build the
 * screen with opcoes(), type a number into editMesa and press a button. They then check the
 * alerts, the activity started and the preferences written. Spinner positions 1 and 2 pick comanda
 * ("C") and card ("T") mode, and table mode writes "M". The static FrmOpcoes.lstMesa and sincMesa
 * are also checked directly.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import br.com.gardeto.fastfood.mobile.dao.Tb_Mesa_DAO;
import br.com.gardeto.fastfood.mobile.sinc.sincMesa;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpcoesTest extends Base {

    @Test
    public void mostraUsuarioFantasiaModosEMesasPorStatus() throws Exception {
        servidor();
        carga();
        // The preference is committed before the screen is built. With it set, the spinner is
        // expected to start on Cartão de Consumo.
        prefs().edit().putBoolean("comandaEAN13", true).commit();
        FrmOpcoes tela = opcoes();

        assertEquals("1", texto(tela, R.id.txtUsuCodigo));
        assertEquals("Carlos Garçom", texto(tela, R.id.txtUsuNome));
        assertEquals("Restaurante Exemplo", texto(tela, R.id.txtData));
        Spinner modo = tela.findViewById(R.id.spiner_modo);
        assertEquals(3, modo.getCount());
        assertEquals("Cartão de Consumo", modo.getSelectedItem());

        GridView grid = tela.findViewById(R.id.gridMesa);
        // Expected background for tables 1 to 6, in order: tables 1 and 2 closed and free, table 3
        // open, table 4 in collection. Tables 5 and 6 share the pink background, and
        // statusQueBloqueiamPedidoDeMesa shows they are the blocked and the joined table.
        int[] fundos = {R.drawable.grid_fechada_livre, R.drawable.grid_fechada_livre, R.drawable.grid_aberta_em_uso,
                R.drawable.grid_cobranca, R.drawable.grid_rosa, R.drawable.grid_rosa};
        assertEquals(6, grid.getAdapter().getCount());
        for (int i = 0; i < fundos.length; i++) {
            TextView numero = grid.getAdapter().getView(i, null, grid).findViewById(R.id.txtNumero);
            assertEquals(String.valueOf(i + 1), numero.getText().toString());
            // getCreatedFromResId gives the drawable resource the background came from, so the
            // check compares resource ids.
            assertEquals(fundos[i], shadowOf(numero.getBackground()).getCreatedFromResId());
        }
    }

    // Sem carga, a primeira sincronização grava as mesas
    @Test
    public void atualizaMesasDoServidor() throws Exception {
        servidor();
        FrmOpcoes tela = opcoes();
        // lstMesa is static, so it is read straight from the class rather than from the screen
        // instance.
        assertEquals(6, FrmOpcoes.lstMesa.size());
        sql("UPDATE TB_MESA SET STATUS = 'B' WHERE NUMERO = 1");

        clica(tela, R.id.imRefresh);
        // The refresh does not finish at once, so the test polls until position 0, table 1, shows
        // the server's change.
        espera(() -> "B".equals(FrmOpcoes.lstMesa.get(0).getStatus()));
        assertEquals("Mesas atualizadas", ShadowToast.getTextOfLatestToast());

        servidor.parar();
        // With the server stopped, the next refresh must fail and report that the tables were not
        // updated.
        servidor = null;
        clica(tela, R.id.imRefresh);
        espera(() -> "Mesas não foram atualizadas".equals(ShadowToast.getTextOfLatestToast()));
    }

    // sincMesa só traz as mesas alteradas no servidor desde a última vez (menos 5 minutos)
    @Test
    public void sincronizacaoIncremental() throws Exception {
        servidor();
        carga();
        // A sync date far in the future leaves the server nothing newer to send. So the first sync
        // keeps table 1 at 'F', even though the server now has 'B'.
        prefs().edit().putString("sincMesaData", "12/31/2099 00:00:00").commit();
        sql("UPDATE TB_MESA SET STATUS = 'B' WHERE NUMERO = 1");
        assertTrue(sincMesa.atualizarMesa(app()));
        Tb_Mesa_DAO mesas = new Tb_Mesa_DAO(app());
        mesas.open();
        assertEquals("F", mesas.Consultar().get(0).getStatus());
        Date ultima = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(prefs().getString("sincMesaData", ""));
        // The stored date must be at least 4 minutes before now. That matches the 5-minute margin
        // and leaves room for the time the test itself takes.
        assertTrue(ultima.before(new Date(System.currentTimeMillis() - 4 * 60000)));

        sql("UPDATE TB_MESA SET STATUS = 'J' WHERE NUMERO = 2");
        // The stored date is now in the past, so the second sync brings both pending changes: 'B'
        // for table 1, left from before, and 'J' for table 2.
        assertTrue(sincMesa.atualizarMesa(app()));
        assertEquals("B", mesas.Consultar().get(0).getStatus());
        assertEquals("J", mesas.Consultar().get(1).getStatus());
        assertEquals("A", mesas.Consultar().get(2).getStatus());
    }

    @Test
    public void escolheMesaNaGradeELimpa() throws Exception {
        servidor();
        carga();
        FrmOpcoes tela = opcoes();
        GridView grid = tela.findViewById(R.id.gridMesa);
        // Grid positions start at 0, so position 2 is table 3.
        grid.performItemClick(null, 2, 2);
        assertEquals("3", texto(tela, R.id.editMesa));
        clica(tela, R.id.btnLimpar);
        assertEquals("", texto(tela, R.id.editMesa));
    }

    @Test
    public void leCartaoPeloCodigoDeBarras() throws Exception {
        servidor();
        FrmOpcoes tela = opcoes();
        // The test expects barcode 7891000100013 to fill in card 1001. A well-formed code with no
        // card raises the invalid card alert, and a 3-digit code is rejected with the code shown
        // in the message.
        assertEquals("1001", leitura(tela, "7891000100013"));
        leitura(tela, "7890000000000");
        assertEquals("Cartão inválido", mensagem(alerta("Cartão inválido.")));
        leitura(tela, "123");
        alerta("Código de Barras inválido. Tente novamente. 123");

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves. The scanner intent therefore fails, and the screen reports that
        // the reader is missing.
        shadowOf(app()).checkActivities(true);
        clica(tela, R.id.btnLerBarra);
        alerta("Leitor não encontrado!!!");
    }

    /**
     * Presses the scan button and skips any other started intents until it finds the one with the
     * SCAN action. It answers that intent with RESULT_OK and the code in SCAN_RESULT, then returns
     * what editMesa shows.
     */
    private String leitura(FrmOpcoes tela, String codigo) {
        clica(tela, R.id.btnLerBarra);
        Intent scan = shadowOf(tela).getNextStartedActivity();
        while (!"com.google.zxing.client.android.SCAN".equals(scan.getAction())) {
            scan = shadowOf(tela).getNextStartedActivity();
        }
        shadowOf(tela).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", codigo));
        return texto(tela, R.id.editMesa);
    }

    // Mesa em consumo segue direto; mesa fechada pede o número de pessoas
    @Test
    public void iniciaPedidoDeMesa() throws Exception {
        servidor();
        FrmOpcoes tela = opcoes();
        escreve(tela, R.id.editMesa, "3");
        clica(tela, R.id.btnPedido);
        AlertDialog aviso = alerta("Atenção");
        assertEquals("Mesa em consumo, prosseguir?", mensagem(aviso));
        // Accepting opens FrmCodigo with table 3, table mode and 2 people stored, without asking
        // for a count.
        botao(aviso, AlertDialog.BUTTON_POSITIVE);
        assertEquals(FrmCodigo.class.getName(), aberta(tela).getComponent().getClassName());
        assertEquals("3", prefs().getString("pedido_mesa", ""));
        assertEquals("M", prefs().getString("modoMesa", ""));
        assertEquals(2, prefs().getInt("qtdPessoas", 0));

        escreve(tela, R.id.editMesa, "1");
        clica(tela, R.id.btnPedido);
        aviso = alerta("Atenção");
        assertEquals("Mesa FECHADA, prosseguir?", mensagem(aviso));
        botao(aviso, AlertDialog.BUTTON_POSITIVE);
        // A closed table asks for the number of people after the confirmation, and the typed 4 is
        // what gets stored.
        informaPessoas("4");
        assertEquals(FrmCodigo.class.getName(), aberta(tela).getComponent().getClassName());
        assertEquals("1", prefs().getString("pedido_mesa", ""));
        assertEquals(4, prefs().getInt("qtdPessoas", 0));
    }

    private static void informaPessoas(String pessoas) {
        AlertDialog dialogo = alerta("Informe o número de pessoas");
        ((EditText) dialogo.findViewById(R.id.editQtdPessoas)).setText(pessoas);
        botao(dialogo, AlertDialog.BUTTON_POSITIVE);
    }

    // Mesas em cobrança, bloqueadas, juntadas ou inexistentes não recebem pedido
    @Test
    public void statusQueBloqueiamPedidoDeMesa() throws Exception {
        servidor();
        FrmOpcoes tela = opcoes();
        String[][] casos = {{"4", "Mesa em cobrança."}, {"5", "Mesa Bloqueada."}, {"6", "Mesa Junçada."}, {"99", "Mesa não cadastrada."}};
        for (String[] caso : casos) {
            escreve(tela, R.id.editMesa, caso[0]);
            clica(tela, R.id.btnPedido);
            // The people count is asked before the status check. Each case answers it first, then
            // dismisses the blocking alert.
            informaPessoas("2");
            botao(alerta(caso[1]), AlertDialog.BUTTON_NEGATIVE);
        }
        assertEquals(null, shadowOf(tela).getNextStartedActivity());
    }

    @Test
    public void iniciaPedidoDeComandaSoSePermitido() throws Exception {
        servidor();
        FrmOpcoes tela = opcoes();
        ((Spinner) tela.findViewById(R.id.spiner_modo)).setSelection(1);
        escreve(tela, R.id.editMesa, "50");
        clica(tela, R.id.btnPedido);
        assertEquals(FrmCodigo.class.getName(), aberta(tela).getComponent().getClassName());
        assertEquals("C", prefs().getString("modoMesa", ""));
        assertEquals("50", prefs().getString("pedido_mesa", ""));

        sql("UPDATE TB_CONFIG SET FASTFOOD_MOBILE_COMANDA_NAO = 'S'");
        // The check runs on a newly built screen after the configuration change, and there comanda
        // orders are refused.
        FrmOpcoes outra = opcoes();
        ((Spinner) outra.findViewById(R.id.spiner_modo)).setSelection(1);
        escreve(outra, R.id.editMesa, "50");
        clica(outra, R.id.btnPedido);
        alerta("Pedido para comanda não permitido.");
    }

    @Test
    public void iniciaPedidoDeCartaoComNomeDoTitular() throws Exception {
        servidor();
        FrmOpcoes tela = opcoes();
        ((Spinner) tela.findViewById(R.id.spiner_modo)).setSelection(2);
        escreve(tela, R.id.editMesa, "1001");
        clica(tela, R.id.btnPedido);
        cartaoESenha("Autorizar Cartão", "1001", "1234");
        // The toast shown while authorizing must not reveal the card password.
        assertFalse(ShadowToast.getTextOfLatestToast().contains("1234"));
        Intent codigo = aberta(tela);
        assertEquals("T", prefs().getString("modoMesa", ""));
        // The started intent is used to build FrmCodigo, whose header shows the card number with
        // the holder's name.
        FrmCodigo pedido = Robolectric.buildActivity(FrmCodigo.class, codigo).setup().get();
        assertEquals("Cartão: 1001 - Maria Silva", texto(pedido, R.id.txtTop));
    }

    // Cartões bloqueados, sem check-in, inexistentes ou sem limite não recebem pedido
    @Test
    public void statusQueBloqueiamPedidoDeCartao() throws Exception {
        servidor();
        // Card 1004 gets an existing order with a Combo Lanche item. The test expects this to
        // leave it no limit for another order.
        sql("INSERT INTO TB_PEDIDO VALUES (10, 0, 1004, 1, CURRENT_TIMESTAMP, 1, 'A', 'N')");
        sql("INSERT INTO TB_PEDIDO_ITEM VALUES (10, 1, 301, 'Combo Lanche', 2, 29.90, '', 'A', 'S', 1)");
        FrmOpcoes tela = opcoes();
        ((Spinner) tela.findViewById(R.id.spiner_modo)).setSelection(2);
        String[][] casos = {{"1002", "Cartão Bloqueado."}, {"1003", "Cartão sem check-in."}, {"9999", "Cartão Inválido."}, {"1004", "Sem limite para mais pedido."}};
        for (String[] caso : casos) {
            // Clears the recorded dialogs so titulos() lists only this case's alerts. The case
            // text is the assertion message, so a failure names the case.
            ShadowDialog.reset();
            escreve(tela, R.id.editMesa, caso[0]);
            clica(tela, R.id.btnPedido);
            assertTrue(caso[1], titulos().contains(caso[1]));
        }
        assertEquals(null, proxima(tela));
    }

    // Em FrmOpcoes, só mesa com consumo abre a conta
    @Test
    public void contaSoDeMesaComConsumo() throws Exception {
        servidor();
        FrmOpcoes tela = opcoes();
        // Unlike the order button, this one also refuses an existing table with no consumption.
        String[][] casos = {{"5", "Mesa Bloqueada."}, {"6", "Mesa Junçada."}, {"1", "Mesa sem consumo."}, {"99", "Mesa não cadastrada."}};
        for (String[] caso : casos) {
            escreve(tela, R.id.editMesa, caso[0]);
            clica(tela, R.id.btnConta);
            botao(alerta(caso[1]), AlertDialog.BUTTON_NEGATIVE);
        }
        assertEquals(null, proxima(tela));
        escreve(tela, R.id.editMesa, "3");
        clica(tela, R.id.btnConta);
        assertEquals(FrmConta.class.getName(), aberta(tela).getComponent().getClassName());
    }
}
