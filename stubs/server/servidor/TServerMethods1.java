// Stand-in for the restaurant server's TServerMethods1: the methods the app calls, each computed
// from the Firebird database. A method with output parameters answers them in order, followed by
// its return value.
package servidor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TServerMethods1 {

    private final Connection con;
    private final Impressora impressora;

    TServerMethods1(Connection con, Impressora impressora) {
        this.con = con;
        this.impressora = impressora;
    }

    // ---------------------------------------------------------------- SQL livre

    // SELECT devolve as linhas; outro comando é executado e gravado, e responde o erro do DataSnap
    public Map<String, Object> GetDados(String wSQL) throws SQLException {
        Map<String, Object> tabela = new LinkedHashMap<String, Object>();
        List<String> colunas = new ArrayList<String>();
        List<List<Object>> linhas = new ArrayList<List<Object>>();
        tabela.put("columns", colunas);
        tabela.put("rows", linhas);
        if (wSQL.trim().isEmpty()) {
            return tabela;
        }
        try (Statement st = con.createStatement()) {
            if (!st.execute(wSQL)) {
                throw new SQLException("DSGen: Cursor not returned from Query");
            }
            ResultSet rs = st.getResultSet();
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                colunas.add(md.getColumnLabel(i));
            }
            while (rs.next()) {
                List<Object> linha = new ArrayList<Object>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object valor = rs.getObject(i);
                    linha.add(valor instanceof java.util.Date ? valor.toString() : valor);
                }
                linhas.add(linha);
            }
        }
        return tabela;
    }

    public Map<String, Object> GetReader(String wSQL) throws SQLException {
        return GetDados(wSQL);
    }

    // ---------------------------------------------------------------- usuário e configuração

    public boolean ConfirmaUsuario(String wCodigo, String wSenha) throws SQLException {
        Object[] func = linha("SELECT SENHA, DATA_DEMISSAO FROM TB_FUNC WHERE CODIGO = ?", inteiro(wCodigo));
        return func != null && wSenha.equals(func[0]) && func[1] == null;
    }

    public String RetornaFantasia() throws SQLException {
        return (String) valor("SELECT FIRST 1 FANTASIA FROM TB_LOJA ORDER BY CODIGO");
    }

    public boolean RetornaFastfood_Mobile_Avisar_Mesa() throws SQLException {
        return "S".equals(valor("SELECT FIRST 1 FASTFOOD_MOBILE_AVISAR_MESA FROM TB_CONFIG"));
    }

    // ---------------------------------------------------------------- mesas e comandas

    public String RetornaStatusMesa(String wfMesa) throws SQLException {
        Object status = valor("SELECT STATUS FROM TB_MESA WHERE NUMERO = ?", inteiro(wfMesa));
        return status == null ? "-2" : (String) status;
    }

    public int RetornaPedidoMesa(int wfMesa) throws SQLException {
        return pedidoAberto(wfMesa, 0);
    }

    public int RetornaPedidoComanda(int wfComanda) throws SQLException {
        return pedidoAberto(0, wfComanda);
    }

    // Abre (ou reaproveita) o pedido da mesa, ou da comanda quando a mesa é 0
    public synchronized boolean UsaMesa(int wPedidoMesa, int wPedidoComanda, String wFunc, int wQtd_Pessoas) throws SQLException {
        if (wPedidoMesa > 0) {
            Object status = valor("SELECT STATUS FROM TB_MESA WHERE NUMERO = ?", wPedidoMesa);
            if (!"F".equals(status) && !"A".equals(status)) {
                return false;
            }
            if (pedidoAberto(wPedidoMesa, 0) == 0) {
                int pedido = novoPedido(wPedidoMesa, 0, inteiro(wFunc), wQtd_Pessoas);
                executa("UPDATE TB_MESA SET STATUS = 'A', ABERTURA = CURRENT_TIMESTAMP, GARCON = ?, QTD_PESSOAS = ?, PEDIDO = ? WHERE NUMERO = ?",
                        inteiro(wFunc), wQtd_Pessoas, pedido, wPedidoMesa);
            }
            return true;
        }
        if (pedidoAberto(0, wPedidoComanda) == 0) {
            novoPedido(0, wPedidoComanda, inteiro(wFunc), wQtd_Pessoas);
        }
        return true;
    }

    // Um item recusado pelo banco (código fora do cardápio) responde false
    public synchronized boolean enviaDadosPedido(int wPedidoMesa, int wPedidoComanda, int wPedidoCodigo, String wPedidoDescricao,
                                                 String wPedidoQtd, String wPedidoPreco, String wPedidoObs, String wFunc, int wQtd_Pessoas) throws SQLException {
        int pedido = pedidoAberto(wPedidoMesa, wPedidoMesa > 0 ? 0 : wPedidoComanda);
        if (pedido == 0) {
            return false;
        }
        int item = ((Number) valor("SELECT COALESCE(MAX(ITEM), 0) + 1 FROM TB_PEDIDO_ITEM WHERE PEDIDO = ?", pedido)).intValue();
        try {
            executa("INSERT INTO TB_PEDIDO_ITEM (PEDIDO, ITEM, CODIGO, DESCRICAO, QUANTIDADE, PRECO, OBS, STATUS, IMPRESSO, FUNC) VALUES (?, ?, ?, ?, ?, ?, ?, 'A', 'N', ?)",
                    pedido, item, wPedidoCodigo, wPedidoDescricao, new BigDecimal(wPedidoQtd), new BigDecimal(wPedidoPreco), wPedidoObs, inteiro(wFunc));
        } catch (SQLException e) {
            System.out.println("Item recusado: " + e.getMessage());
            return false;
        }
        if (wPedidoMesa > 0) {
            executa("UPDATE TB_MESA SET ULTIMO_PEDIDO = CURRENT_TIMESTAMP WHERE NUMERO = ?", wPedidoMesa);
        }
        return true;
    }

    public boolean Imprime_Mesa(int wfMesa) throws Exception {
        return imprimeProducao(pedidoAberto(wfMesa, 0), "Mesa " + wfMesa);
    }

    public boolean Imprime_Comanda(int wfComanda) throws Exception {
        return imprimeProducao(pedidoAberto(0, wfComanda), "Comanda " + wfComanda);
    }

    // ---------------------------------------------------------------- conta

    // wSubTotal, wTotalTaxa, wTotal, returnValue
    public Object[] RetornaTotal(int wfPedido) throws SQLException {
        BigDecimal[] total = totais(wfPedido);
        if (total == null) {
            return new Object[]{"0", "0", "0", false};
        }
        return new Object[]{moeda(total[0]), moeda(total[1]), moeda(total[2]), true};
    }

    public double RetornaTotalComTaxa(int wfPedido) throws SQLException {
        BigDecimal[] total = totais(wfPedido);
        return total == null ? 0 : total[2].doubleValue();
    }

    // wErro, returnValue
    public Object[] ListaMesa(int wfMesa, int wfImp) throws Exception {
        return imprimeConta(pedidoAberto(wfMesa, 0), "Mesa " + wfMesa);
    }

    public Object[] ListaComanda(int wfComanda, int wfImp) throws Exception {
        return imprimeConta(pedidoAberto(0, wfComanda), "Comanda " + wfComanda);
    }

    // wErro, returnValue
    public synchronized Object[] CobrancaMesa(int wfFunc2, int wfMesa, int wfImp) throws Exception {
        int pedido = pedidoAberto(wfMesa, 0);
        if (!"A".equals(valor("SELECT STATUS FROM TB_MESA WHERE NUMERO = ?", wfMesa)) || pedido == 0) {
            return new Object[]{"Mesa " + wfMesa + " não está aberta.", false};
        }
        executa("UPDATE TB_MESA SET STATUS = 'C' WHERE NUMERO = ?", wfMesa);
        return imprimeConta(pedido, "Mesa " + wfMesa);
    }

    public boolean CancelarTaxa(int wfFunc2, int wfMesa) throws SQLException {
        return executa("UPDATE TB_PEDIDO SET TAXA_CANCELADA = 'S' WHERE CODIGO = ?", pedidoAberto(wfMesa, 0)) > 0;
    }

    // ---------------------------------------------------------------- cartão de consumo

    public String RetornaNumeroCartao(String wfEAN13) throws SQLException {
        Object numero = valor("SELECT NUMERO FROM TB_CARTAO WHERE EAN13 = ?", wfEAN13);
        return numero == null ? "-5" : numero.toString();
    }

    public boolean ConfirmaCartao(String wCartao, String wSenha) throws SQLException {
        return wSenha.equals(valor("SELECT SENHA FROM TB_CARTAO WHERE NUMERO = ?", inteiro(wCartao)));
    }

    public boolean CartaoAlterarSenha(int wfCartao, String wfSenha) throws SQLException {
        return executa("UPDATE TB_CARTAO SET SENHA = ? WHERE NUMERO = ?", wfSenha, wfCartao) > 0;
    }

    // -5 cartão inexistente, -1 sem check-in
    public String RetornaStatusCartao(String wfMesa) throws SQLException {
        Object[] cartao = linha("SELECT STATUS, CHECKIN FROM TB_CARTAO WHERE NUMERO = ?", inteiro(wfMesa));
        if (cartao == null) {
            return "-5";
        }
        return "S".equals(cartao[1]) ? (String) cartao[0] : "-1";
    }

    public String RetornaCartaoNome(String wfCartao) throws SQLException {
        Object nome = valor("SELECT NOME FROM TB_CARTAO WHERE NUMERO = ?", inteiro(wfCartao));
        return nome == null ? "" : (String) nome;
    }

    public String CartaoDescricao(int wfCartao) throws SQLException {
        Object descricao = valor("SELECT DESCRICAO FROM TB_CARTAO WHERE NUMERO = ?", wfCartao);
        return descricao == null ? "" : (String) descricao;
    }

    // wLimite, wSaldo, returnValue
    public Object[] CartaoDados(int wfCartao) throws SQLException {
        Object[] cartao = linha("SELECT LIMITE, SALDO FROM TB_CARTAO WHERE NUMERO = ?", wfCartao);
        return cartao == null ? new Object[]{0, 0, false} : new Object[]{cartao[0], cartao[1], true};
    }

    // wSaldo, returnValue
    public Object[] CartaoSaldo(int wfCartao) throws SQLException {
        Object saldo = valor("SELECT SALDO FROM TB_CARTAO WHERE NUMERO = ?", wfCartao);
        return saldo == null ? new Object[]{0, false} : new Object[]{saldo, true};
    }

    // O consumo em aberto do cartão mais wValor não passa do limite
    public boolean VerificaLimite(int wComanda, String wValor) throws SQLException {
        Object limite = valor("SELECT LIMITE FROM TB_CARTAO WHERE NUMERO = ?", wComanda);
        if (limite == null) {
            return false;
        }
        BigDecimal[] total = totais(pedidoAberto(0, wComanda));
        BigDecimal consumo = total == null ? BigDecimal.ZERO : total[0];
        return consumo.add(new BigDecimal(wValor.replace(',', '.'))).compareTo((BigDecimal) limite) <= 0;
    }

    public synchronized boolean RecebeMesaCartao(int wfMesa, int wfCartao, int wfFunc) throws Exception {
        int pedido = pedidoAberto(wfMesa, 0);
        BigDecimal[] total = totais(pedido);
        Object saldo = valor("SELECT SALDO FROM TB_CARTAO WHERE NUMERO = ?", wfCartao);
        if (pedido == 0 || total == null || saldo == null || ((BigDecimal) saldo).compareTo(total[2]) < 0) {
            return false;
        }
        con.setAutoCommit(false);
        try {
            executa("UPDATE TB_CARTAO SET SALDO = SALDO - ? WHERE NUMERO = ?", total[2], wfCartao);
            executa("UPDATE TB_PEDIDO SET STATUS = 'F' WHERE CODIGO = ?", pedido);
            executa("UPDATE TB_MESA SET STATUS = 'F', ABERTURA = NULL, QTD_PESSOAS = NULL, GARCON = NULL, PEDIDO = NULL WHERE NUMERO = ?", wfMesa);
            con.commit();
        } catch (SQLException e) {
            con.rollback();
            throw e;
        } finally {
            con.setAutoCommit(true);
        }
        impressora.imprime("Recibo", "Mesa " + wfMesa + " - Pedido " + pedido + "\nTotal: " + moeda(total[2])
                + "\nDebitado do cartão " + wfCartao + "\nSaldo: " + moeda(((BigDecimal) saldo).subtract(total[2])));
        return true;
    }

    // ---------------------------------------------------------------- apoio

    // Pedido aberto da mesa (mesa > 0) ou da comanda; 0 quando não há
    private int pedidoAberto(int mesa, int comanda) throws SQLException {
        Object pedido = mesa > 0
                ? valor("SELECT FIRST 1 CODIGO FROM TB_PEDIDO WHERE MESA = ? AND STATUS = 'A'", mesa)
                : valor("SELECT FIRST 1 CODIGO FROM TB_PEDIDO WHERE MESA = 0 AND COMANDA = ? AND STATUS = 'A'", comanda);
        return pedido == null ? 0 : ((Number) pedido).intValue();
    }

    private int novoPedido(int mesa, int comanda, int func, int pessoas) throws SQLException {
        int pedido = ((Number) valor("SELECT COALESCE(MAX(CODIGO), 0) + 1 FROM TB_PEDIDO")).intValue();
        executa("INSERT INTO TB_PEDIDO (CODIGO, MESA, COMANDA, FUNC, ABERTURA, QTD_PESSOAS, STATUS, TAXA_CANCELADA) VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP, ?, 'A', 'N')",
                pedido, mesa, comanda, func, pessoas);
        return pedido;
    }

    // Subtotal (itens não cancelados nem transferidos), taxa de serviço e total; null sem pedido
    private BigDecimal[] totais(int pedido) throws SQLException {
        Object cancelada = valor("SELECT TAXA_CANCELADA FROM TB_PEDIDO WHERE CODIGO = ?", pedido);
        if (cancelada == null) {
            return null;
        }
        BigDecimal subtotal = ((BigDecimal) valor("SELECT CAST(COALESCE(SUM(QUANTIDADE * PRECO), 0) AS NUMERIC(18,2)) FROM TB_PEDIDO_ITEM "
                + "WHERE PEDIDO = ? AND STATUS <> 'C' AND STATUS <> 'T'", pedido)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal taxa = BigDecimal.ZERO.setScale(2);
        if (!"S".equals(cancelada)) {
            BigDecimal porcento = (BigDecimal) valor("SELECT FIRST 1 TAXA_SERVICO FROM TB_CONFIG");
            taxa = subtotal.multiply(porcento).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        }
        return new BigDecimal[]{subtotal, taxa, subtotal.add(taxa)};
    }

    private static String moeda(BigDecimal valor) {
        return String.format(new Locale("pt", "BR"), "%.2f", valor);
    }

    private String itens(int pedido, String filtro) throws SQLException {
        StringBuilder texto = new StringBuilder();
        try (PreparedStatement ps = prepara("SELECT QUANTIDADE, DESCRICAO, PRECO, OBS FROM TB_PEDIDO_ITEM WHERE PEDIDO = ? AND STATUS <> 'C' AND STATUS <> 'T'"
                + filtro + " ORDER BY ITEM", pedido); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                texto.append(rs.getBigDecimal(1).stripTrailingZeros().toPlainString()).append(" x ").append(rs.getString(2))
                        .append("  ").append(moeda(rs.getBigDecimal(3)));
                if (rs.getString(4) != null && !rs.getString(4).isEmpty()) {
                    texto.append("\n    ").append(rs.getString(4));
                }
                texto.append('\n');
            }
        }
        return texto.toString();
    }

    private synchronized boolean imprimeProducao(int pedido, String conta) throws Exception {
        if (pedido == 0) {
            return false;
        }
        impressora.imprime("Produção", conta + " - Pedido " + pedido + "\n" + itens(pedido, " AND IMPRESSO = 'N'"));
        executa("UPDATE TB_PEDIDO_ITEM SET IMPRESSO = 'S' WHERE PEDIDO = ? AND IMPRESSO = 'N'", pedido);
        return true;
    }

    private Object[] imprimeConta(int pedido, String conta) throws Exception {
        if (pedido == 0) {
            return new Object[]{conta + " sem pedido aberto.", false};
        }
        BigDecimal[] total = totais(pedido);
        impressora.imprime("Conta", conta + " - Pedido " + pedido + "\n" + itens(pedido, "")
                + "Subtotal: " + moeda(total[0]) + "\nTaxa de serviço: " + moeda(total[1]) + "\nTotal: " + moeda(total[2]));
        return new Object[]{"", true};
    }

    private static int inteiro(String texto) {
        try {
            return Integer.parseInt(texto.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private PreparedStatement prepara(String sql, Object... parametros) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < parametros.length; i++) {
            ps.setObject(i + 1, parametros[i]);
        }
        return ps;
    }

    private int executa(String sql, Object... parametros) throws SQLException {
        try (PreparedStatement ps = prepara(sql, parametros)) {
            return ps.executeUpdate();
        }
    }

    // Primeira linha, ou null
    private Object[] linha(String sql, Object... parametros) throws SQLException {
        try (PreparedStatement ps = prepara(sql, parametros); ResultSet rs = ps.executeQuery()) {
            if (!rs.next()) {
                return null;
            }
            Object[] valores = new Object[rs.getMetaData().getColumnCount()];
            for (int i = 0; i < valores.length; i++) {
                valores[i] = rs.getObject(i + 1);
            }
            return valores;
        }
    }

    private Object valor(String sql, Object... parametros) throws SQLException {
        Object[] valores = linha(sql, parametros);
        return valores == null ? null : valores[0];
    }
}
