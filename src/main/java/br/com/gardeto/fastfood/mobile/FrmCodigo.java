/*
 * Order-entry screen for one table or comanda. It reads the account number, mode, server address
 * and people count from shared preferences. The user looks up a menu code in the local SQLite card
 * table, adds complement notes from a spinner, sets a quantity and stores the item in the local
 * order table; the list and total are reloaded from that table after each insert or delete.
 * Sending runs on a background thread that calls the remote server methods to open the account,
 * push each stored item, delete each accepted item locally and request printing. Results come back
 * to the screen as dialogs posted through a Handler. pedido_mesa filters every local query and
 * server call, and in comanda mode it is sent as the comanda number instead of the table number.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.gardeto.fastfood.mobile.sinc.sincMesa;
import br.com.gardeto.fastfood.utils.utils;
import br.com.gardeto.fastfood.utils.utilsPreferencias;
import br.lanronia.javaandroid.DSProxy;
import br.lanronia.javaandroid.DSRESTConnection;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Activity holding the whole order flow; the DAOs are created fresh and opened and closed around
 * each use rather than kept open between methods.
 */
public class FrmCodigo extends Activity {
    /**
     * Name of the preferences file read in onCreate; the stored keys (server, user, account, mode,
     * people count) must live in this same file.
     */
    public static final String pref_fastfood = "fastfood";
    private SQLiteDatabase database;
    private BaseDAO dbHelper;
    PedidoAdapter adapter;
    CardObsAdapter obsAdapter;
    ListView listPedido;
    /**
     * Loaded once in onCreate from preferences. pedido_mesa is concatenated into every local SQL
     * filter and parsed with Integer.valueOf before server calls, so a non-numeric value ends up
     * in the callers' catch blocks.
     */
    String usu_codigo, usu_nome, usu_login_data, pedido_codigo, pedido_mesa, servidor_ip, servidor_porta, modoMesa;
    List<Tb_Pedido_VO> lstPedido;
    List<Tb_Card_VO> lstCard;

    List<Tb_Card_Obs_VO> lstCardObs;
    /**
     * Makes the spinner listener ignore its first selection event, because a Spinner reports an
     * initial selection after an adapter is set; without it the first complement would be appended
     * to the notes unasked. ConsultarCodigo sets it back to true each time it installs a new
     * adapter.
     */
    public boolean spiner_obs_primeiraSelecao = true;
    /**
     * Row position last tapped in the order list; kept as a field because the delete dialog's OK
     * listener reads it after the click handler has returned.
     */
    public int lstPedidoSelecionado = 0;
    /**
     * True after a successful code lookup and false after LimpaCampos, matching the enabled state
     * of the Incluir button.
     */
    public boolean codigo_ok = false;
    Tb_Pedido_VO lPedidoVO;
    Tb_Card_VO lCardVO;

    Tb_Card_Obs_VO lCardObsVO;
    public Tb_Pedido_DAO lPedidoDAO;
    public Tb_Card_DAO lCardDAO;

    public Tb_Card_Obs_DAO lCardObsDAO;
    Spinner spiner_obs2;
    private ProgressDialog dialog;
    /**
     * Request code for the menu search screen, passed to startActivityForResult and matched in
     * onActivityResult.
     */
    private static int RETORNO_CODIGO = 1;
    /**
     * Created with the activity on the main thread, so runnables posted from the send threads run
     * on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Device-locale currency format used only for positive totals in AtualizaTotalNaTela.
     */
    NumberFormat nf = NumberFormat.getCurrencyInstance();
    /**
     * Set true by the send threads after they call finish on success.
     */
    Boolean wSair = false;
    /**
     * Alias of the activity used where dialogs are built inside anonymous listener classes.
     */
    final Context context = this;

    //FORMATOS DE NUMEROS
    NumberFormat formato1 = NumberFormat.getCurrencyInstance(); //PADRAO LOCAL
    NumberFormat formato2 = NumberFormat.getInstance();
    NumberFormat formato3 = NumberFormat.getNumberInstance();
    /**
     * Brazilian currency format. ConsultarCodigo writes the price label with it and PedidoIncluir
     * parses that label back with it, so both sides must use the same format: 12.5 becomes "R$
     * 12,50" and parses back to 12.5.
     */
    NumberFormat formato4 = NumberFormat.getCurrencyInstance(new Locale("pt", "BR")); //BR
    NumberFormat formato5 = NumberFormat.getIntegerInstance();
    NumberFormat formato6 = NumberFormat.getPercentInstance();
    DecimalFormat formato7 = new DecimalFormat(".##");
    /**
     * Number of people at the account, sent with UsaMesa; starts from preferences (default 1) and
     * changes through the people dialog or after returning from the search screen.
     */
    Integer qtdPessoas;

