/*
 * Defines the app's on-device SQLite schema and opens the database through SQLiteOpenHelper. The
 * public constants give table and column names for other code to build queries with, and the
 * private strings build each CREATE TABLE statement from those same constants. The framework calls
 * onCreate when the database file is first opened. It calls onUpgrade when the stored schema
 * version is lower than BD_Versao. onUpgrade drops every created table and reruns onCreate, so a
 * version bump discards the stored rows instead of migrating them.
 */
package br.com.gardeto.fastfood.mobile;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDAO extends SQLiteOpenHelper {
    
    /**
     * Table names are concatenated unquoted into SQL, so each must stay a valid bare SQLite
     * identifier.
     */
    public final static String Tb_Card = "TB_CARD";
    public final static String Tb_Card_Grupo = "TB_CARD_GRUPO";
    public final static String Tb_Card_Obs = "TB_CARD_OBS";    
    public final static String Tb_Pedido = "TB_PEDIDO";
    public final static String Tb_Conta = "TB_CONTA";
    public final static String Tb_Card_Opc = "TB_CARD_OPC";
    public final static String Tb_Mesa = "TB_MESA";
    public final static String Tb_Sessao = "TB_SESSAO";    
    
    /**
     * Every table keys its rows by a column named _id, the name Android's CursorAdapter requires
     * in a cursor, so the per-table ID constants all share that value.
     */
    public final static String CARD_ID = "_id";
    public final static String CARD_CODIGO = "CODIGO";
    public final static String CARD_DESCRICAO = "DESCRICAO";
    public final static String CARD_PRECO = "PRECO";
    public final static String CARD_GRUPO = "GRUPO";
    public final static String CARD_GRUPO2 = "GRUPO2";
    public final static String CARD_INFORMAR_VALOR = "INFORMAR_VALOR";
    public final static String CARD_QUANTIDADE = "QUANTIDADE";
    public final static String CARD_COMBO = "COMBO";
    public final static String CARD_FATOR = "FATOR";
    public final static String CARD_COMBO_OBS_MINIMO = "COMBO_OBS_MINIMO";
    public final static String CARD_COMBO_OBS_MAXIMO = "COMBO_OBS_MAXIMO";
    
    public final static String CARD_GRUPO_ID = "_id";
    public final static String CARD_GRUPO_CODIGO = "CODIGO";
    public final static String CARD_GRUPO_DESCRICAO = "DESCRICAO";
    public final static String CARD_GRUPO_COR = "COR";
    /**
     * This constant is used as a column of TB_CARD, not of TB_CARD_GRUPO, whose own description
     * column is DESCRICAO.
     */
    public final static String CARD_GRUPO_DESCRICAO1 = "GRUPO_DESCRICAO";
        
    public final static String CARD_OBS_ID = "_id";
    public final static String CARD_OBS_CODIGO_GRUPO = "CODIGO_GRUPO";
    public final static String CARD_OBS_CODIGO_OBS = "CODIGO_OBS";
    public final static String CARD_OBS_DESCRICAO = "DESCRICAO";
    public final static String CARD_OBS_MOSTRAR = "MOSTRAR";
    
    public final static String PEDIDO_ID = "_id";
    public final static String PEDIDO_MESA = "MESA";
    public final static String PEDIDO_COMANDA = "COMANDA";
    public final static String PEDIDO_CODIGO = "CODIGO";
    public final static String PEDIDO_DESCRICAO = "DESCRICAO";
    public final static String PEDIDO_QTD = "QTD";
    public final static String PEDIDO_PRECO = "PRECO";
    public final static String PEDIDO_OBS = "OBS";
    
    public final static String CONTA_ID = "_id";
    public final static String CONTA_PEDIDO = "PEDIDO";
    public final static String CONTA_ITEM = "ITEM";
    public final static String CONTA_CODIGO = "CODIGO";
    public final static String CONTA_DESCRICAO = "DESCRICAO";
    public final static String CONTA_QTD = "QTD";
    public final static String CONTA_PRECO = "PRECO";
    public final static String CONTA_VALOR = "VALOR";
    public final static String CONTA_OBS = "OBS";
    
    public final static String CARD_OPC_ID = "_id";
    public final static String CARD_OPC_CODIGO_CARDAPIO= "CODIGO_CARDAPIO";
    public final static String CARD_OPC_CODIGO_CARD = "CODIGO_CARD";
    public final static String CARD_OPC_QTD = "QTD";
    public final static String CARD_OPC_OPCIONAL = "OPCIONAL";
    public final static String CARD_OPC_PRECO = "PRECO";
    public final static String CARD_OPC_MINIMO = "MINIMO";
    public final static String CARD_OPC_MAXIMO = "MAXIMO";
    public final static String CARD_OPC_OBRIGATORIO = "OBRIGATORIO";
    public final static String CARD_OPC_FATOR = "FATOR";
    
    public final static String MESA_ID = "_id";
    public final static String MESA_NUMERO = "NUMERO";
    public final static String MESA_STATUS = "STATUS";
    public final static String MESA_ABERTURA = "ABERTURA";
    public final static String MESA_QTD_PESSOAS = "QTD_PESSOAS";
    public final static String MESA_GARCON = "GARCON";
    public final static String MESA_PEDIDO = "PEDIDO";
    public final static String MESA_ULTIMO_PEDIDO = "ULTIMO_PEDIDO";
    
    /**
     * PRECO, GRUPO, QUANTIDADE and similar fields are declared text, so callers must convert
     * numbers themselves. Inserts that leave out COMBO, FATOR or either COMBO_OBS limit fail on
     * the not null constraints.
     */
    private final static String CREATE_Tb_Card = 
            "create table "+ Tb_Card + "( " +
            BaseDAO.CARD_ID + " integer primary key autoincrement, " +
            BaseDAO.CARD_CODIGO + " integer, " +
            BaseDAO.CARD_DESCRICAO + " text not null, " +
            BaseDAO.CARD_PRECO + " text , " +
            BaseDAO.CARD_GRUPO + " text , " +
            BaseDAO.CARD_GRUPO2 + " text , " +
            BaseDAO.CARD_GRUPO_DESCRICAO1 + " text, " +
            BaseDAO.CARD_INFORMAR_VALOR + " text, " +
            BaseDAO.CARD_QUANTIDADE + " text, " +
            BaseDAO.CARD_COMBO + " text not null, " +
            BaseDAO.CARD_FATOR + " integer not null, " +
            BaseDAO.CARD_COMBO_OBS_MINIMO + " integer not null, " +
            BaseDAO.CARD_COMBO_OBS_MAXIMO + " integer not null); ";    
    
    private static final String CREATE_Tb_Card_Grupo = 
            "create table "+ Tb_Card_Grupo + "( " +
            BaseDAO.CARD_GRUPO_ID + " integer primary key autoincrement, " +
            BaseDAO.CARD_GRUPO_CODIGO + " integer, " +
            BaseDAO.CARD_GRUPO_DESCRICAO + " text, " +
            BaseDAO.CARD_GRUPO_COR + " text); ";
            
    private static final String CREATE_Tb_Card_Obs = 
            "create table "+ Tb_Card_Obs + "( " +
            BaseDAO.CARD_OBS_ID + " integer primary key autoincrement, " +
            BaseDAO.CARD_OBS_CODIGO_GRUPO + " integer, " +
            BaseDAO.CARD_OBS_CODIGO_OBS + " integer, " +
            BaseDAO.CARD_OBS_DESCRICAO + " text, " +
            BaseDAO.CARD_OBS_MOSTRAR + " text); ";
    
    /**
     * The double type name gives these columns SQLite's REAL affinity, so quantities and prices
     * are stored as binary floating point.
     */
    private static final String CREATE_Tb_Pedido = 
            "create table "+ Tb_Pedido + "( " +
            BaseDAO.PEDIDO_ID + " integer primary key autoincrement, " +
            BaseDAO.PEDIDO_MESA + " integer, " +
            BaseDAO.PEDIDO_COMANDA + " integer, " +
            BaseDAO.PEDIDO_CODIGO + " integer, " +
            BaseDAO.PEDIDO_DESCRICAO + " text, " +
            BaseDAO.PEDIDO_QTD + " double, " +
            BaseDAO.PEDIDO_PRECO + " double, " +
            BaseDAO.PEDIDO_OBS + " text); ";
    
    private static final String CREATE_Tb_Conta = 
            "create table "+ Tb_Conta + "( " +
            BaseDAO.CONTA_ID + " integer primary key autoincrement, " +
            BaseDAO.CONTA_PEDIDO + " integer, " +
            BaseDAO.CONTA_ITEM + " integer, " +
            BaseDAO.CONTA_CODIGO + " integer, " +
            BaseDAO.CONTA_DESCRICAO + " text, " +
            BaseDAO.CONTA_QTD + " double, " +
            BaseDAO.CONTA_PRECO + " double, " +
            BaseDAO.CONTA_VALOR + " double, " +
            BaseDAO.CONTA_OBS + " text); ";
            
    /**
     * In SQLite, decimal(15,2) only gives NUMERIC affinity and the precision and scale are not
     * enforced. For example, 2.345 is stored as 2.345, and the text "2.50" becomes 2.5.
     */
    private static final String CREATE_Tb_Card_Opc = 
            "create table "+ Tb_Card_Opc + "( " +
            BaseDAO.CARD_OPC_ID + " integer primary key autoincrement, " +
            BaseDAO.CARD_OPC_CODIGO_CARDAPIO + " integer, " +
            BaseDAO.CARD_OPC_CODIGO_CARD + " integer, " +
            BaseDAO.CARD_OPC_QTD + " decimal(15,2), " +
            BaseDAO.CARD_OPC_OPCIONAL + " integer, " +
            BaseDAO.CARD_OPC_PRECO + " decimal(15,2), " +
            BaseDAO.CARD_OPC_MINIMO+ " integer, " +
            BaseDAO.CARD_OPC_MAXIMO + " integer, " +
            BaseDAO.CARD_OPC_OBRIGATORIO + " text, " +
            BaseDAO.CARD_OPC_FATOR + " decimal(15,2)); ";
    
    /**
     * SQLite has no date type, and a datetime declaration only gives NUMERIC affinity, so ABERTURA
     * holds whatever text or number the caller writes.
     */
    private static final String CREATE_Tb_Mesa = 
            "create table "+ Tb_Mesa + "( " +
            BaseDAO.MESA_ID + " integer primary key autoincrement, " +
            BaseDAO.MESA_NUMERO + " integer, " +
            BaseDAO.MESA_STATUS + " text, " +
            BaseDAO.MESA_ABERTURA + " datetime, " +
            BaseDAO.MESA_QTD_PESSOAS + " integer, " +
            BaseDAO.MESA_GARCON + " text, " +
            BaseDAO.MESA_PEDIDO + " integer, " +
            BaseDAO.MESA_ULTIMO_PEDIDO + " datatime); ";

    /**
     * This is the file name handed to SQLiteOpenHelper, which keeps the database under the app's
     * private databases directory.
     */
    public static final String BD_Nome = "fastfood_android";

    /**
     * Raising this number makes the next open run onUpgrade, which wipes every table. Lowering it
     * makes the open fail, because SQLiteOpenHelper's default onDowngrade throws.
     */
    public static final int BD_Versao = 9;
    
    /**
     * Nothing is opened here: the file is created or upgraded only on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public BaseDAO(Context context){  
        super(context, BD_Nome, null, BD_Versao);  
    }  
    
    @Override  
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper runs this inside a transaction, so if any statement fails, all the
        // creation is rolled back. None of the tables declares foreign keys, so their order is not
        // constrained.
        database.execSQL(CREATE_Tb_Card);           
        database.execSQL(CREATE_Tb_Card_Grupo);
        database.execSQL(CREATE_Tb_Card_Obs);
        database.execSQL(CREATE_Tb_Pedido);
        database.execSQL(CREATE_Tb_Conta);
        database.execSQL(CREATE_Tb_Card_Opc);
        database.execSQL(CREATE_Tb_Mesa);
     }  

    /**
     * The old and new version numbers are ignored, so an upgrade from any earlier version takes
     * the same drop-and-recreate path.
     */
    @Override  
    public void onUpgrade(SQLiteDatabase database, int arg1, int arg2) {  
        // IF EXISTS keeps the drop from failing when an older schema lacked one of these tables.
        database.execSQL("DROP TABLE IF EXISTS " + Tb_Card);  
        database.execSQL("DROP TABLE IF EXISTS " + Tb_Card_Grupo);  
        database.execSQL("DROP TABLE IF EXISTS " + Tb_Card_Obs);  
        database.execSQL("DROP TABLE IF EXISTS " + Tb_Pedido);
        database.execSQL("DROP TABLE IF EXISTS " + Tb_Conta);
        database.execSQL("DROP TABLE IF EXISTS " + Tb_Card_Opc);
        database.execSQL("DROP TABLE IF EXISTS " + Tb_Mesa);
        
        // Rebuilding through onCreate makes an upgraded database match a fresh install exactly.
        onCreate(database);  
    }  
    
}
