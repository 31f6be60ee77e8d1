// Stand-in for the DOM client library's SfduVal (not in the tree, no registry serves it): reads
// the header of an SFDU file, the KEYWORD = value statements (ended by ';' or a line end, quotes
// removed) of the K-class SFDU inside its Z-class SFDU. Labels are read by ccsds.sfdu.zkiSFDU.
package dom.util;

import ccsds.sfdu.zkiSFDU;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

public class SfduVal
{
   private HashMap values_;   // null when the file is not a Z SFDU with a K header

   public SfduVal(File file) throws IOException
   {
      byte[] b = Files.readAllBytes(file.toPath());
      int[] z = zkiSFDU.readLabel(b, 0, b.length);
      if (z == null || z[0] != 'Z')
      {
         return;
      }
      for (int[] l = zkiSFDU.readLabel(b, z[1], z[2]); l != null; l = zkiSFDU.readLabel(b, l[3], z[2]))
      {
         if (l[0] == 'K')
         {
            values_ = new HashMap();
            String header = new String(b, l[1], l[2] - l[1], StandardCharsets.ISO_8859_1);
            for (String statement : header.split("[;\r\n]"))
            {
               int eq = statement.indexOf('=');
               if (eq > 0)
               {
                  values_.put(statement.substring(0, eq).trim(),
                              statement.substring(eq + 1).trim().replaceAll("^[\"']|[\"']$", ""));
               }
            }
            return;
         }
      }
   }

   public boolean isSFDU()
   {
      return values_ != null;
   }

   // The value of keyword in the header, null when absent.
   public String getValue(String keyword)
   {
      return values_ == null ? null : (String) values_.get(keyword);
   }
}
