/*
 * Only hosts two enums of message categories and connection-state kinds. The class itself has no
 * state or behavior.
 */
package de.selsavel.server.communication;

public class GlobalMessage{
    public enum InfoMsgType {
        Control,
        Connect,
        Disconnect,
        Fail,
        Info,
        ProjectCreated,
        RecordingCreated,
        ValueTransferFromAcquisitionTool
    };

	public enum ConnectionStateType {
        Request,
        Text,
        Binary,
        Outgoing
    }
}
