package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;

import dom.gui.GuiAuthenticate;
import dom.session.DOMRMIServer;
import dom.session.catSessionImpl;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * A JMenu used to contain 'Get', 'Put', and 'Query' menu items which allow access
 * to the DOM connector.
 */
public class DOMAccessMenu extends JMenu
{

  private IUtilityMessageProvider utilityMessageProvider_;
  private ICFDPMessageProvider    cfdpMessageProvider_;

  private IPMDMessageProvider     pmdMessageProvider_;

  private DirectiveManager  directiveManager_;

  SessionState      sessionState_;

  private JMenuItem  getMenuItem_;
  private JMenuItem  putMenuItem_;
  private JMenuItem  queryMenuItem_;

  private GetPopup  getPopup_;
  private PutPopup  putPopup_;
  private DOMXMLQuery queryPopup_;

  private CuLogfile debugLog_;

  /**
   * Default constructor.
   *
   * @param name used to label the menu bar menu.
   * @param mnemonic will used to label the menu bar menu.
   * @param sessionState for menu which methods will (de)sensitize.
   * @param directiveManager which method will use in creating popup
   * @param utilityMessageProvider which methods will use in creating popup
   * @param cfdpMessageProvider which methods will use in creating popup
   * @param pmdMessageProvider which methods will use in creating popup
   * @param debugLog the log for trace output, may be null
   */
  
  public DOMAccessMenu (String name, int mnemonic, SessionState sessionState,
						DirectiveManager directiveManager,
						IUtilityMessageProvider utilityMessageProvider,
						ICFDPMessageProvider cfdpMessageProvider,
						IPMDMessageProvider pmdMessageProvider, CuLogfile debugLog)
	{
    super(name);
    this.setMnemonic(mnemonic);
    sessionState_ = sessionState;

    utilityMessageProvider_ = utilityMessageProvider;
    cfdpMessageProvider_ = cfdpMessageProvider;
    pmdMessageProvider_ = pmdMessageProvider;
    directiveManager_ = directiveManager;
    debugLog_ = debugLog;

    this.createMenu();
  }
  
  /**
   * This method is used to reset the popups for queries, puts and file requests
   * after a new mission has been selected.
   */
  
  public void Reinitialize()
  {
	  // Only closes the popups. The objects are kept, so the next Get, Put or Query reuses them
	  // instead of building new ones.
	  if (this.getPopup_ != null)
	  {
	      this.getPopup_.closeDisplay();
	  }
  
      if (this.putPopup_ != null)
      {
	     this.putPopup_.closeDisplay();
      }
      
      if (this.queryPopup_ != null)
      {
	     this.queryPopup_.closeDisplay();
      }
  }
      
  /**
   * Set the background for all the components
   * @param color the background color
   */
  
  public void SetBackground (Color color)
	{
		// Recolours the menu, its items and any popup already created; popups created later are
		// not recoloured.
		this.setBackground(color);
		if (this.getMenuItem_ != null)
		{
			this.getMenuItem_.setBackground(color);
		}
		
		if (this.putMenuItem_ != null)
		{
			this.putMenuItem_.setBackground(color);
		}
		
		if (this.queryMenuItem_ != null)
		{
			this.queryMenuItem_.setBackground(color);
		}
		
		if (this.getPopup_ != null)
		{
			this.getPopup_.setBackground(color);
		}
		
		if (this.putPopup_ != null)
		{
				this.putPopup_.setBackground(color);
		}
		if (this.queryPopup_ != null)
		{
			this.queryPopup_.setBackground(color);
		}
	}
  
  
  /**
   * Creates menu components.
   */
  
  private void createMenu ()
	{
	  this.getMenuItem_ = new JMenuItem("Get", KeyEvent.VK_G);
	  this.getMenuItem_.addActionListener(new Get_AL());
		
	  this.putMenuItem_ = new JMenuItem("Put", KeyEvent.VK_P);
	  this.putMenuItem_.addActionListener(new Put_AL());
		
	  this.queryMenuItem_ = new JMenuItem("Query", KeyEvent.VK_R);
	  this.queryMenuItem_.addActionListener(new Query_AL());

	  add(this.getMenuItem_);
	  add(this.putMenuItem_);
	  add(this.queryMenuItem_);
	}
  
