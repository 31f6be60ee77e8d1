package cmd.acmd_util;

/**
 * Masks console input: shows the prompt, then keeps writing over the typed characters until
 * stopMasking is called.
 */
public class EraserThread implements Runnable
{
  private volatile boolean stop_;

  public EraserThread(String prompt)
  {
    System.out.print(prompt);
  }

  public void run()
  {
    while (!stop_)
    {
      System.out.print("\010*");
      try
      {
        Thread.sleep(1);
      }
      catch(InterruptedException ie)
      {
        return;
      }
    }
  }

  public void stopMasking()
  {
    stop_ = true;
  }
}
