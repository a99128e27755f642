/*
 * Pairs two mutable String values, JiBie and KeMu, set by the constructor and changed through
 * setters without validation.
 */
package IxdaLix;

public class KeMuData {
	private String JiBie = "";
	private String KeMu = "";

	public KeMuData(String JiBie, String KeMu) {
		this.JiBie = JiBie;
		this.KeMu = KeMu;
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

}
