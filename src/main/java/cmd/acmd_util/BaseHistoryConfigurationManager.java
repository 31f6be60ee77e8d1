package cmd.acmd_util;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Base class to handle history configuration transactions.  Extends BaseConfigurationManager.
 */

public class BaseHistoryConfigurationManager extends BaseConfigurationManager implements IHistoryConfigurationManager
	{

/******************************************************************************************
*                                    VARIABLE DECLARATIONS                               *
******************************************************************************************/
/**
 * The default history depth.
 */
	public static final int DEFAULT_HISTORY_DEPTH = 10;

/**
 * Vector containing the historical settings.
 */
	private final Vector history_ = new Vector();
	
/**
 * Integer indicating the index of the current history item.
 */
	private int currentHistoryIndex_;
	
/**
 * The history depth.
 */
	private int historyDepth_;
	
/******************************************************************************************
*                                       CONSTRUCTORS                                     *
******************************************************************************************
/**
 * BaseHistoryConfigurationManager constructor.
 *
 * @param					writer					implementation of IConfigurationWriter
 * @param					reader					implementation of IConfigurationReader
 * @param					saveOnChange			boolean
 * @param					autoRetrieve			boolean indicating that the manager should automatically retrieve configurations from reader on initialization
 */
	public BaseHistoryConfigurationManager(IConfigurationWriter writer, IConfigurationReader reader, boolean saveOnChange, boolean autoRetrieve)
		{
		super(writer, reader, saveOnChange, autoRetrieve);
		// init() snapshots currentConfigurations_ as the superclass set it up, so it must come
		// after the super call. The history starts with that one entry at index 0.
		init();
		}
		
/**
 * Constructor that sets the history depth explicitly.
 *
 * @param					writer					implementation of IConfigurationWriter
 * @param					reader					implementation of IConfigurationReader
 * @param					saveOnChange			boolean
 * @param					autoRetrieve			boolean
 * @param					historyDepth_			integer
 */
	public BaseHistoryConfigurationManager(IConfigurationWriter writer, IConfigurationReader reader, boolean saveOnChange, boolean autoRetrieve, int historyDepth_)
		{
		super(writer, reader, saveOnChange, autoRetrieve);
		init();
		// This is assigned after init(), because init() sets the depth to DEFAULT_HISTORY_DEPTH
		// and would overwrite it. Unlike SetHistoryDepth, the value is stored as given and the
		// seeded history is not trimmed.
		this.historyDepth_ = historyDepth_;
		}
/* end constructor */
	
/******************************************************************************************
*                                       METHOD DEFINITIONS                               *
******************************************************************************************
/********* Methods implementing interface IHistoryConfigurationManager *********/
/**
 * Function undoes the last change to the state of the tree.
 *
 * @throws					IOException
 */
	public void Undo() throws IOException
		{
		// Entry 0 is the floor: with one entry, or at index 0, Undo does nothing. Listeners are
		// removed from the outgoing group before it is replaced. They are attached to the new
		// group only after reinitializeManagerState, so only the current group reports to this
		// manager.
		synchronized (history_)
			{
			// if there is more than one history element, and we are not on the first element
			if (history_.size() > 1 &&
				currentHistoryIndex_ > 0)
				{
				// unregister listeners on the current config group
				new ListenerUnregistrationConfigurationMemberVisitor(this).Visit(currentConfigurations_);

				// set current_ to be the prior history element
				setCurrentHistoryIndex(currentHistoryIndex_ - 1);
				// The current group is always a new BaseConfigurationGroup built from the stored
				// entry, never the entry object itself.
				currentConfigurations_ = new BaseConfigurationGroup((IConfigurationGroup)history_.elementAt(currentHistoryIndex_), false);
				reinitializeManagerState(currentConfigurations_);
				// register listeners on the current config group
				new ListenerRegistrationConfigurationMemberVisitor(this).Visit(currentConfigurations_);

				// This calls the superclass save directly. This class's SaveConfigurations would
				// advance the index and drop every later entry, which would remove the Redo path.
				if (super.GetSaveOnChange())
					{
					super.SaveConfigurations();
					}

				// Reload listeners are told only after the new group is in place and, if enabled,
				// saved.
				notifyConfigurationsReloadListenersOfReload();
				}
			}
		}
/* end Undo() */
	
/**
 * Function redoes the last Undo.
 *
 * @throws					IOException
 */
	public void Redo() throws IOException
		{
		// Redo is possible only while entries exist after the current index. Any
		// SaveConfigurations after an Undo removes them.
		synchronized (history_)
			{
			// if we have gone back in history, but there are still history elements "in the future"
			if (history_.size() > currentHistoryIndex_ + 1)
				{
				// unregister listeners on the current config group
				new ListenerUnregistrationConfigurationMemberVisitor(this).Visit(currentConfigurations_);

				// set current_ to be the subsequent history element
				setCurrentHistoryIndex(currentHistoryIndex_ + 1);
				currentConfigurations_ = new BaseConfigurationGroup((IConfigurationGroup)history_.elementAt(currentHistoryIndex_), false);
				reinitializeManagerState(currentConfigurations_);
				// register listeners on the current config group
				new ListenerRegistrationConfigurationMemberVisitor(this).Visit(currentConfigurations_);

				// The superclass save is used for the same reason as in Undo: the overriding save
				// would truncate the entries after the new index.
				if (super.GetSaveOnChange())
					{
					super.SaveConfigurations();
					}

				notifyConfigurationsReloadListenersOfReload();
				}
			}
		}

/**
 * Function resets all the settings to the original settings.  The settings are then saved if saveOnChange is true.
 *
 * @throws					IOException
 */
	public void Reset() throws IOException
		{
		// unregister listeners on the current config group
		new ListenerUnregistrationConfigurationMemberVisitor(this).Visit(currentConfigurations_);

		// if we have some settings
		if (readConfigurations_ != null)
			{
			// use a copy of the originally read settings
			currentConfigurations_ = new BaseConfigurationGroup(readConfigurations_, false);
			}
		// else we don't have settings
		else
			{
			// This must be assigned before resetHistory(), which seeds the cleared history with
			// this group as its only entry at index 0. Afterwards Undo and Redo have nothing to
			// move to.
			currentConfigurations_ = new BaseConfigurationGroup("ALL_CONFIGURATIONS");
			}

		// reset the history
		resetHistory();

		reinitializeManagerState(currentConfigurations_);
		// register listeners on the current config group
		new ListenerRegistrationConfigurationMemberVisitor(this).Visit(currentConfigurations_);
		
		// The superclass save is used so the reset state is not pushed as a second history entry.
		if (super.GetSaveOnChange())
			{
			super.SaveConfigurations();
			}

		notifyConfigurationsReloadListenersOfReload();
		}
/* end Reset() */

/**
 * Getter for the history depth.
 *
 * @return					integer depth of the history
 */
	public int GetHistoryDepth()
		{
		return historyDepth_;
		}
/* end GetHistoryDepth() */

/**
 * Setter for the history depth.  If the depth is set smaller and there are more elements in the history that
 * the depth indicates that we can handle, the oldest elements are discarded.
 *
 * @param					historyDepth_			integer depth to set the history to
 */
	public void SetHistoryDepth(int historyDepth_)
		{
		// Negative depths are ignored. A depth of zero is accepted; it removes every entry and
		// leaves the index at -1.
		if (historyDepth_ >= 0)
			{
			this.historyDepth_ = historyDepth_;

			// if the depth is less than the number of items in the history, remove the oldest items
			synchronized (history_)
				{
				// if the historical settings are larger than the history depth
				if (history_.size() > this.historyDepth_)
					{
					// first try to cut history forward
					while (history_.size() > currentHistoryIndex_ + 1 &&
						   history_.size() > this.historyDepth_)
						{
						// Entries after the current index are dropped first, so the current state
						// is the last to go. Example: 10 entries, index 4, depth 3. This loop
						// leaves 5 entries, the next loop removes the 2 oldest, and the result is
						// 3 entries with index 2.
						history_.removeElementAt(history_.size() - 1);
						}

					// while the number of historical settings is greater than the max number to store
					while (history_.size() > this.historyDepth_)
						{
						// remove the first element
						history_.remove(history_.firstElement());
						// Removing the head shifts every entry left, so the index is decremented
						// to keep pointing at the same snapshot.
						setCurrentHistoryIndex(currentHistoryIndex_ - 1);
						}
					}
				}
			}
		}
/* end SetHistoryDepth() */

/********* Overridden methods from BaseConfigurationManager *********/
/**
 * Saves the current configurations.
 */
	public void SaveConfigurations() throws IOException
		{
		// The configurations are persisted first; if that throws, the history is left unchanged.
		super.SaveConfigurations();

		// if the number of existing history items is the same as the max depth and the current item is the last
		synchronized (history_)
			{
			if (history_.size() >= historyDepth_ && currentHistoryIndex_ == history_.size() - 1)
				{
				// while the number of historical settings is = to or greater than the max number to store
				while (history_.size() > 0 && history_.size() >= historyDepth_)
					{
					// remove the first element; the index follows its snapshot, which moved left
					history_.remove(history_.firstElement());
					setCurrentHistoryIndex(currentHistoryIndex_ - 1);
					}

				// With a depth of 1 the loop empties the history. Index 0 then makes the new
				// snapshot the only entry.
				if (history_.size() <= 0)
					{
					setCurrentHistoryIndex(0);
					}
				else
					{
					// The new snapshot goes after the current one, as below.
					setCurrentHistoryIndex(currentHistoryIndex_ + 1);
					}
				}
			else
				{
				// Normally the index was on the last entry, so it now equals the size and the
				// snapshot is appended below.
				setCurrentHistoryIndex(currentHistoryIndex_ + 1);
				}

			BaseConfigurationGroup group = new BaseConfigurationGroup(currentConfigurations_, false);
			// if we are trying to add to the end of the history
			if (currentHistoryIndex_ >= history_.size())
				{
				history_.add(group);
				}
			// else we are trying to replace an element in the history
			else
				{
				// Saving after an Undo overwrites the next entry and removes everything after it.
				// Example: 5 entries, index 1, depth 10. The index becomes 2, entry 2 is replaced,
				// and entries 3 and 4 are removed, leaving 3.
				history_.setElementAt(group, currentHistoryIndex_);
				// remove the states after the current one
				while (history_.size() > (currentHistoryIndex_ + 1))
					{
					try
						{
						history_.removeElementAt(currentHistoryIndex_ + 1);
						}
					catch (IndexOutOfBoundsException e)
						{
						}
					}
				}
			}
		}
/* end SaveConfigurations() */

/**
 * Retrieves the configurations from the IConfigurationReader.  Resets the history using the newly retrieved
 * configurations.
 */
	public void RetrieveConfigurations() throws IOException
		{
		super.RetrieveConfigurations();

		// The history restarts from the retrieved state, so Undo cannot go back past a retrieve.
		resetHistory();
		}
/* end RetrieveConfigurations() */
	
/******************************************************************************************
*                                       PRIVATE METHODS                                  *
******************************************************************************************

/**
 * Initialization method.  Sets the values of currentHistoryIndex_ and historyDepth_ to 0 and the default respectively.
 */
	private void init()
		{
		currentHistoryIndex_ = 0;
		historyDepth_ = DEFAULT_HISTORY_DEPTH;
		// After construction the history is never empty, and Undo treats this first entry as the
		// floor.
		history_.add(new BaseConfigurationGroup(currentConfigurations_, false));
		}
/* end init() */

/**
 * Clears the history, and adds the current state as the first element.
 */
	private void resetHistory()
		{
		synchronized (history_)
			{
			history_.clear();
			history_.add(new BaseConfigurationGroup(currentConfigurations_, false));
			}
	
		setCurrentHistoryIndex(0);
		}
/* end resetHistory() */

/**
 * Setter for currentHistoryIndex_.
 *
 * @param					currentHistoryIndex_	index of the history to make current
 */
	private void setCurrentHistoryIndex(int currentHistoryIndex_)
		{
		this.currentHistoryIndex_ = currentHistoryIndex_;
		}
/* end setCurrentHistoryIndex() */

/**
 * Method that prints the contents of this to stream.
 *
 * @param					stream					PrintStream to write information to
 */
	private void printHistoryContents(PrintStream stream)
		{
		PrintStream output = stream;
		// A null stream falls back to System.out.
		if (output == null)
			{
			output = System.out;
			}
		output.println("BaseHistoryConfigurationManager.printHistoryContents():");

		synchronized (history_)
			{
			for (int i = 0; i < history_.size(); i++)
				{
				output.println("Element " + i + ":");
				new PrintStreamConfigurationMemberVisitor(output).Visit((IConfigurationGroup)history_.elementAt(i));
				output.println("\n");
				}
			}
		}
/* end printHistoryContents() */

	
	} /* end class BaseHistoryConfigurationManager */
