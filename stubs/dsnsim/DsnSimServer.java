/*
 * Stand-in for the DSN simulator host (stubs/). Not the real simulator, which commands station
 * equipment: a small working replacement that lets FileRadiationService and CltuEchoService run.
 * It listens on the forward and echo ports that DsnSimConfig.xml names (ConnectionInfo
 * Hostname/PortId), speaks the JIpcClient link through the project's own JIpcServer (NUL-ended
 * frames, handshake, IPC_HB heartbeats) and DsnSimMessageDispatcher, and answers from the request
 * and the copied file:
 *  - RAD_FILE: ACK, or NACK with a DIAGNOSTIC when the file can't be read; the file is cut into
 *    CLTUs by its DELIMITER (SIZE n or PATTERN; none: one CLTU), CLTUs START_PDU..END_PDU kept,
 *    each CORRUPT_DATA applied to its CLTU, each CLTU timed from the RATE; HIST for each CLTU when
 *    SEND_CLTU_STATUS is true, then STATUS RADN COMPLETE (or FAILED with a DIAGNOSTIC).
 *  - ECHO ENABLE (SIZE n, or START_SEQ/TAIL_SEQ) and DISABLE: ACK by MSGID, NACK on bad
 *    parameters; while enabled, every radiated CLTU goes to that client as CLTU_ECHO DATA messages.
 * Start: java -cp "target/classes:target/dependency/*" dsnsim.DsnSimServer [DsnSimConfig.xml]
 */
package dsnsim;

