/*
 * Static helpers for byte arrays: one copies an array into a new array of the same length, the
 * other compares two arrays by length and contents.
 */
package cmd.acmd_util;

public class ByteUtility {

    public static byte[] copyByteArray(byte[] source){
  byte[] copy=null;
  if (source!=null){
      copy=new byte[source.length];
      System.arraycopy(source,0,copy,0,source.length);
  }
  return copy;
    }


    public static boolean compareByteArray(byte[] arr1,byte[] arr2){
  boolean result=false;
  // Null on either side, including two nulls, or unequal lengths gives false; otherwise the first
  // differing byte ends the loop with false.
  if (arr1!=null&&arr2!=null&&arr1.length==arr2.length){
      result=true;
      for(int x=0; x<arr1.length; x++){
    if(arr1[x]!=arr2[x]){
        result=false;
        break;
    }
      }
  }
  return result;
    }

}
