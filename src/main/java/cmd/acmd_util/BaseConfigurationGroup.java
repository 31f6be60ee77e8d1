/*
 * Holds a configuration tree node: child members keyed by identifier in a Hashtable, with lookups,
 * a recursive item search, a recursive containment check and a deep copy constructor. Add, remove
 * and clear change the table under its lock, then notify this group's change listeners through the
 * inherited notifyListenersOfChange after the lock is released. Because the keys are identifiers,
 * adding a member whose identifier is already present replaces the first one. Removal and
 * containment checks match any member with the same identifier, not only the same object.
 */
package cmd.acmd_util;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class BaseConfigurationGroup extends BaseConfigurationMember implements IConfigurationGroup{
 /**
  * Maps each identifier to a child member; the key is the member's identifier at the time it was
  * added.
  */
 private Hashtable subMembers_;
 
 /**
  * Scans in order and returns the first group whose identifier equals identifier, skipping items;
  * returns null when nothing matches or either argument is null.
  */
 public static IConfigurationGroup FindGroup(AbstractCollection configurations,String identifier){
  IConfigurationGroup configuration = null;
  if(configurations!=null&&identifier!=null){
   Iterator iterator = configurations.iterator();
   while(iterator.hasNext()&&configuration==null){
    Object next = iterator.next();
    if(next instanceof IConfigurationGroup&&identifier.equals(((IConfigurationGroup)next).GetConfigurationIdentifier()))configuration = (IConfigurationGroup)next;
   }
  }
  return configuration;
 }
 
 public BaseConfigurationGroup(){
  super();
  init();
 }
 
 public BaseConfigurationGroup(IConfigurationGroup original,boolean includeListeners){
  super(original,includeListeners);
  init();
  // Deep copy: child groups are copied recursively and child items as BaseConfigurationItem, each
  // with the same includeListeners choice. Members of any other kind are left out.
  Enumeration iterator = original.GetAllConfigurationMembers();
  while(iterator.hasMoreElements()){
   Object next = iterator.nextElement();
   BaseConfigurationMember m = null;
   if(next instanceof IConfigurationGroup){
    m = new BaseConfigurationGroup((IConfigurationGroup)next,includeListeners);
   }else if(next instanceof IConfigurationItem){
    m = new BaseConfigurationItem((IConfigurationItem)next,includeListeners);
   }
   if(m!=null)subMembers_.put(m.GetConfigurationIdentifier(),m);
  }
 }
 
 public BaseConfigurationGroup(String identifier){
  super(identifier);
  init();
 }
 
 public IConfigurationMember GetConfigurationMember(String identifier){
  IConfigurationMember member = null;
  if(identifier!=null){
   member = (IConfigurationMember)subMembers_.get(identifier);
  }
  return member;
 }
 
 public IConfigurationGroup GetConfigurationGroup(String identifier){
  IConfigurationGroup group = null;
  IConfigurationMember member = this.GetConfigurationMember(identifier);
  if(member!=null&&member instanceof IConfigurationGroup){
   group=(IConfigurationGroup)member;
  }
  return group;
 }
 
 public IConfigurationItem GetConfigurationItem(String identifier){
  IConfigurationItem item = null;
  IConfigurationMember member = this.GetConfigurationMember(identifier);
  if(member!=null&&member instanceof IConfigurationItem){
   item=(IConfigurationItem)member;
  }
  return item;
 }
 
 /**
  * Collects matching items from the whole subtree, depth first. Groups are only descended into and
  * are never added, even when their own identifier matches; compareTo returning 0 means equal
  * strings. A null identifier gives an empty Vector.
  */
 public Vector ConfigurationMemberSearch(String identifier){
  Vector found = new Vector();
  if(identifier!=null){
   synchronized(subMembers_){
    Enumeration iterator = subMembers_.elements();
    while(iterator.hasMoreElements()){
     IConfigurationMember m = (IConfigurationMember)iterator.nextElement();
     if(m instanceof IConfigurationGroup){
      Vector returned = ((IConfigurationGroup)m).ConfigurationMemberSearch(identifier);
      found.addAll(returned);
     }else if(m instanceof IConfigurationItem){
      if(m.GetConfigurationIdentifier().compareTo(identifier)==0)found.add(m);
     }
    }
   }
  }
  return found;
 }
 
 public void AddConfigurationMember(IConfigurationMember member) throws IOException{
  if(member!=null){
   synchronized(subMembers_){
    subMembers_.put(member.GetConfigurationIdentifier(),member);
   }
   this.notifyListenersOfChange();
  }
 }
 
 public void RemoveConfigurationMember(IConfigurationMember member) throws IOException{
  if(member!=null){
   synchronized(subMembers_){
    subMembers_.remove(member.GetConfigurationIdentifier());
   }
   this.notifyListenersOfChange();
  }
 }
 
 public boolean ContainsConfigurationMember(String identifier){
  boolean found = false;
  if(identifier!=null){
   found = subMembers_.containsKey(identifier);
  }
  return found;
 }
 
 public boolean ContainsConfigurationMember(IConfigurationMember member){
  boolean found = false;
  if(member!=null){
   found = subMembers_.containsKey(member.GetConfigurationIdentifier());
  }
  return found;
 }
 
 /**
  * Checks this group's own keys first, then descends into child groups and stops at the first hit;
  * this group's own identifier is never compared.
  */
 public boolean TreeContainsConfigurationMember(IConfigurationMember member){
  boolean found = false;
  if(member!=null){
   found = subMembers_.containsKey(member.GetConfigurationIdentifier());
   if(!found){
    Enumeration iterator = subMembers_.elements();
    while(iterator.hasMoreElements()&&(!found)){
     Object next = iterator.nextElement();
     if(next instanceof IConfigurationGroup)found = ((IConfigurationGroup)next).TreeContainsConfigurationMember(member);
    }
   }
  }
  return found;
 }
 
 /**
  * Enumerates the Hashtable, so the order of members is unspecified.
  */
 public Enumeration GetAllConfigurationMembers(){
  return subMembers_.elements();
 } 
 
 public void ClearAllConfigurationMembers() throws IOException{
  synchronized(subMembers_){
   subMembers_.clear();
  }
  this.notifyListenersOfChange();
 }
 
 private void init(){
  subMembers_ = new Hashtable();
 }
}
