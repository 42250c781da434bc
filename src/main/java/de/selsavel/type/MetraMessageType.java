package de.selsavel.type;

import java.util.Optional;
import java.util.stream.Stream;

public enum MetraMessageType {

	HEARTBEAT(0),	//Just a heart beat without content
	WARNING(1),		//Client is in a state which needs to be attended but Worker processes can go on with recordings
	ERROR(2),		//Error state, the client software needs to be attended
	;
	
	private final int messageCode;
	
	private MetraMessageType(int messageCode) {
		this.messageCode = messageCode;
	}
	
	public static Optional<MetraMessageType> fromMessageCode(int messageCode) {
		return Stream.of(values()).filter(type -> type.messageCode == messageCode).findAny();
	}
	
	public int getMessageCode() {
		return messageCode;
	}
}
