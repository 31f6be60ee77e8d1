package cmd.acmd_share;

import java.util.StringTokenizer;

/**
 * <code>SLECredential</code> class is a container for holding a DSN SLE
 * credential.
 **/

public class SLECredential
{
/**
 * Container to hold SLE credential: a time stamp part and a password part
 * separated by a space.
 */
  private String credential_;
/**
 * Time stamp part of <code>credential_</code>.
 */
  private String credentialTimeStamp_;
/**
 * Password part of <code>credential_</code>.
 */
  private String credentialPassword_;

/**
 * Constructor.
 **/
  private SLECredential()
  {
  } // SLECredential constructor


  /**
   * SLECredential constructor taking a time stamp and a CMD checksum
   * in String.
   * @param timeStamp String containing the time stamp.
   * @param checkSum String containing CMD proprietary checksum.
   **/

  public SLECredential(String timeStamp, String checkSum)
  {
    // init runs first so every field is an empty string rather than null when either argument is
    // null and no credential gets generated.
    init(null);
    generateCredential(timeStamp, checkSum);
  } // SLECredential constructor


/**
 * SLECredential constructor taking a String containing a credential.
 * @param credential String containing a SLE credential.
 **/

  public SLECredential(String credential)
  {
    // The string is stored and split as given. Nothing checks its form.
    init(credential);
  } // SLECredential constructor


/**
 * Returns <code>credential_</code>.
 *
 * @return <code>credential_</code>
 **/

  public String GetCredential()
  {
    return(credential_);
  } // GetCredential


/**
 * Returns <code>credentialTimeStamp_</code>.
 *
 * @return <code>credentialTimeStamp_</code>
 **/

  public String GetCredentialTimeStamp()
  {
    return(credentialTimeStamp_);
  } // GetCredentialTimeStamp


/**
 * Returns <code>credentialPassword_</code>.
 *
 * @return <code>credentialPassword_</code>
 **/

  public String GetCredentialPassword()
  {
    return(credentialPassword_);
  } // GetCredentialPassword


/**
 * Generates a valid credential.
 * @param timeStamp String containing the time stamp.
 * @param checkSum String containing CMD proprietary checksum.
 **/

  private void generateCredential(String timeStamp, String checkSum)
  {
    // If either part is null, the credential stays empty.
    if ((timeStamp != null) && (checkSum != null))
    {
      CmdEncrypt encrypt = new CmdEncrypt();
      credential_ = encrypt.GenerateCredential(timeStamp, checkSum);
      extractParts();
    }
  } // generateCredential


/**
 * Parses a incoming string into its component parts credentialTimeStamp_ 
 * and credentialPassword_.
 *
 **/

  private void extractParts()
  {
    // Only the first two space-separated tokens are kept; later ones are ignored. A missing token
    // leaves that part as it was, which is empty after init.
    StringTokenizer tokens = new StringTokenizer(credential_, " ");
    if (tokens.hasMoreTokens())
      credentialTimeStamp_ = tokens.nextToken().trim();
    if (tokens.hasMoreTokens())
      credentialPassword_ = tokens.nextToken().trim();
  } // extractParts


/**
 * Initializes the fields and, if given, stores and splits a credential.
 * @param timeStamp String containing a credential, or null.
 **/

  private void init(String timeStamp)
  {
    // Despite its name, timeStamp holds a whole credential here.
    credentialTimeStamp_ = new String();
    credentialPassword_ = new String();
    if (timeStamp != null)
    {
      credential_ = timeStamp;
      extractParts();
    }
    else
      credential_ = new String();
  } // init

} // SLECredential class
