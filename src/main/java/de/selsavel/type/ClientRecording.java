package de.selsavel.type;

import java.util.Arrays;
import java.util.List;

/**
 * A recording held by a tool, as the tool lists it to the server: its local id and its
 * attributes.
 */
public class ClientRecording {

	private final String localId;
	// raw element type: the message Gson's attribute deserializer is registered for the raw class
	private final List<ClientRecordingAttribute> attributes;

	public ClientRecording(String localId, ClientRecordingAttribute... attributes) {
		this.localId = localId;
		this.attributes = Arrays.asList(attributes);
	}

	public String getLocalId() {
		return localId;
	}

	public List<ClientRecordingAttribute> getAttributes() {
		return attributes;
	}

	/**
	 * One attribute of a recording. The value's class name is sent along, so the message Gson
	 * reads the value back as that class.
	 */
	public static class ClientRecordingAttribute<T> {

		private final String artributeUrl;
		private final T value;
		private final String valueClass;

		public ClientRecordingAttribute(String artributeUrl, T value) {
			this.artributeUrl = artributeUrl;
			this.value = value;
			this.valueClass = value.getClass().getName();
		}

		public String getArtributeUrl() {
			return artributeUrl;
		}

		public T getValue() {
			return value;
		}
	}
}
