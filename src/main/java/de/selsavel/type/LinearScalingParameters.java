/*
 * Holds a linear mapping y = factor * x + offset, serializable and usable as a hash key through
 * value-based equals and hashCode. calculate derives the mapping from two points, and getInverted
 * gives the mapping from y back to x.
 */
package de.selsavel.type;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class LinearScalingParameters implements Serializable {

	private static final long serialVersionUID = -1220955149654891792L;
	private double offset;
	private double factor;

	/**
	 * Arguments come factor first, then offset.
	 */
	public LinearScalingParameters(double factor, double offset) {
		set(factor, offset);
	}

	/**
	 * Leaves factor and offset at 0.
	 */
	public LinearScalingParameters() {

	}

	public LinearScalingParameters(double factor) {
		this(factor, 0);
	}

	public void set(double factor, double offset) {
		this.factor = factor;
		this.offset = offset;
	}

	public double getFactor() {
		return factor;
	}

	public double getOffset() {
		return offset;
	}

	@Override
	public String toString() {
		return "LinearScalingParameters [offset=" + offset + ", factor=" + factor + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(factor);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(offset);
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
		LinearScalingParameters other = (LinearScalingParameters) obj;
		// Compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ; hashCode uses the
		// same bits to stay consistent.
		if (Double.doubleToLongBits(factor) != Double.doubleToLongBits(other.factor))
			return false;
		if (Double.doubleToLongBits(offset) != Double.doubleToLongBits(other.offset))
			return false;
		return true;
	}

	/**
	 * Fits the line through (x1, y1) and (x2, y2), e.g. (0, 4) and (2, 10) give factor 3 and
	 * offset 4. Equal x's would divide by zero, and equal y's would give factor 0, which cannot be
	 * inverted.
	 */
	public static LinearScalingParameters calculate(double x1, double y1, double x2, double y2) {
		if (x1 == x2) {
			throw new IllegalArgumentException("illegal scaling x's");
		}
		if (y1 == y2) {
			throw new IllegalArgumentException("illegal scaling y's");
		}
		double factor = (y2 - y1) / (x2 - x1);
		double offset = y1 - (factor * x1);
		return new LinearScalingParameters(factor, offset);
	}

	/**
	 * Hidden from Jackson, since each inverted object would expose yet another inverted one
	 * without end.
	 */
	@JsonIgnore
	public LinearScalingParameters getInverted() {
		// Solves y = factor * x + offset for x, e.g. factor 3 and offset 4 become factor 1/3 and
		// offset -4/3; a zero factor gives infinite or NaN values.
		double f = 1.0 / factor;
		double o = -offset / factor;
		return new LinearScalingParameters(f, o);
	}

}
