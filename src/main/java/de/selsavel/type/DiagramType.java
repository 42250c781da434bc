/*
 * Lists the diagram kinds, each tied to the dimension of its domain axis. Spectra and run-up
 * curves use frequency, the histogram and orbits use acceleration, Header and None use none, and
 * the rest use time. Each constant serves as a diagnostic calculation key whose id is
 * "DiagramType." plus its name, and fromId turns such an id back into the constant. Through
 * Localizable each constant also has a localizer id such as diagramType.rmstrend.
 */
package de.selsavel.type;

public enum DiagramType implements DiagnosticCalculationKey, Localizable {

	Header,
	None,
	EnvelopeSpectrum(PropertyDimension.Frequency),
	BaseSpectrum(PropertyDimension.Frequency),
	RawSpectrum(PropertyDimension.Frequency),
	LowFreqAccelerationSignal(PropertyDimension.Time),
	ImpactSoundSignal(PropertyDimension.Time),
	VelocitySignal1(PropertyDimension.Time),
	VelocitySignal2(PropertyDimension.Time),
	VelocitySpectrum(PropertyDimension.Frequency),
	DisplacementSignal1(PropertyDimension.Time),
	DisplacementSignal2(PropertyDimension.Time),
	DisplacementSpectrum(PropertyDimension.Frequency),
	RawSignal(PropertyDimension.Time),
	Histogram(PropertyDimension.Acceleration),
	RotationalFrequency(PropertyDimension.Time),
	UnfilteredAcceleration(PropertyDimension.Time),
	UnfilteredVelocity(PropertyDimension.Time),
	UnfilteredDisplacement(PropertyDimension.Time),
	RunUpCurveAmplitudeUnfiltered(PropertyDimension.Frequency),
	RunUpCurveAmplitudeOrder1(PropertyDimension.Frequency),
	RunUpCurveAmplitudeOrder2(PropertyDimension.Frequency),
	RunUpCurveAmplitudeOrder3(PropertyDimension.Frequency),
	RunUpCurveAmplitudeOrder4(PropertyDimension.Frequency),
	RunUpCurvePhaseOrder1(PropertyDimension.Frequency),
	RunUpCurvePhaseOrder2(PropertyDimension.Frequency),
	RunUpCurvePhaseOrder3(PropertyDimension.Frequency),
	RunUpCurvePhaseOrder4(PropertyDimension.Frequency),
	OrbitUnfiltered(PropertyDimension.Acceleration),
	OrbitOrder1(PropertyDimension.Acceleration),
	OrbitOrder2(PropertyDimension.Acceleration),
	OrbitOrder3(PropertyDimension.Acceleration),
	OrbitOrder4(PropertyDimension.Acceleration),
	EnvelopeSignal(PropertyDimension.Time),
	OuterRingAmplitudeTrend(PropertyDimension.Time),
	InnerRingAmplitudeTrend(PropertyDimension.Time),
	RollingElementAmplitudeTrend(PropertyDimension.Time),
	CageAmplitudeTrend(PropertyDimension.Time),
	RMSTrend(PropertyDimension.Time),
	GENERIC_TREND(PropertyDimension.Time),
	MeshingAmplitudeTrend(PropertyDimension.Time),
	SprocketAmplitudeTrend(PropertyDimension.Time),
	BullGearAmplitudeTrend(PropertyDimension.Time),
	EmpiricalModeDecomposition(PropertyDimension.Time),

	;
	
	private final PropertyDimension domainDimension;
	
	/**
	 * Used by Header and None, which have no domain axis.
	 */
	private DiagramType() {
		this.domainDimension = PropertyDimension.None;
	}
	
	private DiagramType(PropertyDimension domainDimension) {
		this.domainDimension = domainDimension;
	}
	
	public PropertyDimension getDimension() {
		return domainDimension;
	}

	@Override
	public String getId() {
		// getSimpleName is DiagramType because no constant has a body, so the id reads e.g.
		// DiagramType.RMSTrend.
		return getClass().getSimpleName() + "." + this;
	}
	
	public static DiagramType fromId(String id) {
		try {
			// Strips every "DiagramType." occurrence, so both DiagramType.RMSTrend and RMSTrend
			// resolve. A null or unknown id throws inside the try, and the method returns None.
			return valueOf(id.replace("DiagramType.", ""));
		} catch (Exception ex) {
			return None;
		}
	}
}
