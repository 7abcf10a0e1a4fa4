/*
 * Keeps the local TB_MESA table in step with a remote server, and reads or sets the headcount of
 * one table there. Host and port come from the "fastfood" shared preferences, with port 1032 when
 * none is saved. Each method builds its own REST connection and sends SQL text through the
 * GetDados proxy call. atualizarMesa pulls rows changed since the last saved sync time and upserts
 * them locally, while the other two methods query or update QTD_PESSOAS for one table number.
 * Failures are logged and turned into a return value (false or -1) instead of being thrown.
 */
package br.com.gardeto.fastfood.mobile.sinc;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.gardeto.fastfood.mobile.dao.Tb_Mesa_DAO;
import br.com.gardeto.fastfood.mobile.vo.Tb_Mesa_VO;
import br.com.gardeto.fastfood.utils.utilsTempo;
import br.lanronia.javaandroid.DSProxy;
import br.lanronia.javaandroid.DSRESTConnection;
import br.lanronia.javaandroid.TDataSet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class sincMesa {
	
	/**
	 * Static DAO replaced on each atualizarMesa run and shared by every caller of this class.
	 */
	public static Tb_Mesa_DAO lMesaDAO;
	
	public static Boolean atualizarMesa(Context context) {
		
		Boolean rtnValue = false;
		
		SharedPreferences preferencias = context.getSharedPreferences("fastfood", Context.MODE_PRIVATE);
		String ip = preferencias.getString("servidor_ip", "");
		String porta = preferencias.getString("servidor_porta", "1032");		
		String sincMesaData = preferencias.getString("sincMesaData", "");
		
		Log.i("Fastfood_sincMesa","Servidor IP"+ip);
		Log.i("Fastfood_sincMesa","Servidor Porta"+porta);
		
		// Computed from the current time passed through utilsTempo.addMinutos with -5. Because it
		// is taken before the fetch, rows changed while the fetch runs still match ALTDATA >= this
		// value on the next run.
		String ultimaSinc = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(utilsTempo.addMinutos(new Date(), -5));
		
		try {
			
			TDataSet tdatasetMesa = null;
			
			// Vai buscar os dados no servidor
        	DSRESTConnection xRConn = new DSRESTConnection();
			xRConn.setHost(ip);
			// A non-numeric saved port makes Integer.valueOf throw, which reaches the catch and
			// returns false.
			xRConn.setPort(Integer.valueOf(porta));
			DSProxy.TServerMethods1 xProxy = new DSProxy.TServerMethods1(xRConn);
			
			// With no saved time every table is fetched; after a successful run only rows whose
			// ALTDATA is at or after the saved time come back.
			if (sincMesaData.equals("")) {
				tdatasetMesa = xProxy.GetDados("SELECT NUMERO, STATUS, ABERTURA, QTD_PESSOAS, GARCON, PEDIDO, ULTIMO_PEDIDO FROM TB_MESA Order By Numero");
			} else {
				tdatasetMesa = xProxy.GetDados("SELECT NUMERO, STATUS, ABERTURA, QTD_PESSOAS, GARCON, PEDIDO, ULTIMO_PEDIDO FROM TB_MESA Where ALTDATA >= Cast('" +  sincMesaData + "' as TimeStamp) Order By Numero");
			}
			
	    	// create the data access object
			Log.i("Create", "Vai abrir lMesaDAO");
			
			lMesaDAO = new Tb_Mesa_DAO(context);
			lMesaDAO.open();
			
			Log.i("Pesquisar", "Excluir todos os registros");

			// Realiza a pesquisa
	
			Log.i("Pesquisar", "Vai entrar no While");
			// One VO is reused for every row: each pass overwrites all the fields read from the
			// server, and its id stays unset because Alterar and Inserir do not use it.
			Tb_Mesa_VO lMesa = new Tb_Mesa_VO();
			Log.i("Fastfood_sincMesa", "Vai entrar no While");
			while (tdatasetMesa.next()) {
				 
				Log.i("Fastfood_sincMesa", "Vai atualizar: " + tdatasetMesa.getValue("NUMERO").GetAsInt32());
				lMesa.setNumero(tdatasetMesa.getValue("NUMERO").GetAsInt32());
				lMesa.setStatus(tdatasetMesa.getValue("STATUS").GetAsString());
				// Timestamps are stored locally as the String.valueOf text of the server value.
				lMesa.setAbertura(String.valueOf(tdatasetMesa.getValue("ABERTURA").GetAsTimeStamp()));
				lMesa.setQtd_pessoas(tdatasetMesa.getValue("QTD_PESSOAS").GetAsInt32());
				lMesa.setGarcon(tdatasetMesa.getValue("GARCON").GetAsInt32());
				lMesa.setPedido(tdatasetMesa.getValue("PEDIDO").GetAsInt32());
				lMesa.setUltimo_pedido(String.valueOf(tdatasetMesa.getValue("ULTIMO_PEDIDO").GetAsTimeStamp()));

				Log.i("Fastfood_sincMesa", "Vai inserir");
				// Upsert by table number: the update runs first, and an insert happens only when
				// no local row had that NUMERO.
				if (lMesaDAO.Alterar(lMesa) == 0) {
					lMesaDAO.Inserir(lMesa);
				}

				Log.i("Fastfood_sincMesa", "Alterou");
				
			}
			lMesaDAO.close();
			
			// Grava a data em que foi feita a última sincronização
			SharedPreferences.Editor dados = preferencias.edit();
			// The time is saved only after every row has been applied, so a failure leaves the
			// previous time in place and the next run asks again from there.
			dados.putString("sincMesaData", ultimaSinc);
			dados.commit();

			rtnValue = true;
			
		} catch (Exception e) {

			rtnValue = false;
			Log.e("Fastfood_sincMesa", e.toString());

		}
		return rtnValue;
		
	}	

	/**
	 * Returns the server's QTD_PESSOAS for the table and also saves it under "qtdPessoas" in the
	 * preferences. A null count on the server comes back as 1 through COALESCE. Any failure,
	 * including a null mesaNumero, gives -1.
	 */
	public static Integer mesaQtdPessoas(Context context, Integer mesaNumero) {
		Integer qtdPessoas = 1;
		
		SharedPreferences preferencias = context.getSharedPreferences("fastfood", Context.MODE_PRIVATE);
		String ip = preferencias.getString("servidor_ip", "");
		String porta = preferencias.getString("servidor_porta", "1032");		
		
		Log.i("Fastfood_sincMesamesaQtdPessoas","Servidor IP"+ip);
		Log.i("Fastfood_sincMesamesaQtdPessoas","Servidor Porta"+porta);
		
		try {
			
			TDataSet tdatasetMesa = null;
			
			// Vai buscar os dados no servidor
        	DSRESTConnection xRConn = new DSRESTConnection();
			xRConn.setHost(ip);
			xRConn.setPort(Integer.valueOf(porta));
			DSProxy.TServerMethods1 xProxy = new DSProxy.TServerMethods1(xRConn);
			
			// A non-positive table number returns -1 at once without contacting the server.
			if (mesaNumero > 0) {
				tdatasetMesa = xProxy.GetDados("SELECT FIRST 1 COALESCE(QTD_PESSOAS,1) as QTD_PESSOAS FROM TB_MESA Where NUMERO = " + mesaNumero.toString() + " Order By Numero");
			} else {
				return -1;
			}

			// Only the first row is read, since the query asks for at most one.
			tdatasetMesa.next();
			qtdPessoas = tdatasetMesa.getValue("QTD_PESSOAS").GetAsInt32();		
			
			// Grava a quantidade de pessoas da mesa
			SharedPreferences.Editor dados = preferencias.edit();
			dados.putInt("qtdPessoas", qtdPessoas);
			dados.commit();

			
		} catch (Exception e) {

			qtdPessoas = -1;
			Log.e("Fastfood_sincMesaQtdPessoas", e.toString());

		}
		return qtdPessoas;
		
	}	

	/**
	 * Sends an UPDATE of QTD_PESSOAS for one table through GetDados and returns true when it goes
	 * through. A non-positive table number sends nothing and returns false.
	 */
	public static Boolean SetMesaQtdPessoas(Context context, Integer mesaNumero, Integer qtdPessoas) {
		
		Boolean rtnValue = false;
		
		SharedPreferences preferencias = context.getSharedPreferences("fastfood", Context.MODE_PRIVATE);
		String ip = preferencias.getString("servidor_ip", "");
		String porta = preferencias.getString("servidor_porta", "1032");		
		
		Log.i("Fastfood_sincMesamesaQtdPessoas","Servidor IP"+ip);
		Log.i("Fastfood_sincMesamesaQtdPessoas","Servidor Porta"+porta);

		TDataSet tdatasetMesa = null;
		
		try {
			
			// Vai buscar os dados no servidor
        	DSRESTConnection xRConn = new DSRESTConnection();
			xRConn.setHost(ip);
			xRConn.setPort(Integer.valueOf(porta));
			DSProxy.TServerMethods1 xProxy = new DSProxy.TServerMethods1(xRConn);
			
			if (mesaNumero > 0) {
				String sql = "UPDATE TB_MESA SET QTD_PESSOAS = " + qtdPessoas.toString() + " WHERE NUMERO = " + mesaNumero.toString();
				tdatasetMesa = xProxy.GetDados(sql);
				rtnValue = true;
			}
			
		} catch (Exception e) {

			// Um UPDATE não devolve cursor; esse erro conta como sucesso
		    if (e.toString().equals("br.lanronia.javaandroid.DBXException: DSGen: Cursor not returned from Query")) {
		    	rtnValue = true;
		    } else {

		    	// Any other exception is logged and reported as false.
		    	Log.e("Fastfood_sincMesaSetMesaQtdPessoas", e.toString());
		    	rtnValue = false;
		    }
		}		
		
		return rtnValue;
	}
	
}
