package cmd.acmd_util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Simple method wrapper to make it possible more simply present method
 * invocation requests as objects to other program segments.
 * 
 */
public class AssembledMethod
{
    /**
     * The object that is to be the target of the method invocation.
     */
    private Object targetObject_;

    /**
     * The Method that is invoked on the target object.
     */
    private Method method_;

    /**
     * The arguments to pass to the method to be invoked.
     */
    private Object[] args_;

    /**
     * Constructor takes the object to act as the target of the method
     * invocation and the arguments to be passed to the method.
     * 
     * @param targetObject
     *            the object to act as the target of the method invocation.
     * @param methodname
     *            the name of the method to invoke
     * @param methodArgs
     *            the arguments to pass to the method, may be null.
     * @throws NoSuchMethodException
     * @throws SecurityException
     * @throws IllegalArgumentException
     */
    public AssembledMethod(Object targetObject, String methodname, Object[] methodArgs)
                    throws NoSuchMethodException, SecurityException, IllegalArgumentException
    {
        targetObject_ = targetObject;
        args_ = methodArgs;
        // The array is stored as given, not copied, so later changes to it affect Invoke.
        if (targetObject_ == null)
        {
            throw new IllegalArgumentException("AssembleMethod constructor: target object is null.");
        }
        if (methodname == null)
        {
            throw new IllegalArgumentException("AssembleMethod constructor methodname is null.");
        }

        // The method is looked up by the runtime classes of the arguments.
        Class args[] = null;
        // A null or empty argument array leaves the parameter types null, so the public
        // no-argument method is looked up.
        if (args_ != null)
        {
            if (args_.length > 0)
            {
                args = new Class[methodArgs.length];
                for (int index = 0; index < args_.length; ++index)
                {
                    // Lookup uses exact runtime classes. A method declared with a supertype, an
                    // interface or a primitive parameter (an int given an Integer) is not found
                    // and throws NoSuchMethodException. A null argument throws
                    // NullPointerException here.
                    args[index] = args_[index].getClass();
                }
            }
        }
        // getMethod finds only public methods, inherited ones included.
        method_ = targetObject_.getClass().getMethod(methodname, args);
    }

    /**
     * Invokes the method on the target object passing it the target methods set
     * arguments and returns the result.
     * 
     * @return the result of the method invocation.
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public Object Invoke() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        return method_.invoke(targetObject_, args_);
    }

    /**
     * Returns the target object.
     * 
     * @return the target object.
     */
    public Object GetTargetObject()
    {
        return targetObject_;
    }

    /**
     * Returns the method associated with this object.
     * 
     * @return the method associated with this object.
     */
    public Method GetMethod()
    {
        return method_;
    }

    /**
     * Returns the method name.
     * 
     * @return method name.
     */
    public String GetMethodName()
    {
        return method_.getName();
    }

    /**
     * Returns the arguments to be passed to the method.
     * 
     * @return the arguments to be passed to the method.
     */
    public Object[] GetArgs()
    {
        return args_;
    }

    /**
     * Returns a string describing the assembled object.
     */
    public String ToString()
    {
        String targetObjectValue = new String("target object: " + targetObject_);
        String strval = targetObjectValue + ", method name: " + method_.getName();

        if (args_ == null)
        {
            strval += ", no arguments";
        }
        else if (args_.length == 0)
        {
            strval += ", no arguments";
        }
        else
        {
            strval += ", arguments: ";
            for (int index = 0; index < args_.length; ++index)
            {
                // Note, we simply get the toString value for each argument.
                // We don't actually know (here, now) what the string value
                // of the argument represents. So, other code shouldn't rely
                // on the string value of the argument as an identifier
                // of that argument.
                strval += args_[index].toString();
                // The separator goes only between arguments, never after the last one.
                if ((index + 1) < args_.length)
                {
                    strval += ", ";
                }
            }
        }
        return strval;
    }
}
