package cmd.acmd_share;

/**
 * This class contains data for the password initialization record
 */
public class PasswordInitializationRecord implements IInitializationRecord,
    IRecord {
    private String userName_;
    private String password_;
    /**
     * Guards the getters, setters and ToString.
     */
    private Object syncObject_ = new Object();

    /**
     * Default CTOR
     */
    public PasswordInitializationRecord(){
        userName_ = new String();
        password_ = new String();
    }

    /**
     * CTOR
     * Param 1 -  string user name
     * Param 2 -  string password
     */
    public PasswordInitializationRecord(String userName, String password){
        // Neither argument may be null, because the String copy constructor throws
        // NullPointerException on null.
        userName_ = new String(userName);
        password_ = new String(password);
    }

    /**
     * Sets the user name
     * Param 1 - user name string
     */
    public void SetUserName(String userName){
        if ( userName != null){
            synchronized (syncObject_){
                userName_ = new String(userName);
            }
        }
    }

    /**
     * Gets the user name
     * Returns user name String
     */
    public String GetUserName(){
        synchronized (syncObject_){ 
            return new String(userName_);
        }
    }

    /**
     * Sets the password
     * Param 1 - password string
     */
    public void SetPassword(String password){
        if ( password != null){
            synchronized (syncObject_){
                password_ = new String(password);
            }
        }
    }

    /**
     * Gets the password
     * Returns password String
     */
    public String GetPassword(){
        synchronized (syncObject_){
            return new String(password_);
        }
    }

    /**
     * Returns a string representation of the record
     */
    public String ToString(){
        String data;

        // Joins the name and password with one space, so "user" and "pw" give "user pw".
        synchronized (syncObject_){
            data = (new String(userName_ + " " + password_));
        }
        return(data);
    }
}
