/*
 * Decides whether a file record may be added to the queue. When the session's check setting is on
 * and the record's trimmed status is T, X or S in any case, the user must confirm with a yes/no
 * dialog; otherwise the answer is yes. Check runs the dialog on the event dispatch thread through
 * SwingUtilities.invokeAndWait and reads the answer from the inner Runnable. CheckInsideMEDT shows
 * the same dialog directly on the calling thread.
 */
package cmd.acmd_share;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PreQueueAddChecker
{
  private SessionState sessionState_;

  /**
   * A null session state is rejected here, so Check and CheckInsideMEDT can use sessionState_
   * without null tests.
   */
  public PreQueueAddChecker(SessionState ss)
    throws IllegalArgumentException
  {
    if (ss == null)
    {
      throw new IllegalArgumentException("session state is null");
    }
    sessionState_ = ss;
  }

  public boolean Check(FileRec fr, Component comp)
    throws Exception
  {
    String radStatus;
    // Queueing is allowed by default; only a declined prompt turns this false.
    boolean retval = true;

    if (sessionState_.GetCheckFileRadiatedSetting() == true)
    {
      radStatus = fr.getRadStatus().trim();
      if (radStatus.equalsIgnoreCase("T") ||
          radStatus.equalsIgnoreCase("X") ||
          radStatus.equalsIgnoreCase("S"))
      {
        CheckQueueAnywayPrompt task = new CheckQueueAnywayPrompt(fr, comp);

          try {
              // invokeAndWait blocks until run() has finished, so task.ok() below already holds
              // the user's answer. It throws if called on the event dispatch thread itself, which
              // is why CheckInsideMEDT exists.
              SwingUtilities.invokeAndWait(task);
              retval = task.ok();
          } catch(Exception e) {
              Exception exc = new Exception("Attempt to prompt for queueing of previously radiated file " +
                                            fr.getFileName() +
                                            " failed (" + e.getMessage() + "), file will not " +
                                            "be added to the queue.");
              // The wrapped exception keeps the original stack trace, and its message names the
              // file. Callers should treat the throw as "not queued".
              exc.setStackTrace(e.getStackTrace());
              throw exc;
          }
      }
    }

    return retval;
  }

/**
 * A clone of the Check() function, except that the confirmation dialog is
 * shown directly on the calling thread.
 */
  public boolean CheckInsideMEDT(FileRec fr, Component comp)
  {
    String radStatus;
    boolean retval = true;

    if (sessionState_.GetCheckFileRadiatedSetting() == true)
    {
      radStatus = fr.getRadStatus().trim();
      if (radStatus.equalsIgnoreCase("T") ||
          radStatus.equalsIgnoreCase("X") ||
          radStatus.equalsIgnoreCase("S"))
      {
        // Only YES gives true; closing the dialog returns CLOSED_OPTION and counts as NO.
        retval = (JOptionPane.showConfirmDialog(comp,
                                                "The file " +
                                                fr.getFileName() +
                                                "\nhas been radiated previously.\n" +
                                                "Select YES if you wish to radiate\n" +
                                                "the file again. Select NO if you do\n" +
                                                "not wish to radiate the file again.",
                                                "Queue Previously Radiated File?",
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.QUESTION_MESSAGE
                                                ) == JOptionPane.YES_OPTION);
      }
    }

    return retval;
  }


    private class CheckQueueAnywayPrompt implements Runnable
    {
        /**
         * Volatile because it is written on the event dispatch thread and read on the caller's
         * thread. It stays false until run() completes.
         */
        volatile boolean ok_ = false;

        FileRec rec_;
        Component parent_;

        public CheckQueueAnywayPrompt(FileRec fr, Component c)
        {
            rec_ = fr;
            parent_ = c;
        }

        private CheckQueueAnywayPrompt()
        {
        }

        public void run()
        {
            ok_ = (JOptionPane.showConfirmDialog(parent_,
                                                    "The file " +
                                                    rec_.getFileName() +
                                                    "\nhas been radiated previously.\n" +
                                                    "Select YES if you wish to radiate\n" +
                                                    "the file again. Select NO if you do\n" +
                                                    "not wish to radiate the file again.",
                                                    "Queue Previously Radiated File?",
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE
                                                    ) == JOptionPane.YES_OPTION);
        }

        public boolean ok()
        {
            return ok_;
        }

    }

}
