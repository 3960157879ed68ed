/*
 * Maps input bytes and a length to output bytes; may throw GeneralSecurityException.
 */
package crypto.bytes;

import java.security.GeneralSecurityException;

public interface BytesTransform
{
    byte[] process(byte[] input, int length) throws GeneralSecurityException;
}
