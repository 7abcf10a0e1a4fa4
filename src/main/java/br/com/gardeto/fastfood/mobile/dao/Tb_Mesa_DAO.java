/*
 * Reads and writes rows of the local SQLite table TB_MESA, mapping each row to and from
 * Tb_Mesa_VO. open must run before any insert, update, delete or query, because they all use the
 * database handle it sets, and close releases the helper afterwards. Both queries run the same
 * cursor loop, which copies each row with cursorToContato in NUMERO order. Updates match on the
 * table number rather than on _id, which lets the sync code use Alterar as the first step of an
 * upsert.
 */
package br.com.gardeto.fastfood.mobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.gardeto.fastfood.mobile.BaseDAO;
import br.com.gardeto.fastfood.mobile.vo.Tb_Mesa_VO;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Tb_Mesa_DAO {

		NumberFormat formato4 = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

		private SQLiteDatabase database;
		private BaseDAO dbHelper;
		/**
		 * This order fixes the column indexes read in cursorToContato, so adding or moving a
		 * column means changing both places.
		 */
		private String[] colunas = { "_id"
				                 ,  "NUMERO"
				                 ,  "STATUS"
				                 ,  "ABERTURA"
				                 ,  "QTD_PESSOAS"
				                 ,  "GARCON"
			                 	 ,  "PEDIDO"
			                 	 ,  "ULTIMO_PEDIDO"
								 };

		public Tb_Mesa_DAO(Context contexto) {

			dbHelper = new BaseDAO(contexto);
		}

		/**
		 * Sets the handle every other method uses; until it runs, database is null and those calls
		 * throw NullPointerException.
		 */
		public void open() throws SQLException {
			database = dbHelper.getWritableDatabase();
		}

		public void close() {
			dbHelper.close();
		}

		/**
		 * _id is left out of the values, and the result is the new row id from
		 * SQLiteDatabase.insert, or -1 if the insert fails.
		 */
		public long Inserir(Tb_Mesa_VO vo) {
			ContentValues values = new ContentValues();

			values.put("NUMERO", vo.getNumero());
			values.put("STATUS", vo.getStatus());
			values.put("ABERTURA", vo.getAbertura());
			values.put("QTD_PESSOAS", vo.getQtd_pessoas());
			values.put("GARCON", vo.getGarcon());
			values.put("PEDIDO", vo.getPedido());
			values.put("ULTIMO_PEDIDO", vo.getUltimo_pedido());

			return database.insert("TB_MESA", null, values);
		}

		public int Alterar(Tb_Mesa_VO vo) {
			String idContato = String.valueOf(vo.getId());
			ContentValues values = new ContentValues();

			values.put("NUMERO", vo.getNumero());
			values.put("STATUS", vo.getStatus());
			values.put("ABERTURA", vo.getAbertura());
			values.put("QTD_PESSOAS", vo.getQtd_pessoas());
			values.put("GARCON", vo.getGarcon());
			values.put("PEDIDO", vo.getPedido());
			values.put("ULTIMO_PEDIDO", vo.getUltimo_pedido());
			
			// Matching on NUMERO means every row with that number is changed and vo.getId() plays
			// no part; the return value is the count of changed rows, 0 when no local row has that
			// number.
			return database.update("TB_MESA", values, "NUMERO = " + vo.getNumero(), null);
			                       
		}

		/**
		 * where is passed to delete as the WHERE clause without the keyword; a null value deletes
		 * every row.
		 */
		public void Excluir(String where) {
			Log.i("Tb_Mesa_DAO", "Vai Excluir");

			Log.i("Tb_Mesa_DAO","Excluiu");
			database.delete("TB_MESA", where, null);
		}
		
		/**
		 * Returns every row ordered by NUMERO; an empty table gives an empty list, since an empty
		 * cursor reports isAfterLast at once.
		 */
		public List<Tb_Mesa_VO> Consultar() {

			List<Tb_Mesa_VO> lista = new ArrayList<Tb_Mesa_VO>();

			Log.i("Tb_Mesa_DAO", "Cursor");
			Cursor cursor = database.query("TB_MESA", colunas,
					null, null, null, null, "NUMERO");

			Log.i("Tb_Mesa_DAO", "Move To First");
			cursor.moveToFirst();
			
			Log.i("Tb_Mesa_DAO", "Depois do Move To First");
			while (!cursor.isAfterLast()) {
				Log.i("Tb_Mesa_DAO", "While");
				Tb_Mesa_VO vo = cursorToContato(cursor);
				lista.add(vo);
				Log.i("Move", "Move:" + vo.getNumero());
				cursor.moveToNext();
			}
			
			Log.i("Tb_Mesa_DAO", "Depois do While");
			// Certificar-se de fechar o cursor
			cursor.close();
			return lista;
		}

		/**
		 * statusPesquisa is the raw selection text, for example "STATUS = 'A'"; null returns all
		 * rows, as Consultar does.
		 */
		public List<Tb_Mesa_VO> Consulta_Par(String statusPesquisa) {

			List<Tb_Mesa_VO> lista = new ArrayList<Tb_Mesa_VO>();

			Cursor cursor = database.query("TB_MESA", colunas, statusPesquisa, null,
										   null, null, "NUMERO");

			Log.i("Tb_Mesa_DAO", "Move To First");
			cursor.moveToFirst();
			
			Log.i("Tb_Mesa_DAO", "Depois do Move To First");
			while (!cursor.isAfterLast()) {
				Log.i("Tb_Mesa_DAO", "While");
				Tb_Mesa_VO vo = cursorToContato(cursor);
				lista.add(vo);
				Log.i("Move", "Move:" + vo.getNumero());
				cursor.moveToNext();
			}
			
			Log.i("Tb_Mesa_DAO", "Depois do While");
			
			// Certificar-se de fechar o cursor
			cursor.close();
			return lista;
		}
		
		/**
		 * Reads by position, from index 0 for _id to index 7 for ULTIMO_PEDIDO, following the
		 * order in colunas.
		 */
		private Tb_Mesa_VO cursorToContato(Cursor cursor) {
			Tb_Mesa_VO vo = new Tb_Mesa_VO();
			vo.setId(cursor.getLong(0));
			vo.setNumero(cursor.getInt(1));
			vo.setStatus(cursor.getString(2));
			vo.setAbertura(cursor.getString(3));
			vo.setQtd_pessoas(cursor.getInt(4));
			vo.setGarcon(cursor.getInt(5));
			vo.setPedido(cursor.getInt(6));
			vo.setUltimo_pedido(cursor.getString(7));
			return vo;
		}


	
}
