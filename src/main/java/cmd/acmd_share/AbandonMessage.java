package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

/**
 * The Abandon Message (ABM) is used to signal that the send 
 * or receive of a PDU (transaction) be abandoned (canceled).   
 * <ul>
 * 		<li>All transactions can be canceled
 * 		<li>Canceled transactions can be terminated based on direction.
 * 		<li>Single transactions identified by transaction id.
 * </ul>
 */
public class AbandonMessage extends DirectiveMessage implements ICFDPMessage 
{
    /**
     *    Text identifies type of Directive PDU .
     */
    public static final String ABANDON_TOKEN = "ABANDON";
    /**
     *    All transaction message specifier.
     */
    public static final String ALL_TRANSACTIONS_TOKEN = "ALLTRANSACTION";
    /**
     *    All transactions cancel (send and receive).
     */
    public static final String BOTH_TOKEN = "BOTH";
    /**
     *    Send transactions cancel specifier.
     */
    public static final String SEND_TOKEN = "SEND";
    /**
     *    Receive transactions cancel specifier.
     */
    public static final String RECEIVE_TOKEN = "RECEIVE";

    /**
     *    Transaction id field token.
     */
    public static final String TRANSACTION_ID_TOKEN = "TRANSACTIONID";
    
    /**
     *    Abandon type
     */
    private String abandonType_;

    /**
     *    Abandon scope
     */
    private String abandonScope_;    
    
    /**
     *    List for specifies for the specified transactions.
     */
    private Vector transactionIds_;
    
    /**
     * Role to which the abandon message applies.
     */
    private String  roleId_;
    
    /**
     * Synchronized object for quick get methods.
     */
    private Object  syncObject_;

    
    /**
     *    Constructor
     *<p>
     */
    public AbandonMessage() 
    {
        super();
        // super() has already run the base init(). This init() then sets the ABANDON type and the
        // collections the setters below depend on.
        init();
    }  
    
    /**
     *    Constructor
     * @param abandonType abandon type - "ALLTRANSACTION"
     * @param abandonScope scope of the abandoned transactions - "BOTH", "SEND" or "RECEIVE"
     */
    public AbandonMessage(String abandonType, String abandonScope) 
    {
        super();
        // Return values are ignored. An invalid type or scope leaves that field blank.
        init();

        SetAbandonType(abandonType);
        SetAbandonScope(abandonScope);
    }  
    
    /**
    *    Constructor
     * @param transactionIds the list of transaction ids included in the Abandon command.
    *    <p>
    */
    public AbandonMessage(Vector transactionIds)
    {
        super();
        init();

        SetTransactionIds(transactionIds);
    }
    
    /**
    *    Constructor
     * @param messageString The message string
    *    <p>
    */
    public AbandonMessage(String messageString)
    {
        // The base string constructor is not used because its Parse would call InternalParse
        // before syncObject_ and transactionIds_ exist, and init() would then wipe the results.
        super();
        init();
            
        Parse(messageString);
    }
    
    /**
    *    Get Message Content
     * @return assembled fields in message string format
    *    <p>
    */
    @Override
    public String GetMessageContent()
    {      
        // "CFDP " is prepended ahead of the base content. The base Parse skips that token when
        // reading the message back.
        String      rtrnString = new String( "CFDP " + super.GetMessageContent());
        
        // A non-empty type selects the all-transactions form. Transaction ids and the role id are
        // then not written at all.
        if (abandonType_.length() > 0) 
		{
            rtrnString += " " + ALL_TRANSACTIONS_TOKEN + " " + GetAbandonScope();
            
        } 
		else 
		{
            Vector      ids = GetTransactionIds();
            for (int i = 0; i < ids.size(); i++)
            {
                rtrnString += " " + TRANSACTION_ID_TOKEN + " " + (String)ids.elementAt(i);
            }

            if (GetRoleId().length() > 0)
            {
                rtrnString += " " + "ROLEID" + " " + GetRoleId();
            }
        }
        return rtrnString;
    }
    
    /**
    *    Get Transaction Ids.
    * @return The CFDP transaction ids
    *    <p>
    */
    public Vector GetTransactionIds()
    {      
        Vector      rtrnVector;

        synchronized (syncObject_)
        {
            // The clone is taken under the lock, so the caller gets a snapshot that later adds do
            // not change. The element strings themselves are shared.
            rtrnVector = (Vector)transactionIds_.clone();
        }
        return rtrnVector;
    }
    
