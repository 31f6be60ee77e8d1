/*
 * Checks the XML wrapper library. It builds documents with and without schema validation from a
 * reader, a file and a stream, reads element text as typed values within range limits, and writes
 * indented output to writers and streams. schemaDoc writes a schema into the temporary directory
 * and returns a document text that points at it by file URI.
 */
package cmd.acmd_xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXParseException;

/** XML parse, schema validation, typed reads and output. */
class LibXmlTest
{
  @TempDir Path dir;

  private String schemaDoc(String count) throws IOException
  {
    Path xsd = dir.resolve("r.xsd");
    Files.writeString(xsd, "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">\n"
        + "<xs:element name=\"Root\"><xs:complexType><xs:sequence>\n"
        + "<xs:element name=\"Count\" type=\"xs:int\"/><xs:element name=\"Note\" type=\"xs:string\"/>\n"
        + "</xs:sequence><xs:attribute name=\"v\" type=\"xs:string\"/></xs:complexType></xs:element></xs:schema>\n");
    // A newline inside the Root start tag and the two-line Note check that line breaks survive
    // parsing. Because Count is xs:int, the count argument yields a valid document with "7" and an
    // invalid one with "seven".
    return "<Root\nv=\"1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\""
        + xsd.toUri() + "\">\n<Count>" + count + "</Count>\n<Note>line one\nline two</Note></Root>\n";
  }

  @Test
  void validatingBuildKeepsLinesAndRefusesAnInvalidDocument() throws Throwable
  {
    String good = schemaDoc("7");
    CMDDocument doc = new CMDSAXBuilder(true).build(new StringReader(good));
    CMDElement root = doc.getRootElement();
    assertEquals("1", root.getAttributeValue("v"));
    assertEquals("line one\nline two", root.getChildText("Note"));
    Files.writeString(dir.resolve("good.xml"), good);
    new CMDSAXBuilder(true).build(dir.resolve("good.xml").toFile());
    new CMDSAXBuilder(true).build(new ByteArrayInputStream(good.getBytes()));

    String bad = schemaDoc("seven");
    // Under validation the schema error arrives as SAXParseException. Malformed XML without
    // validation arrives as CMDJDOMException.
    assertThrows(SAXParseException.class, () -> new CMDSAXBuilder(true).build(new StringReader(bad)));
    // without validation the same text builds
    assertEquals("seven", new CMDSAXBuilder().build(new StringReader(bad)).getRootElement().getChildText("Count"));
    assertThrows(CMDJDOMException.class, () -> new CMDSAXBuilder().build(new StringReader("<Root><Count>")));
  }

  @Test
  void typedReadsAndTheirRangeErrors()
  {
    CMDElement e = new CMDElement("N");
    e.setText(" 7 ");
    // The text " 7 " is trimmed before parsing, and both bounds are inclusive: 7 passes with 7..7
    // and 0..7 but fails with 8..10 and 0..6.9. Asking for "M" on an element named N also throws.
    assertEquals(7, CMDXMLParsingUtilities.ParseInteger(e, "N", 1, 10));
    assertEquals(7L, CMDXMLParsingUtilities.ParseLong(e, "N", 7, 7));
    assertEquals(7.0, CMDXMLParsingUtilities.ParseDouble(e, "N", 0, 7));
    assertThrows(NoSuchElementException.class, () -> CMDXMLParsingUtilities.ParseInteger(e, "N", 8, 10));
    assertThrows(NoSuchElementException.class, () -> CMDXMLParsingUtilities.ParseDouble(e, "N", 0, 6.9));
    assertThrows(NoSuchElementException.class, () -> CMDXMLParsingUtilities.ParseInteger(e, "M", 1, 10));
    // The extra true returns the out-of-range 7 instead of throwing.
    assertEquals(7, CMDXMLParsingUtilities.ParseInteger(e, "N", 8, 10, true));
    e.setText("TRUE");
    // Upper-case "TRUE" reads as true. "yes" throws, unless the extra true is given, in which case
    // it reads as false.
    assertTrue(CMDXMLParsingUtilities.ParseBoolean(e, "N"));
    e.setText("yes");
    assertThrows(NoSuchElementException.class, () -> CMDXMLParsingUtilities.ParseBoolean(e, "N"));
    assertFalse(CMDXMLParsingUtilities.ParseBoolean(e, "N", true));
    assertThrows(NoSuchElementException.class, () -> CMDXMLParsingUtilities.ParseLong(e, "N", 0, 1));
  }

  @Test
  void elementsAndDocumentsAreWrittenIndented() throws Exception
  {
    CMDElement root = new CMDElement("Root");
    CMDElement child = new CMDElement("Child");
    child.setText("x");
    root.addContent(child);
    StringWriter w = new StringWriter();
    // The first argument sets the indent width: three spaces here and two for the stream below.
    root.toWriter(3, w);
    assertTrue(w.toString().contains("\n   <Child>x</Child>"), w.toString());
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    root.toOutputStream(2, os);
    assertTrue(os.toString().contains("\n  <Child>x</Child>"), os.toString());
    StringWriter d = new StringWriter();
    new CMDDocument(root).toWriter(1, d);
    assertTrue(d.toString().contains("<Root>") && d.toString().contains("  <Child>x</Child>"), d.toString());
  }
}
