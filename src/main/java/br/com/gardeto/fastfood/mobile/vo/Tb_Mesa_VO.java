/*
 * Holds one table row with no logic. Unlike the other row holders, it lives in the vo subpackage.
 */
package br.com.gardeto.fastfood.mobile.vo;

/**
 * Linha de TB_MESA.
 */
public class Tb_Mesa_VO {

    private long id;
    private int numero;
    /**
     * A text code. CodigoTest expects the server's STATUS "A" for table 1 after an order is sent,
     * and a "COBRANÇA" alert for table 4.
     */
    private String status;
    private String abertura;
    /**
     * The count of people. CodigoTest sees it set to 5 on the server after the dialog.
     */
    private int qtd_pessoas;
    private int garcon;
    /**
     * The open order number. CodigoTest joins TB_PEDIDO_ITEM on it to find the table's items.
     */
    private int pedido;
    private String ultimo_pedido;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAbertura() {
        return abertura;
    }

    public void setAbertura(String abertura) {
        this.abertura = abertura;
    }

    public int getQtd_pessoas() {
        return qtd_pessoas;
    }

    public void setQtd_pessoas(int qtd_pessoas) {
        this.qtd_pessoas = qtd_pessoas;
    }

    public int getGarcon() {
        return garcon;
    }

    public void setGarcon(int garcon) {
        this.garcon = garcon;
    }

    public int getPedido() {
        return pedido;
    }

    public void setPedido(int pedido) {
        this.pedido = pedido;
    }

    public String getUltimo_pedido() {
        return ultimo_pedido;
    }

    public void setUltimo_pedido(String ultimo_pedido) {
        this.ultimo_pedido = ultimo_pedido;
    }
}
