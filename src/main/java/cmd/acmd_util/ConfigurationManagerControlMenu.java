/*
 * Builds a Swing menu whose Save, Undo, Redo and Reset items and "Auto save on change" check box
 * forward to the IConfigurationManager passed in. IOExceptions are reported in error dialogs over
 * the parent component. All items are created, but Undo, Redo and Reset are added only when the
 * manager implements IHistoryConfigurationManager. The menu registers itself with the manager as a
 * reload listener, so the check box follows the manager's save-on-change setting after a reload.
 */
package cmd.acmd_util;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * A basic control menu for configuration managers.
 */
public class ConfigurationManagerControlMenu extends JMenu
 implements IConfigurationsReloadListener

{
  // ---------------------------------------------------------------------
  private IConfigurationManager manager_;
  /**
   * Owner component for the error dialogs.
   */
  private Component parent_;
  /**
   * Only seeds the check box's initial state; later toggles go to the manager, not to this field.
   */
  private boolean autoSave_;
  private JMenuItem saveMI_;
  private JCheckBoxMenuItem saveOnChangeCMI_;
  private JMenuItem undoMI_;
  private JMenuItem redoMI_;
  private JMenuItem resetMI_;

  //-------------------------------------------------------------------------
  // Constructors
  //-------------------------------------------------------------------------

  /**
   * @param menu_name_param menu name
   * @param manager_param object which for the purpose of change and/or save operations of associated
   * configurations 
   * @param parent_param parent object
   */
  public ConfigurationManagerControlMenu(String menu_name_param,
					 IConfigurationManager manager_param,
					 Component parent_param)
  {
    super(menu_name_param);

    // manager_param is dereferenced just below, so it must be non-null even though the listeners
    // test for null.
    manager_ = manager_param;
    parent_ = parent_param;

    // initialize the auto save on change switch with the single source model
    autoSave_ = manager_.GetSaveOnChange();

    // The call order fixes the menu order: Save, Undo, Redo, Reset, a separator, then the check
    // box. The check box needs autoSave_ to have been read already.
    this.createSaveMenuItem();
    this.createUndoMenuItem();
    this.createRedoMenuItem();
    this.createResetMenuItem();
    this.addSeparator();
    this.createSaveOnChangeMenuItem();

    // Registered last, once saveOnChangeCMI_ exists, because ConfigurationsReloaded reads it.
    manager_.RegisterConfigurationsReloadListener(this);
  }


  /**
   * Changes only what the check box shows. setState fires no ActionEvent, so
   * SaveOnChangeActionListener does not run and the manager is not told.
   */
  public void SetSaveOnChangeCheckboxState(boolean state_param)
  {
    this.saveOnChangeCMI_.setState(state_param);
  }

  public void setBackground(Color c_param)
  {
    // The null tests let this run before the items exist, for example when the superclass
    // constructor sets colours. Items left out of the menu are coloured too.
    super.setBackground(c_param);

    // the menu items are not colored along with the menu itself,
    // so their background is set here as well
    if (saveMI_ != null)
      saveMI_.setBackground(c_param);
    if (saveOnChangeCMI_ != null)
      saveOnChangeCMI_.setBackground(c_param);
    if (undoMI_ != null)
      undoMI_.setBackground(c_param);
    if (redoMI_ != null)
      redoMI_.setBackground(c_param);
    if (resetMI_ != null)
      resetMI_.setBackground(c_param);
  }

  //-------------------------------------------------------------------------
  // Implementation of
  // public interface IConfigurationsReloadListener
  //-------------------------------------------------------------------------

  public void ConfigurationsReloaded()
  {
    // just reload the check box parameter that indicates whether or not to auto save on config change
    // to reflect whatever the new config manager's configuration.
    saveOnChangeCMI_.setState(manager_.GetSaveOnChange());
  }
  
  //===================================================================================
  // implementation
  //===================================================================================

  // --------------------------------------------------------------
  // MenuItem: Save On Change
  // --------------------------------------------------------------
  // auto issue of save command on any change to configurable gui elements
  // --------------------------------------------------------------

  private void createSaveOnChangeMenuItem()
  {
    // Starts from the manager's setting captured in autoSave_.
    saveOnChangeCMI_ = new JCheckBoxMenuItem("Auto save on change", autoSave_);
    saveOnChangeCMI_.addActionListener(new SaveOnChangeActionListener());
    saveOnChangeCMI_.setToolTipText("Automatically save gui preference settings on any change to the configurable gui elements");
    this.add(saveOnChangeCMI_);
  }

  // --------------------------------------------------------------
  // MenuItem: Save
  // --------------------------------------------------------------
  // save configurations
  // --------------------------------------------------------------

  private void createSaveMenuItem()
  {
    saveMI_ =  new JMenuItem("Save");
    saveMI_.addActionListener(new SaveActionListener());
    saveMI_.setToolTipText("Save gui preference settings");
    this.add(saveMI_);
  }

  // --------------------------------------------------------------
  // MenuItem: Undo
  // --------------------------------------------------------------
  // change configuration to the previously saved one
  // --------------------------------------------------------------

  private void createUndoMenuItem()
  {
    undoMI_ = new JMenuItem("Undo");
    undoMI_.addActionListener(new UndoActionListener());
    undoMI_.setToolTipText("Change gui preferences to the previously saved setting");
    // The item is created either way, which keeps undoMI_ non-null for setBackground, but it is
    // shown only for managers that keep a history.
    if (manager_ != null && manager_ instanceof IHistoryConfigurationManager )
       this.add(undoMI_);
  }

  // --------------------------------------------------------------
  // MenuItem: Redo
  // --------------------------------------------------------------
  // change configuration to the subsequently saved one
  // --------------------------------------------------------------

  private void createRedoMenuItem()
  {
    redoMI_ = new JMenuItem("Redo");
    redoMI_.addActionListener(new RedoActionListener());
    redoMI_.setToolTipText("Change gui preferences to the subsequently saved setting");
     // Same condition as the Undo item.
     if (manager_ != null && manager_ instanceof IHistoryConfigurationManager )
       this.add(redoMI_);
  }

  // --------------------------------------------------------------
  // MenuItem: Reset
  // --------------------------------------------------------------
  // change configuration to the one at session initialization
  // --------------------------------------------------------------

  private void createResetMenuItem()
  {
    resetMI_ = new JMenuItem("Reset");
    resetMI_.addActionListener(new ResetActionListener());
    resetMI_.setToolTipText("Change gui preferences to the setting established "
			    +" at the initialization of the current session");
    // Same condition as the Undo item.
    if (manager_ != null && manager_ instanceof IHistoryConfigurationManager )
       this.add(resetMI_);
  }

  private void showErrorDialog(String dialog_title_param,
			       String error_message_param)
  {
    // Shows a modal dialog over parent_; with a null parent, JOptionPane uses a default frame.
    JOptionPane.showMessageDialog(parent_, error_message_param, 
				  dialog_title_param,
				  JOptionPane.ERROR_MESSAGE);
  }  

  // ---------------------------------------------------------------------------------
  // inner classes
  // ---------------------------------------------------------------------------------

  private class SaveOnChangeActionListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent param_event)
    {
      if (manager_ != null) {
	try {
	  // The check box has already toggled when the action fires, so getState passes the new value
	  // to the manager.
	  manager_.SetSaveOnChange(saveOnChangeCMI_.getState());
	}
	catch (IOException e) {
	  showErrorDialog("Configuration Management Error",
			  "Unable to save changed configuration due to the following program exception: "
			  + e.getMessage());
	}
      }
    }
  }

  private class SaveActionListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent param_event)
    {
      if (manager_ != null) {
	try {
	  // A failed save shows a dialog and is not rethrown, so the menu stays usable.
	  manager_.SaveConfigurations();
	}
	catch (IOException e) {
	  showErrorDialog("Configuration Save Error",
			  "Unable to save configuration due to the following program exception: "
			  + e.getMessage());
	}
      }
    }
  }

  private class UndoActionListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent param_event)
    {
      // The cast holds because this item is in the menu only when manager_ is an
      // IHistoryConfigurationManager.
      if (manager_ != null) {
	try {
	  ((IHistoryConfigurationManager) manager_).Undo();
	}
	catch (IOException e) {
	  showErrorDialog("Configuration Undo Error",
			  "Unable to save changed configuration due to the following program exception: "
			  + e.getMessage());
	}
      }
    }
  }

  private class RedoActionListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent param_event)
    {
      // Same cast condition as Undo.
      if (manager_ != null) {
	try {
	  ((IHistoryConfigurationManager) manager_).Redo();
	}
	catch (IOException e) {
	  showErrorDialog("Configuration Redo Error",
			  "Unable to save changed configuration due to the following program exception: "
			  + e.getMessage());
	}
      }
    }
  }

  private class ResetActionListener
    implements ActionListener
  { 
    public void actionPerformed(ActionEvent param_event)
    {
      // Same cast condition as Undo.
      if (manager_ != null) {
	try {
	  ((IHistoryConfigurationManager) manager_).Reset();
	}
	catch (IOException e) {
	  showErrorDialog("Configuration Reset Error",
			  "Unable to save changed configuration due to the following program exception: "
			  + e.getMessage());
	}
      } 
    }
  }
}
