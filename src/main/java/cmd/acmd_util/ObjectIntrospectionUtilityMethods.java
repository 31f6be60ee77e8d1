package cmd.acmd_util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
* Collection of utility methods written in terms of 
* some of the introspection capabilities provided by java. 
* This class does not store any information 
* about the instances on which it operates but rather acts
* on objects as provided. 
*/
public abstract class ObjectIntrospectionUtilityMethods
{
  /**
  * Attempts to create new instance of given objects class
  * by locating a copy constructor.  If no such constructor
  * is found an attempt is made to use a public clone method
  * of the given object.
  *
  * @param obj object to make copy of
  *
  * @return new object instance which is copy of given object
  *
  * @throws NoSuchMethodException if no method could be found 
  *         with which to create an object copy 
  *         (NOTE: contains all stacktrace information of
  *                any exceptions residing on the chain leading
  *                up to this exception)
  */
  public static Object CreateCopy(Object obj)
                                  throws NoSuchMethodException
  {
    Object returnObj = null;
  
    if(obj != null)
    {
      Class definingClass = obj.getClass();
      
      // getConstructor finds only a public constructor whose single parameter is exactly the
      // runtime class. A parameter declared as a supertype or interface does not match.
      Class params[] = new Class[1];
      params[0] = definingClass;
      
      Object method = null;
      Object args[] = new Object[1];
      args[0] = obj;

      NoSuchMethodException finalException = null;
      Exception copyConstructorException = null;
      Exception cloneException = null;
      
      // first try to complete operation by finding and utilizing a copy constructor

      try
      {
        Constructor copyConstructor = definingClass.getConstructor(params);
        
        // newInstance never returns null, so success here always skips the clone attempt.
        returnObj = copyConstructor.newInstance(args);
      }
      catch(Exception e)
      {
        copyConstructorException = e;
      }
      
      // if copy constructor was not found try to use clone method
      // if this is also unsuccessful move on to next step

      if(returnObj == null)
      {
        try
        {
          // getMethod finds only a public clone. Object.clone is protected, so the class must
          // override it publicly.
          Method cloneMethod = definingClass.getMethod("clone",(Class[])null);
          
          // If clone returns null, null is returned without any exception.
          returnObj = cloneMethod.invoke(obj,(Object[])null);
        }
        catch(Exception e2)
        {
          cloneException = e2;
        }
      }
      
      // Clone is tried only after the constructor failed, so copyConstructorException is non-null
      // whenever this branch runs.
      if(cloneException != null)
      {
        finalException = new NoSuchMethodException("Unable to create copy of " + obj + " " +
                                                  "copy constructor exception " + "message: " + 
                                                  copyConstructorException.getMessage() + ", " +
                                                  "clone exception message: " + 
                                                  cloneException.getMessage());
                                                  
        try
        {
          StackTraceElement[] copyStackTrace = copyConstructorException.getStackTrace();
          StackTraceElement[] cloneStackTrace = cloneException.getStackTrace();
          
          // Copy-constructor frames come first, then clone frames. For example, 12 and 9 elements
          // combine into 21.
          StackTraceElement[] combinedStackTrace = 
            new StackTraceElement[copyStackTrace.length + cloneStackTrace.length];
            
          System.arraycopy(copyStackTrace,0,combinedStackTrace,0,copyStackTrace.length);
          System.arraycopy(cloneStackTrace,0,combinedStackTrace,copyStackTrace.length,cloneStackTrace.length);
          
          finalException.setStackTrace(combinedStackTrace);
        }
        catch(Exception stackException)
        {
          // here we were not able to combine the stack traces for some reason
          // nothing more we can do than to continue
        }
        
        throw finalException;
      }
    }
    else
    {
      // A null argument always throws, never returns null.
      throw new NoSuchMethodException("Unable to create copy, given original object is null.");
    }
    
    return returnObj;
  }
}
