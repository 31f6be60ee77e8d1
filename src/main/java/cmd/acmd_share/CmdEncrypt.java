/*
 * Builds a credential string from a user id and password. The password and random filler are
 * packed into a 20-slot buffer along with characters of the current GMT timestamp. The buffer is
 * scrambled by two XOR passes and a bitwise shift whose width depends on the id length. The result
 * is the timestamp followed by 40 hex digits; the id's characters themselves are not included.
 */
package cmd.acmd_share;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public class CmdEncrypt 
{
    private static final int MIN_PW_LEN  = 6;
    private static final int MAX_PW_LEN  = 16;
    private static final int MIN_ID_LEN  = 2;
    private static final int MAX_ID_LEN  = 72;
    private SimpleDateFormat formatter_;
    
    public CmdEncrypt() 
    {
        // Day-of-year stamp. In the produced text, indices 12 and 13 hold the two minute digits
        // and 15 and 16 the two second digits, which GenerateCredential reads.
        formatter_ = new SimpleDateFormat("yyyy'-'DDD'T'HH:mm:ss");
        formatter_.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    
    /**
     * GenerateCredential --
     *     
     * 
     * @param userId
     * @param userPw
     * @return java.lang.String
     * 
     * Assumptions:
     *         userId is at least MIN_ID_LEN, and no more that MAX_ID_LEN characters long.
     *         userPw is at least MIN_PW_LEN, and no more that MAX_PW_LEN characters long.
     */
    public String GenerateCredential(String userId, String userPw) throws IllegalArgumentException
    {
        if ((userId.length() < MIN_ID_LEN) || (userId.length() > MAX_ID_LEN))
        {
            throw new IllegalArgumentException("Id length has to be between [" +
                MIN_ID_LEN + "-" + MAX_ID_LEN + "]");
        }
        if ((userPw.length() < MIN_PW_LEN) || (userPw.length() > MAX_PW_LEN))
        {
            throw new IllegalArgumentException("Password length has to be between [" +
                MIN_PW_LEN + "-" + MAX_PW_LEN + "]");
        }

        String time = formatter_.format(new Date()); // '2013-360T06:00:00' for example        
        
        // convert time into an byte array
        byte[] timeStr = time.getBytes();
        
        // construct the buf
        short[] buf = new short[20];        
        
        // Slots 0 and 2 get the second digits, slot 19 the minute's units digit, slot 1 the
        // password length and slots 3 onward the password bytes. A 16-character password fills up
        // to slot 18, leaving slot 19 intact.
        buf[0] = (short)timeStr[15];
        
        buf[2] = (short)timeStr[16];
        
        buf[19] = (short)timeStr[13];

        // Now add the password with random numbers
        buf[1] = (short)userPw.length();

        // convert pw into an byte array
        byte[] userPw_ = userPw.getBytes();
        
        for(int i=0; i<userPw.length(); i++) 
        {
            buf[3+i] = userPw_[i];
        }

        Random rand = new Random();
        
        // Random filler runs from just after the password up to slot 15. With 13 or more
        // characters no filler is written, and slots 16 to 18 stay zero unless the password
        // reaches them.
        for(int i=userPw.length()+3; i<16;) 
        {
            for(int j=0; j<4 && i<16; i++, j++)
            {
                buf[i] = (short)rand.nextInt();
            }            
        }

        for (int i=0; i<buf.length; i++)
        {
            // Key is 0x70 OR the seconds units digit; at 42 seconds that is 0x70|0x32 = 0x72.
            buf[i] ^= (0x70 | timeStr[16]);            
        }

        // An odd id length shifts by 3 bits and an even one by 2.
        if ((userId.length() % 2 == 1))
        {
            shiftToRight(buf, 3);
        }
        else
        {
            shiftToRight(buf, 2);
        }

        for (int i=0; i<buf.length; i++)
        {
            // The second key uses the minute tens digit; for example, '3' gives 0x30|0x33 = 0x33.
            // Values are already within 0 to 0xFF after the shift and stay in one byte.
            buf[i] ^= (0x30 | timeStr[12]);            
        }
        
        // Result is the timestamp, a space, and two hex digits per slot.
        return time + " " + toHex(buf);
    }

    /**
     * Shifts the buffer right as one stream of bytes. Each slot is cut to 8 bits, its low
     * aNumShift bits become the high bits of the next slot, and the last slot's low bits are
     * dropped. With a shift of 2, slots 0x0D and 0x80 become 0x03 and 0x60.
     */
    private void shiftToRight(short[] aBuf, int aNumShift)
    {
        short[] mask = new short[]{ 0x00,0x01,0x03,0x07,0x0F,0x1F,0x3F,0x7F,(short)0xFF };
        short leftMost = 0;
        for (int i=0; i<aBuf.length; i++)
        {
            aBuf[i] &= 0xFF;
            short temp = (short)(mask[aNumShift] & aBuf[i]);
            aBuf[i] >>= aNumShift;
            aBuf[i] |= leftMost;
            leftMost = (short)(temp << (8-aNumShift));
        }
    }
    
    public String toHex(short[] buf) 
    {
       StringBuffer strbuf = new StringBuffer();

       for(int i=0; i<buf.length; i++) 
       {
           String str = Integer.toHexString(buf[i]);
           
           // Negative values print as eight hex digits, so only the last two are kept; single
           // digits get a leading zero.
           if(str.length() > 2) 
           {
               str = str.substring(str.length()-2, str.length());
           }
           else if (str.length() == 2) 
           {
               // do nothing
           } 
           else 
           {
               str = "0" + str;
           }
           
           strbuf.append(str);
       }

       return strbuf.toString();
    }
    

    public static void main(String[] argv) 
    {
        CmdEncrypt crypt = new CmdEncrypt();        
        
        // argv[0] is the id and argv[1] the password; fewer arguments throw
        // ArrayIndexOutOfBoundsException.
        String cred = crypt.GenerateCredential(argv[0], argv[1]);        
        
        System.out.println("Id   =  " + argv[0] + "\n" + 
                           "Pw   =  " + argv[1] + "\n" +
                           "Cred =  " + cred    + "\n");
    }

}
