package en;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class eout {
	

 // number of bytes to read
 public static int sChunk = 8192;
	/** crypter **/


	// cryptoName ="DES"
	// retourne un keyvect qui contient la clé et le vecteur d'initialisation utilisés lors du cryptage
	 public static  engf.keyvect encryption(SecretKey key, String cryptoName, InputStream input,  OutputStream output)
        throws IOException, NoSuchAlgorithmException,
	ClassNotFoundException, InvalidKeySpecException, InvalidKeyException,
	NoSuchPaddingException { 

		// information to be used for creating a secret key
	    SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
	    // récupérer la clé en byte[] en DESKeySpec qui sera passer à SecretKeyFactory (clé compatible ave le provider)
	    Class spec = Class.forName("javax.crypto.spec.DESKeySpec");
	    DESKeySpec ks = (DESKeySpec) skf.getKeySpec(key, spec);

	      // set up cipher & encrypt
	    Cipher c = Cipher.getInstance(cryptoName);
	    c.init(Cipher.ENCRYPT_MODE, key);
	    
        CipherOutputStream cos = new CipherOutputStream(output, c);
        
        // Recherche de la taille du bloc 
        int blockSize = c.getBlockSize();
        System.out.println("Block Size= "+blockSize);
        
        long total_read= 0;
        
	        try
	        {
	            byte[] buffer = new byte[sChunk];
	            int bytes_read;
	            while((bytes_read = input.read(buffer)) != -1)
	            {
	            	total_read += bytes_read;
	            	// the cipher pads the last block itself
	            	cos.write(buffer, 0, bytes_read);
	            }
	           
	        } 
	        finally
	        {
	            if(input != null) 
	            {
	                input.close();
	            }
	            // assure all output is written before closing source
	            cos.flush();
	            cos.close();

	        }		
	
		return new engf.keyvect(ks.getKey(), c.getIV());
		
	}
}
