package cmd.acmd_util;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A named value that notifies its registered observers whenever SetValue accepts a new value. An
 * observer is any object with a public StateChanged(IState) method. That method is found and
 * called by reflection, so observers need not share a common interface.
 */
public class BaseState
    implements IState
{

//--------------------------------- public methods -------------------------------

    public BaseState()
    {
        init(null, null, null);
    }//end BaseState() default constructor


    public BaseState(CuLogfile log)
    {
        init(null, null, log);
    }//end parameterized constructor BaseState(CuLogfile)


    public BaseState(String id, Comparable value)
    {
        init(id, value, null);
    }//end parameterized constructor BaseState(String, Comparable)


    public BaseState(String id, Comparable value, CuLogfile log)
    {
        init(id, value, log);
    }//end parameterized constructor BaseState(String, Comparable, CuLogfile)


    /**
     * Takes the identifier, value and log of the other state, and its current observers. The value
     * is copied again through init. Later changes to either state's observer set do not affect the
     * other.
     */
    public BaseState(BaseState that)
    {
        init(that.identifier_, that.value_, that.logWriter_.GetLog());
        // copy the state observers
        synchronized(that.observers_) {
            Iterator iter = that.observers_.iterator();
            while(iter.hasNext())
                observers_.add(iter.next());
        }//end synchronize over observers_
    }//end copy constructor


    /**
     * Null is ignored. The object is stored only if its class has a public StateChanged(IState).
     * Otherwise getMethod throws and the failure is only logged. Registering the same object twice
     * leaves one entry, since observers_ is a HashSet compared by equals and hashCode.
     */
    public void RegisterStateObserver(Object observer)
    {
        if(observer == null)
            return;
        // verify that the given object has a StateChanged(IState) method
        // and, if it does, then register it
        try {
            Method method = observer.getClass().getMethod("StateChanged", observerStateChangedParams_);
            if(method != null) {
                // synchronize over the collection of observers
                synchronized(observers_) {
                    observers_.add(observer);
                }//end synchronize over observers_
            }//end if able to find StateChanged(IState) in the given object
        } 
        catch (Exception e) {
            logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                "BaseState.RegisterStateObserver() unable to register observer ",
                observer.toString(),
                "exception follows."
            ));
            logWriter_.WriteToLog(5, e);
        } //end exception handling
    }//end RegisterStateObserver(Object)


    public void UnregisterStateObserver(Object observer)
    {
        if(observer == null)
            return;
        // remove the given object from the local collection of observers (if it's there)
        // synchronize over the collection of observers
        synchronized(observers_) {
            observers_.remove(observer);
        }
    }//end UnregisterStateObserver(Object)


    /**
     * A null identifier is ignored, so identifier_ never becomes null.
     */
    public void SetIdentifier(String identifier)
    {
        if(identifier != null) {
            identifier_ = identifier;
            logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                "BaseState.SetIdentifier() state ",
                toString(),
                "identifier set to: ",
                identifier_
            ));
        }
    }//end SetIdentifier(String)


    public String GetIdentifier()
    {
        return identifier_;
    }//end GetIdentifier()


    /**
     * Null is ignored and sends no notification. Otherwise value_ holds a copy of the argument, so
     * later changes to the caller's object are not seen. If no copy can be made, value_ holds the
     * argument itself. Observers are notified in both cases.
     */
    public void SetValue(Comparable new_value)
    {
        if(new_value != null) {
            // make a clone of the given value
            try {
                // Only NoSuchMethodException is caught here. Any other exception from CreateCopy
                // leaves SetValue before value_ changes or observers are notified.
                value_ = (Comparable) ObjectIntrospectionUtilityMethods.CreateCopy(new_value);
            } 
            catch (NoSuchMethodException nsme) {
                logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                    "BaseState.SetValue() unable to create copy - ",
                    nsme.getMessage()
                ));
                // make value_ a direct reference to the given object
                value_ = new_value;
                logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                    "BaseState.SetValue() state ",
                    toString(),
                    "value set to: ",
                    value_.toString()
                ));
            }
            notifyObservers();
        }//end if given value is not null
    }//end SetValue(Comparable)


    public final Comparable GetValue()
    {
        return value_;
    }//end GetValue()


    /**
     * Does not meet a null value for a state built here, because init replaces a null value with
     * an empty String and SetValue ignores null.
     */
    public Class GetValueType()
    {
        return value_.getClass();
    }//end GetValueType()


    /**
     * Locks the current writer, so concurrent SetLogFile calls swap the underlying log one at a
     * time.
     */
    public void SetLogFile(CuLogfile log)
    {
        // synchronize over the log writer
        synchronized(logWriter_) {
            logWriter_.SetLog(log);
        }
    }//end SetLogFile(CuLogfile)


    /**
     * value_ goes through StringBuffer.append(Object), which uses the value's own toString().
     */
    public String ToString()
    {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("State: ");
        strBuffer.append(identifier_);
        strBuffer.append(" - Value: "); 
        strBuffer.append(value_);
        return strBuffer.toString();
    }//end ToString()

    
