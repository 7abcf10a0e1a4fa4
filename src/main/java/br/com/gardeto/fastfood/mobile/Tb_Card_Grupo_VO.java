/*
 * Holds one menu group row with no logic: codigo is what FrmConsultaCardapio passes to
 * ConsultarGrupo, and descricao is the text its test reads from the group list.
 */
package br.com.gardeto.fastfood.mobile;

/**
 * Linha de TB_CARD_GRUPO (grupo do cardápio).
 */
public class Tb_Card_Grupo_VO {

    private long id;
    private int codigo;
    private String descricao;
    private String cor;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }
}
