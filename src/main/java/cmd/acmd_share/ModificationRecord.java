/*
 * Holds one modification entry made of a time, a user id and a reason, all kept as strings. The
 * constructors go through init, which turns null into an empty string, while the setters copy
 * their argument as given.
 */
package cmd.acmd_share;

public class ModificationRecord {
 
   private String modificationTime_;
   private String userId_;
   private String reason_;
   
   public ModificationRecord() {
      init( "", "", "" );
   }
   
   public ModificationRecord( String modificationTime, String userId, String reason ) {
      this.init( modificationTime, userId, reason );
   }
   
   /**
    * Copies the other record's three fields directly.
    */
   public ModificationRecord( ModificationRecord modificationRecord ) {
      this.init( modificationRecord.modificationTime_, modificationRecord.userId_, modificationRecord.reason_ );
   }

   public String getModificationTime() {
      return modificationTime_;
   }
   public void setModificationTime( String modificationTime ) {
      this.modificationTime_ = new String( modificationTime );
   }
   public String getUserId() {
      return userId_;
   }
   public void setUserId( String userId ) {
      this.userId_ = new String( userId );
   }
   public String getReason() {
      return reason_;
   }
   public void setReason( String reason ) {
      this.reason_ = new String( reason );
   }

   /**
    * Each argument is copied, and a null becomes "", so the getters never return null after
    * construction.
    */
   private void init( String modificationTime, String userId, String reason ) {
      if ( modificationTime != null ) {
         this.modificationTime_ = new String( modificationTime );
      } else {
         this.modificationTime_ = new String( "" );
      }
      if ( userId != null ) {
         this.userId_ = new String( userId );
      } else {
         this.userId_ = new String( "" );
      }
      if ( reason != null ) {
         this.reason_ = new String( reason );
      } else {
         this.reason_ = new String( "" );
      }
   }   
}