//-------------------------------- protected methods --------------------------------


    protected void notifyObservers()
    {
        // use introspection and notify all the objects within this object's collection of observers
        // of this state's change in value
        // synchronize over the collection of observers
        synchronized(observers_) {
            // get this object's collection's iterator and cycle through all members 
            // of the collection, using introspection to get the single object method StateChanged(IState)
            // and invoke it, logging any objects that generate exceptions 
            Iterator iter = new HashSet(observers_).iterator();
            // The observer lock is held while every StateChanged call runs. Other threads that
            // register or unregister observers wait until all observers have returned.
            while(iter.hasNext()) {
                Object observer = iter.next();
                try {
                    // The method is looked up again for each observer on every notification. An
                    // observer that throws is logged and the loop moves on, so one failing
                    // observer does not stop the rest.
                    Method method = observer.getClass().getMethod("StateChanged", 
                                                                  observerStateChangedParams_
                                                                 );
                    // use reflection to invoke the observer method
                    if(method != null) 
                        method.invoke(observer, methodStateChangedParams_);
                } catch (Exception e) {
                    logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                        "BaseState.notifyObservers() unable to notify observer ",
                        observer.toString(),
                        "exception follows."
                    ));
                    logWriter_.WriteToLog(5, e);
                } //end exception handling
            }//end cycle through all objects in collection observers_
        }//end synchronize over observers_
    }//end notifyObservers()


    
//------------------------------- private constants ---------------------------------


    private static final Class[] observerStateChangedParams_ = {
        IState.class
    };
  //end observerStateChangedParams_
   

    
//--------------------------------- private methods ----------------------------------

    
    private void init(String identifier, 
                      Comparable value,
                      CuLogfile log
                     )
    {
        // create the objects this object is to contain
        observers_ = new HashSet();
        // The single argument array holds this state and is reused for every reflective call, so
        // observers always receive the state that changed.
        methodStateChangedParams_ = new Object[1];
        methodStateChangedParams_[0] = this;
        logWriter_ = new LogWriter(log);

        // identifier_ and value_ default to empty Strings rather than null, which keeps
        // GetIdentifier, GetValueType and ToString away from null.
        if(identifier != null) {
            identifier_ = identifier;
        } else {
            identifier_ = new String();
        }
        if(value != null) {
            // make a clone of the given value
            try {
                // Unlike SetValue, this catches any exception from the copy and keeps the given
                // object directly, so construction does not fail on a value that cannot be copied.
                value_ = (Comparable) ObjectIntrospectionUtilityMethods.CreateCopy(value);
            } 
            catch (Exception e) {
                logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                    "BaseState.init() unable to copy value - ",
                    e.getMessage()
                ));
                // make value_ a direct reference to the given object
                value_ = value;
            }
        } else {
            value_ = new String();
        }

    }//end init()


    
//--------------------------------- fields ---------------------------------------

    private String           identifier_; 
    private Comparable       value_;
    private HashSet          observers_;
    private Object []        methodStateChangedParams_;
    private LogWriter        logWriter_;


} //end class BaseState
