/*
 * Gives access to TB_CARD_OBS rows, each tying an observation (CODIGO_OBS, DESCRICAO, MOSTRAR) to
 * a group code CODIGO_GRUPO. open must be called first, as database is only assigned there, and
 * close delegates to the helper. Writes go through Inserir and Alterar from a Tb_Card_Obs_VO;
 * reads take a where clause from the caller and turn each row into a VO with cursorToContato, and
 * Excluir executes whatever SQL string it gets. Consultar and ConsultarObservacaoObrigatorias run
 * the same query, so their results differ only by the condition passed in.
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

public class Tb_Card_Obs_DAO {
    // Database fields
    private SQLiteDatabase database;
    private BaseDAO dbHelper;
    /**
     * Position in this array is the index cursorToContato reads: 0 _id, 1 CODIGO_GRUPO, 2
     * CODIGO_OBS, 3 DESCRICAO, 4 MOSTRAR.
     */
    private String[] colunas = {
            "_id",
            "CODIGO_GRUPO",
            "CODIGO_OBS",
            "DESCRICAO",
            "MOSTRAR"
    };

    public Tb_Card_Obs_DAO(Context context) {

        dbHelper = new BaseDAO(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {

        dbHelper.close();
    }

    public long Inserir(Tb_Card_Obs_VO contato) {
        ContentValues valores = new ContentValues();
        // Both codes are boxed as Long, matching the getLong reads in cursorToContato.
        valores.put("CODIGO_GRUPO", Long.valueOf(contato.getCodigo_Grupo()));
        valores.put("CODIGO_OBS", Long.valueOf(contato.getCodigo_Obs()));
        valores.put("DESCRICAO", contato.getDescricao());
        valores.put("MOSTRAR", contato.getMostrar());
        // Returns the new row id, or -1 on error; the VO's id is not written.
        return database.insert("TB_CARD_OBS", null, valores);
    }

    public int Alterar(Tb_Card_Obs_VO contato) {
        long id = contato.getId();
        ContentValues valores = new ContentValues();
        valores.put("CODIGO_GRUPO", Long.valueOf(contato.getCodigo_Grupo()));
        valores.put("CODIGO_OBS", Long.valueOf(contato.getCodigo_Obs()));
        valores.put("DESCRICAO", contato.getDescricao());
        valores.put("MOSTRAR", contato.getMostrar());
        // Updates only the rows whose _id equals the VO's id, e.g. "_id = 4", and returns how many
        // rows changed.
        return database.update("TB_CARD_OBS", valores, "_id = " + id, null);
    }

    // Runs the given SQL statement as is
    public void Excluir(String condicao) {
        Log.i("Tb_Card_Obs_DAO", "Vai Excluir");
        database.execSQL(condicao);
        Log.i("Tb_Card_Obs_DAO", "Excluiu");
    }

    public List<Tb_Card_Obs_VO> Consultar(String condicao) {
        List<Tb_Card_Obs_VO> contatos = new ArrayList<Tb_Card_Obs_VO>();
        Log.i(condicao, "Cursor");
        // condicao is the where clause without the word WHERE, e.g. "CODIGO_GRUPO = 3"; null
        // returns every row. Results are sorted by DESCRICAO.
        Cursor cursor = database.query("TB_CARD_OBS", colunas, condicao, null, null, null, "DESCRICAO");
        Log.i("Tb_Card_Obs_DAO", "Move To First");
        // With no matching rows the cursor ends up after last, so the list comes back empty rather
        // than null.
        cursor.moveToFirst();

        Log.i("Tb_Card_Obs_DAO", "Depois do Move To First");
        while (!cursor.isAfterLast()) {
            Log.i("Tb_Card_Obs_DAO", "While");
            Tb_Card_Obs_VO contato = cursorToContato(cursor);
            contatos.add(contato);
            Log.i("Move", "Move:" + contato.getDescricao());
            cursor.moveToNext();
        }
        Log.i("Tb_Card_Obs_DAO", "Depois do While");
        // make sure to close the cursor
        cursor.close();
        return contatos;
    }

    public List<Tb_Card_Obs_VO> ConsultarObservacaoObrigatorias(String condicao) {
        List<Tb_Card_Obs_VO> contatos = new ArrayList<Tb_Card_Obs_VO>();
        Log.i(condicao, "Cursor");
        // Same query and ordering as Consultar; the filter lies entirely in condicao.
        Cursor cursor = database.query("TB_CARD_OBS", colunas, condicao, null, null, null, "DESCRICAO");
        Log.i("Tb_Card_Obs_DAO", "Move To First");
        cursor.moveToFirst();

        Log.i("Tb_Card_Obs_DAO", "Depois do Move To First");
        while (!cursor.isAfterLast()) {
            Log.i("Tb_Card_Obs_DAO", "While");
            Tb_Card_Obs_VO contato = cursorToContato(cursor);
            contatos.add(contato);
            Log.i("Move", "Move:" + contato.getDescricao());
            cursor.moveToNext();
        }
        Log.i("Tb_Card_Obs_DAO", "Depois do While");
        // make sure to close the cursor
        cursor.close();
        return contatos;
    }

    private Tb_Card_Obs_VO cursorToContato(Cursor cursor) {
        Tb_Card_Obs_VO contato = new Tb_Card_Obs_VO();
        contato.setId(cursor.getLong(0));
        contato.setCodigo_Grupo(cursor.getLong(1));
        contato.setCodigo_Obs(cursor.getLong(2));
        contato.setDescricao(cursor.getString(3));
        // MOSTRAR is kept as text exactly as stored.
        contato.setMostrar(cursor.getString(4));

        return contato;
    }
}
