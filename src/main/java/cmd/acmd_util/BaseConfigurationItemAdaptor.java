/*
 * Abstract listener that keeps one configuration item valid. Subclasses supply CleanValue,
 * ValidateItem and CorrectItem. The adaptor writes cleaned values into the item and repairs the
 * item when an outside change leaves it invalid.
 */
package cmd.acmd_util;

import java.io.IOException;

public abstract class BaseConfigurationItemAdaptor implements IConfigurationMemberChangeListener{
 protected IConfigurationItem configurationItem_;
 /**
  * True only while setValue is writing to the item, so the notification caused by that write is
  * not handled as an outside change.
  */
 protected boolean originatedSetOperation_;

protected BaseConfigurationItemAdaptor(){
 this.init();
}
public BaseConfigurationItemAdaptor(IConfigurationItem configurationItem) throws IOException{
 this.init();
 // With no item given, a placeholder item is used and registered directly, without validation.
 if(configurationItem==null){
  configurationItem_ = new BaseConfigurationItem("invalid","invalid");
  configurationItem_.RegisterConfigurationMemberChangeListener((IConfigurationMemberChangeListener)this);
 }else{
  this.setItem(configurationItem);
 }
}

public void SetConfigurationItem(IConfigurationItem configurationItem) throws IOException{
 this.setItem(configurationItem);
}
public IConfigurationItem GetConfigurationItem(){
 return configurationItem_;
}
public String GetConfigurationValue(){
 return configurationItem_.GetConfigurationValue();
}
public void SetConfigurationValue(String value) throws IOException{
 this.setValue(this.CleanValue(value));
}

public void ConfigurationMemberChanged() throws IOException{
 // Writes made through setValue arrive here with the flag set and are skipped, which stops an
 // endless clean-and-set loop.
 if(!originatedSetOperation_){
  if(!this.ValidateItem()){
   this.CorrectItem();
   this.setValue(this.CleanValue(configurationItem_.GetConfigurationValue()));
  }
 }
}

public abstract String CleanValue(String value);
public abstract boolean ValidateItem();
public abstract void CorrectItem() throws IOException;

private void init(){
 originatedSetOperation_ = false;
}

	/**
	 * Correction runs before this adaptor registers on the new item, so changes made during
	 * correction do not call back into it. A null item is ignored.
	 */
	protected void setItem(IConfigurationItem configurationItem)	throws IOException {
		if (configurationItem != null) {
			if (configurationItem_ != null) {
				configurationItem_
						.UnregisterConfigurationMemberChangeListener((IConfigurationMemberChangeListener) this);
			}
			configurationItem_ = configurationItem;
			if (!this.ValidateItem()) {
				this.CorrectItem();
			}
			configurationItem_
					.RegisterConfigurationMemberChangeListener((IConfigurationMemberChangeListener) this);
		}
	}
 protected void setValue(String value) throws IOException{
  originatedSetOperation_ = true;
  try{
   configurationItem_.SetConfigurationValue(value);
  }finally{
   originatedSetOperation_ = false;
  }
 }
}
