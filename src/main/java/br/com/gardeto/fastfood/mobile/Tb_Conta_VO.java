/*
 * Holds one account line read back from the server, with no logic.
 */
package br.com.gardeto.fastfood.mobile;

/**
 * Linha de TB_CONTA (item da conta trazido do servidor).
 */
public class Tb_Conta_VO {

    /**
     * The local row id, separate from the server's pedido and item numbers.
     */
    private long id;
    private int pedido;
    private int item;
    private int codigo;
    private String descricao;
    /**
     * A double, so half portions such as 0.5 fit.
     */
    private double qtd;
    private double preco;
    /**
     * Stored as given. Nothing here keeps valor equal to qtd × preco; for example, 2 × 12.5 is not
     * computed to 25.
     */
    private double valor;
    /**
     * Free text; it is null when never set.
     */
    private String obs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPedido() {
        return pedido;
    }

    public void setPedido(int pedido) {
        this.pedido = pedido;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public double getQtd() {
        return qtd;
    }

    public void setQtd(double qtd) {
        this.qtd = qtd;
    }

    public double getPreco() {
        return preco;
    }

    public void setPreco(double preco) {
        this.preco = preco;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }
}
