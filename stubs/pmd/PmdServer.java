package pmd;

import cmd.acmd_share.AMMOSInterprocessMessage;
import cmd.acmd_share.DOMMessageDispatcher;
import cmd.acmd_share.DOMResultMessage;
import cmd.acmd_share.DirectiveManager;
import cmd.acmd_share.ExportMessage;
import cmd.acmd_share.FileRec;
import cmd.acmd_share.IPMDMessageObserver;
import cmd.acmd_share.IPMDMessageProvider;
import cmd.acmd_share.ImportMessage;
import cmd.acmd_share.InterprocessMessageInterface;
import cmd.acmd_share.PMDMessage;
import cmd.acmd_share.RotatedXorChecksum;
import cmd.acmd_util.StringUtilityNotForGWT;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the PMD, the program of the larger system that keeps the session's files and
 * serves the DOM windows (DOMAccessMenu, AutoGetPanel). Their IMPORT, EXPORT and DOMUPDATE
 * directives come through its DirectiveManager to a DOMMessageDispatcher on the DOM catalog
 * (stand-in); imports land in the PMD folder and exports without a PATH leave from it. Each DOM
 * result goes to the registered PMD observers as a PMD message, on the event thread, with the
 * checksum of each file the PMD holds.
 */
public class PmdServer implements IPMDMessageProvider
{
  private final Vector<IPMDMessageObserver> observers_ = new Vector<>();
  private final File pmdDirectory_;
  private final DOMMessageDispatcher dom_;
  private final DirectiveManager directiveManager_;

  public PmdServer(String domHost, int domPort, String mission, File pmdDirectory)
  {
    pmdDirectory_ = pmdDirectory;
    dom_ = new DOMMessageDispatcher(null, domHost, domPort, false, "", "", 0, mission, false, 0, 0)
    {
      public boolean Send(InterprocessMessageInterface m)
      {
        if (m instanceof ImportMessage)
          return super.Send(new ImportMessage(WithPath(((ImportMessage)m).GetMessageContent())));
        if (m instanceof ExportMessage && ((ExportMessage)m).GetPath().isEmpty())
          return super.Send(new ExportMessage(WithPath(((ExportMessage)m).GetMessageContent())));
        return super.Send(m);
      }
    };
    directiveManager_ = new DirectiveManager(dom_, null);
    dom_.RegisterMessageCustomer(this::Relay);
  }

  /** The directive manager to hand to the DOM windows. */
  public DirectiveManager GetDirectiveManager() { return directiveManager_; }

  public static String Checksum(byte[] data)
  {
    return StringUtilityNotForGWT.byteToAsciiHex(new RotatedXorChecksum(0).Encode(data));
  }

  private String WithPath(String content)
  {
    content += " PATH " + pmdDirectory_ + "/";
    return AMMOSInterprocessMessage.ZeroPaddedLengthString(content.length()) + " " + content;
  }

  private boolean Relay(InterprocessMessageInterface m)
  {
    DOMResultMessage r = (DOMResultMessage)m;
    PMDMessage p = new PMDMessage();
    p.SetMessageId((String)r.GetMessageId());
    p.SetListType(r.GetResponse());
    for (Object o : r.GetResultFiles())
    {
      FileRec f = (FileRec)o;
      try
      {
        f.setChecksum(Checksum(Files.readAllBytes(new File(pmdDirectory_, f.getFileName()).toPath())));
      }
      catch (Exception notHeld) {}
      p.AddOneFilesInfo(f);
    }
    SwingUtilities.invokeLater(() -> observers_.forEach(o -> o.PMDMessageReceived(p)));
    return true;
  }

  public boolean RegisterPMDMessageObserver(IPMDMessageObserver o) { return observers_.add(o); }
  public void UnregisterPMDMessageObserver(IPMDMessageObserver o) { observers_.remove(o); }
}
