// Stand-in for the CCSDS SFDU library's zkiSFDU (the library is not in the tree and no registry
// serves it): reads a Z-class SFDU from a file (its 20-byte label, then a K-class header SFDU,
// then an I-class data SFDU) and hands out the I SFDU's value, the data block, in pieces.
// Labels: control authority (4), version 1|2|3, class, delimitation type (version 3: A ASCII
// length, B binary length, S/C to the end of the enclosing SFDU, E/F end marker
// "CCSD3R" + type + "00000" + marker), spare, DDID (4), length or marker (8).
package ccsds.sfdu;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class zkiSFDU
{
   private byte[] data_;
   private int sent_;

   public zkiSFDU(File file) throws IOException
   {
      byte[] b = Files.readAllBytes(file.toPath());
      int[] z = readLabel(b, 0, b.length);
      if (z == null || z[0] != 'Z')
      {
         throw new IOException(file + " is not a Z-class SFDU");
      }
      for (int[] l = readLabel(b, z[1], z[2]); l != null; l = readLabel(b, l[3], z[2]))
      {
         if (l[0] == 'I')
         {
            data_ = Arrays.copyOfRange(b, l[1], l[2]);
            return;
         }
      }
      throw new IOException(file + " holds no I-class data SFDU");
   }

   public long dataSize()
   {
      return data_.length;
   }

   public void initSendDataBlock()
   {
      sent_ = 0;
   }

   // The next count bytes of the data block (fewer at its end).
   public byte[] sendDataBlock(int count)
   {
      int end = Math.min(data_.length, sent_ + count);
      byte[] block = Arrays.copyOfRange(data_, sent_, end);
      sent_ = end;
      return block;
   }

   // Reads the label at pos (line ends before it skipped), inside an SFDU value ending at end.
   // Returns {class, value start, value end, position after the SFDU}, or null when no label is
   // there. Also used by dom.util.SfduVal.
   public static int[] readLabel(byte[] b, int pos, int end) throws IOException
   {
      while (pos < end && (b[pos] == '\r' || b[pos] == '\n'))
      {
         pos++;
      }
      if (end - pos < 20)
      {
         return null;
      }
      String label = new String(b, pos, 20, StandardCharsets.ISO_8859_1);
      char version = label.charAt(4);
      char type = version == '3' ? label.charAt(6) : version == '1' ? 'A' : 'B';
      if (!label.substring(0, 4).matches("[A-Z0-9]{4}") || "123".indexOf(version) < 0
          || !Character.isLetter(label.charAt(5)) || "ABSCEF".indexOf(type) < 0)
      {
         return null;
      }
      int start = pos + 20;
      int valueEnd;
      int next;
      if (type == 'A' || type == 'B')
      {
         long length;
         try
         {
            length = type == 'A' ? Long.parseLong(label.substring(12).trim())
                                 : ByteBuffer.wrap(b, pos + 12, 8).getLong();
         }
         catch (NumberFormatException e)
         {
            throw new IOException("SFDU label \"" + label + "\" has a bad length");
         }
         if (length < 0 || length > end - start)
         {
            throw new IOException("SFDU label \"" + label + "\" runs past its end");
         }
         valueEnd = next = start + (int) length;
      }
      else if (type == 'S' || type == 'C')
      {
         valueEnd = next = end;
      }
      else
      {
         byte[] marker = ("CCSD3R" + type + "00000" + label.substring(12))
            .getBytes(StandardCharsets.ISO_8859_1);
         valueEnd = -1;
         for (int i = start; i + 20 <= end && valueEnd < 0; i++)
         {
            if (Arrays.equals(b, i, i + 20, marker, 0, 20))
            {
               valueEnd = i;
            }
         }
         if (valueEnd < 0)
         {
            throw new IOException("SFDU end marker of \"" + label + "\" not found");
         }
         next = valueEnd + 20;
      }
      return new int[] {label.charAt(5), start, valueEnd, next};
   }
}
