/*
 * Stores ten mutable String values in one object, filled by a single positional constructor and
 * accessed through getters and setters that check nothing. The last nine fields share names and
 * order with MoBanShuXingData, so data can be mapped one to one between the two. Nothing enforces
 * that the two layouts stay aligned.
 */
package IxdaLix;

public class ShiJuanShuXingData {
	/**
	 * The constructor always overwrites these empty-string defaults, so a field is null whenever
	 * null was passed for it.
	 */
	private String ShiJuanMingCheng = "";
	private String JiBieMingCheng = "";
	private String KeMuMingCheng = "";
	private String DaTiShu = "";
	private String XiaoTiShu = "";
	private String ZongFenShu = "";
	private String ZongShiChang = "";
	private String ZhongZhiCiShu = "";
	private String XianZhiLeiXing="";
	private String BeiZhu="";
	
	/**
	 * The ten String parameters are in field order. Adding a field here without adding it to
	 * MoBanShuXingData breaks the one-to-one layout between them.
	 */
	public ShiJuanShuXingData(String ShiJuanMingCheng, String JiBieMingCheng,
			String KeMuMingCheng, String DaTiShu, String XiaoTiShu,
			String ZongFenShu, String ZongShiChang, String ZhongZhiCiShu, String XianZhiLeiXing,
			String BeiZhu) {
		this.ShiJuanMingCheng = ShiJuanMingCheng;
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

	/**
	 * No equals or hashCode is defined, so instances placed in collections are matched by
	 * identity, not by their values.
	 */
	public String getShiJuanMingCheng() {
		return ShiJuanMingCheng;
	}

	public void setShiJuanMingCheng(String shiJuanMingCheng) {
		ShiJuanMingCheng = shiJuanMingCheng;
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
