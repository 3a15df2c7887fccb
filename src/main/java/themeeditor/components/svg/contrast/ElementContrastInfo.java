/*
 * Accumulates conflict scores for one pair of element ids. Each addAnalyze call counts one sample
 * and adds its rate, getConflictScore returns the mean rate, and equals ignores which id is fore
 * and which is back, so a list lookup finds the pair in either order.
 */
package themeeditor.components.svg.contrast;

public class ElementContrastInfo {
	//valores do atributo "id" dos elementos comparados.
	protected String foreElement = "";
	protected String backElement = "";
	
	private double failureAnalyzes = 0;
	private double totalAnalyzes = 0;
	
	/**
	 * Example: calls with 1.0 and then 0.5 give totalAnalyzes 2 and failureAnalyzes 1.5, so
	 * getConflictScore returns 0.75.
	 */
	protected void addAnalyze(double failureRate) {
		totalAnalyzes++;
		failureAnalyzes += failureRate;
	}
	
	public ElementContrastInfo(String elementForeGround, String elementBackGround) {
		foreElement = elementForeGround;
		backElement = elementBackGround;
	}
	
	public boolean equals(Object o) {
		boolean ret = false;
		if(o instanceof ElementContrastInfo) {
			ElementContrastInfo eContrast = (ElementContrastInfo)o;
			if(this.foreElement.equals(eContrast.foreElement) && this.backElement.equals(eContrast.backElement) ||
			   this.foreElement.equals(eContrast.backElement) && this.backElement.equals(eContrast.foreElement)) {
					ret = true;
			}
		}
		return ret;
	}
	
	public String getNameForeElement() {
		return foreElement;
	}
	
	public String getNameBackElement() {
		return backElement;		
	}
	
	private double getSuccessRatio() {
		return (totalAnalyzes - failureAnalyzes)/totalAnalyzes;
	}

	/**
	 * Before any addAnalyze call both totals are 0, so this double division yields NaN.
	 */
	public double getConflictScore() {
		return (failureAnalyzes)/totalAnalyzes;
	}
	
	
}
