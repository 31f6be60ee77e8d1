/*
 * Holds one string value under an identifier. The value defaults to the empty string, and null
 * values are ignored by the constructor and the setter. A successful set notifies the change
 * listeners after the value lock is released.
 */
package cmd.acmd_util;

import java.io.IOException;

public class BaseConfigurationItem extends BaseConfigurationMember implements IConfigurationItem{
 private String value_;
 private java.lang.Object syncObject_;
 public BaseConfigurationItem(){
  super();
  init();
 }
 
 public BaseConfigurationItem(IConfigurationItem original,boolean copyListeners){
  super(original,copyListeners);
  init();
  value_ = original.GetConfigurationValue();
 }
 
 public BaseConfigurationItem(String identifier,String value){
  super(identifier);
  init();
  if(value!=null){
   value_ = value;
  }
 }
 
 /**
  * Returns a new String on each call.
  */
 public final String GetConfigurationValue(){
  return new String(value_);
 }
 
 public void SetConfigurationValue(String newValue) throws IOException{
  if(newValue!=null){
   synchronized(syncObject_){
    value_ = newValue;
   }
   this.notifyListenersOfChange();
  }
 }
 
 private void init(){
  syncObject_ = new java.lang.Object();
  value_ = new String();
 }
}
