/*
 * Checks that Menu.getMenuByTag throws a RuntimeException with the same message for the tag "10"
 * and for null, rather than returning.
 */
package com.cyrerel.s011.wiseljz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MenuTest {
    @Test
    public void unknownTagsThrow() {
        for (String tag : new String[]{"10", null}) {
            try {
                Menu.getMenuByTag(tag);
                fail("tag " + tag);
            } catch (RuntimeException e) {
                assertEquals("Please Init Menu Data", e.getMessage());
            }
        }
    }
}
