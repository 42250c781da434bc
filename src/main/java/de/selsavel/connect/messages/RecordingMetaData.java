/*
 * Describes a recording: its local key, an optional name and description, and an ordered list of
 * per-channel signal descriptions. A null entry in that list marks an ignored channel. Channels
 * get their numbers from their position when added. clone() makes a deep copy of the channel list.
 */
package de.selsavel.connect.messages;

import java.util.ArrayList;
import java.util.List;

public class RecordingMetaData implements Cloneable {

	private String localKey;
	private List<SignalMetaData> channels = new ArrayList<>();
	private String name;

	private String description;

	public static final String PREVIEW_ID = "@selsavel-recording-preview@";

	public RecordingMetaData(String localKey) {
		this.localKey = localKey;
	}

	/**
	 * Numbers start at 1 and count ignored slots too. After addIgnoreChannel() and then
	 * addChannel(m), m gets number 2. Returns this so calls can be chained.
	 */
	public RecordingMetaData addChannel(SignalMetaData meta) {
		meta.setChannelNumber(channels.size() + 1);
		channels.add(meta);
		return this;
	}
	
	public RecordingMetaData addIgnoreChannel() {
		channels.add(null);
		return this;
	}

	public String getLocalKey() {
		return localKey;
	}

	/**
	 * Returns the live list, so changes the caller makes alter this object.
	 */
	public List<SignalMetaData> getChannels() {
		return channels;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Each SignalMetaData is copied with its own clone(); the name and description strings are
	 * shared.
	 */
	@Override
	public RecordingMetaData clone() {
		RecordingMetaData res = new RecordingMetaData(localKey);
		res.channels = new ArrayList<>();
		for (SignalMetaData channel : channels) {
			// ignored channels are stored as null
			res.channels.add(channel != null ? channel.clone() : null);
		}
		res.name = this.name;
		res.description = this.description;
		return res;
	}

}
