// Stand-in for a DOM catalog server: the catalog of one DOMCatalogServer, kept in its local
// folder. Each object is a folder <DATA_SET_ID>/<OBJECT_NAME>/ holding the file, its header file
// (if any) and attributes.properties. A missing catalog folder is a server that refuses the
// connection. Criteria are "NAME op value" clauses joined by "and" (op one of = != < > <= >=,
// value optionally in single quotes); = compares ignoring case, the others compare as text.
package dom.session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Catalog
{
  private static final Pattern CLAUSE =
    Pattern.compile("\\s*(\\w+)\\s*(<=|>=|!=|=|<|>)\\s*(.*?)\\s*");
  // header lines "NAME = VALUE;" as in an SFDU K-header or a PVL label
  private static final Pattern HEADER_LINE =
    Pattern.compile("(?m)^\\s*([A-Z][A-Z0-9_]*)\\s*=\\s*\"?([^;\"\\r\\n]*?)\"?\\s*;");
  private static final String ATTRIBUTES_FILE = "attributes.properties";

  private File folder_;
  private String server_;

  public Catalog(DOMCatalogServer server) throws DOMException
  {
    folder_ = server.getFolder();
    server_ = server.getHost() + ":" + server.getPort();
    if (!folder_.isDirectory())
      throw new DOMException("Connection refused by DOM catalog server " + server_,
                             "no catalog folder " + folder_);
  }

  /** Every catalog under the catalogs folder. */
  public static List all() throws DOMException
  {
    List catalogs = new ArrayList();
    File[] folders = DOMCatalogServer.getCatalogsFolder().listFiles(File::isDirectory);
    if (folders == null)
      return catalogs;
    java.util.Arrays.sort(folders);
    for (int i = 0; i < folders.length; i++)
    {
      String name = folders[i].getName();
      int cut = name.lastIndexOf('_');
      if (cut > 0 && name.substring(cut + 1).matches("\\d+"))
        catalogs.add(new Catalog(new DOMCatalogServer(name.substring(0, cut),
                                                      Integer.parseInt(name.substring(cut + 1)))));
    }
    return catalogs;
  }

  public String getServer() { return server_; }

  /** Attributes of the objects of type ("X_T" or "X") that meet the criteria; limit 0: all. */
  public List query(String type, String criteria, int limit) throws DOMException
  {
    List clauses = parse(criteria);
    List found = new ArrayList();
    File[] objects = new File(folder_, dataSetId(type)).listFiles(File::isDirectory);
    if (objects == null)
      return found;
    java.util.Arrays.sort(objects);
    for (int i = 0; i < objects.length && (limit <= 0 || found.size() < limit); i++)
    {
      Map attributes = read(objects[i]);
      if (meets(attributes, clauses))
        found.add(attributes);
    }
    return found;
  }

  /** Stores a file as a new object (a new version when addNewVersion) and returns its attributes.
   *  Its attributes are the header's NAME = VALUE; lines and the criteria's NAME = value pairs. */
  public Map publish(String type, File file, File header, String criteria, boolean addNewVersion)
    throws DOMException
  {
    List versions = query(type, "FILE_NAME='" + file.getName() + "'", 0);
    if (!versions.isEmpty() && !addNewVersion)
      throw new DOMException("Cannot publish " + file.getName(), "the catalog already holds it");
    Map attributes = describe(type, file, header, criteria);
    attributes.put("VERSION", String.valueOf(versions.size() + 1));
    attributes.put("OBJECT_NAME", file.getName() + "_v" + (versions.size() + 1));
    store(attributes, file, header);
    return attributes;
  }

  /** Replaces the file of the latest object with its name; copyAttributes keeps its attributes. */
  public Map replace(String type, File file, File header, String criteria, boolean copyAttributes)
    throws DOMException
  {
    List versions = query(type, "FILE_NAME='" + file.getName() + "'", 0);
    if (versions.isEmpty())
      throw new DOMException("Cannot replace " + file.getName(), "the catalog does not hold it");
    Map old = (Map)versions.get(versions.size() - 1);
    Map attributes = copyAttributes ? new TreeMap(old) : new TreeMap();
    attributes.putAll(describe(type, file, header, criteria));
    attributes.put("VERSION", old.get("VERSION"));
    attributes.put("OBJECT_NAME", old.get("OBJECT_NAME"));
    File object = objectFolder(old);
    File[] stale = object.listFiles();
    for (int i = 0; stale != null && i < stale.length; i++)
      stale[i].delete();
    store(attributes, file, header);
    return attributes;
  }

  /** Sets the given attributes on every object that meets the criteria; returns how many. */
  public int update(String type, String criteria, Map values) throws DOMException
  {
    List objects = query(type, criteria, 0);
    if (objects.isEmpty())
      throw new DOMException("Cannot update", "no " + dataSetId(type) + " object meets " + criteria);
    for (Iterator i = objects.iterator(); i.hasNext();)
    {
      Map attributes = (Map)i.next();
      attributes.putAll(values);
      write(objectFolder(attributes), attributes);
    }
    return objects.size();
  }

  /** Copies the files (and header files) of the objects into dir; returns the files written. */
  public static List copy(List objects, String dir, boolean overwrite) throws DOMException
  {
    List copied = new ArrayList();
    File target = new File(dir.length() == 0 ? "." : dir);
    target.mkdirs();
    for (Iterator i = objects.iterator(); i.hasNext();)
    {
      Map attributes = (Map)i.next();
      String[] names = {(String)attributes.get("FILE_NAME"), (String)attributes.get("HEADER")};
      for (int n = 0; n < names.length; n++)
      {
        if (names[n].length() == 0 || (n == 1 && names[1].equals(names[0])))
          continue;
        File to = new File(target, names[n]);
        if (to.exists() && !overwrite)
          throw new DOMException("Cannot copy " + names[n], to + " exists");
        try
        {
          Files.copy(new File(new File((String)attributes.get(" FOLDER")), names[n]).toPath(),
                     to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e)
        {
          throw new DOMException("Cannot copy " + names[n], e.toString());
        }
        copied.add(to);
      }
    }
    return copied;
  }

  //------------------------------------------------------------------------

  private static String dataSetId(String type)
  {
    return type.endsWith("_T") ? type.substring(0, type.length() - 2) : type;
  }

  private Map describe(String type, File file, File header, String criteria) throws DOMException
  {
    if (!file.isFile())
      throw new DOMException("Cannot read " + file, "no such file");
    if (header != null && !header.isFile())
      throw new DOMException("Cannot read " + header, "no such file");
    Map attributes = new TreeMap();
    try
    {
      byte[] head = new byte[8192];
      InputStream in = new FileInputStream(header != null ? header : file);
      int n = in.readNBytes(head, 0, head.length);
      in.close();
      Matcher m = HEADER_LINE.matcher(new String(head, 0, n, StandardCharsets.ISO_8859_1));
      while (m.find())
        attributes.put(m.group(1), m.group(2).trim());
    }
    catch (IOException e)
    {
      throw new DOMException("Cannot read " + file, e.toString());
    }
    for (Iterator i = parse(criteria).iterator(); i.hasNext();)
    {
      String[] clause = (String[])i.next();
      if (!clause[1].equals("="))
        throw new DOMException("Cannot publish " + file.getName(), "attribute " + clause[0] + " not set with =");
      attributes.put(clause[0], clause[2]);
    }
    attributes.put("FILE_NAME", file.getName());
    attributes.put("DATA_SET_ID", dataSetId(type));
    attributes.put("HEADER", header != null ? header.getName() : "");
    attributes.put("CATALOG_SERVER", server_);
    return attributes;
  }

  private void store(Map attributes, File file, File header) throws DOMException
  {
    File object = objectFolder(attributes);
    object.mkdirs();
    try
    {
      Files.copy(file.toPath(), new File(object, file.getName()).toPath(),
                 StandardCopyOption.REPLACE_EXISTING);
      if (header != null)
        Files.copy(header.toPath(), new File(object, header.getName()).toPath(),
                   StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e)
    {
      throw new DOMException("Cannot store " + file.getName(), e.toString());
    }
    write(object, attributes);
  }

  private File objectFolder(Map attributes)
  {
    return new File(new File(folder_, (String)attributes.get("DATA_SET_ID")),
                    (String)attributes.get("OBJECT_NAME"));
  }

  private Map read(File object) throws DOMException
  {
    Properties p = new Properties();
    try (InputStream in = new FileInputStream(new File(object, ATTRIBUTES_FILE)))
    {
      p.load(in);
    }
    catch (IOException e)
    {
      throw new DOMException("Cannot read object " + object.getName(), e.toString());
    }
    Map attributes = new TreeMap(p);
    attributes.put(" FOLDER", object.getPath());   // where copy finds the files; not written
    return attributes;
  }

  private void write(File object, Map attributes) throws DOMException
  {
    Properties p = new Properties();
    p.putAll(attributes);
    p.remove(" FOLDER");
    try (OutputStream out = new FileOutputStream(new File(object, ATTRIBUTES_FILE)))
    {
      p.store(out, null);
    }
    catch (IOException e)
    {
      throw new DOMException("Cannot write object " + object.getName(), e.toString());
    }
  }

  private static List parse(String criteria) throws DOMException
  {
    List clauses = new ArrayList();
    if (criteria == null || criteria.trim().length() == 0)
      return clauses;
    String[] parts = criteria.trim().split("(?i)\\s+and\\s+");
    for (int i = 0; i < parts.length; i++)
    {
      Matcher m = CLAUSE.matcher(parts[i]);
      if (!m.matches())
        throw new DOMException("Invalid criteria", parts[i]);
      String value = m.group(3);
      if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'"))
        value = value.substring(1, value.length() - 1);
      clauses.add(new String[] {m.group(1), m.group(2), value});
    }
    return clauses;
  }

  private static boolean meets(Map attributes, List clauses)
  {
    for (Iterator i = clauses.iterator(); i.hasNext();)
    {
      String[] c = (String[])i.next();
      String value = (String)attributes.get(c[0]);
      if (value == null)
        return false;
      int order = value.compareToIgnoreCase(c[2]);
      boolean ok;
      switch (c[1])
      {
        case "=":  ok = order == 0; break;
        case "!=": ok = order != 0; break;
        case "<":  ok = order < 0;  break;
        case ">":  ok = order > 0;  break;
        case "<=": ok = order <= 0; break;
        default:   ok = order >= 0; break;
      }
      if (!ok)
        return false;
    }
    return true;
  }
}
