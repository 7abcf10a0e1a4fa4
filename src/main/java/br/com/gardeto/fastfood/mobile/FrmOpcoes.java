/*
 * Main options screen of a mobile ordering client. The user picks a table, tab (comanda) or
 * consumption-card number, and the screen checks it against a remote server. It then saves the
 * number to shared preferences and opens the order, bill, card or menu screen. Each server call
 * goes through a new DSRESTConnection built from the IP and port loaded in onCreate. Most of these
 * calls run synchronously on the UI thread, while card confirmation and the connection test run on
 * worker threads and report back through the handler. The editMesa field holds the number in use;
 * it is filled by typing, a grid tap or a barcode scan, and the table grid is reloaded from the
 * local DAO after each successful table sync.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.gardeto.fastfood.mobile.adapter.MesaAdapter;
import br.com.gardeto.fastfood.mobile.dao.Tb_Mesa_DAO;
import br.com.gardeto.fastfood.mobile.sinc.sincMesa;
import br.com.gardeto.fastfood.mobile.vo.Tb_Mesa_VO;
import br.com.gardeto.fastfood.utils.utils;
import br.com.gardeto.fastfood.utils.utilsPreferencias;
import br.lanronia.javaandroid.DSProxy.TServerMethods1;
import br.lanronia.javaandroid.DSRESTConnection;
import br.lanronia.javaandroid.TDataSet;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The chosen number lives in pedido_mesa and the mode letter (M, C or T) in modoMesa. Both are
 * written to shared preferences right before any follow-up screen is started.
 */
public class FrmOpcoes extends Activity  {

    private static final String TAG = "FastfoodMobile:FrmOpcoes";

    /**
     * Request code shared by FrmCodigo and FrmCartaoPre. It must stay different from 0, which
     * onActivityResult reserves for the barcode scanner.
     */
    private static int RETORNO_CODIGO = 1;
    private ProgressDialog dialog;
    private ArrayList<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();

    String fantasia;
    String usu_codigo;
    String usu_nome;
    String usu_login_data;
    String usu_email;
    String pedido_mesa ;
    String cartaopre;
    String cartaopresenha;
    String servidor_ip;
    String servidor_porta;
    /**
     * Mode letter: M for table, C for comanda, T for card. The order and bill buttons map it from
     * the spinner position, so the value loaded from preferences only lasts until one of those
     * buttons is clicked.
     */
    String modoMesa;

    String cnpj;

    Integer qtdPessoas;
    Tb_Mesa_VO lMesaVO;
    public Tb_Mesa_DAO lMesaDAO;
    Tb_Card_VO lCardVO;
    public Tb_Card_DAO lCardDAO;

    MesaAdapter adapterMesa;

    private Spinner Spiner_Modo;
    private ProgressDialog load;
    private Handler handler = new Handler();
    private List<String> lmodo = new ArrayList<String>();

    Boolean alertamesaProsseguir = false;
    /**
     * Defaults to true. If the server call in setmodoMesaInformarStatus fails, table orders still
     * go through the status prompt in PedidoAlerta.
     */
    Boolean modoMesaInformarStatus = true;
    /**
     * Defaults to false, and setmodoCartaoComanda also falls back to false on any error. Comanda
     * and card orders stay blocked unless the server config explicitly allows them.
     */
    Boolean modoCartaoComanda = false;

    public final static String pref_fastfood = "fastfood";
    /**
     * Static and replaced on every grid reload. The grid click handler indexes it by adapter
     * position, so it must be the same list the current MesaAdapter was built from, or a tap would
     * pick the wrong table.
     */
    public static List<Tb_Mesa_VO> lstMesa;
    GridView gridMesa;
    /**
     * Position of the last tapped grid cell. A grid reload does not reset it.
     */
    public int lstMesaSelecionada = 0;

    String fcm_token;

