package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.net.URL;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
  * This class represents the 'SnProxyConfig' XML structure: the file modification record,
  * then SnStationProxies holding one SnStationProxy (Name, HostName, PortId) per proxy.
  */

public class SnProxyConfigFile extends BaseCmdConfigFile
{

    // XML element statics for this file
    protected static final String SN_PROXY_CONFIG_TAG   = "SnProxyConfig";
    protected static final String SN_STATION_PROXIES_TAG = "SnStationProxies";
    protected static final String SN_STATION_PROXY_TAG  = "SnStationProxy";
    protected static final String NAME_TAG              = "Name";
    protected static final String HOST_NAME_TAG         = "HostName";
    protected static final String PORT_ID_TAG           = "PortId";

    // state variables
    private Vector<SnStationProxyRecord> proxyRecords_;
    private URL url_;

    /**
     * The constructor's init result is not returned; callers must check getInitialized.
     */
    public SnProxyConfigFile(String filename_)
    {
        this.filename_ = filename_;
        init();
    }

    public SnProxyConfigFile(URL url)
    {
        this.url_ = url;
        init();
    }

    /**
     * Get a copy of the list of proxy records
     */
    public Vector getSnStationProxyRecords()
    {
        return (Vector) proxyRecords_.clone();
    }

    /**
     * Get the index of the proxy with the given name, or -1 when there is none
     * @param proxyName
     */
    public int getSnStationProxyIndex(String proxyName)
    {
        for (int i = 0; i < proxyRecords_.size(); i++)
        {
            if (proxyRecords_.elementAt(i).getName().equalsIgnoreCase(proxyName))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Check if the proxy name given is in the file
     * @param proxyName
     */
    public boolean isSnStationProxyValid(String proxyName)
    {
        return getSnStationProxyIndex(proxyName) != -1;
    }

    // parse the configured file or URL into the proxy records
    public boolean init()
    {
        if (getInitialized())
        {
            return true;
        }

        if (!super.init())
        {
            return false;
        }

        proxyRecords_ = new Vector<SnStationProxyRecord>();

        boolean success;
        try
        {
            if (filename_ != null)
            {
                super.parseFile(filename_, SN_PROXY_CONFIG_TAG);
            }
            else
            {
                super.parseURL(url_, SN_PROXY_CONFIG_TAG);
            }
            success = parseIndividual();
        }
        catch (Exception e)
        {
            SingleLogFile.instance().write(1, "Failed to read SN proxy config because " + e.getMessage());
            success = false;
        }

        setInitialized(success);
        return success;
    }

    /**
     * The top-level elements must come in order: file modification info first, then
     * SnStationProxies.
     */
    private boolean parseIndividual()
    {
        Iterator iterator = getAllElements().iterator();
        String tagName = SN_STATION_PROXIES_TAG;
        try
        {
            parseFileModification(iterator);

            CMDElement element = (CMDElement) iterator.next();
            if (!element.getName().equals(tagName))
            {
                throw new Exception("SnProxyConfigFile: could get find tag " + tagName);
            }

            Iterator proxies = element.getChildren().iterator();
            while (proxies.hasNext())
            {
                tagName = SN_STATION_PROXY_TAG;
                CMDElement proxy = (CMDElement) proxies.next();
                if (!proxy.getName().equals(tagName))
                {
                    throw new Exception("SnProxyConfigFile: could get find tag " + tagName);
                }
                Iterator fields = proxy.getChildren().iterator();
                tagName = NAME_TAG;
                String name = CMDXMLParsingUtilities.ParseString((CMDElement) fields.next(), tagName);
                tagName = HOST_NAME_TAG;
                String hostName = CMDXMLParsingUtilities.ParseString((CMDElement) fields.next(), tagName);
                tagName = PORT_ID_TAG;
                int portId = CMDXMLParsingUtilities.ParseInteger((CMDElement) fields.next(), tagName, 0, 65535);
                proxyRecords_.add(new SnStationProxyRecord(name, hostName, portId));
            }
            return true;
        }
        catch (NoSuchElementException e)
        {
            SingleLogFile.instance().write(1, "SnProxyConfigFile: missing tag " + tagName);
            return false;
        }
        catch (Exception e)
        {
            SingleLogFile.instance().write(1, "Failed to parse file because " + e.getMessage());
            return false;
        }
    }
}
