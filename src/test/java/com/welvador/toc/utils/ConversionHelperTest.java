/*
 * Checks getOptionListFromJson on its input forms. A JSON object gives one option per key, in the
 * text's order, with the value kept raw. An array is read through its xh and content fields. Null,
 * plain text or malformed JSON give an empty list instead of an error.
 */
package com.welvador.toc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvador.toc.bean.OptionBean;

import org.junit.Test;

import java.util.List;

public class ConversionHelperTest {

    @Test
    public void objectGivesOneOptionPerEntryInKeyOrder() {
        List<OptionBean> options = ConversionHelper.INSTANCE.getOptionListFromJson("{\"B\":\"<p>2</p>\",\"A\":\"1\"}");
        assertEquals(2, options.size());
        // B comes first because it is first in the text; keys are not sorted.
        assertEquals("B", options.get(0).getXh());
        assertEquals("<p>2</p>", options.get(0).getContent());
        assertEquals("A", options.get(1).getXh());
        assertEquals("1", options.get(1).getContent());
    }

    @Test
    public void arrayIsReadAsOptions() {
        List<OptionBean> options = ConversionHelper.INSTANCE.getOptionListFromJson("[{\"xh\":\"C\",\"content\":\"x\"}]");
        assertEquals(1, options.size());
        assertEquals("C", options.get(0).getXh());
        assertEquals("x", options.get(0).getContent());
    }

    @Test
    public void emptyOrPlainTextGivesNoOptions() {
        assertTrue(ConversionHelper.INSTANCE.getOptionListFromJson(null).isEmpty());
        assertTrue(ConversionHelper.INSTANCE.getOptionListFromJson("A.x").isEmpty());
        assertTrue(ConversionHelper.INSTANCE.getOptionListFromJson("{broken").isEmpty());
    }
}
