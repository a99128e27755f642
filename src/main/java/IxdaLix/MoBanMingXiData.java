/*
 * Carries seven mutable String values, filled in constructor order and exposed through unvalidated
 * getters and setters. No field is parsed, so any caller that treats a value as a number must
 * convert it and handle null or non-numeric text itself.
 */
package IxdaLix;

public class MoBanMingXiData {
	private String MoBanMingCheng = "";
	private String TiXing = "";
	private String TiShu = "";
	private String JiBie = "";
	private String KeMu = "";
	private String BiaoQian = "";
	private String BeiZhu = "";

	/**
	 * The seven String parameters follow field order; the compiler cannot detect two of them
	 * passed in swapped positions.
	 */
	public MoBanMingXiData(String MoBanMingCheng, String TiXing, String TiShu,
			String JiBie, String KeMu, String BiaoQian, String BeiZhu) {
		this.MoBanMingCheng = MoBanMingCheng;
		this.TiXing = TiXing;
		this.TiShu = TiShu;
		this.JiBie = JiBie;
		this.KeMu = KeMu;
		this.BiaoQian = BiaoQian;
		this.BeiZhu = BeiZhu;
	}

	public String getMoBanMingCheng() {
		return MoBanMingCheng;
	}

	public void setMoBanMingCheng(String moBanMingCheng) {
		MoBanMingCheng = moBanMingCheng;
	}

	public String getTiXing() {
		return TiXing;
	}

	public void setTiXing(String tiXing) {
		TiXing = tiXing;
	}

	public String getTiShu() {
		return TiShu;
	}

	public void setTiShu(String tiShu) {
		TiShu = tiShu;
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

	public String getBiaoQian() {
		return BiaoQian;
	}

	public void setBiaoQian(String biaoQian) {
		BiaoQian = biaoQian;
	}

	public String getBeiZhu() {
		return BeiZhu;
	}

	public void setBeiZhu(String beiZhu) {
		BeiZhu = beiZhu;
	}

}
