/*
 * Holds one menu card row with no logic. Every field except id is text, so callers parse the
 * numbers themselves.
 */
package br.com.gardeto.fastfood.mobile;

/**
 * Linha de TB_CARD (cardápio). Os valores ficam como texto, como o SQLite os devolve.
 */
public class Tb_Card_VO {

    private long id;
    /**
     * A text code. FrmConsultaCardapio returns it as a String extra, e.g. "202".
     */
    private String codigo;
    private String descricao;
    /**
     * Price as text; parsing is left to the reader.
     */
    private String preco;
    private String grupo;
    /**
     * A second group code kept apart from grupo; nothing here links the two.
     */
    private String grupo2;
    private String grupo_Descricao1;
    private String informar_Valor;
    /**
     * The current chosen quantity. CardapioTest sets it to "0" on the shared list and expects the
     * next add to use the factor.
     */
    private String quantidade;
    private String combo;
    /**
     * The quantity step. With it, CardapioTest expects 6, then 12, then back to 6, and never below
     * 6.
     */
    private String fator;
    /**
     * Together with the maximum, this feeds the combo dialog. CardapioTest expects the title
     * "Quantidade mínima: 1 Quantidade máxima: 2".
     */
    private String combo_obs_minimo;
    private String combo_obs_maximo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getPreco() {
        return preco;
    }

    public void setPreco(String preco) {
        this.preco = preco;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getGrupo2() {
        return grupo2;
    }

    public void setGrupo2(String grupo2) {
        this.grupo2 = grupo2;
    }

    public String getGrupo_Descricao1() {
        return grupo_Descricao1;
    }

    public void setGrupo_Descricao1(String grupo_Descricao1) {
        this.grupo_Descricao1 = grupo_Descricao1;
    }

    public String getInformar_Valor() {
        return informar_Valor;
    }

    public void setInformar_Valor(String informar_Valor) {
        this.informar_Valor = informar_Valor;
    }

    public String getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(String quantidade) {
        this.quantidade = quantidade;
    }

    public String getCombo() {
        return combo;
    }

    public void setCombo(String combo) {
        this.combo = combo;
    }

    public String getFator() {
        return fator;
    }

    public void setFator(String fator) {
        this.fator = fator;
    }

    public String getCombo_obs_minimo() {
        return combo_obs_minimo;
    }

    public void setCombo_obs_minimo(String combo_obs_minimo) {
        this.combo_obs_minimo = combo_obs_minimo;
    }

    public String getCombo_obs_maximo() {
        return combo_obs_maximo;
    }

    public void setCombo_obs_maximo(String combo_obs_maximo) {
        this.combo_obs_maximo = combo_obs_maximo;
    }
}
