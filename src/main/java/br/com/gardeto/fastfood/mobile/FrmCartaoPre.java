/*
 * Shows a prepaid consumption card's description, limit and balance, and lets the user change that
 * card's password. onCreate reads the server address, the logged user and the card number from the
 * "fastfood" shared preferences, fills the header, wires three image buttons and runs a first
 * lookup. CartaoAtualizar and CartaoAlterarSenha each call remote server methods through DSProxy
 * on a background thread and store results in fields. Screen updates go back through the shared
 * Handler to the main thread. FinalizaDialogo reports each outcome and closes the progress dialog
 * if one exists.
 */
package br.com.gardeto.fastfood.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.lanronia.javaandroid.DSProxy;
import br.lanronia.javaandroid.DSRESTConnection;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class FrmCartaoPre extends Activity {
	
	private static int RETORNO_CODIGO = 1;
	public static final String pref_fastfood = "fastfood";
	/**
	 * Loaded once in onCreate from shared preferences; getConnection reads servidor_ip and
	 * servidor_porta on every remote call.
	 */
	String servidor_ip, servidor_porta, usu_codigo, usu_nome, usu_login_data;
	String pedido_mesa, pedido_codigo, modoMesa;	
	/**
	 * Card number kept as text; CartaoAtualizar converts it with Integer.parseInt, so a
	 * non-numeric value raises an exception that its catch block reports.
	 */
	String prefCartao;
	/**
	 * Filled by the password dialog on the main thread and read afterwards by the worker thread in
	 * CartaoAlterarSenha; they are the only way the typed values reach that thread.
	 */
	String cartaopre, cartaopresenha, cartaopresenhanew, cartaopresenhanew2;
	String wDescricao;
	/**
	 * Written by the lookup thread and read by AtualizaCampos, which runs later on the main
	 * thread; both stay null until the first lookup assigns them.
	 */
	Double wSaldo, wLimite;
	
	List<Tb_Pedido_VO> lstPedido;
	List<Tb_Card_VO> lstCard;
	List<Tb_Card_Obs_VO> lstCardObs;
	PedidoAdapter adapter;
	CardObsAdapter obsAdapter;
	ListView listPedido;

	
	public boolean spiner_obs_primeiraSelecao = true;
	
	public int lstPedidoSelecionado = 0;
	public boolean codigo_ok = false;
	
	// Banco de dados
    private BaseDAO dbHelper;
    private SQLiteDatabase database;
    
	/**
	 * Created only by CartaoAlterarSenha, so it can still be null when a lookup error reaches
	 * FinalizaDialogo.
	 */
	private ProgressDialog dialog;
	/**
	 * Built during construction on the main thread, so every Runnable posted to it runs there and
	 * may touch views.
	 */
	private Handler handler = new Handler();
	Boolean wSair = false;

	/**
	 * Lets dialog builders inside anonymous listeners and Runnables use the Activity, where `this`
	 * would mean the inner object.
	 */
	final Context context = this;
	
	NumberFormat formato1 = NumberFormat.getCurrencyInstance();
	NumberFormat formato2 = NumberFormat.getInstance();
	NumberFormat formato3 = NumberFormat.getNumberInstance();
	NumberFormat formato4 = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
	NumberFormat formato5 = NumberFormat.getIntegerInstance();
	NumberFormat formato6 = NumberFormat.getPercentInstance();
	DecimalFormat formato7 = new DecimalFormat(".##");
	
	
 	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.frmcartaopre);

 		// Pega os dados passados pela tela inicial
		SharedPreferences prefs = getSharedPreferences(pref_fastfood, MODE_PRIVATE);

		TextView txtUsuCodigo = (TextView) findViewById(R.id.txtUsuCodigo);
		TextView txtUsuNome = (TextView) findViewById(R.id.txtUsuNome);
		TextView txtTop = (TextView) findViewById(R.id.txtTop);
		Log.i("FrmCodigo", "d"); 
		TextView txtCartao = (TextView) findViewById(R.id.txtCartao);
		Log.i("FrmCodigo", "e"); 
		servidor_ip = prefs.getString("servidor_ip", "");
		// The port defaults to "1032" when nothing is stored; getConnection turns it into a number
		// with Integer.valueOf.
		servidor_porta = prefs.getString("servidor_porta", "1032");
		usu_codigo = prefs.getString("usu_codigo", "0");
		usu_nome = prefs.getString("usu_nome", "usuário inválido");
		usu_login_data = prefs.getString("usu_login_data", "");
		pedido_mesa = prefs.getString("pedido_mesa", "0");
		modoMesa = prefs.getString("modoMesa", "M");
		// Defaults to "0", so without a stored card the lookup asks the server for card 0.
		prefCartao = prefs.getString("cartaopre", "0");
		
		Log.i("FrmCodigo", "2"); 
 		// Mostra o nome da tela e o usuario logado
		
		txtTop.setText("Cartão de Consumo");
		txtUsuCodigo.setText(usu_codigo);
		txtUsuNome.setText(usu_nome);
		txtCartao.setText(prefCartao);

		Log.i("FrmCodigo", "4"); 
 		// Replaces the plain title set just above with the starred version.
 		AtualizaTop();
 		
		Log.i("FrmCodigo", "4"); 
 		// Define os botoes para acoes 	        
 		final ImageView imgVoltar = (ImageView) findViewById(R.id.btnVoltar);
 		final ImageView imgAlterarSenha = (ImageView) findViewById(R.id.btnAlterarSenha);
 		final ImageView imgAtualizar = (ImageView) findViewById(R.id.btnAtualizar);
 		Log.i("FrmCodigo", "4.1"); 
 		
 		// Botoes
 		imgVoltar.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 				finish();
 			}
 		});   
 		
 		imgAlterarSenha.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				displayAlertDialogCartao();
			}
		});
 		
 		imgAtualizar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CartaoAtualizar();
			}
		});
 		
 		
		// Runs the same lookup as the refresh button as soon as the screen opens.
		CartaoAtualizar();
 		
 	} // Fim do onCreate
 	
	public void toast(String msg) {
		Toast toast_message = Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast_message.show();
	}
	
	private void trace(String msg) {
		this.toast(msg);
	}
	
	/**
	 * Builds a new connection for each call; Integer.valueOf throws NumberFormatException if the
	 * stored port is not a whole number.
	 */
	private DSRESTConnection getConnection() {
		DSRESTConnection connection = new DSRESTConnection();
		connection.setHost(servidor_ip); // servidor
		connection.setPort(Integer.valueOf(servidor_porta));
		return connection;
	}
	
	/**
	 * Builds the dialog directly, so it must be called on the main thread, unlike FinalizaDialogo,
	 * which posts through the handler.
	 */
	private void showDialog(String titulo, CharSequence mensagem)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(titulo);
		builder.setMessage(mensagem)
				.setCancelable(false)
				.setNegativeButton("Ok", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});
	    	
		builder.create().show();

	}
	
	/**
	 * Writes fixed texts using a comma decimal separator, so a blank card reads "0,00".
	 */
	public void LimpaCampos(){
        TextView txtCartaoDescricao = (TextView) findViewById(R.id.txtCartaoDescricao);
        TextView txtCartaoLimite = (TextView) findViewById(R.id.txtCartaoLimite);
        TextView txtCartaoSaldo = (TextView) findViewById(R.id.txtCartaoSaldo);
        
        txtCartaoDescricao.setText("");
        txtCartaoLimite.setText("0,00");
        txtCartaoSaldo.setText("0,00");

	}
	
	/**
	 * Must run on the main thread because it sets view texts; Double.toString prints with a dot
	 * and no fixed decimals, so a limit of 150 shows as "150.0", not "150,00".
	 */
	public void AtualizaCampos(){
		Log.i("AtualizaCampos", "a");   
        TextView txtCartaoDescricao = (TextView) findViewById(R.id.txtCartaoDescricao);
        Log.i("AtualizaCampos", "b");   
        TextView txtCartaoLimite = (TextView) findViewById(R.id.txtCartaoLimite);
        Log.i("AtualizaCampos", "c");   
        TextView txtCartaoSaldo = (TextView) findViewById(R.id.txtCartaoSaldo);
        Log.i("AtualizaCampos", "d");   

        txtCartaoDescricao.setText(wDescricao);
        Log.i("AtualizaCampos", "e");   
        txtCartaoLimite.setText(wLimite.toString());
        Log.i("AtualizaCampos", "f");   
        txtCartaoSaldo.setText(wSaldo.toString());
        Log.i("AtualizaCampos", "g");   

	}
	
	private void showToast(final String mensagem) {
		Toast toast = Toast.makeText(this, mensagem, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Safe to call from the worker threads because all work is posted to the handler; InformaMsg
	 * true adds the delete icon used for failures, false shows a plain message.
	 */
	private void FinalizaDialogo(final boolean InformaMsg, final String finalmsg, final String titulo) {
		handler.post(new Runnable() {
			public void run() {
				if (InformaMsg == true) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);

					builder.setTitle(titulo);
					builder.setIcon(R.drawable.delete)
					       .setMessage(finalmsg)
					       .setCancelable(false)
					       .setNegativeButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
					
					builder.create().show();

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);

					builder.setTitle(titulo);
					builder.setMessage(finalmsg)
					       .setCancelable(false)
					       .setNegativeButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
					
					builder.create().show();

				}

				// Pode nao haver dialogo de progresso aberto (ex.: erro em CartaoAtualizar)
				if (dialog != null) {
					dialog.dismiss();
				}

			}
		});
	}
	 
 	private void AtualizaTop() {
 		// Atualiza titulo da Activity
 		TextView txtTop = (TextView) findViewById(R.id.txtTop);
 		txtTop.setText("*** Cartão de Consumo ***");
    }
 	
 	/**
 	 * Uses the password-change layout, whose first field is read as the card number and the second
 	 * as the current password.
 	 */
 	public void displayAlertDialogCartao() {
 		View view = getLayoutInflater().inflate(R.layout.layout_dialogo_usuario_alterar_senha, null);
 		final EditText username_edit = (EditText) view.findViewById(R.id.et_Username);
 		final EditText password_edit = (EditText) view.findViewById(R.id.et_Password);
 		final EditText password_edit_new = (EditText) view.findViewById(R.id.et_NewPassword);
 		final EditText password_edit_new2 = (EditText) view.findViewById(R.id.et_New2Password);
 		// Clears the previous attempt before showing the dialog, so a cancelled dialog leaves the
 		// card as "0" and the passwords empty.
 		cartaopre = "0";
 		cartaopresenha = "";
 		cartaopresenhanew = "";
 		cartaopresenhanew2 = "";
 		
 		AlertDialog.Builder builder = new AlertDialog.Builder(this);
 		builder.setTitle("Informe o cartão, a senha atual e a nova senha");
 		builder.setView(view);
 		builder.setCancelable(false);

 		builder.setNegativeButton("Cancelar",
 		        new DialogInterface.OnClickListener() {
 		            public void onClick(DialogInterface dialog, int which) {
 		            	cartaopre = "0";
 		            	cartaopresenha = "";
 		            }
 		        });
 		builder.setPositiveButton("Confirmar",
 		        new DialogInterface.OnClickListener() {
 		            public void onClick(DialogInterface dialog, int which) {
 		                
 		                cartaopre = username_edit.getText().toString();
 		                cartaopresenha = password_edit.getText().toString();
 		                cartaopresenhanew = password_edit_new.getText().toString();
 		                cartaopresenhanew2 = password_edit_new2.getText().toString();
 		                
 		                // Starts the change only after all four texts are copied into fields,
 		                // since the worker thread reads nothing else.
 		                CartaoAlterarSenha();
 		            }
 		        });

 		builder.create().show();
 	}
 	
 	/**
 	 * Runs without a progress dialog; the screen is updated only after both remote calls succeed.
 	 */
 	public void CartaoAtualizar(){
 		// A consulta ao servidor roda fora da thread principal
 		new Thread() {
 			@Override
 			public void run() {
    		Log.i("CartaoAtualizar", "a");   
    		DSRESTConnection conexao = getConnection();
 			DSProxy.TServerMethods1 cliente = new DSProxy.TServerMethods1(conexao);
 			Log.i("CartaoAtualizar", "b");   
 			
 			Log.i("CartaoAtualizar", "c");   
 			try {
 				DSProxy.TServerMethods1.CartaoDadosReturns lote = cliente.CartaoDados(Integer.parseInt(prefCartao));
 				Log.i("CartaoAtualizar", "d");   
 				// A false return from the server zeroes balance and limit; the empty description
 				// set here is then overwritten by the description call below, which runs in both
 				// cases.
 				if (lote.returnValue == false){
 					wSaldo = 0.0;
 					wLimite = 0.0;
 					wDescricao = "";
 	    		}else{
 	    			wSaldo = lote.wSaldo;
 	    			wLimite = lote.wLimite;
 	    		}
 				
 				wDescricao = cliente.CartaoDescricao(Integer.parseInt(prefCartao));
 				Log.i("CartaoAtualizar", "e");   
 				
 				// Mostra os valores no formulario
 				handler.post(new Runnable() { public void run() { AtualizaCampos(); } });
 				Log.i("CartaoAtualizar", "f");   
 			} catch (Exception e) {
 				// Any failure here, including a non-numeric card number, ends in an error dialog
 				// and leaves the previous values on screen.
 				FinalizaDialogo(true, "Erro na consulta dos dados do cartão. Erro: " + e.toString(), "Erro na consulta dos dados");
 			}
 			}
 		}.start();
 			
 	}
 	
 	
 	/**
 	 * The progress dialog is shown on the main thread before the worker starts; each path through
 	 * the worker ends in exactly one FinalizaDialogo call, which also closes it.
 	 */
 	public void CartaoAlterarSenha(){
 		dialog = ProgressDialog.show(this, "Analisando dados, aguarde...",
 		"Alterando senha...");

 		// Inicia uma nova thread
 		new Thread() {
 			@Override
 			public void run() {
 		    		Log.i("CartaoAtualizar", "a");   
 		    		DSRESTConnection conexao = getConnection();
 		 			DSProxy.TServerMethods1 cliente = new DSProxy.TServerMethods1(conexao);
 		 			Log.i("CartaoAtualizar", "b");   
 		 			
 		 			Log.i("CartaoAtualizar", "c");   
 		 			try {
 		 				// The card and current password are checked first, so a mismatch between
 		 				// the new passwords is reported only for a card that passed validation.
 		 				Boolean chkCartaoOK = cliente.ConfirmaCartao(cartaopre, cartaopresenha);
 		 				Log.i("CobrancaCartaoPreReceber", "3");   
 		 				if (chkCartaoOK == false){
 		 					FinalizaDialogo(true, "Erro na validação dos dados do cartão. Verifique se o número e senha do cartão estão corretos e tente novamente", "Cartão não validado");
 		 				}else{
 		 					// Exact, case-sensitive comparison; two empty fields count as equal
 		 					// and let an empty new password through to the server.
 		 					if (!cartaopresenhanew.equals(cartaopresenhanew2)){
 		 						FinalizaDialogo(true, "Nova senha e confirmação de nova senha são diferentes. Tente novamente.", "Senha inválida");
 		 					}else{
 		 						// Integer.valueOf throws on a non-numeric card text, which the
 		 						// catch below turns into an error dialog, for example "12a" after
 		 						// a validation that returned true.
 		 						Boolean funcaoOk = cliente.CartaoAlterarSenha(Integer.valueOf(cartaopre), cartaopresenhanew);
 		 						if (funcaoOk == false){
 		 							FinalizaDialogo(true, "Erro na alteração da senha. Senha não foi alterada.", "Senha não foi alterada");
 		 						}else{
 		 							FinalizaDialogo(false, "Senha alterada com sucesso.", "Senha alterada");
 		 						}
 		 					}
 		 				}
 		 			} catch (Exception e) {
 		 				FinalizaDialogo(true, "Erro na consulta dos dados do cartão. Erro: " + e.toString(), "Erro na consulta dos dados");
 		 			}
 			}
 		}.start();
 	}

}
