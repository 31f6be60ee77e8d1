/*
 * Holds a report message made of a list of transaction IDs that can be rendered to text and filled
 * from text. init must run in every constructor before anything else, because it creates the lock
 * object that guards the ID list, and every accessor synchronizes on it. For IDs "12" and "13",
 * GetMessageContent yields "CFDP " plus the parent's content, then " TRANSACTIONID 12
 * TRANSACTIONID 13".
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

public class TransactionReportMessage extends DirectiveMessage
    implements ICFDPMessage
{
  public final static String REPORT_TOKEN = "REPORT";
  public final static String TRANSACTION_ID_TOKEN = "TRANSACTIONID";

  private Vector transactionIds_;
  private Object syncObject_;

  public TransactionReportMessage(){
    init();
  }

  public TransactionReportMessage(Vector transactionIds){
    super();
    init();
    // Cloning keeps later changes to the caller's vector out of this message.
    this.transactionIds_ = (Vector)transactionIds.clone();
  }

  public TransactionReportMessage(String messageContent){
    super();
    init();
    Parse(messageContent);
  }

  public String GetMessageContent(){
    String content = "";
    content = "CFDP " +  super.GetMessageContent();
    String transactionId;
    Vector ids = GetTransactionIds();
    for (int i = 0; i < ids.size(); i++){
      transactionId = (String)ids.elementAt(i);
      content += " " + TRANSACTION_ID_TOKEN +
                 " " + transactionId;
    }

    return content;
  }

  public  Vector GetTransactionIds(){
    synchronized (syncObject_){
      // A copy is returned so that callers can iterate it without holding the lock.
      return (Vector)this.transactionIds_.clone();
    }
  }

  public void SetTransactionIds(Vector transactionIds){
    synchronized (syncObject_){
      this.transactionIds_ = (Vector)transactionIds.clone();
    }
  }

  public void AddTransactionId(String transactionId){
    synchronized (syncObject_){
      this.transactionIds_.add(new String(transactionId));
    }
  }

  public void InternalParse(String messageContent){
    ParsingString workPS = new ParsingString(messageContent);
    int length = workPS.length();
    while (workPS.parsePosition < length) {
      String nextWord = workPS.FormNextToken();
      // The keyword matches in any letter case, and the token that follows it is taken as the ID.
      if (nextWord.toUpperCase().equals(TRANSACTION_ID_TOKEN)){
        this.AddTransactionId(workPS.FormNextToken());
      }
    }
  }

  private void init(){
    syncObject_ = new Object();
    this.setMessageType(REPORT_TOKEN);
    this.transactionIds_ = new Vector();
  }

}