    /**
    *    Set Transaction Id List.
     * @param transactionIds the transaction ids.
    *    <p>
    */
    public void SetTransactionIds(Vector transactionIds)
    {
      synchronized (syncObject_)
      {
            // Cloned so that later changes to the caller's Vector do not reach this message. A
            // null argument throws NullPointerException.
            transactionIds_ = (Vector) transactionIds.clone();
      }
    }

    /**
    *    Add Transaction Id.
     * @param transactionId the transaction id.
    *    <p>
    */
    public void AddTransactionId(String transactionId)
    {
        synchronized (syncObject_)
        {
            transactionIds_.add(new String(transactionId));
        }
    }

    /**
    *    Get the Abandon Type.
    * @return The CFDP abandon type
    *    <p>
    */
    public String GetAbandonType() 
    {   
        String      rtrnString;

        synchronized(syncObject_)
        {
            rtrnString = new String(abandonType_);
        }
        
        return rtrnString;
    }
    
    /**
    *    Set Abandon Type.
     * @param abandonType the CFDP cancel type.
     * @return true if the type was accepted.
    *    <p>
    */
    public boolean SetAbandonType(String abandonType) 
    {           
        boolean     returnValue = false;

        // The match ignores case and the type is stored in upper case. A null argument throws
        // NullPointerException. Any other value leaves the type unchanged and returns false.
        if ((abandonType).equalsIgnoreCase(ALL_TRANSACTIONS_TOKEN))
        {
            synchronized(syncObject_)
            {
                abandonType_ = abandonType.toUpperCase();  // Only valid type
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
    *    Get Abandon Scope.
     * @return the CFDP abandon scope.
    *    <p>
    */
    public String GetAbandonScope() 
    {           
        String      rtrnString;
        
        synchronized (syncObject_)
        {
            rtrnString = new String(abandonScope_);
        }
        return rtrnString;
    }
    
    /**
    *    Set Abandon Scope
     * @param abandonScope the CFDP abandon scope.
     * @return true if the scope was accepted.
    *    <p>
    */
    public boolean SetAbandonScope(String abandonScope) 
    {
        boolean            returnValue = false;

       // Only BOTH, SEND or RECEIVE are accepted, in any case, and stored upper-cased. A null
       // argument throws NullPointerException.
       if ((abandonScope).equalsIgnoreCase(BOTH_TOKEN) ||
            (abandonScope).equalsIgnoreCase(SEND_TOKEN) ||
            (abandonScope).equalsIgnoreCase(RECEIVE_TOKEN))
        {
            synchronized(syncObject_)
            {
                abandonScope_ = abandonScope.toUpperCase();       
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
    *    Parse the abandon specific fields.
     * @param messageString the abandon message string.
    *    <p>
    */
    @Override
    public void InternalParse(String messageString) 
    {
        // Parse the input string now
        ParsingString      parseString = new ParsingString(messageString);
        int              stringLength = parseString.length();

        // Parse till we reach the end of the string argument
        while (parseString.parsePosition < stringLength) 
		{
            // Grab a candidate token
            String     tempToken = parseString.FormNextToken();
            // Upper-cased so that keywords match regardless of case. The scope and id values after
            // them keep their original case.
            tempToken = tempToken.toUpperCase();

            if (tempToken.equals(ALL_TRANSACTIONS_TOKEN)) 
			{
                SetAbandonType(tempToken);

                String     scopeToken = parseString.FormNextToken();
                SetAbandonScope(scopeToken);
            }
            else if (tempToken.equals(TRANSACTION_ID_TOKEN)) 
			{
                String     xidToken = parseString.FormNextToken();
                // Ids are appended, so parsing adds to any ids already present instead of
                // replacing them.
                AddTransactionId(xidToken);
            }  
            else if (tempToken.equals("ROLEID"))
            {
                SetRoleId(parseString.FormNextToken());
            }
        }
    }

    /**
     * Get Role Identifier
     * @return role id
     */
    public String GetRoleId() 
    {
    	String  tmpString;
        synchronized( syncObject_ )
        {
            tmpString = new String(roleId_);
        }
        return tmpString;
    }

    /**
     * Set role id.
     * @param roleId the role id string.
     */
    public void SetRoleId(String roleId) 
	{
        synchronized( syncObject_ )
        {
            roleId_ = new String(roleId);
        }
    }

    /**
     *    Data initialization function called from constructors.
     *<p>
     */
    private void init() 
    {
        // Created first because every synchronized getter and setter locks on it.
        syncObject_ = new Object();
        setMessageType(ABANDON_TOKEN);
        
        // An empty type is what makes GetMessageContent write the transaction-id form.
        abandonType_ = new String();
        abandonScope_ = new String();
        transactionIds_ = new Vector();
        roleId_ = new String();
    }
}
