/*
 * Runs the settings screen of the mobile ordering client. onCreate fills the form from the private
 * "fastfood" preferences, shows the app version and Wi-Fi details, and wires three buttons: save,
 * connection test and data load. GravaPref writes the form back to those preferences and refreshes
 * servidor_ip and servidor_porta, which getConnection reads each time it builds a
 * DSRESTConnection. The connection test and the data load run on background threads that call
 * GetDados on the server proxy. The load replaces four local tables in a fixed sequence. Progress
 * is shown in the shared pDialogSW, and the worker threads report the outcome through
 * StopProgress, which posts the final alert to the main thread through handler.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import br.com.gardeto.fastfood.mobile.dao.Tb_Mesa_DAO;
import br.com.gardeto.fastfood.mobile.vo.Tb_Mesa_VO;
import br.lanronia.javaandroid.DSProxy;
import br.lanronia.javaandroid.DSRESTConnection;
import br.lanronia.javaandroid.TDataSet;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;

public class FrmConfiguracao extends Activity {

    /**
     * Name of the private preferences file that both onCreate and GravaPref use, with the keys
     * servidor_ip, servidor_porta, servidor_teste and comandaEAN13.
     */
    public static final String pref_fastfood = "fastfood";

    /**
     * Host and port are kept as text. getConnection parses the port with Integer.valueOf, so an
     * empty or non-numeric port throws inside the worker thread's try block and is reported as a
     * communication error.
     */
    String servidor_ip;
    String servidor_porta;

    private ProgressDialog dialog;

    /**
     * Carga creates new DAOs on each call. Each VO is a single object reused for every row of its
     * loop: all its fields are overwritten before each Inserir.
     */
    Tb_Card_VO lCardVO;
    public Tb_Card_DAO lCardDAO;

    Tb_Card_Obs_VO lCardObsVO;
    public Tb_Card_Obs_DAO lCardObsDAO;

    Tb_Card_Grupo_VO lCardGrupoVO;
    public Tb_Card_Grupo_DAO lCardGrupoDAO;

    Tb_Mesa_VO lMesaVO;
    public Tb_Mesa_DAO lMesaDAO;

    private java.util.ArrayList<java.util.HashMap<String, String>> list = new java.util.ArrayList<HashMap<String, String>>();

    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the UI thread. Worker threads use it to show their result dialogs.
     */
    private Handler handler = new Handler();

    final Context context = this;

    /**
     * pDialogSW is the one progress dialog that showProgress reuses and StopProgress clears.
     * pDialogSW2 holds the latest message dialog built by exibeMensagem.
     */
    public SweetAlertDialog pDialogSW;
    public SweetAlertDialog pDialogSW2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frm_configuracao);

        SharedPreferences pref = getSharedPreferences(pref_fastfood, MODE_PRIVATE);

        servidor_ip = pref.getString("servidor_ip", "");
        // Falls back to port 1032 when no port has been saved yet.
        servidor_porta = pref.getString("servidor_porta", "1032");

        Log.i("Fastfood_FrmConfiguracao", "Servidor IP" + servidor_ip);
        Log.i("Fastfood_FrmConfiguracao", "Servidor Porta" + servidor_porta);

        final EditText txtServidor_IP = (EditText) findViewById(R.id.editServidorIp);
        final EditText txtServidor_Porta = (EditText) findViewById(R.id.editServidorPorta);
        final CheckBox chkServidorTeste = (CheckBox) findViewById(R.id.chServidorTeste);
        final CheckBox chkComandaEAN13 = (CheckBox) findViewById(R.id.chComandaEAN13);

        // In this branch the IP field shows the label servidor_teste instead of the fixed test
        // host that GravaPref stores. Otherwise it shows the saved host as it is.
        if (servidor_ip == "servidor-teste.example") {
            txtServidor_IP.setText("servidor_teste");
        } else {
            txtServidor_IP.setText(servidor_ip);
        }
        txtServidor_Porta.setText(servidor_porta);
        chkServidorTeste.setChecked(pref.getBoolean("servidor_teste", false));
        // A saved test flag overrides what was just put in the IP field. This is harmless for
        // saving, because GravaPref ignores the field text while the box is checked.
        if (chkServidorTeste.isChecked()) {
            txtServidor_IP.setText("servidor_teste");
        }
        chkComandaEAN13.setChecked(pref.getBoolean("comandaEAN13", false));

        final Button btnConfiguracao = (Button) findViewById(R.id.btnConfiguracao);
        final Button btnComunicacao = (Button) findViewById(R.id.btnComunicacao);
        final Button btnCarga = (Button) findViewById(R.id.btnCarga);

        final TextView txtVersao = (TextView) findViewById(R.id.txtVersao);
        final TextView txtMAC = (TextView) findViewById(R.id.txtMacAdress);
        final TextView txtIP = (TextView) findViewById(R.id.txtWifiIP);
        final TextView txtSSID = (TextView) findViewById(R.id.txtWifiSSID);
        String thisVersion;
        PackageInfo pinfo;
        try {
            // The version text joins name and code, e.g. versionName "1.2" and versionCode 5 give
            // "Versão 1.2.5".
            pinfo = this.getPackageManager().getPackageInfo("br.com.gardeto.fastfood.mobile", 0);
            thisVersion = "Versão " + pinfo.versionName + "." + pinfo.versionCode;
            txtVersao.setText(thisVersion);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("FrmPrincipal", "Erro Package Info: " + e.getMessage());
            thisVersion = "vers\u00E3o indefinida: ";
            txtVersao.setText(thisVersion);
        }

        // Each network lookup has its own try, so one failing query replaces only its own line
        // with "não detectado" and the other lines still show.
        try {
            txtMAC.setText("MAC Wi-fi: " + getMacAddress());
        } catch (Exception e) {
            txtMAC.setText("MAC Wi-fi: não detectado");
        }


        try {
            // IP and DHCP share one try, so if either lookup throws, the whole line becomes "IP:
            // não detectado".
            txtIP.setText("IP: " + getIP() + "   DHCP: " + getDHCP());
        } catch (Exception e) {
            txtIP.setText("IP: não detectado");
        }

        try {
            txtSSID.setText("SSID: " + getSSID());
        } catch (Exception e) {
            txtSSID.setText("SSID: não detectado");
        }

        btnConfiguracao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GravaPref();
            }
        });
        btnComunicacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerificaConexao();
            }
        });
        // The load starts only when the active network is Wi-Fi. Otherwise an error alert is
        // shown. The connection test button has no such check.
        btnCarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnlineWIFI()) {
                    Carga();
                } else {
                    exibeMensagem("ERRO", "Sem conexão a rede WIFI", "Verifique a conexão de rede");
                }
            }
        });

    }

    /**
     * Reads the four form controls and writes their values with commit(). It then reads host and
     * port back into the fields, so a test or load started later from this screen uses the new
     * values right away.
     */
    public void GravaPref() {

        SharedPreferences pref = getSharedPreferences(pref_fastfood, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        final EditText txtServidor_IP = (EditText) findViewById(R.id.editServidorIp);
        final EditText txtServidor_Porta = (EditText) findViewById(R.id.editServidorPorta);
        final CheckBox chkServidorTeste = (CheckBox) findViewById(R.id.chServidorTeste);
        final CheckBox chkComandaEAN13 = (CheckBox) findViewById(R.id.chComandaEAN13);

        boolean ServerTest = chkServidorTeste.isChecked();
        boolean ComandaEAN13 = chkComandaEAN13.isChecked();

        // With the test box checked, the fixed test host is stored and whatever is typed in the IP
        // field is discarded.
        if (ServerTest) {
            editor.putString("servidor_ip", "servidor-teste.example");
        } else {
            editor.putString("servidor_ip", txtServidor_IP.getText().toString());
        }
        editor.putString("servidor_porta", txtServidor_Porta.getText().toString());
        editor.putBoolean("servidor_teste", ServerTest);
        editor.putBoolean("comandaEAN13", ComandaEAN13);
        // commit() writes synchronously, so the read-back just below sees the new values.
        editor.commit();

        servidor_ip = pref.getString("servidor_ip", "");
        servidor_porta = pref.getString("servidor_porta", "1032");

        showDialog("Configuração gravada.", "Configuração gravada com sucesso, feche o programa e abra novamente para usar a nova configuração!");

    }

    /**
     * Posts to the handler the caller passes in and shows a success or error alert there. The
     * local pDialogSW hides the field, so the progress dialog is left untouched.
     */
    protected void FinalizaDialogoNew(android.os.Handler aHandler, final boolean aSucesso, final String titulo, final String msg) {
        aHandler.post(new Runnable() {
            @Override
            public void run() {
                if (aSucesso) {
                    SweetAlertDialog pDialogSW;
                    pDialogSW = new SweetAlertDialog(FrmConfiguracao.this, SweetAlertDialog.SUCCESS_TYPE);
                    pDialogSW.setTitleText(titulo)
                            .setContentText(msg)
                            .show();
                } else {
                    SweetAlertDialog pDialogSW;
                    pDialogSW = new SweetAlertDialog(FrmConfiguracao.this, SweetAlertDialog.ERROR_TYPE);
                    pDialogSW.setTitleText(titulo)
                            .setContentText(msg)
                            .show();
                }
            }
        });
    }

    /**
     * The parameter order differs from the other dialog helpers (flag, message, title), and here
     * true means error. The non-error case uses the library's default alert type instead of the
     * success type.
     */
    private void FinalizaDialogo(final boolean TemErro, final String msg, final String titulo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TemErro) {
                    SweetAlertDialog pDialogSW;
                    pDialogSW = new SweetAlertDialog(FrmConfiguracao.this, SweetAlertDialog.ERROR_TYPE);
                    pDialogSW.setTitleText(titulo)
                            .setContentText(msg)
                            .show();
                } else {
                    SweetAlertDialog pDialogSW;
                    pDialogSW = new SweetAlertDialog(FrmConfiguracao.this);
                    pDialogSW.setTitleText(titulo)
                            .setContentText(msg)
                            .show();
                }
            }
        });
    }

    /**
     * Must run on the UI thread; both callers invoke it from click handlers before they start
     * their threads. An existing dialog is reused, switched back to progress type and made
     * non-cancelable, so the user cannot close it while the work runs.
     */
    protected void showProgress(String zTitulo, String zMensagem) {
        if (pDialogSW == null) {
            pDialogSW = new SweetAlertDialog(FrmConfiguracao.this, SweetAlertDialog.PROGRESS_TYPE);
        }
        pDialogSW.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialogSW.setTitleText(zTitulo);
        pDialogSW.setContentText(zMensagem);
        pDialogSW.setCancelable(false);
        pDialogSW.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        pDialogSW.show();
    }

    /**
     * Closes the progress dialog but keeps the reference and shows no result, so the next
     * showProgress reuses the same dialog.
     */
    protected void StopShowProgress() {
        if (pDialogSW != null) {
            pDialogSW.dismiss();
        }
    }

    /**
     * Called from worker threads at the end of their work. It dismisses the dialog, then nulls the
     * field so the next showProgress builds a fresh one, and only then posts the result alert to
     * handler. The alert's local variable hides the field, so the result dialog is never stored.
     */
    protected void StopProgress(final boolean aSucesso, final String titulo, final String msg) {
        if (pDialogSW != null) {
            pDialogSW.dismiss();
        }
        pDialogSW = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (aSucesso) {
                    SweetAlertDialog pDialogSW;
                    pDialogSW = new SweetAlertDialog(FrmConfiguracao.this, SweetAlertDialog.SUCCESS_TYPE);
                    pDialogSW.setTitleText(titulo)
                            .setContentText(msg)
                            .show();
                } else {
                    SweetAlertDialog pDialogSW;
                    pDialogSW = new SweetAlertDialog(FrmConfiguracao.this, SweetAlertDialog.ERROR_TYPE);
                    pDialogSW.setTitleText(titulo)
                            .setContentText(msg)
                            .show();
                }
            }
        });
    }

    /**
     * Builds a new connection from the current field values on every call, so saving new settings
     * takes effect without reopening the screen.
     */
    private DSRESTConnection getConnection() {
        DSRESTConnection con = new DSRESTConnection();
        con.setHost(servidor_ip);
        con.setPort(Integer.valueOf(servidor_porta));
        return con;
    }

    /**
     * GetDados("") serves as a reachability probe. Success means only that the call returned
     * without throwing; any exception, including one raised by the server for the empty command,
     * is reported as no connection.
     */
    private void VerificaConexao() {
        showProgress("Teste de conexão com servidor", "Aguarde...");
        new Thread() {
            public void run() {
                DSProxy.TServerMethods1 servidor = null;
                Log.i("VerificaConexao", "Vai chamar GetDados");
                try {
                    DSRESTConnection con = getConnection();
                    servidor = new DSProxy.TServerMethods1(con);
                    servidor.GetDados("");
                    Log.i("VerificaConexao", "GetDados OK!");
                    StopProgress(true, "Teste de conexão com servidor", "Comunicação com servidor esta ativa e funcionando.");
                } catch (Exception e) {
                    Log.e("VerificaConexao", e.toString());
                    StopProgress(false, "Sem conexão com o servidor", "5.1 Não foi possível comunicar com o servidor, verifique se o endereço do servidor esta correto e se o serviço esta aberto no servidor.");
                }
            }
        }.start();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_frm_configuracao, menu);
        return true;
    }

    /**
     * The DAOs are created on the UI thread before the worker starts. The worker then runs four
     * queries in order: cards, observations, groups, tables. Each local table is wiped and
     * refilled right after its query. On an exception the remaining steps are skipped. Tables
     * already replaced keep their new data, and the failing table can be left empty or partly
     * filled, because its delete ran before its inserts.
     */
    public void Carga() {
        showProgress("Atualizando dados com servidor", "Aguarde...");

        lCardDAO = new Tb_Card_DAO(this);
        lCardObsDAO = new Tb_Card_Obs_DAO(this);
        lCardGrupoDAO = new Tb_Card_Grupo_DAO(this);
        lMesaDAO = new Tb_Mesa_DAO(this);

        new Thread() {
            @Override
            public void run() {
                Log.i("Pesquisar", "Vai chamar GetDados");
                TDataSet dados = null;
                TDataSet dados2 = null;
                TDataSet dados3 = null;
                TDataSet dados4 = null;
                Log.i("Pesquisar", "Vai chamar GetDados");
                // sStep tells in the error message which part of the load failed
                String sStep = "1";
                try {
                    DSRESTConnection con = getConnection();
                    DSProxy.TServerMethods1 servidor = new DSProxy.TServerMethods1(con);
                    // Unions the most-ordered view (with its QTD) with every card (QTD 0), sorted
                    // by code. UNION drops only rows that match in every column, so a card in the
                    // view normally comes back twice, once per source. Its C10 row may also carry
                    // a different Grupo than its card row.
                    dados = servidor.GetDados("select C10.Codigo, c.Descricao, c.Preco, " +
                            "C10.Grupo, c.Grupo as Grupo2, c.INFORMAR_VALOR, COALESCE(GRUPO_DESCRICAO,'Grupo não cadastrado') as GRUPO_DESCRICAO, " +
                            "Coalesce(c.COMBO,'N') AS COMBO, COALESCE(c.FATOR,0) AS FATOR, " +
                            "C.COMBO_OBS_MINIMO, C.COMBO_OBS_MAXIMO, C10.QTD  " +
                            "FROM vw_tb_card_10_mais c10 " +
                            "left join tb_card c on c.codigo = c10.codigo  " +
                            "UNION  " +
                            "Select C.Codigo,C.Descricao,C.Preco, C.Grupo,C.Grupo as Grupo2, C.INFORMAR_VALOR, COALESCE(G.Descricao,'Grupo não cadastrado') as GRUPO_DESCRICAO," +
                            " COALESCE(C.COMBO,'N') AS COMBO, COALESCE(FATOR,0) AS FATOR, C.COMBO_OBS_MINIMO, C.COMBO_OBS_MAXIMO, 0 AS QTD  " +
                            "From TB_CARD C  " +
                            "Left Join TB_GRUPO G ON G.CODIGO = C.GRUPO  " +
                            "order by 1 ");
                    sStep = "2";

                    Log.i("Create", "Vai abrir lCardDAO");
                    lCardDAO.open();
                    Log.i("Pesquisar", "Excluir todos os registros");
                    lCardDAO.Excluir("DELETE FROM Tb_Card;");

                    lCardDAO.close();
                    lCardDAO.open();

                    Log.i("Pesquisar", "Vai entrar no While");
                    lCardVO = new Tb_Card_VO();

                    sStep = "3";
                    // The one VO gets every field overwritten on each row. Numbers are stored as
                    // text, e.g. code 7 becomes "7" and price 12.5 becomes "12.5". The query
                    // coalesces COMBO to 'N' and FATOR to 0, so those two columns always carry a
                    // value.
                    while (dados.next()) {
                        lCardVO.setCodigo(String.valueOf(dados.getValue("CODIGO").GetAsInt32()));
                        lCardVO.setDescricao(dados.getValue("DESCRICAO").GetAsString());
                        lCardVO.setGrupo(String.valueOf(dados.getValue("GRUPO").GetAsInt32()));
                        lCardVO.setGrupo2(String.valueOf(dados.getValue("GRUPO2").GetAsInt32()));
                        lCardVO.setGrupo_Descricao1(dados.getValue("GRUPO_DESCRICAO").GetAsString());
                        lCardVO.setInformar_Valor(dados.getValue("INFORMAR_VALOR").GetAsString());
                        lCardVO.setPreco(String.valueOf(dados.getValue("PRECO").GetAsDouble()));
                        lCardVO.setCombo(dados.getValue("COMBO").GetAsString());
                        lCardVO.setFator(String.valueOf(dados.getValue("FATOR").GetAsDouble()));
                        lCardVO.setCombo_obs_minimo(String.valueOf(dados.getValue("COMBO_OBS_MINIMO").GetAsInt32()));
                        lCardVO.setCombo_obs_maximo(String.valueOf(dados.getValue("COMBO_OBS_MAXIMO").GetAsInt32()));

                        Log.i("Create", "Vai inserir inserir: Codigo:" + String.valueOf(dados.getValue("CODIGO").GetAsInt32()) + "Descricao:" + dados.getValue("DESCRICAO").GetAsString() + "Codigo Grupo:" + String.valueOf(dados.getValue("GRUPO").GetAsInt32()) + "Grupo Descricao:" + dados.getValue("GRUPO_DESCRICAO").GetAsString());
                        Log.i("TB_CARD", "Inseriu registro: " + lCardDAO.Inserir(lCardVO));
                    }
                    lCardDAO.close();

                    sStep = "4";
                    Log.i("Pesquisar", "Fim do While");

                    // Mostrar is coalesced to 'N' in SQL. Only group code, observation code,
                    // description and Mostrar are copied to the local row.
                    dados4 = servidor.GetDados("Select Codigo_Grupo,Codigo_Obs,Descricao,Descricao_Imp,AltFunc,AltData,Coalesce(Mostrar,'N') as Mostrar From TB_GRUPO_OBS Order By Codigo_Grupo, Codigo_Obs");
                    Log.i("Create", "Vai abrir lCardObsDAO");
                    lCardObsDAO.open();
                    Log.i("Pesquisar", "Excluir todos os registros");
                    lCardObsDAO.Excluir("DELETE FROM Tb_Card_Obs;");

                    Log.i("Pesquisar", "Vai entrar no While");
                    lCardObsVO = new Tb_Card_Obs_VO();

                    sStep = "5";
                    while (dados4.next()) {
                        Log.i("Atualizar Card Obs", "Vai atualizar: " + dados4.getValue("DESCRICAO").GetAsString());
                        lCardObsVO.setCodigo_Grupo(dados4.getValue("CODIGO_GRUPO").GetAsInt32());

                        lCardObsVO.setCodigo_Obs(dados4.getValue("CODIGO_OBS").GetAsInt32());
                        lCardObsVO.setDescricao(dados4.getValue("DESCRICAO").GetAsString());
                        lCardObsVO.setMostrar(dados4.getValue("MOSTRAR").GetAsString());

                        lCardObsDAO.Inserir(lCardObsVO);
                    }
                    lCardObsDAO.close();

                    sStep = "6";
                    dados2 = servidor.GetDados("Select Codigo,Descricao,Cor_Botao as Cor From TB_GRUPO Order By Codigo");
                    Log.i("Create", "Vai abrir lCardGrupoDAO");
                    lCardGrupoDAO.open();
                    Log.i("Pesquisar", "Excluir todos os registros");
                    lCardGrupoDAO.Excluir("DELETE FROM Tb_Card_Grupo;");

                    Log.i("Pesquisar", "Vai entrar no While");
                    lCardGrupoVO = new Tb_Card_Grupo_VO();

                    // A group with code 0 and the description "10 Mais pedidos" is inserted before
                    // the server groups. Every group, including this one, is stored with a blank
                    // color.
                    sStep = "7";
                    Log.i("Atualizar Card Grupo", "Vai incluir gurpo 10 mais");
                    lCardGrupoVO.setCodigo(0);
                    lCardGrupoVO.setDescricao("10 Mais pedidos");
                    lCardGrupoVO.setCor(" ");
                    lCardGrupoDAO.Inserir(lCardGrupoVO);

                    while (dados2.next()) {
                        Log.i("Atualizar Card Grupo", "Vai atualizar: " + dados2.getValue("DESCRICAO").GetAsString());
                        lCardGrupoVO.setCodigo(dados2.getValue("CODIGO").GetAsInt32());
                        Log.i("Atualizar Grupo de Cardapio", "Vai descricao");
                        lCardGrupoVO.setDescricao(dados2.getValue("DESCRICAO").GetAsString());
                        Log.i("Atualizar Grupo de Cardapio", "Vai COR");
                        lCardGrupoVO.setCor(" ");
                        Log.i("Atualizar Grupo de Cardapio", "Vai inserir");
                        Log.i("Atualizar Grupo de Cardapio", "Inseriu: " + lCardGrupoDAO.Inserir(lCardGrupoVO));
                    }
                    lCardGrupoDAO.close();

                    sStep = "9";
                    dados3 = servidor.GetDados("SELECT NUMERO, STATUS, ABERTURA, QTD_PESSOAS, GARCON, PEDIDO, ULTIMO_PEDIDO " +
                            "FROM TB_MESA Order By Numero");
                    Log.i("Create", "Vai abrir lMesaDAO");
                    lMesaDAO.open();
                    Log.i("Pesquisar", "Excluir todos os registros");
                    lMesaDAO.Excluir(null);

                    Log.i("Pesquisar", "Vai entrar no While");
                    lMesaVO = new Tb_Mesa_VO();

                    // sStep skips 8: it goes from 7 to 9. An error title therefore never ends in
                    // 8.
                    sStep = "10";
                    while (dados3.next()) {
                        Log.i("Atualizar Mesa", "Vai atualizar: " + dados3.getValue("NUMERO").GetAsInt32());
                        lMesaVO.setNumero(dados3.getValue("NUMERO").GetAsInt32());
                        lMesaVO.setStatus(dados3.getValue("STATUS").GetAsString());
                        // Both timestamps are stored as the text String.valueOf produces from the
                        // value GetAsTimeStamp returns.
                        lMesaVO.setAbertura(String.valueOf(dados3.getValue("ABERTURA").GetAsTimeStamp()));
                        lMesaVO.setQtd_pessoas(dados3.getValue("QTD_PESSOAS").GetAsInt32());
                        lMesaVO.setGarcon(dados3.getValue("GARCON").GetAsInt32());
                        lMesaVO.setPedido(dados3.getValue("PEDIDO").GetAsInt32());
                        lMesaVO.setUltimo_pedido(String.valueOf(dados3.getValue("ULTIMO_PEDIDO").GetAsTimeStamp()));
                        Log.i("Atualizar mesa", "Vai inserir");
                        lMesaDAO.Inserir(lMesaVO);
                    }
                    lMesaDAO.close();


                    // Step 11 is set just before the success report, so a failure at this point
                    // would be reported as step 11.
                    sStep = "11";
                    StopProgress(true, "Carga de dados", "Atualização de dados finalizado com sucesso");
                    return;

                } catch (Exception e) {
                    Log.e("Pesquisar", e.toString());
                    // The title carries the last step reached. For example, "6.1 - Erro na carga
                    // de dados - 5" means the failure happened while reading or inserting
                    // observation rows.
                    StopProgress(false, "6.1 - Erro na carga de dados - " + sStep, "Dados n\u00E3o foi atualizado. Houve erro na comunica\u00E7\u00E3o: " + e.toString());
                }
            }
        }.start();
    }

    /**
     * Builds a modal alert that back or an outside touch cannot cancel; its only Ok button closes
     * it. GravaPref calls it on the UI thread.
     */
    private void showDialog(String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);

        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * True when the active network of any type is connected or still connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * True only if the active network is Wi-Fi and is connected or connecting. For example, a
     * phone on mobile data with Wi-Fi off returns false.
     */
    public boolean isOnlineWIFI() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        boolean conexao_rede = netInfo != null && netInfo.isConnectedOrConnecting();

        boolean conexao_wifi = false;
        if (conexao_rede) {
            conexao_wifi = (netInfo.getType() == ConnectivityManager.TYPE_WIFI);
        }

        return conexao_wifi;
    }

    /**
     * Returns whatever WifiInfo reports. onCreate catches any exception thrown here.
     */
    public String getMacAddress() {

        WifiManager manager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        return info.getMacAddress();
    }

    public String getIP() {


        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        String ip = Formatter.formatIpAddress(ipAddress);
        return ip;
    }

    /**
     * Reads the Wi-Fi network's state, not the active network's, so it can report an SSID while
     * another network is active. Only one leading and one trailing quote are removed, e.g.
     * "\"Loja\"" becomes "Loja".
     */
    public String getSSID() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info.isConnected()) {

            final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();

            return connectionInfo.getSSID().replaceAll("^\"|\"$", "");

        } else {
            return "não identificado";
        }

    }

    /**
     * Takes the DHCP server address from DhcpInfo and formats it the same way as getIP.
     */
    public String getDHCP() {


        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        int dhcpAddress = wifiManager.getDhcpInfo().serverAddress;
        String ip = Formatter.formatIpAddress(dhcpAddress);
        return ip;
    }

    /**
     * The dialog is created with the success type. Tipo "SUCESSO" keeps that type, and "ERRO"
     * switches it to the error type with a different bar color. Any other Tipo keeps the success
     * type from creation.
     */
    protected void exibeMensagem(String Tipo, String Titulo, String Mensagem) {

        pDialogSW2 = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        if (Tipo == "SUCESSO") {
            pDialogSW2.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialogSW2.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        } else if (Tipo == "ERRO") {
            pDialogSW2.getProgressHelper().setBarColor(Color.parseColor("#DD6B55"));
            pDialogSW2.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        }
        pDialogSW2.setTitleText(Titulo)
                .setContentText(Mensagem)
                .show();
    }
}
