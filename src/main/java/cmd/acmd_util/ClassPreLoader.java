package cmd.acmd_util;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * At construction, loads every class found in the listed packages' directories on the class path,
 * so their static initialization runs up front.
 */
public class ClassPreLoader{

    private Vector pathArray=null;

    public ClassPreLoader(String[] packages){
  super();

  // Obtain the class path so we can find the packages
  String classpath= System.getProperty("java.class.path");
  // Class path entries are split on the platform's path separator.
  StringTokenizer pathTokenizer=new StringTokenizer(classpath,File.pathSeparator);
  pathArray = new Vector();
  while(pathTokenizer.hasMoreTokens()){
      pathArray.add(pathTokenizer.nextToken());
  }

  // Iterate through the package list
  for(int i=0;i<packages.length;i++){
      // Attempt to load the package
      loadPackage(packages[i]);
  }
    }


    private boolean loadPackage(String pack){
  String path =pack.replace('.','/');

  // Locate the package in the class path
  boolean found=false;
  File packDir = null;
  // The first class path entry holding the package as a directory wins. Jar entries are not
  // searched.
  for(int i=0; i<pathArray.size() && !found; i++){
      String newPath =(String)pathArray.elementAt(i)+"/"+path;
      packDir=new File(newPath);
      if(packDir.isDirectory()==true){
    found=true;
      }
  }

  // Package was not found
  if(found==false){
      // The constructor ignores this result.
      return false;
  }

  // Get all the files in the package directory
  String[] files=packDir.list();
  String tmpClassName=null;
  Class tmpClass=null;

  for(int i=0;i<files.length;i++){
      try{
    // The class name is the file name up to its first '.'. "Foo.class" becomes pack.Foo and
    // "Foo$Bar.class" becomes pack.Foo$Bar. Every listed file is tried, including non-class files.
    StringTokenizer tokenizer= new StringTokenizer(files[i],".");
    tmpClassName=pack+"."+tokenizer.nextToken();
    // Class.forName loads and initializes the class. Any failure is printed and the loop goes on
    // to the next file.
    tmpClass = Class.forName(tmpClassName);
    if (tmpClass.getClassLoader().loadClass(tmpClassName)==null){
        System.err.println("Failed to load class..");
    }
      } catch (ClassNotFoundException cnf){
    System.err.println("Failed to load class - ClassNotFoundException.. "+tmpClassName);
      } catch (Exception e){
    System.err.println("Exception Failed to load class.. "+tmpClassName);
      }
  }

  return true;
    }

}
