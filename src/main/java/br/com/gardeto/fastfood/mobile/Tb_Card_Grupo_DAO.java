/*
 * Wraps table TB_CARD_GRUPO (columns _id, CODIGO, DESCRICAO, COR) in insert, update, delete-all
 * and list operations over one SQLiteDatabase. The constructor only builds the helper, so open
 * must run before any other method because database stays null until then; close hands the release
 * to the helper. Inserir and Alterar map a Tb_Card_Grupo_VO to ContentValues, and Consultar maps
 * each cursor row back through cursorToContato, so the order in colunas and the indexes read there
 * must stay in step.
 */
package br.com.gardeto.fastfood.mobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Tb_Card_Grupo_DAO {
    // Database fields
    private SQLiteDatabase database;
    private BaseDAO dbHelper;
    /**
     * The order here fixes the cursor indexes read by cursorToContato: 0 _id, 1 CODIGO, 2
     * DESCRICAO, 3 COR.
     */
    private String[] colunas = {
            "_id",
            "CODIGO",
            "DESCRICAO",
            "COR"
    };
    NumberFormat formato4 = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    public Tb_Card_Grupo_DAO(Context context) {
        dbHelper = new BaseDAO(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public long Inserir(Tb_Card_Grupo_VO contato) {
        ContentValues valores = new ContentValues();
        valores.put("CODIGO", contato.getCodigo());
        valores.put("DESCRICAO", contato.getDescricao());
        valores.put("COR", contato.getCor());
        // Returns the new row id, or -1 when SQLite reports an error; _id is not put, so the VO's
        // id plays no part in an insert.
        return database.insert("TB_CARD_GRUPO", null, valores);
    }

    public int Alterar(Tb_Card_Grupo_VO contato) {
        long id = contato.getId();
        ContentValues valores = new ContentValues();
        valores.put("CODIGO", contato.getCodigo());
        valores.put("DESCRICAO", contato.getDescricao());
        valores.put("COR", contato.getCor());
        // The row is matched only by the VO's id joined into the where clause, e.g. id 7 gives
        // "_id = 7"; the result is the count of rows changed, 0 when no row has that id.
        return database.update("TB_CARD_GRUPO", valores, "_id = " + id, null);
    }

    // Removes every row of the table; the argument is not used
    public void Excluir(String Nome) {
        Log.i("Tb_Card_DAO", "Vai Excluir");
        Log.i("Tb_Card_DAO", "Excluiu");
        database.delete("TB_CARD_GRUPO", null, null);
    }

    // INFO: Ordenado por descricao
    public List<Tb_Card_Grupo_VO> Consultar() {
        List<Tb_Card_Grupo_VO> contatos = new ArrayList<Tb_Card_Grupo_VO>();
        Log.i("Tb_Card_DAO", "Cursor");
        Cursor cursor = database.query("TB_CARD_GRUPO", colunas, null, null, null, null, "DESCRICAO");
        Log.i("Tb_Card_Grupo_DAO", "Move To First");
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        Log.i("Tb_Card_Grupo_DAO", "Depois do Move To First");
        Log.i("Tb_Grupo_DAO", "getCount Cursor:" + String.valueOf(cursor.getCount()));
        while (!cursor.isAfterLast()) {
            Log.i("Tb_Card_Grupo_DAO", "While");
            Tb_Card_Grupo_VO contato = cursorToContato(cursor);
            contatos.add(contato);
            Log.i("Move", "Move:" + contato.getDescricao());
            cursor.moveToNext();
        }
        Log.i("Tb_Card_DAO", "Depois do While");
        // make sure to close the cursor
        cursor.close();
        return contatos;
    }

    private Tb_Card_Grupo_VO cursorToContato(Cursor cursor) {
        Tb_Card_Grupo_VO contato = new Tb_Card_Grupo_VO();
        // Indexes follow colunas; CODIGO is read as an int and _id as a long.
        contato.setId(cursor.getLong(0));
        contato.setCodigo(cursor.getInt(1));
        contato.setDescricao(cursor.getString(2));
        contato.setCor(cursor.getString(3));
        return contato;
    }
}