    /**
     * Builds the screen: loads preferences, writes the header, wires every listener, loads the
     * local order list and finally calls AtualizaPedido so the total is filled as well.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frm_codigo);

        TextView txtCartao = (TextView) findViewById(R.id.txtCartao);
        TextView txtPreco = (TextView) findViewById(R.id.txtPreco);
        TextView txtEnviarPedido = (TextView) findViewById(R.id.txtEnviarPedido);
        TextView txtQtdPessoas = (TextView) findViewById(R.id.txtQtdPessoas);
        ImageView imQtdPessoas = (ImageView) findViewById(R.id.imQtdPessoas);

        SharedPreferences prefs = getSharedPreferences(pref_fastfood, MODE_PRIVATE);
        TextView txtTop = (TextView) findViewById(R.id.txtTop);
        servidor_ip = prefs.getString("servidor_ip", "");
        // Stored as a string with a default of "1032"; getConnection parses it with
        // Integer.valueOf on each send.
        servidor_porta = prefs.getString("servidor_porta", "1032");
        usu_codigo = prefs.getString("usu_codigo", "0");
        usu_nome = prefs.getString("usu_nome", "usuário inválido");
        usu_login_data = prefs.getString("usu_login_data", "");
        pedido_mesa = prefs.getString("pedido_mesa", "0");
        modoMesa = prefs.getString("modoMesa", "M"); //Modo Mesa
        // Read with getInt, so this key has to be stored as an int or the call fails.
        qtdPessoas = prefs.getInt("qtdPessoas", 1);

        txtCartao.setText("");
        txtPreco.setText("");

        Log.i("FrmCodigo", "4");

        // Header by mode: "M" shows Mesa, any other mode shows Comanda. An account of "0" or less
        // gives "Mesa/Comanda não selecionada", and non-numeric text reaches the catch and shows
        // the invalid number dialog.
        try {
            if (Integer.valueOf(pedido_mesa) > 0)
                if (modoMesa.equals("M")) {
                    txtTop.setText("Mesa: " + pedido_mesa + " - Pedido");
                } else {
                    txtTop.setText("Comanda: " + pedido_mesa + " - Pedido");
                }
            else {
                txtTop.setText("Mesa/Comanda não selecionada");
            }
        } catch (Exception e) {
            showDialog("3.1 Pedido - Número conta inválido", "Número inválido");
        }

        // AtualizaTop rewrites the header just set and adds the "T" card mode, in which it asks
        // the server for the card holder's name.
        AtualizaTop();
        atualizaQtdPessoas();
        Log.i("FrmCodigo", "4");

        ImageView btnVoltar = (ImageView) findViewById(R.id.btnVoltar);
        ImageView btnAtualizarSaldo = (ImageView) findViewById(R.id.btnAtualizarSaldo);
        ImageView btnAlterarSenha = (ImageView) findViewById(R.id.btnAlterarSenha);
        Log.i("FrmCodigo", "4.1");
        Button btnMais = (Button) findViewById(R.id.btnMais);
        Button btnMenos = (Button) findViewById(R.id.btnMenos);
        Log.i("FrmCodigo", "5");
        Button btnAtualizar = (Button) findViewById(R.id.btnAtualizar);
        Button btnIncluir = (Button) findViewById(R.id.btnIncluir);
        // Stays disabled until ConsultarCodigo finds the code; LimpaCampos disables it again, so
        // an item cannot be added without a looked-up description and price.
        btnIncluir.setEnabled(false);
        ListView list = (ListView) findViewById(R.id.listPedido);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        registerForContextMenu(list);

        // Tapping a row asks whether to delete it; the position goes into the field so the
        // dialog's OK listener can read it once the dialog is answered.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int lstPedidoSelecionadoLocal, long id) {

                Log.i("setOnItemClickListener", "ListView Selected : " + "Position:"
                        + parent + " arg2:" + lstPedidoSelecionadoLocal
                        + " arg3:" + id);
                lstPedidoSelecionado = lstPedidoSelecionadoLocal;
                AlertDialog alertDelete = new AlertDialog.Builder(FrmCodigo.this).create();
                alertDelete.setTitle("Deseja realmente excluir?");
                alertDelete.setIcon(R.drawable.delete);
                // The position indexes lstPedido directly because that same list was handed to the
                // adapter, and AtualizaPedido replaces both together.
                alertDelete.setMessage("Ao clicar em 'sim' o código " + String.valueOf(lstPedido.get(lstPedidoSelecionado).getCodigo()) + " - " + lstPedido.get(lstPedidoSelecionado).getDescricao() + " será excluído permanentemente!");
                alertDelete.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Deletes by the row's _ID, not by menu code, so only the tapped
                                // row goes even when the same code was ordered twice;
                                // AtualizaPedido then rebuilds list and total.
                                ExcluiPedido(lstPedido.get(lstPedidoSelecionado).getId());
                                AtualizaPedido();
                            }
                        });

                alertDelete.setButton2("Cancelar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                alertDelete.show();
            }
        });

        //Criar o adaptador para ligar o array dos pedidos
        Log.i("FrmCodigo", "10");
        // Initial load of this account's local items into the list; the DAO is opened for the
        // query and closed after the adapter is set.
        lPedidoVO = new Tb_Pedido_VO();
        Log.i("FrmCodigo", "11");
        lPedidoDAO = new Tb_Pedido_DAO(this);
        Log.i("FrmCodigo", "12");
        lPedidoDAO.open();
        lstPedido = lPedidoDAO.Consultar(" MESA = " + pedido_mesa);
        adapter = new PedidoAdapter(this, lstPedido);
        Log.i("AtualizaPedido", "1");
        Log.i("AtualizaPedido", "2");
        list.setAdapter(adapter);
        lPedidoDAO.close();

        Spinner spinnerObs = (Spinner) findViewById(R.id.spiner_obs);
        // Each user choice appends the complement description to the notes field, comma-separated:
        // notes "sem cebola" plus choice "bacon" gives "sem cebola, bacon"; an empty field just
        // receives the description.
        spinnerObs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The first event after an adapter is set only clears the flag, so that automatic
                // selection is not appended.
                if (spiner_obs_primeiraSelecao == false) {
                    EditText editObs = (EditText) findViewById(R.id.editObs);
                    if (editObs.length() > 0) {
                        editObs.setText(editObs.getText().toString() + ", " + lstCardObs.get(position).getDescricao());
                    } else {
                        editObs.setText(lstCardObs.get(position).getDescricao());
                    }
                } else {
                    spiner_obs_primeiraSelecao = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Looks up the typed code; with an empty field the lookup opens the menu search screen
        // instead.
        btnAtualizar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConsultarCodigo();
            }
        });

        btnIncluir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PedidoIncluir();
            }
        });

        btnMais.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QtdAcrescenta();
            }
        });

        btnMenos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QtdSubtrai();
            }
        });

        // Both send controls choose the path by mode: "M" sends as a table; every other mode, "T"
        // included, sends as a comanda.
        btnAlterarSenha.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modoMesa.equals("M")) {
                    EnviarPedido();
                } else {
                    EnviarPedidoComanda();
                }
            }
        });

        txtEnviarPedido.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (modoMesa.equals("M")) {
                    EnviarPedido();
                } else {
                    EnviarPedidoComanda();
                }
            }
        });

        txtQtdPessoas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayAlertDialogQtdPessoas();
            }
        });

        imQtdPessoas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayAlertDialogQtdPessoas();
            }
        });

        // Clears every local row for this account after confirmation; only rows still in the local
        // table are affected, since a successful send already deleted the rows it pushed.
        btnAtualizarSaldo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog alertDelete = new AlertDialog.Builder(FrmCodigo.this).create();
                alertDelete.setTitle("Deseja realmente excluir todo o pedido?");
                alertDelete.setIcon(R.drawable.delete_all);
                alertDelete.setMessage("Ao clicar em 'sim' TODO o não enviado para produção será excluído permanentemente!");
                alertDelete.setButton("Sim",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                ExcluiPedidoTodo(Integer.valueOf(pedido_mesa));
                                AtualizaPedido();
                            }
                        });

                alertDelete.setButton2("Não",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                alertDelete.show();
            }
        });

        // Second load through AtualizaPedido, which also computes and shows the total.
        AtualizaPedido();

        // Focus starts on the code field so the user can type a menu code right away.
        EditText txtQuantidade = (EditText) findViewById(R.id.editCartao);
        txtQuantidade.requestFocus();
    } //onCreate

    /**
     * Asks the DAO for the account's summed value and shows it; any exception is only logged,
     * leaving the previous text on screen.
     */
    public void AtualizaTotalNaTela() {
        try {
            TextView total_price = (TextView) findViewById(R.id.total_price);
            RelativeLayout layoutTotal = (RelativeLayout) findViewById(R.id.layoutTotal);
            Double total = 0.0;
            lPedidoVO = new Tb_Pedido_VO();
            lPedidoDAO = new Tb_Pedido_DAO(this);
            lPedidoDAO.open();
            total = lPedidoDAO.ConsultarValorTotal(" MESA = " + pedido_mesa);
            // Positive totals use the device-locale format nf; zero or less shows the fixed text
            // "R$ 0,00". The total layout is made visible in both branches.
            if (total > 0) {
                total_price.setText(String.valueOf(nf.format(total)));
                layoutTotal.setVisibility(View.VISIBLE);
            } else {
                total_price.setText("R$ 0,00");
                layoutTotal.setVisibility(View.VISIBLE);
            }
            lPedidoDAO.close();
        } catch (Exception e) {
            Log.e("AtualizaTotalNaTela", e.toString());
        }
    }

