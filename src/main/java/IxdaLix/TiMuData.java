/*
 * Carries one question record as nineteen mutable String fields, each starting as an empty string.
 * The no-arg constructor keeps those defaults, so callers can fill the record one setter at a
 * time. The full constructor sets all nineteen values at once. No method checks or converts any
 * value, so scores, ids and answers stay as whatever text was supplied.
 */
package IxdaLix;

public class TiMuData {

    /**
     * The "" defaults mean a record made with the no-arg constructor returns empty strings, not
     * null, from every getter until a setter replaces them.
     */
    private String ID = "";//id
    private String JiBie = "";//级别
    private String KeMu = "";//科目
    private String TiXing = "";//题型
    private String TiMuID = "";//题目id
    private String TiMuNeiRong = "";//题目内容
    /**
     * There are always exactly six option slots, A to F. Any slot that is never set keeps its ""
     * default.
     */
    private String XuanXiangA = "";//选项A
    private String XuanXiangB = "";//选项B
    private String XuanXiangC = "";//选项C
    private String XuanXiangD = "";//选项D
    private String XuanXiangE = "";//选项E
    private String XuanXiangF = "";//选项F
    private String CanKaoDaAn = "";//参考答案
    private String TiMuJieXi = "";//题目解析
    private String XieRuDaAn = "";//写入答案
    /**
     * Score values are kept as text; nothing here checks that they are numeric, so code that adds
     * or compares them must parse them itself.
     */
    private String TiMuFenShu = "";//题目分数
    private String DeFen = "";//得分
    private String LouXuanDeFen = "";//漏选得分
    private String XianShiDaAn = "";//显示答案

    public TiMuData() {

    }

    /**
     * All nineteen parameters are Strings, taken in the same order as the field declarations, so
     * swapping two arguments still compiles and silently stores values in the wrong fields; check
     * the order against the field list when calling it.
     */
    public TiMuData(String ID, String JiBie, String KeMu, String TiXing, String TiMuID, String TiMuNeiRong, String XuanXiangA, String XuanXiangB, String XuanXiangC, String XuanXiangD, String XuanXiangE, String XuanXiangF, String CanKaoDaAn, String TiMuJieXi, String XieRuDaAn, String TiMuFenShu, String DeFen, String LouXuanDeFen, String XianShiDaAn) {
        // Unlike the no-arg path, this assigns each argument as given, so a null argument replaces
        // the "" default and the matching getter then returns null.
        this.ID = ID;
        this.JiBie = JiBie;
        this.KeMu = KeMu;
        this.TiXing = TiXing;
        this.TiMuID = TiMuID;
        this.TiMuNeiRong = TiMuNeiRong;
        this.XuanXiangA = XuanXiangA;
        this.XuanXiangB = XuanXiangB;
        this.XuanXiangC = XuanXiangC;
        this.XuanXiangD = XuanXiangD;
        this.XuanXiangE = XuanXiangE;
        this.XuanXiangF = XuanXiangF;
        this.CanKaoDaAn = CanKaoDaAn;
        this.TiMuJieXi = TiMuJieXi;
        this.XieRuDaAn = XieRuDaAn;
        this.TiMuFenShu = TiMuFenShu;
        this.DeFen = DeFen;
        this.LouXuanDeFen = LouXuanDeFen;
        this.XianShiDaAn = XianShiDaAn;
    }

    /**
     * Each getter returns the stored String and each setter replaces it without validation, so
     * null or empty values are accepted at any time.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getTiXing() {
        return TiXing;
    }

    public void setTiXing(String TiXing) {
        this.TiXing = TiXing;
    }

    public String getTiMuID() {
        return TiMuID;
    }

    public void setTiMuID(String TiMuID) {
        this.TiMuID = TiMuID;
    }

    public String getTiMuNeiRong() {
        return TiMuNeiRong;
    }

    public void setTiMuNeiRong(String TiMuNeiRong) {
        this.TiMuNeiRong = TiMuNeiRong;
    }

    public String getXuanXiangA() {
        return XuanXiangA;
    }

    public void setXuanXiangA(String XuanXiangA) {
        this.XuanXiangA = XuanXiangA;
    }

    public String getXuanXiangB() {
        return XuanXiangB;
    }

    public void setXuanXiangB(String XuanXiangB) {
        this.XuanXiangB = XuanXiangB;
    }

    public String getXuanXiangC() {
        return XuanXiangC;
    }

    public void setXuanXiangC(String XuanXiangC) {
        this.XuanXiangC = XuanXiangC;
    }

    public String getXuanXiangD() {
        return XuanXiangD;
    }

    public void setXuanXiangD(String XuanXiangD) {
        this.XuanXiangD = XuanXiangD;
    }

    public String getXuanXiangE() {
        return XuanXiangE;
    }

    public void setXuanXiangE(String XuanXiangE) {
        this.XuanXiangE = XuanXiangE;
    }

    public String getXuanXiangF() {
        return XuanXiangF;
    }

    public void setXuanXiangF(String XuanXiangF) {
        this.XuanXiangF = XuanXiangF;
    }

    public String getCanKaoDaAn() {
        return CanKaoDaAn;
    }

    public void setCanKaoDaAn(String CanKaoDaAn) {
        this.CanKaoDaAn = CanKaoDaAn;
    }

    public String getTiMuJieXi() {
        return TiMuJieXi;
    }

    public void setTiMuJieXi(String TiMuJieXi) {
        this.TiMuJieXi = TiMuJieXi;
    }

    /**
     * XieRuDaAnData also has a XieRuDaAn field. Nothing in either class copies the value between
     * them, so the code that builds both must keep them in step.
     */
    public String getXieRuDaAn() {
        return XieRuDaAn;
    }

    public void setXieRuDaAn(String XieRuDaAn) {
        this.XieRuDaAn = XieRuDaAn;
    }

    public String getTiMuFenShu() {
        return TiMuFenShu;
    }

    public void setTiMuFenShu(String TiMuFenShu) {
        this.TiMuFenShu = TiMuFenShu;
    }

    public String getDeFen() {
        return DeFen;
    }

    public void setDeFen(String DeFen) {
        this.DeFen = DeFen;
    }

    public String getLouXuanDeFen() {
        return LouXuanDeFen;
    }

    public void setLouXuanDeFen(String LouXuanDeFen) {
        this.LouXuanDeFen = LouXuanDeFen;
    }

    public String getXianShiDaAn() {
        return XianShiDaAn;
    }

    public void setXianShiDaAn(String XianShiDaAn) {
        this.XianShiDaAn = XianShiDaAn;
    }
}
