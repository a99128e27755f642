/*
 * Carries one six-String record, set only through its single constructor and then through
 * per-field setters. The "" field defaults are overwritten at construction, so a null constructor
 * argument makes the matching getter return null.
 */
package IxdaLix;

public class XieRuDaAnData {
    private String YongHuZhangHao = "";//用户账号
    private String JiBie = "";//级别
    private String KeMu = "";//科目
    private String KaoChangMingCheng = "";//考场名称
    /**
     * The item number is stored as text, so sorting or matching it numerically needs parsing by
     * the caller.
     */
    private String XiaoTiXuHao = "";//小题序号
    private String XieRuDaAn = "";//写入答案

    /**
     * The six String parameters go in the same order as the fields, so swapped arguments still
     * compile and land in the wrong fields.
     */
    public XieRuDaAnData(String YongHuZhangHao, String JiBie, String KeMu, String KaoChangMingCheng, String XiaoTiXuHao, String XieRuDaAn) {
        this.YongHuZhangHao = YongHuZhangHao;
        this.JiBie = JiBie;
        this.KeMu = KeMu;
        this.KaoChangMingCheng = KaoChangMingCheng;
        this.XiaoTiXuHao = XiaoTiXuHao;
        this.XieRuDaAn = XieRuDaAn;
    }


    public String getYongHuZhangHao() {
        return YongHuZhangHao;
    }

    public void setYongHuZhangHao(String YongHuZhangHao) {
        this.YongHuZhangHao = YongHuZhangHao;
    }

    public String getJiBie() {
        return JiBie;
    }

    public void setJiBie(String JiBie) {
        this.JiBie = JiBie;
    }

    public String getKeMu() {
        return KeMu;
    }

    public void setKeMu(String KeMu) {
        this.KeMu = KeMu;
    }

    public String getKaoChangMingCheng() {
        return KaoChangMingCheng;
    }

    public void setKaoChangMingCheng(String KaoChangMingCheng) {
        this.KaoChangMingCheng = KaoChangMingCheng;
    }

    public String getXiaoTiXuHao() {
        return XiaoTiXuHao;
    }

    public void setXiaoTiXuHao(String XiaoTiXuHao) {
        this.XiaoTiXuHao = XiaoTiXuHao;
    }

    public String getXieRuDaAn() {
        return XieRuDaAn;
    }

    public void setXieRuDaAn(String XieRuDaAn) {
        this.XieRuDaAn = XieRuDaAn;
    }
}
