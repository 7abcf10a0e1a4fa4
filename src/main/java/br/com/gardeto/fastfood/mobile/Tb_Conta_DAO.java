/*
 * Persists rows of TB_CONTA, each holding PEDIDO, ITEM, CODIGO, a description, quantity, unit
 * price, VALOR and a note. A caller opens the DAO, then inserts or updates from a Tb_Conta_VO,
 * queries with a where clause, or deletes by passing a full SQL statement to Excluir; database is
 * null until open runs. Consultar returns rows in _id order, each built by cursorToContato from
 * the positions listed in colunas.
 */
package br.com.gardeto.fastfood.mobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Tb_Conta_DAO {
    // Database fields
    private SQLiteDatabase database;
    private BaseDAO dbHelper;
    /**
     * Indexes 0 to 8 in this order are the ones cursorToContato reads; adding or moving a column
     * means changing both places.
     */
    private String[] colunas = {
            "_id",
            "PEDIDO",
            "ITEM",
            "CODIGO",
            "DESCRICAO",
            "QTD",
            "PRECO",
            "VALOR",
            "OBS"
    };

    public Tb_Conta_DAO(Context context) {

        dbHelper = new BaseDAO(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {

        dbHelper.close();
    }

    public long Inserir(Tb_Conta_VO contato) {
        ContentValues valores = new ContentValues();
        // The integer codes are boxed as Long here and read back with getInt in cursorToContato.
        valores.put("PEDIDO", Long.valueOf(contato.getPedido()));
        valores.put("ITEM", Long.valueOf(contato.getItem()));
        valores.put("CODIGO", Long.valueOf(contato.getCodigo()));
        valores.put("DESCRICAO", contato.getDescricao());
        valores.put("QTD", contato.getQtd());
        valores.put("PRECO", contato.getPreco());
        // VALOR is stored as the VO holds it; nothing here derives it from QTD and PRECO.
        valores.put("VALOR", contato.getValor());
        valores.put("OBS", contato.getObs());
        return database.insert("TB_CONTA", null, valores);
    }

    public int Alterar(Tb_Conta_VO contato) {
        long id = contato.getId();
        ContentValues valores = new ContentValues();
        valores.put("PEDIDO", Long.valueOf(contato.getPedido()));
        valores.put("ITEM", Long.valueOf(contato.getItem()));
        valores.put("CODIGO", Long.valueOf(contato.getCodigo()));
        valores.put("DESCRICAO", contato.getDescricao());
        valores.put("QTD", contato.getQtd());
        valores.put("PRECO", contato.getPreco());
        valores.put("VALOR", contato.getValor());
        valores.put("OBS", contato.getObs());
        // Matches only the rows with the VO's id, e.g. "_id = 12", and returns the count of rows
        // changed.
        return database.update("TB_CONTA", valores, "_id = " + id, null);
    }

    // Runs the given SQL statement as is
    public void Excluir(String Condicao) {
        Log.i("Tb_Conta", "Vai Excluir");
        database.execSQL(Condicao);
        Log.i("Tb_Pedido_DAO", "Excluiu");
    }

    public List<Tb_Conta_VO> Consultar(String condicao) {
        List<Tb_Conta_VO> contatos = new ArrayList<Tb_Conta_VO>();
        Log.i("Tb_Pedido_DAO", "Cursor");
        // Sorted by _id; a null condicao returns the whole table.
        Cursor cursor = database.query("TB_CONTA", colunas, condicao, null, null, null, "_id");
        Log.i("Tb_Conta_DAO", "Move To First");
        // Empty results leave the cursor after last, so the loop never runs and an empty list is
        // returned.
        cursor.moveToFirst();
        Log.i("Tb_Conta_DAO", "Depois do Move To First");
        while (!cursor.isAfterLast()) {
            Log.i("Tb_Conta_DAO", "While");
            Tb_Conta_VO contato = cursorToContato(cursor);
            contatos.add(contato);
            Log.i("Move", "Move:" + contato.getDescricao());
            cursor.moveToNext();
        }
        Log.i("Tb_Conta_DAO", "Depois do While");
        // make sure to close the cursor
        cursor.close();
        return contatos;
    }

    private Tb_Conta_VO cursorToContato(Cursor cursor) {
        Tb_Conta_VO contato = new Tb_Conta_VO();
        contato.setId(cursor.getLong(0));
        contato.setPedido(cursor.getInt(1));
        contato.setItem(cursor.getInt(2));
        contato.setCodigo(cursor.getInt(3));
        contato.setDescricao(cursor.getString(4));
        // QTD, PRECO and VALOR come back as doubles, so fractional quantities are kept.
        contato.setQtd(cursor.getDouble(5));
        contato.setPreco(cursor.getDouble(6));
        contato.setValor(cursor.getDouble(7));
        contato.setObs(cursor.getString(8));
        return contato;
    }
}