  private class Get_AL implements ActionListener
	{
		/** Construct the action listener. */
		
		public Get_AL ()
		{
		}
		
		@Override
		public void actionPerformed (ActionEvent evt)
		{
			writeToLog(5, "DOMAccessMenuItem.Get_AL");
			
			// The popup is built on the first click. Later clicks restore it if iconified,
			// otherwise show it, and then re-initialise its display.
			if (getPopup_ != null)
			{
				if (getPopup_.getState() == JFrame.ICONIFIED)
				{
					getPopup_.setState(Frame.NORMAL);
				}
				else
				{
					getPopup_.setVisible(true);
				}

				getPopup_.initializeDisplay();
			}
			else
			{
				// Session type 1 uses ImportMessage; type 2 uses CFDPImportMessage with file
				// system type 1. Any other type, or a class that cannot be loaded, passes a null
				// class and file system type 0.
				Class          importMessage = null;

				int  fileSystemType = 0;

				int  type = sessionState_.GetSessionType();

				if (type == 1)
				{
					try
					{
						importMessage = Class.forName("cmd.acmd_share.ImportMessage");
					}
					catch (ClassNotFoundException e)
					{
					}
				}
				else if (type == 2)
				{
					fileSystemType = 1;
					try
					{
						importMessage = Class.forName("cmd.acmd_share.CFDPImportMessage");
					}
					catch (ClassNotFoundException e)
					{
					}
				}

				getPopup_ = new GetPopup(utilityMessageProvider_, cfdpMessageProvider_,
									     pmdMessageProvider_, directiveManager_, sessionState_,
									     importMessage, fileSystemType);
				// The title prefix is added only when the popup is created, so repeated clicks do
				// not stack it.
				getPopup_.setTitle("CFDP: " +getPopup_.getTitle());
			}
		}
	}
  /**
   * This action listener pops up an edit dialog to allow the operator to specify
   * one of more files to export.  The dialog's lists are initialized to the list
   * of files in the current selected file pool browser's list.
   */
  
  private class Put_AL implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			writeToLog(5, "DOMAccessMenuItem.Put_AL");

			FileRec[] files = null;

			if (sessionState_.GetFileTable() != null)
			{
				files = sessionState_.GetFileTable().getAllRecs();
			}

			// An absent file table or a null record list becomes an empty array, so the popup
			// always gets a non-null list.
			if (files == null)
			{
				files = new FileRec[0];
			}

