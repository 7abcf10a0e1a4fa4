/*
 * Shows the bill of one table, comanda or prepaid-card order, and runs server actions on it:
 * printing, sending to charging, removing the service fee, and paying with a prepaid card.
 * onCreate reads the server address, the user and the order number from the "fastfood" shared
 * preferences, wires the buttons and starts a first load. Each remote action opens a
 * ProgressDialog and calls DSProxy.TServerMethods1 on a new Thread. It stores the order number and
 * totals in shared fields, then posts a FinalizaDialogo* runnable through the handler. That
 * runnable runs on the UI thread, shows the result, dismisses the progress dialog and usually
 * reloads the list from the local TB_CONTA table through Tb_Conta_DAO. modoMesa picks between the
 * table ("M") and comanda server calls.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.gardeto.fastfood.mobile.sinc.sincMesa;
import br.com.gardeto.fastfood.utils.utils;
import br.com.gardeto.fastfood.utils.utilsPreferencias;
import br.lanronia.javaandroid.DSProxy;
import br.lanronia.javaandroid.DSRESTConnection;
import br.lanronia.javaandroid.TDataSet;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class FrmConta extends Activity {
    private static int RETORNO_CODIGO = 1;

    /**
     * The activity itself, kept in a field so anonymous listeners and runnables can build
     * AlertDialogs, where "this" would be the inner object.
     */
    final Context context = this;
    private SQLiteDatabase database;
    private BaseDAO dbHelper;

    /**
     * Shared by the UI thread and the worker threads started below; callers bracket each use with
     * open() and close(), and several paths reopen it after a worker has closed it.
     */
    public Tb_Conta_DAO lContaDAO;
    /**
     * A single value object reused for every row written by the load loops; each iteration
     * overwrites all eight fields before calling Inserir.
     */
    Tb_Conta_VO lContaVO;

    //Global Static Values
    public static final String pref_fastfood = "fastfood";

    //Variaveis
    String servidor_ip;
    /**
     * Kept as text and parsed by getConnection with Integer.valueOf, so a non-numeric stored value
     * makes every server call fail with NumberFormatException.
     */
    String servidor_porta;

    /**
     * User code as text; Cobranca, RetirarServico and CobrancaCartaoPreReceber parse it with
     * Integer.valueOf, so the default "0" is sent when no user is stored.
     */
    String usu_codigo;
    String usu_nome;
    String usu_login_data;
    /**
     * Not read from preferences: the worker threads set it from RetornaPedidoMesa or
     * RetornaPedidoComanda, and it is then pasted into local and server SQL text and passed to
     * RetornaTotal.
     */
    String pedido_codigo;
    String pedido_numero;
    /**
     * Table, comanda or card number as text; a value of 0 or less gives the "não selecionada"
     * header, and non-numeric text raises NumberFormatException wherever it is parsed.
     */
    String pedido_mesa;
    /**
     * Card number and password typed in displayAlertDialog; reset to "0" and "" each time that
     * dialog opens or is cancelled, and read by CobrancaCartaoPreReceber.
     */
    String cartaopre, cartaopresenha;
    String modoMesa;                    // (M)esa / (T) Cartão / demais: Comanda

    public boolean spiner_obs_primeiraSelecao = true;

    public int lstPedidoSelecionado = 0;
    /**
     * Cleared by LimpaCampos together with disabling the include button.
     */
    public boolean codigo_ok = false;

    /**
     * Progress dialog of the latest action; each action replaces it, and every FinalizaDialogo*
     * runnable dismisses whichever one is current.
     */
    private ProgressDialog dialog;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from
     * worker threads run on the main looper; this is how the threads reach the views.
     */
    private Handler handler = new Handler();

    //Formata (NumberFormat formato4) moeda R$
    NumberFormat formato4 = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    /**
     * Rebuilt by onCreate, AtualizaConta and the Consultar* methods; the finalize runnables
     * reattach whatever instance is current.
     */
    ContaAdapter adapter;
    /**
     * Field assigned by AtualizaConta and the finalize runnables; onCreate declares a local
     * variable with the same name instead.
     */
    ListView listConta;
    List<Tb_Conta_VO> lstConta;
    /**
     * Warning dialog shown when the configuration forbids removing the service fee from this
     * screen.
     */
    public SweetAlertDialog pDialogSW2;

    /**
     * The three totals are kept as the text the server returns, or "0" when RetornaTotal reports
     * failure, and are written straight into txtSubTotal, txtTaxaServico and txtTotal.
     */
    String wSubTotal = "0";
    String wTaxaServico = "0";
    String wTotal = "0";

    /**
     * Cached result of the last TaxaServicoNaoPodeCancelar call.
     */
    Boolean modoTaxaNaoCancelar = false;

    /**
     * Number of people at the table; starts from preferences (default 1) and is changed by the
     * people dialog.
     */
    Integer qtdPessoas;


    /**
     * Builds the screen in a fixed order: read preferences, set the header, wire the buttons, show
     * the local rows, then start a server refresh. The refresh is last so that all fields it uses
     * are already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_conta);

        Log.i("FrmCodigo", "a");

        //Alimenta Campos
        TextView txtSubTotal = (TextView)findViewById(R.id.txtSubTotal);
        TextView txtTaxaServico = (TextView)findViewById(R.id.txtTaxaServico);
        TextView txtTotal = (TextView)findViewById(R.id.txtTotal);
        TextView txtQtdPessoas = (TextView)findViewById(R.id.txtQtdPessoas);
        ImageView imQtdPessoas = (ImageView)findViewById(R.id.imQtdPessoas);

        // Placeholders shown until a server load posts the real totals.
        txtSubTotal.setText("0.00");
        txtTaxaServico.setText("0,00");
        txtTotal.setText("0,00");

        Log.i("FrmCodigo", "a.b");

        //======================================
        //Ler dados do SharedPreferences
        //======================================
        SharedPreferences prefs = getSharedPreferences(pref_fastfood, MODE_PRIVATE);

        Log.i("FrmCodigo", "d");

        TextView txtUsuCodigo = (TextView)findViewById(R.id.txtUsuCodigo);
        TextView txtUsuNome = (TextView)findViewById(R.id.txtUsuNome);
        TextView txtTop = (TextView)findViewById(R.id.txtTop);

        Log.i("FrmCodigo", "e");

        // An empty default host leaves the connection with no address, so server calls fail and
        // end in the error dialogs.
        servidor_ip = prefs.getString("servidor_ip", "");
        servidor_porta = prefs.getString("servidor_porta", "1032");

        Log.i("FrmCodigo", "1");

        Log.i("FrmCodigo", "f");

        usu_codigo = prefs.getString("usu_codigo", "0");
        usu_nome = prefs.getString("usu_nome", "usuário inválido");
        usu_login_data = prefs.getString("usu_login_data", "");
        pedido_mesa = prefs.getString("pedido_mesa", "0");
        // Defaults to table mode when no mode was stored.
        modoMesa =  prefs.getString("modoMesa", "M");
        // getInt requires the key to have been stored as an int; a value stored under this key
        // with another type makes SharedPreferences throw ClassCastException here.
        qtdPessoas =  prefs.getInt("qtdPessoas", 1);

        Log.i("FrmCodigo", "2");

        txtUsuCodigo.setText(usu_codigo);
        txtUsuNome.setText(usu_nome);

        Log.i("FrmCodigo", "3.2");

        // Picks the header from modoMesa; for example pedido_mesa "12" with modoMesa "T" gives
        // "Cartão: 12 - ", and AtualizaTop later adds the holder name. Non-numeric text jumps to
        // the catch and shows the invalid-number dialog.
        try {
            Integer P_Mesa = Integer.valueOf(pedido_mesa);
            if (P_Mesa > 0) {
                if (modoMesa.equals("M")) {
                    txtTop.setText("Mesa: " + pedido_mesa + " - Pedido");
                } else if (modoMesa.equals("T")) {
                    txtTop.setText("Cartão: " + pedido_mesa + " - ");
                }else{              //No caso de COMANDA o número da comanda vai estÁ na numeração da Mesa
                    txtTop.setText("Comanda: " + pedido_mesa + " - Pedido");
                }
            }
            else {
                txtTop.setText("Mesa/Comanda não selecionada");
            }
        } catch (Exception e) {
            showDialog("4.1 Conta - Número conta inválido", "Número inválido");
        }

        // Repeats the header logic; in card mode it also calls the server on this thread to add
        // the card holder name.
        AtualizaTop();
        // Copies qtdPessoas into its label, falling back to "1" if that fails.
        atualizaQtdPessoas();

        Log.i("FrmCodigo", "5");


        //Botões
        ImageView btnVoltar = (ImageView)findViewById(R.id.btnVoltar);
        ImageView btnListarConta = (ImageView) findViewById(R.id.btnListarConta);
        ImageView btnAtualizarConta = (ImageView)findViewById(R.id.btnAtualizarConta);
        ImageView btnCobranca = (ImageView)findViewById(R.id.btnCobranca);
        ImageView btnRetirarServico = (ImageView)findViewById(R.id.btnRetirarServico);
        ImageView btnCartao = (ImageView)findViewById(R.id.btnCartao);

        Log.i("FrmCodigo", "6");

        //Dados Conta
        ListView listConta = (ListView)findViewById(R.id.listConta);
        // Single choice mode plus a registered context menu for the bill rows.
        listConta.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        registerForContextMenu(listConta);

        // Asks the server configuration first, on this click thread; when removal is blocked a
        // warning is shown, otherwise a yes/no confirmation leads to RetirarServico.
        btnRetirarServico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TaxaServicoNaoPodeCancelar()) {

                    // Built fresh on each click, so the field holds only the latest warning.
                    pDialogSW2 = new SweetAlertDialog(FrmConta.this, SweetAlertDialog.WARNING_TYPE);
                    pDialogSW2.getProgressHelper().setBarColor(Color.parseColor("#DD6B55"));

                    pDialogSW2.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                    pDialogSW2.setConfirmButtonBackgroundColor(Color.parseColor("#DD6B55"));
                    pDialogSW2.setTitleText("Função não disponível na configuração atual")
                            .setContentText("Configuração atual só permite cancelar taxa de serviço pelo Caixa")
                            .show();
                } else {
                    // Uses the older AlertDialog button API: setButton is the positive choice and
                    // setButton2 the negative one.
                    AlertDialog dialog = new AlertDialog.Builder(FrmConta.this).create();
                    dialog.setTitle("Deseja realmente Retirar a Taxa de Serviço?");
                    dialog.setIcon(R.drawable.delete_all);
                    dialog.setMessage("Retirar taxa de serviço!");
                    dialog.setButton("Sim", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Starts the background fee removal; the result and refreshed totals
                            // arrive through FinalizaDialogoRetirarServico.
                            RetirarServico();

                        }
                    });
                    // "Não" has an empty handler; the dialog dismisses itself on any button.
                    dialog.setButton2("Não", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    dialog.show();
                }
            }
        });


        Log.i("FrmCodigo", "10");

        // Fresh value object and DAO for the first local read; the refresh started at the end of
        // onCreate replaces these rows with server data.
        lContaVO = new Tb_Conta_VO();

        Log.i("FrmCodigo", "11");

        lContaDAO = new Tb_Conta_DAO(this);

        Log.i("FrmCodigo", "12");
        lContaDAO.open();

        // The filter is passed to Consultar as an SQL fragment built from the current
        // pedido_numero text.
        lstConta = lContaDAO.Consultar( " PEDIDO = " + pedido_numero );

        //preenche o listadapter com os valores
        adapter = new ContaAdapter(this, lstConta);


        Log.i("AtualizaPedido", "1");

        Log.i("AtualizaPedido", "2");

        listConta.setAdapter(adapter);

        lContaDAO.close();


        //####################################
        // Ações dos Botões
        //####################################

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen without setting a result.
                finish();
            }
        });

        btnListarConta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "M" uses the table print; every other mode, card mode included, goes to the
                // comanda print.
                if (modoMesa.equals("M")) {
                    ListaMesa();
                } else {
                    ListaComanda();
                }
            }
        });

        btnCartao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prepaid-card payment is offered only for tables; other modes get an explanatory
                // dialog.
                if (modoMesa.equals("M")) {
                    CobrancaCartaoPre();
                } else {
                    showDialog("4.5 Recebimento Cartao Pré", "Opção disponível apenas para receber mesa");
                }
            }
        });

        btnAtualizarConta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual refresh, choosing the server lookup for the current mode.
                if (modoMesa.equals("M")) {
                    ConsultarConta();
                } else {
                    ConsultarContaComanda();
                }
            }
        });

        btnCobranca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending to charging exists only for tables; comanda and card modes are refused
                // with a dialog.
                if (modoMesa.equals("M")) {
                    Cobranca();
                } else {
                    showDialog("4.4 Modo COMANDA", "No modo COMANDA não é permitido enviar conta para Cobrança");
                }
            }
        });

        // The label and its icon both open the same people-count dialog.
        txtQtdPessoas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayAlertDialogQtdPessoas();
            }
        });
        imQtdPessoas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayAlertDialogQtdPessoas();
            }
        });

        // First server load, so the screen shows current items and totals as soon as it opens.
        if (modoMesa.equals("M")) {
            ConsultarConta();
        } else {
            ConsultarContaComanda();
        }
    }


    //-------------------------------------------------------------------------------------

    public  void toast(String value){

        Toast toast = Toast.makeText(getApplicationContext(),
                value, Toast.LENGTH_SHORT);
        toast.show();

    }

    /**
     * Debug helper that shows its text as a toast.
     */
    private void trace(String str) {
        toast(str);
    }

    /**
     * A null qtdPessoas throws inside toString, and the catch then shows "1" instead.
     */
    private void atualizaQtdPessoas(){
        TextView txtQtdPessoas = (TextView)findViewById(R.id.txtQtdPessoas);
        try {
            txtQtdPessoas.setText (qtdPessoas.toString());
        } catch (Exception e) {
            txtQtdPessoas.setText ("1");
        }
    }


    //-------------------------------------------------------------------------------------
    private DSRESTConnection getConnection() {

        // A new connection for each call; every worker thread builds its own, so none is shared
        // across threads.
        DSRESTConnection conn = new DSRESTConnection();

        // Espaço para customização
        conn.setHost(servidor_ip);
        // Throws NumberFormatException for non-numeric port text, which the callers' catch blocks
        // turn into error dialogs.
        conn.setPort(Integer.valueOf(servidor_porta));
        // Fim do espaço de customização

        return conn;
    }

    //Caixa de dialogo com OK
    private void showDialog(String titulo, CharSequence desc) {
        // Modal alert with a single OK button that only closes it; setCancelable(false) blocks
        // back-button dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titulo);
        builder.setMessage(desc).setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    //----------------------------------
    //Limpa campos digitáveis da tela
    //----------------------------------
    public void LimpaCampos(){
        //Btons
        Button btnIncluir = (Button)findViewById(R.id.btnIncluir);
        // Resets the item-entry fields and disables the include button; this needs those ids in
        // the current layout, or findViewById returns null and the setText calls throw.
        EditText editObs = (EditText)findViewById(R.id.editObs);

        TextView txtCartao = (TextView)findViewById(R.id.txtCartao);
        TextView txtPreco = (TextView)findViewById(R.id.txtPreco);

        //Limpa os campos
        txtCartao.setText("");
        txtPreco.setText("");
        editObs.setText("");



        // Keeps the flag in step with the disabled button, so nothing can be included until a code
        // is validated again.
        codigo_ok = false;
        btnIncluir.setEnabled(false);

    }

    //######################################################################
    //# Atualiza Conta
    //######################################################################
    public void AtualizaConta(){
        // Reloads the bill rows for pedido_numero from the local table into a new adapter; it runs
        // on the UI thread from the finalize runnables, and any failure is reported in a dialog
        // instead of propagating.
        try {
            lContaVO = new Tb_Conta_VO();
            lContaDAO = new Tb_Conta_DAO(this);
            lContaDAO.open();
            lstConta = lContaDAO.Consultar( " PEDIDO = " + pedido_numero);

            //preenche o listadapter com os valores
            adapter = new ContaAdapter(this, lstConta);

            Log.i("AtualizaConta", "1");
            // Re-fetches the view into the field, because onCreate only kept a local reference.
            listConta = (ListView)findViewById(R.id.listConta);
            Log.i("AtualizaConta", "2");
            listConta.setAdapter(adapter);

            Log.i("AtualizaConta", "3");
            // Safe to close here because the adapter already holds the list Consultar returned.
            lContaDAO.close();

            Log.i("AtualizaConta", "4");


        }catch(Exception e){
            showDialog("Conta - ERRO!", "Erro na atualização da conta: " + e.getMessage());
        }

    }

    //######################################################################
    //# Consulta Conta
    //######################################################################
    public void ConsultarConta(){
        // Shows the progress dialog on the UI thread before the worker starts; the worker never
        // dismisses it directly and leaves that to a posted finalize runnable.
        dialog = ProgressDialog.show(FrmConta.this, "Aguarde...", "Verificando conta. Aguarde...");

        //preenche o listadapter com os valores
        adapter = new ContaAdapter(this, lstConta);

        lContaVO = new Tb_Conta_VO();


        // Always true and passed as the error flag of the catch-path FinalizaDialogo call.
        final Boolean wRetornoTemErro = true;

        new Thread() {
            public void run() {
                String sql = "";
                DSRESTConnection conn = getConnection();
                DSProxy.TServerMethods1 client = new DSProxy.TServerMethods1(conn);

                try {
                    // Converts the table number into its current order number on the server; every
                    // later step of this method uses the result.
                    pedido_numero = String.valueOf(client.RetornaPedidoMesa(Integer.valueOf(pedido_mesa)));

                    //Exclui todos os lançamentos anteriores dessa conta
                    lContaDAO.open();
                    Log.i("Consultar Conta", "Vai excluir pedido:" + pedido_numero);
                    String wSQL = "DELETE FROM TB_CONTA WHERE PEDIDO = " + pedido_numero;
                    lContaDAO.Excluir(wSQL);
                    lContaDAO.close();


                    // Selects the items of the order, leaving out status 'C' and 'T', in item
                    // order; VALOR is computed on the server as quantity times price, for example
                    // 2 × 7.50 = 15.00.
                    sql = "SELECT I.PEDIDO,I.ITEM,I.CODIGO,I.DESCRICAO,I.QUANTIDADE,I.PRECO,I.OBS,(I.QUANTIDADE * I.PRECO) AS VALOR FROM TB_PEDIDO_ITEM I WHERE (PEDIDO = " + pedido_numero + ") and (I.Status <> 'C') and (I.Status <> 'T') order by I.PEDIDO,I.ITEM";
                    TDataSet dataSet = client.GetDados(sql);
                    lContaDAO.open();
                    // Reads every returned row into the shared value object and inserts it
                    // locally; the DAO stays open after the loop and is reopened later by the
                    // finalize runnable.
                    while (dataSet.next()) {
                        lContaVO.setPedido(dataSet.getValue("PEDIDO").GetAsInt32());
                        lContaVO.setItem(dataSet.getValue("ITEM").GetAsInt32());
                        lContaVO.setCodigo(dataSet.getValue("CODIGO").GetAsInt32());
                        lContaVO.setDescricao(dataSet.getValue("DESCRICAO").GetAsString());
                        lContaVO.setQtd(dataSet.getValue("QUANTIDADE").GetAsDouble());
                        lContaVO.setPreco(dataSet.getValue("PRECO").GetAsDouble());
                        lContaVO.setValor(dataSet.getValue("VALOR").GetAsDouble());
                        // The observation is stored blank even though the query also returns OBS.
                        lContaVO.setObs("");
                        lContaDAO.Inserir(lContaVO);
                    }


                    // Asks the server for the formatted totals; when returnValue is false all
                    // three become "0".
                    DSProxy.TServerMethods1.RetornaTotalReturns ositem = client.RetornaTotal(Integer.valueOf(pedido_numero));
                    if (!ositem.returnValue) {
                        wSubTotal = "0";
                        wTaxaServico = "0";
                        wTotal = "0";
                    } else {
                        wSubTotal = ositem.wSubTotal;
                        wTaxaServico = ositem.wTotalTaxa;
                        wTotal = ositem.wTotal;
                    }

                    // An empty message skips the alert, so the runnable only dismisses the
                    // progress dialog, reloads the list and writes the totals.
                    FinalizaDialogoConsultaConta(false, "", "");

                } catch (Exception e) {
                    // Any failure, including a bad number or a network error, ends here with the
                    // numbered error text; the list and totals are left as they were.
                    FinalizaDialogo(wRetornoTemErro, "4.3 Erro na consulta da conta. Tente novamente, se o problema persitir verifique a conexão com a Rede.", "Erro na consulta da conta");
                    lContaDAO.close();
                }
            }
        }.start();

    }


    //--------------------------------------------------------------------------------------------
    //Tela de informação do número de pessoas da mesa
    //-------------------------------------------------------------------------------------------
    public void displayAlertDialogQtdPessoas (){
        // Asks for the people count with the keyboard opened automatically and the text
        // preselected, and sends the value to the server on Confirmar.
        final EditText editQtdPessoas;


        final View layoutView = getLayoutInflater().inflate(R.layout.layout_modalqtdpessoas, null);

        editQtdPessoas = (EditText) layoutView.findViewById(R.id.editQtdPessoas);

        // Starts from the current count so confirming unchanged keeps the same number.
        editQtdPessoas.setText (qtdPessoas.toString());

        editQtdPessoas.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Posting defers the keyboard request until the view has taken focus inside the
                // dialog window.
                editQtdPessoas.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editQtdPessoas,InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // Select-all on focus lets the first keypress replace the old count.
        editQtdPessoas.setSelectAllOnFocus(true);

        editQtdPessoas.requestFocus();


        final AlertDialog.Builder builder = new AlertDialog.Builder(FrmConta.this);
        builder.setTitle("Informe o número de pessoas");
        builder.setView(layoutView);
        builder.setCancelable(false);

        builder.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                utils.hideKeyboard(context, editQtdPessoas);

                // Both the table number and the typed count are converted with the project helper
                // fRetornaInteiro.
                Integer Mesa = utils.fRetornaInteiro(pedido_mesa);
                // qtdPessoas is changed in memory before the server call, even when the call
                // fails.
                qtdPessoas = utils.fRetornaInteiro(editQtdPessoas.getText().toString());

                // Only when the server accepts the new count are the stored preference and the
                // label updated.
                boolean Ret = sincMesa.SetMesaQtdPessoas(context, Mesa, qtdPessoas);

                if (Ret) {
                    utilsPreferencias.fSetQtdPessoas(context, qtdPessoas);
                    atualizaQtdPessoas();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    //######################################################################
    //# Consulta a Conta da COMANDA
    //######################################################################
    public void ConsultarContaComanda(){
        // Same flow as ConsultarConta, but the order number comes from the comanda lookup and
        // errors use code 4.2.
        dialog = ProgressDialog.show(FrmConta.this, "Aguarde...", "Verificando conta da comanda...");

        //preenche o listadapter com os valores
        adapter = new ContaAdapter(this, lstConta);

        lContaVO = new Tb_Conta_VO();


        final Boolean wRetornoTemErro = true;

        new Thread() {
            public void run() {
                String sql = "";
                DSRESTConnection conn = getConnection();
                DSProxy.TServerMethods1 client = new DSProxy.TServerMethods1(conn);

                try {
                    // Comanda numbers live in pedido_mesa, so the same field feeds
                    // RetornaPedidoComanda.
                    pedido_numero = String.valueOf(client.RetornaPedidoComanda(Integer.valueOf(pedido_mesa)));

                    //Exclui todos os lançamentos anteriores dessa conta
                    lContaDAO.open();
                    Log.i("Consultar Conta", "Vai excluir pedido:" + pedido_numero);
                    // Clears the local copy of this order before reloading it from the server.
                    String wSQL = "DELETE FROM TB_CONTA WHERE PEDIDO = " + pedido_numero;
                    lContaDAO.Excluir(wSQL);
                    lContaDAO.close();


                    // Same item query as the table version: statuses 'C' and 'T' are excluded and
                    // VALOR is quantity times price.
                    sql = "SELECT I.PEDIDO,I.ITEM,I.CODIGO,I.DESCRICAO,I.QUANTIDADE,I.PRECO,I.OBS,(I.QUANTIDADE * I.PRECO) AS VALOR FROM TB_PEDIDO_ITEM I WHERE (PEDIDO = " + pedido_numero + ") and (I.Status <> 'C') and (I.Status <> 'T') order by I.PEDIDO,I.ITEM";
                    TDataSet dataSet = client.GetDados(sql);
                    lContaDAO.open();
                    while (dataSet.next()) {
                        lContaVO.setPedido(dataSet.getValue("PEDIDO").GetAsInt32());
                        lContaVO.setItem(dataSet.getValue("ITEM").GetAsInt32());
                        lContaVO.setCodigo(dataSet.getValue("CODIGO").GetAsInt32());
                        lContaVO.setDescricao(dataSet.getValue("DESCRICAO").GetAsString());
                        lContaVO.setQtd(dataSet.getValue("QUANTIDADE").GetAsDouble());
                        lContaVO.setPreco(dataSet.getValue("PRECO").GetAsDouble());
                        lContaVO.setValor(dataSet.getValue("VALOR").GetAsDouble());
                        lContaVO.setObs("");
                        lContaDAO.Inserir(lContaVO);
                    }


                    // Totals fall back to "0" whenever the server reports failure.
                    DSProxy.TServerMethods1.RetornaTotalReturns ositem = client.RetornaTotal(Integer.valueOf(pedido_numero));
                    if (!ositem.returnValue) {
                        wSubTotal = "0";
                        wTaxaServico = "0";
                        wTotal = "0";
                    } else {
                        wSubTotal = ositem.wSubTotal;
                        wTaxaServico = ositem.wTotalTaxa;
                        wTotal = ositem.wTotal;
                    }

                    // Empty message, so success only refreshes the screen without an alert.
                    FinalizaDialogoConsultaConta(false, "", "");

                } catch (Exception e) {
                    FinalizaDialogo(wRetornoTemErro, "4.2 Erro na consulta da conta. Tente novamente, se o problema persitir verifique a conexão com a Rede.", "Erro na consulta da conta");
                    lContaDAO.close();
                }
            }
        }.start();

    }

    //######################################################################
    //# Consulta a Conta do Cartão
    //######################################################################
    public void ConsultarContaCartao(){
        // Same load as ConsultarContaComanda, including the comanda order lookup and the 4.2 error
        // text.
        dialog = ProgressDialog.show(FrmConta.this, "Aguarde...", "Verificando conta. Aguarde...");

        //preenche o listadapter com os valores
        adapter = new ContaAdapter(this, lstConta);

        lContaVO = new Tb_Conta_VO();


        final Boolean wRetornoTemErro = true;

        new Thread() {
            public void run() {
                String sql = "";
                DSRESTConnection conn = getConnection();
                DSProxy.TServerMethods1 client = new DSProxy.TServerMethods1(conn);

                try {
                    // Uses the comanda lookup with the card number held in pedido_mesa.
                    pedido_numero = String.valueOf(client.RetornaPedidoComanda(Integer.valueOf(pedido_mesa)));

                    //Exclui todos os lançamentos anteriores dessa conta
                    lContaDAO.open();
                    Log.i("Consultar Conta", "Vai excluir pedido:" + pedido_numero);
                    String wSQL = "DELETE FROM TB_CONTA WHERE PEDIDO = " + pedido_numero;
                    // Replaces this order's local rows on every call.
                    lContaDAO.Excluir(wSQL);
                    lContaDAO.close();


                    sql = "SELECT I.PEDIDO,I.ITEM,I.CODIGO,I.DESCRICAO,I.QUANTIDADE,I.PRECO,I.OBS,(I.QUANTIDADE * I.PRECO) AS VALOR FROM TB_PEDIDO_ITEM I WHERE (PEDIDO = " + pedido_numero + ") and (I.Status <> 'C') and (I.Status <> 'T') order by I.PEDIDO,I.ITEM";
                    TDataSet dataSet = client.GetDados(sql);
                    lContaDAO.open();
                    while (dataSet.next()) {
                        lContaVO.setPedido(dataSet.getValue("PEDIDO").GetAsInt32());
                        lContaVO.setItem(dataSet.getValue("ITEM").GetAsInt32());
                        lContaVO.setCodigo(dataSet.getValue("CODIGO").GetAsInt32());
                        lContaVO.setDescricao(dataSet.getValue("DESCRICAO").GetAsString());
                        lContaVO.setQtd(dataSet.getValue("QUANTIDADE").GetAsDouble());
                        lContaVO.setPreco(dataSet.getValue("PRECO").GetAsDouble());
                        lContaVO.setValor(dataSet.getValue("VALOR").GetAsDouble());
                        lContaVO.setObs("");
                        lContaDAO.Inserir(lContaVO);
                    }


                    // Totals become "0" when the server reports failure.
                    DSProxy.TServerMethods1.RetornaTotalReturns ositem = client.RetornaTotal(Integer.valueOf(pedido_numero));
                    if (!ositem.returnValue) {
                        wSubTotal = "0";
                        wTaxaServico = "0";
                        wTotal = "0";
                    } else {
                        wSubTotal = ositem.wSubTotal;
                        wTaxaServico = ositem.wTotalTaxa;
                        wTotal = ositem.wTotal;
                    }

                    FinalizaDialogoConsultaConta(false, "", "");

                } catch (Exception e) {
                    // Failure leaves the previous list and totals on screen.
                    FinalizaDialogo(wRetornoTemErro, "4.2 Erro na consulta da conta. Tente novamente, se o problema persitir verifique a conexão com a Rede.", "Erro na consulta da conta");
                    lContaDAO.close();
                }
            }
        }.start();
    }


    //######################################################################
    //# Seleciona mesa
    //######################################################################
    public void ListaMesa(){

        // Prints the table bill on the server, then refreshes the totals; the list reload happens
        // in FinalizaDialogoListaMesa.
        dialog = ProgressDialog.show(FrmConta.this, "Aguarde...", "Analisando a conta para fazer impressão...");


        new Thread() {
            public void run() {
                DSRESTConnection conn = getConnection();
                DSProxy.TServerMethods1 client = new DSProxy.TServerMethods1(conn);

                try {

                    //Retorna pedido numero
                    pedido_numero = String.valueOf(client.RetornaPedidoMesa(Integer.valueOf(pedido_mesa)));


                    // The second argument is passed as the fixed value 1; on failure the server's
                    // wErro text is appended to the message.
                    DSProxy.TServerMethods1.ListaMesaReturns ositem = client.ListaMesa(Integer.valueOf(pedido_mesa), 1);
                    if (!ositem.returnValue) {
                        FinalizaDialogoListaMesa(true, "Ocorreu um erro na impressão da conta. Erro: " + ositem.wErro, "Erro");
                    } else {
                        FinalizaDialogoListaMesa(false, "A conta foi para impressão.", "Conta impressa");
                    }


                    // Totals are updated after the result runnable has already been posted.
                    DSProxy.TServerMethods1.RetornaTotalReturns rtitem = client.RetornaTotal(Integer.valueOf(pedido_numero));
                    if (!rtitem.returnValue) {
                        wSubTotal = "0";
                        wTaxaServico = "0";
                        wTotal = "0";
                    }else{
                        wSubTotal = rtitem.wSubTotal;
                        wTaxaServico  = rtitem.wTotalTaxa;
                        wTotal  = rtitem.wTotal;
                    }

                } catch (Exception e) {
                    // Any exception, including a bad number or network error, becomes an error
                    // alert through the same finalize method.
                    FinalizaDialogoListaMesa(true, "Erro na impressão da conta: " + e.getMessage(), "Erro" );
                }
            }
        }.start();

    }

    //######################################################################
    //# Lista a Comanda
    //######################################################################
    public void ListaComanda() {
        // Comanda counterpart of ListaMesa: the comanda order lookup and ListaComanda print, with
        // the same result handling through FinalizaDialogoListaMesa.
        dialog = ProgressDialog.show(FrmConta.this, "Aguarde...", "Analisando a conta para fazer impressão...");


        new Thread() {
            public void run() {
                DSRESTConnection conn = getConnection();
                DSProxy.TServerMethods1 client = new DSProxy.TServerMethods1(conn);

                try {

                    //Retorna pedido numero
                    pedido_numero = String.valueOf(client.RetornaPedidoComanda(Integer.valueOf(pedido_mesa)));


                    // On failure the server's wErro text is shown in the alert.
                    DSProxy.TServerMethods1.ListaComandaReturns ositem = client.ListaComanda(Integer.valueOf(pedido_mesa), 1);
                    if (!ositem.returnValue) {
                        FinalizaDialogoListaMesa(true, "Ocorreu um erro na impressão da conta. Erro: " + ositem.wErro, "Erro");
                    } else {
                        FinalizaDialogoListaMesa(false, "A conta foi para impressão.", "Conta impressa");
                    }


                    // Totals fall back to "0" when the server reports failure.
                    DSProxy.TServerMethods1.RetornaTotalReturns rtitem = client.RetornaTotal(Integer.valueOf(pedido_numero));
                    if (!rtitem.returnValue) {
                        wSubTotal = "0";
                        wTaxaServico = "0";
                        wTotal = "0";
                    }else{
                        wSubTotal = rtitem.wSubTotal;
                        wTaxaServico  = rtitem.wTotalTaxa;
                        wTotal  = rtitem.wTotal;
                    }

                } catch (Exception e) {
                    FinalizaDialogoListaMesa(true, "Erro na impressão da conta: " + e.getMessage(), "Erro" );
                }
            }
        }.start();
    }

    //######################################################################
    //# Envia conta para Cobrança
    //######################################################################
    public void Cobranca(){

        // Sends the table bill to charging on the server, passing the user code, then refreshes
        // the totals.
        dialog = ProgressDialog.show(FrmConta.this, "Aguarde...", "Enviando conta para cobrança...");


        new Thread() {
            public void run() {
                DSRESTConnection conn = getConnection();
                DSProxy.TServerMethods1 client = new DSProxy.TServerMethods1(conn);

                try {

                    //Retorna pedido numero
                    pedido_numero = String.valueOf(client.RetornaPedidoMesa(Integer.valueOf(pedido_mesa)));


                    // The server receives the user code, the table number and the fixed value 1;
                    // the messages reuse the printing wording.
                    DSProxy.TServerMethods1.CobrancaMesaReturns ositem = client.CobrancaMesa(Integer.valueOf(usu_codigo), Integer.valueOf(pedido_mesa), 1);
                    if (!ositem.returnValue) {
                        FinalizaDialogoCobranca(true,  "Ocorreu um erro na impressão da conta. Erro: " + ositem.wErro, "Erro" );
                    }else{
                        FinalizaDialogoCobranca(false, "A conta foi para COBRANÇA.", "Conta em Cobrança");
                    }


                    // Totals update after the result runnable is posted, and fall back to "0" on
                    // server failure.
                    DSProxy.TServerMethods1.RetornaTotalReturns rtitem = client.RetornaTotal(Integer.valueOf(pedido_numero));
                    if (!rtitem.returnValue) {
                        wSubTotal = "0";
                        wTaxaServico = "0";
                        wTotal = "0";
                    }else{
                        wSubTotal = rtitem.wSubTotal;
                        wTaxaServico  = rtitem.wTotalTaxa;
                        wTotal  = rtitem.wTotal;
                    }

                } catch (Exception e) {
                    // Exceptions, including non-numeric usu_codigo or pedido_mesa, end in an error
                    // alert.
                    FinalizaDialogoCobranca(true, "Erro na impressão da conta: " + e.getMessage(), "Erro" );
                }
            }
        }.start();
    }

    public void RetirarServico(){

        // Removes the service fee on the server, then refreshes the totals before reporting, so
        // the alert's refresh shows the new fee.
        dialog = ProgressDialog.show(FrmConta.this, "Aguarde...", "Cancelando taxa de serviço...");

        new Thread() {
            public void run() {
                DSRESTConnection conn = getConnection();
                DSProxy.TServerMethods1 client = new DSProxy.TServerMethods1(conn);

                try {

                    // Returns whether the fee was removed for this table, on behalf of the current
                    // user.
                    Boolean ositem = client.CancelarTaxa(   Integer.valueOf(usu_codigo), Integer.valueOf(pedido_mesa) );

                    //Atualiza Valores (antes de mostrá-los na tela)
                    DSProxy.TServerMethods1.RetornaTotalReturns rtitem = client.RetornaTotal(Integer.valueOf(pedido_numero));
                    if (!rtitem.returnValue) {
                        wSubTotal = "0";
                        wTaxaServico = "0";
                        wTotal = "0";
                    }else{
                        wSubTotal = rtitem.wSubTotal;
                        wTaxaServico  = rtitem.wTotalTaxa;
                        wTotal  = rtitem.wTotal;
                    }

                    // A false result shows an error, but the list and totals are still refreshed
                    // by the finalize runnable.
                    if (!ositem) {
                        FinalizaDialogoRetirarServico(true, "Ocorreu um erro. Serviço não foi retirado.", "Erro");
                    } else {
                        FinalizaDialogoRetirarServico(false, "Serviço retirado da conta.", "Serviço retirado");
                    }

                } catch (Exception e) {
                    // Exceptions go to FinalizaDialogo, which shows the error without reloading
                    // the list or totals.
                    FinalizaDialogo(true, "Erro: " + e.getMessage(), "Erro");
                }
            }
        }.start();
    }



    //#######################################################################
    //# Fim da Thread
    //#######################################################################
    private void FinalizaDialogo(final boolean TemErro, final String msg, final String titulo) {
        // Posts the result to the UI thread: shows the message, if any, then dismisses the
        // progress dialog; unlike the other finalize methods it does not reload the list or
        // totals.
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Callers pass the literal "" when no alert is wanted.
                if (msg != "") {
                    if (TemErro) {
                        // The error version differs only by the delete icon; its OK button just
                        // closes the alert.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(titulo);
                        builder.setIcon(R.drawable.delete).setMessage(msg).setCancelable(false)
                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(titulo);
                        builder.setMessage(msg).setCancelable(false)
                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        // Recebimento pelo cartão: a tela fecha depois da confirmação
                                        if (wSair) finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                // Dismissed after the alert is built, so the progress dialog is removed in both
                // branches.
                dialog.dismiss();
            }
        });
    }
    //---------------------------------------------------------------------------------------
    private void FinalizaDialogoConsultaConta(final boolean TemErro, final String msg, final String titulo) {
        // Same alert handling as FinalizaDialogo, then refreshes the screen from the local table
        // and the totals fields written by the worker.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (msg != "") {
                    if (TemErro) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(titulo);
                        builder.setIcon(R.drawable.delete).setMessage(msg).setCancelable(false)
                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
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
                }
                // Progress dialog removed whether or not an alert was shown.
                dialog.dismiss();

                //Consulta itens da lista
                lContaDAO.open();
                // Reads the rows just written by the worker for pedido_numero.
                lstConta = lContaDAO.Consultar( " PEDIDO = " + pedido_numero );

                listConta = (ListView)findViewById(R.id.listConta);
                // Reattaches the adapter built before the worker ran; the fresh rows appear
                // through AtualizaConta below.
                listConta.setAdapter(adapter);

                lContaDAO.close();


                //Alimenta Campos
                TextView txtSubTotal = (TextView)findViewById(R.id.txtSubTotal);
                TextView txtTaxaServico = (TextView)findViewById(R.id.txtTaxaServico);
                TextView txtTotal = (TextView)findViewById(R.id.txtTotal);

                // Shows the totals text exactly as stored, "0" when RetornaTotal failed.
                txtSubTotal.setText(wSubTotal);
                txtTaxaServico.setText(wTaxaServico);
                txtTotal.setText(wTotal);

                // Builds a new ContaAdapter from a fresh query, which is what puts the reloaded
                // rows on screen.
                AtualizaConta();

            }
        });
    }
    //---------------------------------------------------------------------------------------
    private void FinalizaDialogoListaMesa(final boolean TemErro, final String msg, final String titulo) {
        // Shared by the table and comanda print paths: alert, dismiss, then the same list and
        // totals refresh as FinalizaDialogoConsultaConta.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (msg != "") {
                    if (TemErro) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(titulo);
                        builder.setIcon(R.drawable.delete).setMessage(msg).setCancelable(false)
                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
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
                }
                // Dismisses the print progress dialog after the alert is queued.
                dialog.dismiss();

                //Consulta itens da lista
                lContaDAO.open();
                lstConta = lContaDAO.Consultar( " PEDIDO = " + pedido_numero );

                listConta = (ListView)findViewById(R.id.listConta);
                listConta.setAdapter(adapter);

                lContaDAO.close();


                //Alimenta Campos
                TextView txtSubTotal = (TextView)findViewById(R.id.txtSubTotal);
                TextView txtTaxaServico = (TextView)findViewById(R.id.txtTaxaServico);
                TextView txtTotal = (TextView)findViewById(R.id.txtTotal);

                // Writes whatever totals the worker has stored by the time this runnable runs.
                txtSubTotal.setText(wSubTotal);
                txtTaxaServico.setText(wTaxaServico);
                txtTotal.setText(wTotal);

                // Final reload through a new adapter.
                AtualizaConta();

            }
        });
    }
    //---------------------------------------------------------------------------------------
    private void FinalizaDialogoCobranca(final boolean TemErro, final String msg, final String titulo) {
        // Result handler for Cobranca and for the card checks in CobrancaCartaoPreReceber: alert,
        // dismiss, then the same list and totals refresh.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (msg != "") {
                    if (TemErro) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(titulo);
                        builder.setIcon(R.drawable.delete).setMessage(msg).setCancelable(false)
                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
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
                }
                // Progress dialog removed in every branch.
                dialog.dismiss();

                //Consulta itens da lista
                lContaDAO.open();
                lstConta = lContaDAO.Consultar( " PEDIDO = " + pedido_numero );

                listConta = (ListView)findViewById(R.id.listConta);
                listConta.setAdapter(adapter);

                lContaDAO.close();


                //Alimenta Campos
                TextView txtSubTotal = (TextView)findViewById(R.id.txtSubTotal);
                TextView txtTaxaServico = (TextView)findViewById(R.id.txtTaxaServico);
                TextView txtTotal = (TextView)findViewById(R.id.txtTotal);

                // Refreshes the three total labels from the shared fields.
                txtSubTotal.setText(wSubTotal);
                txtTaxaServico.setText(wTaxaServico);
                txtTotal.setText(wTotal);

                // Final reload through a new adapter.
                AtualizaConta();

            }
        });
    }
    //---------------------------------------------------------------------------------------
    private void FinalizaDialogoRetirarServico(final boolean TemErro, final String msg, final String titulo) {
        // Result handler for RetirarServico: alert, dismiss, then the list and totals refresh, so
        // the fee shown reflects the totals fetched after the removal.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (msg != "") {
                    if (TemErro) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(titulo);
                        builder.setIcon(R.drawable.delete).setMessage(msg).setCancelable(false)
                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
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
                }
                // Progress dialog removed in every branch.
                dialog.dismiss();

                //Consulta itens da lista
                lContaDAO.open();
                lstConta = lContaDAO.Consultar( " PEDIDO = " + pedido_numero );

                listConta = (ListView)findViewById(R.id.listConta);
                listConta.setAdapter(adapter);

                lContaDAO.close();


                //Alimenta Campos
                TextView txtSubTotal = (TextView)findViewById(R.id.txtSubTotal);
                TextView txtTaxaServico = (TextView)findViewById(R.id.txtTaxaServico);
                TextView txtTotal = (TextView)findViewById(R.id.txtTotal);

                // The fee label now shows the total fetched after CancelarTaxa.
                txtSubTotal.setText(wSubTotal);
                txtTaxaServico.setText(wTaxaServico);
                txtTotal.setText(wTotal);

                // Final reload through a new adapter.
                AtualizaConta();

            }
        });
    }

    //#######################################################################
    //# Atualiza topo
    //#######################################################################
    private void AtualizaTop(){
        // Sets the same header as onCreate; in card mode it calls the server on the calling thread
        // to add the card holder name.
        TextView txtTop = (TextView) findViewById(R.id.txtTop);

        try {
            Integer P_Mesa = Integer.valueOf(pedido_mesa);
            if (P_Mesa > 0) {
                if (modoMesa.equals("M")) {
                    txtTop.setText("Mesa: " + pedido_mesa + " - Pedido");
                } else if (modoMesa.equals("T")) {
                    DSRESTConnection conn = getConnection();
                    DSProxy.TServerMethods1 client = new DSProxy.TServerMethods1(conn);

                    String cartaoNome = "";
                    //Pegar nome do cliente do pedido
                    try {
                        // The log tag marks this empty GetDados call as a connection check before
                        // the name lookup.
                        client.GetDados("");
                        Log.i("VerificaConexao", "GetDados OK!");
                        // The card number is passed as text to get the holder name shown after it.
                        cartaoNome = client.RetornaCartaoNome(pedido_mesa);

                        txtTop.setText("Cartão: " + pedido_mesa + " - " + cartaoNome);
                    } catch (Exception e) {
                        // On any failure the header keeps the card number without a name, and the
                        // exception text is shown through FinalizaDialogo with an empty title.
                        txtTop.setText("Cartão: " + pedido_mesa);
                        Log.e("VerificaConexao", e.toString());
                        FinalizaDialogo(true, e.toString(), "");
                    }

                } else {
                    txtTop.setText("Comanda: " + pedido_mesa + " - Pedido");
                }
            } else {
                txtTop.setText("Mesa/Comanda não selecionada");
            }
        } catch (Exception e) {
            // Reached when pedido_mesa is not a valid integer.
            showDialog("4.1 Conta - Número conta inválido", "Número inválido");
        }
    }

    //#######################################################################
    //#Recebimento Cartao Pré
    //#######################################################################
    public Boolean CobrancaCartaoPre() {

        // Only opens the card and password dialog; the payment itself starts from its Autorizar
        // button, so the returned true says nothing about the payment.
        displayAlertDialog();

        return true;
    }


    //####################################################################################
    //# Verifica se a configuração impede cancelar a taxa de serviço pelo mobile
    //####################################################################################
    public Boolean TaxaServicoNaoPodeCancelar(){
        //===============================================
        //Comunicação direta com o Servidor-Central
        //===============================================
        try {
            // Runs synchronously on the caller's thread, which is the click handler in onCreate.
            DSRESTConnection conn = getConnection();
            DSProxy.TServerMethods1 client = new DSProxy.TServerMethods1(conn);
            // Reads the flag from the first row of TB_CONFIG; only the exact text "S" blocks
            // removal.
            TDataSet dataSet = client.GetDados("SELECT FIRST 1 FASTFOOD_MOBILE_TAXA_NAO_CANCEL FROM TB_CONFIG");
            dataSet.next();
            if (dataSet.getValue("FASTFOOD_MOBILE_TAXA_NAO_CANCEL").GetAsString().equals("S")) {
                modoTaxaNaoCancelar = true;
            } else {
                modoTaxaNaoCancelar = false;
            }
        } catch (Exception e) {
            // Any failure, such as a network error or no row, counts as not blocked, so removal
            // stays allowed.
            modoTaxaNaoCancelar = false;
        }

        return modoTaxaNaoCancelar;
    }


    /**
     * Set by the card-payment worker: true only after a successful receipt. FinalizaDialogo's OK
     * button reads it to close the screen.
     */
    Boolean wSair = false;

    public void CobrancaCartaoPreReceber() {
        // Pays the table bill with a prepaid card: it checks the card and password, then the
        // balance, then the bill total with fee, and only then receives the bill.
        dialog = ProgressDialog.show(FrmConta.this, "Analisando dados, aguarde...", "Analisando dados do cartão e da conta...");

        new Thread() {
            public void run() {
                DSRESTConnection conn = getConnection();
                DSProxy.TServerMethods1 client = new DSProxy.TServerMethods1(conn);
                Log.i("CobrancaCartaoPreReceber", "1");

                // Reset at the start of each attempt, so an earlier success cannot close the
                // screen after a failed attempt.
                wSair=false;

                try {

                    //Retorna pedido numero
                    pedido_numero = String.valueOf(client.RetornaPedidoMesa(Integer.valueOf(pedido_mesa)));

                    Log.i("CobrancaCartaoPreReceber", "2");
                    // A false result stops here with a "card not validated" alert.
                    Boolean wValido = client.ConfirmaCartao(cartaopre, cartaopresenha);

                    Log.i("CobrancaCartaoPreReceber", "3");
                    if (!wValido) {
                        FinalizaDialogo(true, "Erro na validação dos dados do cartão. Verifique se o número e senha do cartão estão corretos e tente novamente", "Cartão não validado");
                    } else {

                        // parseInt throws for a non-numeric card number; the outer catch reports
                        // it.
                        DSProxy.TServerMethods1.CartaoSaldoReturns ositem = client.CartaoSaldo(Integer.parseInt(cartaopre));

                        if (!ositem.returnValue) {
                            FinalizaDialogoCobranca(true, "Saldo do cartão inválido. Verifique o saldo e tente novamente", "Saldo inválido");
                        } else {
                            Double wSaldo = ositem.wSaldo;

                            // A total of zero or less is treated as the order not being found, for
                            // example when the table is no longer open or in charging.
                            Double vlrTotalVenda = client.RetornaTotalComTaxa(Integer.valueOf(pedido_numero));
                            if (vlrTotalVenda <= 0) {
                                FinalizaDialogoCobranca(true, "Conta não encontrada, verifique se a mesa permanece em Aberto ou em Cobrança e tente novamente", "Conta não encontrada");
                            } else if (vlrTotalVenda > wSaldo) {
                                FinalizaDialogoCobranca(true, "Valor da conta é superior ao saldo atual do cartão. Recebimento cancelado", "Saldo insuficiente");
                            } else {
                                // Receives the table bill on the card on behalf of the current
                                // user.
                                Boolean wOk = client.RecebeMesaCartao(Integer.valueOf(pedido_mesa), Integer.valueOf(cartaopre), Integer.valueOf(usu_codigo));

                                Log.i("CobrancaCartaoPreReceber", "10");
                                if (!wOk) {
                                    FinalizaDialogo(true, "Conta não recebida. Houve um erro no processamento. Tente novamente.", "Conta não recebida");
                                    wSair=false;
                                } else {

                                    // Sets RESULT_OK before the success alert, so the calling
                                    // screen sees it when this activity finishes.
                                    setResult(Activity.RESULT_OK);

                                    // Set before the alert is posted, so the OK handler reads true
                                    // and finishes the screen.
                                    wSair=true;

                                    FinalizaDialogo(false, "A conta foi recebida e impressa. O valor total foi debitado do cartão.", "Conta recebida");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from any step, such as the network or number parsing, end in an
                    // error alert and the screen stays open.
                    FinalizaDialogo(true, "Erro no recebimento da conta via cartão de consumo: " + e.getMessage(), "Erro");
                }
            }
        }.start();

        if (wSair){
            finish();   //Finaliza a tela
        }

    }

    //--------------------------------------------------------------------------------------------
    //Tela e Click de Retorno de Dados do Recebimento da CARTÃO-PRÉ
    //-------------------------------------------------------------------------------------------
    public void displayAlertDialog (){
        // Builds the card-authorization dialog from a layout with user and password fields; the
        // user field holds the card number.
        final EditText etUsername, etPassword;

        final View layoutView = getLayoutInflater().inflate(R.layout.layout_dialogo_usuario_senha, null);

        etUsername = (EditText) layoutView.findViewById(R.id.et_Username);
        etPassword = (EditText) layoutView.findViewById(R.id.et_Password);


        // Clears any previous card data before the dialog opens.
        cartaopre = "0";
        cartaopresenha = "";



        final AlertDialog.Builder builder = new AlertDialog.Builder(FrmConta.this);
        builder.setTitle("Autorizar Cartão");
        builder.setView(layoutView);
        // Not cancelable, so the dialog closes only through Cancelar or Autorizar.
        builder.setCancelable(false);

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling clears the card data and starts no payment.
                cartaopre = "0";
                cartaopresenha = "";
            }
        });

        builder.setPositiveButton("Autorizar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Copies the typed values into the shared fields before starting the worker, which
                // reads them from another thread.
                cartaopre = etUsername.getText().toString();
                cartaopresenha = etPassword.getText().toString();

                CobrancaCartaoPreReceber();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


}
