package cmd.acmd_util;

import java.io.IOException;

/**
 * Adds undo and redo; the history depth, counted in events, bounds how far back Undo reaches.
 */
public interface IHistoryConfigurationManager extends IConfigurationManager {
	//Undoes changes in the configuration.
	public void Undo() throws IOException;
	//Redoes changes in the configuration.
	public void Redo() throws IOException;
	//Resets the entire history.
	public void Reset() throws IOException;
	//Retrieves the depth of the command history.
	public int GetHistoryDepth();
	//Sets the depth of the history (in events).
	public void SetHistoryDepth(int historyDepth);
}
