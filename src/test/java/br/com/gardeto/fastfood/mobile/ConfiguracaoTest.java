/*
 * Drives the settings screen under Robolectric against the test server started by servidor(),
 * checking what the screen shows and what it writes to shared preferences. One test runs the
 * connection test three ways: with the server's own port, with a wrong saved port and with an
 * empty port, and ends with a failed data load. The other checks that the load needs Wi-Fi, then
 * reads back through the DAO classes the cards, groups, notes and tables the load stored on the
 * device.
 */
package br.com.gardeto.fastfood.mobile;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import br.com.gardeto.fastfood.mobile.dao.Tb_Mesa_DAO;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfiguracaoTest extends Base {

    // Grava a configuração e testa a comunicação
    @Test
    public void gravaConfiguracaoETestaConexao() throws Exception {
        servidor();
        FrmPrincipal principal = Robolectric.buildActivity(FrmPrincipal.class).setup().get();
        clica(principal, R.id.btnConfiguracao);
        // The screen is built from the intent the main screen started, so it opens the way a user
        // reaches it.
        FrmConfiguracao tela = Robolectric.buildActivity(FrmConfiguracao.class, aberta(principal)).setup().get();

        assertEquals("Versão 1.0.1", texto(tela, R.id.txtVersao));
        assertTrue(texto(tela, R.id.txtMacAdress).startsWith("MAC Wi-fi: "));
        assertTrue(texto(tela, R.id.txtWifiIP).startsWith("IP: "));
        assertTrue(texto(tela, R.id.txtWifiSSID).startsWith("SSID: "));
        // Before anything is saved, the port field holds the running test server's port, so the
        // first connection test reaches it.
        assertEquals(String.valueOf(servidor.porta()), texto(tela, R.id.editServidorPorta));

        clica(tela, R.id.btnComunicacao);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, sweet("Teste de conexão com servidor").getAlertType());

        escreve(tela, R.id.editServidorPorta, "1");
        clica(tela, R.id.chComandaEAN13);
        clica(tela, R.id.btnConfiguracao);
        alerta("Configuração gravada.");
        assertEquals("127.0.0.1", prefs().getString("servidor_ip", ""));
        assertEquals("1", prefs().getString("servidor_porta", ""));
        assertTrue(prefs().getBoolean("comandaEAN13", false));
        assertFalse(prefs().getBoolean("servidor_teste", true));

        clica(tela, R.id.btnComunicacao);
        assertEquals(SweetAlertDialog.ERROR_TYPE, sweet("Sem conexão com o servidor").getAlertType());

        // An empty port is saved and tested as well. With Wi-Fi then switched on, the load gets
        // past the Wi-Fi check, and the test expects it to fail with load error 6.1.
        escreve(tela, R.id.editServidorPorta, "");
        clica(tela, R.id.btnConfiguracao);
        clica(tela, R.id.btnComunicacao);
        sweet("Sem conexão com o servidor");
        wifi();
        clica(tela, R.id.btnCarga);
        assertTrue(sweet("6.1 - Erro na carga de dados - 1").isShowing());
    }

    // A carga copia cartões, observações, grupos e mesas; sem Wi-Fi não carrega
    @Test
    public void cargaSoEmWifi() throws Exception {
        servidor();
        // Built without calling wifi(), so the load button stops at the Wi-Fi check.
        FrmConfiguracao tela = Robolectric.buildActivity(FrmConfiguracao.class).setup().get();
        clica(tela, R.id.btnCarga);
        assertEquals("Verifique a conexão de rede", sweet("Sem conexão a rede WIFI").getContentText());

        carga();

        Tb_Card_DAO cards = new Tb_Card_DAO(app());
        cards.open();
        assertEquals(10, cards.Consultar().size());
        // Consulta_Par takes a raw SQL condition. The test expects 4 of the 10 cards in group 0,
        // the first being Refrigerante Lata with second group "2".
        List<Tb_Card_VO> dezMais = cards.Consulta_Par(" GRUPO = 0");
        assertEquals(4, dezMais.size());
        assertEquals("Refrigerante Lata", dezMais.get(0).getDescricao());
        assertEquals("2", dezMais.get(0).getGrupo2());
        Tb_Card_VO pastel = cards.Consulta_Par(" CODIGO = 103").get(0);
        // Fator and preço come back as strings, with the price written as "2.0".
        assertEquals("6", pastel.getFator());
        assertEquals("2.0", pastel.getPreco());
        Tb_Card_VO combo = cards.Consulta_Par(" CODIGO = 301").get(0);
        assertEquals("S", combo.getCombo());
        assertEquals("2", combo.getCombo_obs_maximo());

        Tb_Card_Grupo_DAO grupos = new Tb_Card_Grupo_DAO(app());
        grupos.open();
        assertEquals("10 Mais pedidos", grupos.Consultar().get(0).getDescricao());
        assertEquals(4, grupos.Consultar().size());

        Tb_Card_Obs_DAO obs = new Tb_Card_Obs_DAO(app());
        obs.open();
        assertEquals(3, obs.Consultar(" CODIGO_GRUPO = 3").size());
        assertEquals("S", obs.Consultar(" CODIGO_GRUPO = 3").get(0).getMostrar());

        Tb_Mesa_DAO mesas = new Tb_Mesa_DAO(app());
        mesas.open();
        assertEquals(6, mesas.Consultar().size());
        // Position 2 is expected to hold an open table ('A') with order 1. Deleting by the
        // condition NUMERO = 1 leaves 5 of the 6 tables.
        assertEquals("A", mesas.Consultar().get(2).getStatus());
        assertEquals(1, mesas.Consultar().get(2).getPedido());
        mesas.Excluir("NUMERO = 1");
        assertEquals(5, mesas.Consultar().size());
    }
}
