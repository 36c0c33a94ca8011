/*
 * Reads dictionary settings from an Android application's manifest meta-data bundle, under keys
 * built from a dictionary type, a dictionary name and a metadata key. Every reader builds its key
 * with buildKey and then looks it up in appInfo.metaData. Values come back either typed, as an int
 * or a boolean, or as a raw object. A raw object is turned into a string, into an array split on
 * semicolons, or into a properties map decoded from hex.
 */
package app.dictionary.meta;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Properties;

class DictionaryMetaData {
    static enum MetaKey {
        ID("id"),
        LANG("lang"),
        WORDS_COUNT("words_count"),
        VERSION("version"),
        IS_RTL("is_rtl"),
        NAME_FULL("name_full"),
        NAME_SHORT("name_short"),
        LANGUAGE_NAME("language_name"),
        LANGUAGES_PAIR_NAME_FULL("languages_pair_name_full"),
        LANGUAGES_PAIR_NAME_SHORT("languages_pair_name_short"),
        AUTHOR_NAME("author_name"),
        AUTHOR_WEB("author_web"),
        PRODUCT_NAME("product_name"),
        TRANSLATION_AS_IMAGE_SUPPORTED("translation_as_image_supported"),
        TRANSLATION_AS_TEXT_SUPPORTED("translation_as_text_supported");

        public final String key;

        MetaKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return this.key;
        }
    }

    static enum DictionaryType {
        DICT("dict"),
        MORPHO("morpho");

        public final String code;

        DictionaryType(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return this.code;
        }
    }

    /**
     * The enums' toString returns their codes, so DICT with dictName "en_ru" and WORDS_COUNT gives
     * "open.dictionary.api.dict_en_ru_words_count".
     */
    static String buildKey(DictionaryType dictType, String dictName, MetaKey key) {
        return "open.dictionary.api." + dictType + "_" + dictName + "_" + key;
    }

    /**
     * Bundle.getInt returns 0 when the key is absent or holds another type.
     */
    static int readInt(ApplicationInfo appInfo, DictionaryType dictType, String dictName, MetaKey key) {
        Bundle bundle = appInfo.metaData;
        return bundle.getInt(buildKey(dictType, dictName, key));
    }

    static HashMap<String, String> readProperties(ApplicationInfo appInfo, DictionaryType dictType, String dictName, MetaKey key) {
        Properties properties = new Properties();
        // Any failure, such as a missing key, bad hex or unparsable text, is swallowed and leaves
        // the map empty.
        try {
            // the meta-data value holds a hex-encoded properties file
            properties.load(new ByteArrayInputStream(hexToBytes(DictionaryMetaData.readString(appInfo, dictType, dictName, key))));
        } catch (Exception e) {
        }
        // Properties is a Hashtable, so this copies each loaded key and value into a plain map.
        return new HashMap(properties);
    }

    static Object readObject(ApplicationInfo appInfo, DictionaryType dictType, String dictName, MetaKey key) {
        Bundle bundle = appInfo.metaData;
        return bundle.get(buildKey(dictType, dictName, key));
    }

    static String readString(ApplicationInfo appInfo, DictionaryType dictType, String dictName, MetaKey key) {
        // An absent key makes readObject return null, so toString throws here; call hasValue first
        // where the key is optional.
        Object s = DictionaryMetaData.readObject(appInfo, dictType, dictName, key);
        return s.toString();
    }

    static String[] readStringArray(ApplicationInfo appInfo, DictionaryType dictType, String dictName, MetaKey key) {
        Object s = DictionaryMetaData.readObject(appInfo, dictType, dictName, key);
        // String.split drops trailing empty entries, so "a;b;" gives [a, b], while an empty value
        // gives one empty string.
        return s.toString().split(";");
    }

    static boolean hasValue(ApplicationInfo appInfo, DictionaryType dictType, String dictName, MetaKey key) {
        Object value = DictionaryMetaData.readObject(appInfo, dictType, dictName, key);

        // A value that is only whitespace counts as no value.
        return ((value != null) && (value.toString().trim().length() > 0));
    }

    static boolean readBoolean(ApplicationInfo appInfo, DictionaryType dictType, String dictName, MetaKey key) {
        Bundle bundle = appInfo.metaData;
        // Returns false when the key is absent or not a boolean.
        return bundle.getBoolean(buildKey(dictType, dictName, key));
    }

    /**
     * Each pair of hex characters becomes one byte, so "4a3d" gives {0x4a, 0x3d}. Pairs above "7f"
     * wrap to negative bytes, for example "ff" gives -1, and a trailing odd character is ignored.
     */
    private static byte[] hexToBytes(String hex) {
        byte[] r = new byte[hex.length() / 2];
        for (int i = 0; i < r.length; i++) {
            r[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return r;
    }
}
