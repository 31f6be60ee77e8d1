/*
 * Lists uplink file kinds with labels and maps text or positions to a kind, falling back to
 * FILE_TYPE_INVALID.
 */
package cmd.acmd_dsn_sim;

public enum UplinkFileType {
	FILE_TYPE_SCMF("SCMF"),
	FILE_TYPE_BINARY("BINARY"),
	FILE_TYPE_ASCII_HEX("ASCIIHEX"),
	FILE_TYPE_INVALID("INVALID");

	private final String name_;
	
	private UplinkFileType(String name) {
		name_ = name;
	}
	
	public String getName() {
		return name_;
	}
	
	public UplinkFileType getFileType(String szFileType) {
		
		try {
			// Matches the upper-cased text against constant names such as FILE_TYPE_SCMF, not
			// against the labels.
			return Enum.valueOf(UplinkFileType.class, szFileType.toUpperCase());
		}
		catch (IllegalArgumentException ex) {
			return FILE_TYPE_INVALID;
		}
	}
	
	public UplinkFileType getFileType(int index) {
		// Valid positions run 0 to 3; 2 gives FILE_TYPE_ASCII_HEX, and 4 or -1 gives
		// FILE_TYPE_INVALID.
		if ((UplinkFileType.values().length - 1  < index ) || (index < 0))
			return FILE_TYPE_INVALID;
		else
			return UplinkFileType.values()[index];
	}
	
}
