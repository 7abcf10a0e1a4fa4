/*
 * Tests the prepaid card screen against the server: login from the options screen with card and
 * password, the limit and balance display, a refresh after a server-side change, and the password
 * change.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CartaoPreTest extends Base {

    static void entraNoCartao(FrmOpcoes opcoes, String cartao, String senha) {
        clica(opcoes, R.id.btnCartao);
        cartaoESenha("Informe o cartão e senha", cartao, senha);
    }

    /**
     * Reaches FrmCartaoPre only when the password is accepted; the card is 1001 in every call.
     */
    FrmCartaoPre cartao(String senha) {
        FrmOpcoes opcoes = opcoes();
        entraNoCartao(opcoes, "1001", senha);
        Intent intent = aberta(opcoes);
        assertEquals(FrmCartaoPre.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FrmCartaoPre.class, intent).setup().get();
    }

    @Test
    public void mostraDadosDoCartao() throws Exception {
        servidor();
        entraNoCartao(opcoes(), "1001", "0000");
        // The wrong password 0000 shows an error dialog instead of opening the screen.
        assertTrue(mensagem(alerta("Ocorreu um erro.")).startsWith("Erro na validação dos dados do cartão"));

        FrmCartaoPre tela = cartao("1234");
        // The card number is saved to preferences before the screen opens.
        assertEquals("1001", prefs().getString("cartaopre", ""));
        assertEquals("1001", texto(tela, R.id.txtCartao));
        // The description arrives asynchronously, so the test waits for it; limit and balance are
        // asserted once it has arrived.
        espera(() -> texto(tela, R.id.txtCartaoDescricao).equals("Cartão da Maria"));
        assertEquals("200.0", texto(tela, R.id.txtCartaoLimite));
        assertEquals("150.0", texto(tela, R.id.txtCartaoSaldo));

        // The balance is changed directly in the server database, so btnAtualizar must fetch it
        // again.
        sql("UPDATE TB_CARTAO SET SALDO = 120 WHERE NUMERO = 1001");
        clica(tela, R.id.btnAtualizar);
        espera(() -> texto(tela, R.id.txtCartaoSaldo).equals("120.0"));
    }

    static void alteraSenha(FrmCartaoPre tela, String... campos) {
        clica(tela, R.id.btnAlterarSenha);
        AlertDialog dialogo = alerta("Informe o cartão, a senha atual e a nova senha");
        // The fields in order are card, current password, new password and confirmation.
        int[] ids = {R.id.et_Username, R.id.et_Password, R.id.et_NewPassword, R.id.et_New2Password};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialogo.findViewById(ids[i])).setText(campos[i]);
        }
        botao(dialogo, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void alteraSenhaDoCartao() throws Exception {
        servidor();
        FrmCartaoPre tela = cartao("1234");
        // The confirmation 9999 differs from 4321, so the change is refused.
        alteraSenha(tela, "1001", "1234", "4321", "9999");
        alerta("Senha inválida");
        alteraSenha(tela, "1001", "1234", "4321", "4321");
        assertEquals("Senha alterada com sucesso.", mensagem(alerta("Senha alterada")));
        assertEquals("4321", valor("SELECT SENHA FROM TB_CARTAO WHERE NUMERO = 1001"));
        // Logging in with the new password proves the change took effect.
        cartao("4321");
    }
}
