/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes text: a plain message digest, or a keyed hash (HMAC) when a key is given.
 */
public class HashUtils {

	/**
	 * The outcome of hashing: the hash as lower-case hexadecimal text and the algorithm that made it.
	 */
	public static class HashResult {

		private final String hash;

		private final String algorithm;

		HashResult(String hash, String algorithm) {
			this.hash = hash;
			this.algorithm = algorithm;
		}

		public String getHash() {
			return hash;
		}

		public String getAlgorithm() {
			return algorithm;
		}

		@Override
		public String toString() {
			return algorithm + ":" + hash;
		}
	}

	/**
	 * @param text the text to hash (UTF-8), not null
	 * @param key the key of a keyed hash, or null (or empty) for a plain digest
	 * @param algorithm a digest algorithm such as "SHA-256"
	 * @return the hash
	 * @throws IllegalArgumentException if the algorithm is not available
	 */
	public static HashResult hash(String text, String key, String algorithm) {
		if (text == null) {
			throw new IllegalArgumentException("Text to hash must not be null");
		}
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		byte[] digest;
		try {
			if (key == null || key.isEmpty()) {
				digest = MessageDigest.getInstance(algorithm).digest(bytes);
			} else {
				String macAlgorithm = "Hmac" + algorithm.replace("-", "");
				Mac mac = Mac.getInstance(macAlgorithm);
				mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), macAlgorithm));
				digest = mac.doFinal(bytes);
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("Cannot hash with algorithm " + algorithm, e);
		}
		StringBuilder hex = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return new HashResult(hex.toString(), algorithm);
	}
}
