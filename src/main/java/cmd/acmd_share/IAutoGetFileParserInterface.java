/*
 * Exposes the parsed file records as a raw Vector, along with the spacecraft number.
 */
package cmd.acmd_share;

import java.util.Vector;

public interface IAutoGetFileParserInterface
{
    public Vector GetFileRecordsVector();
    
    public String GetSpacecraftNumber();
}
