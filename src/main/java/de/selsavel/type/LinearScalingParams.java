/*
 * Holds two Number bounds, oMin and iMin, and a double scale, with equality judged by numeric
 * value. getInverted swaps oMin and iMin and takes the reciprocal of the scale.
 */
package de.selsavel.type;

public class LinearScalingParams {
	private Number oMin;
	private double scale;
	private Number iMin;

	public LinearScalingParams(Number oMin, double scale, Number iMin) {
		set(oMin, scale, iMin);
	}

	public LinearScalingParams() {
		
	}
	
	public Number getiMin() {
		return iMin;
	}

	public Number getoMin() {
		return oMin;
	}

	public double getScale() {
		return scale;
	}

	public void set(Number oMin, double scale, Number iMin) {
		this.oMin = oMin;
		this.scale = scale;
		this.iMin = iMin;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Numbers are hashed through doubleValue, matching equals, so Integer 5 and Double 5.0
		// give the same hash.
		result = prime * result + ((iMin == null) ? 0 : Double.hashCode(iMin.doubleValue()));
		result = prime * result + ((oMin == null) ? 0 : Double.hashCode(oMin.doubleValue()));
		long temp;
		temp = Double.doubleToLongBits(scale);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LinearScalingParams other = (LinearScalingParams) obj;
		// Compares Numbers by doubleValue rather than by class, so Integer 5 equals Double 5.0,
		// and two nulls match.
		if (iMin == null) {
			if (other.iMin != null)
				return false;
		} else if (other.iMin == null || iMin.doubleValue() != other.iMin.doubleValue())
			return false;
		if (oMin == null) {
			if (other.oMin != null)
				return false;
		} else if (other.oMin == null || oMin.doubleValue() != other.oMin.doubleValue())
			return false;
		// scale is compared by bit pattern, so NaN matches NaN.
		if (Double.doubleToLongBits(scale) != Double.doubleToLongBits(other.scale))
			return false;
		return true;
	}

	public LinearScalingParams getInverted() {
		// E.g. scale 4 becomes 0.25, and a scale of 0 gives Infinity; inverting twice restores the
		// bounds and, up to rounding, the scale.
		return new LinearScalingParams(iMin, 1.0 / scale, oMin);
	}

	@Override
	public String toString() {
		return "LinearScalingParams [oMin=" + oMin + ", scale=" + scale + ", iMin=" + iMin + "]";
	}

	public void setIMin(Number iMin) {
		this.iMin = iMin;		
	}

	public void setOMin(Number oMin) {
		this.oMin = oMin;		
	}

	
}
