/*
 * Holds ten mutable String values, set positionally by one constructor and accessed through getter
 * and setter pairs with no checks. Its field layout mirrors ShiJuanShuXingData except for the
 * first field: the last nine match in name and order, so values can be copied across field for
 * field.
 */
package IxdaLix;

public class MoBanShuXingData {
	private String MoBanMingCheng = "";
	private String JiBieMingCheng = "";
	private String KeMuMingCheng = "";
	private String DaTiShu = "";
	private String XiaoTiShu = "";
	private String ZongFenShu = "";
	private String ZongShiChang = "";
	private String ZhongZhiCiShu = "";
	/**
	 * The constructor replaces each initializer, so a field keeps the empty string only if the
	 * caller passed one.
	 */
	private String XianZhiLeiXing="";
	private String BeiZhu="";
	/**
	 * Argument order must match the ten declared fields exactly. Because every parameter is a
	 * String, a misplaced argument still compiles and the wrong field silently receives it.
	 */
	public MoBanShuXingData(String MoBanMingCheng, String JiBieMingCheng,
							String KeMuMingCheng, String DaTiShu, String XiaoTiShu, String ZongFenShu,
							String ZongShiChang, String ZhongZhiCiShu, String XianZhiLeiXing,
							String BeiZhu) {
		this.MoBanMingCheng = MoBanMingCheng;
		this.JiBieMingCheng = JiBieMingCheng;
		this.KeMuMingCheng = KeMuMingCheng;
		this.DaTiShu = DaTiShu;
		this.XiaoTiShu = XiaoTiShu;
		this.ZongFenShu = ZongFenShu;
		this.ZongShiChang = ZongShiChang;
		this.ZhongZhiCiShu = ZhongZhiCiShu;
		this.XianZhiLeiXing = XianZhiLeiXing;
		this.BeiZhu = BeiZhu;
	}
	public String getMoBanMingCheng() {
		return MoBanMingCheng;
	}
	/**
	 * No setter returns this, so changes cannot be chained, and each call replaces only its own
	 * field.
	 */
	public void setMoBanMingCheng(String moBanMingCheng) {
		MoBanMingCheng = moBanMingCheng;
	}
	public String getJiBieMingCheng() {
		return JiBieMingCheng;
	}
	public void setJiBieMingCheng(String jiBieMingCheng) {
		JiBieMingCheng = jiBieMingCheng;
	}
	public String getKeMuMingCheng() {
		return KeMuMingCheng;
	}
	public void setKeMuMingCheng(String keMuMingCheng) {
		KeMuMingCheng = keMuMingCheng;
	}
	public String getDaTiShu() {
		return DaTiShu;
	}
	public void setDaTiShu(String daTiShu) {
		DaTiShu = daTiShu;
	}
	public String getXiaoTiShu() {
		return XiaoTiShu;
	}
	public void setXiaoTiShu(String xiaoTiShu) {
		XiaoTiShu = xiaoTiShu;
	}
	public String getZongFenShu() {
		return ZongFenShu;
	}
	public void setZongFenShu(String zongFenShu) {
		ZongFenShu = zongFenShu;
	}
	public String getZongShiChang() {
		return ZongShiChang;
	}
	public void setZongShiChang(String zongShiChang) {
		ZongShiChang = zongShiChang;
	}
	public String getZhongZhiCiShu() {
		return ZhongZhiCiShu;
	}
	public void setZhongZhiCiShu(String zhongZhiCiShu) {
		ZhongZhiCiShu = zhongZhiCiShu;
	}
	public String getXianZhiLeiXing() {
		return XianZhiLeiXing;
	}
	public void setXianZhiLeiXing(String xianZhiLeiXing) {
		XianZhiLeiXing = xianZhiLeiXing;
	}
	public String getBeiZhu() {
		return BeiZhu;
	}
	public void setBeiZhu(String beiZhu) {
		BeiZhu = beiZhu;
	}
	

}