    /**
     * Looks up the typed code in the local card table. On a match it fills description and price,
     * loads the complements of the item's group into the spinner and enables Incluir; with no
     * match it clears the fields and warns. An empty field opens the menu search screen instead.
     */
    public void ConsultarCodigo() {
        try {
            Button btnIncluir = (Button) findViewById(R.id.btnIncluir);
            EditText editCartao = (EditText) findViewById(R.id.editCartao);
            EditText editObs = (EditText) findViewById(R.id.editObs);
            TextView txtCartao = (TextView) findViewById(R.id.txtCartao);
            TextView txtPreco = (TextView) findViewById(R.id.txtPreco);
            editObs.setText("");

            Spinner spinnerObs = (Spinner) findViewById(R.id.spiner_obs);

            pedido_codigo = editCartao.getText().toString();

            if (pedido_codigo.length() > 0) {
                try {
                    lCardVO = new Tb_Card_VO();
                    lCardDAO = new Tb_Card_DAO(this);
                    lCardDAO.open();
                    // The typed text is placed directly into the filter; if the query throws, the
                    // inner catch closes the card DAO and clears the fields.
                    lstCard = lCardDAO.Consulta_Par(" CODIGO = " + editCartao.getText().toString());
                    if (lstCard.size() > 0) {
                        //EXISTE O CODIGO CADASTRADO
                        txtCartao.setText(lstCard.get(0).getDescricao());
                        // Only the first match is used. The price goes through Double.valueOf and
                        // into the BR currency format, and PedidoIncluir later parses that exact
                        // label text.
                        txtPreco.setText(formato4.format(Double.valueOf(lstCard.get(0).getPreco())));

                        //CARREGA COMPLEMENTOS DO GRUPO
                        lCardObsVO = new Tb_Card_Obs_VO();
                        lCardObsDAO = new Tb_Card_Obs_DAO(this);
                        lCardObsDAO.open();
                        // Complements come from the local complements table, filtered by the group
                        // value of the matched item.
                        lstCardObs = lCardObsDAO.Consultar(" CODIGO_GRUPO = " + lstCard.get(0).getGrupo2());
                        obsAdapter = new CardObsAdapter(this, lstCardObs);
                        spinnerObs.setAdapter(obsAdapter);
                        lCardObsDAO.close();

                        // The new adapter will fire an initial selection, so the flag is raised
                        // again to skip it.
                        spiner_obs_primeiraSelecao = true;
                        codigo_ok = true;
                        btnIncluir.setEnabled(true);
                    } else {
                        LimpaCampos();
                        showDialog("Consultar Codigo", "Codigo nao encontrado");
                    }

                    lCardDAO.close();
                    // Notes cleared again after the spinner has been replaced.
                    editObs.setText("");

                    // Hides the soft keyboard so the result and the Incluir button are not
                    // covered.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editCartao.getWindowToken(), 0);

                } catch (Exception e) {
                    Log.e("VerificaConexao", e.toString());
                    lCardDAO.close();
                    LimpaCampos();
                }
            } else {
                // The chosen code comes back through onActivityResult under RETORNO_CODIGO.
                Intent myIntent = new Intent(getBaseContext(), FrmConsultaCardapio.class);
                startActivityForResult(myIntent, RETORNO_CODIGO);
            }

        } catch (Exception e) {
            trace("Erro : " + e.getMessage());
        }
    }

