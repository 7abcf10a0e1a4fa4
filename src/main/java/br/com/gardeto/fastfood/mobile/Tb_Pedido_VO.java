/*
 * Holds one order line kept on the device until it is sent, with no logic. CodigoTest reads these
 * rows by MESA and expects them gone after a successful send.
 */
package br.com.gardeto.fastfood.mobile;

/**
 * Linha de TB_PEDIDO (item ainda não enviado).
 */
public class Tb_Pedido_VO {

    private long id;
    /**
     * Rows are looked up by this column even in comanda mode; for example, CodigoTest reads
     * comanda 50 with MESA = 50.
     */
    private int mesa;
    private long comanda;
    private int codigo;
    private String descricao;
    private double qtd;
    private double preco;
    /**
     * Free text, either spinner picks joined by ", " or a combo's list such as "[Salada, Batata
     * frita]".
     */
    private String obs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMesa() {
        return mesa;
    }

    public void setMesa(int mesa) {
        this.mesa = mesa;
    }

    public long getComanda() {
        return comanda;
    }

    public void setComanda(long comanda) {
        this.comanda = comanda;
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

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }
}
