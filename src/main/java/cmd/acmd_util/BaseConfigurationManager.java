/*
 * Keeps every tracked configuration group as a child of one top-level group, saves that tree
 * through a writer and rebuilds it from a reader. Through the listener visitors the manager
 * registers itself as change listener across the tree. Each change it hears sets the changed flag
 * and, when save-on-change is on, triggers a write. Its own setting lives in the tree too, as a
 * SaveOnChange item holding "true" or "false" inside the ConfigurationManager group. During a
 * reload writing is suppressed, so listener callbacks cannot save a half-built tree.
 */
package cmd.acmd_util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class BaseConfigurationManager implements IConfigurationManager, IConfigurationMemberChangeListener {


	public static final String CONFIGURATION_MANAGER_CONFIGURATION_ID = "ConfigurationManager";

	public static final String SAVE_ON_CHANGE_CONFIGURATION_ID = "SaveOnChange";

	public static final String SAVE_MANAGER_INFO_CONFIGURATION_ID = "SaveManagerConfiguration";

	protected static final String TOP_LEVEL_CONFIGURATION_ID = "ALL_CONFIGURATIONS";

	/**
	 * Tree that is saved and from which all tracked groups hang; set in init and replaced by a
	 * copy on each reload that reads a tree.
	 */
	protected IConfigurationGroup currentConfigurations_;

	/**
	 * Tree exactly as the reader returned it, kept apart from the working copy; null until a
	 * reload.
	 */
	protected IConfigurationGroup readConfigurations_;

	private IConfigurationWriter configurationWriter_;

	private IConfigurationReader configurationReader_;

	private Vector configurationsReloadListeners_;

	private boolean currentConfigurationChanged_;

	private boolean saveOnChange_;

	/**
	 * While true, SaveConfigurations returns without writing, without throwing and without
	 * clearing the changed flag.
	 */
	private boolean temporarilyRepressWriting_;

	public BaseConfigurationManager(IConfigurationWriter configurationWriter,
			IConfigurationReader configurationReader, boolean saveOnChange,
			boolean saveManagerState) {
		init(configurationWriter, configurationReader, saveOnChange,
				saveManagerState);
	}

	public void SaveConfigurations() throws IOException {
		if (!temporarilyRepressWriting_) {
			if (configurationWriter_ != null) {
				synchronized (currentConfigurations_) {
					try {
						configurationWriter_
								.WriteConfiguration(currentConfigurations_);
						// Cleared only after the writer returns; if the writer throws, the flag
						// stays set and the exception passes on.
						currentConfigurationChanged_ = false;
					} catch (IOException ioe) {
						throw ioe;
					}
				}
			} else {
				throw new IOException(
						"No valid data store associated with the configuration manager, unable to save configuration.");
			}
		}
	}

	public void RetrieveConfigurations() throws IOException {
		if (configurationReader_ != null) {
			// A null tree from the reader leaves the current tree, the flags and the listeners
			// untouched.
			readConfigurations_ = configurationReader_.ReadConfiguration();
			if (readConfigurations_ != null) {
				temporarilyRepressWriting_ = true;
				// The copy is made without listeners, so the manager registers itself on it afresh
				// below; edits to it do not reach readConfigurations_.
				currentConfigurations_ = new BaseConfigurationGroup(
						readConfigurations_, false);
				// Picks up the ConfigurationManager group from the read data, if there is one,
				// before listeners are registered and reload listeners are told.
				reinitializeManagerState(currentConfigurations_);
				(new ListenerRegistrationConfigurationMemberVisitor(this))
						.Visit(currentConfigurations_);
				currentConfigurationChanged_ = false;
				notifyConfigurationsReloadListenersOfReload();
				temporarilyRepressWriting_ = false;
			}
		} else {
			throw new IOException(
					"No valid data store associated with the configuration manager, unable to retrieve configuration.");
		}
	}

	/**
	 * Returns only the groups directly under the read top level; items at that level are skipped.
	 */
	public Vector GetRetrievedConfigurations() {
		Vector configs = new Vector();
		if (readConfigurations_ != null) {
			synchronized (readConfigurations_) {
				Enumeration iterator = readConfigurations_
						.GetAllConfigurationMembers();
				while (iterator.hasMoreElements()) {
					Object next = iterator.nextElement();
					if (next instanceof IConfigurationGroup)
						configs.add((IConfigurationGroup) next);
				}
			}
		}
		return configs;
	}

	public Vector GetCurrentConfigurations() {
		Vector configs = new Vector();
		if (currentConfigurations_ != null) {
			synchronized (currentConfigurations_) {
				Enumeration iterator = currentConfigurations_
						.GetAllConfigurationMembers();
				while (iterator.hasMoreElements()) {
					Object next = iterator.nextElement();
					if (next instanceof IConfigurationGroup)
						configs.add((IConfigurationGroup) next);
				}
			}
		}
		return configs;
	}

	/*
	 * Saves all tracked configurations; the identifier is ignored.
	 */
	public void SaveConfiguration(String configurationIdentifier)
			throws IOException {
		this.SaveConfigurations();
	}

	/**
	 * Looks only at direct children of the top-level group.
	 */
	public IConfigurationGroup GetConfigurationGroup(
			String configurationIdentifier) {
		IConfigurationGroup group = null;
		IConfigurationMember member = currentConfigurations_
				.GetConfigurationMember(configurationIdentifier);
		if (member != null && member instanceof IConfigurationGroup) {
			group = (IConfigurationGroup) member;
		}
		return group;
	}

	public boolean GetConfigurationHasChanged() {
		return currentConfigurationChanged_;
	}

	/**
	 * Registers the manager on the whole subtree before the group is added. The add notifies the
	 * top-level group's listeners, which may save. A group whose identifier is already tracked
	 * replaces the earlier one.
	 */
	public void TrackConfiguration(IConfigurationGroup configurationGroup)
			throws IOException {
		currentConfigurationChanged_ = true;
		(new ListenerRegistrationConfigurationMemberVisitor(this))
				.Visit(configurationGroup);
		currentConfigurations_.AddConfigurationMember(configurationGroup);
	}

	public void UnTrackConfiguration(String configurationGroupIdentifier)
			throws IOException {
		if (configurationGroupIdentifier != null) {
			IConfigurationMember configurationGroup = (IConfigurationMember) currentConfigurations_
					.GetConfigurationMember(configurationGroupIdentifier);
			if (configurationGroup != null) {
				currentConfigurationChanged_ = true;
				(new ListenerUnregistrationConfigurationMemberVisitor(this))
						.Visit(configurationGroup);
				currentConfigurations_
						.RemoveConfigurationMember(configurationGroup);
			}
		}
	}

	/*
	 * Override in subclasses if one needs to search configuration trees.
	 */
	public void UnTrackConfiguration(
			IConfigurationGroup configurationGroupToUntrack) throws IOException {
		if (configurationGroupToUntrack != null) {
			// Matched by identifier, so a tracked group with the same identifier is removed even
			// if it is a different object. Listeners are unregistered only from the group passed
			// in.
			if (currentConfigurations_
					.ContainsConfigurationMember(configurationGroupToUntrack)) {
				currentConfigurationChanged_ = true;
				(new ListenerUnregistrationConfigurationMemberVisitor(this))
						.Visit(configurationGroupToUntrack);
				currentConfigurations_
						.RemoveConfigurationMember(configurationGroupToUntrack);
			}
		}
	}

	public void SetSaveOnChange(boolean saveOnChange) throws IOException {
		saveOnChange_ = saveOnChange;
		// Copies the flag into the SaveOnChange item when that item exists. Boolean.toString gives
		// "true" or "false", and the round trip through Boolean.valueOf leaves that text as it is.
		if (saveOnChangeItem() != null) {
			saveOnChangeItem()
					.SetConfigurationValue(
							(Boolean.valueOf(Boolean.toString(saveOnChange_)))
									.toString());
		}
	}

	public boolean GetSaveOnChange() {
		return saveOnChange_;
	}

	/**
	 * The whole tree is re-registered before saving so that members added since the last visit
	 * also report changes. Register ignores listeners already present, so repeated visits add no
	 * duplicates.
	 */
	public void ConfigurationMemberChanged() throws IOException {
		currentConfigurationChanged_ = true;
		if (saveOnChange_) {
			(new ListenerRegistrationConfigurationMemberVisitor(this))
					.Visit(currentConfigurations_);
			this.SaveConfigurations();
		}
	}

	public void RegisterConfigurationsReloadListener(
			IConfigurationsReloadListener configurationsReloadListener) {
		synchronized (configurationsReloadListeners_) {
			if (!configurationsReloadListeners_
					.contains(configurationsReloadListener)) {
				configurationsReloadListeners_
						.add(configurationsReloadListener);
			}
		}
	}

	public void UnregisterConfigurationsReloadListener(
			IConfigurationsReloadListener configurationsReloadListener) {
		synchronized (configurationsReloadListeners_) {
			configurationsReloadListeners_.remove(configurationsReloadListener);
		}
	}

	/**
	 * Listeners are called in registration order while the list lock is held.
	 */
	protected void notifyConfigurationsReloadListenersOfReload() {
		synchronized (configurationsReloadListeners_) {
			for (int i = 0; i < configurationsReloadListeners_.size(); i++) {
				((IConfigurationsReloadListener) configurationsReloadListeners_
						.elementAt(i)).ConfigurationsReloaded();
			}
		}
	}

	/**
	 * When the tree has no ConfigurationManager group, saveOnChange_ keeps its earlier value.
	 * Tracking the found group stores it again under its own identifier and marks the tree
	 * changed; RetrieveConfigurations clears that flag afterwards.
	 */
	protected void reinitializeManagerState(IConfigurationGroup configurationGroup)
			throws IOException {
		IConfigurationGroup configurationGroup2 = (IConfigurationGroup) configurationGroup
				.GetConfigurationGroup(CONFIGURATION_MANAGER_CONFIGURATION_ID);
		if (configurationGroup2 != null) {
			setManagerConfiguration((IConfigurationGroup) configurationGroup2);
			try {
				if (saveOnChangeItem() != null) {
					// Boolean.valueOf gives true only for "true" in any letter case, so any other
					// text, such as "yes", turns save-on-change off. An IOException here is
					// dropped and the reload carries on.
					saveOnChange_ = (Boolean.valueOf(
							saveOnChangeItem().GetConfigurationValue()))
							.booleanValue();
				} else {
					initializeSaveOnChange();
				}
			} catch (IOException ioe) {
			}
		}
	}

	protected void createManagerConfigurationTree() throws IOException {
		initializeManagerConfiguration();
		initializeSaveOnChange();
	}

	protected IConfigurationGroup managerConfiguration() {
		return (IConfigurationGroup) currentConfigurations_
				.GetConfigurationGroup(CONFIGURATION_MANAGER_CONFIGURATION_ID);
	}

	private void initializeManagerConfiguration() throws IOException {
		this
				.TrackConfiguration((IConfigurationGroup) new BaseConfigurationGroup(
						CONFIGURATION_MANAGER_CONFIGURATION_ID));
	}

	protected void setManagerConfiguration(
			IConfigurationGroup configurationGroup) throws IOException {
		if (configurationGroup != null) {
			this.TrackConfiguration(configurationGroup);
		}
	}

	protected IConfigurationItem saveOnChangeItem() {
		IConfigurationItem configurationItem = null;
		if (managerConfiguration() != null) {
			configurationItem = (IConfigurationItem) managerConfiguration()
					.GetConfigurationItem(SAVE_ON_CHANGE_CONFIGURATION_ID);
		}
		return configurationItem;
	}

	/**
	 * Sets the flag to false and adds a new SaveOnChange item holding "false", which replaces any
	 * existing one. The ConfigurationManager group is created first if it is missing.
	 */
	protected void initializeSaveOnChange() throws IOException {
		saveOnChange_ = false;
		if (managerConfiguration() == null) {
			this.initializeManagerConfiguration();
		}
		managerConfiguration()
				.AddConfigurationMember(
						(IConfigurationMember) new BaseConfigurationItem(
								SAVE_ON_CHANGE_CONFIGURATION_ID,
								(Boolean.valueOf(Boolean
										.toString(saveOnChange_))).toString()));
	}

	/**
	 * A non-null item is accepted only when its identifier is SaveOnChange; any other item is
	 * ignored. Null removes the current item.
	 */
	protected void setSaveOnChangeItem(IConfigurationItem configurationItem)
			throws IOException {
		if (configurationItem != null) {
			if (configurationItem.GetConfigurationIdentifier().equals(
					SAVE_ON_CHANGE_CONFIGURATION_ID)) {
				if (managerConfiguration() == null) {
					this.initializeManagerConfiguration();
				}
				managerConfiguration().AddConfigurationMember(
						(IConfigurationMember) configurationItem);
			}
		} else {
			if (managerConfiguration() != null) {
				managerConfiguration().RemoveConfigurationMember(
						(IConfigurationMember) saveOnChangeItem());
			}
		}
	}

	private void init(IConfigurationWriter configurationWriter,
			IConfigurationReader configurationReader, boolean saveOnChange,
			boolean saveManagerState) {
		currentConfigurations_ = new BaseConfigurationGroup(
				TOP_LEVEL_CONFIGURATION_ID);
		// TrackConfiguration in createManagerConfigurationTree sets this flag again, so a new
		// manager reports a change before anything is saved.
		currentConfigurationChanged_ = false;
		temporarilyRepressWriting_ = false;
		configurationWriter_ = configurationWriter;
		configurationReader_ = configurationReader;
		configurationsReloadListeners_ = new Vector();
		// Any IOException during setup is dropped, leaving whatever part of the manager tree had
		// been built.
		try {
			this.createManagerConfigurationTree();
			// Set after the tree, whose creation resets the flag, and before any listener is on the item.
			this.SetSaveOnChange(saveOnChange);
			// Stores the same group again under the same key; the visit then registers the manager
			// across the finished tree.
			currentConfigurations_
					.AddConfigurationMember(managerConfiguration());
			(new ListenerRegistrationConfigurationMemberVisitor(this))
					.Visit(currentConfigurations_);
		} catch (IOException ioe) {
		}
		readConfigurations_ = null;
	}
}
