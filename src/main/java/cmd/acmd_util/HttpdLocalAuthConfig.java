/*
 * Loads a group file once, at construction, into a list of records that each pair a group name
 * with its members, and answers which groups contain a given user. Lines have the form name:
 * member member. A file that cannot be opened or read is logged and leaves the list empty or
 * partial, so lookups return fewer or no groups rather than failing.
 */
package cmd.acmd_util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Reads the httpd group file and maps a user to the groups that list it as a member.
 */
public class HttpdLocalAuthConfig {
  private String DEFAULT_HTTPD_GROUP_FILENAME = "/local/cmd/acmd/tables/auth/httpd.groups";
  private String filename_ = null;
  private Vector<GroupRecord> allGroups_ = null;

  public HttpdLocalAuthConfig() throws Exception {
    filename_ = DEFAULT_HTTPD_GROUP_FILENAME;
    init();
  }

  public HttpdLocalAuthConfig(String filename) throws Exception {
    filename_ = filename;
    init();
  }

  /**
   * Example: "admins: alice bob" splits into admins and " alice bob", and splitting that on spaces
   * gives an empty string, alice and bob; addMember drops the empty one. Only the text between the
   * first and second colon is read as members, and lines with an empty name, including blank
   * lines, are skipped.
   */
  private void init() throws Exception {
    allGroups_ = new Vector();
    String line = null;
    FileReader fr = null;
    BufferedReader br = null;
    try {
      fr = new FileReader(filename_);
      br = new BufferedReader(fr);
      line = br.readLine();
      while (line != null) {
        String[] partsForUsers = line.split(":");
        if (partsForUsers != null && partsForUsers.length > 0) {
          if (partsForUsers[0].length() > 0) {
            GroupRecord ug = new GroupRecord(partsForUsers[0]);
            // a group line without members has no part after the colon
            if (partsForUsers.length > 1) {
              String[] users = partsForUsers[1].split(" ");
              for (int i = 0; i < users.length; i++) {
                ug.addMember(users[i]);
              }
            }
            allGroups_.add(ug);
          }
        }
        line = br.readLine();
      }
    } catch (FileNotFoundException fnfe) {
      SingleLogFile.instance().write(1, "Httpd group file not found");

    } catch (IOException ioe) {
      SingleLogFile.instance().write(1, "Failed to read Httpd group " + ioe.getMessage());

    } finally {
      try {
        if (br != null) {
          br.close();
        }
        if (fr != null) {
          fr.close();
        }
      } catch (IOException ioe) {
        SingleLogFile.instance().write(4, "Failed to close Httpd group file " + ioe.getMessage());
      }
    }
  }

  /**
   * Returns group names in file order, listing a name twice if the file repeats that group; a null
   * user or no match gives an empty list.
   */
  public List getGroups(String userName) {
    List groups = new Vector();
    if (userName != null) {
      for (GroupRecord ug : allGroups_) {
        if (ug.isMember(userName)) {
          groups.add(ug.getGroupName());
        }
      }
    }
    return groups;
  }

  /**
   * Prints the groups of sampleuser from the default file.
   */
  public static void main(String args[]) {
    try {
      HttpdLocalAuthConfig ratagpg = new HttpdLocalAuthConfig();
      List groups = ratagpg.getGroups("sampleuser");
      for (String group : (List<String>)groups) {
        System.out.println("group for sampleuser " + group);
      }
    } catch (Exception ex) {
      System.out.println("Exception " + ex.getMessage());
    }
  }


  private class GroupRecord {
    private String groupName_;
    private Vector<String> groupMembers_;

    public GroupRecord(String groupName) {
      groupName_ = groupName;
      groupMembers_ = new Vector();
    }

    public String getGroupName() {
      return groupName_;
    }

    public void addMember(String member) {
      if (member != null) {
        if (member.length() > 0) {
          groupMembers_.add(member);
        }
      }
    }

    /**
     * Exact, case-sensitive comparison against each stored member.
     */
    public boolean isMember(String userName) {
      boolean result = false;
      for (String member : groupMembers_) {
        if (member.equals(userName)) {
          result = true;
          break;
        }
      }
      return result;
    }

  }


}
