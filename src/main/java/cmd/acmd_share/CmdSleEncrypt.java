package cmd.acmd_share;

import java.util.Random;

public class CmdSleEncrypt 
{
	private static final int MIN_PW_LEN = 6;
	private static final int MAX_PW_LEN = 16;
	private static final int MIN_ID_LEN = 3;
	private static final int MAX_ID_LEN = 16;
	
	private static final short LSB_KEY = 0xAD;
	private static final short MSB_KEY = 0x1C;
	
	/**
	 * 
	 * @param id id std::string 
	 * @param password password std::string 
	 * @return Hex based encrypted credential in std::string
	 * @throws IllegalArgumentException Id or Password length error     
	 */
	public String GenerateSleCredential(String id, String password) throws IllegalArgumentException
	{
		if ((id.length() < MIN_ID_LEN) || (id.length() > MAX_ID_LEN) )
			throw new IllegalArgumentException("Id length has to be between [3-16]");
		
		if ((password.length() < MIN_PW_LEN) || (password.length() > MAX_PW_LEN) )
			throw new IllegalArgumentException("Password length has to be between [6-16]");
		
		short[] PW_Arr = new short[20]; // [0] random, [1] password length, [2] random, [3..] password
		
		Random random = new Random( ); 
		// Random Generator
		
		PW_Arr[1] 			    = (short) password.getBytes().length;
		PW_Arr[0]				= (short) random.nextInt();
		PW_Arr[2]				= (short) random.nextInt();
		PW_Arr[PW_Arr.length - 1] = (short) random.nextInt();
		
		byte[] bt = password.getBytes();
		if (bt.length > MAX_PW_LEN)
			throw new IllegalArgumentException("Password length has to be between [6-16]");
		for (int i = 0; i < bt.length; i++)
			PW_Arr[3 + i] = (short) bt[i];		
		
		//assign random byte to remaning array to create random grup of 4 bytes
		for (int i = MIN_ID_LEN + bt.length ; i < MAX_PW_LEN ;   ) {
			for (int j = i ; (j < i + 4) && (j < MAX_PW_LEN); i++, j++)
				PW_Arr[j] = (short) random.nextInt();
		}
				
        for (int i = 0; i < PW_Arr.length; i++)
        	PW_Arr[i] ^= LSB_KEY;
         // XOR LSB 0xAD (10101101) to whole arrya
        
        if (id.length() % 2 == 1)
        	shiftToRight (PW_Arr, 2) ;
        else 
        	shiftToRight (PW_Arr, 3) ;
        
        for (int i = 0; i < PW_Arr.length; i++)
        	PW_Arr[i] ^= MSB_KEY;
         // XOR 0x1C (00011100) to whole arrya
        
        return (toHex(PW_Arr));
	}
	
	/**
	 * ValidateSleCredential
	 * @param id Identifier of database credential
	 * @param password database password
	 * @param credential database credential 
	 * @return true if inputs are valid else false 
	 */
	public boolean ValidateSleCredential(String id, String password, String credential) throws IllegalArgumentException
	{
		String pass_str;
		
		if ((id.length() < MIN_ID_LEN) || (id.length() > MAX_ID_LEN) )
			throw new IllegalArgumentException("Id length has to be between [3-16]");
		
		if ((password.length() < MIN_PW_LEN) || (password.length() > MAX_PW_LEN) )
			throw new IllegalArgumentException("Password length has to be between [6-16]");

		if ( credential.length() != 40 )
			throw new IllegalArgumentException("Credential length must be 40");
		
		short [] Cred_Arr =  new short[20];
		
		for (int i=0; i < credential.length()/2; i++)	{
			try {
				Cred_Arr [i] = Short.parseShort(credential.substring(i*2, i*2+2), 16);
			} catch (NumberFormatException nfe) {
				return (false);
			}
		}
		
		pass_str = decrypPassword (id, Cred_Arr);
		if (pass_str == null)
			return false;
		return (pass_str.compareTo(password) == 0);
	}
	
	/**
	 *  This is a "private" method for internal use of CmdSleEncrypt class  
	 */
	private void shiftToRight (short[] PW_Arr, int shift_count) 
	{
	    short[] shift_mask = { 0x0, 0x1, 0x3, 0x7, 0xF, 0x1F, 0x3F, 0x7F, 0xFF }; 
		  // Possible bit count number on each array element as a  mask to shift
	    short temp_val = 0x0, byte_val = 0x0 ;
	    
        for(int i=0; i < PW_Arr.length; i++) {
      	  PW_Arr[i] &= 0xFF;
      	 
      	  temp_val = (short)  (shift_mask [shift_count] & PW_Arr[i]);
      	  // Pick up the bits to shift from right end to carry to next byte
      	  
      	  PW_Arr[i] >>= shift_count;
      	  // Do the shifting 
      	  
      	  PW_Arr[i]  |=  byte_val;
      	  // Carry in the bits from the previous byte 
      	  
      	  byte_val = (short) (temp_val << (8 - shift_count));
      	  // Make a value for next byte cycle to use
        }
	}
	
