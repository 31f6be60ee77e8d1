/*
 * Builds a small in-memory directory, shared with CommKerberosTest through startLdap: a country,
 * an organization, a unit, a person with a password, and a posix group cmdops that lists that
 * person. The tests check LdapContextFactory's main and CreateAuthenticatedContext with a good
 * login, a wrong password, an unknown user and an unreachable server. They check LdapAuthorization
 * with a member, a non-member and an unreachable server, and HttpdLocalAuthConfig on a groups
 * file.
 */
package cmd.acmd_util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;
import javax.naming.ldap.LdapContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/** LdapContextFactory and LdapAuthorization against an in-memory LDAP server on localhost; HttpdLocalAuthConfig on a groups file. */
@Timeout(30)
class CommLdapTest {
    static final String SERVICE = "ou=Personnel,o=Example Organization,c=US";
    static InMemoryDirectoryServer ldap;
    static String host;

    /** Starts an in-memory directory on a free localhost port with a user and a posix group. */
    static InMemoryDirectoryServer startLdap() throws Exception {
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("c=US");
        // Listens on a free loopback port, which callers read back with getListenPort.
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", java.net.InetAddress.getLoopbackAddress(), 0, null));
        // A null schema turns off schema checking, so entries such as posixGroup are accepted
        // without their definitions.
        cfg.setSchema(null);
        InMemoryDirectoryServer s = new InMemoryDirectoryServer(cfg);
        // Parent entries are added before their children, top down from c=US.
        s.add("dn: c=US", "objectClass: country", "c: US");
        s.add("dn: o=Example Organization,c=US", "objectClass: organization", "o: Example Organization");
        s.add("dn: " + SERVICE, "objectClass: organizationalUnit", "ou: Personnel");
        s.add("dn: ou=People," + SERVICE, "objectClass: organizationalUnit", "ou: People");
        s.add("dn: uid=jdoe,ou=People," + SERVICE, "objectClass: inetOrgPerson", "uid: jdoe", "cn: J Doe", "sn: Doe",
              "userPassword: s3cret");
        // The memberUid value equals the person's uid, which is what the group membership check
        // matches on.
        s.add("dn: cn=cmdops," + SERVICE, "objectClass: posixGroup", "cn: cmdops", "gidNumber: 100", "memberUid: jdoe");
        s.startListening();
        return s;
    }

    @BeforeAll
    static void start() throws Exception {
        ldap = startLdap();
        host = "localhost:" + ldap.getListenPort();
    }

    @AfterAll
    static void stop() {
        ldap.shutDown(true);
    }

    @Test
    void mainSignsInWithItsFlags() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures standard output so the test can look for "Created context".
        System.setOut(new PrintStream(out));
        try {
            LdapContextFactory.main(new String[] { "-ldapServer", host, "-ldapDistinguishedName", SERVICE,
                    "-user", "jdoe", "-password", "s3cret" });
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString().contains("Created context"), out.toString());
    }

    @Test
    void authenticatedContextFindsUserAndRefusesWrongPassword() throws Exception {
        LdapContext ctx = LdapContextFactory.CreateAuthenticatedContext(host, SERVICE, "jdoe", "s3cret");
        assertNotNull(ctx);
        ctx.close();
        // The two failures differ: a wrong password throws AuthenticationException, while an
        // unknown user gives null.
        assertThrows(AuthenticationException.class,
                () -> LdapContextFactory.CreateAuthenticatedContext(host, SERVICE, "jdoe", "wrong"));
        assertNull(LdapContextFactory.CreateAuthenticatedContext(host, SERVICE, "nobody", "s3cret"));
    }

    @Test
    void authorizationByGroupMembershipAndServerDown() throws Exception {
        assertTrue(new LdapAuthorization(host, SERVICE).isUserAuthorized("cmdops", "jdoe"));
        assertFalse(new LdapAuthorization(host, SERVICE).isUserAuthorized("cmdops", "eve"));
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        // With nothing listening, isUserAuthorized answers false, while CreateAuthenticatedContext
        // on the next line throws NamingException.
        assertFalse(new LdapAuthorization("localhost:" + port, SERVICE).isUserAuthorized("cmdops", "jdoe"));
        assertThrows(NamingException.class,
                () -> LdapContextFactory.CreateAuthenticatedContext("localhost:" + port, SERVICE, "jdoe", "s3cret"));
    }

    @Test
    void httpdGroupsFileGivesUsersGroups(@TempDir Path dir) throws Exception {
        Path groups = dir.resolve("httpd.groups");
        // Each line reads group, colon, then users separated by spaces. The user listed in the
        // first and last groups gets both back in file order, even after a double space, while the
        // empty group and the blank line add nothing.
        Files.writeString(groups, "cmdops: jdoe  alice\nadmins: alice\nviewers:\n\nguests: jdoe\n");
        assertEquals(java.util.List.of("cmdops", "guests"), new HttpdLocalAuthConfig(groups.toString()).getGroups("jdoe"));
        // A groups file that does not exist gives an empty list rather than an exception.
        assertTrue(new HttpdLocalAuthConfig(dir.resolve("missing").toString()).getGroups("jdoe").isEmpty());
    }
}
