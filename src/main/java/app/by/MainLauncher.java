/*
 * Starts a program's entry point by class name: the class is loaded with the class loader of
 * MainLauncher, and its public main(String[]) is invoked through reflection with args.
 */
package app.by;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MainLauncher
{
  public static final void runMain(final String className, final String[] args)
    throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
    InvocationTargetException
  {
    final Class runnerClass = MainLauncher.class.getClassLoader().loadClass(className);
    final Method runMethod = runnerClass.getMethod("main", new Class[] { String[].class});
    // A null target works because main is static; an exception thrown inside main arrives wrapped
    // in InvocationTargetException.
    runMethod.invoke(null, new Object[] { args});
  }
}
