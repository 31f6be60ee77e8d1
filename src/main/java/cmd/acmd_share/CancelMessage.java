package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

/**
 * Class for the "CANCEL" directive message.
 */
public class CancelMessage extends DirectiveMessage
    implements ICFDPMessage {

    /******************************************************/
    // ***** PUBLIC CONSTANTS
    /******************************************************/

    public static final String CANCEL_TOKEN = "CANCEL";

    public static final String ALL_TRANSACTIONS_TOKEN = "ALLTRANSACTION";

    public static final String BOTH_TOKEN = "BOTH";

    public static final String SEND_TOKEN = "SEND";

    public static final String RECEIVE_TOKEN = "RECEIVE";

    public static final String TRANSACTION_ID_TOKEN = "TRANSACTIONID";

    /******************************************************/
    // ***** PRIVATE DATA MEMBERS
    /******************************************************/

    // If the transaction ID is "ALLTRANSACTION", then the cancelType_ is
    // "ALLTRANSACTION" and the cancelScope_ is either "SEND", "RECEIVE" or
    // "BOTH"
    // (e.g. "CANCEL ALLTRANSACTION RECEIVE"); otherwise the cancelType_ and
    // cancelScope_ are both empty strings, and the ID or IDs for
    // each affected transaction are given in transactionIds_.
    private String cancelType_;

    private String cancelScope_;

    // The list of transactions affected by the CANCEL. The cancelType_ and
    // cancelScope_ strings must be empty if there are any items in this
    // list.
    private Vector transactionIds_;

    /**
     * Lock object for the fields below. It is created first in init() because the setters lock on
     * it.
     */
    private Object syncObject_;

    private String roleId_;

    /******************************************************/
    // ***** PUBLIC CONSTRUCTORS
    /******************************************************/

    /**
     * Creates a new CancelMessage Object and initializes all private data
     * members as empty strings or collections.
     */
    public CancelMessage() {
        super();
        init();
    }

    /**
     * Creates a new CancelMessage Object containing the following data:
     * 
     * @param type
     *                the cancellation type
     * @param scope
     *                the cancellation scope
     */
    public CancelMessage(String type, String scope) {
        super();
        init();
        SetCancelType(type);
        SetCancelScope(scope);
    }

    /**
     * Creates a new CancelMessage Object and adds ALL (one or more) transaction
     * ID given in the specified Vector to the transaction ID list.
     * 
     * @param transactionIds
     *                a Vector of transaction IDs
     */
    public CancelMessage(Vector transactionIds) {
        super();
        init();
        SetTransactionIds(transactionIds);
    }

    /**
     * Creates a new CancelMessage Object containing the following data:
     * 
     * @param message
     *                a string containing the CFDP CANCEL message
     */
    public CancelMessage(String message) {
        super();
        init();
        this.Parse(message);
    }

    /******************************************************/
    // ***** PUBLIC METHODS
    /******************************************************/

    /**
     * Get a message constructed from the content of this CancelMessage object.
     * 
     * @return a message String
     */
    public String GetMessageContent() {
        // With a cancel type set: "CFDP <base> ALLTRANSACTION BOTH". Otherwise one "TRANSACTIONID
        // <id>" per ID, followed by "ROLEID <id>" if a role ID is set. The role ID appears only in
        // the per-transaction form.
        String rval = new String("CFDP " + super.GetMessageContent());
        // A non-empty cancel type takes precedence, and any transaction IDs are then left out.
        if (cancelType_.length() > 0) {
            rval += (" " + ALL_TRANSACTIONS_TOKEN + " " + cancelScope_);
        } else {
            Vector ids = GetTransactionIds();
            for (int i = 0; i < ids.size(); i++) {
                rval += (" " + TRANSACTION_ID_TOKEN + " "
                    + (String) ids.elementAt(i));
            }
            if (this.GetRoleId().length() > 0) {
                rval += (" " + "ROLEID" + " " + GetRoleId());
            }
        }
        return rval;
    }

    /**
     * Gets (a copy of) the IDs of transactions affected by this CANCEL.
     * 
     * @return a Vector of ID strings.
     */
    public Vector GetTransactionIds() {
        synchronized (syncObject_) {
            // Returns a clone so that callers cannot change the stored list. The clone is shallow,
            // so the ID strings are shared.
            return (Vector) transactionIds_.clone();
        }
    }

    /**
     * Sets the transaction IDs in this CANCEL (replacing any set previously).
     */
    public void SetTransactionIds(Vector ids) {
        synchronized (syncObject_) {
            // Replaces all earlier IDs. The clone keeps later changes to the caller's Vector from
            // reaching this message.
            transactionIds_ = (Vector) ids.clone();
        }
    }

    /**
     * Adds a transaction ID.
     */
    public void AddTransactionId(String id) {
        synchronized (syncObject_) {
            // Duplicates are not checked; each one produces its own TRANSACTIONID entry.
            transactionIds_.add(new String(id));
        }
    }

    /**
     * Gets the type (scope) of transaction affected by this CANCEL. Currently,
     * the only type supported is "ALLTRANSACTION".
     * 
     * @return the cancel type as a String
     */
    public String GetCancelType() {
        synchronized (syncObject_) {
            return new String(cancelType_);
        }
    }

    /**
     * Sets the type of transactions to cancel (i.e., the cancel "scope"). As
     * mentioned, the only type supported currently is "ALLTRANSACTION".
     * 
     * @param type
     *                the new value of the cancel type as a String
     * @return true on success
     */
    public boolean SetCancelType(String type) {
        boolean rval = false;
        // Only ALLTRANSACTION is accepted, in any case, and it is stored upper-cased. Any other
        // value returns false and leaves the type unchanged.
        if (type.equalsIgnoreCase(ALL_TRANSACTIONS_TOKEN)) {
            synchronized (syncObject_) {
                cancelType_ = type.toUpperCase();
                rval = true;
            }
        }
        return rval;
    }

    /**
     * Gets the scope of the "ALL TRANSACTIONS" that will be affected by this
     * cancellation.
     * 
     * @return the scope (the value should be "BOTH", "SEND" or "RECEIVE" as a
     *         String)
     */
    public String GetCancelScope() {
        synchronized (syncObject_) {
            return new String(cancelScope_);
        }
    }

    /**
     * Sets the scope of the "ALL TRANSACTIONS" that will be affected by this
     * cancellation.
     * 
     * @param scope
     *                the new value of the cancel scope (which must be one of
     *                "BOTH", "SEND" or "RECEIVE", as a String)
     * @return true on success
     */
    public boolean SetCancelScope(String scope) {
        boolean rval = false;
        // Matching ignores case and the value is stored upper-cased, e.g. "send" becomes "SEND".
        // Any other value returns false and keeps the previous scope.
        if (scope.equalsIgnoreCase(BOTH_TOKEN)
            || scope.equalsIgnoreCase(SEND_TOKEN)
            || scope.equalsIgnoreCase(RECEIVE_TOKEN)) {
            synchronized (syncObject_) {
                cancelScope_ = scope.toUpperCase();
                rval = true;
            }
        }
        return rval;
    }

    /**
     * Internally parses the given string, trying to match CFDP CANCEL tokens
     * and setting the values of the appropriate members.
     * 
     * @param message
     *                a string containing a CFDP CANCEL message.
     */
    public void InternalParse(String message) {
        // Tokens are upper-cased, so keywords match in any case. ALLTRANSACTION takes the next
        // token as its scope, and an invalid scope is ignored, leaving the type set with an empty
        // scope. Each TRANSACTIONID appends one ID. ROLEID sets the role ID. Other tokens are skipped.
        ParsingString parser = new ParsingString(message);
        int totalMessageLength = parser.length();
        while (parser.parsePosition < totalMessageLength) {
            String token = parser.FormNextToken().toUpperCase();
            if (token.equals(ALL_TRANSACTIONS_TOKEN)) {
                SetCancelType(token);
                SetCancelScope(parser.FormNextToken());
            } else if (token.equals(TRANSACTION_ID_TOKEN)) {
                AddTransactionId(parser.FormNextToken());
            } else if (token.equals("ROLEID")) {
                SetRoleId(parser.FormNextToken());
            }
        }
    }

    /**
     * Get the RoleId (empty string unless it has been set).
     * 
     * @return the RoleId
     */
    public String GetRoleId() {
        synchronized (syncObject_) {
            return new String(roleId_);
        }
    }

    /**
     * Set the RoleId.
     * 
     * @param id
     *                the new RoleId value.
     */
    public void SetRoleId(String id) {
        synchronized (syncObject_) {
            roleId_ = new String(id);
        }
    }

    /******************************************************/
    // ***** PRIVATE METHODS
    /******************************************************/

    /**
     * Initializes all private data members as empty strings or collections.
     */
    private void init() {
        // Must be created before any synchronized accessor runs.
        syncObject_ = new Object();
        setMessageType(CANCEL_TOKEN);
        cancelType_ = new String();
        cancelScope_ = new String();
        transactionIds_ = new Vector();
        roleId_ = new String();
    }
}
