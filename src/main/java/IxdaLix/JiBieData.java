/*
 * Wraps one mutable String value with a constructor, getter and setter.
 */
package IxdaLix;

public class JiBieData {
	private String JiBie = "";

	public JiBieData(String JiBie) {
		this.JiBie = JiBie;
	}

	public String getJiBie() {
		return JiBie;
	}

	public void setJiBie(String jiBie) {
		JiBie = jiBie;
	}
}
