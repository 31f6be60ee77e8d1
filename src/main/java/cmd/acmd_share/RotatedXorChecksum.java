package cmd.acmd_share;

import java.nio.ByteBuffer;

/**
 * 16-bit checksum over the data read as big-endian words. Each word is XORed into a running value
 * that is first rotated left by one bit within 16 bits.
 */
public class RotatedXorChecksum
{
  private int seed_;

  public RotatedXorChecksum (int seed) throws IllegalArgumentException
  {
    // Only the low 16 bits of the seed affect the result, because the first rotation masks the
    // value to 16 bits.
    if (seed <= 0xFFFF)
      seed_ = seed;
    else
      throw new IllegalArgumentException ("seed cannot be larger than 0xFFFF");
  }

  private RotatedXorChecksum()
  {
    // only seed constructor is public
  }

// create a checksum value for a byte array
  public byte[] Encode (byte[] data) throws IllegalArgumentException
  {
    byte[] encodedData = {0, 0};
    if (data != null)
    {
      ByteBuffer input = null;
      // An odd length gets one trailing zero byte, so getShort never runs past the end. Data
      // ending in an explicit zero byte gives the same checksum as the same data without it.
      if (data.length % 2 == 0)
      {
        // an even number of bytes, just copy reference
        input = ByteBuffer.wrap (data);
      }
      else
      {
        // an odd number of bytes; create 1 larger buffer and pad to
        // make even
        byte[] tempBytes = new byte[data.length + 1];
        System.arraycopy (data, 0, tempBytes, 0, data.length);
        tempBytes[tempBytes.length - 1] = 0x00;
        input = ByteBuffer.wrap (tempBytes);
      }

      // build a 2nd temporary buffer for working with ints
      ByteBuffer temp = ByteBuffer.allocate (4);
      temp.putInt (0, seed_);
      int xor = temp.getInt(); // retrieve the seed

      boolean highbit;
      int working;
      while (input.hasRemaining())
      {
        highbit = (xor & 0x8000) != 0;                      // remember MSB
        temp.putShort (2, input.getShort());            // place a new word (in last 2 bytes)
        // Example: running value 0x8001 rotates to 0x0003, and XOR with word 0x0002 gives 0x0001.
        working = (xor << 1) & 0xffff;                      // left rotate k xor
        working |= (highbit ? 1 : 0);                       // OR in the rotated bit
        xor = working ^ (temp.getInt(0) & 0xffff); // xor it with the new word (in last 2 bytes)
      }

      // return the two bytes of the last xor word
      temp.putInt (0, xor);
      // Result is big-endian: high byte first. Empty data returns the seed's low 16 bits.
      encodedData[0] = temp.get (2);
      encodedData[1] = temp.get (3);
    }
    else
      throw new IllegalArgumentException ("RotatedXorChecksum.Encode(): null data array passed.");

    return encodedData;
  }
}
