/*
 * Turns Java calls into named remote server method calls sent over a DSRESTConnection, and maps
 * each call's values in and out by position. Every public method in TServerMethods1 follows the
 * same sequence: it creates a command from the inherited connection, sets the HTTP request type
 * and the "TServerMethods1.<name>" text, and prepares the command with a parameter metadata array
 * built on first use. It then writes the inputs by index, executes, and reads any output and
 * return values back by index from that same command. Each method's metadata array and its
 * hard-coded indexes must stay in step. The nested *Returns classes carry results when a server
 * method has output parameters as well as a return value, and any DBXException raised on the way
 * reaches the caller unhandled.
 */
package br.lanronia.javaandroid;

import java.util.Date;

/**
 * Serves only as an outer holder for TServerMethods1 and declares no members of its own.
 */
public class DSProxy {

  /**
   * Each remote method here calls the inherited getConnection() twice: once to create the command
   * and once to execute it. The metadata fields are per instance, so two proxies built on
   * different connections each build and keep their own arrays.
   */
  public static class TServerMethods1 extends DSAdmin {

    /**
     * Result holder for ListaMesa: wErro comes from the output entry at index 2 and returnValue
     * from the return entry at index 3. A new instance is made only after execute returns, so a
     * failed call yields an exception rather than a half-filled object.
     */
    public static class ListaMesaReturns {
      public String wErro;
      public boolean returnValue;
    }

    /**
     * Result holder for ListaComanda, laid out like ListaMesaReturns: wErro is read from index 2
     * and returnValue from index 3 of the executed command.
     */
    public static class ListaComandaReturns {
      public String wErro;
      public boolean returnValue;
    }

    /**
     * Result holder for CobrancaMesa; its three integer inputs push wErro to index 3 and
     * returnValue to index 4.
     */
    public static class CobrancaMesaReturns {
      public String wErro;
      public boolean returnValue;
    }

    /**
     * Result holder for RetornaTotal: the three amounts arrive as strings from output indexes 1, 2
     * and 3, and the boolean from index 4. Unlike RetornaTotalComTaxa and RetornaTotalSemTaxa,
     * nothing is parsed into a number on the client side.
     */
    public static class RetornaTotalReturns {
      public String wSubTotal;
      public String wTotalTaxa;
      public String wTotal;
      public boolean returnValue;
    }

    /**
     * Result holder for CartaoSaldo: wSaldo is read as a double from index 1 and returnValue as a
     * boolean from index 2.
     */
    public static class CartaoSaldoReturns {
      public double wSaldo;
      public boolean returnValue;
    }

    /**
     * Result holder for CartaoDados: wLimite comes from index 1 and wSaldo from index 2. Both are
     * doubles, so if the metadata order and the read order ever drift apart, the two values would
     * swap without any type error.
     */
    public static class CartaoDadosReturns {
      public double wLimite;
      public double wSaldo;
      public boolean returnValue;
    }

    /**
     * Result holder for RetornaConsulta: RetornoString is read from the output entry at index 4
     * and returnValue from index 5, after the four string inputs.
     */
    public static class RetornaConsultaReturns {
      public String RetornoString;
      public boolean returnValue;
    }

    /**
     * Passes the connection straight to DSAdmin and builds no metadata; every array below stays
     * null until its method is first called.
     */
    public TServerMethods1(DSRESTConnection aConnection)
    {
      super(aConnection);
    }

