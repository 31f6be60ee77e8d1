package cmd.acmd_util;

/**
 * Callback invoked to update the selected table rows.
 */

public interface ISelectedTableRowsCallback {
	/**
	 * Takes no arguments, so implementers read the current selection themselves.
	 */
	public void UpdateSelectedRows();
}
