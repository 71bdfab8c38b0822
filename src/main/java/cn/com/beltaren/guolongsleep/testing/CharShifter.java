/*
 * Encodes and decodes text one character at a time through two lookup tables built once in the
 * static block. Space maps to itself, and each printable char from '!' to '~' is paired with the
 * char 33 above it. Encoding then decoding gives back any string made of those chars. Other chars
 * get no encode entry and pass through unchanged, and null input returns null.
 */
package cn.com.beltaren.guolongsleep.testing;

import java.util.Map;
import java.util.TreeMap;

public abstract class CharShifter {
	private static final Map<Character, Character> decodeTable = new TreeMap<Character, Character>();

	private static final Map<Character, Character> encodeTable = new TreeMap<Character, Character>();
	static {
		decodeTable.put(' ', ' ');
		encodeTable.put(' ', ' ');
		// Codes 33 to 126 map to 66 to 159. For example, 'A' (65) encodes to 'b' (98), and
		// decoding 'b' gives 'A'.
		for (int i = '!'; i <= '~'; i++) {
			Character ci = Character.valueOf((char) i);
			Character cci = Character.valueOf((char) (i + '!'));

			decodeTable.put(cci, ci);
			encodeTable.put(ci, cci);
		}
	}

	public static char encodeChar(char ch) {
		Character enc = encodeTable.get(ch);
		return (enc != null) ? enc.charValue() : ch;
	}

	public static char decodeChar(char ch) {
		// Any char from 66 to 159 is shifted down by 33 here, whether or not it came from encode.
		Character enc = decodeTable.get(ch);
		return (enc != null) ? enc.charValue() : ch;
	}

	public static String encode(String s) {
		if (s == null) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		int l = s.length();
		for (int i = 0; i < l; i++) {
			sb.append(encodeChar(s.charAt(i)));
		}
		return sb.toString();
	}

	public static String decode(String s) {
		if (s == null) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		int l = s.length();
		for (int i = 0; i < l; i++) {
			sb.append(decodeChar(s.charAt(i)));
		}
		return sb.toString();
	}
}
