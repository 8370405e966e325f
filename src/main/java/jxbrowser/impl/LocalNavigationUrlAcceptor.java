package jxbrowser.impl;

import jxbrowser.api.NavigationUrlAcceptor;

public class LocalNavigationUrlAcceptor implements NavigationUrlAcceptor {
    private static final String[] patterns;

    static {
        String[] result = new String[3];
        int index = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char chunkLength = '\u000b';
        int offset = -1;
        // Each chunk is prefixed by its length and XOR-ed with a rolling 7-value key
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int key;
                switch (pos % 7) {
                    case 0:
                        key = 49;
                        break;
                    case 1:
                        key = 100;
                        break;
                    case 2:
                        key = 73;
                        break;
                    case 3:
                        key = 76;
                        break;
                    case 4:
                        key = 42;
                        break;
                    case 5:
                        key = 18;
                        break;
                    default:
                        key = 18;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            result[index++] = new String(chars).intern();
            offset += chunkLength;
            if (offset >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        patterns = result;
    }

    @Override
    public boolean acceptURL(String url) {
        return url.matches(patterns[2]) || url.equalsIgnoreCase(patterns[0]) || url.matches(patterns[1]);
    }
}
