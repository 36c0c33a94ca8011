/*
 * Checks, on a Robolectric runtime, that DictionaryMetaData reads typed values from an
 * ApplicationInfo meta-data Bundle by dictionary type, language and key: an int, a boolean, a
 * string, a semicolon-separated list and a properties string. It also checks what hasValue and the
 * readers return when a value is blank or absent.
 */
package app.dictionary.meta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import app.dictionary.meta.DictionaryMetaData.DictionaryType;
import app.dictionary.meta.DictionaryMetaData.MetaKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

// the library runs in any program: a plain Application, not this app's
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DictionaryMetaDataTest {

	@Test
	public void readsTypedValuesFromManifestMetaData() {
		ApplicationInfo app = new ApplicationInfo();
		app.metaData = new Bundle();
		app.metaData.putInt("open.dictionary.api.dict_en_version", 3);
		app.metaData.putBoolean("open.dictionary.api.dict_en_is_rtl", true);
		app.metaData.putString("open.dictionary.api.dict_en_name_full", "English Dictionary");
		app.metaData.putString("open.dictionary.api.dict_en_lang", "en;de");
		// A value of only spaces is stored so that hasValue can be shown to treat it as absent
		// further down.
		app.metaData.putString("open.dictionary.api.dict_en_author_name", "  ");
		// "a=1\nb=2" hex-encoded
		app.metaData.putString("open.dictionary.api.morpho_en_product_name", "613d310a623d32");

		// The test expects each reader to find its value under open.dictionary.api. followed by
		// type, language and key, e.g. DICT, en, VERSION under
		// open.dictionary.api.dict_en_version.
		assertEquals(3, DictionaryMetaData.readInt(app, DictionaryType.DICT, "en", MetaKey.VERSION));
		assertTrue(DictionaryMetaData.readBoolean(app, DictionaryType.DICT, "en", MetaKey.IS_RTL));
		assertEquals("English Dictionary", DictionaryMetaData.readString(app, DictionaryType.DICT, "en", MetaKey.NAME_FULL));
		assertArrayEquals(new String[] { "en", "de" },
				DictionaryMetaData.readStringArray(app, DictionaryType.DICT, "en", MetaKey.LANG));
		HashMap<String, String> expected = new HashMap<String, String>();
		expected.put("a", "1");
		expected.put("b", "2");
		assertEquals(expected, DictionaryMetaData.readProperties(app, DictionaryType.MORPHO, "en", MetaKey.PRODUCT_NAME));

		assertTrue(DictionaryMetaData.hasValue(app, DictionaryType.DICT, "en", MetaKey.NAME_FULL));
		assertFalse(DictionaryMetaData.hasValue(app, DictionaryType.DICT, "en", MetaKey.AUTHOR_NAME));
		// No key for "de" was stored, so these lines fix the results for a missing entry: hasValue
		// false, readInt 0, and an empty, non-null properties map.
		assertFalse(DictionaryMetaData.hasValue(app, DictionaryType.DICT, "de", MetaKey.NAME_FULL));
		assertEquals(0, DictionaryMetaData.readInt(app, DictionaryType.DICT, "de", MetaKey.VERSION));
		assertTrue(DictionaryMetaData.readProperties(app, DictionaryType.DICT, "de", MetaKey.PRODUCT_NAME).isEmpty());
	}
}
