/*
 * Holds twelve String values as one mutable record. The constructor fills all twelve in parameter
 * order, and each getter and setter pair reads or replaces one field with no checks. Nothing is
 * parsed, trimmed or validated, so null or any text passes through unchanged. There is no equals,
 * hashCode or toString, so two instances holding identical values are still unequal under equals.
 */
package IxdaLix;

public class KaoChangData {
	/**
	 * The only constructor always overwrites each empty-string initializer, so a field starts as
	 * whatever was passed for it, including null.
	 */
	private String KaoChangMingCheng = "";
	private String JiBieMingCheng = "";
	private String KeMuMingCheng = "";
	private String ZhuangTai = "";
	private String ShuoMing = "";
	private String ChuJuanLeiXing = "";
	private String ShiJuanMingCheng = "";
	private String MoBanMingCheng = "";
	private String XianZhiLeiXing = "";
	private String KaoShiShiChang = "";
	private String PaiXu = "";
	private String KaoShiShiMoShi = "";

	/**
	 * All twelve parameters are String, so the compiler cannot catch swapped arguments; callers
	 * must follow this exact order, which matches the field declarations.
	 */
	public KaoChangData(String KaoChangMingCheng, String JiBieMingCheng,
			String KeMuMingCheng, String ZhuangTai, String ShuoMing,
			String ChuJuanLeiXing, String ShiJuanMingCheng,
			String MoBanMingCheng, String XianZhiLeiXing, String KaoShiShiChang,
			String PaiXu, String KaoShiShiMoShi) {
		// The this. prefix is needed because each parameter has the same name as its field;
		// without it the line would assign the parameter to itself and leave the field unchanged.
		this.KaoChangMingCheng = KaoChangMingCheng;
		this.JiBieMingCheng = JiBieMingCheng;
		this.KeMuMingCheng = KeMuMingCheng;
		this.ZhuangTai = ZhuangTai;
		this.ShuoMing = ShuoMing;
		this.ChuJuanLeiXing = ChuJuanLeiXing;
		this.ShiJuanMingCheng = ShiJuanMingCheng;
		this.MoBanMingCheng = MoBanMingCheng;
		this.XianZhiLeiXing = XianZhiLeiXing;
		this.KaoShiShiChang = KaoShiShiChang;
		this.PaiXu = PaiXu;
		this.KaoShiShiMoShi = KaoShiShiMoShi;
	}

	public String getKaoChangMingCheng() {
		return KaoChangMingCheng;
	}

	public void setKaoChangMingCheng(String kaoChangMingCheng) {
		KaoChangMingCheng = kaoChangMingCheng;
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

	public String getZhuangTai() {
		return ZhuangTai;
	}

	public void setZhuangTai(String zhuangTai) {
		ZhuangTai = zhuangTai;
	}

	/**
	 * From here the accessors no longer follow declaration order: getShuoMing comes after
	 * getChuJuanLeiXing, although ShuoMing is declared first.
	 */
	public String getChuJuanLeiXing() {
		return ChuJuanLeiXing;
	}

	public void setChuJuanLeiXing(String chuJuanLeiXing) {
		ChuJuanLeiXing = chuJuanLeiXing;
	}

	public String getShuoMing() {
		return ShuoMing;
	}

	public void setShuoMing(String shuoMing) {
		ShuoMing = shuoMing;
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

	public String getXianZhiLeiXing() {
		return XianZhiLeiXing;
	}

	public void setXianZhiLeiXing(String xianZhiLeiXing) {
		XianZhiLeiXing = xianZhiLeiXing;
	}

	public String getKaoShiShiChang() {
		return KaoShiShiChang;
	}

	public void setKaoShiShiChang(String kaoShiShiChang) {
		KaoShiShiChang = kaoShiShiChang;
	}

	public String getPaiXu() {
		return PaiXu;
	}

	public void setPaiXu(String paiXu) {
		PaiXu = paiXu;
	}

	public String getKaoShiShiMoShi() {
		return KaoShiShiMoShi;
	}

	public void setKaoShiShiMoShi(String kaoShiShiMoShi) {
		KaoShiShiMoShi = kaoShiShiMoShi;
	}

}
