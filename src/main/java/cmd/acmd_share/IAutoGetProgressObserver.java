/*
 * Progress callbacks for an automatic get run: start, status text, file counts and per-file import
 * steps, success, finish, and errors during either the get or the queueing.
 */
package cmd.acmd_share;

public interface IAutoGetProgressObserver
{
    public void AutoGetFinished(String name);
    
    public void AutoGetSuccessful(String name);
    
    public void ErrorEncounteredDuringAutoGet(Exception exception, String name);
    
    public void AutoGetProcessBegun(String name);
    
    public void AutoGetStatusUpdate(String status);
    
    public void AutoGetFileImported(int fileIndex, String fileName);
    
    public void AutoGetImportContinues(int fileIndex);
    
    public void AutoGetTotalFilesToBeAttempted(int numFiles);
    
    public void ErrorEncounteredDuringAutoQueue(Exception exception, String name);
}
