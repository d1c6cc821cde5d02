/*
 * Parses ksoap2 replies shaped as a Result holding one Row of primitive fields into
 * SiteCollectionList and PosCollectionList. Every row needs its identifying fields plus four
 * numeric figures. A missing field fails with ksoap's "illegal property" message, and a
 * non-numeric value fails with the number parser's message. A null reply makes the site list throw
 * its own exception, while the POS list comes out empty.
 */
package com.talrero.parafaithhlibrary.weeklycollection;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class CollectionListsTest {

    /** A reply of one row holding the given name/value fields. */
    private static SoapObject reply(String... fields) {
        SoapObject row = new SoapObject("", "anyType");
        // Fields come in name and value pairs, so the argument count must be even.
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], new SoapPrimitive(fields[i + 1]));
        }
        return new SoapObject("", "Result").addProperty("Row", row);
    }

    /**
     * The four figures every row needs: today's and this week's collection and game play.
     */
    private static final String[] FIGURES = { "CollectionToday", "12.5", "CollectionWeek", "40", "GamePlayToday", "3", "GamePlayWeek", "9" };

    /**
     * Appends FIGURES after the row-specific fields, so a row carries both.
     */
    private static String[] with(String... fields) {
        String[] all = new String[fields.length + FIGURES.length];
        System.arraycopy(fields, 0, all, 0, fields.length);
        System.arraycopy(FIGURES, 0, all, fields.length, FIGURES.length);
        return all;
    }

    @Test
    public void siteRowsNeedEveryFieldNumericFiguresAndAReply() throws Exception {
        SiteCollectionList sites = new SiteCollectionList(reply(with("SiteId", "4", "SiteName", "Downtown")));
        // Sites are looked up by their numeric id, and "40" comes back as the double 40.
        assertEquals(40, sites.getSiteInfo(4).getCollectionWeek(), 0);
        assertEquals("illegal property: SiteName",
                assertThrows(Exception.class, () -> new SiteCollectionList(reply(with("SiteId", "4")))).getMessage());
        // SiteId is parsed as an integer, so "4.0" fails with the parser's message.
        assertEquals("For input string: \"4.0\"",
                assertThrows(Exception.class, () -> new SiteCollectionList(reply(with("SiteId", "4.0", "SiteName", "Downtown")))).getMessage());
        assertThrows(SiteCollectionList.SiteCollectionListException.class, () -> new SiteCollectionList(null));
    }

    @Test
    public void posRowsNeedEveryFieldAndNumericFiguresButANullReplyIsEmpty() throws Exception {
        assertEquals("POS-1", new PosCollectionList(reply(with("PosMachine", "POS-1"))).get(0).getPosMachine());
        // A row with figures but no PosMachine fails the same way as a site row missing SiteName.
        assertEquals("illegal property: PosMachine", assertThrows(Exception.class, () -> new PosCollectionList(reply(FIGURES))).getMessage());
        assertEquals("For input string: \"n/a\"", assertThrows(Exception.class,
                () -> new PosCollectionList(reply("PosMachine", "POS-1", "CollectionToday", "n/a"))).getMessage());
        // Unlike SiteCollectionList, a null reply gives an empty list.
        assertEquals(0, new PosCollectionList(null).size());
    }
}
