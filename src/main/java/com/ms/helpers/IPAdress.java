package com.ms.helpers;

import java.util.StringTokenizer;

public class IPAdress {

	public static final byte[] asBytes(String ipaddr){
		byte addr[] = null;
		int ip = parseNumericAddress(ipaddr);

		if ( ip != 0) {

			//  Allocate a byte array for the address bytes
			addr = new byte[4];
			addr[3] = (byte) (ip & 0xFF);
			addr[2] = (byte) ((ip >> 8) & 0xFF);
			addr[1] = (byte) ((ip >> 16) & 0xFF);
			addr[0] = (byte) ((ip >> 24) & 0xFF);
		}
		return addr;
	}

	public static final int parseNumericAddress(String ipaddr){

		//  Check if the string is valid
		int ip = 0;
		if ( ipaddr != null && ipaddr.length() >= 7 && ipaddr.length() <= 15) {

			//  Check the address string, should be n.n.n.n format
			StringTokenizer token = new StringTokenizer( ipaddr, ".");
			if (token.countTokens() == 4) {

				while ( token.hasMoreTokens()) {

					//  Get the current token and convert to an integer value
					String ipNum = token.nextToken();

					try {
						int ipVal = Integer.valueOf(ipNum).intValue();
						if ( ipVal < 0 || ipVal > 255) {
							//          Token not valid
							return 0;
						}

						//  Add to the integer address
						ip = (ip << 8) + ipVal;
					} catch (NumberFormatException ex) {
						return 0;
					}
				}
			}
		}
		return ip;
	}
}
