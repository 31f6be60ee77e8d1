package example;

import java.net.ServerSocket;

import cmd.acmd_share.AckMessage;
import cmd.acmd_share.DirectiveFactory;
import cmd.acmd_share.DirectiveManager;
import cmd.acmd_share.DirectiveMessage;
import cmd.acmd_share.IDirectiveResponseObserver;
import cmd.acmd_share.IMessageFactory;
import cmd.acmd_share.InterprocessMessageInterface;
import cmd.acmd_share.MessageCustomerInterface;
import cmd.acmd_share.MissionDataMessageDispatcher;
import cmd.acmd_share.NackMessage;
import cmd.acmd_util.IpcClientParam;
import cmd.acmd_util.JIpcClient;
import cmd.acmd_util.JIpcServer;

/**
 * The library's example: two ends of the command system on localhost. The far end is a
 * JIpcServer with a message dispatcher that answers every directive with an ACK carrying the
 * same MSGID. The near end is a JIpcClient with its own dispatcher; an operator line becomes a
 * directive through DirectiveFactory and goes out through DirectiveManager, whose response
 * observer prints the directive and the ACK it got.
 *
 * Run: java -cp "target/classes:target/dependency/*" example.DirectiveExample ["CONN DSS dss99 secret"]
 */
public class DirectiveExample
{
    public static void main(String[] args) throws Exception
    {
        String operatorLine = args.length > 0 ? args[0] : "CONN DSS dss99 secret";
        DirectiveMessage directive = DirectiveFactory.CreateDirective(operatorLine);
        if (directive == null) {
            System.err.println("not a directive: " + operatorLine);
            System.exit(1);
        }

        int port;
        try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }

        // far end: accept the link, answer each directive
        final JIpcServer server = new JIpcServer(port, 10, null);
        final MissionDataMessageDispatcher farEnd = new MissionDataMessageDispatcher(null, server, new DirectiveReader());
        farEnd.RegisterMessageCustomer(new MessageCustomerInterface() {
            public boolean Receive(InterprocessMessageInterface message) {
                if (message instanceof DirectiveMessage) {
                    AckMessage ack = new AckMessage();
                    ack.SetMessageId(message.GetMessageId());
                    farEnd.Send(ack);
                }
                return true;
            }
        });
        Thread accept = new Thread(server::Open);
        accept.start();

        // near end: connect, send the operator's directive, print the answer
        JIpcClient client = new JIpcClient(new IpcClientParam("localhost", port, 10), null);
        if (!client.Open()) throw new IllegalStateException("no IPC link on port " + port);
        accept.join();
        MissionDataMessageDispatcher nearEnd = new MissionDataMessageDispatcher(null, client);
        DirectiveManager manager = new DirectiveManager(nearEnd, null);
        final Object done = new Object();
        manager.RegisterDirectiveResponseObserver(new IDirectiveResponseObserver() {
            public void DirectiveResponseReceived(DirectiveMessage directive, AckMessage ack) {
                System.out.println("sent:     " + directive.ToString());
                System.out.println("received: " + ack.ToString());
                synchronized (done) { done.notifyAll(); }
            }
            public void DirectiveResponseReceived(DirectiveMessage directive, NackMessage nack) {
                System.out.println("sent:     " + directive.ToString());
                System.out.println("received: " + nack.ToString());
                synchronized (done) { done.notifyAll(); }
            }
        });
        synchronized (done) {
            manager.RouteDirective(directive);
            done.wait(10000);
        }
        client.Close();
        server.Close();
    }

    /**
     * The far end's message factory: a directive on the wire is its operator line behind a
     * length prefix, so DirectiveFactory reads it back. DirectiveFactory gives a directive with no
     * body (DISCONN, CHECKPOINT) a new MSGID, so the one on the wire is set again.
     */
    static class DirectiveReader implements IMessageFactory
    {
        private int length_;
        private boolean enoughData_;

        public InterprocessMessageInterface FormMessage(String text)
        {
            int space = text.indexOf(' ');
            length_ = Integer.parseInt(text.substring(0, space)) + space + 1;
            enoughData_ = text.length() >= length_;
            if (!enoughData_) return null;
            String content = text.substring(space + 1, length_);
            DirectiveMessage directive = DirectiveFactory.CreateDirective(content);
            if (directive != null) directive.SetMessageId(content.replaceFirst(".*?MSGID (\\S+).*", "$1"));
            return directive;
        }

        public int GetMessageLength() { return length_; }
        public boolean GetEnoughData() { return enoughData_; }
        public boolean GetUnableToFormValidMessage() { return false; }
        public boolean GetUnwrapCRSDataMessage() { return false; }
        public void SetUnwrapCRSDataMessage(boolean value) { }
    }
}
