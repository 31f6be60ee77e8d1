/*
 * Base for configuration nodes: holds the identifier and the list of change listeners.
 * notifyListenersOfChange is the one path by which subclasses report a change. Identifiers are
 * copied in and out as new String objects. Setting an identifier notifies listeners only after the
 * identifier lock is released.
 */
package cmd.acmd_util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class BaseConfigurationMember implements IConfigurationMember{
	private String identifier_;
	private Vector changeListeners_;
	private java.lang.Object syncObject_;

	public BaseConfigurationMember() {
		super();
		init();
	}

	public BaseConfigurationMember(IConfigurationMember original,
			boolean includeListeners) {
		super();
		init();
		identifier_ = original.GetConfigurationIdentifier();
		if (includeListeners) {
			// The listener Vector is used as the original returns it. From a
			// BaseConfigurationMember that is a clone, so later registrations on one member do not
			// reach the other.
			changeListeners_ = original.GetConfigurationMemberChangeListeners();
		}
	}

	public BaseConfigurationMember(String identifier) {
		super();
		init();
		if (identifier != null) {
			identifier_ = new String(identifier);
		}
	}

	public String GetConfigurationIdentifier() {
		return new String(identifier_);
	}

	public void SetConfigurationIdentifier(String configurationIdentifier)
			throws IOException {
		if (configurationIdentifier != null) {
			synchronized (syncObject_) {
				identifier_ = new String(configurationIdentifier);
			}
			notifyListenersOfChange();
		}
	}

	public void RegisterConfigurationMemberChangeListener(
			IConfigurationMemberChangeListener configurationMemberChangeListener) {
		synchronized (changeListeners_) {
			// A listener is held at most once, so registering it again adds nothing.
			if (!changeListeners_.contains(configurationMemberChangeListener)) {
				changeListeners_.add(configurationMemberChangeListener);
			}
		}
	}

	public void UnregisterConfigurationMemberChangeListener(
			IConfigurationMemberChangeListener configurationMemberChangeListener) {
		synchronized (changeListeners_) {
			if (changeListeners_.contains(configurationMemberChangeListener)) {
				changeListeners_.remove(configurationMemberChangeListener);
			}
		}
	}

	public Vector GetConfigurationMemberChangeListeners() {
		return (Vector) changeListeners_.clone();
	}

	protected void notifyListenersOfChange() throws IOException {
		// Listeners run in registration order while the list lock is held. An IOException from one
		// listener stops the remaining listeners and passes to the caller.
		synchronized (changeListeners_) {
			Enumeration iterator = changeListeners_.elements();
			while (iterator.hasMoreElements()) {
				((IConfigurationMemberChangeListener) iterator.nextElement())
						.ConfigurationMemberChanged();
			}
		}
	}

	private void init() {
		syncObject_ = new java.lang.Object();
		identifier_ = new String();
		changeListeners_ = new Vector();
	}
}