			if (putPopup_ != null)
			{
				// An existing popup gets the current file list and a cleared status before it is
				// shown.
				putPopup_.reinitializeFiles(files);
				putPopup_.clearStatusText();

				if (putPopup_.getState() == JFrame.ICONIFIED)
				{
					putPopup_.setState(Frame.NORMAL);
				}
				else
				{
					putPopup_.setVisible(true);
				}
			}
			else
			{// not created yet
				Class           exportMessage = null;
				int type = sessionState_.GetSessionType();

				if (type == 1)
				{
					try
					{
						exportMessage = Class.forName("cmd.acmd_share.ExportMessage");
					}
					catch (ClassNotFoundException e)
					{
					}
				}
				else if (type == 2)
				{
					try
					{
						exportMessage = Class.forName("cmd.acmd_share.CFDPExportMessage");
					}
					catch (ClassNotFoundException e)
					{
					}
				}

				// The Put popup gets the utility, CFDP and PMD providers, as the Get popup does.
				putPopup_ = new PutPopup(utilityMessageProvider_, cfdpMessageProvider_, pmdMessageProvider_,
									     directiveManager_, sessionState_,
									     exportMessage, files);
				putPopup_.setTitle("CFDP: "+putPopup_.getTitle());
			}
		}
	}

  private class Query_AL implements ActionListener
	{
	    /**
	     * These fields live as long as the menu, so values set by one click carry into later
	     * clicks.
	     */
	    String preMissionString = null;
	    String rmiName = "";
	    boolean useRmi = false;
	    DOMRMIServer rmiServer = null;
		
		public Query_AL()
		{
			preMissionString = new String();
		}

		@Override
		public void actionPerformed(ActionEvent evt)
		{
			writeToLog(5, "DOMAccessMenuItem.Query_AL");

			int  queryType = 0;
			// Session type 2 selects query type 1; every other session type uses 0.
			if (sessionState_.GetSessionType() == 2)
			{
				queryType = 1;
			}

			// RMI is used only when enabled, the host is non-empty and the port is zero or more.
			// An empty server name selects the host-and-port-only server constructor.
			useRmi = false;
			rmiName = "";
			rmiServer = null;
			if (sessionState_.DOMIsUsingRMI()
				&& (!sessionState_.GetDOMRMIHostName().equals(""))
				&& (sessionState_.GetDOMRMIPortNumber() >= 0))
			{
				useRmi = true;
				rmiName = sessionState_.GetDOMRMIHostName();
				rmiName += ":"+Integer.toString(sessionState_.GetDOMRMIPortNumber());

				String serverName = sessionState_.GetDOMRMIName();

				if (serverName.length() > 0)
					rmiServer = new DOMRMIServer(serverName, sessionState_.GetDOMRMIHostName(),
									       sessionState_.GetDOMRMIPortNumber());
				else
					rmiServer = new DOMRMIServer(sessionState_.GetDOMRMIHostName(),
									       sessionState_.GetDOMRMIPortNumber());
			}

			// If the 'queryPopup_' already exists and the selected
			// mission has changed, then the old 'queryPopup_' must
			// be reset.
			if (queryPopup_ != null)
			{
				// The mission comparison ignores case. The same mission just brings the existing
				// popup forward; a different mission discards it and builds a new one.
				if (sessionState_.GetMissionAcronym().equalsIgnoreCase(preMissionString))
				{
					if (queryPopup_.getState() == JFrame.ICONIFIED)
					{
						queryPopup_.setState(Frame.NORMAL);
					}
					else
					{
						queryPopup_.setVisible(true);
					}
				}
				else
				{
				    preMissionString = sessionState_.GetMissionAcronym();
					
					// Resets the old 'queryPopup_' and create
					// the new 'queryPopup_'.
					queryPopup_.buttonLabelVector.removeAllElements();
					queryPopup_.xmlFileNameVector.removeAllElements();
					queryPopup_.uniqueTitleVector.removeAllElements();
					queryPopup_.nameUsedByQueryVector.removeAllElements();

					// The popup's lists are emptied before it is disposed and replaced.
					queryPopup_.dispose();
					queryPopup_ = null;
					
					try
					{
						// If using RMI, the user must log in through the authentication
						// popup with a user/password known to the server's domadmin table.
						if (useRmi)
						{
							// The authenticated user is stored in a static field before the popup
							// is built. If authentication throws, no new popup is created and an
							// error dialog is shown instead.
							catSessionImpl.cRMIUser = GuiAuthenticate.authenticate("DOM EasyQuery",null,rmiServer);
						}
						queryPopup_ = new DOMXMLQuery(sessionState_, directiveManager_, queryType);
						queryPopup_.setRMIString(rmiName);
					}
					catch(Exception e2)
					{
						new ErrorDialog(getParent(),"Authentication Error!\nPlease check RMI server information or \ncontact with System Administrator!");
					}
				}

			}
			// If the 'queryPopup_' does not already exist, then
			// create the new 'queryPopup_'.
			else
			{
				// Records the mission the popup was built for; it starts as an empty string.
				preMissionString = sessionState_.GetMissionAcronym();
				
				try
				{
					// If using RMI, the user must log in through the authentication
					// popup with a user/password known to the server's domadmin table.
					if (useRmi)
					{
						catSessionImpl.cRMIUser = GuiAuthenticate.authenticate("DOM EasyQuery",null,rmiServer);
					}
					queryPopup_ = new DOMXMLQuery(sessionState_, directiveManager_, queryType);
					queryPopup_.setTitle("CFDP: "+queryPopup_.getTitle());
					queryPopup_.setRMIString(rmiName);
				}
				catch(Exception e2)
				{
					new ErrorDialog(getParent(),"Authentication Error!\nPlease check RMI server information or \ncontact with System Administrator!");
				}
			}
		}
	}

  /**
   * The debug log may be null, so logging is skipped in that case.
   */
  private void writeToLog(int code, String text) {
		if (this.debugLog_ != null) {
			this.debugLog_.writelog(code, text);
		}
	}

	private void writeToLog(int code, Exception e) {
		if (this.debugLog_ != null) {
			this.debugLog_.writelog(code, e);
		}
	}

}
