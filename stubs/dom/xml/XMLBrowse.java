// Stand-in for the DOM catalog client library: a window listing the catalog objects that a query
// file selects, from every catalog in the stand-in's folder (see dom.session.Catalog). The query
// file holds <DOMQuery><DataSetId>type</DataSetId><Criteria>...</Criteria></DOMQuery> (Criteria
// optional). "Retrieve" hands the selected objects to the listener.
package dom.xml;

import dom.session.Catalog;
import dom.session.CatObject;
import dom.session.DOMException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XMLBrowse extends JFrame
{
  private static final String[] COLUMNS =
    {"FILE_NAME", "DATA_SET_ID", "MISSION_ENVIRONMENT", "SPACECRAFT_ID", "OBJECT_NAME", "CATALOG_SERVER"};

  private List objects_ = new ArrayList();
  private JTable table_;
  private CatObject[] retrieved_ = new CatObject[0];

  public XMLBrowse(String rmiServer, String queryXmlPath, Map titles, final ActionListener listener)
    throws Exception
  {
    super("DOM Browse: " + new File(queryXmlPath).getName());
    String title = titles.isEmpty() ? "" : (String)titles.keySet().iterator().next();
    if (title.length() > 0)
      setTitle(title);

    Document query = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                       .parse(new File(queryXmlPath));
    String type = text(query, "DataSetId");
    if (type.length() == 0)
      throw new DOMException("Invalid query file " + queryXmlPath, "no DataSetId");
    String criteria = text(query, "Criteria");

    DefaultTableModel model = new DefaultTableModel(COLUMNS, 0)
    {
      public boolean isCellEditable(int row, int column) { return false; }
    };
    for (Iterator c = Catalog.all().iterator(); c.hasNext();)
    {
      Catalog catalog = (Catalog)c.next();
      String[] server = catalog.getServer().split(":");
      for (Iterator o = catalog.query(type, criteria, 0).iterator(); o.hasNext();)
      {
        Map attributes = (Map)o.next();
        objects_.add(new CatObject(attributes, server[0], Integer.parseInt(server[1])));
        Object[] row = new Object[COLUMNS.length];
        for (int i = 0; i < COLUMNS.length; i++)
          row[i] = attributes.get(COLUMNS[i]);
        model.addRow(row);
      }
    }
    table_ = new JTable(model);

    JButton retrieve = new JButton("Retrieve");
    retrieve.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        int[] rows = table_.getSelectedRows();
        retrieved_ = new CatObject[rows.length];
        for (int i = 0; i < rows.length; i++)
          retrieved_[i] = (CatObject)objects_.get(rows[i]);
        listener.actionPerformed(new ActionEvent(XMLBrowse.this, ActionEvent.ACTION_PERFORMED, "Retrieve"));
      }
    });
    JButton close = new JButton("Close");
    close.addActionListener(e -> dispose());
    JPanel buttons = new JPanel();
    buttons.add(retrieve);
    buttons.add(close);
    getContentPane().add(new JScrollPane(table_), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setVisible(true);
  }

  /** The objects selected when Retrieve was pressed. */
  public CatObject[] getRetrieveObjects()
  {
    return retrieved_;
  }

  private static String text(Document doc, String tag)
  {
    return doc.getElementsByTagName(tag).getLength() == 0 ? ""
         : doc.getElementsByTagName(tag).item(0).getTextContent().trim();
  }
}
