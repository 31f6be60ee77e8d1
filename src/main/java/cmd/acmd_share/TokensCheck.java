/*
 * Runs external commands and inspects the local network configuration to answer yes/no questions
 * from command output. Each process method starts the given command, reads its standard output
 * line by line, and decides from text found in it; getIPAddresses builds the address list that
 * spawnProcessPts then feeds, one address at a time, into a lookup command. The methods share no
 * state, and I/O errors are printed to standard output instead of being thrown.
 */
package cmd.acmd_share;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

public class TokensCheck {

	public static boolean spawnProcessTokens(String cmd) {
		boolean status=false;
		BufferedReader is=null;
		try	{
			Process p=Runtime.getRuntime().exec(cmd);
			is=new BufferedReader(new InputStreamReader(p.getInputStream()));
			// The scan stops at the first line containing "User's" anywhere in it; if no line
			// matches or the command cannot start, the result is false.
			if (is!=null) {
				while(true) {
					String ll=is.readLine();
					if (ll==null) {
						break;
					}
					int l=ll.length();
					for (int i=0;i<l;++i) {
						if (ll.regionMatches(i,"User's",0,6)) {
							status=true;
							break;
						}
					}
					if (status) {
						break;
					}
				}
			}
		} catch (IOException e) {
			System.out.println("TokensCheck:: tokens "+e);
		} finally {
			try {
				if (is!=null) {
					is.close();
				}
			} catch (Exception e) {
			}
		}

		return status;
	}

	public static boolean isFileOrDirectoryThere(String cmd) {
		boolean status=false;
		BufferedReader is=null;
		try {
			Process p=Runtime.getRuntime().exec(cmd);
			is=new BufferedReader(new InputStreamReader(p.getInputStream()));
			if (is!=null) {
				while(true) {
					String ll=is.readLine();
					if (ll==null) {
						break;
					}
					int l=ll.length();
					for (int i=0;i<l;++i) {
						// The match is case-sensitive and also hits longer words such as "not" or
						// "none".
						if (ll.regionMatches(i,"no",0,2)) {
							status=true;
							break;
						}
					}
					if (status) {
						break;
					}
				}
			}
		} catch (IOException e) {
			System.out.println("TokensCheck:: isFileOrDirectoryThere "+e);
		} finally {
			try {
				if (is!=null) {
					is.close();
				}
			} catch (Exception e) {
			}
		}

		// The result is inverted, so it is true when no line contained "no", including when the
		// command could not be started.
		return !status;
	}

	public static String[] getIPAddresses() {
		String sa[]=null;

		ArrayList<String> algr=new ArrayList<String>();
		Enumeration enNinc=null;
		try {
			enNinc = java.net.NetworkInterface.getNetworkInterfaces();
			while (enNinc.hasMoreElements()) {

				NetworkInterface ni=(NetworkInterface)enNinc.nextElement();
				Enumeration enIac = ni.getInetAddresses();
				while (enIac.hasMoreElements()) {
                    InetAddress ia = (InetAddress) enIac.nextElement();
					// Loopback addresses are skipped; every other address of every interface is
					// kept as text.
					if (!ia.isLoopbackAddress()) {
						algr.add(ia.getHostAddress());
					}
				}
			}
			sa=new String[algr.size()];
			for (int i=0;i<algr.size();++i) {
				sa[i]=algr.get(i).toString();
			}
		} catch (IOException e) {
			// On failure the array is never built and null is returned.
			System.out.println("TokensCheck:: NetWorkInterface/InetAddress "+e);
		}

		return sa;
	}

	public static boolean spawnProcessPts(String[] ip) {
		boolean status=false;
		BufferedReader is=null;
		try	{
			for (int j=0;j<ip.length;++j) {
				Process p=Runtime.getRuntime().exec("pts examine -noauth "+ip[j]);
				is=new BufferedReader(new InputStreamReader(p.getInputStream()));
				if (is!=null) {
					String ll=is.readLine();
					// A single line of output from any address is enough to return true and stop
					// trying the rest.
					if (ll!=null) {
						status=true;
					}
				}
				if (status) {
					break;
				}
				try {
					is.close();
				} catch (Exception e) {
				}
				is=null;
			}
		} catch (IOException e) {
			System.out.println("TokensCheck:: pts examine -noauth "+e);
		} finally {
			try {
				if (is!=null) {
					is.close();
				}
			} catch (Exception e) {
			}
		}

		return status;
	}

}
