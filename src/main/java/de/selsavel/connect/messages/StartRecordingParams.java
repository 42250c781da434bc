/*
 * Carries the recording request: a local id and a recording duration in milliseconds, defaulting
 * to 2000 ms when built with an id.
 */
package de.selsavel.connect.messages;

public class StartRecordingParams{
    public static final long DEFAULT_RECORDING_DURATION_MS = 2000;
    public long duration;
    public String localId;
    

    public StartRecordingParams(String localId) {
        duration = DEFAULT_RECORDING_DURATION_MS;
        this.localId = localId;
    }
    /**
     * Leaves duration at 0 and localId null.
     */
    public StartRecordingParams() {
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Only duration is printed; localId is left out.
        return "StartRecordingParams [duration=" + duration + "]";
    }
    public String getLocalId() {
        return localId;
    }
    public long getDuration() {
        return duration;
    }
    
    
}
