package de.selsavel.server.data.mass;

/**
 * supported raw byte formats with their size in bytes
 *
 */
public enum RawDataFormat {
	FormatByte(1),
	FormatShort(2),
	Format24BitSigned(3),
	FormatInt(4),
	FormatLong(8),
	FormatFloat(4),
	FormatDouble(8),
	;
	private int byteSize;
	RawDataFormat(int bytes) {
		this.byteSize = bytes;
	}

	public int getByteSize() {
		return byteSize;
	}
}
