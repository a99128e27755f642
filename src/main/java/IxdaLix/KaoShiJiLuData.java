/*
 * Stores eighteen String values in one mutable object. An eighteen-argument constructor sets them
 * all together, and matching getters and setters then read or replace them one at a time. Every
 * value is kept as text, so any numeric comparison or arithmetic must parse the strings outside
 * this class. No method validates input or keeps fields consistent with one another, and nothing
 * is synchronized.
 */
package IxdaLix;

public class KaoShiJiLuData {
	/**
	 * These empty-string initializers never survive construction, because the only constructor
	 * assigns every field; a null argument leaves that field null.
	 */
	private String TianJiaRiQi = "";
	private String YongHuZhangHao = "";
	private String JiBie = "";
	private String KeMu = "";
	/**
	 * KaoChangMingCheng, like several other field names here, also appears in KaoChangData;
	 * nothing links the two copies, so updating one object does not change the other.
	 */
	private String KaoChangMingCheng = "";
	private String ChuJuanLeiXing = "";
	private String ShiJuanMingCheng = "";
	private String MoBanMingCheng = "";
	private String KaoShiMoShi = "";
	private String XianZhiLeiXing = "";
	private String ZhongZhiCiShu = "";
	private String YiKaoShiChang = "";
	private String ZongTiShu = "";
	private String YiZuoTiShu = "";
	private String ZhengQueTiShu = "";
	private String CuoWuTiShu = "";
	private String ZongDeFen = "";
	private String DangQianZhuangTai = "";

	/**
	 * The parameters are positional Strings in the same order as the fields. Passing two of them
	 * swapped compiles and runs without complaint, so keep call sites in step with this order when
	 * adding or removing a field.
	 */
	public KaoShiJiLuData(String TianJiaRiQi, String YongHuZhangHao,
			String JiBie, String KeMu, String KaoChangMingCheng,
			String ChuJuanLeiXing, String ShiJuanMingCheng,
			String MoBanMingCheng, String KaoShiMoShi, String XianZhiLeiXing,
			String ZhongZhiCiShu, String YiKaoShiChang, String ZongTiShu,
			String YiZuoTiShu, String ZhengQueTiShu, String CuoWuTiShu,
			String ZongDeFen, String DangQianZhuangTai) {
		this.TianJiaRiQi = TianJiaRiQi;
		this.YongHuZhangHao = YongHuZhangHao;
		this.JiBie = JiBie;
		this.KeMu = KeMu;
		this.KaoChangMingCheng = KaoChangMingCheng;
		this.ChuJuanLeiXing = ChuJuanLeiXing;
		this.ShiJuanMingCheng = ShiJuanMingCheng;
		this.MoBanMingCheng = MoBanMingCheng;
		this.KaoShiMoShi = KaoShiMoShi;
		this.XianZhiLeiXing = XianZhiLeiXing;
		this.ZhongZhiCiShu = ZhongZhiCiShu;
		this.YiKaoShiChang = YiKaoShiChang;
		this.ZongTiShu = ZongTiShu;
		this.YiZuoTiShu = YiZuoTiShu;
		this.ZhengQueTiShu = ZhengQueTiShu;
		this.CuoWuTiShu = CuoWuTiShu;
		this.ZongDeFen = ZongDeFen;
		this.DangQianZhuangTai = DangQianZhuangTai;
	}

	public String getTianJiaRiQi() {
		return TianJiaRiQi;
	}

	/**
	 * Setters assign without this. because the parameter name differs in case from the field.
	 * Giving the parameter the field's exact name would turn the line into a self-assignment that
	 * leaves the field unchanged.
	 */
	public void setTianJiaRiQi(String tianJiaRiQi) {
		TianJiaRiQi = tianJiaRiQi;
	}

	public String getYongHuZhangHao() {
		return YongHuZhangHao;
	}

	public void setYongHuZhangHao(String yongHuZhangHao) {
		YongHuZhangHao = yongHuZhangHao;
	}

	public String getJiBie() {
		return JiBie;
	}

	public void setJiBie(String jiBie) {
		JiBie = jiBie;
	}

	public String getKeMu() {
		return KeMu;
	}

	public void setKeMu(String keMu) {
		KeMu = keMu;
	}

	public String getKaoChangMingCheng() {
		return KaoChangMingCheng;
	}

	public void setKaoChangMingCheng(String kaoChangMingCheng) {
		KaoChangMingCheng = kaoChangMingCheng;
	}

	public String getChuJuanLeiXing() {
		return ChuJuanLeiXing;
	}

	public void setChuJuanLeiXing(String chuJuanLeiXing) {
		ChuJuanLeiXing = chuJuanLeiXing;
	}

	public String getShiJuanMingCheng() {
		return ShiJuanMingCheng;
	}

	public void setShiJuanMingCheng(String shiJuanMingCheng) {
		ShiJuanMingCheng = shiJuanMingCheng;
	}

	public String getMoBanMingCheng() {
		return MoBanMingCheng;
	}

	public void setMoBanMingCheng(String moBanMingCheng) {
		MoBanMingCheng = moBanMingCheng;
	}

	public String getKaoShiMoShi() {
		return KaoShiMoShi;
	}

	public void setKaoShiMoShi(String kaoShiMoShi) {
		KaoShiMoShi = kaoShiMoShi;
	}

	public String getXianZhiLeiXing() {
		return XianZhiLeiXing;
	}

	public void setXianZhiLeiXing(String xianZhiLeiXing) {
		XianZhiLeiXing = xianZhiLeiXing;
	}

	public String getZhongZhiCiShu() {
		return ZhongZhiCiShu;
	}

	public void setZhongZhiCiShu(String zhongZhiCiShu) {
		ZhongZhiCiShu = zhongZhiCiShu;
	}

	public String getYiKaoShiChang() {
		return YiKaoShiChang;
	}

	public void setYiKaoShiChang(String yiKaoShiChang) {
		YiKaoShiChang = yiKaoShiChang;
	}

	public String getZongTiShu() {
		return ZongTiShu;
	}

	public void setZongTiShu(String zongTiShu) {
		ZongTiShu = zongTiShu;
	}

	public String getYiZuoTiShu() {
		return YiZuoTiShu;
	}

	public void setYiZuoTiShu(String yiZuoTiShu) {
		YiZuoTiShu = yiZuoTiShu;
	}

	public String getZhengQueTiShu() {
		return ZhengQueTiShu;
	}

	public void setZhengQueTiShu(String zhengQueTiShu) {
		ZhengQueTiShu = zhengQueTiShu;
	}

	public String getCuoWuTiShu() {
		return CuoWuTiShu;
	}

	public void setCuoWuTiShu(String cuoWuTiShu) {
		CuoWuTiShu = cuoWuTiShu;
	}

	public String getZongDeFen() {
		return ZongDeFen;
	}

	public void setZongDeFen(String zongDeFen) {
		ZongDeFen = zongDeFen;
	}

	public String getDangQianZhuangTai() {
		return DangQianZhuangTai;
	}

	public void setDangQianZhuangTai(String dangQianZhuangTai) {
		DangQianZhuangTai = dangQianZhuangTai;
	}

}
