/*
 * Pairs a round-key int array with its round count, storing the array reference exactly as given.
 */
package com.beldarex.openssl;

public class AESKey  {
	private int[]  rd_key;
	private int rounds;
	
	public AESKey(int[] rdKey, int rounds){
		rd_key = rdKey;
		this.rounds = rounds;
	}
	
	public int[] getRDKey(){
		return rd_key;
	}
	
	public int getRounds(){
		return rounds;
	}
}
