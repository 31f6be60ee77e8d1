// Stand-in for the command servlet of the larger system (not part of this library): a small HTTP
// server on the JDK's HttpServer that takes a Java-serialized String command by POST and answers
// with a serialized Vector of reply lines computed from it ("ACK <command>", "WORDS <count>").
// With a user and password it asks for HTTP Basic credentials and refuses any others.
package cmdservlet;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CommandServlet {
    private final HttpServer server_;

    /** Serves path on localhost:port (0: any free port); user null: no sign-in. */
    public CommandServlet(int port, String path, String user, String password) throws Exception {
        server_ = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server_.createContext(path, ex -> {
            try (ex) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (user != null && !(user + ":" + password).equals(decode(auth))) {
                    if (auth == null) ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"cmd\"");
                    ex.sendResponseHeaders(401, -1);
                    return;
                }
                String command;
                try (ObjectInputStream in = new ObjectInputStream(ex.getRequestBody())) {
                    command = (String) in.readObject();
                } catch (ClassNotFoundException | java.io.IOException | ClassCastException e) {
                    ex.sendResponseHeaders(400, -1);
                    return;
                }
                Vector<String> replies = new Vector<>();
                replies.add("ACK " + command);
                replies.add("WORDS " + command.trim().split("\\s+").length);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(replies);
                }
                ex.sendResponseHeaders(200, bytes.size());
                ex.getResponseBody().write(bytes.toByteArray());
            }
        });
        server_.start();
    }

    /** "user:password" from a standard Basic header, null if absent or not standard Base64. */
    private static String decode(String auth) {
        try {
            return new String(Base64.getDecoder().decode(auth.substring("Basic ".length())));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getPort() { return server_.getAddress().getPort(); }

    public void stop() { server_.stop(0); }

    /** java cmdservlet.CommandServlet PORT PATH [USER PASSWORD] */
    public static void main(String[] args) throws Exception {
        CommandServlet s = new CommandServlet(Integer.parseInt(args[0]), args[1],
                args.length > 3 ? args[2] : null, args.length > 3 ? args[3] : null);
        System.out.println("command servlet on http://localhost:" + s.getPort() + args[1]);
    }
}