    // Parameter metadata arrays: (name, direction, DBX data type, type name).
    // Direction 1 = input, 2 = output, 4 = return value.
    private DSRESTParameterMetaData[] TServerMethods1_DSServerModuleCreate_Metadata;
    /**
     * Builds the one-entry array on the first call and stores it in the field above, so later
     * calls hand the same array instance to prepare instead of allocating a new one.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_DSServerModuleCreate_Metadata()
    {
      if (TServerMethods1_DSServerModuleCreate_Metadata == null)
        TServerMethods1_DSServerModuleCreate_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("Sender", 1, 37, "TObject")
        };
      return TServerMethods1_DSServerModuleCreate_Metadata;
    }

    /**
     * Sends Sender as a JSON value using POST, one of the three methods here that use POST. The
     * metadata declares no return entry, so nothing is read back after execute.
     */
    public void DSServerModuleCreate(TJSONObject Sender) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.POST);
      cmd.setText("TServerMethods1.DSServerModuleCreate");
      cmd.prepare(get_TServerMethods1_DSServerModuleCreate_Metadata());
      // Index 0 is the "Sender" entry, the only one in the array. If the metadata is reordered,
      // indexes like this one must be updated or values will bind to the wrong parameter.
      cmd.getParameter(0).getValue().SetAsJSONValue(Sender);
      getConnection().execute(cmd);
    }

    /**
     * Null until get_TServerMethods1_IBAfterConnect_Metadata first runs; only that getter reads or
     * writes it.
     */
    private DSRESTParameterMetaData[] TServerMethods1_IBAfterConnect_Metadata;
    /**
     * Same shape as the DSServerModuleCreate metadata, a single "Sender" input, but kept in a
     * separate field, so the two methods never share an array.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_IBAfterConnect_Metadata()
    {
      if (TServerMethods1_IBAfterConnect_Metadata == null)
        TServerMethods1_IBAfterConnect_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("Sender", 1, 37, "TObject")
        };
      return TServerMethods1_IBAfterConnect_Metadata;
    }

    /**
     * POSTs Sender to the server method named IBAfterConnect and returns nothing; only a
     * DBXException can tell the caller that the call failed.
     */
    public void IBAfterConnect(TJSONObject Sender) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.POST);
      cmd.setText("TServerMethods1.IBAfterConnect");
      cmd.prepare(get_TServerMethods1_IBAfterConnect_Metadata());
      cmd.getParameter(0).getValue().SetAsJSONValue(Sender);
      getConnection().execute(cmd);
    }

    /**
     * Cached per instance and filled lazily by the getter below.
     */
    private DSRESTParameterMetaData[] TServerMethods1_SQLConnection1AfterConnect_Metadata;
    /**
     * Holds a single "Sender" input entry, the same layout used by the two other POST methods.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_SQLConnection1AfterConnect_Metadata()
    {
      if (TServerMethods1_SQLConnection1AfterConnect_Metadata == null)
        TServerMethods1_SQLConnection1AfterConnect_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("Sender", 1, 37, "TObject")
        };
      return TServerMethods1_SQLConnection1AfterConnect_Metadata;
    }

    /**
     * The last of the three POST, void methods: it writes the JSON value at index 0, executes, and
     * ignores any response content.
     */
    public void SQLConnection1AfterConnect(TJSONObject Sender) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.POST);
      cmd.setText("TServerMethods1.SQLConnection1AfterConnect");
      cmd.prepare(get_TServerMethods1_SQLConnection1AfterConnect_Metadata());
      cmd.getParameter(0).getValue().SetAsJSONValue(Sender);
      getConnection().execute(cmd);
    }

    private DSRESTParameterMetaData[] TServerMethods1_EchoString_Metadata;
    /**
     * Two entries: the string input "Value" at position 0 and an unnamed return entry at position
     * 1. Return entries have an empty name in every array here.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_EchoString_Metadata()
    {
      if (TServerMethods1_EchoString_Metadata == null)
        TServerMethods1_EchoString_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("Value", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 26, "string")
        };
      return TServerMethods1_EchoString_Metadata;
    }

    /**
     * Uses GET like every method from here on. The result is read from index 1 because one input
     * comes first; with n inputs and no outputs, the return always sits at index n.
     */
    public String EchoString(String Value) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.EchoString");
      cmd.prepare(get_TServerMethods1_EchoString_Metadata());
      cmd.getParameter(0).getValue().SetAsString(Value);
      getConnection().execute(cmd);
      // Reads the return entry only after execute, which is what fills it; reading before execute
      // would not reflect the server's answer.
      return cmd.getParameter(1).getValue().GetAsString();
    }

    private DSRESTParameterMetaData[] TServerMethods1_ReverseString_Metadata;
    /**
     * Same layout as the EchoString metadata (string in, string returned), but the server
     * distinguishes the two calls only by the text set on the command.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_ReverseString_Metadata()
    {
      if (TServerMethods1_ReverseString_Metadata == null)
        TServerMethods1_ReverseString_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("Value", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 26, "string")
        };
      return TServerMethods1_ReverseString_Metadata;
    }

    /**
     * Sends Value at index 0 and returns the string from index 1, exactly like EchoString apart
     * from the method name sent.
     */
    public String ReverseString(String Value) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.ReverseString");
      cmd.prepare(get_TServerMethods1_ReverseString_Metadata());
      cmd.getParameter(0).getValue().SetAsString(Value);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsString();
    }

    private DSRESTParameterMetaData[] TServerMethods1_GetDados_Metadata;
    /**
     * The return entry is declared with type name "TDataSet", which is what GetDados casts the
     * table result to.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_GetDados_Metadata()
    {
      if (TServerMethods1_GetDados_Metadata == null)
        TServerMethods1_GetDados_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wSQL", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 23, "TDataSet")
        };
      return TServerMethods1_GetDados_Metadata;
    }

    /**
     * Sends wSQL as a plain string parameter and returns the table result. The proxy itself does
     * not inspect or change the SQL text.
     */
    public TDataSet GetDados(String wSQL) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.GetDados");
      cmd.prepare(get_TServerMethods1_GetDados_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wSQL);
      getConnection().execute(cmd);
      // GetAsTable yields a general object, and the cast decides the static type. If the runtime
      // object is not a TDataSet, the cast throws ClassCastException after the remote call has
      // already finished.
      return (TDataSet) cmd.getParameter(1).getValue().GetAsTable();
    }

    private DSRESTParameterMetaData[] TServerMethods1_GetReader_Metadata;
    /**
     * Differs from the GetDados metadata only in the return type name, "TDBXReader".
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_GetReader_Metadata()
    {
      if (TServerMethods1_GetReader_Metadata == null)
        TServerMethods1_GetReader_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wSQL", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 23, "TDBXReader")
        };
      return TServerMethods1_GetReader_Metadata;
    }

    /**
     * Same request flow as GetDados, with the same wSQL string at index 0, but the table result
     * from index 1 is cast to TDBXReader instead.
     */
    public TDBXReader GetReader(String wSQL) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.GetReader");
      cmd.prepare(get_TServerMethods1_GetReader_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wSQL);
      getConnection().execute(cmd);
      return (TDBXReader) cmd.getParameter(1).getValue().GetAsTable();
    }

    private DSRESTParameterMetaData[] TServerMethods1_UsaMesa_Metadata;
    /**
     * Four inputs: integers at 0, 1 and 3, and the string wFunc at 2, followed by a Boolean return
     * entry at index 4.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_UsaMesa_Metadata()
    {
      if (TServerMethods1_UsaMesa_Metadata == null)
        TServerMethods1_UsaMesa_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPedidoMesa", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPedidoComanda", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wFunc", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wQtd_Pessoas", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_UsaMesa_Metadata;
    }

    /**
     * Each argument's setter must match its metadata type: SetAsInt32 for the Integer entries and
     * SetAsString for wFunc. The boolean result is read from index 4, one past the four inputs.
     */
    public boolean UsaMesa(int wPedidoMesa, int wPedidoComanda, String wFunc, int wQtd_Pessoas) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.UsaMesa");
      cmd.prepare(get_TServerMethods1_UsaMesa_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wPedidoMesa);
      cmd.getParameter(1).getValue().SetAsInt32(wPedidoComanda);
      // Position 2 is the only string among the inputs, so this is the one slot that takes
      // SetAsString.
      cmd.getParameter(2).getValue().SetAsString(wFunc);
      cmd.getParameter(3).getValue().SetAsInt32(wQtd_Pessoas);
      getConnection().execute(cmd);
      return cmd.getParameter(4).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_enviaDadosPedido_Metadata;
    /**
     * Nine inputs followed by a Boolean return. Quantity, price and note are declared as strings,
     * while the order numbers and the person count are Integer.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_enviaDadosPedido_Metadata()
    {
      if (TServerMethods1_enviaDadosPedido_Metadata == null)
        TServerMethods1_enviaDadosPedido_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPedidoMesa", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPedidoComanda", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPedidoCodigo", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPedidoDescricao", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPedidoQtd", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPedidoPreco", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPedidoObs", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wFunc", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wQtd_Pessoas", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_enviaDadosPedido_Metadata;
    }

    /**
     * Writes the nine inputs at indexes 0 to 8 in declaration order and reads the boolean at index
     * 9. Callers pass quantity and price already formatted as text, because no number conversion
     * happens in this method.
     */
    public boolean enviaDadosPedido(int wPedidoMesa, int wPedidoComanda, int wPedidoCodigo, String wPedidoDescricao, String wPedidoQtd, String wPedidoPreco, String wPedidoObs, String wFunc, int wQtd_Pessoas) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.enviaDadosPedido");
      cmd.prepare(get_TServerMethods1_enviaDadosPedido_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wPedidoMesa);
      cmd.getParameter(1).getValue().SetAsInt32(wPedidoComanda);
      cmd.getParameter(2).getValue().SetAsInt32(wPedidoCodigo);
      cmd.getParameter(3).getValue().SetAsString(wPedidoDescricao);
      // wPedidoQtd and wPedidoPreco go out as strings through SetAsString, so a value such as "2"
      // or "12.50" is sent exactly as written.
      cmd.getParameter(4).getValue().SetAsString(wPedidoQtd);
      cmd.getParameter(5).getValue().SetAsString(wPedidoPreco);
      cmd.getParameter(6).getValue().SetAsString(wPedidoObs);
      cmd.getParameter(7).getValue().SetAsString(wFunc);
      cmd.getParameter(8).getValue().SetAsInt32(wQtd_Pessoas);
      getConnection().execute(cmd);
      // 9 inputs, 0 outputs, so the return entry lands at index 9.
      return cmd.getParameter(9).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaFastfood_Mobile_Avisar_Mesa_Metadata;
    /**
     * Contains only the return entry, so the array has length one and the result sits at index 0.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaFastfood_Mobile_Avisar_Mesa_Metadata()
    {
      if (TServerMethods1_RetornaFastfood_Mobile_Avisar_Mesa_Metadata == null)
        TServerMethods1_RetornaFastfood_Mobile_Avisar_Mesa_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_RetornaFastfood_Mobile_Avisar_Mesa_Metadata;
    }

    /**
     * Takes no arguments: after prepare there is nothing to set, and the boolean is read straight
     * from position 0 once execute finishes.
     */
    public boolean RetornaFastfood_Mobile_Avisar_Mesa() throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaFastfood_Mobile_Avisar_Mesa");
      cmd.prepare(get_TServerMethods1_RetornaFastfood_Mobile_Avisar_Mesa_Metadata());
      getConnection().execute(cmd);
      return cmd.getParameter(0).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_avVerificarBilhete_Metadata;
    /**
     * Integer wAgencia, then string wBilhete, then an Integer return; avConfirmaCompraNew2 later
     * takes the same two values, in the same order and with the same types, at its positions 8 and
     * 9.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_avVerificarBilhete_Metadata()
    {
      if (TServerMethods1_avVerificarBilhete_Metadata == null)
        TServerMethods1_avVerificarBilhete_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wAgencia", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wBilhete", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      return TServerMethods1_avVerificarBilhete_Metadata;
    }

    /**
     * Returns the integer from index 2. The method only relays it, and leaves interpretation of
     * the number to the caller.
     */
    public int avVerificarBilhete(int wAgencia, String wBilhete) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.avVerificarBilhete");
      cmd.prepare(get_TServerMethods1_avVerificarBilhete_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wAgencia);
      cmd.getParameter(1).getValue().SetAsString(wBilhete);
      getConnection().execute(cmd);
      return cmd.getParameter(2).getValue().GetAsInt32();
    }

    private DSRESTParameterMetaData[] TServerMethods1_AlteraGenerator_Metadata;
    /**
     * String input "wfNomeGen" and an Integer return; RetornaCodigo and RetornaCodigo2 declare the
     * identical layout in fields of their own.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_AlteraGenerator_Metadata()
    {
      if (TServerMethods1_AlteraGenerator_Metadata == null)
        TServerMethods1_AlteraGenerator_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfNomeGen", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      return TServerMethods1_AlteraGenerator_Metadata;
    }

    /**
     * Sends wfNomeGen and returns the integer at index 1. Only the method name in setText sets
     * this call apart from RetornaCodigo and RetornaCodigo2.
     */
    public int AlteraGenerator(String wfNomeGen) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.AlteraGenerator");
      cmd.prepare(get_TServerMethods1_AlteraGenerator_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wfNomeGen);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsInt32();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaFantasia_Metadata;
    /**
     * A single return entry of type string and no inputs.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaFantasia_Metadata()
    {
      if (TServerMethods1_RetornaFantasia_Metadata == null)
        TServerMethods1_RetornaFantasia_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 26, "string")
        };
      return TServerMethods1_RetornaFantasia_Metadata;
    }

    /**
     * Executes with no parameters set and returns the string from index 0.
     */
    public String RetornaFantasia() throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaFantasia");
      cmd.prepare(get_TServerMethods1_RetornaFantasia_Metadata());
      getConnection().execute(cmd);
      return cmd.getParameter(0).getValue().GetAsString();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaDataHora_Metadata;
    /**
     * One return entry with type name "TDateTime"; this is the only method whose result is read as
     * a date.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaDataHora_Metadata()
    {
      if (TServerMethods1_RetornaDataHora_Metadata == null)
        TServerMethods1_RetornaDataHora_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 11, "TDateTime")
        };
      return TServerMethods1_RetornaDataHora_Metadata;
    }

    /**
     * The only user of the java.util.Date import: GetAsDateTime on index 0 supplies the returned
     * Date.
     */
    public Date RetornaDataHora() throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaDataHora");
      cmd.prepare(get_TServerMethods1_RetornaDataHora_Metadata());
      getConnection().execute(cmd);
      return cmd.getParameter(0).getValue().GetAsDateTime();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaCodigo_Metadata;
    /**
     * Separate cached array with the same string-in, Integer-return layout as AlteraGenerator.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaCodigo_Metadata()
    {
      if (TServerMethods1_RetornaCodigo_Metadata == null)
        TServerMethods1_RetornaCodigo_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfNomeGen", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      return TServerMethods1_RetornaCodigo_Metadata;
    }

    /**
     * Sends wfNomeGen at index 0 and returns the Integer at index 1.
     */
    public int RetornaCodigo(String wfNomeGen) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaCodigo");
      cmd.prepare(get_TServerMethods1_RetornaCodigo_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wfNomeGen);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsInt32();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaCodigo2_Metadata;
    /**
     * Layout identical to RetornaCodigo's array; the two are built and cached independently.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaCodigo2_Metadata()
    {
      if (TServerMethods1_RetornaCodigo2_Metadata == null)
        TServerMethods1_RetornaCodigo2_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfNomeGen", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      return TServerMethods1_RetornaCodigo2_Metadata;
    }

    /**
     * Same parameter flow as RetornaCodigo, but it targets the server method
     * "TServerMethods1.RetornaCodigo2".
     */
    public int RetornaCodigo2(String wfNomeGen) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaCodigo2");
      cmd.prepare(get_TServerMethods1_RetornaCodigo2_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wfNomeGen);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsInt32();
    }

    private DSRESTParameterMetaData[] TServerMethods1_VerificaLimite_Metadata;
    /**
     * Integer wComanda, string wValor, then a Boolean return at index 2.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_VerificaLimite_Metadata()
    {
      if (TServerMethods1_VerificaLimite_Metadata == null)
        TServerMethods1_VerificaLimite_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wComanda", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wValor", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_VerificaLimite_Metadata;
    }

    /**
     * wValor goes out as text, so the caller decides how the amount is formatted. The boolean
     * returned from index 2 is passed back unchanged.
     */
    public boolean VerificaLimite(int wComanda, String wValor) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.VerificaLimite");
      cmd.prepare(get_TServerMethods1_VerificaLimite_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wComanda);
      cmd.getParameter(1).getValue().SetAsString(wValor);
      getConnection().execute(cmd);
      return cmd.getParameter(2).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaPedidoMesa_Metadata;
    /**
     * One Integer input and one Integer return.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaPedidoMesa_Metadata()
    {
      if (TServerMethods1_RetornaPedidoMesa_Metadata == null)
        TServerMethods1_RetornaPedidoMesa_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfMesa", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      return TServerMethods1_RetornaPedidoMesa_Metadata;
    }

    /**
     * Sends wfMesa as Int32 at index 0 and returns the Int32 read from index 1.
     */
    public int RetornaPedidoMesa(int wfMesa) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaPedidoMesa");
      cmd.prepare(get_TServerMethods1_RetornaPedidoMesa_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfMesa);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsInt32();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaPedidoComanda_Metadata;
    /**
     * Mirrors the RetornaPedidoMesa layout with wfComanda as the single Integer input.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaPedidoComanda_Metadata()
    {
      if (TServerMethods1_RetornaPedidoComanda_Metadata == null)
        TServerMethods1_RetornaPedidoComanda_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfComanda", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      return TServerMethods1_RetornaPedidoComanda_Metadata;
    }

    /**
     * Same flow as RetornaPedidoMesa: one Int32 is sent at index 0 and one is read back from index
     * 1.
     */
    public int RetornaPedidoComanda(int wfComanda) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaPedidoComanda");
      cmd.prepare(get_TServerMethods1_RetornaPedidoComanda_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfComanda);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsInt32();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaConsulta_Metadata;
    /**
     * Four string inputs (indexes 0–3), then the output entry "RetornoString" at 4, then the
     * Boolean return at 5. The output entry sits before the return, which is why the return index
     * is 5 and not 4.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaConsulta_Metadata()
    {
      if (TServerMethods1_RetornaConsulta_Metadata == null)
        TServerMethods1_RetornaConsulta_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfTabela", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfCampo", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfChave", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfCampoChave", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("RetornoString", 2, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_RetornaConsulta_Metadata;
    }

    /**
     * Only the four inputs are written; the output slot at index 4 is left unset before execute
     * and is read afterwards, together with the return value, into a new RetornaConsultaReturns.
     */
    public RetornaConsultaReturns RetornaConsulta(String wfTabela, String wfCampo, String wfChave, String wfCampoChave) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaConsulta");
      cmd.prepare(get_TServerMethods1_RetornaConsulta_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wfTabela);
      cmd.getParameter(1).getValue().SetAsString(wfCampo);
      cmd.getParameter(2).getValue().SetAsString(wfChave);
      cmd.getParameter(3).getValue().SetAsString(wfCampoChave);
      getConnection().execute(cmd);
      // Created only after execute returns, so if the call throws, no result object exists.
      RetornaConsultaReturns ret = new RetornaConsultaReturns();
      
      // Index 4 is the output entry "RetornoString". Reading index 5 here instead would return the
      // boolean slot as a string.
      ret.RetornoString = cmd.getParameter(4).getValue().GetAsString();
      ret.returnValue = cmd.getParameter(5).getValue().GetAsBoolean();
      return ret;
    }

    private DSRESTParameterMetaData[] TServerMethods1_ConfirmaUsuario_Metadata;
    /**
     * Two string inputs, wCodigo and wSenha, then a Boolean return at index 2.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_ConfirmaUsuario_Metadata()
    {
      if (TServerMethods1_ConfirmaUsuario_Metadata == null)
        TServerMethods1_ConfirmaUsuario_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wCodigo", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wSenha", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_ConfirmaUsuario_Metadata;
    }

    /**
     * Both values go out as strings on a GET request, and the method returns the server's boolean
     * unchanged.
     */
    public boolean ConfirmaUsuario(String wCodigo, String wSenha) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.ConfirmaUsuario");
      cmd.prepare(get_TServerMethods1_ConfirmaUsuario_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wCodigo);
      cmd.getParameter(1).getValue().SetAsString(wSenha);
      getConnection().execute(cmd);
      return cmd.getParameter(2).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_ConfirmaCartao_Metadata;
    /**
     * Same layout as the ConfirmaUsuario metadata, with wCartao in place of wCodigo.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_ConfirmaCartao_Metadata()
    {
      if (TServerMethods1_ConfirmaCartao_Metadata == null)
        TServerMethods1_ConfirmaCartao_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wCartao", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wSenha", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_ConfirmaCartao_Metadata;
    }

    /**
     * Sends the card and password strings at indexes 0 and 1 and returns the boolean from index 2.
     */
    public boolean ConfirmaCartao(String wCartao, String wSenha) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.ConfirmaCartao");
      cmd.prepare(get_TServerMethods1_ConfirmaCartao_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wCartao);
      cmd.getParameter(1).getValue().SetAsString(wSenha);
      getConnection().execute(cmd);
      return cmd.getParameter(2).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_Imprime_Mesa_Metadata;
    /**
     * One Integer input, then a Boolean return.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_Imprime_Mesa_Metadata()
    {
      if (TServerMethods1_Imprime_Mesa_Metadata == null)
        TServerMethods1_Imprime_Mesa_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfMesa", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_Imprime_Mesa_Metadata;
    }

    /**
     * Sends wfMesa as Int32 and returns the boolean at index 1.
     */
    public boolean Imprime_Mesa(int wfMesa) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.Imprime_Mesa");
      cmd.prepare(get_TServerMethods1_Imprime_Mesa_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfMesa);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_Imprime_Comanda_Metadata;
    /**
     * Same shape as the Imprime_Mesa metadata, with wfComanda as the input.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_Imprime_Comanda_Metadata()
    {
      if (TServerMethods1_Imprime_Comanda_Metadata == null)
        TServerMethods1_Imprime_Comanda_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfComanda", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_Imprime_Comanda_Metadata;
    }

    /**
     * Sends wfComanda at index 0 and returns the boolean from index 1.
     */
    public boolean Imprime_Comanda(int wfComanda) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.Imprime_Comanda");
      cmd.prepare(get_TServerMethods1_Imprime_Comanda_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfComanda);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_ListaMesa_Metadata;
    /**
     * Two Integer inputs, then the string output entry wErro at 2, then the Boolean return at 3.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_ListaMesa_Metadata()
    {
      if (TServerMethods1_ListaMesa_Metadata == null)
        TServerMethods1_ListaMesa_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfMesa", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfImp", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wErro", 2, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_ListaMesa_Metadata;
    }

    /**
     * Writes wfMesa and wfImp, executes, and then packs the output string and the return flag into
     * a ListaMesaReturns.
     */
    public ListaMesaReturns ListaMesa(int wfMesa, int wfImp) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.ListaMesa");
      cmd.prepare(get_TServerMethods1_ListaMesa_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfMesa);
      cmd.getParameter(1).getValue().SetAsInt32(wfImp);
      getConnection().execute(cmd);
      ListaMesaReturns ret = new ListaMesaReturns();
      
      // wErro is read from an output slot that was never set on the client side, so its contents
      // come entirely from the server's reply.
      ret.wErro = cmd.getParameter(2).getValue().GetAsString();
      ret.returnValue = cmd.getParameter(3).getValue().GetAsBoolean();
      return ret;
    }

    private DSRESTParameterMetaData[] TServerMethods1_ListaComanda_Metadata;
    /**
     * Same structure as ListaMesa's metadata, with wfComanda at index 0.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_ListaComanda_Metadata()
    {
      if (TServerMethods1_ListaComanda_Metadata == null)
        TServerMethods1_ListaComanda_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfComanda", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfImp", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wErro", 2, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_ListaComanda_Metadata;
    }

    /**
     * Same two-input, one-output pattern as ListaMesa, returning a ListaComandaReturns.
     */
    public ListaComandaReturns ListaComanda(int wfComanda, int wfImp) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.ListaComanda");
      cmd.prepare(get_TServerMethods1_ListaComanda_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfComanda);
      cmd.getParameter(1).getValue().SetAsInt32(wfImp);
      getConnection().execute(cmd);
      ListaComandaReturns ret = new ListaComandaReturns();
      
      ret.wErro = cmd.getParameter(2).getValue().GetAsString();
      ret.returnValue = cmd.getParameter(3).getValue().GetAsBoolean();
      return ret;
    }

    private DSRESTParameterMetaData[] TServerMethods1_ListaMesaL_Metadata;
    /**
     * Same two inputs as ListaMesa but no wErro output entry, so the Boolean return moves from
     * index 3 down to index 2.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_ListaMesaL_Metadata()
    {
      if (TServerMethods1_ListaMesaL_Metadata == null)
        TServerMethods1_ListaMesaL_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfMesa", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfImp", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_ListaMesaL_Metadata;
    }

    /**
     * Returns a plain boolean read from index 2. Because there is no output entry, no holder class
     * is needed.
     */
    public boolean ListaMesaL(int wfMesa, int wfImp) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.ListaMesaL");
      cmd.prepare(get_TServerMethods1_ListaMesaL_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfMesa);
      cmd.getParameter(1).getValue().SetAsInt32(wfImp);
      getConnection().execute(cmd);
      return cmd.getParameter(2).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_CobrancaMesa_Metadata;
    /**
     * Three Integer inputs (wfFunc2, wfMesa, wfImp), the output wErro at 3 and the Boolean return
     * at 4.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_CobrancaMesa_Metadata()
    {
      if (TServerMethods1_CobrancaMesa_Metadata == null)
        TServerMethods1_CobrancaMesa_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfFunc2", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfMesa", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfImp", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wErro", 2, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_CobrancaMesa_Metadata;
    }

    /**
     * Binds the three integers in metadata order, executes, and then fills a CobrancaMesaReturns
     * from indexes 3 and 4.
     */
    public CobrancaMesaReturns CobrancaMesa(int wfFunc2, int wfMesa, int wfImp) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.CobrancaMesa");
      cmd.prepare(get_TServerMethods1_CobrancaMesa_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfFunc2);
      cmd.getParameter(1).getValue().SetAsInt32(wfMesa);
      cmd.getParameter(2).getValue().SetAsInt32(wfImp);
      getConnection().execute(cmd);
      CobrancaMesaReturns ret = new CobrancaMesaReturns();
      
      // Index 3 is the first slot after the three inputs, which is where the wErro output entry
      // sits.
      ret.wErro = cmd.getParameter(3).getValue().GetAsString();
      ret.returnValue = cmd.getParameter(4).getValue().GetAsBoolean();
      return ret;
    }

    private DSRESTParameterMetaData[] TServerMethods1_CancelarTaxa_Metadata;
    /**
     * Two Integer inputs and a Boolean return at index 2.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_CancelarTaxa_Metadata()
    {
      if (TServerMethods1_CancelarTaxa_Metadata == null)
        TServerMethods1_CancelarTaxa_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfFunc2", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfMesa", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_CancelarTaxa_Metadata;
    }

    /**
     * Sends wfFunc2 and wfMesa and returns the boolean from index 2.
     */
    public boolean CancelarTaxa(int wfFunc2, int wfMesa) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.CancelarTaxa");
      cmd.prepare(get_TServerMethods1_CancelarTaxa_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfFunc2);
      cmd.getParameter(1).getValue().SetAsInt32(wfMesa);
      getConnection().execute(cmd);
      return cmd.getParameter(2).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RecebeMesaCartao_Metadata;
    /**
     * Three Integer inputs: wfMesa, wfCartao and wfFunc. Here the card is an Integer, whereas
     * RetornaCartaoNome takes a card as a string.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RecebeMesaCartao_Metadata()
    {
      if (TServerMethods1_RecebeMesaCartao_Metadata == null)
        TServerMethods1_RecebeMesaCartao_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfMesa", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfCartao", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfFunc", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_RecebeMesaCartao_Metadata;
    }

    /**
     * Writes the three Int32 values at indexes 0–2 and returns the boolean at index 3.
     */
    public boolean RecebeMesaCartao(int wfMesa, int wfCartao, int wfFunc) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RecebeMesaCartao");
      cmd.prepare(get_TServerMethods1_RecebeMesaCartao_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfMesa);
      cmd.getParameter(1).getValue().SetAsInt32(wfCartao);
      cmd.getParameter(2).getValue().SetAsInt32(wfFunc);
      getConnection().execute(cmd);
      return cmd.getParameter(3).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaStatusMesa_Metadata;
    /**
     * A string input named wfMesa and a string return; table identifiers are text here, unlike the
     * Integer wfMesa used elsewhere.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaStatusMesa_Metadata()
    {
      if (TServerMethods1_RetornaStatusMesa_Metadata == null)
        TServerMethods1_RetornaStatusMesa_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfMesa", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 26, "string")
        };
      return TServerMethods1_RetornaStatusMesa_Metadata;
    }

    /**
     * Sends wfMesa as a string and returns the string read from index 1.
     */
    public String RetornaStatusMesa(String wfMesa) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaStatusMesa");
      cmd.prepare(get_TServerMethods1_RetornaStatusMesa_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wfMesa);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsString();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaStatusCartao_Metadata;
    /**
     * Same layout as the RetornaStatusMesa metadata, including the input name "wfMesa".
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaStatusCartao_Metadata()
    {
      if (TServerMethods1_RetornaStatusCartao_Metadata == null)
        TServerMethods1_RetornaStatusCartao_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfMesa", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 26, "string")
        };
      return TServerMethods1_RetornaStatusCartao_Metadata;
    }

    /**
     * Sends its single string at index 0 and returns the string at index 1; only the server method
     * name differs from RetornaStatusMesa.
     */
    public String RetornaStatusCartao(String wfMesa) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaStatusCartao");
      cmd.prepare(get_TServerMethods1_RetornaStatusCartao_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wfMesa);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsString();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaNumeroCartao_Metadata;
    /**
     * String input "wfEAN13" and a string return.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaNumeroCartao_Metadata()
    {
      if (TServerMethods1_RetornaNumeroCartao_Metadata == null)
        TServerMethods1_RetornaNumeroCartao_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfEAN13", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 26, "string")
        };
      return TServerMethods1_RetornaNumeroCartao_Metadata;
    }

    /**
     * Sends wfEAN13 unchanged and returns the string from index 1. No check digit or length
     * validation happens on the client side.
     */
    public String RetornaNumeroCartao(String wfEAN13) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaNumeroCartao");
      cmd.prepare(get_TServerMethods1_RetornaNumeroCartao_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wfEAN13);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsString();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaCartaoNome_Metadata;
    /**
     * String input wfCartao and a string return.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaCartaoNome_Metadata()
    {
      if (TServerMethods1_RetornaCartaoNome_Metadata == null)
        TServerMethods1_RetornaCartaoNome_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfCartao", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 26, "string")
        };
      return TServerMethods1_RetornaCartaoNome_Metadata;
    }

    /**
     * The card goes out as a string here, while CartaoSaldo, CartaoDados and similar methods take
     * it as an int.
     */
    public String RetornaCartaoNome(String wfCartao) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaCartaoNome");
      cmd.prepare(get_TServerMethods1_RetornaCartaoNome_Metadata());
      cmd.getParameter(0).getValue().SetAsString(wfCartao);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsString();
    }

    private DSRESTParameterMetaData[] TServerMethods1_Crypto_Metadata;
    /**
     * Three string inputs (Acao, Variavel, Chave) and a string return at index 3.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_Crypto_Metadata()
    {
      if (TServerMethods1_Crypto_Metadata == null)
        TServerMethods1_Crypto_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("Acao", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("Variavel", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("Chave", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 26, "string")
        };
      return TServerMethods1_Crypto_Metadata;
    }

    /**
     * Passes all three strings through in metadata order and returns the string result. The proxy
     * applies no processing of its own to any of them.
     */
    public String Crypto(String Acao, String Variavel, String Chave) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.Crypto");
      cmd.prepare(get_TServerMethods1_Crypto_Metadata());
      cmd.getParameter(0).getValue().SetAsString(Acao);
      cmd.getParameter(1).getValue().SetAsString(Variavel);
      cmd.getParameter(2).getValue().SetAsString(Chave);
      getConnection().execute(cmd);
      return cmd.getParameter(3).getValue().GetAsString();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaTotal_Metadata;
    /**
     * One Integer input, three string outputs at indexes 1–3, and the Boolean return at 4.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaTotal_Metadata()
    {
      if (TServerMethods1_RetornaTotal_Metadata == null)
        TServerMethods1_RetornaTotal_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfPedido", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wSubTotal", 2, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wTotalTaxa", 2, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wTotal", 2, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_RetornaTotal_Metadata;
    }

    /**
     * Only wfPedido is written. After execute, the three output slots and the return slot are
     * copied into a new RetornaTotalReturns in metadata order.
     */
    public RetornaTotalReturns RetornaTotal(int wfPedido) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaTotal");
      cmd.prepare(get_TServerMethods1_RetornaTotal_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfPedido);
      getConnection().execute(cmd);
      RetornaTotalReturns ret = new RetornaTotalReturns();
      
      // Reads follow the metadata order exactly: subtotal at 1, fee total at 2, grand total at 3.
      ret.wSubTotal = cmd.getParameter(1).getValue().GetAsString();
      
      ret.wTotalTaxa = cmd.getParameter(2).getValue().GetAsString();
      
      ret.wTotal = cmd.getParameter(3).getValue().GetAsString();
      ret.returnValue = cmd.getParameter(4).getValue().GetAsBoolean();
      return ret;
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaTotalComTaxa_Metadata;
    /**
     * Integer wfPedido in and a Double return, in place of the string outputs used by
     * RetornaTotal.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaTotalComTaxa_Metadata()
    {
      if (TServerMethods1_RetornaTotalComTaxa_Metadata == null)
        TServerMethods1_RetornaTotalComTaxa_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfPedido", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 7, "Double")
        };
      return TServerMethods1_RetornaTotalComTaxa_Metadata;
    }

    /**
     * Returns a double read with GetAsDouble from index 1; no outputs come before it because the
     * method has a single input.
     */
    public double RetornaTotalComTaxa(int wfPedido) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaTotalComTaxa");
      cmd.prepare(get_TServerMethods1_RetornaTotalComTaxa_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfPedido);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsDouble();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaTotalSemTaxa_Metadata;
    /**
     * Same layout as the RetornaTotalComTaxa metadata but cached separately.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaTotalSemTaxa_Metadata()
    {
      if (TServerMethods1_RetornaTotalSemTaxa_Metadata == null)
        TServerMethods1_RetornaTotalSemTaxa_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfPedido", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 7, "Double")
        };
      return TServerMethods1_RetornaTotalSemTaxa_Metadata;
    }

    /**
     * Same flow as RetornaTotalComTaxa: one Int32 is sent, and the double at index 1 is returned.
     */
    public double RetornaTotalSemTaxa(int wfPedido) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaTotalSemTaxa");
      cmd.prepare(get_TServerMethods1_RetornaTotalSemTaxa_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfPedido);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsDouble();
    }

    private DSRESTParameterMetaData[] TServerMethods1_CartaoSaldo_Metadata;
    /**
     * Integer card input, a Double output wSaldo at 1, and a Boolean return at 2.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_CartaoSaldo_Metadata()
    {
      if (TServerMethods1_CartaoSaldo_Metadata == null)
        TServerMethods1_CartaoSaldo_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfCartao", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wSaldo", 2, 7, "Double"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_CartaoSaldo_Metadata;
    }

    /**
     * Unlike RetornaSaldo, which returns the balance directly, this method gets the balance as an
     * output parameter and pairs it with a boolean in a CartaoSaldoReturns.
     */
    public CartaoSaldoReturns CartaoSaldo(int wfCartao) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.CartaoSaldo");
      cmd.prepare(get_TServerMethods1_CartaoSaldo_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfCartao);
      getConnection().execute(cmd);
      CartaoSaldoReturns ret = new CartaoSaldoReturns();
      
      ret.wSaldo = cmd.getParameter(1).getValue().GetAsDouble();
      ret.returnValue = cmd.getParameter(2).getValue().GetAsBoolean();
      return ret;
    }

    private DSRESTParameterMetaData[] TServerMethods1_CartaoDados_Metadata;
    /**
     * Integer card input, then two Double outputs (wLimite at 1, wSaldo at 2), then the Boolean
     * return at 3.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_CartaoDados_Metadata()
    {
      if (TServerMethods1_CartaoDados_Metadata == null)
        TServerMethods1_CartaoDados_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfCartao", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wLimite", 2, 7, "Double"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wSaldo", 2, 7, "Double"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_CartaoDados_Metadata;
    }

    /**
     * Fills a CartaoDadosReturns with the two doubles and the flag read after execute; only index
     * 0 is set before the call.
     */
    public CartaoDadosReturns CartaoDados(int wfCartao) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.CartaoDados");
      cmd.prepare(get_TServerMethods1_CartaoDados_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfCartao);
      getConnection().execute(cmd);
      CartaoDadosReturns ret = new CartaoDadosReturns();
      
      ret.wLimite = cmd.getParameter(1).getValue().GetAsDouble();
      
      ret.wSaldo = cmd.getParameter(2).getValue().GetAsDouble();
      ret.returnValue = cmd.getParameter(3).getValue().GetAsBoolean();
      return ret;
    }

    private DSRESTParameterMetaData[] TServerMethods1_CartaoDescricao_Metadata;
    /**
     * Integer card input and a string return.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_CartaoDescricao_Metadata()
    {
      if (TServerMethods1_CartaoDescricao_Metadata == null)
        TServerMethods1_CartaoDescricao_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfCartao", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 26, "string")
        };
      return TServerMethods1_CartaoDescricao_Metadata;
    }

    /**
     * Sends wfCartao as Int32 and returns the string from index 1.
     */
    public String CartaoDescricao(int wfCartao) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.CartaoDescricao");
      cmd.prepare(get_TServerMethods1_CartaoDescricao_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfCartao);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsString();
    }

    private DSRESTParameterMetaData[] TServerMethods1_CartaoAlterarSenha_Metadata;
    /**
     * Integer card, string wfSenha, and a Boolean return at index 2.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_CartaoAlterarSenha_Metadata()
    {
      if (TServerMethods1_CartaoAlterarSenha_Metadata == null)
        TServerMethods1_CartaoAlterarSenha_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfCartao", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfSenha", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_CartaoAlterarSenha_Metadata;
    }

    /**
     * The new password travels as a string parameter on a GET request, and the boolean from index
     * 2 is returned unchanged.
     */
    public boolean CartaoAlterarSenha(int wfCartao, String wfSenha) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.CartaoAlterarSenha");
      cmd.prepare(get_TServerMethods1_CartaoAlterarSenha_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfCartao);
      cmd.getParameter(1).getValue().SetAsString(wfSenha);
      getConnection().execute(cmd);
      return cmd.getParameter(2).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_RetornaSaldo_Metadata;
    /**
     * Integer card input with a Double return, the direct-return counterpart of CartaoSaldo.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_RetornaSaldo_Metadata()
    {
      if (TServerMethods1_RetornaSaldo_Metadata == null)
        TServerMethods1_RetornaSaldo_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wfCartao", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 7, "Double")
        };
      return TServerMethods1_RetornaSaldo_Metadata;
    }

    /**
     * Returns the balance as a double read from index 1; no success flag comes back with it.
     */
    public double RetornaSaldo(int wfCartao) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.RetornaSaldo");
      cmd.prepare(get_TServerMethods1_RetornaSaldo_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wfCartao);
      getConnection().execute(cmd);
      return cmd.getParameter(1).getValue().GetAsDouble();
    }

    private DSRESTParameterMetaData[] TServerMethods1_ConectarBD_Metadata;
    /**
     * A single Boolean return entry with no inputs.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_ConectarBD_Metadata()
    {
      if (TServerMethods1_ConectarBD_Metadata == null)
        TServerMethods1_ConectarBD_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      return TServerMethods1_ConectarBD_Metadata;
    }

    /**
     * Executes with nothing to bind and returns the boolean at index 0.
     */
    public boolean ConectarBD() throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.ConectarBD");
      cmd.prepare(get_TServerMethods1_ConectarBD_Metadata());
      getConnection().execute(cmd);
      return cmd.getParameter(0).getValue().GetAsBoolean();
    }

    private DSRESTParameterMetaData[] TServerMethods1_abreCaixa_Metadata;
    /**
     * Integer wFunc, strings wMAC and wIMEI, then an Integer return at index 3.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_abreCaixa_Metadata()
    {
      if (TServerMethods1_abreCaixa_Metadata == null)
        TServerMethods1_abreCaixa_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wFunc", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wMAC", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wIMEI", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      return TServerMethods1_abreCaixa_Metadata;
    }

    /**
     * Sends the employee number and the two device strings in metadata order and returns the Int32
     * at index 3.
     */
    public int abreCaixa(int wFunc, String wMAC, String wIMEI) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.abreCaixa");
      cmd.prepare(get_TServerMethods1_abreCaixa_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wFunc);
      cmd.getParameter(1).getValue().SetAsString(wMAC);
      cmd.getParameter(2).getValue().SetAsString(wIMEI);
      getConnection().execute(cmd);
      return cmd.getParameter(3).getValue().GetAsInt32();
    }

    private DSRESTParameterMetaData[] TServerMethods1_avConfirmaCompra_Metadata;
    /**
     * Eight inputs: five Integers (indexes 0–4) followed by three strings (5–7), then an Integer
     * return at index 8.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_avConfirmaCompra_Metadata()
    {
      if (TServerMethods1_avConfirmaCompra_Metadata == null)
        TServerMethods1_avConfirmaCompra_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wCaixaSeq", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wItinerarioID", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wQtd", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wQtdMeia", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wFunc", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPreco", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPrecoMeia", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wFormaPagamento", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      return TServerMethods1_avConfirmaCompra_Metadata;
    }

    /**
     * The binding order matters: the five ints go through SetAsInt32 at 0–4, and the two prices
     * and the payment form go through SetAsString at 5–7. The result at index 8 is one past the
     * eight inputs.
     */
    public int avConfirmaCompra(int wCaixaSeq, int wItinerarioID, int wQtd, int wQtdMeia, int wFunc, String wPreco, String wPrecoMeia, String wFormaPagamento) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.avConfirmaCompra");
      cmd.prepare(get_TServerMethods1_avConfirmaCompra_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wCaixaSeq);
      cmd.getParameter(1).getValue().SetAsInt32(wItinerarioID);
      cmd.getParameter(2).getValue().SetAsInt32(wQtd);
      cmd.getParameter(3).getValue().SetAsInt32(wQtdMeia);
      cmd.getParameter(4).getValue().SetAsInt32(wFunc);
      // Prices are sent as text, so a value such as "10.00" reaches the server exactly as the
      // caller formatted it.
      cmd.getParameter(5).getValue().SetAsString(wPreco);
      cmd.getParameter(6).getValue().SetAsString(wPrecoMeia);
      cmd.getParameter(7).getValue().SetAsString(wFormaPagamento);
      getConnection().execute(cmd);
      return cmd.getParameter(8).getValue().GetAsInt32();
    }

    private DSRESTParameterMetaData[] TServerMethods1_avConfirmaCompraNew2_Metadata;
    /**
     * Repeats the avConfirmaCompra inputs in the same order, then adds wAgencia (Integer) at 8 and
     * wBilhete (string) at 9, which moves the Integer return to index 10.
     */
    private DSRESTParameterMetaData[] get_TServerMethods1_avConfirmaCompraNew2_Metadata()
    {
      if (TServerMethods1_avConfirmaCompraNew2_Metadata == null)
        TServerMethods1_avConfirmaCompraNew2_Metadata = new DSRESTParameterMetaData[] { 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wCaixaSeq", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wItinerarioID", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wQtd", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wQtdMeia", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wFunc", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPreco", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wPrecoMeia", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wFormaPagamento", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wAgencia", 1, 6, "Integer"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("wBilhete", 1, 26, "string"), 
          new br.lanronia.javaandroid.DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      return TServerMethods1_avConfirmaCompraNew2_Metadata;
    }

    /**
     * Extends avConfirmaCompra with the agency and ticket values, which have the same types and
     * order as avVerificarBilhete's inputs. Ten inputs are bound at 0–9, and the result is read
     * from index 10.
     */
    public int avConfirmaCompraNew2(int wCaixaSeq, int wItinerarioID, int wQtd, int wQtdMeia, int wFunc, String wPreco, String wPrecoMeia, String wFormaPagamento, int wAgencia, String wBilhete) throws DBXException
    {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TServerMethods1.avConfirmaCompraNew2");
      cmd.prepare(get_TServerMethods1_avConfirmaCompraNew2_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(wCaixaSeq);
      cmd.getParameter(1).getValue().SetAsInt32(wItinerarioID);
      cmd.getParameter(2).getValue().SetAsInt32(wQtd);
      cmd.getParameter(3).getValue().SetAsInt32(wQtdMeia);
      cmd.getParameter(4).getValue().SetAsInt32(wFunc);
      cmd.getParameter(5).getValue().SetAsString(wPreco);
      cmd.getParameter(6).getValue().SetAsString(wPrecoMeia);
      cmd.getParameter(7).getValue().SetAsString(wFormaPagamento);
      cmd.getParameter(8).getValue().SetAsInt32(wAgencia);
      cmd.getParameter(9).getValue().SetAsString(wBilhete);
      getConnection().execute(cmd);
      // 10 inputs and no outputs, so the return entry is the eleventh element, index 10.
      return cmd.getParameter(10).getValue().GetAsInt32();
    }

  }
}
