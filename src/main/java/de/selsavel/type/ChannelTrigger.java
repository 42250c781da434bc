package de.selsavel.type;

public enum ChannelTrigger {
	Manually,				//via user interface
	Timer,					//in fixed interval
	Threshold,				//Enable in range
	RotationFrequency,		//Enable in range
	OtherChannel,			//When another channel was triggered
	RemoteTrigger
}
