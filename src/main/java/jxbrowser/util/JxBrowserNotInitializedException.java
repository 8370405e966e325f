/*
 * Checked exception whose every instance carries one shared message, built once when the class
 * loads.
 */
package jxbrowser.util;

public class JxBrowserNotInitializedException extends Exception {
    /**
     * Derived in the static block by XORing each character of a literal with a key chosen by pos %
     * 7. Positions 0, 7 and 14 use 12, and position 6 uses 30. The result is interned and passed
     * to every constructor call.
     */
    private static final String message;

    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        // XOR each character with a rolling 7-value key
        while (pos < chars.length) {
            int key;
            switch (pos % 7) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 80;
                    break;
                case 4:
                    key = 106;
                    break;
                case 5:
                    key = 106;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        }
        message = new String(chars).intern();
    }

    public JxBrowserNotInitializedException() {
        super(message);
    }
}