    /**
     * On RESULT_OK the "codigo" extra goes into the code field and is looked up at once. Both
     * branches reload the order list and re-read the people count from preferences, so the screen
     * matches the local table and preferences after returning.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RETORNO_CODIGO == requestCode) {
            if (resultCode == RESULT_OK) {
                EditText editCartao = (EditText) findViewById(R.id.editCartao);
                editCartao.setText(data.getStringExtra("codigo"));
                ConsultarCodigo();
                AtualizaPedido();
                qtdPessoas = utilsPreferencias.fGetQtdPessoas(context);
                atualizaQtdPessoas();
            } else {
                AtualizaPedido();
                qtdPessoas = utilsPreferencias.fGetQtdPessoas(context);
                atualizaQtdPessoas();
            }
        }
    }

    /**
     * Validates code, account and quantity in separate blocks so each bad value shows its own
     * dialog before returning. It then builds an item with comanda 0, the looked-up description
     * and price and the notes, inserts it, confirms, reloads the list and readies the form for the
     * next item.
     */
    public void PedidoIncluir() {
        try {
            Boolean erro = false;
            EditText editCartao = (EditText) findViewById(R.id.editCartao);
            EditText editQuantidade = (EditText) findViewById(R.id.editQuantidade);
            EditText editObs = (EditText) findViewById(R.id.editObs);
            TextView txtCartao = (TextView) findViewById(R.id.txtCartao);
            TextView txtPreco = (TextView) findViewById(R.id.txtPreco);

            try {
                Integer.valueOf(editCartao.getText().toString());
            } catch (Exception e) {
                showDialog("Pedido - Código", "Código inválido: " + e.getMessage());
                erro = true;
            }

            try {
                Integer.valueOf(pedido_mesa);
            } catch (Exception e) {
                showDialog("Pedido - Conta", "Conta inválida: " + e.getMessage());
                erro = true;
            }

            try {
                Double.valueOf(editQuantidade.getText().toString());
            } catch (Exception e) {
                showDialog("Pedido - Quantidade", "Quantidade inválida: " + e.getMessage());
                erro = true;
            }
            if (erro) {
                return;
            }

            lPedidoVO = new Tb_Pedido_VO();
            lPedidoVO.setCodigo(Integer.valueOf(editCartao.getText().toString()));
            lPedidoVO.setMesa(Integer.valueOf(pedido_mesa));
            // Comanda is stored as 0 and the account number goes into the mesa field in both
            // modes; the comanda send reads that mesa field as the comanda number.
            lPedidoVO.setComanda(0);
            lPedidoVO.setDescricao(txtCartao.getText().toString());
            lPedidoVO.setQtd(Double.valueOf(editQuantidade.getText().toString()));
            Log.i("PedidoIncluir", "7");
            // The price is read back from the label: "R$ 12,50" parses to the Number 12.5, becomes
            // "12.5" and then the Double 12.5. Label text that does not parse lands in the outer
            // catch with the inclusion error.
            lPedidoVO.setPreco(Double.valueOf(String.valueOf(formato4.parse(txtPreco.getText().toString()))));
            Log.i("PedidoIncluir", "8");
            lPedidoVO.setObs(editObs.getText().toString());
            Log.i("PedidoIncluir", "9");
            //Insere o item na tabela de pedidos
            lPedidoDAO = new Tb_Pedido_DAO(this);
            lPedidoDAO.open();
            lPedidoDAO.Inserir(lPedidoVO);
            lPedidoDAO.close();
            Log.i("PedidoIncluir", "10");

            showDialog("Pedido", "Item incluido no pedido.");
            AtualizaPedido();
            LimpaCampos();
            // Quantity goes back to "1" and the code field is cleared and focused for the next
            // item; LimpaCampos has already disabled Incluir.
            editQuantidade.setText("1");
            editCartao.setText("");
            editCartao.requestFocus();

        } catch (Exception e) {
            showDialog("Pedido - ERRO!", "Erro na inclusao do pedido: " + e.getMessage());
        }
    }