	/**
	 * This is a "private" method for internal use of CmdSleEncrypt class
	 */
	private void shiftToLeft (short[] PW_Arr, int shift_count) 
	{
	    short[] shift_mask = { 0x0, 0x80, 0xC0, 0xE0, 0xF0, 0xF8, 0xFC, 0xFE, 0xFF }; 
		  // Possible bit count number on each array element as a  mask to shift
		
	    short temp_val = 0x0, byte_val = 0x0 ;
	    
        for(int i=PW_Arr.length-1; i >= 0 ; i--) {
      	  PW_Arr[i] &= 0xFF;
      	 
      	  temp_val = (short)  (shift_mask [shift_count] & PW_Arr[i]);
      	  // Pick up the bits to shift from left end to carry to next byte
      	  
      	  PW_Arr[i] <<= shift_count;
      	  // Do the shifting 
      	  
      	  PW_Arr[i]  |=  byte_val;
      	  // Carry in the bits from the previous byte 
      	  
      	  byte_val = (short) (temp_val >> (8 - shift_count));
      	  // Make a value for next byte cycle to use
        }
	}

	/**
	 * This is a "private" method for internal use of CmdSleEncrypt class
	 * 
	 */

	private String decrypPassword (String id, short PW_Arr[])
	{
        for (int i = 0; i < PW_Arr.length; i++)
        	PW_Arr[i] ^= MSB_KEY;  // XOR 0x1C (00011100) to whole arrya
        
        if (id.length() % 2 == 1)
        	shiftToLeft (PW_Arr, 2) ;
        else
        	shiftToLeft (PW_Arr, 3) ;
        
        for (int i = 0; i < PW_Arr.length; i++)
        	PW_Arr[i] ^= LSB_KEY;  // XOR LSB 0xAD (10101101) to whole arrya
        
		int pw_len = PW_Arr[1] & 0xFF; 
		if ( (pw_len < MIN_PW_LEN) || (pw_len > MAX_PW_LEN)  ) //password must be resonable length number
			return (null);
			
		byte password[] = new byte [pw_len];
		for (int i = 0; i < pw_len; i++)
			password[i] = (byte) PW_Arr[i+3]; // Get password and forget the other  noise data
		return ( new String(password) );
	}

	/**
	 * Converts each element to a two digit hex string using its low byte
	 */
	public String toHex(short[] ArrStr)
	{
	    StringBuffer buf = new StringBuffer();
	    String hex_str;
	    
	    for(int i=0; i < ArrStr.length; i++) {

	    	hex_str 	= Integer.toHexString(ArrStr[i]);
	    	
	    	if (hex_str.length() > 2)
	    		hex_str = hex_str.substring(hex_str.length() - 2, hex_str.length());
	    	else if (hex_str.length() == 2)
	    		;
	    	else 
	    		hex_str = "0" + hex_str;
	        
	        buf.append(hex_str);
	    }
	    return buf.toString();
	}
		
	public static void main(String[] usrs) 
	{
		String test_strs[][] = {
								{"abcd",		"sfasdf"},
								{"awefawef",    "123!@!#$"},
								{"dfasdfbcd",   "dvasfasdf!@!#$"},
								{"1124d",	    "dfsafasdf!@!#$"},
								{"sdfasdf",	    "dfsfasdf!@!#$"},
								{"sdfsa",	    "dfsfasdf!@!#$"},
								{"sdfas",	    "f!@!#$"},
								{"bcd",	        "sdsffasdf!@!#$"},
								{"s124324",	    "dfsffasdf!@!#$"},
								{"sdgas",	    "dfdsfasdf!@!#$"},
								{"sgasgsgsd",   "123!@!#$"},
								{"sdfasd",	    "df!@!#$sf"},
								{"nsdfsdf",	    "sfasdf!#$"},
								{"afdsfasd",	"sfasdf!@!23235"}
							   };

		CmdSleEncrypt sle = new CmdSleEncrypt();
		for (int i=0; i < test_strs.length; i++) {
			String cre = sle.GenerateSleCredential (test_strs[i][0],  test_strs[i][1]);
			System.out.println("Id   =  " + test_strs[i][0] + "Pw   =  " + test_strs[i][1] +"Cred =  " + cre );
			if (!sle.ValidateSleCredential( test_strs[i][0], test_strs[i][1], cre)) 
				System.out.println("Credential is invalid " + test_strs[i][0] + " "+  test_strs[i][1] + " "+ cre);					 
		}
	}
}
