/*
 * JUnit 4 tests that pin down UpdatePolicy's rules: validate returns the offer's URI or throws
 * IllegalArgumentException with the message invalid_update, and sameSigners ignores order but
 * treats missing or empty lists as different.
 */
package com.quameren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URI;
import org.junit.Test;

public class UpdatePolicyTest {
    private static final String URL = "https://app.vendor.example/releases/1.2.3/vendor-1.2.3-test.apk";
    private static final String SHA = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";

    @Test
    public void goodOfferReturnsItsUri() {
        assertEquals(URI.create(URL), UpdatePolicy.validate(URL, SHA, 50_000, 8, 7));
    }

    @Test
    public void sameSignersInAnotherOrderAreSame() {
        assertTrue(UpdatePolicy.sameSigners(new String[] {"a", "b"}, new String[] {"b", "a"}));
    }

    @Test
    public void urlRulesRejectOffer() {
        // Each URL differs from the accepted one in a single way: plain http, another host, an
        // explicit port, user info, a query, a fragment, and a file name whose version disagrees
        // with the 1.2.3 path.
        String[] urls = {
            "http://app.vendor.example/releases/1.2.3/vendor-1.2.3-test.apk",
            "https://other.example/releases/1.2.3/vendor-1.2.3-test.apk",
            "https://app.vendor.example:443/releases/1.2.3/vendor-1.2.3-test.apk",
            "https://user@app.vendor.example/releases/1.2.3/vendor-1.2.3-test.apk",
            URL + "?x=1",
            URL + "#x",
            "https://app.vendor.example/releases/1.2.3/vendor-1.2.4-test.apk",
        };
        for (String url : urls) assertRejected(url, SHA, 50_000, 8, 7);
    }

    @Test
    public void hashSizeAndVersionRulesRejectOffer() {
        assertRejected(URL, null, 50_000, 8, 7);
        assertRejected(URL, SHA.toUpperCase(), 50_000, 8, 7);
        // With the calls below, 9,999 rejected against 10,000 accepted puts the size floor at
        // 10,000 inclusive, while MAX_BYTES passes and one byte more fails.
        assertRejected(URL, SHA, 9_999, 8, 7);
        assertRejected(URL, SHA, UpdatePolicy.MAX_BYTES + 1, 8, 7);
        assertRejected(URL, SHA, 50_000, 7, 7);
        UpdatePolicy.validate(URL, SHA, 10_000, 8, 7);
        UpdatePolicy.validate(URL, SHA, UpdatePolicy.MAX_BYTES, 8, 7);
    }

    @Test
    public void missingEmptyOrDifferentSignersDiffer() {
        assertFalse(UpdatePolicy.sameSigners(null, new String[] {"a"}));
        // No signers on both sides still reads as different.
        assertFalse(UpdatePolicy.sameSigners(new String[0], new String[0]));
        assertFalse(UpdatePolicy.sameSigners(new String[] {"a"}, new String[] {"a", "b"}));
    }

    private static void assertRejected(String url, String sha256, long bytes, long versionCode, long current) {
        try {
            UpdatePolicy.validate(url, sha256, bytes, versionCode, current);
            // fail throws AssertionError, which this catch does not intercept, so an accepted
            // offer fails the test.
            fail("accepted " + url + " " + sha256 + " " + bytes + " " + versionCode);
        } catch (IllegalArgumentException e) {
            assertEquals("invalid_update", e.getMessage());
        }
    }
}
