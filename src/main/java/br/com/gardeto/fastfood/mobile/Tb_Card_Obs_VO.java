/*
 * Holds one observation row with no logic, linking a group code to an observation code with its
 * text.
 */
package br.com.gardeto.fastfood.mobile;

/**
 * Linha de TB_CARD_OBS (observação de um grupo).
 */
public class Tb_Card_Obs_VO {

    private long id;
    /**
     * A long here, while Tb_Card_Grupo_VO.codigo is an int.
     */
    private long codigo_Grupo;
    private long codigo_Obs;
    private String descricao;
    /**
     * Stored as raw text; nothing here checks or converts its value.
     */
    private String mostrar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCodigo_Grupo() {
        return codigo_Grupo;
    }

    public void setCodigo_Grupo(long codigo_Grupo) {
        this.codigo_Grupo = codigo_Grupo;
    }

    public long getCodigo_Obs() {
        return codigo_Obs;
    }

    public void setCodigo_Obs(long codigo_Obs) {
        this.codigo_Obs = codigo_Obs;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getMostrar() {
        return mostrar;
    }

    public void setMostrar(String mostrar) {
        this.mostrar = mostrar;
    }
}