import cmd.acmd_dsn_sim.CltuCorruptionPattern;
import cmd.acmd_dsn_sim.CltuEchoDataMessage;
import cmd.acmd_dsn_sim.CltuEchoParameters;
import cmd.acmd_dsn_sim.DsnSimCommandMessageFactory;
import cmd.acmd_dsn_sim.DsnSimConfigFile;
import cmd.acmd_dsn_sim.DsnSimMessageDispatcher;
import cmd.acmd_dsn_sim.DsnSimServerInfo;
import cmd.acmd_dsn_sim.EchoMessage;
import cmd.acmd_dsn_sim.FileDelimiter;
import cmd.acmd_dsn_sim.IEchoMessageObserver;
import cmd.acmd_dsn_sim.IRadiateFileMessageObserver;
import cmd.acmd_dsn_sim.RadiateFileMessage;
import cmd.acmd_share.AMMOSInterprocessMessage;
import cmd.acmd_share.FileRec;
import cmd.acmd_share.InterprocessMessageInterface;
import cmd.acmd_share.TimeUtilityMethods;
import cmd.acmd_util.JIpcServer;
import cmd.acmd_util.ProcessCommunicationFacilityFailureListenerInterface;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class DsnSimServer
{
    private DsnSimConfigFile config_;
    private Vector<ServerSocket> listeners_ = new Vector<ServerSocket>();
    private Vector<Session> sessions_ = new Vector<Session>();
    private volatile boolean closed_ = false;
    // RADID: the number of CLTUs this station has radiated so far
    private int radiationId_ = 0;

    public DsnSimServer(String configFilename) throws Exception
    {
        config_ = new DsnSimConfigFile(configFilename);
    }

    /**
     * Listen on the ConnectionInfo of every forward and echo server; each accepted link gets a
     * Session.
     */
    public void start() throws Exception
    {
        Set<String> seen = new HashSet<String>();
        for (Object name : config_.getAllForwardServers())
            listen(config_.getForwardServerInfo((String) name), seen);
        for (Object name : config_.getAllEchoServers())
            listen(config_.getEchoServerInfo((String) name), seen);
    }

    public void close()
    {
        closed_ = true;
        for (ServerSocket ss : listeners_)
            try { ss.close(); } catch (Exception e) {}
        for (Session s : new Vector<Session>(sessions_))
            s.close();
    }

    private void listen(DsnSimServerInfo info, Set<String> seen) throws Exception
    {
        if (!seen.add(info.getHostName() + ":" + info.getPortId()))
            return;
        final ServerSocket ss = new ServerSocket(Integer.parseInt(info.getPortId()), 50,
                InetAddress.getByName(info.getHostName()));
        listeners_.add(ss);
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = ss.accept();
                    // the session listens before the link opens, so no message is missed
                    Session s = new Session(socket);
                    sessions_.add(s);
                    if (closed_ || !s.ipc_.Open())
                        s.close();
                }
            } catch (Exception e) {
                // listening socket closed
            }
        }, "DsnSimServer " + info.getLogicalName());
        t.setDaemon(true);
        t.start();
    }

    /** A message of the link from its text body, formed by the package's own factory. */
    private static InterprocessMessageInterface message(String body)
    {
        return new DsnSimCommandMessageFactory().FormMessage(
                AMMOSInterprocessMessage.ZeroPaddedLengthString(body.length()) + " " + body);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from)
    {
        for (int i = from; i + pattern.length <= data.length; i++)
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + pattern.length), pattern))
                return i;
        return -1;
    }

    /** Cut the file into CLTUs: SIZE n bytes each, or each ending with the PATTERN. */
    private static List<byte[]> cut(byte[] data, FileDelimiter delimiter)
    {
        List<byte[]> cltus = new ArrayList<byte[]>();
        byte[] pattern = null;
        int size = data.length;
        if (delimiter != null && delimiter.getDelimiterType() == FileDelimiter.DelimiterType.DELIMITER_TYPE_PATTERN)
            pattern = delimiter.getEndPattern();
        else if (delimiter != null && delimiter.getDelimiterType() == FileDelimiter.DelimiterType.DELIMITER_TYPE_SIZE)
            size = delimiter.getMaxDataSize();
        for (int i = 0; i < data.length; ) {
            int end = Math.min(data.length, i + size);
            if (pattern != null) {
                int j = indexOf(data, pattern, i);
                end = j < 0 ? data.length : j + pattern.length;
            }
            cltus.add(Arrays.copyOfRange(data, i, end));
            i = end;
        }
        return cltus;
    }

    /** Apply every CORRUPT_DATA entry of CLTU number k (START_INDEX counts from 1). */
    private static byte[] corrupt(byte[] cltu, int k, Vector patterns)
    {
        for (Object o : patterns) {
            CltuCorruptionPattern c = (CltuCorruptionPattern) o;
            if (c.getMessageNumber() != k)
                continue;
            if (c.getStartByteIndex() < 1 || c.getNumBytesToBeCorrupted() < 1)
                throw new IllegalArgumentException("bad " + c.ToString());
            int from = Math.min(cltu.length, c.getStartByteIndex() - 1);
            int to = Math.min(cltu.length, from + c.getNumBytesToBeCorrupted());
            if (c.getCorruptionAction() == CltuCorruptionPattern.CltuCorruptionAction.CLTU_CORRUPTION_MODIFICATION) {
                byte[] p = c.getReplacementPattern();
                for (int i = from; i < to; i++)
                    cltu[i] = p[(i - from) % p.length];
            } else {
                byte[] out = new byte[cltu.length - (to - from)];
                System.arraycopy(cltu, 0, out, 0, from);
                System.arraycopy(cltu, to, out, from, cltu.length - to);
                cltu = out;
            }
        }
        return cltu;
    }

    private synchronized int nextRadiationId()
    {
        return ++radiationId_;
    }

    /** Radiate the CLTUs of one RAD_FILE request, then report its end. */
    private void radiate(Session s, RadiateFileMessage msg, byte[] data)
    {
        String port = msg.getRtlPort();
        FileRec file = msg.getFileRecord();
        String end = "COMPLETE FILE " + file.getFileName();
        try {
            List<byte[]> cltus = cut(data, msg.getFileDelimiter());
            int first = file.getStartPDU() > 0 ? file.getStartPDU() : 1;
            int last = file.getEndPDU() > 0 ? Math.min(file.getEndPDU(), cltus.size()) : cltus.size();
            if (first > last)
                throw new IllegalArgumentException("no CLTU from START_PDU " + first + " in the " + cltus.size() + " CLTUs of the file");
            double rate = msg.getRadiationParameter() != null ? msg.getRadiationParameter().getDataRate() : 1000.0;
            long start = System.currentTimeMillis();
            for (int k = first; k <= last && s.ipc_.IsOpen(); k++) {
                byte[] cltu = corrupt(cltus.get(k - 1), k, msg.getAllCorruptionPatterns());
                long stop = start + Math.round(cltu.length * 8 * 1000.0 / rate);
                Thread.sleep(Math.max(0, stop - System.currentTimeMillis()));
                if (msg.getSendCltuStatus())
                    s.send(message("HIST BCDSSID " + port + " CLTU " + k + " RADID " + nextRadiationId() +
                            " STARTTIME " + TimeUtilityMethods.DateToString(new Date(start)) +
                            " ENDTIME " + TimeUtilityMethods.DateToString(new Date(stop))));
                for (Session echo : new Vector<Session>(sessions_))
                    echo.echo(cltu);
                start = stop;
            }
        } catch (Exception e) {
            end = "FAILED FILE " + file.getFileName() + " DIAGNOSTIC \"" + e.getMessage() + "\"";
        }
        s.send(message("STATUS BCDSSID " + port + " RADN " + end));
    }

    /** One accepted link. */
    private class Session implements IRadiateFileMessageObserver, IEchoMessageObserver,
            ProcessCommunicationFacilityFailureListenerInterface
    {
        private Socket socket_;
        private JIpcServer ipc_;
        private DsnSimMessageDispatcher dispatcher_;
        // the echo parameters while echo is enabled, else null
        private volatile CltuEchoParameters echo_;

        Session(Socket socket) throws Exception
        {
            socket_ = socket;
            ipc_ = new JIpcServer(socket, null);
            dispatcher_ = new DsnSimMessageDispatcher(null, ipc_, new DsnSimCommandMessageFactory());
            dispatcher_.RegisterRadiateFileMessageObserver(this);
            dispatcher_.RegisterEchoMessageObserver(this);
            ipc_.RegisterCommunicationFailureListener(this);
        }

        void close()
        {
            sessions_.remove(this);
            ipc_.Close();
            try { socket_.close(); } catch (Exception e) {}
        }

        void send(InterprocessMessageInterface msg)
        {
            dispatcher_.Send(msg);
        }

        public void UnexpectedCommunicationDisruptionEncountered(Object source, String explanation)
        {
            sessions_.remove(this);
        }

        public void RadiateFileMessageReceived(RadiateFileMessage msg)
        {
            String head = " MSGID " + msg.GetMessageId() + " BCDSSID " + msg.getRtlPort();
            String path = msg.getFileRecord().getFileName();
            byte[] data;
            try {
                data = Files.readAllBytes(Paths.get(path));
            } catch (Exception e) {
                send(message("NACK" + head + " DIAGNOSTIC \"cannot read " + path + ": " + e.getMessage() + "\""));
                return;
            }
            send(message("ACK" + head));
            new Thread(() -> radiate(this, msg, data), "DsnSimServer radiate " + path).start();
        }

        public void EchoMessageReceived(EchoMessage msg)
        {
            String id = " MSGID " + msg.GetMessageId();
            CltuEchoParameters p = null;
            try {
                // the copy refuses a SIZE of 0 and a missing sequence
                p = msg.getEchoParameter();
                if (msg.isEnabled() && (p == null || p.getDelimiterType() ==
                        CltuEchoParameters.CltuEchoDelimiter.CLTU_ECHO_PARAM_START_TAIL_SEQUENCE &&
                        p.getStartSequence().length == 0))
                    throw new IllegalArgumentException("no DELIMITER SIZE or START_SEQ");
            } catch (IllegalArgumentException e) {
                send(message("NACK" + id + " DIAGNOSTIC \"bad echo parameters: " + e.getMessage() + "\""));
                return;
            }
            echo_ = msg.isEnabled() ? p : null;
            send(message("ACK" + id));
        }

        /** Send a radiated CLTU to this client, cut as its echo parameters say. */
        void echo(byte[] cltu)
        {
            CltuEchoParameters p = echo_;
            if (p == null)
                return;
            if (p.getDelimiterType() == CltuEchoParameters.CltuEchoDelimiter.CLTU_ECHO_PARAM_DATA_SIZE) {
                for (int i = 0; i < cltu.length; i += p.getMaxDataSize())
                    send(new CltuEchoDataMessage(Arrays.copyOfRange(cltu, i, Math.min(cltu.length, i + p.getMaxDataSize()))));
                return;
            }
            byte[] head = p.getStartSequence();
            byte[] tail = p.getTailSequence();
            int i = indexOf(cltu, head, 0);
            while (i >= 0) {
                int j = indexOf(cltu, tail, i + head.length);
                int end = j < 0 ? cltu.length : j + tail.length;
                send(new CltuEchoDataMessage(Arrays.copyOfRange(cltu, i, end)));
                i = indexOf(cltu, head, end);
            }
        }
    }

    public static void main(String[] args) throws Exception
    {
        String config = args.length > 0 ? args[0] : DsnSimConfigFile.FILE_RADIATION_DEFAULT_CONFIG_FILENAME;
        new DsnSimServer(config).start();
        System.out.println("DSN simulator stand-in serving " + config + "; stop it with Ctrl-C");
        Thread.currentThread().join();
    }
}
