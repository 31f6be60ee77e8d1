/*
 * Carries the state of one DTS virtual-circuit connection as an interprocess message of type
 * DTSCONN: circuit name, status, optional entity and user ID, and a connection count.
 * GetMessageContent appends these as keyword/value pairs after the inherited content, and
 * InternalParse reads the same pairs back in any order. Every constructor runs init first, because
 * init creates the lock object that the string setters synchronize on.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

public class DTSConnectionStatusMessage extends AMMOSInterprocessMessage
{
   public static final String DTS_CONNECTION_TOKEN   = "DTSCONN";
   public static final String STATUS_TOKEN           = "STATUS";
   public static final String VIRTUAL_CIRCUIT_NAME_TOKEN = "VCNAME";
   public static final String CONNECTED_TOKEN        = "CONNECTED";
   public static final String DISCONNECTED_TOKEN     = "DISCONNECTED";
   public static final String ENTITY_TOKEN           = "ENTITY";
   public static final String USER_ID_TOKEN          = "USERID";
   public static final String COUNT_TOKEN            = "COUNT";

   private String vcName_;
   private String status_;
   private String entity_;
   private String userID_;
   private int connectionCount_;

   /**
    * The lock is taken only by the four string setters; the getters, SetConnectionCount and
    * InternalParse do not take it.
    */
   private Object syncObject_;

   public DTSConnectionStatusMessage()
   {
      super();
      init();
   }

   public DTSConnectionStatusMessage(final String content)
   {
      super();
      init();
      Parse( content );
   }

   public DTSConnectionStatusMessage(	 final String vcName,
		 		                 final String status,
		 		                 final int connections)
   {
      super();
      init();
      SetVCName(vcName);
      // A status other than CONNECTED or DISCONNECTED is ignored, so the status stays empty.
      SetStatus(status);
      SetConnectionCount(connections);
   }

   public String GetMessageContent()
   {
      // VCNAME and STATUS are always written, even when empty; the other pairs are written only
      // when set. For example, name "vc1", status "CONNECTED", count 2 and no entity or user give
      // the base content followed by " VCNAME vc1 STATUS CONNECTED COUNT 2".
      String messageContent = new String( super.GetMessageContent() +
 					               " " + VIRTUAL_CIRCUIT_NAME_TOKEN +
 					               " " + vcName_ +
 					               " " + STATUS_TOKEN +
 					               " " + status_ );
      if ( GetEntity().length() > 0 )
      {
	      messageContent = messageContent.concat( " " + ENTITY_TOKEN +
					                          " " + entity_ );
      }

      if ( GetUserId().length() > 0 )
      {
	      messageContent = messageContent.concat( " " + USER_ID_TOKEN +
					                          " " + userID_ );
      }

      // A count of zero or less is omitted, so it reads back as the default 0.
      if ( connectionCount_ > 0 )
      {
         messageContent = messageContent.concat( " " + COUNT_TOKEN +
                                                 " " +  Integer.toString( connectionCount_ ) );
      }

      return messageContent;
   }

   public String GetVCName()
   {
      return vcName_;
   }

   public void SetVCName( String vcName )
   {
      synchronized ( syncObject_ )
      {
	      vcName_ = vcName;
      }
   }

   public String GetStatus()
   {
      return status_;
   }

   public void SetStatus( String status )
   {
      synchronized ( syncObject_ )
      {
	      // Accepts either keyword in any letter case and keeps the caller's spelling; any other
	      // value leaves the previous status in place. A null status throws NullPointerException.
	      if ( status.equalsIgnoreCase(  CONNECTED_TOKEN ) ||
	           status.equalsIgnoreCase(  DISCONNECTED_TOKEN )  )
	      {
	         status_ = status;
	      }
      }
   }

   public String GetEntity()
   {
      return entity_;
   }

   public void SetEntity( String entity )
   {
      synchronized ( syncObject_ )
      {
	      entity_ = entity;
      }
   }

   public String GetUserId()
   {
      return userID_;
   }

   public void SetUserId( String userId )
   {
      synchronized ( syncObject_ )
      {
	      userID_ = userId;
      }
   }

   public void SetConnectionCount( int connectionCount )
   {
      connectionCount_ = connectionCount;
   }


   public int GetConnectionCount()
   {
      return connectionCount_;
   }

   public void InternalParse(final String content)
   {
      ParsingString parserString = new ParsingString( content );
      String token = null;
      // The loop ends only once FormNextToken has moved parsePosition to the end of the text.
      // Tokens that are not keywords are skipped one at a time.
      while ( parserString.parsePosition  < parserString.length() )
      {
         token = parserString.FormNextToken();
         if ( token.equalsIgnoreCase(  VIRTUAL_CIRCUIT_NAME_TOKEN  ) )
         {
            vcName_ = parserString.FormNextToken();
         }
         else if ( token.equalsIgnoreCase(  STATUS_TOKEN  ) )
         {
            // The status value is consumed even when it is invalid, so it is never taken for a
            // keyword.
            token = parserString.FormNextToken();
            if ( token.equalsIgnoreCase(  CONNECTED_TOKEN ) ||
                 token.equalsIgnoreCase(  DISCONNECTED_TOKEN )  )
            {
               status_ = token;
            }
         }
         else if ( token.equalsIgnoreCase(  ENTITY_TOKEN  ) )
         {
            entity_ = parserString.FormNextToken();
         }
         else if ( token.equalsIgnoreCase(  USER_ID_TOKEN  ) )
         {
            userID_ = parserString.FormNextToken();
         }
         else if ( token.equalsIgnoreCase(  COUNT_TOKEN  ) )
         {
            // A non-numeric count is ignored and the previous count is kept.
            try
            {
               connectionCount_ = Integer.parseInt(  parserString.FormNextToken()  );
            }
            catch ( NumberFormatException number_format_ex )
            {
            }
         }
      }
   }

   private void init()
   {
      syncObject_ = new Object();
      setMessageType(  DTS_CONNECTION_TOKEN  );
      vcName_ = new String();
      status_ = new String();
      entity_ = new String();
      userID_ = new String();
      connectionCount_ = 0;
   }
}
