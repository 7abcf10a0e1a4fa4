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

public class Tb_Card_DAO {

    // Referência ao BD e ao helper do banco
    private SQLiteDatabase database;
    NumberFormat formato4 = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    private BaseDAO dbHelper;
    // Referência a todas as colunas
    private String[] colunas = {"_id", "CODIGO", "DESCRICAO",
            "PRECO", "GRUPO", "GRUPO2", "GRUPO_DESCRICAO", "INFORMAR_VALOR", "QUANTIDADE", "COMBO", "FATOR", "COMBO_OBS_MINIMO", "COMBO_OBS_MAXIMO"};

    // Inicializador
    public Tb_Card_DAO(Context context) {
        dbHelper = new BaseDAO(context);
    }

    // Abre o BD
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    // Fecha o BD
    public void close() {
        dbHelper.close();
    }

    // INSERT de um novo Cartao
    public long Inserir(Tb_Card_VO lCartaoVO) {
        ContentValues values = new ContentValues();

        values.put("CODIGO", lCartaoVO.getCodigo());             //  CODIGO
        values.put("DESCRICAO", lCartaoVO.getDescricao());
        values.put("PRECO", lCartaoVO.getPreco());
        values.put("GRUPO", lCartaoVO.getGrupo());
        values.put("GRUPO2", lCartaoVO.getGrupo2());
        values.put("GRUPO_DESCRICAO", lCartaoVO.getGrupo_Descricao1());
        values.put("INFORMAR_VALOR", lCartaoVO.getInformar_Valor());
        values.put("QUANTIDADE", lCartaoVO.getQuantidade());
        values.put("COMBO", lCartaoVO.getCombo());
        values.put("FATOR", lCartaoVO.getFator());
        values.put("COMBO_OBS_MINIMO", lCartaoVO.getCombo_obs_minimo());
        values.put("COMBO_OBS_MAXIMO", lCartaoVO.getCombo_obs_maximo());


        // Insert do Cartao
        return database.insert("TB_CARD", null, values);
    }

    // ALTERAR um Cartao
    public int Alterar(Tb_Card_VO lCartaoVO) {
        long id = lCartaoVO.getId();

        // Instancia os valores
        ContentValues values = new ContentValues();

        values.put("CODIGO", lCartaoVO.getCodigo());
        values.put("DESCRICAO", lCartaoVO.getDescricao());
        values.put("PRECO", lCartaoVO.getPreco());
        values.put("GRUPO", lCartaoVO.getGrupo());
        values.put("GRUPO2", lCartaoVO.getGrupo2());
        values.put("GRUPO_DESCRICAO", lCartaoVO.getGrupo_Descricao1());
        values.put("INFORMAR_VALOR", lCartaoVO.getInformar_Valor());
        values.put("QUANTIDADE", lCartaoVO.getQuantidade());
        values.put("COMBO", lCartaoVO.getCombo());
        values.put("FATOR", lCartaoVO.getFator());
        values.put("COMBO_OBS_MINIMO", lCartaoVO.getCombo_obs_minimo());
        values.put("COMBO_OBS_MAXIMO", lCartaoVO.getCombo_obs_maximo());

        // Where ID
        String where = "_id = " + id;

        // Update do Cartao
        int registrosAfetados = database.update("TB_CARD", values,
                where, null);

        return registrosAfetados;
    }

    // EXCLUIR todos os Cartoes (o filtro não é usado)
    public void Excluir(String filtro) {
        Log.i("Tb_Card_DAO", "Vai Excluir");
        String where = null;
        Log.i("Tb_Card_DAO", "Excluiu");
        database.delete("TB_CARD", where, null);
    }

    /**
     * Método que retorna todos os cartões que estão na BD
     */
    public List<Tb_Card_VO> Consultar() {


        List<Tb_Card_VO> lista = new ArrayList<Tb_Card_VO>();

        // Cursor para consulta
        Log.i("Tb_Card_DAO", "Cursor");
        Cursor cursor = database.query("TB_CARD", colunas, null, null, null, null, "DESCRICAO");
        // Move para a primeira linha

        Log.i("Tb_Card_DAO", "Move To First");
        cursor.moveToFirst();
        Log.i("Tb_Card_DAO", "Depois do Move To First");

        // Percorre os registros encontrados
        while (!cursor.isAfterLast()) {
            Log.i("Tb_Card_DAO", "While");
            // Cria o Cartao
            Tb_Card_VO lCartaoVO = cursorToContato(cursor);
            // Adiciona o Cartao a Lista
            lista.add(lCartaoVO);
            // Vai para a próxima localização
            Log.i("Move", "Move:" + lCartaoVO.getDescricao());
            cursor.moveToNext();
        }
        Log.i("Tb_Card_DAO", "Depois do While");
        // Encerra o Cursor
        cursor.close();

        return lista;
    }

    /**
     * Método que retorna os cartões da BD que atendem ao filtro
     */
    public List<Tb_Card_VO> Consulta_Par(String filtro) {
        List<Tb_Card_VO> lista = new ArrayList<Tb_Card_VO>();

        // Cursor para consulta
        Cursor cursor = database.query("TB_CARD", colunas, filtro, null, null, null, "DESCRICAO");

        // Move para a primeira linha
        Log.i("Tb_Card_DAO", "Move To First");
        cursor.moveToFirst();
        Log.i("Tb_Card_DAO", "Depois do Move To First");

        // Percorre os registros encontrados
        while (!cursor.isAfterLast()) {
            Log.i("Tb_Card_DAO", "While");
            // Cria o Cartao
            Tb_Card_VO lCartaoVO = cursorToContato(cursor);
            // Adiciona o Cartao a Lista
            lista.add(lCartaoVO);
            // Vai para a próxima localização
            Log.i("Move", "Move:" + lCartaoVO.getDescricao());
            cursor.moveToNext();
        }
        Log.i("Tb_Card_DAO", "Depois do While");
        // Encerra o Cursor
        cursor.close();

        return lista;
    }

    private Tb_Card_VO cursorToContato(Cursor cursor) {
        Tb_Card_VO lCartaoVO = new Tb_Card_VO();

        // Preenche o Objeto CartaoVO
        lCartaoVO.setId(cursor.getLong(0));
        lCartaoVO.setCodigo(cursor.getString(1));       // Codigo
        lCartaoVO.setDescricao(cursor.getString(2));          //  Descricao
        lCartaoVO.setPreco(cursor.getString(3));          //  Preco
        lCartaoVO.setGrupo(cursor.getString(4));          //  Grupo
        lCartaoVO.setGrupo2(cursor.getString(5));          //  Grupo2
        lCartaoVO.setGrupo_Descricao1(cursor.getString(6));          //  Grupo Descricao 1
        lCartaoVO.setInformar_Valor(cursor.getString(7));          //  Informar Valor
        lCartaoVO.setQuantidade("0");          //  Quantidade
        lCartaoVO.setCombo(cursor.getString(9));          //  Combo
        lCartaoVO.setFator(cursor.getString(10));          //  Fator
        lCartaoVO.setCombo_obs_minimo(cursor.getString(11));          //  Combo Obs Minimo
        lCartaoVO.setCombo_obs_maximo(cursor.getString(12));          //  Combo Obs Maximo


        return lCartaoVO;
    }
}
