package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class RsaKeyUnwrapper {
	
	private Cipher rsaCipher = null;
	private Signature signer = null;

	public RsaKeyUnwrapper(
			PrivateKey pvtKey) throws InvalidKeyException, 
									  NoSuchAlgorithmException, 
									  NoSuchProviderException, 
									  NoSuchPaddingException 
	{
		rsaCipher = Cipher.getInstance("RSA/None/OAEPWithSHA1AndMGF1Padding", "BC");
		rsaCipher.init(Cipher.UNWRAP_MODE, pvtKey);
		signer = Signature.getInstance("SHA1withRSA", "BC");
		signer.initSign(pvtKey);
	}

	/**
	 * 
	 * Unwraps an AES key that was wrapped with the RSA public key.
	 * 
	 * @param wKey a byte array holding an AES key wrapped by the RSA public key.
	 * 
	 * @return a byte array holding the AES key unwrapped from the input, if it can't be
	 *         unwrapped, return null;
	 */
	public byte[] unwrapAesKey(byte[] wKey) {
		
		byte[] key = null;
		
		try {
			key = rsaCipher.unwrap(wKey, "AES", Cipher.SECRET_KEY).getEncoded();
		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e2) {
			e2.printStackTrace();
		}
		
		return key;
	}
}
