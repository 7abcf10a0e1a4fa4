/*
 * Logs a user in to the fast-food server and opens the options screen when the login succeeds.
 * onCreate loads the server address, the saved user data and the messaging token from the
 * "fastfood" shared preferences, shows the app version and starts an asynchronous token request.
 * The enter button calls Logar, which shows a progress dialog and then talks to the server on a
 * background thread. Logar writes the result back to the same preferences, and FinalizaDialogo
 * posts the error toast and the dialog dismissal to the main thread. onRestart re-reads the server
 * address so the next login uses the current values.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.gardeto.fastfood.utils.PermissionUtils;
import br.lanronia.javaandroid.DSProxy;
import br.lanronia.javaandroid.DSRESTConnection;
import br.lanronia.javaandroid.TDBXReader;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.List;

public class FrmPrincipal extends Activity {
    /**
     * Server host and port used by getConnection; both are read from the preferences in onCreate
     * and again in onRestart.
     */
    String servidor_ip;
    String servidor_porta;
    /**
     * Copies of the logged-in user's data. Logar overwrites them from the server record, or resets
     * them when the login fails.
     */
    String usu_codigo;
    String usu_nome;
    String usu_login_data;
    String usu_cnpj;
    String usu_email;
    /**
     * Starts as the stored token and is replaced only if obterTokenID's request succeeds; Logar
     * saves whichever value it holds at that moment.
     */
    String fcm_token;
    /**
     * Set by Logar and dismissed later by FinalizaDialogo or by the success path, so Logar must
     * run before FinalizaDialogo.
     */
    private ProgressDialog dialog;

    private Tb_Card_DAO lCardDAO;
    Tb_Card_VO lCardVO;
    CardAdapter adapter;
    List<Tb_Card_VO> lstCard;
    // Referência ao Firebase
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = "FastfoodMobile:FrmPrincipal";
    /**
     * Created while the activity is constructed on the main thread, so the Runnables that
     * FinalizaDialogo posts to it run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Filled in onCreate and sent to the server in the post-login update.
     */
    String app_versao = "";

    // Nome do arquivo de preferências
    public static final String pref_fastfood = "fastfood";

    @Override
    public void onRestart() {
        super.onRestart();
        SharedPreferences settings = getSharedPreferences(pref_fastfood, MODE_PRIVATE);

        servidor_ip = settings.getString("servidor_ip", "");
        servidor_porta = settings.getString("servidor_porta", "1032");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_principal);
        String[] perms = {
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_NETWORK_STATE",
                "android.permission.INTERNET"
        };
        // Hands the permission list to PermissionUtils with request code 0 before the rest of the
        // screen is set up.
        PermissionUtils.validate(this, 0, perms);


        SharedPreferences settings = getSharedPreferences(pref_fastfood, MODE_PRIVATE);
        // Obtenha o Google Analytics instancia.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Registra um evento de seleção de conteúdo.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "Fastfood");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Mobile");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        // The defaults describe a user who is not logged in: code "0" and an invalid-user name.
        // The port falls back to "1032".
        servidor_ip = settings.getString("servidor_ip", "");
        servidor_porta = settings.getString("servidor_porta", "1032");
        usu_codigo = settings.getString("usu_codigo", "0");
        usu_nome = settings.getString("usu_nome", "usuário inválido");
        usu_login_data = settings.getString("usu_login_data", "");
        usu_cnpj = settings.getString("usu_cnpj", "");
        usu_email = settings.getString("usu_email", "");
        fcm_token = settings.getString("fcm_token", "");

        TextView txtVersao = (TextView) findViewById(R.id.txtVersao);
        PackageInfo pinfo;

        try {
            // The version label joins versionName and versionCode. For example, name "2.1" with
            // code 7 gives "2.1.7", which is displayed as "Versão 2.1.7".
            pinfo = getPackageManager().getPackageInfo("br.com.gardeto.fastfood.mobile", 0);
            int versionNumber = pinfo.versionCode;
            String versionName = pinfo.versionName;
            app_versao = versionName + "." + versionNumber;
            txtVersao.setText("Versão " + app_versao);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("FrmPrincipal", "Erro Package Info: " + e.getMessage());
            // If the package lookup fails, this text replaces the version and is also what the
            // login update sends to the server.
            app_versao = "versão não identificada";
            txtVersao.setText("versão indefinida");
        }

        // The request only starts here. A login made before it completes saves the token already
        // loaded from preferences.
        obterTokenID();

        Button btnConfiguracao = (Button) findViewById(R.id.btnConfiguracao);
        Button btnEntrar = (Button) findViewById(R.id.btnEntrar);

        btnConfiguracao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FrmPrincipal.this, FrmConfiguracao.class));
            }
        });

        btnEntrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logar();
            }
        });

    }

    public void obterTokenID() {

        // Completes asynchronously. Failures are only logged, so fcm_token keeps its previous
        // value.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Obtenha o token da nova instância
                        fcm_token = task.getResult().getToken();

                        // Log
                        String msg = getString(R.string.msg_token_fmt, fcm_token);
                        Log.d(TAG, msg);
                    }
                });
    }

    /**
     * Static helper that lets any activity ask before closing. Only "Sim" finishes the given
     * activity.
     */
    public static void confirmExit(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Fechar a aplicação?");

        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        // Leaving the handler empty means "Não" only closes the dialog.
        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Atenção");

        // Not cancelable, so back or an outside touch cannot dismiss the dialog; the user must
        // choose Sim or Não.
        builder.setMessage("Deseja realmente fechar o sistema?")
                .setCancelable(false)
                .setPositiveButton("Sim",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id){
                                // Fecha a aplicação
                                FrmPrincipal.this.finish();
                            }
                        })
                .setNegativeButton("Não",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id){
                                // Cancela o dialog
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Shows the progress dialog on the calling thread, then runs the network calls on a new thread
     * so the UI is not blocked. Every path inside the thread ends by dismissing the dialog, either
     * directly or through FinalizaDialogo.
     */
    public void Logar() {
        try {
            dialog = ProgressDialog.show(FrmPrincipal.this, "Aguarde...", "Autenticando com o servidor...");
            Thread t = new Thread() {
                public void run() {
                    final EditText editUsuario = (EditText) findViewById(R.id.editUsuario);
                    final EditText editSenha = (EditText) findViewById(R.id.editSenha);
                    Log.i("LOGAR", "Vai chamar GetDados");
                    try {
                        DSRESTConnection conn = getConnection();
                        DSProxy.TServerMethods1 m = new DSProxy.TServerMethods1(conn);
                        // Any exception from the server call is caught by the catch at the end of
                        // run. A null result also lands there, because unboxing it in if (login)
                        // throws.
                        Boolean login = m.ConfirmaUsuario(editUsuario.getText().toString(), editSenha.getText().toString());
                        Log.i("VerificaConexaoFantasia", "Vai chamar");
                        // The result of RetornaFantasia is only logged, but if the call throws,
                        // the login is aborted with the connection-error message.
                        Log.i("VerificaConexaoFantasia", m.RetornaFantasia());
                        Log.i("VerificaConexao", "GetDados OK!");

                        SharedPreferences settings = getSharedPreferences(pref_fastfood, MODE_PRIVATE);
                        SharedPreferences.Editor dados = settings.edit();
                        Log.i("Logar", "Testa Null");
                        if (login) {
                            // The username must be a numeric employee code. Text such as "ana"
                            // throws NumberFormatException here, and the user sees the
                            // connection-error toast rather than the wrong-password one.
                            int codigoUsuario = Integer.parseInt(editUsuario.getText().toString().trim());
                            // Only employees without a dismissal date are returned. The query also
                            // takes the store's CNPJ and the server's current timestamp, which
                            // becomes usu_login_data.
                            TDBXReader lReader = m.GetReader("Select F.Codigo, F.Nome, L.cnpj, Coalesce(F.EMAIL1,'') as EMAIL1, Current_TimeStamp as DATAEHORA From TB_FUNC F Left join tb_loja l on l.codigo = f.loja Where (F.Codigo = " + codigoUsuario + ") and (F.Data_Demissao is null)");
                            // Sem registro (funcionário inexistente ou demitido) conta como login inválido
                            if (lReader != null && lReader.next()) {
                                Log.i("Logar", "Vai preencher codigo:" + String.valueOf(lReader.getValue("CODIGO").GetAsInt32()));
                                // The field names used below (CODIGO, NOME, CNPJ, EMAIL1,
                                // DATAEHORA) must match the aliases in the select above.
                                usu_codigo = String.valueOf(lReader.getValue("CODIGO").GetAsInt32());
                                Log.i("Logar", "Vai preencher NOME");
                                usu_nome = lReader.getValue("NOME").GetAsString();
                                Log.i("Logar", "Vai preencher DATA E HORA");
                                usu_login_data = String.valueOf(lReader.getValue("DATAEHORA").GetAsTimeStamp());
                                usu_cnpj = lReader.getValue("CNPJ").GetAsString();
                                usu_email = lReader.getValue("EMAIL1").GetAsString();

                                Log.i("Logar", "Vai para o Editor");

                                dados.putString("usu_codigo",usu_codigo);
                                dados.putString("usu_nome", usu_nome);
                                dados.putString("usu_login_data", usu_login_data);
                                dados.putString("usu_cnpj",usu_cnpj);
                                dados.putString("usu_email", usu_email);
                                dados.putString("fcm_token", fcm_token);
                                // commit writes synchronously on this background thread, so the
                                // next screen reads the saved user.
                                dados.commit();
                                // Both quoted values go through literalSql, so a quote inside the
                                // token or the version text is doubled rather than ending the
                                // string literal.
                                String sql = "Update tb_func set app_token = '" + literalSql(fcm_token) + "' ,app_ultimo_login = current_timestamp, app_versao = '" + literalSql(app_versao) + "' where codigo = " + codigoUsuario;
                                // Registra token, data do login e versão do app no servidor
                                try {
                                    // The update runs through GetReader. If it fails, the error is
                                    // only logged and the login still proceeds.
                                    m.GetReader(sql);
                                } catch (Exception uex){
                                    Log.e(TAG, "Update LOGIN: " + uex.toString());
                                }
                                // The success path dismisses the dialog and starts FrmOpcoes
                                // directly from the worker thread instead of going through
                                // FinalizaDialogo.
                                dialog.dismiss();
                                startActivity(new Intent(FrmPrincipal.this, FrmOpcoes.class));
                            } else {
                                Log.i("Logar", "DS Nulo!");
                                // A missing record (unknown or dismissed employee) is treated like
                                // a wrong password: the fields and the preferences are reset to
                                // the not-logged-in defaults.
                                usu_codigo = "0";
                                usu_nome = "usuário inválido...";
                                usu_login_data = "";
                                usu_cnpj = "";
                                usu_email = "";
                                dados.putString("usu_codigo","0");
                                dados.putString("usu_nome","usuário inválido");
                                dados.putString("usu_login_data","");
                                dados.putString("usu_cnpj","");
                                dados.putString("usu_email","");
                                // The token is saved even on failure, so the value already
                                // obtained is not lost.
                                dados.putString("fcm_token", fcm_token);
                                dados.commit();
                                FinalizaDialogo(true, "Usuário ou senha incorretos. Tente novamente.");
                            }
                        } else {
                            // The server rejected the credentials; this branch repeats the same
                            // reset as above.
                            Log.i("Logar", "DS Nulo!");
                            usu_codigo = "0";
                            usu_nome = "usuário inválido...";
                            usu_login_data = "";
                            usu_cnpj = "";
                            usu_email = "";
                            dados.putString("usu_codigo","0");
                            dados.putString("usu_nome","usuário inválido");
                            dados.putString("usu_login_data","");
                            dados.putString("usu_cnpj","");
                            dados.putString("usu_email","");
                            dados.putString("fcm_token", fcm_token);
                            dados.commit();
                            FinalizaDialogo(true, "Usuário ou senha incorretos. Tente novamente.");
                        }
                    } catch (Exception ex) {
                        Log.e("VerificaConexao", ex.toString());
                        FinalizaDialogo(true, "1.1 Erro de conexão com o servidor. Verifique se o servidor esta rodando e se o programa Fast DataSnap esta aberto.");
                    }
                }
            };
            t.start();
        } catch (Exception ex) {
            // This catch covers only showing the dialog and starting the thread; errors inside run
            // are handled there.
            Log.e("Logar", ex.getMessage());
            trace("1.2 Erro na autenticação com o servidor");
        }

    }

    /**
     * Uses the application context, so the toast does not depend on this activity's window.
     */
    public void toast(final String mensagem) {
        Toast.makeText(getApplicationContext(), mensagem, Toast.LENGTH_SHORT)
                .show();
    }

    private void trace(String mensagem) {
        toast(mensagem);
    }

    /**
     * Doubles each single quote and maps null to an empty string. For example, "d'oeste" becomes
     * "d''oeste".
     */
    private static String literalSql(String valor) {
        return valor == null ? "" : valor.replace("'", "''");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_frm_principal, menu);
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Asks for a 32-bit RGBA surface once the window exists.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * Builds a new connection on each call from the current host and port. A non-numeric port
     * makes Integer.valueOf throw, which Logar reports as a connection error.
     */
    private DSRESTConnection getConnection() {
        DSRESTConnection conn = new DSRESTConnection();
        conn.setHost(servidor_ip);
        conn.setPort(Integer.valueOf(servidor_porta));
        return conn;
    }

    /**
     * Posts to the main-thread handler because Logar calls it from the worker thread. Either
     * TemErro value shows the same long toast, and the dialog is then dismissed.
     */
    private void FinalizaDialogo(final boolean TemErro, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TemErro) {
                    Toast.makeText(FrmPrincipal.this, msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(FrmPrincipal.this, msg, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

    }

}
