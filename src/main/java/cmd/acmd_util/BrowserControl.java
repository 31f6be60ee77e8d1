package cmd.acmd_util;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a URL in the user's web browser.
 */
public class BrowserControl
{
    /**
     * Shows the URL in the desktop's default browser. Where the desktop has no browser, or the
     * URL is bad, the reason is printed and nothing opens.
     * @param url the page to show
     */
    public static void displayURL(String url)
    {
        try
        {
            Desktop.getDesktop().browse(new URI(url));
        }
        catch (Exception e)
        {
            System.err.println("BrowserControl.displayURL: could not open " + url + ": " + e);
        }
    }
}
