package br.com.gardeto.fastfood.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import servidor.Servidor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Servidor substituto em processo, numa porta livre e com banco novo, e esperas pela tela. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {

    Servidor servidor;

    Application app() {
        return RuntimeEnvironment.getApplication();
    }

    SharedPreferences prefs() {
        return app().getSharedPreferences("fastfood", Context.MODE_PRIVATE);
    }

    // Sobe o servidor e aponta as preferências para ele; com -Dservidor.porta usa o servidor avulso
    void servidor() throws Exception {
        String avulso = System.getProperty("servidor.porta");
        servidor = avulso == null ? Servidor.iniciar(0) : Servidor.conecta(Integer.parseInt(avulso));
        prefs().edit().putString("servidor_ip", "127.0.0.1").putString("servidor_porta", String.valueOf(servidor.porta())).commit();
    }

    @After
    public void paraServidor() throws Exception {
        if (servidor != null) {
            servidor.parar();
        }
    }

    // Carga de dados pela tela de configuração, numa rede Wi-Fi
    void carga() {
        wifi();
        FrmConfiguracao tela = Robolectric.buildActivity(FrmConfiguracao.class).setup().get();
        clica(tela, R.id.btnCarga);
        sweet("Carga de dados");
    }

    void wifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    // Tela de opções depois do login, com as mesas já atualizadas
    FrmOpcoes opcoes() {
        prefs().edit().putString("usu_codigo", "1").putString("usu_nome", "Carlos Garçom").commit();
        FrmOpcoes tela = Robolectric.buildActivity(FrmOpcoes.class).setup().get();
        espera(() -> "Mesas atualizadas".equals(ShadowToast.getTextOfLatestToast()));
        return tela;
    }

    // Títulos de todos os AlertDialogs mostrados
    static List<String> titulos() {
        List<String> lista = new ArrayList<String>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                lista.add(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
            }
        }
        return lista;
    }

    void sql(String comando) throws Exception {
        try (Statement st = servidor.conexao().createStatement()) {
            st.execute(comando);
        }
    }

    Object valor(String consulta) throws Exception {
        try (Statement st = servidor.conexao().createStatement(); ResultSet rs = st.executeQuery(consulta)) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    // Roda a fila principal até a condição valer (as threads de trabalho postam nela)
    static void espera(BooleanSupplier condicao) {
        long limite = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            assertTrue("tempo esgotado", System.currentTimeMillis() < limite);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Espera um AlertDialog visível com este título
    static AlertDialog alerta(String titulo) {
        espera(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && titulo.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // Aperta um botão do diálogo (o clique chega pela fila principal)
    static void botao(AlertDialog d, int qual) {
        d.getButton(qual).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Preenche o cartão e a senha no diálogo com este título e confirma
    static void cartaoESenha(String titulo, String cartao, String senha) {
        AlertDialog dialogo = alerta(titulo);
        ((EditText) dialogo.findViewById(R.id.et_Username)).setText(cartao);
        ((EditText) dialogo.findViewById(R.id.et_Password)).setText(senha);
        botao(dialogo, AlertDialog.BUTTON_POSITIVE);
    }

    static String mensagem(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    // Espera um SweetAlertDialog visível com este título (o de progresso não conta)
    static SweetAlertDialog sweet(String titulo) {
        espera(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof SweetAlertDialog && d.isShowing() && titulo.equals(((SweetAlertDialog) d).getTitleText())
                    && ((SweetAlertDialog) d).getAlertType() != SweetAlertDialog.PROGRESS_TYPE;
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    // Próxima tela aberta pela activity, ou null (o pedido de permissões não conta)
    static Intent proxima(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null) {
            i = shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    static Intent aberta(Activity a) {
        Intent[] aberta = new Intent[1];
        espera(() -> (aberta[0] = proxima(a)) != null);
        return aberta[0];
    }

    // Itens do pedido ainda no aparelho
    static List<Tb_Pedido_VO> locais(String mesa) {
        Tb_Pedido_DAO dao = new Tb_Pedido_DAO(RuntimeEnvironment.getApplication());
        dao.open();
        return dao.Consultar(" MESA = " + mesa);
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    static void escreve(Activity a, int id, String texto) {
        ((TextView) a.findViewById(id)).setText(texto);
    }

    static void clica(Activity a, int id) {
        a.findViewById(id).performClick();
    }
}
