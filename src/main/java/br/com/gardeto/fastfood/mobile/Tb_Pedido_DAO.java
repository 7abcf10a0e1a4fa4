/*
 * Handles TB_PEDIDO, where each row is a product entry with MESA, COMANDA, code, description,
 * quantity, price and note. After open assigns database, callers insert and update from a
 * Tb_Pedido_VO, delete by passing a full SQL statement, and read with a where clause. Consultar,
 * ConsultarValorTotal and ConsultarQtdItens run the same query sorted by _id and walk the cursor
 * through cursorToContato; the last two reduce the rows to a money total or a row count instead of
 * returning them.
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

public class Tb_Pedido_DAO {
    // Database fields
    private SQLiteDatabase database;
    private BaseDAO dbHelper;
    /**
     * Order defines the indexes used by cursorToContato: 0 _id, 1 MESA, 2 COMANDA, 3 CODIGO, 4
     * DESCRICAO, 5 QTD, 6 PRECO, 7 OBS.
     */
    private String[] colunas = {
            "_id",
            "MESA",
            "COMANDA",
            "CODIGO",
            "DESCRICAO",
            "QTD",
            "PRECO",
            "OBS"
    };

    public Tb_Pedido_DAO(Context context) {

        dbHelper = new BaseDAO(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {

        dbHelper.close();
    }

    public long Inserir(Tb_Pedido_VO contato) {
        ContentValues valores = new ContentValues();
        valores.put("MESA", Long.valueOf(contato.getMesa()));
        valores.put("COMANDA", Long.valueOf(contato.getComanda()));
        valores.put("CODIGO", Long.valueOf(contato.getCodigo()));
        valores.put("DESCRICAO", contato.getDescricao());
        valores.put("QTD", contato.getQtd());
        valores.put("PRECO", contato.getPreco());
        valores.put("OBS", contato.getObs());
        // Returns the new row id or -1 on failure; _id comes from the database, not from the VO.
        return database.insert("TB_PEDIDO", null, valores);
    }

    public int Alterar(Tb_Pedido_VO contato) {
        long id = contato.getId();
        ContentValues valores = new ContentValues();
        valores.put("MESA", Long.valueOf(contato.getMesa()));
        valores.put("COMANDA", Long.valueOf(contato.getComanda()));
        valores.put("CODIGO", Long.valueOf(contato.getCodigo()));
        valores.put("DESCRICAO", contato.getDescricao());
        valores.put("QTD", contato.getQtd());
        valores.put("PRECO", contato.getPreco());
        valores.put("OBS", contato.getObs());
        // Only rows whose _id equals the VO's id change; the return value is the number of rows
        // updated.
        return database.update("TB_PEDIDO", valores, "_id = " + id, null);
    }

    // Runs the given SQL statement as is
    public void Excluir(String Condicao) {
        Log.i("Tb_Pedido_DAO", "Vai Excluir");
        database.execSQL(Condicao);
        Log.i("Tb_Pedido_DAO", "Excluiu");
    }

    public List<Tb_Pedido_VO> Consultar(String condicao) {
        List<Tb_Pedido_VO> contatos = new ArrayList<Tb_Pedido_VO>();
        Log.i("Tb_Pedido_DAO", "Cursor");
        // condicao is a bare where clause such as "MESA = 5"; null selects every row.
        Cursor cursor = database.query("TB_PEDIDO", colunas, condicao, null, null, null, "_id");
        Log.i("Tb_Pedido_DAO", "Move To First");
        // For no matches the cursor is already after last, giving an empty list.
        cursor.moveToFirst();

        Log.i("Tb_Pedido_DAO", "Depois do Move To First");
        while (!cursor.isAfterLast()) {
            Log.i("Tb_Pedido_DAO", "While");
            Tb_Pedido_VO contato = cursorToContato(cursor);
            contatos.add(contato);
            Log.i("Move", "Move:" + contato.getDescricao());
            cursor.moveToNext();
        }
        Log.i("Tb_Pedido_DAO", "Depois do While");
        // make sure to close the cursor
        cursor.close();
        return contatos;
    }

    // Sum of preco * qtd over the matching rows
    public Double ConsultarValorTotal(String condicao) {
        // Starts at 0.0, so no matching rows give 0.0 rather than null.
        Double Total = 0.0;
        Cursor cursor = database.query("TB_PEDIDO", colunas, condicao, null, null, null, "_id");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Tb_Pedido_VO contato = cursorToContato(cursor);
            // Each row adds price times quantity, e.g. rows (PRECO 12.5, QTD 2) and (PRECO 3.0,
            // QTD 1) give 25.0 + 3.0 = 28.0.
            Total = Total + (contato.getPreco() * contato.getQtd());
            cursor.moveToNext();
        }

        // make sure to close the cursor
        cursor.close();
        return Total;
    }

    // Number of matching rows
    public Integer ConsultarQtdItens(String condicao) {
        Integer Total = 0;
        Cursor cursor = database.query("TB_PEDIDO", colunas, condicao, null, null, null, "_id");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            cursorToContato(cursor);
            // Counts rows, not quantities: two rows with QTD 2 and 1 return 2, not 3.
            Total = Total + 1;
            cursor.moveToNext();
        }

        // make sure to close the cursor
        cursor.close();
        return Total;
    }

    private Tb_Pedido_VO cursorToContato(Cursor cursor) {
        Tb_Pedido_VO Pedido = new Tb_Pedido_VO();
        Pedido.setId(cursor.getLong(0));
        Pedido.setMesa(cursor.getInt(1));
        Pedido.setComanda(cursor.getInt(2));
        Pedido.setCodigo(cursor.getInt(3));
        Pedido.setDescricao(cursor.getString(4));
        // QTD and PRECO are doubles, which ConsultarValorTotal multiplies per row.
        Pedido.setQtd(cursor.getDouble(5));
        Pedido.setPreco(cursor.getDouble(6));
        Pedido.setObs(cursor.getString(7));
        return Pedido;
    }
}
