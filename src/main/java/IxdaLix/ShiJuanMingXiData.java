/*
 * Holds six mutable String values, set once through the constructor and replaceable later through
 * setters. TiMuID is a String like the rest, so ordering or matching on it is text-based unless
 * the caller converts it.
 */
package IxdaLix;

public class ShiJuanMingXiData {
	private String ShiJuanMingCheng = "";
	private String TiMuID = "";
	private String JiBie = "";
	private String KeMu = "";
	private String TiXing = "";
	private String TiMuTXT = "";

	/**
	 * The parameters follow field order, with TiMuTXT last; the compiler cannot flag swapped
	 * String arguments.
	 */
	public ShiJuanMingXiData(String ShiJuanMingCheng, String TiMuID,
			String JiBie, String KeMu, String TiXing,String TiMuTXT) {
		this.ShiJuanMingCheng = ShiJuanMingCheng;
		this.TiMuID = TiMuID;
		this.JiBie = JiBie;
		this.KeMu = KeMu;
		this.TiXing = TiXing;
		this.TiMuTXT=TiMuTXT;
	}

	public String getShiJuanMingCheng() {
		return ShiJuanMingCheng;
	}

	public void setShiJuanMingCheng(String shiJuanMingCheng) {
		ShiJuanMingCheng = shiJuanMingCheng;
	}

	public String getTiMuID() {
		return TiMuID;
	}

	/**
	 * This assignment works without this. only because the parameter's case differs from the
	 * field's.
	 */
	public void setTiMuID(String tiMuID) {
		TiMuID = tiMuID;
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

	public String getTiXing() {
		return TiXing;
	}

	public void setTiXing(String tiXing) {
		TiXing = tiXing;
	}

	public String getTiMuTXT() {
		return TiMuTXT;
	}

	public void setTiMuTXT(String tiMuTXT) {
		TiMuTXT = tiMuTXT;
	}

}