    /**
     * Short toast on the application context.
     */
    public void toast(String mensagem) {
        Toast.makeText(getApplicationContext(), mensagem, Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes error text from ConsultarCodigo to a toast.
     */
    private void trace(String mensagem) {
        toast(mensagem);
    }

    /**
     * New connection per call built from the stored host and port; a non-numeric port throws here,
     * inside the caller's try block.
     */
    private DSRESTConnection getConnection() {
        DSRESTConnection connection = new DSRESTConnection();
        connection.setHost(servidor_ip);
        connection.setPort(Integer.valueOf(servidor_porta));
        return connection;
    }

    /**
     * Modal dialog that cannot be dismissed with back, with a single Ok button. It touches views
     * directly, so the send threads use FinalizaDialogo instead.
     */
    private void showDialog(String titulo, CharSequence mensagem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titulo);
        builder.setMessage(mensagem)
                .setCancelable(false)
                .setNegativeButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog dialogoTela = builder.create();
        dialogoTela.show();
    }

    /**
     * Resets the lookup result and disables Incluir; the code and quantity fields are left as they
     * are.
     */
    public void LimpaCampos() {
        Button btnIncluir = (Button) findViewById(R.id.btnIncluir);
        EditText editObs = (EditText) findViewById(R.id.editObs);
        TextView txtCartao = (TextView) findViewById(R.id.txtCartao);
        TextView txtPreco = (TextView) findViewById(R.id.txtPreco);
        txtCartao.setText("");
        txtPreco.setText("");
        editObs.setText("");
        codigo_ok = false;
        btnIncluir.setEnabled(false);
    }

    /**
     * Re-queries this account's local items and replaces the adapter rather than updating it, then
     * refreshes the total. It runs after insert, delete and return from the search screen, and is
     * posted from the send threads after a failed send to show the rows left behind.
     */
    public void AtualizaPedido() {
        try {
            //Criar o adaptador para ligar o array dos pedidos
            lPedidoVO = new Tb_Pedido_VO();
            lPedidoDAO = new Tb_Pedido_DAO(this);
            lPedidoDAO.open();
            lstPedido = lPedidoDAO.Consultar(" MESA = " + pedido_mesa);
            adapter = new PedidoAdapter(this, lstPedido);
            listPedido = (ListView) findViewById(R.id.listPedido);
            listPedido.setAdapter(adapter);
            lPedidoDAO.close();
            AtualizaTotalNaTela();
        } catch (Exception e) {
            showDialog("Pedido - ERRO!", "Erro na atualização do pedido, tente novamente");
        }
    }

    /**
     * Values below 1 jump to 1, others increase by one: 0.5 gives "1" and 2.0 gives "3.0" because
     * the Double is written with String.valueOf. Text that does not parse is reset to "1".
     */
    public void QtdAcrescenta() {
        try {
            EditText editQuantidade = (EditText) findViewById(R.id.editQuantidade);
            try {
                Double valor = Double.valueOf(editQuantidade.getText().toString());
                if (valor < 1) {
                    editQuantidade.setText("1");
                } else {
                    editQuantidade.setText(String.valueOf(valor + 1));
                }
            } catch (Exception e) {
                editQuantidade.setText("1");
            }
        } catch (Exception e) {
            showDialog("3.4 Pedido - Acrescentar Quantidade", "Erro na rotina de acréscimo de quantidade, tente novamente");
        }
    }

    /**
     * Steps down with a half-unit floor that wraps: 1 gives 0.5, 0.5 goes back to 1, anything else
     * under 1.5 (for example 1.2 or 0.25) gives 0.5, and 3.0 gives "2.0". Text that does not parse
     * is reset to "1".
     */
    public void QtdSubtrai() {
        try {
            EditText editQuantidade = (EditText) findViewById(R.id.editQuantidade);
            try {
                Double valor = Double.valueOf(editQuantidade.getText().toString());
                if (valor == 1) {
                    editQuantidade.setText("0.5");
                } else if (valor == 0.5) {
                    editQuantidade.setText("1");
                } else if (valor < 1.5) {
                    editQuantidade.setText("0.5");
                } else {
                    editQuantidade.setText(String.valueOf(valor - 1));
                }
            } catch (Exception e) {
                editQuantidade.setText("1");
            }
        } catch (Exception e) {
            showDialog("3.5 Pedido - Subtrair Quantidade", "Erro na rotina de subtração da quantidade, tente novamente");
        }
    }

    /**
     * Shows a progress dialog and does the network work on a new thread. The thread checks the
     * table status, opens the table with UsaMesa, sends each local item, deletes it locally when
     * accepted, asks the server to print and reports through FinalizaDialogo. FinalizaDialogo also
     * closes the progress dialog.
     */
    public void EnviarPedido() {
        dialog = ProgressDialog.show(this, "Aguarde...", "Enviando pedido para produção...");

        // DAO created on the UI thread and then used from inside the worker thread.
        lPedidoDAO = new Tb_Pedido_DAO(this);
        new Thread() {
            public void run() {

                final DSRESTConnection connection = getConnection();
                final DSProxy.TServerMethods1 server = new DSProxy.TServerMethods1(connection);
                Boolean vRetorno;
                Boolean sePermiteEnvio = false, wRetorno = true, wDados = true;

                try {

                    //Verifica se a mesa esta em cobrança, bloqueada ou juntada
                    sePermiteEnvio = true;
                    // Status "C", "B" and "J" each show their own message and block the send; any
                    // other returned value lets it go on. The messages say these are billing,
                    // blocked and joined tables.
                    String vStatusMesa = server.RetornaStatusMesa(pedido_mesa);
                    if (vStatusMesa.equals("C")){
                        FinalizaDialogo(false, "Não é permitido enviar pedido para mesa em COBRANÇA. Você poderá enviar o pedido para esta mesa depois que ela for recebida ou Reaberta.", "Mesa em COBRANÇA");
                        sePermiteEnvio = false;
                    }

                    if (vStatusMesa.equals("B")){
                        FinalizaDialogo(false, "Não é permitido enviar pedido para mesa BLOQUEADA", "Mesa BLOQUEADA");
                        sePermiteEnvio = false;
                    }

                    if (vStatusMesa.equals("J")){
                        FinalizaDialogo(false, "Faça o lançamento na mesa principal", "Mesa JUNÇADA");
                        sePermiteEnvio = false;
                    }

                    Log.i("EnviarPedido", "vai Usar mesa");

                    // The table number goes first with comanda 0, and only for a table that may
                    // receive the order. A false reply blocks the send, but the local items are kept.
                    vRetorno = sePermiteEnvio && server.UsaMesa(Integer.valueOf(pedido_mesa), 0, usu_codigo, qtdPessoas);

                    Log.i("EnviarPedido", "usou Mesa, vai analisar wRetorno");

                    // When the block came from the status check its dialog is already shown, so
                    // the generic error is shown only when the server itself answered false;
                    // clearing sePermiteEnvio skips the item loop.
                    if (!vRetorno) {
                        if (sePermiteEnvio) {
                            FinalizaDialogo(true, "Ocorreu um erro no envio do pedido.", "Ocorreu um erro no envio do Pedido");
                        }
                        wRetorno = false;
                        sePermiteEnvio = false;
                    } else {
                        wRetorno = true;
                    }

                    Log.i("Retorno", String.valueOf(vRetorno));

                    if (sePermiteEnvio) {
                        String msgRetorno = "";
                        lPedidoVO = new Tb_Pedido_VO();
                        lPedidoDAO.open();


                        // Items are read for this account only, so rows stored under another
                        // account are not sent.
                        lstPedido = lPedidoDAO.Consultar(" MESA = " + pedido_mesa);
                        Log.i("Retorno", "Vai fazer while");
                        lPedidoDAO.open();
                        Log.i("Retorno", "Open novamente");
                        int numMesa = 0;
                        boolean firstTime = true;
                        // The first item's mesa value is kept for the print request; with no items
                        // it stays 0, and the print call still receives 0.
                        for (Tb_Pedido_VO pedido : lstPedido) {
                            Log.i("Retorno", "Vai fazer next");
                            Log.i("Retorno", "Vai enviardadospedido");
                            if (firstTime) {
                                numMesa = pedido.getMesa();
                                firstTime = false;
                            }
                            Log.i("EnviarPedido", "Preco com parse:"+formato4.parse(formato4.format(pedido.getPreco())));
                            Log.i("EnviarPedido", "Preco sem parse:"+formato4.format(pedido.getPreco()));
                            Log.i("EnviarPedido", "Preco com string.valueof:"+String.valueOf(pedido.getPreco()));
                            // Table mode sends the item's mesa and its stored comanda (0 from
                            // PedidoIncluir). Quantity and price go as Double text such as "1.5"
                            // and "12.5", not as BR currency text.
                            wDados = server.enviaDadosPedido(pedido.getMesa(),
                                    Integer.valueOf(String.valueOf(pedido.getComanda())),
                                    pedido.getCodigo(),
                                    pedido.getDescricao(),
                                    String.valueOf(pedido.getQtd()),
                                    String.valueOf(pedido.getPreco()),
                                    pedido.getObs(),
                                    usu_codigo,
                                    0);
                            Log.i("Retorno", "Enviou");

                            // A refused item stays in the local table for a later send; an
                            // accepted item is deleted by _ID at once, so a partial failure leaves
                            // only the refused rows behind.
                            if (wDados == false) {
                                msgRetorno = msgRetorno + " " + wDados;
                                wRetorno = false;
                            } else {
                                //**** EXCLUIR PEDIDOS DO CELULAR!
                                Log.i("Retorno", "Vai excluir");
                                lPedidoDAO.Excluir("DELETE FROM TB_PEDIDO WHERE _ID = " + pedido.getId());
                                Log.i("Retorno", "Excluiu");
                            }
                            Log.i("Retorno", String.valueOf(wDados));
                        }

                        // The print request is made after the loop whatever the item results, and
                        // a false reply also marks the send as failed.
                        wDados = server.Imprime_Mesa(numMesa);

                        if (!wDados) {
                            msgRetorno = msgRetorno + " " + wDados;
                            wRetorno = false;
                        }

                        lPedidoDAO.close();

                        // On failure the error dialog is shown and the list reload is posted to
                        // the main thread so the remaining rows appear. On success RESULT_OK is
                        // set and the activity finishes.
                        if (wRetorno == false) {
                            FinalizaDialogo(true, "Ocorreu um erro no envio do pedido.", "Ocorreu um erro no envio do Pedido");
                            handler.post(new Runnable() { public void run() { AtualizaPedido(); } });
                        } else {
                            Log.i("EnviarPedido", "Vai mostar mensagem");
                            FinalizaDialogo(false, "O pedido foi enviado para produção.", "Pedido enviado com sucesso.");
                            Log.i("EnviarPedido", "Mostrou mensagem");
                            setResult(Activity.RESULT_OK);
                            Log.i("EnviarPedido", "Definiu result");
                            finish();
                            Log.i("EnviarPedido", "Realizou o finish");
                            wSair = true;
                        }
                    }

                } catch (Exception e) {
                    // Any exception in the thread, such as a non-numeric account or port or a
                    // network error, ends here with a message dialog and closes the DAO.
                    FinalizaDialogo(false, "3.3 Erro no envio do pedido para o servidor, tente novamente, se o problema persistir verifique a conexão com o servidor", "Pedido Mesa- ERRO!");
                    lPedidoDAO.close();
                }
            }
        }.start();

        if (wSair) {
            Log.i("EnviarPedido", "sair");
            finish();
            Log.i("EnviadPedido", "ja mandou sair");
        }
    }

    /**
     * Same flow as EnviarPedido without the table status check. The account number travels as the
     * comanda, with table 0, in UsaMesa and in every item call, and printing goes through
     * Imprime_Comanda.
     */
    public void EnviarPedidoComanda() {
        dialog = ProgressDialog.show(this, "Aguarde...", "Enviando pedido para comanda...");
        lPedidoDAO = new Tb_Pedido_DAO(this);
        new Thread() {
            public void run() {
                final DSRESTConnection connection = getConnection();
                final DSProxy.TServerMethods1 server = new DSProxy.TServerMethods1(connection);
                Boolean vRetorno;
                Boolean wDados = true;
                Boolean wRetorno = true;
                Boolean sePermiteEnvio = true;

                try {

                    // Table argument 0 and comanda argument equal to the account number; a false
                    // reply blocks the item loop.
                    vRetorno = server.UsaMesa(0, Integer.valueOf(pedido_mesa), usu_codigo, qtdPessoas);

                    Log.i("EnviarPedido", "usou Comanda, vai analisar wRetorno");

                    if (!vRetorno) {
                        FinalizaDialogo(true, "Ocorreu um erro no envio do pedido. Tente novamente.", "Erro no envio do pedido");
                        wRetorno = false;
                        sePermiteEnvio = false;
                    } else {
                        wRetorno = true;
                    }

                    Log.i("Retorno", String.valueOf(vRetorno));

                    if (sePermiteEnvio) {

                        String msgRetorno = "";
                        lPedidoVO = new Tb_Pedido_VO();
                        lPedidoDAO.open();
                        lstPedido = lPedidoDAO.Consultar(" MESA = " + pedido_mesa);
                        Log.i("Retorno", "Vai fazer while");
                        lPedidoDAO.open();
                        Log.i("Retorno", "Open novamente");
                        int numMesa = 0;
                        boolean firstTime = true;
                        for (Tb_Pedido_VO pedido : lstPedido) {
                            Log.i("Retorno", "Vai fazer next");
                            Log.i("Retorno", "Vai enviardadospedido");
                            if (firstTime) {
                                Log.i("Retorno", "Vai pegar numero getMesa");
                                numMesa = pedido.getMesa();
                                Log.i("Retorno", "Pegou getMesa");
                                firstTime = false;
                            }

                            // Because PedidoIncluir stores the account number in the mesa field,
                            // that value is sent here in the comanda position with table 0.
                            wDados = server.enviaDadosPedido(0,
                                    pedido.getMesa(),
                                    pedido.getCodigo(),
                                    pedido.getDescricao(),
                                    String.valueOf(pedido.getQtd()),
                                    String.valueOf(pedido.getPreco()),
                                    pedido.getObs(),
                                    usu_codigo,
                                    0);

                            Log.i("Retorno", "Enviou");

                            if (wDados == false) {
                                msgRetorno = msgRetorno + " " + wDados;
                                wRetorno = false;
                            } else {
                                //**** EXCLUIR PEDIDOS DO CELULAR!
                                Log.i("Retorno", "Vai excluir");
                                lPedidoDAO.Excluir("DELETE FROM TB_PEDIDO WHERE _ID = " + pedido.getId());
                                Log.i("Retorno", "Excluiu");
                            }
                            Log.i("Retorno", String.valueOf(wDados));
                        }

                        // Printing uses the first item's number, 0 when the list was empty; a
                        // false reply marks the send as failed.
                        wDados = server.Imprime_Comanda(numMesa);

                        if (wDados == false) {
                            msgRetorno = msgRetorno + " " + wDados;
                            wRetorno = false;
                        }

                        lPedidoDAO.close();

                        // Same outcome handling as the table path: a failure reloads the list on
                        // the main thread, and a success sets RESULT_OK and finishes.
                        if (wRetorno == false) {
                            FinalizaDialogo(true, "Ocorreu um erro no envio do pedido. Tente novamente.", "Erro no envio do pedido");
                            handler.post(new Runnable() { public void run() { AtualizaPedido(); } });
                        } else {
                            Log.i("EnviarPedido", "Vai mostar mensagem");
                            FinalizaDialogo(false, "O pedido foi enviado para produção.", "Pedido enviado com sucesso.");
                            Log.i("EnviarPedido", "Mostrou mensagem");
                            setResult(Activity.RESULT_OK);
                            Log.i("EnviarPedido", "Definiu result");
                            finish();
                            Log.i("EnviarPedido", "Realizou o finish");
                            wSair = true;
                        }
                    }

                } catch (Exception e) {
                    // Unlike the table path, the exception message is added to the dialog text.
                    FinalizaDialogo(false, "3.2 Erro no envio do pedido para o servidor, tente novamente, se o problema persistir verifique a conexão com o servidor. Mensagem técnica:" + e.getMessage(), "Pedido Comanda - ERRO!");
                    lPedidoDAO.close();
                }
            }
        }.start();

        if (wSair) {
            Log.i("EnviarPedido", "sair");
            finish();
            Log.i("EnviadPedido", "ja mandou sair");
        }
    }

    /**
     * Deletes one local row by _ID and confirms; the caller reloads the list afterwards.
     */
    public void ExcluiPedido(long pId) {
        try {
            lPedidoVO = new Tb_Pedido_VO();
            lPedidoDAO = new Tb_Pedido_DAO(this);
            lPedidoDAO.open();
            lPedidoDAO.Excluir("DELETE FROM TB_PEDIDO WHERE _ID = " + pId + "; ");
            lPedidoDAO.close();

            showDialog("Pedido", "Item excluído com sucesso!");
        } catch (Exception e) {
            showDialog("Pedido - ERRO!", "Erro na exclusão do item. Item não foi excluido!" + e.getMessage());
        }
    }

    /**
     * Deletes every local row whose MESA equals the given account number, whatever its code or
     * notes.
     */
    public void ExcluiPedidoTodo(int pMesa) {
        try {
            lPedidoVO = new Tb_Pedido_VO();
            lPedidoDAO = new Tb_Pedido_DAO(this);
            lPedidoDAO.open();
            lPedidoDAO.Excluir("DELETE FROM TB_PEDIDO WHERE MESA = " + pMesa + "; ");
            lPedidoDAO.close();

            showDialog("Pedido", "Todo o Pedido foi excluído com sucesso!");
        } catch (Exception e) {
            showDialog("Pedido - ERRO!", "Erro na exclusão do pedido. Pedido não foi excluido!" + e.getMessage());
        }
    }

    /**
     * Long-duration toast on the activity context.
     */
    private void showToast(String mensagem) {
        int duration = Toast.LENGTH_LONG;
        Toast.makeText(this, mensagem, duration).show();
    }

    /**
     * Can be called from any thread: the work is posted to the main-thread Handler. TemErro only
     * adds the delete icon; otherwise the dialogs are identical. The progress dialog is then
     * dismissed if one exists.
     */
    private void FinalizaDialogo(final boolean TemErro, final String msg, final String titulo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TemErro == true) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(titulo);
                    builder.setIcon(R.drawable.delete)
                            .setMessage(msg)
                            .setCancelable(false)
                            .setNegativeButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    AlertDialog dialogoTela = builder.create();
                    dialogoTela.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(titulo);
                    builder.setMessage(msg)
                            .setCancelable(false)
                            .setNegativeButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    AlertDialog dialogoTela = builder.create();
                    dialogoTela.show();
                }
                // Pode ser chamado sem diálogo de progresso aberto (ex.: AtualizaTop)
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Parses the typed people count, returning 0 for text that is not an integer: "4" gives 4 and
     * "abc" gives 0.
     */
    public Integer retorna_qtdPessoas(String inputString) {
        Integer wRetorno = 0;
        try {
            wRetorno = Integer.valueOf(inputString);
        } catch (Exception e) {
            wRetorno = 0;
        }
        return wRetorno;
    }
    /**
     * Modal dialog for the people count, pre-filled with the current value. On Confirmar the count
     * is sent to the server for this account through sincMesa; only when that returns true are the
     * preferences and the label updated. The field takes the typed value before the call, whatever
     * its result.
     */
    public void displayAlertDialogQtdPessoas() {
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.layout_modalqtdpessoas, null);
        final EditText editQtdPessoas = (EditText) dialogView.findViewById(R.id.editQtdPessoas);
        editQtdPessoas.setText(qtdPessoas.toString());
        editQtdPessoas.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus){
                // Posted to the view so the keyboard is requested after the focus change has been
                // handled.
                editQtdPessoas.post(new Runnable() {
                    @Override
                    public void run() {
                        // This solution open the virtual keyboard
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editQtdPessoas, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });

        // Selecting all on focus lets typing replace the current count instead of appending to it.
        editQtdPessoas.setSelectAllOnFocus(true);
        editQtdPessoas.requestFocus();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Informe o número de pessoas");
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(
                "Confirmar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        utils.hideKeyboard(context, editQtdPessoas);

                        Integer iMesa = utils.fRetornaInteiro(pedido_mesa);
                        qtdPessoas = retorna_qtdPessoas(editQtdPessoas.getText().toString());
                        if (sincMesa.SetMesaQtdPessoas(context, iMesa, qtdPessoas)) {
                            utilsPreferencias.fSetQtdPessoas(context, qtdPessoas);
                            atualizaQtdPessoas();
                        }
                    }
                }
        );
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows the people count; a null count throws in toString and the label falls back to "1".
     */
    private void atualizaQtdPessoas() {
        final TextView txtQtdPessoas = (TextView) findViewById(R.id.txtQtdPessoas);
        try {
            txtQtdPessoas.setText(qtdPessoas.toString());
        } catch (Exception e) {
            txtQtdPessoas.setText("1");
        }
    }

    /**
     * Writes the header by mode: "M" shows the table, "T" shows the card with the holder's name
     * fetched from the server, and any other mode shows the comanda. An account of 0 or less shows
     * that none is selected, and non-numeric text shows an error dialog.
     */
    private void AtualizaTop(){
        TextView txtTop = (TextView) findViewById(R.id.txtTop);
        try {
            if (Integer.valueOf(pedido_mesa) > 0)
                if (modoMesa.equals("M")) {
                    txtTop.setText("Mesa: " + pedido_mesa + " - Pedido");
                } else {
                    if (modoMesa.equals("T")) {
                        // A GetDados call comes before the name lookup, and an exception from
                        // either goes to the catch below.
                        DSRESTConnection connection = getConnection();
                        DSProxy.TServerMethods1 server = new DSProxy.TServerMethods1(connection);
                        try {
                            server.GetDados("");
                            Log.i("VerificaConexao", "GetDados OK!");
                            String NomeCartao = server.RetornaCartaoNome(pedido_mesa);
                            txtTop.setText("Cartão: " + pedido_mesa + " - " + NomeCartao);
                        } catch (Exception e) {
                            // On a server error the header keeps just the card number and the
                            // error is shown through FinalizaDialogo; the null check there covers
                            // the case where no progress dialog exists.
                            txtTop.setText("Cartão: " + pedido_mesa);
                            Log.e("VerificaConexao", e.toString());
                            FinalizaDialogo(true, e.toString(), "");
                        }

                    } else {
                        txtTop.setText("Comanda: " + pedido_mesa + " - Pedido");
                    }
                }
            else {
                txtTop.setText("Mesa/Comanda não selecionada");
            }
        } catch (Exception e) {
            showDialog("4.1 Conta - Número conta inválido", "Número inválido");
        }
    }
}