    /**
     * Same object as the activity, held in a final field so anonymous listeners, dialog builders
     * and sincMesa calls can reach it.
     */
    final Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_opcoes);
        // A permit-all thread policy lets the synchronous server calls below (status flags, trade
        // name, table and card checks) run on the main thread. Without it, Android would throw
        // NetworkOnMainThreadException on the first such call.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        final SharedPreferences prefs = getSharedPreferences(pref_fastfood , MODE_PRIVATE);

        final TextView txtUsuCodigo = (TextView) findViewById(R.id.txtUsuCodigo);
        final TextView txtUsuNome = (TextView) findViewById(R.id.txtUsuNome);
        final TextView txtTop = (TextView) findViewById(R.id.txtTop);
        final TextView txtData = (TextView) findViewById(R.id.txtData);
        final ImageView imRefresh = (ImageView) findViewById(R.id.imRefresh);

        // Connection settings are read only here. getConnection uses these fields, so a changed
        // server address takes effect only when the activity is created again.
        servidor_ip = prefs.getString("servidor_ip", "192.168.15.116");
        servidor_porta = prefs.getString("servidor_porta", "1032");
        usu_codigo = prefs.getString("usu_codigo", "0");
        usu_nome = prefs.getString("usu_nome", "usuário inválido");
        usu_login_data = prefs.getString("usu_login_data", "");
        pedido_mesa = prefs.getString("pedido_mesa", "0");
        modoMesa = prefs.getString("modoMesa", "M");
        final Boolean comandaEAN13 = prefs.getBoolean("comandaEAN13", false);
        // Starts at one person. It is replaced when the headcount dialog is confirmed or when
        // Pedido reads the count of an open table.
        qtdPessoas = 1;

        txtUsuCodigo.setText(usu_codigo);

        txtUsuNome.setText(usu_nome);

        // Both flags are fetched from the server before any click listener exists. Every click
        // handler therefore sees either the server value or the fallback.
        setmodoMesaInformarStatus();
        setmodoCartaoComanda();

        try {
            txtData.setText(usu_login_data);
        }catch (Exception e){
            txtData.setText(usu_login_data);

            FinalizaDialogo(true, e.toString());
        }

        // Label order must match the position switch in the order and bill handlers: 0 maps to M,
        // 1 to C and 2 to T.
        lmodo.add("Mesa");
        lmodo.add("Comanda");
        lmodo.add("Cartão de Consumo");
        Spiner_Modo = (Spinner)findViewById(R.id.spiner_modo);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, lmodo);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        Spiner_Modo.setAdapter(dataAdapter);
        Log.i("Fastfood_FrmOpções", "Servidor IP" + servidor_ip );
        Log.i("Fastfood_FrmOpções", "Servidor Porta" + servidor_porta );

        // With EAN-13 comandas configured, the spinner starts at position 2. Order and bill clicks
        // then default to mode T.
        if (comandaEAN13){
            Spiner_Modo.setSelection(2);
        }

        final Button btnPedido = (Button)findViewById(R.id.btnPedido);
        final Button btnConta = (Button)findViewById(R.id.btnConta);
        final Button btnCartao = (Button)findViewById(R.id.btnCartao);
        final Button btnCardapio = (Button)findViewById(R.id.btnConsultaCardapio);

        btnCardapio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Persists the typed number only if it is positive. The menu screen is opened even
                // when the field is empty or invalid.
                AtualizaMesaAntesDeAbrirCardapio();
                startActivity(new Intent(FrmOpcoes.this, FrmConsultaCardapio.class));
            }
        });

        imRefresh.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View arg0) {
                Log.i("Fastfood_imRefresh", "Clicou");
                Log.i("Fastfood_imRefresh", "Rotina iniciada Thread: " + Thread.currentThread().getName());
                cargaAtualizarMesa();
            }
        });

        btnPedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Opcoes_Pedido_On_Click", "1");
                Log.i("Opcoes_Pedido_On_Click", "Inicia Case");

                // A position outside 0 to 2 leaves modoMesa at its previous value, which may be
                // the one loaded from preferences.
                switch (Spiner_Modo.getSelectedItemPosition()) {
                    case 0:
                        modoMesa = "M";
                        Log.i("Opcoes_Pedido_On_Click", "Case M");
                        break;
                    case 1:
                        modoMesa = "C";
                        Log.i("Opcoes_Pedido_On_Click", "Case C");
                        break;
                    case 2:
                        modoMesa = "T";
                        Log.i("Opcoes_Pedido_On_Click", "Case C 2");
                        break;
                }

                // T and C are both gated by modoCartaoComanda. Each shows a refusal dialog when
                // the server config forbids them. Any other letter takes the table path.
                if (modoMesa.equals("T")) {
                    Log.i("Opcoes_Pedido_On_Click", "modoMesa é T chama PedidoCartao");
                    if (!modoCartaoComanda) {
                        showDialog("Pedido para cartão não permitido.", "A configuração atual do sistema não esta permitindo fazer pedido para cartão.");
                        Log.i("Opcoes_Pedido_On_Click", "modoCartao não permitido");
                    } else {
                        PedidoCartao();
                    }

                }else if(modoMesa.equals("C")){
                    Log.i("Opcoes_Pedido_On_Click", "modoMesa é C chama PedidoComanda");
                    if (!modoCartaoComanda) {
                        showDialog("Pedido para comanda não permitido.", "A configuração atual do sistema não esta permitindo fazer pedido para comanda.");
                        Log.i("Opcoes_Pedido_On_Click", "modoComanda não permitido");
                    } else {
                        PedidoComanda();
                    }
                }else{
                    Log.i("Opcoes_Pedido_On_Click", "modoMesa não é C chama Pedido()");

                    // When status prompts are on, PedidoAlerta checks the table first and reaches
                    // Pedido through its dialogs. Otherwise Pedido runs at once.
                    if (modoMesaInformarStatus == true){
                        PedidoAlerta();
                    }
                    else{
                        Pedido();
                    }
                }

            }
        });


        btnConta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            switch (Spiner_Modo.getSelectedItemPosition()) {
                case 0:
                    modoMesa = "M";
                    Log.i("Opcoes_Pedido_On_Click", "Case M");
                    break;
                case 1:
                    modoMesa = "C";
                    Log.i("Opcoes_Pedido_On_Click", "Case C");
                    break;
                case 2:
                    modoMesa = "T";
                    Log.i("Opcoes_Pedido_On_Click", "Case C 2");
                    break;
            }

            // Only mode M runs the table status checks in Conta. C and T both go through
            // ContaComanda, which opens the bill without asking the server.
            if(modoMesa.equals("M")){
                Conta();
            }else{
                ContaComanda();
            }
            }
        });


        btnCartao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayAlertDialogCartao();
            }
        });

        final Button btnLimpar = (Button)findViewById(R.id.btnLimpar);

        final Button btnLerBarra = (Button)findViewById(R.id.btnLerBarra);

        btnLimpar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LimpaMesa();
            }
        });

        final GridView gridmesaview;
        gridmesaview = (GridView) findViewById(R.id.gridMesa);
        Log.i("FrmConsultaCardapio", "7");


        Log.i("FrmConsultaCardapio", "8");
        // The tap clears the field first because AtualizaMesa appends. With 5 already typed and
        // table 12 tapped, the field becomes 12 rather than 512.
        gridmesaview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("setOnItemClickListener", "ListView Selected : Position:" + parent + " arg2:" + position + " arg3:" + id );

                parent.getSelectedItemId();

                lstMesaSelecionada = position;

                Log.i("Result", "Mesa:" + String.valueOf(lstMesa.get(position).getNumero()));

                LimpaMesa();
                AtualizaMesa(String.valueOf(lstMesa.get(position).getNumero()));

            }
        });

        // Shows the tables already stored locally. onStart then starts the server sync, which
        // reloads the grid again if it succeeds.
        AtualizaGridMesa();

        btnLerBarra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks any installed app that handles the ZXing scan action for a barcode; the
                // result comes back with request code 0. If no app handles the action,
                // ActivityNotFoundException is caught and an error dialog is shown instead.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                try {
                    startActivityForResult(intent, 0);
                }
                catch (ActivityNotFoundException e){
                    showDialog("Leitor não encontrado!!!", "Erro de leitura");
                }
            }
        });

        // Runs last, so on success the trade name replaces the login date set in txtData above. On
        // failure the login date stays and an error dialog appears.
        AtualizaFantasia();
    }

    @Override
    public void onStart(){
        super.onStart();
        Log.i("Fastfood","FrmOpcoes::onStart");

        Log.i("Fastfood","FrmOpcoes::cargaAtualizarMesa");

        // Each time the screen becomes visible, including on return from the order and bill
        // screens, tables are synced again in the background.
        cargaAtualizarMesa();

    }

    @Override
    public void onResume(){
        super.onResume();
        Log.i("Fastfood","FrmOpcoes::onResume");
    }

    @Override
    public void onRestart(){
        super.onRestart();
        Log.i("Fastfood","FrmOpcoes::onRestart");
    }

    @Override
    public void onPause(){
        super.onPause();
        Log.i("Fastfood","FrmOpcoes::onPause");
    }

    @Override
    public void onStop(){
        super.onStop();
        Log.i("Fastfood","FrmOpcoes::onStop");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.i("Fastfood","FrmOpcoes::onDestroy");
    }

    /**
     * Request code 0 carries the scanner result. RETORNO_CODIGO carries the result of FrmCodigo or
     * FrmCartaoPre. Other codes are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                try {
                    String contents = intent.getStringExtra("SCAN_RESULT");
                    // Only a 13-character scan is sent to the server. Any other length clears the
                    // field and shows the scanned text. A null SCAN_RESULT throws and ends in the
                    // ERRO 4.1 dialog.
                    if(contents.length() == 13){
                        LimpaMesa();
                        DSRESTConnection connection = getConnection();
                        TServerMethods1 client = new TServerMethods1(connection);
                        Log.i("Pedido_mesa", pedido_mesa);
                        String retornoCartao = client.RetornaNumeroCartao(contents);
                        // The server answer -5 marks an unknown card. Any other answer is taken as
                        // the number and placed in the cleared field.
                        if (!"-5".equals(retornoCartao)){
                            AtualizaMesa(retornoCartao);
                        }
                        else {
                            LimpaMesa();
                            showDialog("Cartão inválido.", "Cartão inválido");
                        }
                    }
                    else
                    {
                        LimpaMesa();
                        showDialog("Código de Barras inválido. Tente novamente. " + contents, "Código inválido");
                    }
                }
                catch (Exception e) {
                    showDialog("ERRO 4.1 - Verifique antes de prosseguir", "Erro:" + e.getMessage());
                }


            }

        }else if (RETORNO_CODIGO == requestCode){
            // The success message needs RESULT_OK, but the number field is cleared for any result
            // code. The next order must therefore be entered again.
            if (resultCode == RESULT_OK) {
                showDialog("Pedido enviado com sucesso!!!", "Pedido enviado");
            }
            final EditText editMesa = (EditText) findViewById(R.id.editMesa);
            editMesa.setText("");
        }
    }

    /**
     * A new task is built on every refresh because an AsyncTask instance can be executed only
     * once. The empty String argument is not read by doInBackground.
     */
    public void cargaAtualizarMesa() {
        Log.i("Fastfood_cargaAtualizarMesa", "Rotina iniciada Thread: " + Thread.currentThread().getName());

        TarefaSincMesa tarefa = new TarefaSincMesa();
        Log.i("AsyncTask", "AsyncTask sendo chamado Thread: " + Thread.currentThread().getName());

        tarefa.execute(new String[]{""});
    }

    /**
     * Syncs tables off the UI thread through sincMesa and reloads the grid on the UI thread if the
     * sync reports success. Short toasts bracket the work.
     */
    private class TarefaSincMesa extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {

            Log.i("AsyncTask", "Exibindo ProgressDialog na tela Thread: " + Thread.currentThread().getName());

            Toast.makeText(FrmOpcoes.this, "Atualizando mesas", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Boolean retorno = false;

            try {

                Log.i("AsyncTask", "Baixando a imagem Thread: " + Thread.currentThread().getName());

                // Any exception is only logged and leaves the result false, so onPostExecute
                // always receives true or false.
                retorno = sincMesa.atualizarMesa(FrmOpcoes.this.context );

            } catch (Exception e) {
                Log.i("AsyncTask", e.toString());
            }

            return retorno;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the UI thread, so the grid can be rebuilt here. On false the
            // old grid stays and only a toast reports the failure.
            if (result) {
                AtualizaGridMesa();
                Log.i("AsyncTask", "Exibindo resultado verdadeiro Thread: " + Thread.currentThread().getName());

                Toast.makeText(FrmOpcoes.this, "Mesas atualizadas", Toast.LENGTH_SHORT).show();
            } else {
                Log.i("AsyncTask", "Erro ao retornar resultado " + Thread.currentThread().getName());
                Toast.makeText(FrmOpcoes.this, "Mesas não foram atualizadas", Toast.LENGTH_SHORT).show();
            }


            Log.i("AsyncTask", "Tirando ProgressDialog da tela Thread: " + Thread.currentThread().getName());

        }
    }

    /**
     * Requests the Firebase instance ID asynchronously. The listener runs when the task completes:
     * on failure it logs and returns, and on success it keeps the token in fcm_token and shows it.
     */
    public void obterTokenID(){
        FirebaseInstanceId.getInstance().getInstanceId()
        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                fcm_token = task.getResult().getToken();

                // Log and toast
                String msg = getString(R.string.msg_token_fmt, fcm_token);
                Log.d(TAG, msg);
                Toast.makeText(FrmOpcoes.this, msg, Toast.LENGTH_SHORT).show();

                // Writes the token into the same txtData view used for the login date and trade
                // name, replacing whatever it showed.
                final TextView txtData = (TextView) findViewById(R.id.txtData);

                txtData.setText(fcm_token);

            }
        });
    }

    /**
     * Reloads lstMesa from the local table DAO and installs a new MesaAdapter on the grid. The DAO
     * is opened before the query and closed after the adapter is set. Any exception ends in an
     * error dialog with the old grid left in place.
     */
    public void AtualizaGridMesa( ) {

        try{
            lMesaVO = new Tb_Mesa_VO();
            lMesaDAO = new Tb_Mesa_DAO(this);
            lMesaDAO.open();


            // Reassigns the static list. The grid click handler reads it by position, so it must
            // match the adapter built on the next line.
            lstMesa = lMesaDAO.Consultar();

            adapterMesa = new MesaAdapter(this, lstMesa);

            Log.i("AtualizaGridMesa", "1");

            gridMesa = (GridView) this.findViewById(R.id.gridMesa);

            gridMesa.setAdapter(adapterMesa);
            lMesaDAO.close();
        }catch (Exception e){
            showDialog("ERRO!","Erro na consulta de lista de mesas: " + e.getMessage());
        }
    }

    /**
     * Pre-check for table orders when status prompts are on. An empty or non-numeric field makes
     * Integer.valueOf throw, and that ends in the ERRO 7.1 dialog.
     */
    private void PedidoAlerta(){
        try{
            final EditText editMesa = (EditText) findViewById(R.id.editMesa);

            Integer numero = Integer.valueOf(editMesa.getText().toString());

            if (numero > 0) {

                pedido_mesa = editMesa.getText().toString();

                DSRESTConnection connection = getConnection();
                TServerMethods1 client = new TServerMethods1(connection);

                String retornoStatusMesa = client.RetornaStatusMesa(pedido_mesa);

                // A goes to the open-table prompt and F to the closed-table prompt. Any other code
                // goes straight to the headcount dialog and then Pedido, which applies the
                // blocking checks. For example, C asks for a headcount, then Pedido shows the
                // in-billing message and does not start FrmCodigo.
                if(retornoStatusMesa.equals("A")){
                    AlertaMesaAberta();
                }else{
                    if(retornoStatusMesa.equals("F")){
                        AlertaMesaFechada();
                    }else{
                        displayAlertDialogQtdPessoas();
                    }
                }

            } else {
                showDialog("Pedido", "Mesa inválida.");
            }
        }catch (Exception e){
            showDialog("ERRO 7.1 - Verifique antes de prosseguir", "Erro:" + e.getMessage());
        }
    }

    /**
     * Modal headcount prompt. On confirm it stores the parsed count and then runs Pedido.
     */
    public void displayAlertDialogQtdPessoas() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.layout_modalqtdpessoas, null);

        final EditText editQtdPessoas = (EditText) view.findViewById(R.id.editQtdPessoas);

        // The keyboard request is posted so it runs after the view is attached to the dialog
        // window. The requestFocus call below triggers this listener.
        editQtdPessoas.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                editQtdPessoas.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editQtdPessoas, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });

        editQtdPessoas.requestFocus();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Informe o número de pessoas");
        builder.setView(view);
        // Not cancelable and with only a confirm button, so confirming is the only way out. Every
        // exit therefore reaches Pedido.
        builder.setCancelable(false);

        builder.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Bad input falls back to 0, and 0 is still stored before Pedido runs. For
                // example, empty text yields 0.
                qtdPessoas = retorna_qtdPessoas(editQtdPessoas.getText().toString());
                utilsPreferencias.fSetQtdPessoas(context, qtdPessoas);
                Pedido();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Final table-order step. It reads the number, asks the server for the table status, blocks
     * the statuses listed below, and otherwise saves number and mode before starting FrmCodigo for
     * a result.
     */
    private void Pedido() {

        try {

            Log.i("Pedido", "1");
            final EditText editMesa = (EditText) findViewById(R.id.editMesa);
            String mesa = editMesa.getText().toString();

            Integer numero = utils.fRetornaInteiro(mesa);

            Log.i("Pedido", "2");

            if (numero > 0) {

                pedido_mesa = editMesa.getText().toString();
                DSRESTConnection connection = getConnection();
                TServerMethods1 client = new TServerMethods1(connection);
                Log.i("Pedido", "9999");

                Log.i("Pedido_mesa",pedido_mesa);


                String retornoStatusMesa = client.RetornaStatusMesa(pedido_mesa);
                Log.i("Pedido", "10");
                Boolean pedir = true;

                Log.i("Pedido", "11");

                // For an open table, the count read from sincMesa replaces the headcount. It is
                // stored only when positive, so a result of 0 keeps the value saved earlier.
                if (retornoStatusMesa.equals("A")){
                    //Obtem a quantidade de pessoas da mesa
                    qtdPessoas = sincMesa.mesaQtdPessoas(this.context, numero);
                    if (qtdPessoas > 0){
                        //set qtd pessoas
                        utilsPreferencias.fSetQtdPessoas(this.context, qtdPessoas);
                    }
                }

                // C, B, J and -2 each show their own dialog and block the order. Any other status
                // code, including A and F, lets the order go ahead.
                if (retornoStatusMesa.equals("C")) {
                    showDialog("Mesa em cobrança.", "Não é permitido fazer pedido para mesa em cobrança. Você poderá enviar o pedido para esta mesa depois que ela for recebida ou Reaberta.");
                    pedir = false;
                }
                if (retornoStatusMesa.equals("B")) {
                    showDialog("Mesa Bloqueada.", "Não é permitido enviar pedido para mesa BLOQUEADA.");
                    pedir = false;
                }
                if (retornoStatusMesa.equals("J")) {
                    showDialog("Mesa Junçada.", "Faça o lançamento na mesa principal.");
                    pedir = false;
                }
                if (retornoStatusMesa.equals("-2")) {
                    showDialog("Mesa não cadastrada.", "Mesa não foi cadastrada.");
                    pedir = false;
                }

                // Number and mode go to preferences before FrmCodigo starts. Its result returns
                // through onActivityResult under RETORNO_CODIGO.
                if (pedir) {
                    if (pedir) {
                        final SharedPreferences.Editor prefs = getSharedPreferences(pref_fastfood, MODE_PRIVATE).edit();

                        prefs.putString("pedido_mesa", pedido_mesa);
                        prefs.putString("modoMesa", modoMesa);
                        prefs.commit();
                        startActivityForResult(new Intent(getBaseContext(), FrmCodigo.class), RETORNO_CODIGO);
                    }
                }
            } else {
                // With status prompts on, PedidoAlerta has already rejected non-positive numbers.
                // The invalid-number message is therefore shown only on the direct path.
                if (modoMesaInformarStatus == false){
                    showDialog("Pedido", "Número da mesa esta inválido ou não foi informado");
                }

            }
        }catch(Exception e){
            showDialog("ERRO 2.1 - Verifique antes de prosseguir", "Erro:" + e.getMessage());
        }
    }


    //permite a conversão da mesa para int
    //se a mesa não for um numero retorna 0
    public Integer funcRetornaInteiro(String texto){
        // Negative text such as -3 comes back as -3. Every caller then rejects it through its
        // greater-than-zero check.
        try{
            return Integer.valueOf(texto);
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Saves the typed number and the current modoMesa for the menu screen. The spinner is not read
     * here, so the mode is the last one set by a button click or loaded from preferences. A
     * non-positive or empty number leaves the saved preferences as they were.
     */
    private void AtualizaMesaAntesDeAbrirCardapio(){

        try{
            final EditText editMesa = (EditText) findViewById(R.id.editMesa);

            Integer numero = funcRetornaInteiro(editMesa.getText().toString());

            if (numero > 0){
                pedido_mesa = editMesa.getText().toString();

                final SharedPreferences.Editor prefs = getSharedPreferences(pref_fastfood, MODE_PRIVATE).edit();

                prefs.putString("pedido_mesa", pedido_mesa);
                prefs.putString("modoMesa", modoMesa);
                prefs.commit();
            }
        }catch (Exception e){
            showDialog("ERRO 632 - Verifique antes de prosseguir", "Erro:" + e.getMessage());
        }


    }

    /**
     * Card order flow. The status code from RetornaStatusCartao and the server limit check
     * together decide whether FrmCodigo is started.
     */
    private void PedidoCartao() {

        try {

            Log.i("PedidoCartao", "1");
            final EditText editMesa = (EditText) findViewById(R.id.editMesa);
            Log.i("PedidoCartao", "2");

            // This dialog is not modal to the code: displayAlertDialog returns at once and the
            // checks below run while it is on screen.
            displayAlertDialog();

            Integer numero = Integer.valueOf(editMesa.getText().toString());

            if (numero > 0) {
                Log.i("PedidoCartao", "4");
                pedido_mesa = editMesa.getText().toString();
                Log.i("PedidoCartao", "5");
                Log.i("PedidoCartao", "6");
                DSRESTConnection connection = getConnection();
                Log.i("PedidoCartao", "7");
                TServerMethods1 client = new TServerMethods1(connection);
                Log.i("PedidoCartao", "8");

                Log.i("Pedido", "9999");

                Log.i("Pedido_mesa",pedido_mesa);


                String retornoStatusMesa = client.RetornaStatusCartao(pedido_mesa);
                Log.i("Pedido", "10");
                Boolean pedir = true;

                Log.i("Pedido", "11");

                // The checks are independent ifs, not else branches. Each failing check shows its
                // own dialog, so a blocked card with no limit ends with two dialogs stacked.
                if (retornoStatusMesa.equals("C")) {
                    showDialog("Cartão em cobrança.", "Não é permitido fazer pedido para cartão em cobrança. Você poderá enviar o pedido para este cartão depois que ele for Reaberto.");
                    pedir = false;
                }
                if (retornoStatusMesa.equals("B")) {
                    showDialog("Cartão Bloqueado.", "Não é permitido enviar pedido para cartão BLOQUEADO.");
                    pedir = false;
                }
                if (retornoStatusMesa.equals("G")) {
                    showDialog("Cartão Cancelado.", "Não é permitido enviar pedido para cartão CANCELADO.");
                    pedir = false;
                }
                if (retornoStatusMesa.equals("-5")) {
                    showDialog("Cartão Inválido.", "Cartão inválido.");
                    pedir = false;
                }
                if (retornoStatusMesa.equals("-1")) {
                    showDialog("Cartão sem check-in.", "Cartão sem check-in.");
                    pedir = false;
                }
                if (retornoStatusMesa.equals("")) {
                    showDialog("Cartão Inválido.", "Cartão inválido.");
                    pedir = false;
                }


                // VerificaLimite is called even when a status check has already blocked the order.
                // The parse is safe because pedido_mesa was already parsed above.
                Boolean vl = client.VerificaLimite(Integer.valueOf(pedido_mesa), "0");
                if (!vl) {
                    showDialog("Sem limite para mais pedido.", "Sem limite.");
                    pedir = false;
                }



                if (pedir) {
                    final SharedPreferences.Editor prefs = getSharedPreferences(pref_fastfood, MODE_PRIVATE).edit();
                    prefs.putString("pedido_mesa", pedido_mesa);
                    prefs.putString("modoMesa", modoMesa);
                    prefs.commit();
                    startActivityForResult(new Intent(getBaseContext(), FrmCodigo.class), RETORNO_CODIGO);
                }
            } else {
                showDialog("Pedido", "Cartão inválido.");
            }

        }catch(Exception e){
            showDialog("ERRO 3.1 - Verifique antes de prosseguir", "Erro:" + e.getMessage());
        }

    }


    /**
     * Collects the card number and password. The fields are reset to "0" and empty on open and on
     * cancel, so a cancelled dialog leaves no old values behind.
     */
    public void displayAlertDialogCartao() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.layout_dialogo_usuario_senha, null);

        final EditText etUsername = (EditText) view.findViewById(R.id.et_Username);
        final EditText etPassword = (EditText) view.findViewById(R.id.et_Password);

        cartaopre = "0";
        cartaopresenha = "";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Informe o cartão e senha");
        builder.setView(view);
        builder.setCancelable(false);

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cartaopre = "0";
                cartaopresenha = "";
            }
        });

        builder.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cartaopre = etUsername.getText().toString();
                cartaopresenha = etPassword.getText().toString();

                AbreTelaCartao();

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Confirms the card on a worker thread while a progress dialog is shown. On success it saves
     * cartaopre to preferences and opens FrmCartaoPre. On a false answer or an exception,
     * FinalizaDialogo posts the message and dismisses the progress dialog.
     */
    private void AbreTelaCartao(){
        dialog = ProgressDialog.show(FrmOpcoes.this, "Analisando dados, aguarde...", "Consultando dados do cartão e da conta...");
        new Thread() {
            public void run() {
                DSRESTConnection connection = getConnection();
                TServerMethods1 client = new TServerMethods1(connection);

                Boolean resultboolean;
                Log.i("CobrancaCartaoPreReceber", "1");

                try {

                    resultboolean = client.ConfirmaCartao(cartaopre, cartaopresenha);

                    Log.i("CobrancaCartaoPreReceber", "3");

                    // FrmCartaoPre uses RETORNO_CODIGO, so its OK result also shows the order-sent
                    // dialog and clears the number field.
                    if (resultboolean){
                        final SharedPreferences.Editor prefs = getSharedPreferences(pref_fastfood, MODE_PRIVATE).edit();
                        prefs.putString("cartaopre", cartaopre);
                        prefs.commit();

                        dialog.dismiss();

                        startActivityForResult(new Intent(getBaseContext(), FrmCartaoPre.class), RETORNO_CODIGO);
                    }else{
                        FinalizaDialogo(true, "Erro na validação dos dados do cartão. Verifique se o número e senha do cartão estão corretos e tente novamente", "Cartão não validado");
                    }

                }
                catch (Exception e) {
                    FinalizaDialogo(true, "Erro na consulta do cartão, tente novamente.");
                }
            }
        }.start();

    }


    /**
     * Comanda order: any positive number is saved with the mode and FrmCodigo is started. No
     * status check is made against the server.
     */
    private void PedidoComanda(){

        try {

            Log.i("PedidoComanda", "1");
            final EditText editMesa = (EditText) findViewById(R.id.editMesa);
            Log.i("PedidoComanda", "2");

            Integer numero = Integer.valueOf(editMesa.getText().toString());

            if (numero > 0) {
                pedido_mesa = editMesa.getText().toString();
                DSRESTConnection connection = getConnection();
                TServerMethods1 client = new TServerMethods1(connection);


                Boolean pedir = true;

                if (pedir ) {
                    final SharedPreferences.Editor prefs = getSharedPreferences(pref_fastfood, MODE_PRIVATE).edit();
                    prefs.putString("pedido_mesa", pedido_mesa);
                    prefs.putString("modoMesa", modoMesa);
                    prefs.commit();
                    startActivityForResult(new Intent(getBaseContext(), FrmCodigo.class), RETORNO_CODIGO);
                }
            } else {
                showDialog("Pedido", "Comanda inválida.");
            }
        }catch(Exception e){
            showDialog("ERRO 2.3 - Verifique antes de prosseguir", "Erro:" + e.getMessage());
        }
    }

    /**
     * Asks the server for the trade name and shows it in txtData. A failure shows the ERRO 2.2
     * dialog and keeps the earlier text.
     */
    private void AtualizaFantasia(){

        try {
            Log.i("AtualizaFantasia", "1");
            TextView txtData = (TextView) findViewById(R.id.txtData);
            Log.i("AtualizaFantasia", "2");

            DSRESTConnection connection = getConnection();
            Log.i("AtualizaFantasia", "3");
            TServerMethods1 client = new TServerMethods1(connection);
            Log.i("AtualizaFantasia", "4");
            fantasia = client.RetornaFantasia();
            Log.i("AtualizaFantasia", "5");
            txtData.setText(fantasia);
            Log.i("AtualizaFantasia", "6");
        }catch(Exception e){
            showDialog("ERRO 2.2 - Verifique antes de prosseguir", "Erro:" + e.getMessage());
        }


    }

    /**
     * Table bill: it blocks the statuses below and otherwise saves number and mode and opens
     * FrmConta. That screen is started without a result, so returning from it does not clear the
     * number field.
     */
    private void Conta() {

        try {
            Log.i("Pedido", "1");
            final EditText editMesa = (EditText) findViewById(R.id.editMesa);
            Log.i("Pedido", "2");

            Integer numero = Integer.valueOf(editMesa.getText().toString());

            if (numero > 0) {
                Log.i("Pedido", "4");
                pedido_mesa = editMesa.getText().toString();
                Log.i("Pedido", "5");
                Log.i("Pedido", "6");
                DSRESTConnection connection = getConnection();
                Log.i("Pedido", "7");
                TServerMethods1 client = new TServerMethods1(connection);
                Log.i("Pedido", "8");

                Log.i("Pedido", "9999");

                String retornoStatusMesa = client.RetornaStatusMesa(pedido_mesa);
                Log.i("Pedido", "10");
                Boolean pedir = true;

                Log.i("Pedido", "11");
                //confere se a mesa pode pedir
                if (retornoStatusMesa.equals("B")) {
                    showDialog("Mesa Bloqueada.", "Mesa esta BLOQUEADA.");
                    pedir = false;
                }
                if (retornoStatusMesa.equals("J")) {
                    showDialog("Mesa Junçada.", "Visualize a conta da mesa principal.");
                    pedir = false;
                }
                // Unlike ordering, a closed table (F) or -1 is blocked here, because the dialog
                // reports that there is no consumption to show.
                if (retornoStatusMesa.equals("F")) {
                    showDialog("Mesa sem consumo.", "Mesa esta sem consumo.");
                    pedir = false;
                }
                if (retornoStatusMesa.equals("-1")) {
                    showDialog("Mesa sem consumo.", "Mesa esta sem consumo.");
                    pedir = false;
                }
                if (retornoStatusMesa.equals("-2")) {
                    showDialog("Mesa não cadastrada.", "Mesa não foi cadastrada.");
                    pedir = false;
                }

                if (pedir ) {
                    final SharedPreferences.Editor prefs = getSharedPreferences(pref_fastfood, MODE_PRIVATE).edit();
                    prefs.putString("pedido_mesa", pedido_mesa);
                    prefs.putString("modoMesa", modoMesa);
                    prefs.commit();

                    startActivity(new Intent(FrmOpcoes.this, FrmConta.class));
                }
            } else {
                showDialog("Pedido", "Mesa inválida.");
            }
        }catch(Exception e){
            showDialog("ERRO","Erro:" + e.getMessage());
        }
    }

    /**
     * Bill for comanda and card modes: any positive number is saved and FrmConta opens. Every
     * exception, including a non-numeric field, gets the same invalid-comanda dialog.
     */
    private void ContaComanda(){

        try {

            Log.i("PedidoComanda", "1");
            final EditText editMesa = (EditText) findViewById(R.id.editMesa);
            Log.i("PedidoComanda", "2");

            Integer numero = Integer.valueOf(editMesa.getText().toString());

            if (numero > 0) {
                Log.i("PedidoComanda", "4");
                pedido_mesa = editMesa.getText().toString();
                Log.i("PedidoComanda", "5");
                DSRESTConnection connection = getConnection();
                TServerMethods1 client = new TServerMethods1(connection);

                Boolean pedir = true;

                if (pedir ) {
                    final SharedPreferences.Editor prefs = getSharedPreferences(pref_fastfood, MODE_PRIVATE).edit();
                    prefs.putString("pedido_mesa", pedido_mesa);
                    prefs.putString("modoMesa", modoMesa);
                    prefs.commit();
                    startActivity(new Intent(this, FrmConta.class));
                }
            } else {
                showDialog("2.1 Pedido - Comanda", "Comanda inválida.");
            }
        }catch(Exception e){
            showDialog("2.2 Pedido - Comanda", "Comanda inválida. Tente novamente.");
        }

    }

    /**
     * The first argument becomes the title and the second the body. The only button just closes
     * the dialog.
     */
    private void showDialog(String mensagem, CharSequence mensagemDetalhe){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(mensagem);
        builder.setMessage(mensagemDetalhe).setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Must run with a progress dialog already stored in dialog, because it always dismisses it.
     * The work is posted through the handler, which was created on the UI thread, so worker
     * threads may call it.
     */
    private void FinalizaDialogo(final boolean TemErro,final String msg){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TemErro && msg==""){
                    Toast.makeText(FrmOpcoes.this, "Conexão bem sucedida", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(FrmOpcoes.this, msg, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * A new connection is built on every call. A non-numeric stored port makes Integer.valueOf
     * throw, and the exception reaches the caller's catch.
     */
    private DSRESTConnection getConnection() {

        DSRESTConnection connection = new DSRESTConnection();
        Log.i("getConnection", "servidor_ip:" +servidor_ip);
        connection.setHost(servidor_ip);
        Log.i("getConnection", "servidor_porta:" + servidor_porta);
        connection.setPort(Integer.valueOf(servidor_porta));
        Log.i("getConnection", "depois de setport");
        return connection;
    }

    /**
     * Appends to the current text rather than replacing it. Every caller in this class clears the
     * field first through LimpaMesa.
     */
    private void AtualizaMesa(final String numero){
        //MESA
        final EditText editMesa = (EditText) findViewById(R.id.editMesa);
        editMesa.setText(editMesa.getText().toString() + numero);
        editMesa.setSelection(editMesa.length(), editMesa.length());
    }

    private void LimpaMesa(){
        //MESA
        final EditText editMesa = (EditText) findViewById(R.id.editMesa);
        editMesa.setText("");
    }

    /**
     * Connection test on a worker thread. GetDados and RetornaFantasia must both succeed for the
     * success dialog. Any exception is shown through the error branch of the three-argument
     * FinalizaDialogo.
     */
    private void VerificaConexao() {

        dialog = ProgressDialog.show(FrmOpcoes.this, "Aguarde...", "Testando comunicação com o servidor...");

        new Thread() {
            public void run() {
                DSRESTConnection connection = getConnection();
                TServerMethods1 client = new TServerMethods1(connection);

                TDataSet result;
                Log.i("VerificaConexao", "Vai chamar GetDados");

                try {

                    result = client.GetDados("");
                    Log.i("VerificaConexao", "GetDados OK!");

                    client.RetornaFantasia();
                    FinalizaDialogo(false, "Comunicação com servidor esta ativa e funcionando.", "Teste de conexão com servidor");

                } catch (Exception e) {
                    Log.e("VerificaConexao", e.toString());
                    FinalizaDialogo(true,e.toString(), "");
                }
            }
        }.start();
    }

    /**
     * The error branch shows the message under a fixed title and ignores titulo. The success
     * branch uses titulo. Both branches dismiss the progress dialog, which must already be set.
     */
    private void FinalizaDialogo(final boolean TemErro,final String msg, final String titulo){

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TemErro){
                    showDialog("Ocorreu um erro.", msg);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(titulo);
                    builder.setMessage(msg).setCancelable(false)
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }

                dialog.dismiss();
            }
        });

    }

    /**
     * Only dismisses the progress dialog on the UI thread. Its three arguments are not read.
     */
    private void FinalizaDialogoSemShow(final boolean TemErro,final String msg,final String titulo ){

        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });

    }

    /**
     * Checks the EAN-13 check digit. The first 12 digits are weighted 1, 3, 1, 3 and so on, and
     * the check digit is (10 - sum mod 10) mod 10. A length other than 13 returns false, and a
     * non-digit character makes parseInt throw.
     */
    public boolean isValidBarCodeEAN(String Code) {
        boolean valido = false;
        if (Code.length() == 13) {
            int checkDigit = Integer.parseInt("" + Code.charAt(Code.length() - 1));
            String firstPart = Code.substring(0, Code.length() - 1);
            int sumOdd = 0;
            String pesos = "131313131313";
            for (int i = 0; i <= firstPart.length() - 1; i++) {
                sumOdd = sumOdd + (Integer.parseInt("" + firstPart.charAt(i)))
                        * (Integer.parseInt("" + pesos.charAt(i)));
            }
            // For example, the digits 010000000000 give 0*1 + 1*3 = 3 and (10 - 3) % 10 = 7, so
            // 0100000000007 is valid. The outer mod turns a sum ending in 0 into check digit 0,
            // not 10.
            int finalSum = (10 - (sumOdd % 10)) % 10;
            if (checkDigit == finalSum)
                valido = true;

        }
        return valido;
    }

    /**
     * Reads from the server whether table orders first go through status prompts. On failure it
     * shows ERRO 9.1 and keeps the default true.
     */
    private void setmodoMesaInformarStatus(){
        try {
            DSRESTConnection connection = getConnection();
            TServerMethods1 client = new TServerMethods1(connection);
            modoMesaInformarStatus = client.RetornaFastfood_Mobile_Avisar_Mesa();
        }catch(Exception e){
            showDialog("ERRO 9.1 - Erro de comunicação", "Erro:" + e.getMessage());
        }
    }

    /**
     * Config value S forbids comanda and card orders, and any other value allows them. Any
     * exception, including a failed connection or an empty result, sets the flag to false.
     */
    private void setmodoCartaoComanda(){
        try {
            DSRESTConnection connection = getConnection();
            TServerMethods1 client = new TServerMethods1(connection);
            TDataSet dados;
            dados = client.GetDados("SELECT FIRST 1 FASTFOOD_MOBILE_COMANDA_NAO FROM TB_CONFIG");

            dados.next();

            if (dados.getValue("FASTFOOD_MOBILE_COMANDA_NAO").GetAsString().equals("S")){
                modoCartaoComanda = false;
            }else{
                modoCartaoComanda = true;
            }
        }catch(Exception e){
            modoCartaoComanda = false;
        }

    }


    /**
     * On yes, this skips the headcount dialog and goes straight to Pedido, which reads the open
     * table's headcount. On no, nothing is sent.
     */
    public void AlertaMesaAberta() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Atenção");
        builder.setMessage("Mesa em consumo, prosseguir?").setCancelable(false)
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertamesaProsseguir = true;
                        Pedido();
                    }
                }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alertamesaProsseguir = false;
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * On yes, a closed table goes through the headcount dialog before Pedido. On no, nothing is
     * sent.
     */
    public void AlertaMesaFechada() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Atenção");
        builder.setMessage("Mesa FECHADA, prosseguir?").setCancelable(false)
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertamesaProsseguir = true;
                        displayAlertDialogQtdPessoas();
                    }
                }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alertamesaProsseguir = false;
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Shows an authorization prompt whose buttons only show toasts. Nothing typed here reaches the
     * order flow in PedidoCartao.
     */
    public void displayAlertDialog() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.layout_dialogo_usuario_senha, null);

        final EditText etUsername = (EditText) view.findViewById(R.id.et_Username);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Autorizar Cartão");
        builder.setView(view);
        builder.setCancelable(false);

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getBaseContext(), "Clicado em cancelar", Toast.LENGTH_SHORT).show();
            }
        });

        builder.setPositiveButton("Autorizar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String username = etUsername.getText().toString();
                Toast.makeText(getBaseContext(), "Username: " + username, Toast.LENGTH_SHORT).show();

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Returns 0 for empty or non-numeric text, for example "3" gives 3 and "" gives 0. Negative
     * numbers are returned unchanged.
     */
    public Integer retorna_qtdPessoas(String texto){
        try{
            return Integer.valueOf(texto);
        }catch (Exception e){
            return 0;
        }
    }


}
