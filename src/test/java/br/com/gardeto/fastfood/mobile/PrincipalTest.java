/*
 * Checks the start screen: what it shows and logs when it opens, starting on device boot, and the
 * exit prompt on the back button. It also covers login against the test server, including a
 * dismissed employee, a stopped server and an empty saved port. A good login is checked both in
 * preferences and in the user's TB_FUNC row on the server.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrincipalTest extends Base {

    @Test
    public void abreComVersaoTokenEventoEPermissoes() {
        FrmPrincipal tela = Robolectric.buildActivity(FrmPrincipal.class).setup().get();

        assertEquals("Versão 1.0.1", texto(tela, R.id.txtVersao));
        assertEquals("Entrar", texto(tela, R.id.btnEntrar));
        assertEquals("Configuração", texto(tela, R.id.btnConfiguracao));
        // The first FirebaseAnalytics log entry must be a select_content event. The token held in
        // fcm_token must be non-empty and logged under the screen's tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("select_content"));
        assertTrue(tela.fcm_token.length() > 0);
        assertTrue(ShadowLog.getLogsForTag("FastfoodMobile:FrmPrincipal").get(0).msg.equals("Token: " + tela.fcm_token));
        assertTrue(java.util.Arrays.asList(shadowOf(tela).getLastRequestedPermission().requestedPermissions).contains("android.permission.INTERNET"));
    }

    // O receptor do manifesto abre a tela principal numa nova tarefa
    @Test
    public void iniciaNoBoot() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Starting an activity from a receiver, which is not an Activity context, needs
        // FLAG_ACTIVITY_NEW_TASK. The test polls until the start is recorded, then checks the
        // target and that flag.
        espera(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent aberta = shadowOf(app()).getNextStartedActivity();
        assertEquals(FrmPrincipal.class.getName(), aberta.getComponent().getClassName());
        assertTrue((aberta.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void voltarPerguntaEFecha() {
        FrmPrincipal tela = Robolectric.buildActivity(FrmPrincipal.class).setup().get();
        tela.onBackPressed();
        AlertDialog pergunta = alerta("Atenção");
        assertEquals("Deseja realmente fechar o sistema?", mensagem(pergunta));
        // Declining keeps the screen open. Confirming after a second back press finishes it.
        botao(pergunta, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(tela.isFinishing());
        tela.onBackPressed();
        botao(alerta("Atenção"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(tela.isFinishing());
    }

    @Test
    public void entraGravaTokenEAbreOpcoes() throws Exception {
        servidor();
        FrmPrincipal tela = Robolectric.buildActivity(FrmPrincipal.class).setup().get();
        escreve(tela, R.id.editUsuario, "1");
        escreve(tela, R.id.editSenha, "999");
        clica(tela, R.id.btnEntrar);
        // A wrong password only shows a toast, which is polled for because the login answer does
        // not come at once.
        espera(() -> "Usuário ou senha incorretos. Tente novamente.".equals(ShadowToast.getTextOfLatestToast()));

        escreve(tela, R.id.editSenha, "123");
        clica(tela, R.id.btnEntrar);
        assertEquals(FrmOpcoes.class.getName(), aberta(tela).getComponent().getClassName());
        assertEquals("1", prefs().getString("usu_codigo", ""));
        assertEquals("Carlos Garçom", prefs().getString("usu_nome", ""));
        assertEquals(tela.fcm_token, prefs().getString("fcm_token", ""));
        // Login also writes the device token, app version 1.0.1 and a last-login time to the
        // user's TB_FUNC row.
        assertEquals(tela.fcm_token, valor("SELECT APP_TOKEN FROM TB_FUNC WHERE CODIGO = 1"));
        assertEquals("1.0.1", valor("SELECT APP_VERSAO FROM TB_FUNC WHERE CODIGO = 1"));
        assertTrue(valor("SELECT APP_ULTIMO_LOGIN FROM TB_FUNC WHERE CODIGO = 1") != null);
    }

    // Funcionário demitido não entra; sem servidor, erro de conexão
    @Test
    public void recusaDemitidoESemServidor() throws Exception {
        servidor();
        FrmPrincipal tela = Robolectric.buildActivity(FrmPrincipal.class).setup().get();
        escreve(tela, R.id.editUsuario, "2");
        escreve(tela, R.id.editSenha, "456");
        clica(tela, R.id.btnEntrar);
        espera(() -> "Usuário ou senha incorretos. Tente novamente.".equals(ShadowToast.getTextOfLatestToast()));
        // User 2 is refused with the same message as a wrong password, and usu_codigo is stored as
        // "0".
        assertEquals("0", prefs().getString("usu_codigo", ""));

        servidor.parar();
        servidor = null;
        clica(tela, R.id.btnEntrar);
        // String.valueOf turns a missing toast into "null" instead of throwing, so the poll keeps
        // waiting until the connection error shows.
        espera(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("1.1 Erro de conexão com o servidor."));

        prefs().edit().putString("servidor_porta", "").commit();
        // Toasts are cleared so the earlier connection error cannot satisfy the next wait. The new
        // screen is built after the empty port is saved.
        ShadowToast.reset();
        FrmPrincipal semPorta = Robolectric.buildActivity(FrmPrincipal.class).setup().get();
        clica(semPorta, R.id.btnEntrar);
        espera(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("1.1 Erro de conexão com o servidor."));
    }
}
