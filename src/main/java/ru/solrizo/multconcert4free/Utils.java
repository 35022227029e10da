/*
 * Helper that treats null and zero-length strings alike as empty.
 */
package ru.solrizo.multconcert4free;

class Utils {

    public static boolean empty_string(String v) {
        return ((v == null) || v.isEmpty());
    }
}
